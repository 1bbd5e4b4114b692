/*
 * Shows the Starline rules for the market named in the intent: a heading and description built
 * from that name, one line per game type with a rate fetched from the server, and a closing
 * notice. Each of the four rate requests runs on its own and writes into its own text view as it
 * returns, so they can appear in any order, and a failed or empty response leaves that view
 * unchanged.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineTermsAndConditionActivity extends AppCompatActivity {

    //Variables
    String market_name;

    //TextView
    TextView title, single_digit, single_panna, double_panna, titles, title_desc, triple_panna, notice;
    RelativeLayout go_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_terms_and_condition);

        title = findViewById(R.id.title);
        title_desc = findViewById(R.id.title_desc);
        single_digit = findViewById(R.id.single_digit);
        single_panna = findViewById(R.id.single_panna);
        double_panna = findViewById(R.id.double_panna);
        triple_panna = findViewById(R.id.triple_panna);
        notice = findViewById(R.id.notice);
        go_back = findViewById(R.id.go_back);
        titles = findViewById(R.id.title);

        // market_name must be present, since toUpperCase is called on it directly below.
        market_name = getIntent().getStringExtra("market_name");

        // Overwritten below by the fuller heading; titles is bound to this same view.
        title.setText(market_name.toUpperCase() + " TERMS AND CONDITION");

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        title.setText(market_name.toUpperCase() + " STARLINE TERMS AND CONDITION");
        title_desc.setText(market_name.toUpperCase() + " Starline will Run Every Day From Monday to Sunday There is No Jodi(Bracket) Game In " + market_name.toUpperCase() + " Starline You can play bet in single ank and panna only below are game ratio details.");

        // The second argument is both the name sent to getGameRateByName and the label shown.
        getMarketRate(single_digit,"SingleDigit");
        getMarketRate(single_panna,"SinglePanna");
        getMarketRate(double_panna,"DoublePanna");
        getMarketRate(triple_panna,"TriplePanna");

        notice.setText(" You can check the my " + market_name.toUpperCase() + " starline bid history and result history from the dashboard");


    }

    /**
     * Handles the action bar's up arrow the same way as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    //Market Rate
    private void getMarketRate(TextView textView, String name) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getGameRateByName(name);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // For example, name SinglePanna with a response of 150 shows *SinglePanna:-
                    // 1-150.
                    textView.setText("*"+ name +":- 1-" + response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }
}
