/*
 * Lets a user recover login details from a mobile number. onCreate binds the views, shows or hides
 * the number section from a stored flag, and requests the admin email to display. Tapping the
 * button checks that the mobile field is not empty, then looks up the user by mobile number and
 * app id behind a loader. Only when a user comes back does a second request ask the server to send
 * the details to that number, and that can end in a success dialog. Each request runs through an
 * asynchronous Retrofit enqueue, so its callback arrives later on the main thread.
 */
package com.bellevan.matkagamesapp.Activitys.Forgot;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrenseSystem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    EditText mobile;
    TextView email_id;
    LinearLayout number_section;
    MaterialButton btn_forgot_password;
    DialogBox dialogBox;

    /**
     * Supplies the stored allow-section flags that decide whether the number section is visible.
     */
    SharedPrefrenseSystem sharedPrefrenseSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mobile = findViewById(R.id.mobile);
        email_id = findViewById(R.id.email_id);
        number_section = findViewById(R.id.number_session);
        btn_forgot_password = findViewById(R.id.btn_forgot_password);
        dialogBox = new DialogBox(ForgotPasswordActivity.this);

        sharedPrefrenseSystem = new SharedPrefrenseSystem(ForgotPasswordActivity.this);

        // Only the exact string "yes" shows the section. Because the literal sits on the left of
        // equals, a null flag does not throw; it just hides the section.
        if("yes".equals(sharedPrefrenseSystem.getAllowSection().getNumber_session()))
        {
            number_section.setVisibility(View.VISIBLE);
        }
        else
        {
            number_section.setVisibility(LinearLayout.GONE);
        }

        // Fires at once, separately from the button. The email text keeps its layout value until a
        // response arrives.
        getAdminEmail(email_id);
        btn_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile_number = mobile.getText().toString();
                // Only a truly empty field is rejected. A field of spaces passes this check and is
                // sent as the number.
                if(mobile_number.equals(""))
                {
                    mobile.setError("Mobile No. Required !");
                    mobile.requestFocus();
                    mobile.setFocusable(true);
                }
                else{
                    sendUseridAndPassword(mobile_number);
                }
            }
        });
    }

    private void sendUseridAndPassword(final String mobile_no) {

        // The loader opens before the lookup, and both callbacks close it, so it never stays up
        // after the call ends.
        dialogBox.ShowLoader(false,false);
        Call<User> call = NetworkClient.getmInstance().getApi().getUserByMobile(mobile_no, Variables.app_id);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                dialogBox.CloseLoader();
                // The body is null when the server gives a non-success status or no content. That
                // case gets the same message as an unknown number.
                User user = response.body();
                if(user != null)
                {
                    String userid = user.getUserid();
                    // Joins first and last name with one space, so "A" and "B" give "A B".
                    String username = user.getFname() + " " + user.getLname();
                    String password = user.getPassword();
                    sendPassword(userid, username, password, mobile_no);
                }
                else
                {
                    dialogBox.ShowDialogBox("Sorry Mobile No. Does Not Exist","error");
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                dialogBox.CloseLoader();
                // A network failure shows the not-found message too, so the user cannot tell the
                // two cases apart.
                dialogBox.ShowDialogBox("Sorry Mobile No. Does Not Exist","error");
            }
        });
    }

    private void sendPassword(String userid, String username, String password, String mobile_no) {

        // Only the mobile number goes to the server. This second call shows no loader.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().sendPassword(mobile_no);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // The success dialog appears only when a body exists and its response text is
                // exactly "success". Any other outcome leaves the screen unchanged.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    dialogBox.ShowDialogBox("Userid And Password Successful Send Your Register Mobile.","success");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    private void getAdminEmail(TextView email_id) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getAdminEmail(Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse result = response.body();
                if (result != null) {
                    // Prefixes the server text, so a response of "x" shows as "Email: x".
                    email_id.setText("Email: " + result.getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }
}
