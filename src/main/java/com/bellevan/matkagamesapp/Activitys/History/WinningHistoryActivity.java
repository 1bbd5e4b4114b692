/*
 * Lists the user's winning bids for one market on one day. The market id and name come from the
 * launching intent, and the name appears in the title and is sent with each request. The date is
 * kept as dd-MM-yyyy text in select_date: it starts as today, can be changed through the date
 * picker and is read back by the search button. Every load goes through getAllBiddingHistory with
 * the status "Win", which fetches asynchronously and swaps in a new adapter. When offline, loads
 * are skipped and the no-network notice is shown.
 */
package com.bellevan.matkagamesapp.Activitys.History;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Adapter.BiddingAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Bidding.BiddingModel;
import com.bellevan.matkagamesapp.Model.Bidding.BiddingResultResponse;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinningHistoryActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView select_date, title;
    MaterialButton btn_search;
    BiddingAdapter biddingAdapter;
    List<BiddingModel> biddingModelList;
    User user;
    RelativeLayout go_back;

    DatePickerDialog.OnDateSetListener onDateSetListener;

    /**
     * Both values are read from the intent extras and are null if the launching intent did not
     * supply them. market_name is sent with every request.
     */
    String mrk_id, market_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_winning_history);

        mrk_id = getIntent().getStringExtra("mrk_id");
        market_name = getIntent().getStringExtra("market_name");

        recyclerView = findViewById(R.id.gameplay_recycler_view);
        select_date = findViewById(R.id.select_date);
        btn_search = findViewById(R.id.btn_search);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        biddingModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);
        user = SharedPrefrense.getmInstance(this).getUser();

        // String concatenation turns a null market_name into the text "null" in the title.
        title.setText(market_name + " Wining History");

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });


        // Today's date in the same dd-MM-yyyy shape that onDateSet produces.
        String dateNow = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        if(isInternetConnction()){
            // The fixed status "Win" is sent as the status value with each request from this
            // screen.
            getAllBiddingHistory(user.getUr_id(), dateNow, "Win");
        }else{
            showNoNetworkConnection();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once. A refresh reloads dateNow, the day captured
                // when the screen opened, not the date in select_date.
                swipeRefreshLayout.setRefreshing(false);
                if(isInternetConnction()){
                    getAllBiddingHistory(user.getUr_id(), dateNow, "Win");
                }else{
                    showNoNetworkConnection();
                }

            }
        });
        select_date.setText(dateNow);
        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // onDateSetListener is assigned further down in onCreate, before any click can
                // happen, so the dialog receives the assigned listener. The dialog opens on the
                // current day.
                DatePickerDialog dialog = new DatePickerDialog( WinningHistoryActivity.this, onDateSetListener, year,month,day);
                dialog.show();
            }
        });

        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Shifts the zero-based month, so index 8 becomes 9 and is then padded to "09". A
                // day of 5 likewise becomes "05".
                month +=1;

                String month_filter = "", day_filter = "";

                if(month > 9){
                    month_filter = String.valueOf(month);
                }else{
                    month_filter = "0" + month;
                }

                if(dayOfMonth > 9){
                    day_filter = String.valueOf(dayOfMonth);
                }else {
                    day_filter = "0" + dayOfMonth;
                }

                // Only the shown date changes here; the search button triggers the load.
                String date = day_filter + "-" + month_filter + "-"+year;
                select_date.setText(date);
            }
        };


        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dates = select_date.getText().toString();
                if (isInternetConnction()) {
                    // getAllBiddingHistory also calls ShowLoader, with different arguments. Either
                    // way, the response callbacks close the loader.
                    dialogBox.ShowLoader(false,false);
                    getAllBiddingHistory(user.getUr_id(), dates, "Win");
                }else{
                    showNoNetworkConnection();
                }
            }
        });

    }



    /**
     * Sends the stored user's id, the date, the status, market_name and Variables.app_id.
     */
    private void getAllBiddingHistory(int ur_id, String date, String status){
        dialogBox.ShowLoader(true,true);
        Call<BiddingResultResponse> listCall = NetworkClient.getmInstance().getApi()
                .getAllBidingHistory(String.valueOf(user.getUr_id()), date, status, market_name, Variables.app_id);

        listCall.enqueue(new Callback<BiddingResultResponse>() {
            @Override
            public void onResponse(Call<BiddingResultResponse> call, Response<BiddingResultResponse> response) {
                // The loader closes before the list is rebuilt. A null body leaves the cleared
                // list, so no rows are shown; otherwise the server's list replaces it.
                dialogBox.CloseLoader();
                biddingModelList.clear();
                if (response.body() != null) {
                    biddingModelList = response.body().getBiddingList();
                }
                // A fresh adapter is created for each response.
                biddingAdapter = new BiddingAdapter(WinningHistoryActivity.this, biddingModelList);
                recyclerView.setAdapter(biddingAdapter);
            }

            @Override
            public void onFailure(Call<BiddingResultResponse> call, Throwable t) {
                // On failure the loader closes and the previous rows remain on screen.
                dialogBox.CloseLoader();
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
