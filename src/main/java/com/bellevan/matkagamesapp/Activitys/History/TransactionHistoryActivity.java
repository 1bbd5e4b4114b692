/*
 * A menu screen for transaction history that binds its views, sets its title and opens the
 * withdrawal history or deposit history screen when the matching row is tapped; the back row
 * closes it.
 */
package com.bellevan.matkagamesapp.Activitys.History;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;

public class TransactionHistoryActivity extends BaseActivity {

    RelativeLayout withdraw_funds_history, add_funds_history, go_back;
    User user;

    ProgressDialog progressDialog;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);

        // Views are bound first because the title text and click listeners below use them.
        Inits();
        title.setText("Transaction History");

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back handling runs and then finish() is called, so tapping this row closes the
                // screen.
                onBackPressed();
                finish();
            }
        });

        withdraw_funds_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TransactionHistoryActivity.this, WithdrawHistoryActivity.class));
            }
        });


        add_funds_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TransactionHistoryActivity.this, DepositHistoryActivity.class));
            }
        });

    }

    /**
     * Looks up the four views in activity_transaction_history; later code uses them without null
     * checks.
     */
    private void Inits() {

        withdraw_funds_history = findViewById(R.id.withdraw_funds_history);
        add_funds_history      = findViewById(R.id.add_funds_history);
        go_back                = findViewById(R.id.go_back);
        title                  = findViewById(R.id.title);


    }
}
