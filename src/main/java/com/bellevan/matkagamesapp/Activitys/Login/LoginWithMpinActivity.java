/*
 * Shows an MPIN-only login screen that identifies the user by the device's ANDROID_ID. A tap on
 * login sends the MPIN and device id to authenticateMpin. On "success" it fetches the profile by
 * device id rather than by user id, saves it, and GotoMainActivity checks the account status
 * before opening MainActivity. Alongside this it displays the admin email as returned and shows or
 * hides the number section from the stored allow-section flag.
 */
package com.bellevan.matkagamesapp.Activitys.Login;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Activitys.MainActivity;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;
import com.bellevan.matkagamesapp.Storage.SharedPrefrenseSystem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginWithMpinActivity extends AppCompatActivity {
    EditText mpin;
    MaterialButton btn_login;
    TextView email_id;
    DialogBox dialogBox;
    SharedPrefrenseSystem sharedPrefrenseSystem;
    LinearLayout number_section;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_mpin);
        mpin = findViewById(R.id.mpin);
        btn_login = findViewById(R.id.btn_login);
        email_id = findViewById(R.id.email_id);
        number_section = findViewById(R.id.number_session);
        dialogBox = new DialogBox(this);
        sharedPrefrenseSystem = new SharedPrefrenseSystem(this);
        // Sets both states explicitly, so the layout's default visibility does not matter.
        if ("yes".equals(sharedPrefrenseSystem.getAllowSection().getNumber_session())){
            number_section.setVisibility(View.VISIBLE);
        }else {
            number_section.setVisibility(View.GONE);
        }

        // Called after the views are bound because the callback writes into email_id. The text is
        // shown exactly as returned, without a label.
        getAdminEmail(email_id);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String m_pin = mpin.getText().toString();
                // Only an empty MPIN is rejected here; length and format are left to the server.
                if (m_pin.equals("")){
                    mpin.setError("Mpin Required !");
                    mpin.requestFocus();
                    mpin.setFocusable(true);
                }else {
                    dialogBox.ShowLoader(false,false);
                    GotoAuthenticate(m_pin);
                }
            }
        });
    }

    private void getAdminEmail(TextView email_id) {
        NetworkClient.getmInstance().getApi().getAdminEmail(Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        if (response.body() != null) {
                            email_id.setText(response.body().getResponse());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * The device id is read once and reused by the nested profile request, so both calls name the
     * same device.
     */
    private void GotoAuthenticate(String mpin) {
        String deviceid = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        NetworkClient.getmInstance().getApi().authenticateMpin(mpin,deviceid,Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        dialogBox.CloseLoader();
                        // A null body becomes "", which matches no branch. With the loader already
                        // closed, neither that nor any other unrecognised reply shows a message.
                        String res = response.body() != null ? response.body().getResponse() : "";
                        if (res.equals("deactive")){
                            dialogBox.ShowDialogBox("Your Account Blocked By Admin Please Contact","error");
                        }else if(res.equals("success")){
                            // The profile is looked up by device id, not by the MPIN, so it
                            // returns whatever user the server links to this device.
                            NetworkClient.getmInstance().getApi().getAllUserDeviceId(deviceid,Variables.app_id)
                                    .enqueue(new Callback<User>() {
                                        @Override
                                        public void onResponse(Call<User> call, Response<User> response) {
                                            User user = response.body();
                                            if (user != null) {
                                                //Save user
                                                SharedPrefrense.getmInstance(LoginWithMpinActivity.this).SaveUser(user);
                                                GotoMainActivity();
                                            }
                                        }
                                        @Override
                                        public void onFailure(Call<User> call, Throwable t) {
                                        }
                                    });
                        }else if (res.equals("error")){
                            dialogBox.ShowDialogBox("Wrong User id & Password !","error");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                        dialogBox.CloseLoader();
                        // The empty-string concatenation turns a null exception message into the
                        // text "null" instead of throwing.
                        Toast.makeText(LoginWithMpinActivity.this, ""+t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Unlike the password screen's version, this one shows its own loader and closes it in both
     * callbacks.
     */
    private void GotoMainActivity() {
        User user = SharedPrefrense.getmInstance(LoginWithMpinActivity.this).getUser();
        dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance().getApi().checkusers(String.valueOf(user.getUr_id()),Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        dialogBox.CloseLoader();
                        if (response.body() != null) {
                            if (response.body().getResponse().equals("active")){
                                Intent intent = new Intent(LoginWithMpinActivity.this, MainActivity.class);
                                // Clears the task so Back from MainActivity cannot return to this
                                // screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }else if (response.body().getResponse().equals("deactive")){
                                dialogBox.ShowDialogBox("Your Account Blocked By Admin Please Contact","error");
                            }else{
                                dialogBox.ShowDialogBox("Your Account Delete By Admin Please Contact","error");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                        dialogBox.CloseLoader();
                    }
                });
    }
}
