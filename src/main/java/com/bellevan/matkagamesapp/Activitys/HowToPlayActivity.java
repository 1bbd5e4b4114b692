/*
 * Shows a video link fetched from the server in a text view and opens it with an ACTION_VIEW
 * intent when tapped.
 */
package com.bellevan.matkagamesapp.Activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HowToPlayActivity extends BaseActivity {

    RelativeLayout go_back;
    TextView title, youtube_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);

        dialogBox = new DialogBox(HowToPlayActivity.this);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);
        youtube_link = findViewById(R.id.youtube_link);
        title.setText("How To Play");

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        youtube_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is whatever the text view holds at tap time, so before the fetch
                // returns or after a failure it is the layout's initial text.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtube_link.getText().toString())));
            }
        });

        // Offline, the link is not fetched and a no-connection notice is shown instead.
        if (isInternetConnction())
            getYouTubeLink();
        else
            showNoNetworkConnection();
    }

    private void getYouTubeLink() {
        dialogBox.ShowLoader(false, false);
        // Variables.app_id is sent with the request; the response string itself is used as the
        // link.
        NetworkClient.getmInstance().getApi().getYouTubeLink(Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                dialogBox.CloseLoader();
                if (response.body() != null) {
                    youtube_link.setText(response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Network Issue Please try again !", "error");
            }
        });
    }
}
