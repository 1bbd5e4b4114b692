/*
 * Lists the current user's deposit requests, with no date filter. onCreate wires the views and
 * back control, registers the swipe refresh, then fetches once if the device is online.
 * getAllTransationPending sends the user id as text, the fixed type "Deposit" and the app id, and
 * shows the reply in a new TransactionsAdapter.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositRequestHistoryActivity extends BaseActivity {
    RecyclerView recyclerView;
    User user;
    /**
     * Rows shown by the list. Each reply replaces them, and a reply without a body leaves the list
     * empty.
     */
    List<TransactionModel> transiactionModelList;
    TransactionsAdapter transactionAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout go_back;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_request_history);
        recyclerView = findViewById(R.id.transaction_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        transiactionModelList = new ArrayList<>();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);
        dialogBox = new DialogBox(DepositRequestHistoryActivity.this);
        title.setText("Deposit Request History");
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        user = SharedPrefrense.getmInstance(this).getUser();
        // Both the refresh handler and the first fetch below call the same request with the stored
        // user's id, so a swipe simply reloads the same list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is cleared at once, before the request goes out.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction())
                {
                    getAllTransationPending(String.valueOf(user.getUr_id()));
                }
                else
                {
                    showNoNetworkConnection();
                }
            }
        });

        if (isInternetConnction())
        {
            getAllTransationPending(String.valueOf(user.getUr_id()));
        }
        else
        {
            showNoNetworkConnection();
        }
    }

    /**
     * Uses getAllTransaction, which takes no date, unlike the dated call in
     * DepositHistoryActivity. A new adapter is set on every reply, so the list shows only the
     * latest response.
     */
    private void getAllTransationPending(String ur_id)
    {
        NetworkClient.getmInstance().getApi().getAllTransaction(ur_id, "Deposit",Variables.app_id).enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                transiactionModelList.clear();
                if (response.body() != null) {
                    transiactionModelList = response.body().getTransactionModelList();
                }
                transactionAdapter = new TransactionsAdapter(DepositRequestHistoryActivity.this,transiactionModelList);
                recyclerView.setAdapter(transactionAdapter);
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {

            }
        });
    }
}
