/*
 * Looks up the user's jackpot records, either bids or wins depending on the option extra, for a
 * chosen date and market time. In the shown caller that option is "GamePlay" or "Win". onResume
 * loads the market times into the spinner and requests today's records with the placeholder time
 * "Select Time". After that, the search button or a pull-to-refresh sends the date text and the
 * spinner's current label. The date picker writes dd-MM-yyyy into select_date and requests read it
 * back from there, so that view is the one holder of the chosen date. Each successful response
 * replaces the list and adapter.
 */
package com.bellevan.matkagamesapp.Activitys.Jackpot;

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
import com.bellevan.matkagamesapp.Adapter.Jackpot.JackpotHistoryAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotHistoryModel;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotHistoryModelResponse;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotTimeHistory;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotTimeHistoryResponse;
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

public class JackpotHistoryActivity extends BaseActivity {
    RelativeLayout go_back;
    TextView title,select_date;
    String option;
    Spinner select_time;
    MaterialButton btn_search;
    RecyclerView recyclerView;
    /**
     * The stored user's numeric id as a string, sent with every history request.
     */
    String ur_id;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by the response's own list on each successful history call rather than filled in
     * place.
     */
    List<JackpotHistoryModel> jackpotHistoryModelList;
    JackpotHistoryAdapter jackpotHistoryAdapter;
    /**
     * Holds the server's market times, which supply the spinner labels.
     */
    List<JackpotTimeHistory> jackpotTimeModelList;
    /**
     * Spinner labels: index 0 is always "Select Time", followed by the upper-cased show times in
     * server order.
     */
    List<String> jackpotModelList;
    /**
     * Assigned later in onCreate, but only read when the date view is clicked, so it is set by
     * then.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_history);
        option = getIntent().getStringExtra("option");
        ur_id = String.valueOf(SharedPrefrense.getmInstance(this).getUser().getUr_id());
        recyclerView = findViewById(R.id.bidding_history_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        select_date = findViewById(R.id.select_date);
        btn_search = findViewById(R.id.btn_search);
        select_time = findViewById(R.id.select_time);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);
        // Must exist before any history request, since getAllHistory shows and closes its loader.
        dialogBox = new DialogBox(this);
        jackpotHistoryModelList = new ArrayList<>();
        jackpotTimeModelList = new ArrayList<>();
        jackpotModelList = new ArrayList<>();
        // Seeding the placeholder keeps getSelectedItem non-null before the times arrive.
        jackpotModelList.add("Select Time");
        ShowInAdapter(select_time,jackpotModelList);
        title.setText("Jackpot" + " (" + option + ") "+ "History");
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        // Today's date in the same dd-MM-yyyy form the picker writes, so both paths send one
        // format.
        String selectDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        select_date.setText(selectDate);
        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today, not on the date already shown.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(JackpotHistoryActivity.this, onDateSetListener,
                        year,
                        month,
                        day);
                datePickerDialog.show();
            }
        });
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int current_year, int current_month, int current_day) {
                // DatePicker months are zero-based; current_month 2 becomes 3 and pads to "03",
                // and day 5 pads to "05", giving "05-03-" followed by the year.
                current_month = current_month + 1;
                String months = "";
                String days = "";
                if (current_month > 9) {
                    months = String.valueOf(current_month);
                } else {
                    months = "0" + current_month;
                }
                if (current_day > 9) {
                    days = String.valueOf(current_day);
                } else {
                    days = "0" + current_day;
                }
                String date = days + "-" + months + "-" + current_year;
                select_date.setText(date);

            }
        };
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the loader dialog in getAllHistory shows
                // progress instead.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()) {
                    String selctDate = select_date.getText().toString();
                    // This may still be the "Select Time" placeholder, which is sent as it stands.
                    String select_times = select_time.getSelectedItem().toString();
                    getAllHistory(ur_id, select_times, option, selctDate);
                } else {
                    showNoNetworkConnection();
                }
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selctDate = select_date.getText().toString();
                String select_times = select_time.getSelectedItem().toString();
                // Unlike pull-to-refresh, search sends the request without the connection check.
                getAllHistory(ur_id, select_times, option, selctDate);
            }
        });
    }

    /**
     * On success it rebuilds the labels and a new adapter, which puts the selection back on the
     * placeholder; on failure or a null body the earlier labels stay.
     */
    private void getAllTimes() {
        Call<JackpotTimeHistoryResponse> call = NetworkClient.getmInstance().getApi().getJackpotTimeHistory(Variables.app_id);
        call.enqueue(new Callback<JackpotTimeHistoryResponse>() {
            @Override
            public void onResponse(Call<JackpotTimeHistoryResponse> call, Response<JackpotTimeHistoryResponse> response) {
                if (response.body() != null) {
                    // clear empties the old list object before the field is pointed at the
                    // response's list.
                    jackpotTimeModelList.clear();
                    jackpotModelList.clear();
                    jackpotModelList.add("Select Time");
                    jackpotTimeModelList = response.body().getJackpotTimeHistoryList();
                    for (int i =0;i<jackpotTimeModelList.size();i++){
                        // The upper-cased label is also what later goes to the history request as
                        // the selected time.
                        jackpotModelList.add(jackpotTimeModelList.get(i).getShow_time().toUpperCase());
                    }
                    ShowInAdapter(select_time,jackpotModelList);
                }
            }
            @Override
            public void onFailure(Call<JackpotTimeHistoryResponse> call, Throwable t) {

            }
        });
    }
    /**
     * Builds a fresh adapter on every call, using the app's own item and dropdown layouts.
     */
    private void ShowInAdapter(Spinner select_time, List<String> jackpotModelList) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(JackpotHistoryActivity.this,R.layout.custom_spinner,jackpotModelList);
        arrayAdapter.setDropDownViewResource(R.layout.custome_spinner_dropdown);
        select_time.setAdapter(arrayAdapter);
    }
    private void getAllHistory(String ur_id, String select_times, String option, String selctDate) {
        // The loader is closed in both callbacks, so it does not stay up after a failed request.
        dialogBox.ShowLoader(true, true);
        Call<JackpotHistoryModelResponse> call = NetworkClient.getmInstance().getApi().getJackpotHistory(ur_id,select_times,option,selctDate,Variables.app_id);
        call.enqueue(new Callback<JackpotHistoryModelResponse>() {
            @Override
            public void onResponse(Call<JackpotHistoryModelResponse> call, Response<JackpotHistoryModelResponse> response) {
                dialogBox.CloseLoader();
                // A null body leaves the list and adapter from the last success on screen.
                if (response.body() != null) {
                    jackpotHistoryModelList.clear();
                    jackpotHistoryModelList = response.body().getHistoryModelList();
                    jackpotHistoryAdapter = new JackpotHistoryAdapter(JackpotHistoryActivity.this, jackpotHistoryModelList);
                    recyclerView.setAdapter(jackpotHistoryAdapter);
                }
            }

            @Override
            public void onFailure(Call<JackpotHistoryModelResponse> call, Throwable t) {
                dialogBox.CloseLoader();
            }
        });
    }
    /**
     * Runs on every return to the screen, reloading times and today's records; the date view keeps
     * whatever date it showed.
     */
    @Override
    protected void onResume() {
        if (isInternetConnction()) {
            getAllTimes();
            String selctDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            String select_times = "Select Time";
            getAllHistory(ur_id, select_times, option, selctDate);
        } else {
            showNoNetworkConnection();
        }
        super.onResume();
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
