/*
 * Shows the signed-in user's withdrawal transactions for today in a list. The date is fixed to the
 * day the screen was created, and pull-to-refresh reloads that same day. getAllTransactionHistory
 * fetches asynchronously with the status "Withdraw" and replaces the adapter on each response. No
 * loader is shown for these requests.
 */
package com.bellevan.matkagamesapp.Activitys.History;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellevan.matkagamesapp.Adapter.TransactionsAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.TransactionModel;
import com.bellevan.matkagamesapp.Model.TransactionResponse;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawHistoryActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TransactionsAdapter transactionAdapter;
    List<TransactionModel> transactionModelList;
    User user;
    TextView title;
    RelativeLayout go_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);

        recyclerView = findViewById(R.id.transaction_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        transactionModelList = new ArrayList<>();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);
        dialogBox = new DialogBox(this);

        title.setText("Withdraw History");

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });


        // The stored user is read before the first load, which needs the user's id.
        user = SharedPrefrense.getmInstance(this).getUser();

        // dd-MM-yyyy text for today, captured once; the refresh handler reuses this same value.
        String dateNow = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        if(isInternetConnction()){
            getAllTransactionHistory(user.getUr_id(), dateNow, "Withdraw");
        }else{
            showNoNetworkConnection();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, so it does not track the request; the rows change
                // only when the response arrives.
                swipeRefreshLayout.setRefreshing(false);
                if(isInternetConnction()){
                    getAllTransactionHistory(user.getUr_id(), dateNow, "Withdraw");
                }else{
                    showNoNetworkConnection();
                }

            }
        });
    }

    /**
     * The user id is sent as a string along with the date, the status and Variables.app_id.
     */
    private void getAllTransactionHistory(int ur_id, String date, String status){
        Call<TransactionResponse> transictionCall = NetworkClient.getmInstance().getApi()
                .getAllTransiactionHistory(String.valueOf(ur_id), date, status, Variables.app_id);

        transictionCall.enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                // A null body leaves the cleared list, which yields an empty adapter. Otherwise
                // the server's list replaces the field before a new adapter is built.
                transactionModelList.clear();
                if (response.body() != null) {
                    transactionModelList = response.body().getTransactionModelList();
                }
                transactionAdapter = new TransactionsAdapter(WithdrawHistoryActivity.this, transactionModelList);
                recyclerView.setAdapter(transactionAdapter);
            }

            // On failure nothing changes: the earlier rows stay on screen and no message is shown.
            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Toolbar up navigation runs the same back handling first, then the default up behaviour.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
