/*
 * Shows the user's bid history for one day and one market. The kind of history comes from the
 * "option" extra and the heading from the "title" extra. onCreate wires the views, loads market
 * names into the spinner and fetches today's entries. After that, the date field, market spinner
 * and search button feed getAllBiddingHistory, which puts a new list adapter in place with each
 * reply. Both network calls are asynchronous Retrofit calls, so the spinner and list fill in
 * whenever their replies arrive.
 */
package com.bellevan.matkagamesapp.Activitys.History;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.bellevan.matkagamesapp.Model.Markets.MarketNameResponse;
import com.bellevan.matkagamesapp.Model.Markets.MatketNameModel;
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

public class BiddingHistoryActivity extends BaseActivity {
    RecyclerView recyclerView;
    BiddingAdapter biddingAdapter;
    /**
     * Rows shown by the list. Each history reply swaps in the server's list, and a reply without a
     * body leaves the list empty.
     */
    List<BiddingModel> biddingModelList;
    DialogBox dialogBox;
    User user;
    String titles;
    String option;
    Spinner select_market;
    /**
     * marketModel holds the server's market records and marketlist holds the spinner labels. The
     * labels are the placeholder "Select Market" at index 0, then each market name in upper case,
     * in the same order as the records.
     */
    List<MatketNameModel> marketModel;
    List<String> marketlist;
    RelativeLayout go_back;
    String market_name;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView select_date,title;
    MaterialButton btn_search;
    /**
     * Assigned later in onCreate. The date field's click handler reads it only when the field is
     * tapped, and by then it has been assigned.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_history);
        titles = getIntent().getStringExtra("title");
        option = getIntent().getStringExtra("option");
        go_back = findViewById(R.id.go_back);
        select_market = findViewById(R.id.select_market);
        title = findViewById(R.id.title);
        marketModel = new ArrayList<>();
        marketlist = new ArrayList<>();
        // The placeholder is shown at once so getSelectedItem() already has a value before the
        // market request returns. The refresh and search handlers call toString() on that value.
        marketlist.add("Select Market");
        showInSpinner(select_market,marketlist);
        dialogBox = new DialogBox(BiddingHistoryActivity.this);
        title.setText(titles+" History");
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        recyclerView = findViewById(R.id.gameplay_recycler_view);
        select_date = findViewById(R.id.select_date);
        btn_search = findViewById(R.id.btn_search);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        biddingModelList = new ArrayList<>();
        dialogBox = new DialogBox(BiddingHistoryActivity.this);
        user = SharedPrefrense.getmInstance(this).getUser();
        // Today's date in the same dd-MM-yyyy form that onDateSet writes, so the search button
        // sends one format whichever way the field was filled.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date_n = dateFormat.format(new Date());

        if (isInternetConnction())
        {
            getAllMarket();
            // The first fetch sends the placeholder "Select Market" as the market filter, which
            // matches what the spinner shows before the markets load.
            getAllBiddingHistory(user.getUr_id(),date_n,option,"Select Market");
        }
        else
        {
            showNoNetworkConnection();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is stopped at once; the loader dialog shown by
                // getAllBiddingHistory shows progress instead.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction())
                {
                    // Refresh sends date_n, the date taken when the screen was created, together
                    // with whatever market is currently selected.
                    getAllBiddingHistory(user.getUr_id(),date_n,option,select_market.getSelectedItem().toString());
                }
                else
                {
                    showNoNetworkConnection();
                }
            }
        });

        select_date.setText(date_n);
        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current date each time, not on the date already in the
                // field.
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(BiddingHistoryActivity.this,onDateSetListener,year,month,day);
                datePickerDialog.show();
            }
        });

        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int date) {

                // picker months are zero-based
                month = month+1;
                String mmonth,mdate;

                // Pads to two digits so the text matches dd-MM-yyyy: month 3 becomes "03", and
                // month 11 stays "11". The day below is padded the same way.
                if (month>9){
                    mmonth = String.valueOf(month);
                }else {
                    mmonth = "0"+month;
                }

                if (date>9){
                    mdate = String.valueOf(date);
                }else {
                    mdate = "0"+date;
                }

                // Only the text changes here; nothing is fetched until the search button is
                // pressed.
                select_date.setText(mdate+"-"+mmonth+"-"+year);
            }
        };

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search sends the field's text as it is, plus the spinner label, which may be
                // the placeholder or an upper-cased market name.
                String mdate = select_date.getText().toString();
                String mmarket = select_market.getSelectedItem().toString();
                if (isInternetConnction())
                {
                    getAllBiddingHistory(user.getUr_id(),mdate,option,mmarket);
                }
                else
                {
                    showNoNetworkConnection();
                }
            }
        });
    }

    /**
     * Fetches the market names and rebuilds the spinner, re-adding the placeholder first so it
     * stays at index 0. A reply without a body leaves only the placeholder. A failed call leaves
     * the spinner as it was.
     */
    private void getAllMarket()
    {

        NetworkClient.getmInstance().getApi().getMarkets().enqueue(new Callback<MarketNameResponse>() {
            @Override
            public void onResponse(Call<MarketNameResponse> call, Response<MarketNameResponse> response) {
                marketModel.clear();
                marketlist.clear();
                marketlist.add("Select Market");
                if (response.body() != null) {
                    marketModel = response.body().getMarketListResponse();
                }
                for (int i=0;i<marketModel.size();i++)
                {
                    // toUpperCase() is called on each name, so every market record needs a
                    // non-null name.
                    marketlist.add(marketModel.get(i).getMarket_name().toUpperCase());
                }
                showInSpinner(select_market,marketlist);

            }

            @Override
            public void onFailure(Call<MarketNameResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Binds the labels to the spinner using the app's custom layouts for the closed item and for
     * the drop-down rows.
     */
    private void showInSpinner(Spinner spinner, List<String> spinnerList) {

        ArrayAdapter arrayAdapter = new ArrayAdapter(BiddingHistoryActivity.this, R.layout.custom_spinner, spinnerList);
        arrayAdapter.setDropDownViewResource(R.layout.custome_spinner_dropdown);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Shows the loader, then asks the server for entries of type mtype on mdate in market mmarket,
     * sending the app id with the request. The user id sent comes from user.getUr_id(). The result
     * goes into a fresh BiddingAdapter.
     */
    private void getAllBiddingHistory(int ur_id,String mdate,String mtype,String mmarket)
    {
        dialogBox.ShowLoader(true,true);
        NetworkClient.getmInstance().getApi().getAllBidingHistory(String.valueOf(user.getUr_id()),mdate,mtype,mmarket, Variables.app_id).enqueue(new Callback<BiddingResultResponse>() {
            @Override
            public void onResponse(Call<BiddingResultResponse> call, Response<BiddingResultResponse> response) {
                biddingModelList.clear();
                if (response.body() != null) {
                    biddingModelList = response.body().getBiddingList();
                }
                // A new adapter is built on every reply, so the list shows only the latest
                // response.
                biddingAdapter = new BiddingAdapter(BiddingHistoryActivity.this,biddingModelList);
                recyclerView.setAdapter(biddingAdapter);
                dialogBox.CloseLoader();
            }

            @Override
            public void onFailure(Call<BiddingResultResponse> call, Throwable t) {
                // On failure only the loader closes; the rows already shown stay in place.
                dialogBox.CloseLoader();
            }
        });
    }

}
