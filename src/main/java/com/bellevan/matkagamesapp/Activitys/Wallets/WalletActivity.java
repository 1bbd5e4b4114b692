/*
 * Serves as the wallet hub screen with four entries: withdraw funds, add funds
 * (AddFoundsActivity), fund-request history (FundRequestActivity) and winning history. Each entry
 * starts its screen on top of this one. The winning-history entry reuses BiddingHistoryActivity
 * and passes it a title and an option as extras.
 */
package com.bellevan.matkagamesapp.Activitys.Wallets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevan.matkagamesapp.Activitys.History.BiddingHistoryActivity;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;

public class WalletActivity extends BaseActivity {
    RelativeLayout withdraw_funds, add_funds,fund_request_history,winning_history;
    RelativeLayout go_back;

    User user;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        Inits();
        title.setText("Wallets");
        // The back control calls onBackPressed and then finish, so the screen closes either way.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        withdraw_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WalletActivity.this, WithdrawFundsActivity.class));
            }
        });
        add_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WalletActivity.this, AddFoundsActivity.class));
            }
        });
        fund_request_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WalletActivity.this, FundRequestActivity.class));
            }
        });
        // Reuses the bidding-history screen for winnings by sending the extras "title" and
        // "option" with the value "Win" for that screen to read.
        winning_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletActivity.this, BiddingHistoryActivity.class);
                intent.putExtra("title","Wining History");
                intent.putExtra("option","Win");
                startActivity(intent);
            }
        });
    }

    /**
     * Binds the views; it must run before onCreate sets the title and listeners, or those calls
     * would act on null fields. The fund-request entry is bound to the view id fund_request.
     */
    private void Inits(){
        withdraw_funds=findViewById(R.id.withdraw_funds);
        add_funds=findViewById(R.id.add_funds);
        fund_request_history=findViewById(R.id.fund_request);
        winning_history=findViewById(R.id.winning_history);
        go_back=findViewById(R.id.go_back);
        title=findViewById(R.id.title);
    }
}
