/*
 * Lists the current user's deposit transactions for today's date. onCreate sets up the views and
 * fetches once if the device is online, and a swipe down repeats the same request.
 * getAllTransactionHistory sends the user id, the date, the fixed type "Deposit" and the app id,
 * then shows the reply through a new TransactionsAdapter.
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

public class DepositHistoryActivity extends BaseActivity {

    RecyclerView recyclerView;
    TransactionsAdapter transactionAdapter;
    /**
     * Rows shown by the list. Each reply replaces them with the server's list, and a reply without
     * a body leaves the list empty.
     */
    List<TransactionModel> transactionModelList;
    User user;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout go_back;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_history);

        recyclerView = findViewById(R.id.transaction_recycler_view);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        transactionModelList = new ArrayList<>();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // dialogBox is not declared in this class, so it is the field inherited from BaseActivity.
        // It is created here, but the request below never shows or closes a loader.
        dialogBox = new DialogBox(DepositHistoryActivity.this);
        title.setText("Deposit History");
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        user = SharedPrefrense.getmInstance(this).getUser();

        // The date is formatted once as dd-MM-yyyy and reused by the refresh handler, so a refresh
        // asks for the day the screen was opened.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date_n = dateFormat.format(new Date());

        if (isInternetConnction())
        {
            getAllTransactionHistory(user.getUr_id(),date_n,"Deposit");
        }
        else
        {
            showNoNetworkConnection();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is cleared before the request is sent, so it never waits on
                // the reply.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction())
                {
                    getAllTransactionHistory(user.getUr_id(),date_n,"Deposit");
                }
                else
                {
                    showNoNetworkConnection();
                }
            }
        });


    }

    /**
     * Asynchronous. The reply replaces the whole list, while a failure leaves the current rows
     * unchanged.
     */
    private void getAllTransactionHistory(int ur_id,String mdate, String type)
    {
        NetworkClient.getmInstance().getApi().getAllTransiactionHistory(String.valueOf(ur_id),mdate,type, Variables.app_id).enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                transactionModelList.clear();
                if (response.body() != null) {
                    transactionModelList = response.body().getTransactionModelList();
                }
                transactionAdapter = new TransactionsAdapter(DepositHistoryActivity.this,transactionModelList);
                recyclerView.setAdapter(transactionAdapter);
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The toolbar up action goes back the same way as the on-screen back control, then returns the
     * base class result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
