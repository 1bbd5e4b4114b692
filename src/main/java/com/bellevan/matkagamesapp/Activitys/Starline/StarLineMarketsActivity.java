/*
 * Lists all starline markets for the app id, fetching them each time the screen resumes or is
 * pulled to refresh. Each successful response replaces the list adapter with a new one over the
 * returned markets. A loader dialog stays up until the request completes or fails.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellevan.matkagamesapp.Adapter.Starline.StarLineMarketAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Starline.StarLineMarketModel;
import com.bellevan.matkagamesapp.Model.Starline.StarLineMarketModelResponse;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineMarketsActivity extends BaseActivity {

    RecyclerView recyclerView;
    List<StarLineMarketModel> starLineMarketModels;
    StarLineMarketAdapter starLineMarketAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout go_back;
    TextView title;
    String option;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_markets);

        recyclerView = findViewById(R.id.start_line_market_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        starLineMarketModels = new ArrayList<>();

        dialogBox = new DialogBox(this);

        // Fixed title; this screen reads no intent extras.
        title.setText("STARLINE GAMES");


        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 onBackPressed();
                 finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is dismissed immediately; the loader dialog covers the request
                // instead.
                swipeRefreshLayout.setRefreshing(false);
                // Requests the market list directly. If the call fails, onFailure closes the
                // loader and the old rows remain.
                getAllStarLineMarket();
            }
        });


    }

    @Override
    protected void onResume() {

        // Refetches on every resume, including the first display after onCreate, so onCreate
        // itself makes no request.
        getAllStarLineMarket();
        super.onResume();
    }




    /**
     * Requests all markets for Variables.app_id and, when a body arrives, binds a new adapter over
     * its market list. A null body keeps the current rows.
     */
    private void getAllStarLineMarket() {


        dialogBox.ShowLoader(true, true);

        NetworkClient.getmInstance().getApi().getAllStarLineMarkets(Variables.app_id)
                .enqueue(new Callback<StarLineMarketModelResponse>() {
                    @Override
                    public void onResponse(Call<StarLineMarketModelResponse> call, Response<StarLineMarketModelResponse> response) {
                        if (response.body() != null) {
                            // Clears the list the old adapter holds before the field is pointed at
                            // the response's list.
                            starLineMarketModels.clear();
                            starLineMarketModels = response.body().getStarLineMarketList();

                            starLineMarketAdapter = new StarLineMarketAdapter(StarLineMarketsActivity.this, starLineMarketModels);
                            recyclerView.setAdapter(starLineMarketAdapter);
                        }

                        dialogBox.CloseLoader();
                    }

                    @Override
                    public void onFailure(Call<StarLineMarketModelResponse> call, Throwable t) {
                        dialogBox.CloseLoader();
                    }
                });


    }


    @Override
    public boolean onSupportNavigateUp() {
        // Treats toolbar up navigation as a back press before the default up handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
