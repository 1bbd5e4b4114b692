/*
 * Keeps the logged-in user's profile in a private SharedPreferences file behind a singleton
 * created on first use. SaveUser writes each User field under its own key, and getUser rebuilds a
 * User from those keys with null or -1 defaults. isLoggedIn treats the presence of the "uid" int
 * as the session marker. clear wipes the file, which ends that session.
 */
package com.bellevan.matkagamesapp.Storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellevan.matkagamesapp.Model.User;

public class SharedPrefrense {
    private static final String SHARED_PREF_NAME = "INDIAN_MATKA_SERCURITY";
    /**
     * Created once with the first Context passed to getmInstance and reused afterwards.
     */
    private static SharedPrefrense mInstance;
    private Context context;

    public SharedPrefrense(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads racing on the first call get the same object; the context
     * argument is ignored once an instance exists.
     */
    public static synchronized SharedPrefrense getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefrense(context);
        }
        return mInstance;
    }

    public void SaveUser(User user) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("uid", user.getUr_id());
        editor.putString("userid", user.getUserid());
        editor.putString("password", user.getPassword());
        editor.putString("fname", user.getFname());
        editor.putString("lname", user.getLname());
        editor.putString("mobile", user.getMobile());
        editor.putString("email", user.getEmail());
        editor.putString("bank_ac", user.getBank_ac());
        editor.putString("ifsc_code", user.getIfsc_code());
        editor.putString("bank_name", user.getBank_name());
        editor.putString("holder_name", user.getHolder_name());
        editor.putString("paytm", user.getPaytm());
        editor.putString("phon_pe", user.getPhon_pe());
        editor.putString("google_pay", user.getGoogle_pay());
        editor.putString("address", user.getAddress());
        editor.putString("city", user.getCity());
        editor.putString("pincode", user.getPincode());
        editor.putString("user_status", user.getUser_status());
        editor.putString("deviceId", user.getDeviceId());
        editor.remove("mpin"); // the server checks the MPIN: none is kept on the device
        // apply updates the in-memory values at once, so getUser and isLoggedIn see them
        // immediately, and writes them to disk in the background.
        editor.apply();
    }

    public boolean isLoggedIn(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // -1 is the default for a missing key, so a stored uid of -1 would also read as logged
        // out.
        if(sharedPreferences.getInt("uid", -1)!=-1) {
            return true;
        }
        return  false;
    }

    public User getUser(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Arguments are positional, and their order differs from SaveUser's (mobile and email come
        // before fname here), so match them to the constructor when adding fields. Missing keys
        // give null, or -1 for uid. mpin comes back null after SaveUser, because SaveUser removes
        // that key.
        return new User(
                sharedPreferences.getString("userid", null),
                sharedPreferences.getString("password", null),
                sharedPreferences.getString("mobile", null),
                sharedPreferences.getString("email", null),
                sharedPreferences.getString("fname", null),
                sharedPreferences.getString("lname", null),
                sharedPreferences.getString("bank_ac", null),
                sharedPreferences.getString("ifsc_code", null),
                sharedPreferences.getString("bank_name", null),
                sharedPreferences.getString("holder_name", null),
                sharedPreferences.getString("paytm", null),
                sharedPreferences.getString("phon_pe", null),
                sharedPreferences.getString("google_pay", null),
                sharedPreferences.getString("address", null),
                sharedPreferences.getString("city", null),
                sharedPreferences.getString("pincode", null),
                sharedPreferences.getString("user_status", null),
                sharedPreferences.getString("deviceId", null),
                sharedPreferences.getString("mpin", null),
                sharedPreferences.getInt("uid", -1)
        );
    }

    /**
     * Removes every key in this file, including uid, so isLoggedIn returns false afterwards; the
     * system-flags file is untouched.
     */
    public void clear() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
