/*
 * Shows the signed-in user's referral code and lets them send an invite through the system share
 * sheet. On create it reads the stored User from SharedPrefrense and shows its mobile number as
 * the code. The invite button builds a plain-text message holding a download link and that same
 * number, then hands it to a chooser.
 */
package com.bellevan.matkagamesapp.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

public class RefferelActivity extends BaseActivity {
    Button invite_btn;
    TextView refer_codes;
    String refercode;
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refferel);
        getSupportActionBar().setTitle("Invite Friend");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        refer_codes = findViewById(R.id.refer_codes);
        invite_btn = findViewById(R.id.invite_btn);

        user = SharedPrefrense.getmInstance(RefferelActivity.this).getUser();
        // The mobile number serves as the referral code, so the code on screen and the one in the
        // message always match.
        refer_codes.setText(user.getMobile());

        invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message ends with the mobile number, so whoever receives it gets the code
                // right after the install prompt.
                String refer_msg = "" +
                        "Click This Link to Download Game App Now"+
                        "..Link: http://downloads.example/app_download/app.apk" +
                        " Install App With My Refer Code : " +
                        user.getMobile();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,refer_msg);
                // The chooser makes the user pick a target app on every tap instead of falling
                // back to a default.
                startActivity(Intent.createChooser(shareIntent,"Invite Friend !"));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar Up arrow behaves exactly like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
