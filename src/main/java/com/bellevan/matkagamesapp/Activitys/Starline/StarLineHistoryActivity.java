/*
 * Shows a user's starline bid or win history for one market, filtered by a date and a draw time.
 * onCreate reads the market id, mode and name from the intent, wires the views and seeds the time
 * spinner with a "Select Time" placeholder. onResume then loads the market's draw times into the
 * spinner and fetches today's history using the placeholder as the time. The search button and
 * pull-to-refresh resend the query with whatever date text and spinner item are shown. Both
 * requests are asynchronous, and each replaces the spinner or list adapter when its response
 * arrives.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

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
import com.bellevan.matkagamesapp.Adapter.Starline.StarLineHistoryAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Starline.StarLineHistoryModel;
import com.bellevan.matkagamesapp.Model.Starline.StarLineHistoryModelResponse;
import com.bellevan.matkagamesapp.Model.Starline.StarLineMarketModel;
import com.bellevan.matkagamesapp.Model.Starline.StarLineTimeLineModel;
import com.bellevan.matkagamesapp.Model.Starline.StarLineTimeLineModelResponse;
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

public class StarLineHistoryActivity extends BaseActivity {


    TextView select_date, title;
    Spinner select_time;
    MaterialButton btn_search;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout go_back;
    List<StarLineHistoryModel> starLineHistoryModelList;
    List<StarLineMarketModel> starLineMarketModels;
    List<StarLineTimeLineModel> starlineMarketTimeModelList;
    StarLineHistoryAdapter starLineHistoryAdapter;
    /**
     * Mode from the intent. "GamePlay" selects the playing-history title and any other value
     * selects the winning-history title; the value is also passed unchanged to the history
     * request.
     */
    String option;
    /**
     * User id from stored preferences, converted to a string for the request.
     */
    String ur_id;
    String st_mrk_id;
    /**
     * Assigned later in onCreate. The date click listener reads this field only when tapped, and
     * by then it is set.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener;
    List<String> starLineMarketList;
    /**
     * Labels shown in the time spinner. Index 0 is always the "Select Time" placeholder, so the
     * spinner has a selected item before any times load.
     */
    List<String> starLineMarketTimeList;
    String market_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_history);

        option = getIntent().getStringExtra("option");
        market_name = getIntent().getStringExtra("market_name");
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        ur_id = String.valueOf(SharedPrefrense.getmInstance(this).getUser().getUr_id());

        recyclerView = findViewById(R.id.bidding_history_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        select_date = findViewById(R.id.select_date);
        btn_search = findViewById(R.id.btn_search);
        select_time = findViewById(R.id.select_time);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);

        dialogBox = new DialogBox(StarLineHistoryActivity.this);
        starLineHistoryModelList = new ArrayList<>();
        starLineMarketModels = new ArrayList<>();
        starlineMarketTimeModelList = new ArrayList<>();
        starLineMarketList = new ArrayList<>();
        starLineMarketTimeList = new ArrayList<>();
        // The placeholder keeps getSelectedItem non-null for search and refresh, even if the time
        // request never succeeds.
        starLineMarketTimeList.add("Select Time");
        ShowInSpinner(select_time, starLineMarketTimeList);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        if (option.equals("GamePlay"))
            title.setText(market_name.toUpperCase() + " PLAYING HISTORY");
        else
            title.setText(market_name.toUpperCase() + " STARLINE WINING HISTORY");

        // Today's date in the same day-month-year pattern the picker writes, so the request date
        // has one format however it was set.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(new Date());

        select_date.setText(formattedDate);

        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date currently shown.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(StarLineHistoryActivity.this,
                        onDateSetListener, year, month, day);
                datePickerDialog.show();

            }
        });

        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfmont) {

                // DatePicker months are zero-based, so index 2 becomes 3 before formatting.
                month = month + 1;

                String month_val, date_val;

                // Pads month and day to two digits: month 3 gives "03" and day 5 gives "05",
                // matching the dd-MM-yyyy text set earlier.
                if (month > 9)
                    month_val = String.valueOf(month);
                else
                    month_val = "0" + month;

                if (dayOfmont > 9)
                    date_val = String.valueOf(dayOfmont);
                else
                    date_val = "0" + dayOfmont;

                String date = date_val + "-" + month_val + "-" + year;

                select_date.setText(date);

            }
        };

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is hidden at once because the request is asynchronous and nothing
                // else clears it.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()) {
                    String date = select_date.getText().toString();
                    // This may be the "Select Time" placeholder, which is then sent to the server
                    // as the time.
                    String time = select_time.getSelectedItem().toString();
                    getAllHistory(ur_id, st_mrk_id, time, option, date);

                } else
                    showNoNetworkConnection();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the shown date text and spinner label and sends them as they are.
                String date = select_date.getText().toString();
                String time = select_time.getSelectedItem().toString();
                getAllHistory(ur_id, st_mrk_id, time, option, date);

            }
        });



    }


    /**
     * Requests history for the given user, market, time, mode and date, and on success binds a
     * fresh adapter over the returned list. A failed call leaves the current list on screen.
     */
    private void getAllHistory(String ur_id, String st_mrk_id, String time, String option, String date) {

        NetworkClient.getmInstance().getApi().getStarLineHistory(ur_id, st_mrk_id, time, option, date, Variables.app_id)
                .enqueue(new Callback<StarLineHistoryModelResponse>() {
                    @Override
                    public void onResponse(Call<StarLineHistoryModelResponse> call, Response<StarLineHistoryModelResponse> response) {

                        // When the body is null, the cleared list stays empty, so the screen shows
                        // no rows rather than the previous results.
                        starLineHistoryModelList.clear();

                        if (response.body() != null) {
                            // The field now points at the response's list, so the next clear()
                            // empties that list.
                            starLineHistoryModelList = response.body().getHistoryModelList();
                        }

                        starLineHistoryAdapter = new StarLineHistoryAdapter(StarLineHistoryActivity.this, starLineHistoryModelList);

                        recyclerView.setAdapter(starLineHistoryAdapter);


                    }

                    @Override
                    public void onFailure(Call<StarLineHistoryModelResponse> call, Throwable t) {

                    }
                });

    }

    @Override
    protected void onResume() {

        // Loads the spinner times and today's history in parallel; their responses may arrive in
        // either order.
        if (isInternetConnction())
        {

            getStarlineMarketTime();

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String formattedDate = df.format(new Date());

            // Sends the placeholder label as the time and always today as the date. Returning to
            // the screen therefore lists today's history even if another date is shown in the date
            // field.
            getAllHistory(ur_id, st_mrk_id, "Select Time", option, formattedDate);
        }
        else
            showNoNetworkConnection();


        super.onResume();
    }


    /**
     * Fetches the market's draw times and rebuilds the spinner labels: the placeholder first, then
     * each time's show_time in upper case. On failure the spinner keeps its current labels.
     */
    private void getStarlineMarketTime() {

        NetworkClient.getmInstance().getApi().getAllStarLineResultDatas(st_mrk_id,Variables.app_id)
                .enqueue(new Callback<StarLineTimeLineModelResponse>() {
                    @Override
                    public void onResponse(Call<StarLineTimeLineModelResponse> call, Response<StarLineTimeLineModelResponse> response) {
                        starlineMarketTimeModelList.clear();
                        // This is the list bound to the current spinner adapter. The new adapter
                        // set below resets the selection to the placeholder.
                        starLineMarketTimeList.clear();

                        starLineMarketTimeList.add("Select Time");

                        if (response.body() != null) {
                            // A null body leaves the model list empty, so only the placeholder
                            // remains.
                            starlineMarketTimeModelList = response.body().getStarLineResultModelList();
                        }

                        for (int i = 0; i < starlineMarketTimeModelList.size(); i++) {
                            starLineMarketTimeList.add(starlineMarketTimeModelList.get(i).getShow_time().toUpperCase());
                        }
                        ShowInSpinner(select_time, starLineMarketTimeList);

                    }

                    @Override
                    public void onFailure(Call<StarLineTimeLineModelResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Binds the labels to the spinner using the custom closed-row and dropdown-row layouts. Each
     * call replaces the previous adapter.
     */
    private void ShowInSpinner(Spinner spinner, List<String> list) {
        ArrayAdapter<String> dataAdapter
                = new ArrayAdapter<String>(this,
                R.layout.custom_spinner,
                list);
        dataAdapter
                .setDropDownViewResource(
                        R.layout.custome_spinner_dropdown);
        spinner.setAdapter(dataAdapter);
    }
}
