/*
 * Profile menu screen that shows the cached user's id and mobile number in its header and sends
 * each menu row to its own screen. Apart from logout and back, each row only starts another
 * activity and keeps this one on the stack. Logout clears the SharedPrefrense store, finishes this
 * screen and opens LoginActivity.
 */
package com.bellevan.matkagamesapp.Activitys.Users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevan.matkagamesapp.Activitys.GameRateActivity;
import com.bellevan.matkagamesapp.Activitys.HowToPlayActivity;
import com.bellevan.matkagamesapp.Activitys.Login.LoginActivity;
import com.bellevan.matkagamesapp.Activitys.MpinActivity;
import com.bellevan.matkagamesapp.Activitys.Notificeboard.NoticeboardAndRulesActivity;
import com.bellevan.matkagamesapp.Activitys.RefferelActivity;
import com.bellevan.matkagamesapp.Activitys.SettingsActivity;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

public class ProfileActivity extends BaseActivity {
    /**
     * As in the details screen, password holds the mobile-number label.
     */
    TextView userid,password,title;

    RelativeLayout  profile,generate_mpin,settings,
             how_to_play,game_rates,noticeboard_rule,refer_to_earn,
              logout,go_back;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Inits();

        // The header labels are set only here in onCreate, so edits made in PofileDetailsActivity
        // show up only after this screen is recreated.
        user= SharedPrefrense.getmInstance(ProfileActivity.this).getUser();
        userid.setText("Userid : "+user.getUserid());
        password.setText("Mobile No : "+user.getMobile());


        title.setText("Profile");

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                // finish after onBackPressed makes sure this screen is removed.
                finish();
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor for address, bank and payment handles.
                startActivity(new Intent(ProfileActivity.this,PofileDetailsActivity.class));
            }
        });

        generate_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this, MpinActivity.class));
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this,SettingsActivity.class));
            }
        });



        how_to_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this,HowToPlayActivity.class));
            }
        });

        noticeboard_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this,NoticeboardAndRulesActivity.class));
            }
        });
        game_rates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this,GameRateActivity.class));
            }
        });




        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store is cleared before LoginActivity starts, so the login screen finds no
                // saved user; finish removes the profile screen from the back stack.
                SharedPrefrense.getmInstance(ProfileActivity.this).clear();
                finish();
                startActivity(new Intent(ProfileActivity.this,LoginActivity.class));
            }
        });

        refer_to_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProfileActivity.this, RefferelActivity.class));
            }
        });
    }

    /**
     * Binds the header labels, the back row and the menu rows of activity_profile; must run before
     * onCreate touches any of them.
     */
    private void Inits() {
        userid=(TextView) findViewById(R.id.userids);
        password=(TextView) findViewById(R.id.passwords);
        profile=(RelativeLayout)findViewById(R.id.profile);
        generate_mpin=(RelativeLayout)findViewById(R.id.generate_mpin);
        settings=(RelativeLayout)findViewById(R.id.settings);

        how_to_play=(RelativeLayout)findViewById(R.id.how_to_play);
        game_rates=(RelativeLayout)findViewById(R.id.game_rates);
        noticeboard_rule=(RelativeLayout)findViewById(R.id.notice_board_rules);
        logout=(RelativeLayout) findViewById(R.id.logout);
        refer_to_earn=(RelativeLayout) findViewById(R.id.refer_to_earn);
        title=(TextView)findViewById(R.id.title);
        go_back=(RelativeLayout) findViewById(R.id.go_back);
    }

    /**
     * The navigate-up action runs the same back handling as the back row, then returns the
     * superclass result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
