/*
 * Displays one starline market's timeline, its four game rates and the user's wallet balance, and
 * links to notifications, the wallet, bid and win history and terms. onCreate binds the views,
 * reads the market id and name from the launching intent and the logged-in user from shared
 * preferences, then fires asynchronous Retrofit calls whose callbacks write straight into the
 * bound TextViews and RecyclerView. onResume reloads the wallet and the timeline, and a
 * pull-to-refresh reloads the timeline only. Views must be bound in onCreate before any callback
 * can run, since every callback touches them.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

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
import com.bellevan.matkagamesapp.Adapter.Starline.StarLineMarketTimLineAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.Starline.StarLineTimeLineModel;
import com.bellevan.matkagamesapp.Model.Starline.StarLineTimeLineModelResponse;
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

public class StarLineTimeLineActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView notification;
    /**
     * Last wallet balance parsed from the server; it stays 0 until the first successful wallet
     * response.
     */
    int wallet_amount = 0;
    TextView wallet_amounts,starline_game_name,starline_market_name,single_digit_rate,single_panna_rate,double_panna_rate,triple_panna_rate,startline_bid_history,starline_win_history,starline_terms_condition;

    /**
     * Backing list for the timeline adapter; it is replaced by the server's list on each
     * successful load rather than filled in place.
     */
    List<StarLineTimeLineModel> starLineTimeLineModelList;
    StarLineMarketTimLineAdapter starLineMarketTimLineAdapter;
    /**
     * Starline market id from the launching intent, used for every timeline request.
     */
    String st_mrk_id;
    User user;
    String userid,fname,lname;
    /**
     * Numeric user id sent to the wallet endpoint; userid, fname and lname are read here but are
     * not used elsewhere in this class.
     */
    int uid;
    RelativeLayout wallets;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_time_line);
        recyclerView = findViewById(R.id.games_information_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        notification = findViewById(R.id.notifications);
        wallet_amounts = findViewById(R.id.wallet_amount);
        starline_game_name = findViewById(R.id.starline_game_rates);
        starline_market_name = findViewById(R.id.starline_market_name);
        single_digit_rate = findViewById(R.id.single_digit_rate);
        single_panna_rate = findViewById(R.id.single_panna_rate);
        double_panna_rate = findViewById(R.id.double_panna_rate);
        triple_panna_rate = findViewById(R.id.triple_panna_rate);
        startline_bid_history = findViewById(R.id.starline_bid_history);
        starline_win_history = findViewById(R.id.starline_win_history);
        starline_terms_condition = findViewById(R.id.starline_terms_and_condition);
        wallets = findViewById(R.id.wallets);

        dialogBox = new DialogBox(this);
        starLineTimeLineModelList = new ArrayList<>();
        // The launching intent must carry "st_mrk_id" and "market_name"; toUpperCase is called
        // directly on the name.
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        starline_game_name.setText(getIntent().getStringExtra("market_name").toUpperCase()+" STARLINE GAME RATIO");
        starline_market_name.setText(getIntent().getStringExtra("market_name").toUpperCase()+" STARLINE");


        // Assumes a user is already stored, since its fields are read without a check.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        userid = user.getUserid();
        fname = user.getFname();
        lname = user.getLname();

        // Each of these five requests runs independently and fills its own TextView when it
        // returns, so they may finish in any order.
        getWalletAmount(uid,wallet_amounts);
        getMarketRate(single_digit_rate,"SingleDigit");
        getMarketRate(single_panna_rate,"SinglePanna");
        getMarketRate(double_panna_rate,"DoublePanna");
        getMarketRate(triple_panna_rate,"TriplePanna");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because getAllMarketsTiming shows its own
                // loader dialog instead.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()){
                    getAllMarketsTiming(st_mrk_id);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StarLineTimeLineActivity.this,NotificationActivity.class));
            }
        });

        wallets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StarLineTimeLineActivity.this, WalletActivity.class));
            }
        });

        startline_bid_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StarLineTimeLineActivity.this, StarLineHistoryActivity.class);
                // The bid and win history screens get the same market extras and differ only in
                // "option", "GamePlay" or "Win".
                intent.putExtra("market_name", getIntent().getStringExtra("market_name"));
                intent.putExtra("st_mrk_id", getIntent().getStringExtra("st_mrk_id"));
                intent.putExtra("option", "GamePlay");
                startActivity(intent);
            }
        });

        starline_win_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StarLineTimeLineActivity.this, StarLineHistoryActivity.class);
                intent.putExtra("market_name", getIntent().getStringExtra("market_name"));
                intent.putExtra("st_mrk_id", getIntent().getStringExtra("st_mrk_id"));
                intent.putExtra("option", "Win");
                startActivity(intent);
            }
        });

        starline_terms_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StarLineTimeLineActivity.this, StarLineTermsAndConditionActivity.class);
                intent.putExtra("market_name", getIntent().getStringExtra("market_name"));
                startActivity(intent);
            }
        });

    }

    /**
     * Fetches the rate for one game type and writes it into tv; for gameName "SinglePanna" and a
     * response "150" the label reads "*SinglePanna:- 1-150". On failure or an empty body the label
     * keeps its layout text.
     */
    private void getMarketRate(TextView tv,String gameName){
        NetworkClient.getmInstance().getApi().getGameRateByName(gameName).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    tv.setText("*"+gameName+":- 1-"+response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the timeline rows for marketId under a blocking loader, and both callbacks close the
     * loader so it cannot stay open.
     */
    private void getAllMarketsTiming(String marketId) {
        dialogBox.ShowLoader(true, true);
        NetworkClient.getmInstance().getApi().getAllStarLineResultDatas(marketId,Variables.app_id).enqueue(new Callback<StarLineTimeLineModelResponse>() {
            @Override
            public void onResponse(Call<StarLineTimeLineModelResponse> call, Response<StarLineTimeLineModelResponse> response) {
                dialogBox.CloseLoader();
                if (response.body() != null) {
                    // Empties the old list before the field is pointed at the newly returned one.
                    starLineTimeLineModelList.clear();
                    starLineTimeLineModelList = response.body().getStarLineResultModelList();
                    // A fresh adapter is built for each response, and the market name is passed
                    // through so rows can show it.
                    starLineMarketTimLineAdapter = new StarLineMarketTimLineAdapter(StarLineTimeLineActivity.this,starLineTimeLineModelList,getIntent().getStringExtra("market_name"));
                    recyclerView.setAdapter(starLineMarketTimLineAdapter);
                }
            }

            @Override
            public void onFailure(Call<StarLineTimeLineModelResponse> call, Throwable t) {
                dialogBox.CloseLoader();
            }
        });
    }

    @Override
    protected void onResume() {
        // Android calls onResume after onCreate, so this is where the timeline first loads; the
        // wallet is therefore requested twice on the first start and again each time the user
        // returns from the wallet or another screen.
        if (isInternetConnction()){
            getWalletAmount(uid,wallet_amounts);
            getAllMarketsTiming(st_mrk_id);
        }else {
            showNoNetworkConnection();
        }
        // super.onResume runs after the requests are queued; the calls are asynchronous, so no
        // view is touched before it returns.
        super.onResume();
    }

    /**
     * The wallet_amounts parameter shadows the field of the same name, but both refer to the same
     * view when called from this class.
     */
    private void getWalletAmount(int userId,TextView wallet_amounts) {
        NetworkClient.getmInstance().getApi().getWalletAmount(userId,Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // The response is parsed as a whole number, so "250" is stored as 250 and
                    // shown as "250"; the field keeps the latest value for use by the activity.
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    wallet_amounts.setText(String.valueOf(wallet_amount));
                }
            }

            // A failed wallet request leaves the previously shown balance unchanged.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }
}
