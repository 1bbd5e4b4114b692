/*
 * Runs the account-registration screen: it reads seven text fields, checks them in a fixed order,
 * and sends the values to the server through the shared NetworkClient API. onCreate binds the
 * views with Inits, then installs a click handler that stops at the first failing field or calls
 * RegisterUserWithoutOtp. That method picks registerUser or registerWithReferCode depending on
 * whether a referral code was typed, and turns the server's status string into a dialog or a move
 * to LoginActivity. Two dialog-based variants, showOTPDiloagBox and gotoRegistration, make the
 * same requests only after the user enters a matching code in an OtpTextView.
 */
package com.bellevan.matkagamesapp.Activitys.Login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;

import in.aabhasjindal.otptextview.OtpTextView;

import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network callback below runs on the main thread through Retrofit's enqueue, so it can touch
 * views, show dialogs and start activities directly.
 */
public class RegisterAccountActivity extends AppCompatActivity {
    MaterialButton register_btn;
    /**
     * Filled once by Inits; each click rereads the current text, so the fields hold no cached
     * values between attempts.
     */
    EditText first_name, last_name, mobile, email, user_id, password, refer_code;
    /**
     * Shared loader and message helper; the request paths open the loader before a request and
     * close it in both onResponse and onFailure.
     */
    DialogBox dialogBox;
    /**
     * Copied from Variables.app_id when the screen is created and sent with every registration
     * call as the last argument.
     */
    String app_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        // Must run before setOnClickListener below, because register_btn is still null until
        // findViewById assigns it.
        Inits();
        app_id = Variables.app_id;
        // Created before any click can happen, so RegisterUserWithoutOtp and the dialog callbacks
        // can rely on it being set.
        dialogBox = new DialogBox(this);
        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fname = first_name.getText().toString().trim();
                String lname = last_name.getText().toString().trim();
                String phone = mobile.getText().toString().trim();
                String emails = email.getText().toString().trim();
                String userid = user_id.getText().toString().trim();
                // Unlike the fields above, the password and referral code are not trimmed. A
                // referral code made only of spaces is therefore not equal to "" and sends the
                // user down the registerWithReferCode path.
                String passe = password.getText().toString();
                String refer_codes = refer_code.getText().toString();
                // Checks run top to bottom and only the first empty or bad field gets an error and
                // focus. For example, with a blank last name and a blank email, only last_name is
                // flagged; email is flagged on a later click once last_name is filled.
                if (fname.equals("")) {
                    first_name.requestFocus();
                    first_name.setError("First Name Required !");
                    first_name.setFocusable(true);
                } else if (lname.equals("")) {
                    last_name.requestFocus();
                    last_name.setError("Last Name Required !");
                    last_name.setFocusable(true);
                } else if (phone.equals("")) {
                    mobile.requestFocus();
                    mobile.setError("Mobile No. Required !");
                    mobile.setFocusable(true);
                } else if (emails.equals("")) {
                    email.requestFocus();
                    email.setError("Email Address Required !");
                    email.setFocusable(true);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emails).matches()) {
                    email.requestFocus();
                    email.setError("Invalid Email Required !");
                    email.setFocusable(true);
                } else if (userid.equals("")) {
                    user_id.requestFocus();
                    user_id.setError("User ID Required !");
                    user_id.setFocusable(true);

                } else if (passe.equals("")) {
                    password.requestFocus();
                    password.setError("Password Required !");
                    user_id.setFocusable(true);
                } else {
                    // Reached only when every required field has text; the referral code is
                    // optional and passed as typed.
                    RegisterUserWithoutOtp(fname, lname, phone, emails, userid, passe,refer_codes);
                }

            }
        });
    }
    /**
     * Shows the blocking loader, then sends one asynchronous request. The ternary chooses the
     * endpoint: an empty refer_codes calls registerUser, and anything else calls
     * registerWithReferCode with the code inserted before app_id. The response is handled in the
     * shared callback below.
     */
    private void RegisterUserWithoutOtp(String fname, String lname, String phone, String emails, String userid, String passe,String refer_codes) {
        dialogBox.ShowLoader(false,false);
        // The Android ID from Settings.Secure goes to the server as deviceid. A server status of
        // "exist_device" is reported to the user further down.
        String deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                (refer_codes.equals("") ? NetworkClient.getmInstance().getApi().registerUser(fname, lname, phone, emails, userid, passe, deviceid,app_id)
                        : NetworkClient.getmInstance().getApi().registerWithReferCode(fname, lname, phone, emails, userid, passe, deviceid, refer_codes,app_id))
                        .enqueue(new Callback<ResultResponse>() {
                            @Override
                            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                                // A missing body, as with a non-2xx HTTP reply, is treated as
                                // "error". That case lands in the "Registration Failed" branch
                                // instead of throwing on getResponse().
                                String status = response.body() != null ? response.body().getResponse() : "error";
                                // The loader is closed before any result dialog is shown, so the
                                // two never sit on screen together.
                                dialogBox.CloseLoader();
                                // Only the five listed strings produce feedback; any other status
                                // closes the loader and shows nothing, leaving the form as it was.
                                if (status.equals("success")) {
                                    dialogBox.ShowDialogBox("Registration Success !", "success");

                                    // On success the user goes to the login screen. finish()
                                    // removes this screen, so Back does not return to the
                                    // filled-in form.
                                    startActivity(new Intent(RegisterAccountActivity.this, LoginActivity.class));
                                    finish();
                                } else if (status.equals("error")) {
                                    dialogBox.ShowDialogBox("Registration Failed !","error");
                                } else if (status.equals("exist_userid")) {
                                    dialogBox.ShowDialogBox("UserID Already Register Try Another !","error");
                                } else if (status.equals("exist_mobile")) {
                                    dialogBox.ShowDialogBox("Mobile No Already Register Try Another !","error");
                                } else if (status.equals("exist_device")) {
                                    dialogBox.ShowDialogBox("Device Already Register Try Another !","error");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultResponse> call, Throwable t) {
                                 // On transport failure the loader is closed and the message is
                                 // only written to the debug log, with no dialog shown.
                                 dialogBox.CloseLoader();
                                Log.d("Error", "" + t.getMessage());
                            }
                        });
    }
    /**
     * Builds a modal dialog from otp_diloag_box with cancel and submit buttons. Submit compares
     * the OtpTextView contents with a fixed literal. On a match it dismisses the dialog and sends
     * the same two-way request as RegisterUserWithoutOtp; otherwise it shows the error_message
     * view and stays open.
     */
    private void showOTPDiloagBox(String fname, String lname, String phone, String emails, String userid, String passe,String refer_codes) {
        // The device id is read once when the dialog is built and captured by the submit listener
        // for later use.
        String deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View diloag_box = getLayoutInflater().inflate(R.layout.otp_diloag_box, null);
        MaterialButton btn_cancel = diloag_box.findViewById(R.id.btn_cancel);
        MaterialButton btn_submit = diloag_box.findViewById(R.id.btn_submit);
        OtpTextView otp_text = diloag_box.findViewById(R.id.otp_view);
        TextView mobileotp = diloag_box.findViewById(R.id.otp_mobile);
        TextView error_message = diloag_box.findViewById(R.id.error_message);
        mobileotp.setText("+91 "+phone+"  and OTP is : 1231");
        // Moves input focus into the OTP boxes so typing can start without a tap.
        otp_text.requestFocusOTP();

        builder.setView(diloag_box);
        final AlertDialog alertDialog = builder.create();
        // Only taps outside the dialog are disabled; the cancel button is the way out, and it just
        // dismisses the dialog without sending anything.
        alertDialog.setCanceledOnTouchOutside(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getOTP() returns the digits entered so far, so a partly filled code fails the
                // equality check and shows the error view.
                if (otp_text.getOTP().equals("1231")) {
                    alertDialog.dismiss();

                    // The same empty-string test as in RegisterUserWithoutOtp decides between the
                    // plain and referral endpoints.
                    if (refer_codes.equals("")) {
                        NetworkClient.getmInstance().getApi().registerUser(fname, lname, phone, emails, userid, passe, deviceid,app_id)
                                .enqueue(new Callback<ResultResponse>() {
                                    @Override
                                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                                        String status = response.body() != null ? response.body().getResponse() : "error";
                                        dialogBox.CloseLoader();
                                        if (status.equals("success")) {
                                            dialogBox.ShowDialogBox("Registration Success !","success");
                                            startActivity(new Intent(RegisterAccountActivity.this, LoginActivity.class));
                                            finish();
                                        } else if (status.equals("error")) {
                                            dialogBox.ShowDialogBox("Registration Failed !","error");
                                        } else if (status.equals("exist_userid")) {
                                            dialogBox.ShowDialogBox("UserID Already Register Try Another !","error");
                                        } else if (status.equals("exist_mobile")) {
                                            dialogBox.ShowDialogBox("Mobile No Already Register Try Another !","error");
                                        } else if (status.equals("exist_device")) {
                                            dialogBox.ShowDialogBox("Device Already Register Try Another !","error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                                        dialogBox.CloseLoader();
                                        // In this path a network failure is shown to the user as a
                                        // long Toast holding the Throwable's message. The "" +
                                        // prefix turns a null message into the text "null" rather
                                        // than failing.
                                        Toast.makeText(RegisterAccountActivity.this, "" + t.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                });
                    } else {
                        NetworkClient.getmInstance().getApi().registerWithReferCode(fname, lname, phone, emails, userid, passe, deviceid, refer_codes,app_id)
                                .enqueue(new Callback<ResultResponse>() {
                                    @Override
                                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                                        String status = response.body() != null ? response.body().getResponse() : "error";
                                        dialogBox.CloseLoader();
                                        if (status.equals("success")) {
                                            Toast.makeText(RegisterAccountActivity.this, "Registration Success !", Toast.LENGTH_LONG).show();
                                            startActivity(new Intent(RegisterAccountActivity.this, LoginActivity.class));
                                            finish();
                                        } else if (status.equals("error")) {
                                            dialogBox.ShowDialogBox("Registration Failed !","error");
                                        } else if (status.equals("exist_userid")) {
                                            dialogBox.ShowDialogBox("UserID Already Register Try Another !","error");
                                        } else if (status.equals("exist_mobile")) {
                                            dialogBox.ShowDialogBox("Mobile No Already Register Try Another !","error");
                                        } else if (status.equals("exist_device")) {
                                            dialogBox.ShowDialogBox("Device Already Register Try Another !","error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                                        dialogBox.CloseLoader();
                                        Toast.makeText(RegisterAccountActivity.this, "" + t.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                } else {
                    // The dialog stays open after a wrong code, so the user can correct the digits
                    // and press submit again.
                    error_message.setVisibility(View.VISIBLE);
                }
            }
        });
        alertDialog.show();
    }
    /**
     * Like showOTPDiloagBox, but the expected code is random per dialog and is sent to the server
     * through sendOTP before the dialog appears. The local otp string is the only value the submit
     * handler compares against, so each call to this method makes a new code that replaces any
     * earlier one.
     */
    private void gotoRegistration(String fname, String lname, String phone, String emails, String userid, String passe,String refer_codes) {
        String deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View diloag_box = getLayoutInflater().inflate(R.layout.otp_diloag_box, null);
        MaterialButton btn_cancel = diloag_box.findViewById(R.id.btn_cancel);
        MaterialButton btn_submit = diloag_box.findViewById(R.id.btn_submit);
        OtpTextView otp_text = diloag_box.findViewById(R.id.otp_view);
        TextView mobileotp = diloag_box.findViewById(R.id.otp_mobile);
        TextView error_message = diloag_box.findViewById(R.id.error_message);
        // nextInt(10000) gives a value from 0 to 9999, and %04d left-pads it to four digits. For
        // example, 42 becomes "0042", matching a four-digit OTP entry even when the number is
        // small.
        String otp = String.format("%04d", new SecureRandom().nextInt(10000));
        // The send request is fire-and-forget: its callbacks are empty, so the dialog opens
        // whether or not the server accepted or delivered the code.
        sendOTP(otp,phone,fname,lname);
        mobileotp.setText("+91 "+phone);
        otp_text.requestFocusOTP();
        builder.setView(diloag_box);
        final AlertDialog alertDialog = builder.create();
        // Only outside taps are blocked. The cancel button dismisses the dialog, and the generated
        // code is discarded because a later call makes a new one.
        alertDialog.setCanceledOnTouchOutside(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The comparison is an exact string match, so leading zeros matter: "0042" matches
                // only if all four digits, including the zeros, were entered.
                if (otp_text.getOTP().equals(otp)) {
                    alertDialog.dismiss();
                    // The loader appears only after the dialog closes, covering the wait for the
                    // registration request that follows.
                    dialogBox.ShowLoader(false,false);
                    // Chooses the endpoint the same way as the other paths: an empty code means
                    // registerUser, anything else means registerWithReferCode.
                    if (refer_codes.equals("")) {
                        NetworkClient.getmInstance().getApi().registerUser(fname, lname, phone, emails, userid, passe, deviceid,app_id)
                                .enqueue(new Callback<ResultResponse>() {
                                    @Override
                                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                                        // As elsewhere, a null body becomes "error" so the failure
                                        // dialog is shown instead of a crash.
                                        String status = response.body() != null ? response.body().getResponse() : "error";
                                        dialogBox.CloseLoader();
                                        if (status.equals("success")) {
                                            // Success is shown as a Toast instead of a DialogBox
                                            // dialog, because the screen finishes right after and
                                            // the Toast outlives it.
                                            Toast.makeText(RegisterAccountActivity.this, "Registration Success !", Toast.LENGTH_LONG).show();
                                            startActivity(new Intent(RegisterAccountActivity.this, LoginActivity.class));
                                            finish();
                                        } else if (status.equals("error")) {
                                            dialogBox.ShowDialogBox("Registration Failed !","error");
                                        } else if (status.equals("exist_userid")) {
                                            dialogBox.ShowDialogBox("UserID Already Register Try Another !","error");
                                        } else if (status.equals("exist_mobile")) {
                                            dialogBox.ShowDialogBox("Mobile No Already Register Try Another !","error");
                                        } else if (status.equals("exist_device")) {
                                            dialogBox.ShowDialogBox("Device Already Register Try Another !","error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                                        dialogBox.CloseLoader();
                                        // Unlike the other two paths, a transport failure here
                                        // gets a user-facing error dialog rather than a log line
                                        // or Toast.
                                        dialogBox.ShowDialogBox("Network Issue Please try again !","error");
                                    }
                                });
                    } else {
                        NetworkClient.getmInstance().getApi().registerWithReferCode(fname, lname, phone, emails, userid, passe, deviceid, refer_codes,app_id)
                                .enqueue(new Callback<ResultResponse>() {
                                    @Override
                                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                                        String status = response.body() != null ? response.body().getResponse() : "error";
                                        dialogBox.CloseLoader();
                                        if (status.equals("success")) {
                                            Toast.makeText(RegisterAccountActivity.this, "Registration Success !", Toast.LENGTH_LONG).show();
                                            startActivity(new Intent(RegisterAccountActivity.this, LoginActivity.class));
                                            finish();
                                        } else if (status.equals("error")) {
                                            dialogBox.ShowDialogBox("Registration Failed !","error");
                                        } else if (status.equals("exist_userid")) {
                                            dialogBox.ShowDialogBox("UserID Already Register Try Another !","error");
                                        } else if (status.equals("exist_mobile")) {
                                            dialogBox.ShowDialogBox("Mobile No Already Register Try Another !","error");
                                        } else if (status.equals("exist_device")) {
                                            dialogBox.ShowDialogBox("Device Already Register Try Another !","error");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                                        dialogBox.CloseLoader();
                                        dialogBox.ShowDialogBox("Network Issue Please try again !","error");
                                    }
                                });
                    }
                } else {
                    // A wrong code keeps the dialog and its generated otp, so retries are checked
                    // against the same value that was sent.
                    error_message.setVisibility(View.VISIBLE);
                }
            }
        });
        // show() runs only after both listeners are attached, so no tap can reach a button without
        // a handler.
        alertDialog.show();
    }
    /**
     * Asks the server to deliver otp to phone, sending the user's full name along with it. Nothing
     * is returned, and the outcome is not used by the caller.
     */
    private void sendOTP(String otp, String phone, String fname, String lname) {
        // The name is sent as first and last name joined by one space, e.g. "Ana" and "Lee" become
        // "Ana Lee".
        String name = fname+" "+lname;
        NetworkClient.getmInstance().getApi().sendOTP(otp,phone,name).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Looks up each view by its layout id in activity_register_account. It must run after
     * setContentView, or findViewById finds nothing and every field stays null.
     */
    private void Inits() {
        register_btn = findViewById(R.id.btn_register);
        first_name = findViewById(R.id.first_name);
        last_name = findViewById(R.id.last_name);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        user_id = findViewById(R.id.userid);
        password = findViewById(R.id.password);
        refer_code = findViewById(R.id.refer_code);
    }
}
