/*
 * Caches the section flags carried by an AllowSystemModel in its own private SharedPreferences
 * file, separate from the user profile file. SaveAllowSection writes each field as a string,
 * getAllowSection rebuilds the model from those keys, and clear empties the file. A singleton
 * created on first use holds the context.
 */
package com.bellevan.matkagamesapp.Storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellevan.matkagamesapp.Model.AllowSystemModel;

public class SharedPrefrenseSystem {
    private static final String SHARED_PREF_NAME = "INDIAN_MATKA_SYSTEM";
    private static SharedPrefrenseSystem mInstance;
    private Context context;

    public SharedPrefrenseSystem(Context context) {
        this.context = context;
    }

    /**
     * Synchronized creation on first use; only the first caller's context is kept, and later
     * context arguments are ignored.
     */
    public static synchronized SharedPrefrenseSystem getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefrenseSystem(context);
        }
        return mInstance;
    }

    public void SaveAllowSection(AllowSystemModel allowSystemModel) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("hss_id", allowSystemModel.getHss_id());
        editor.putString("menu_section", allowSystemModel.getMenu_section());
        editor.putString("starline_and_jackpot_section", allowSystemModel.getStarline_and_jackpot_section());
        editor.putString("number_session", allowSystemModel.getNumber_session());
        editor.putString("game_play_section", allowSystemModel.getGame_play_section());
        editor.putString("wallet_system", allowSystemModel.getWallet_system());
        editor.putString("app_id", allowSystemModel.getApp_id());
        // apply makes the values visible to getAllowSection right away and writes them to disk in
        // the background.
        editor.apply();
    }

    /**
     * Before any save, or after clear, every field of the returned model is null, since each read
     * defaults to null.
     */
    public AllowSystemModel getAllowSection() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return new AllowSystemModel(
                sharedPreferences.getString("hss_id", null),
                sharedPreferences.getString("menu_section", null),
                sharedPreferences.getString("starline_and_jackpot_section", null),
                sharedPreferences.getString("number_session", null),
                sharedPreferences.getString("game_play_section", null),
                sharedPreferences.getString("wallet_system", null),
                sharedPreferences.getString("app_id", null)
        );
    }

    /**
     * Clears only this file; the logged-in user's data in the other preferences file stays.
     */
    public void clear() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
