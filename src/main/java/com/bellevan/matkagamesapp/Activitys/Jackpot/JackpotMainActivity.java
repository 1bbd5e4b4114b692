/*
 * Jackpot home screen that shows the wallet balance, the single-digit and jodi payout rates and
 * the list of jackpot market times, and links to bid history, win history, notifications and the
 * wallet. onCreate reads the stored user and fires the two rate requests and the wallet request.
 * onResume fires those again along with the market-times request, so on first open the rates and
 * balance are requested twice. Each request runs asynchronously and writes its own TextView or
 * adapter in its callback; a failure or null body leaves what was shown before.
 */
package com.bellevan.matkagamesapp.Activitys.Jackpot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellevan.matkagamesapp.Activitys.Notificeboard.NotificationActivity;
import com.bellevan.matkagamesapp.Activitys.Wallets.WalletActivity;
import com.bellevan.matkagamesapp.Adapter.Jackpot.JackpotTimesAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotTimeModel;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotTimeModelResponse;
import com.bellevan.matkagamesapp.Model.ResultResponse;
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

public class JackpotMainActivity extends BaseActivity {
    TextView jackpot_bid_history,jackpot_win_history,single_digit_rate,jodi_digit_rate,wallet_amounts;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    RelativeLayout wallets;
    User user;
    ImageView notification;
    /**
     * Read from the stored user; of these, only uid is passed to requests here.
     */
    String userid,fname,lname;
    JackpotTimesAdapter jackpotTimesAdapter;
    List<JackpotTimeModel> jackpotTimeModelList;
    int uid;
    /**
     * Last parsed balance, 0 until the first wallet response arrives.
     */
    int wallet_amount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_main);
        recyclerView = findViewById(R.id.games_information_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        notification = findViewById(R.id.notification);
        wallet_amounts = findViewById(R.id.wallet_amount);
        single_digit_rate = findViewById(R.id.single_digit_rate);
        jodi_digit_rate = findViewById(R.id.jodi_digit_rate);
        jackpot_bid_history = findViewById(R.id.jackpot_bid_history);
        jackpot_win_history = findViewById(R.id.jackpot_win_history);
        wallets = findViewById(R.id.wallets);
        dialogBox = new DialogBox(JackpotMainActivity.this);
        jackpotTimeModelList = new ArrayList<>();

        // The stored user supplies uid, which keys the wallet request.
        user =SharedPrefrense.getmInstance(JackpotMainActivity.this).getUser();
        userid = user.getUserid();
        fname = user.getFname();
        lname = user.getLname();
        uid = user.getUr_id();

        getGameRate(jodi_digit_rate);
        getGameRates(single_digit_rate);
        getWalletAmount(uid, wallet_amounts);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the market times, not the balance or rates.
                swipeRefreshLayout.setRefreshing(false);
                getJackpotTimes();
            }
        });
        jackpot_bid_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "GamePlay" and "Win" become the history screen's title text and its option
                // request parameter.
                startHistory("GamePlay");
            }
        });
        jackpot_win_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startHistory("Win");
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(JackpotMainActivity.this, NotificationActivity.class));
            }
        });

        wallets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(JackpotMainActivity.this, WalletActivity.class));
            }
        });
    }

    private void getGameRates(TextView single_digit_rate) {
        // Despite the name, this one fetches the single-digit rate; a response of "9" shows as
        // "Single Digit :-  1:9".
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getGameRate("SingleDigit");
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    single_digit_rate.setText("Single Digit :-  1:" + response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    private void startHistory(String option) {
        startActivity(new Intent(JackpotMainActivity.this,JackpotHistoryActivity.class).putExtra("option",option));
    }
    private void getJackpotTimes() {
        dialogBox.ShowLoader(true,true);
        Call<JackpotTimeModelResponse> call = NetworkClient.getmInstance().getApi().getJackpotTimeLines(Variables.app_id);
        call.enqueue(new Callback<JackpotTimeModelResponse>() {
            @Override
            public void onResponse(Call<JackpotTimeModelResponse> call, Response<JackpotTimeModelResponse> response) {
                dialogBox.CloseLoader();
                if (response.body() != null) {
                    jackpotTimeModelList.clear();
                    // The response's list replaces the field, and a new adapter is built on it
                    // each time.
                    jackpotTimeModelList = response.body().getJackpotTimesModelList();
                    jackpotTimesAdapter = new JackpotTimesAdapter(JackpotMainActivity.this,jackpotTimeModelList);
                    recyclerView.setAdapter(jackpotTimesAdapter);
                }
            }

            @Override
            public void onFailure(Call<JackpotTimeModelResponse> call, Throwable t) {
                dialogBox.CloseLoader();
            }
        });
    }
    private void getGameRate(TextView jodi_digit_rate) {
        // Fetches the jodi rate; a response of "90" shows as "JODI :-  1:90".
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getGameRate("Jodi");
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    jodi_digit_rate.setText("JODI :-  1:" + response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onResume() {
        // The calls are only enqueued here, so the order of their responses is not fixed.
        getWalletAmount(uid, wallet_amounts);
        getGameRate(jodi_digit_rate);
        getGameRates(single_digit_rate);
        getJackpotTimes();
        super.onResume();
    }

    private void getWalletAmount(int ur_id, TextView wallet_amounts) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(ur_id,Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // The response text must be a whole number; text such as "10.5" makes parseInt
                    // throw inside the callback before the balance view is updated.
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    wallet_amounts.setText(String.valueOf(wallet_amount));
                }
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
            }
        });
    }
}
