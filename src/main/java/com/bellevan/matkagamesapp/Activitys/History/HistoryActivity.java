/*
 * A menu screen that opens each history view. The playing and winning entries both start
 * BiddingHistoryActivity, passing a heading in "title" and a filter in "option" that is sent to
 * the server as the history type. The transaction, fund request and statement entries open their
 * own screens with no extras.
 */
package com.bellevan.matkagamesapp.Activitys.History;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevan.matkagamesapp.Activitys.Wallets.FundRequestActivity;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.R;

public class HistoryActivity extends BaseActivity {
    RelativeLayout bid_history,transaction_history,fund_request,winning_history,statement;
    RelativeLayout go_back;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        bid_history = findViewById(R.id.bid_history);
        transaction_history = findViewById(R.id.transaction_history);
        fund_request = findViewById(R.id.fund_request);
        winning_history = findViewById(R.id.winning_history);
        statement = findViewById(R.id.statement);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);

        title.setText("History");

        // Back calls onBackPressed and then finish, so the menu closes.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        bid_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoryActivity.this,BiddingHistoryActivity.class);
                intent.putExtra("title","Playing History");
                // "Game Play" is sent as the type of each history request made by the bidding
                // screen.
                intent.putExtra("option","Game Play");
                startActivity(intent);
            }
        });

        winning_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoryActivity.this,BiddingHistoryActivity.class);
                intent.putExtra("title","Wining History");
                // Opens the same screen as the playing history; the two differ only by the option
                // "Win" sent as the type and by the heading.
                intent.putExtra("option","Win");
                startActivity(intent);
            }
        });

        transaction_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HistoryActivity.this, TransactionHistoryActivity.class));
            }
        });

        fund_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fund request entry opens FundRequestActivity from the Wallets package, not
                // FundRequestHistoryActivity.
                startActivity(new Intent(HistoryActivity.this, FundRequestActivity.class));
            }
        });
        statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HistoryActivity.this, StatementActivity.class));
            }
        });

    }
}
