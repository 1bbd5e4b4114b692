/*
 * Shows a fund-history menu with two entries that open the withdrawal-request and deposit-request
 * history screens, plus a back control.
 */
package com.bellevan.matkagamesapp.Activitys.Wallets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevan.matkagamesapp.Activitys.History.DepositRequestHistoryActivity;
import com.bellevan.matkagamesapp.Activitys.History.WithdrawRequestHistoryActivity;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;

public class FundRequestActivity extends BaseActivity {
    RelativeLayout withdraw_funds_history,add_funds_history;
    RelativeLayout go_back;
    User user;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        Inits();
        title.setText("Fund Request History");
        // The back control calls onBackPressed and then finish, so the screen closes either way.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        // Both entries start a new history screen on top of this one; this activity stays on the
        // back stack.
        withdraw_funds_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FundRequestActivity.this, WithdrawRequestHistoryActivity.class));
            }
        });
        add_funds_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FundRequestActivity.this, DepositRequestHistoryActivity.class));
            }
        });
    }

    /**
     * Binds the views; it must run before the title and listeners are set in onCreate, or those
     * calls would act on null fields.
     */
    private void Inits(){
        withdraw_funds_history=findViewById(R.id.withdraw_funds_history);
        add_funds_history=findViewById(R.id.add_funds_history);
        go_back=findViewById(R.id.go_back);
        title=findViewById(R.id.title);
    }

    /**
     * Toolbar up-navigation behaves like the back button before deferring to the default handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


}
