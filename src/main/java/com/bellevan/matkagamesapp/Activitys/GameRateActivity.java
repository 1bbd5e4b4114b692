/*
 * Shows the game rate list: when connected it fetches the rates behind a loader and hands the
 * returned list to a GameRateAdapter.
 */
package com.bellevan.matkagamesapp.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Adapter.GameRateAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.GameRateResponse;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRateActivity extends BaseActivity {

    RecyclerView recyclerView;
    RelativeLayout go_back;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rate);

        recyclerView = findViewById(R.id.game_rate_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // dialogBox is inherited from BaseActivity and must exist before getGameRate shows the
        // loader.
        dialogBox = new DialogBox(GameRateActivity.this);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);
        title.setText("Game Rates");

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        // Offline, no request is made, the list stays empty and a no-connection notice is shown.
        if (isInternetConnction())
            getGameRate();
        else
            showNoNetworkConnection();
    }

    private void getGameRate() {
        dialogBox.ShowLoader(false, false);
        NetworkClient.getmInstance().getApi().getGameRate().enqueue(new Callback<GameRateResponse>() {
            @Override
            public void onResponse(Call<GameRateResponse> call, Response<GameRateResponse> response) {
                // The loader is closed first on both paths. A response with no body leaves the
                // list empty without a message, while a failed call shows a network error.
                dialogBox.CloseLoader();
                if (response.body() != null) {
                    recyclerView.setAdapter(new GameRateAdapter(GameRateActivity.this, response.body().getGameRateList()));
                }
            }

            @Override
            public void onFailure(Call<GameRateResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Network Issue Please try again !", "error");
            }
        });
    }
}
