/*
 * Shows the password login screen and runs a three-step network sign-in. On create it binds the
 * views, starts two independent admin-contact lookups, hides the number section unless the stored
 * allow-section flag is "yes", and prefills the fields from any saved user. A login tap checks the
 * fields, shows a blocking loader and sends the credentials together with the device's ANDROID_ID.
 * A "success" reply triggers a profile fetch whose result is saved to SharedPrefrense before
 * GotoMainActivity reads it back and checks the account status. Only an "active" status opens
 * MainActivity; the other replies show error dialogs.
 */
package com.bellevan.matkagamesapp.Activitys.Login;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Activitys.Forgot.ForgotPasswordActivity;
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

public class LoginActivity extends AppCompatActivity {
    TextView forgot_password,btn_register,email_id,mobile_no;
    MaterialButton login_btn,login_with_btn;
    EditText userid,password;
    DialogBox dialogBox;
    /**
     * Stored user read once in onCreate; null when nothing is saved, which decides whether the
     * fields are prefilled or left empty.
     */
    User user;
    SharedPrefrenseSystem sharedPrefrenseSystem;
    LinearLayout number_section;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before anything else touches a view field, because the lookups below capture
        // email_id and mobile_no and the visibility check uses number_section.
        Inits();
        dialogBox = new DialogBox(this);
        getAdminEmail(email_id);
        getAdminMobile(mobile_no);

        sharedPrefrenseSystem = new SharedPrefrenseSystem(this);
        // Putting the literal first means a null session value hides the section instead of
        // throwing, as does any value other than exactly "yes".
        if (!"yes".equals(sharedPrefrenseSystem.getAllowSection().getNumber_session())){
            number_section.setVisibility(View.GONE);
        }
        user = SharedPrefrense.getmInstance(this).getUser();

        login_with_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, LoginWithMpinActivity.class));
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is checked first, so with both fields empty only the user id field
                // gets an error. Whitespace-only input is not empty and goes through to the
                // server.
                String UserId = userid.getText().toString();
                String Password = password.getText().toString();
                if (UserId.equals("")){
                    userid.requestFocus();
                    userid.setError("User ID Required !");
                    userid.setFocusable(true);
                }else if (Password.equals("")){
                    password.requestFocus();
                    password.setError("Password Required !");
                    password.setFocusable(true);
                }else {
                    // The loader blocks the screen until gotoForLogin closes it in either of its
                    // callbacks.
                    dialogBox.ShowLoader(false,false);
                    gotoForLogin(UserId,Password);
                }
            }
        });
        // With a saved user, both fields are refilled and focus moves to the password, so a
        // returning user only needs to tap login.
        if (user!=null){
            userid.setText(user.getUserid());
            password.setText(user.getPassword());
            password.requestFocus();
            password.setFocusable(true);
        }else {
            userid.setFocusable(true);
            userid.requestFocus();
        }
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterAccountActivity.class));
            }
        });
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
    }

    /**
     * Asynchronous: on a non-null body the returned value is shown after a fixed prefix. A null
     * body or a failure leaves whatever text the layout already has.
     */
    private void getAdminMobile(TextView mobile_no) {
        NetworkClient.getmInstance().getApi().getAdminInfo(Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        if (response.body() != null) {
                            mobile_no.setText("Mo. +91"+response.body().getResponse());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Binds every view field from activity_login; each id must exist in that layout or the field
     * stays null.
     */
    private void Inits() {
        email_id = findViewById(R.id.email_id);
        forgot_password = findViewById(R.id.btn_forgot_password);
        login_btn = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);
        login_with_btn = findViewById(R.id.login_with_mpin);
        userid = findViewById(R.id.userid);
        password = findViewById(R.id.password);
        mobile_no = findViewById(R.id.mobile_no);
        number_section = findViewById(R.id.number_session);
    }

    /**
     * Sends the user id, password, ANDROID_ID and app id to authentication. The reply string
     * selects the branch: "deactive", "success", "error", or anything else.
     */
    private void gotoForLogin(String userId, String password) {
        String deviceid = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        NetworkClient.getmInstance().getApi().authentication(userId,deviceid,password,Variables.app_id)
            .enqueue(new Callback<ResultResponse>() {
                @Override
                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                    dialogBox.CloseLoader();
                    // A missing body becomes "", which matches none of the named replies and so
                    // ends in the network-issue dialog, for example on an error status with no
                    // body.
                    String res = response.body() != null ? response.body().getResponse() : "";
                    if (res.equals("deactive")){
                        dialogBox.ShowDialogBox("Your Account Blocked By Admin Please Contact","error");
                    }else if(res.equals("success")){
                        // The loader is already closed here, so the profile fetch and the status
                        // check that follows run without one.
                        NetworkClient.getmInstance().getApi().getAllUser(userId,Variables.app_id)
                                .enqueue(new Callback<User>() {
                                    @Override
                                    public void onResponse(Call<User> call, Response<User> response) {
                                        User user = response.body();
                                        if (user != null) {
                                            //Save user
                                            SharedPrefrense.getmInstance(LoginActivity.this).SaveUser(user);
                                            GotoMainActivity();
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<User> call, Throwable t) {
                                    }
                                });
                    }else if (res.equals("error")) {
                            dialogBox.ShowDialogBox("Wrong User id & Password !", "error");
                        }else {
                            dialogBox.ShowDialogBox("Network Issue Please Try Again !","error");
                        }
                }

                @Override
                public void onFailure(Call<ResultResponse> call, Throwable t) {
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Network Issue Please Try Again !","error");
                }
            });
    }

    /**
     * Same pattern as getAdminMobile, with an "Email: " prefix; nothing changes when the body is
     * null or the call fails.
     */
    private void getAdminEmail(TextView email_id) {
        NetworkClient.getmInstance().getApi().getAdminEmail(Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        if (response.body() != null) {
                            email_id.setText("Email: "+response.body().getResponse());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Sends the saved user's ur_id, as a string, to checkusers. A null body or a failure changes
     * nothing on screen.
     */
    private void GotoMainActivity() {
        User user = SharedPrefrense.getmInstance(LoginActivity.this).getUser();

        NetworkClient.getmInstance().getApi().checkusers(String.valueOf(user.getUr_id()),Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        if (response.body() != null) {
                            if (response.body().getResponse().equals("active")){
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from
                                // MainActivity does not return to login; finish also ends this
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

                    }
                });
    }
}
