/*
 * Lists the draw times of one starline market, identified by the market id in the intent. onCreate
 * reads the intent and wires the title, back button and pull-to-refresh. onResume and each refresh
 * request the times and show them through a list adapter, which also receives the intent's mode
 * and market name. A loader dialog covers each request until it completes or fails.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellevan.matkagamesapp.Adapter.Starline.StarLineMarketTimesAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Starline.StarLineTimeLineModel;
import com.bellevan.matkagamesapp.Model.Starline.StarLineTimeLineModelResponse;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineMarketTimesActivity extends BaseActivity {


    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout go_back;
    List<StarLineTimeLineModel> starLineTimeLineModelList;
    StarLineMarketTimesAdapter starLineMarketTimesAdapter;
    String option, st_mrk_id,market_name;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_market_times);

        recyclerView = findViewById(R.id.market_times_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dialogBox = new DialogBox(this);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);

        option = getIntent().getStringExtra("option");
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        market_name = getIntent().getStringExtra("market_name");

        starLineTimeLineModelList = new ArrayList<>();

        // The title is the upper-cased market name followed by " STARLINE".
        title.setText(getIntent().getStringExtra("market_name").toUpperCase() + " STARLINE");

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
                // Hides the refresh indicator at once; the loader dialog shows progress instead.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction())
                    getAllMarketsTiming(st_mrk_id);
                else
                    showNoNetworkConnection();
            }
        });


    }


    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the times are refetched each time it becomes
        // visible.
        if (isInternetConnction())
            getAllMarketsTiming(st_mrk_id);
        else
            showNoNetworkConnection();
        super.onResume();
    }

    /**
     * Fetches the market's times and replaces the adapter. A null body keeps the previous rows,
     * and the loader closes on both success and failure.
     */
    private void getAllMarketsTiming(String stMrkId) {

        dialogBox.ShowLoader(true,true);

        NetworkClient.getmInstance().getApi().getAllStarLineResultDatas(stMrkId,Variables.app_id)
                .enqueue(new Callback<StarLineTimeLineModelResponse>() {
                    @Override
                    public void onResponse(Call<StarLineTimeLineModelResponse> call, Response<StarLineTimeLineModelResponse> response) {

                        if (response.body() != null) {
                            starLineTimeLineModelList.clear();

                            starLineTimeLineModelList = response.body().getStarLineResultModelList();

                            starLineMarketTimesAdapter = new StarLineMarketTimesAdapter(StarLineMarketTimesActivity.this,
                                    starLineTimeLineModelList,getIntent().getStringExtra("option"),getIntent().getStringExtra("market_name"));

                            recyclerView.setAdapter(starLineMarketTimesAdapter);
                        }

                        dialogBox.CloseLoader();

                    }

                    @Override
                    public void onFailure(Call<StarLineTimeLineModelResponse> call, Throwable t) {
                        dialogBox.CloseLoader();
                    }
                });

    }


    /**
     * Treats toolbar up navigation as a back press before the default up handling runs.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
