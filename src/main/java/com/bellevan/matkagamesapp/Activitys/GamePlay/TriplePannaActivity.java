/*
 * Runs a betting screen for triple-panna numbers. The user picks a play date, an Open or Close
 * session, a number and a point amount, and each entry is checked against a locally held wallet
 * balance. Valid entries go into an in-memory cart shown in a RecyclerView, and the whole cart is
 * sent in one network call. Wallet balance and play dates load from the API asynchronously. A
 * background thread checks the clock once a second and blocks the screen with a dialog once the
 * market time has passed. Points are moved between wallet_amount and dumyWalletAmount as entries
 * are tried, then reconciled against the cart total.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Adapter.Cart.CartAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Cart.CartModel;
import com.bellevan.matkagamesapp.Model.DateResponse;
import com.bellevan.matkagamesapp.Model.NumbersModel;
import com.bellevan.matkagamesapp.Model.PlayDateModel;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.CartListner;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TriplePannaActivity extends BaseActivity implements CartListner {
    RecyclerView recyclerView;
    RelativeLayout wallets,go_back,title_section;
    TextView play_date, game_type;
    TextView title, wallet_amount_tv;
    EditText point;
    MaterialButton add_btn, submit_btn;
    AutoCompleteTextView single_digit;
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat, mrk_id, openDateTime, closeDateTime, game_types, newgame_types;
    String market_names;
    List<CartModel> cartModelList;
    CartAdapter cartAdapter;
    DialogBox dialogBox;
    User user;
    int wallet_amount=0;
    int uid;
    Thread thread;
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    List<PlayDateModel> playDateModelList;
    /**
     * Points taken from wallet_amount by checkBalance; UpdateDummyWallet brings this back to equal
     * total_play_amount, keeping wallet_amount plus this value constant.
     */
    int dumyWalletAmount=0;
    LinearLayout title_bar;
    /**
     * Sum of the point values of all cart entries, recomputed from cartModelList on every
     * UpdateCartData call.
     */
    int total_play_amount=0;
    /**
     * Valid numbers used by isDigitExist. The list below holds the same values for the dropdown
     * adapter, mixing Integer values with the String "000", hence its Object type.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triple_panna);
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Views must be bound here before title, go_back and the other widgets are used further
        // down.
        Inits();
        cartModelList = new ArrayList<>();
        playDateModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);

        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        user = SharedPrefrense.getmInstance(this).getUser();
        // getUser must return a stored user, otherwise getUr_id throws a NullPointerException and
        // the screen cannot open.
        uid = user.getUr_id();


        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");

        // Both the market_name and gameName extras must be present, since toUpperCase is called on
        // them directly.
        title.setText(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        // Starts with an empty cart and zero total, so the submit check sees nothing to play.
        cleareListAndAmount();
        // Getting current user Wallet Amount
        getWalletAmount(uid);
        // Any value other than "show" only caches the dates, so a later tap on the date field can
        // open the picker without waiting for the network.
        getPlayDates(mrk_id,game_types,"unshow");
        // Checking Close And Open Time  using Thread
        checkMarketStatus(openDateTime, closeDateTime, game_types);
        // The number list must be filled before the adapter is built on it, so the dropdown has
        // its items from the start.
        getTriplePannaNumbers();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, numbers);
        single_digit.setAdapter(adapter);

        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(TriplePannaActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close = dialog.findViewById(R.id.close);
                // The Open choice appears only when newgame_types is "both". For example, with
                // game_types "close" and the first date chosen, only Close can be picked.
                if (!newgame_types.equals("both")){
                    open.setVisibility(View.GONE);
                }
                open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game_type.setText("Open");
                        dialog.dismiss();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game_type.setText("Close");
                        dialog.dismiss();
                    }
                });
            }
        });

        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetConnction()) {
                    // Cached dates are reused. If none are loaded yet, they are fetched with
                    // "show", so the picker opens once the response arrives.
                    if (playDateModelList.size()>0){
                        showSpinnerPayDate(playDateModelList);
                    }
                    else {
                        getPlayDates(mrk_id,game_types,"show");
                    }

                } else {
                    showNoNetworkConnection();
                }
            }
        });

        // Add Button To Add Data, Which Data You Pass
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String DateValue = play_date.getText().toString();
                String GameTypeValue = game_type.getText().toString();
                String triple_pannaValue = single_digit.getText().toString();
                String pointValue = point.getText().toString();

                // The placeholder texts are compared literally, so they must match the initial
                // text the layout and showSpinnerPayDate put in these fields.
                if (DateValue.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                }
                else if (GameTypeValue.equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Please Select Game Type", "error");
                }
                else if (triple_pannaValue.equals("")) {
                    single_digit.setError("Triple Panna Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }
                else if (pointValue.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else if (checkBalance(pointValue)) {
                    if (isInternetConnction()){
                        if (Integer.parseInt(pointValue)>=10){
                            if (isDigitExist(triple_pannaValue)){
                                // On success no refund is made; UpdateCartData counts the new
                                // entry in the total, so the reserved points stay reserved.
                                InsertDataTmpData(DateValue,GameTypeValue,triple_pannaValue,pointValue,uid,mrk_id,"triplePanna");
                            }
                            else {
                                UpdateDummyWallet(total_play_amount);
                                single_digit.setError("Invalid Triple Panna !");
                                single_digit.requestFocus();
                                single_digit.setFocusable(true);
                            }
                        }
                        else {
                            UpdateDummyWallet(total_play_amount);
                            point.setError("Minimum 10 Rs Play !");
                            point.requestFocus();
                            point.setFocusable(true);
                        }
                    }
                    else {
                        UpdateDummyWallet(total_play_amount);
                        showNoNetworkConnection();
                    }
                }
                else {
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                }
            }
        });

        // Submitting Bid
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-zero total means the cart holds at least one entry, since every entry
                // needs at least 10 points.
                if (total_play_amount!=0){
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    }
                    else {
                        showNoNetworkConnection();
                    }
                }
                else {
                    dialogBox.ShowDialogBox("Please Play Games !", "error");
                }

            }
        });

    }

    /**
     * Loads the selectable play dates for the market and session type. When show is "show", the
     * date picker opens once they arrive.
     */
    private void getPlayDates(String mrk_id, String game_types,String show) {
        Call<DateResponse> call= NetworkClient.getmInstance().getApi().getPlayDate(mrk_id,game_types);
        call.enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body()!=null){
                    playDateModelList.clear();
                    // The old list is cleared and then replaced by the response's list. If the
                    // call fails, the previous list is kept, and a later tap with an empty list
                    // retries the fetch.
                    playDateModelList = response.body().getPlayDate();
                    if (show.equals("show")) {
                        showSpinnerPayDate(playDateModelList);
                    }
                }
            }

            @Override
            public void onFailure(Call<DateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Returns true only on an exact string match with a generated number, so input with spaces or
     * extra digits is rejected.
     */
    private boolean isDigitExist(String triple_pannaValue) {
        for (int i=0;i<numbersModelList.size();i++){
            if (numbersModelList.get(i).getNum().equals(triple_pannaValue)){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the valid numbers. Each value from 100 to 999 is kept only when all three digits are
     * equal: 333 passes, 334 fails. That gives nine numbers, plus "000" added last, for ten in
     * total.
     */
    private void getTriplePannaNumbers() {
        // Only numbersModelList is cleared here; numbers keeps whatever it already holds.
        numbersModelList.clear();
        for (int i = 100; i < 1000; i++) {
            String number = i + "";
            String first_value = String.valueOf(number.charAt(0));
            String second_value = String.valueOf(number.charAt(1));
            String third_value = String.valueOf(number.charAt(2));
            if (first_value.equals(second_value) && first_value.equals(third_value)) {
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                numbers.add(i);
            }
        }
        numbersModelList.add(new NumbersModel("000", "000", "s"));
        // Added as a String because the int 0 would show as "0" rather than "000".
        numbers.add("000");
        Log.d("Num",""+numbers.size());
    }

    /**
     * Sends the full cart in one request while a loader is shown. Only a response of "success"
     * clears the cart.
     */
    private void PlayGames(final int uid) {
        dialogBox.ShowLoader(false, false);
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body()!=null && response.body().getResponse().equals("success")){
                    // After the cart is cleared, UpdateCartData sees a total of 0 and hands the
                    // whole reserve back to wallet_amount. The wallet fetch queued just before
                    // then overwrites it with the server value when its response arrives.
                    cartModelList.clear();
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !", "success");
                }
                else {
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");
                }


            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                Log.d("Error:", t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");

            }
        });
    }

    /**
     * Shows up to four dates in fixed rows. Rows beyond the list size are hidden, and any dates
     * after the fourth are not offered.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {
        final List<String> playDateList = new ArrayList<>();
        final List<String> playDayList = new ArrayList<>();
        for (int i=0;i<playDateModelList.size();i++){
            playDateList.add(playDateModelList.get(i).getDate());
            playDayList.add(playDateModelList.get(i).getDay());
        }
        Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LinearLayout d_first_row, d_second_row, d_third_row, d_fourth_row;
        TextView d_first, d_second, d_third, d_fourth, d_first_day, d_second_day, d_third_day, d_fourth_day;

        d_first_row = dialog.findViewById(R.id.d_first_row);
        d_second_row = dialog.findViewById(R.id.d_second_row);
        d_third_row = dialog.findViewById(R.id.d_third_row);
        d_fourth_row = dialog.findViewById(R.id.d_fourth_row);

        d_first = dialog.findViewById(R.id.d_first);
        d_second = dialog.findViewById(R.id.d_second);
        d_third = dialog.findViewById(R.id.d_third);
        d_fourth = dialog.findViewById(R.id.d_fourth);
        d_first_day = dialog.findViewById(R.id.d_first_day);
        d_second_day = dialog.findViewById(R.id.d_second_day);
        d_third_day = dialog.findViewById(R.id.d_third_day);
        d_fourth_day = dialog.findViewById(R.id.d_fourth_day);

        if (playDateList.size()>0) {
            d_first.setText(playDateList.get(0));
            d_first_day.setText(playDayList.get(0));
        } else {
            d_first_row.setVisibility(View.GONE);
        }

        if (playDateList.size()>1) {
            d_second.setText(playDateList.get(1));
            d_second_day.setText(playDayList.get(1));
        } else {
            d_second_row.setVisibility(View.GONE);
        }

        if (playDateList.size()>2) {
            d_third.setText(playDateList.get(2));
            d_third_day.setText(playDayList.get(2));
        } else {
            d_third_row.setVisibility(View.GONE);
        }

        if (playDateList.size()>3) {
            d_fourth.setText(playDateList.get(3));
            d_fourth_day.setText(playDayList.get(3));
        } else {
            d_fourth_row.setVisibility(View.GONE);
        }

        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the first date restores the market's own session type. Every later date
                // sets "both", so Open can be chosen for future days.
                newgame_types = game_types;
                play_date.setText(playDateList.get(0));
                dialog.dismiss();
            }
        });

        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(1));
                dialog.dismiss();
            }
        });

        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(2));
                dialog.dismiss();
            }
        });

        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(3));
                dialog.dismiss();
            }
        });
        // Clears the session choice after each date picker opens, because the allowed sessions can
        // change with the chosen date.
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Returns the date shifted by days from now, formatted with dateFormat in the default time
     * zone. For example, days = 1 gives tomorrow's date.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Starts a thread that wakes each second and posts a time check to the UI thread. For "both"
     * the cutoff is the open time, otherwise the close time. Crossing it by even one second shows
     * the market-closed dialog.
     */
    private void checkMarketStatus(final String openDateTime, final String closeDateTime, final String game_types) {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt during sleep throws InterruptedException and ends the loop. An
                    // interrupt between sleeps is caught by this check.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The current time is formatted and parsed back with the same
                                // pattern, so it is compared at whole-second precision in the same
                                // form as the market times.
                                String curDateString = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    // On a parse failure, the Date fields keep their previous
                                    // values, which start as the time the activity was created.
                                    curDate = formatter.parse(curDateString);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                if (game_types.equals("both")) {
                                    if (curDate.getTime() > openDateTimes.getTime()) {
                                        showCloseMarketDiloagbox();
                                    }
                                } else {
                                    if (curDate.getTime() > closeDateTimes.getTime()) {
                                        showCloseMarketDiloagbox();
                                    }
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                } catch (Exception e) {
                    // Any other failure is shown as a toast, posted to the UI thread because Toast
                    // needs it.
                    runOnUiThread(() -> Toast.makeText(TriplePannaActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show());
                }
            }
        };
        thread.start();
    }

    /**
     * Interrupts the checker first so it queues no further checks, then shows a dialog that is not
     * dismissed by touches outside it. Its OK button leaves the screen.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        // Market closed warning dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * When the wallet covers the points, they move from wallet_amount to dumyWalletAmount and true
     * is returned. Otherwise nothing changes; for example, wallet 50 with 60 points returns false.
     */
    private boolean checkBalance(String pointValue) {
        if (wallet_amount>=Integer.parseInt(pointValue)){
            wallet_amount = wallet_amount-Integer.parseInt(pointValue);
            dumyWalletAmount = dumyWalletAmount+Integer.parseInt(pointValue);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Moves the difference between the reserve and the cart total back into the wallet, so
     * afterwards dumyWalletAmount equals total_play_amount. For example, a reserve of 35 and a
     * total of 20 give a difference of 15, so the wallet gains 15 and the reserve becomes 20.
     */
    private void UpdateDummyWallet(int total_play_amount) {
        if (dumyWalletAmount!=total_play_amount){
            int difference = dumyWalletAmount - total_play_amount;
            wallet_amount += difference;
            dumyWalletAmount -= difference;
        }
    }


    private void InsertDataTmpData(String dateValue, String gameTypeValue, String triple_pannaValue, String pointValue, int uid, String mrk_id, String kind) {
        // Each entry is stamped with the local time of day when it was added.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // The constant "5" and the four empty strings are passed as they stand; kind is stored
        // with the entry.
        cartModelList.add(new CartModel(String.valueOf(uid),mrk_id,"5",triple_pannaValue,"","","","",gameTypeValue,kind,pointValue,dateValue,time));
        UpdateCartData();
    }

    /**
     * Rebuilds the adapter on each change, recomputes the total from the entries' point strings,
     * labels the button, reconciles the reserve and clears the inputs for the next entry. For
     * example, entries of 10 and 25 give "SUBMIT BID (35)".
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(this,cartModelList,String.valueOf(uid),"triplePanna",this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        for (int i=0;i<cartModelList.size();i++){
            total_play_amount = total_play_amount+Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount!=0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }
        else {
            submit_btn.setText("SUBMIT BID");
        }

        UpdateDummyWallet(total_play_amount);
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    /**
     * The number field is bound to the triple_panna view but kept in a field named single_digit.
     */
    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        single_digit = findViewById(R.id.triple_panna);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
        title = findViewById(R.id.title);
        go_back = findViewById(R.id.go_back);
        wallet_amount_tv = findViewById(R.id.wallet_amount);
        title_section = findViewById(R.id.title_section);
        wallets = findViewById(R.id.wallets);
        title_bar = findViewById(R.id.title_bar);
    }

    @Override
    protected void onStart() {
        // Refreshes the balance each time the screen becomes visible. The response sets
        // wallet_amount to the server value as it is.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The thread is always started in onCreate, so it exists here, and interrupting it stops
        // the once-a-second checks.
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * The response text is parsed as an int and shown with a "/-" suffix. On failure,
     * wallet_amount keeps its previous value.
     */
    private void getWalletAmount(int uid) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body()!=null){
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    wallet_amount_tv.setText(wallet_amount+"/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Leaves wallet_amount and dumyWalletAmount unchanged; only the cart and its total are reset.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int pos) {
        cartModelList.remove(pos);
        UpdateCartData();
    }
}
