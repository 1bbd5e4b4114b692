/*
 * Runs the Full Sangam bidding screen. The user picks a play date and enters an open panna, a
 * close panna and points. Each valid entry is added to an in-memory cart, and the whole cart is
 * sent to the server in one call on submit. Pannas are checked against a locally generated list of
 * accepted three-digit numbers, and points are checked against the wallet balance fetched from the
 * server, tracked through wallet_amount, dumyWalletAmount and total_play_amount. A background
 * thread compares the clock with the market's open or close time each second and forces the screen
 * closed once that time passes.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CartListner so the CartAdapter built in UpdateCartData can call DeleteCart on this
 * activity when a cart row is removed.
 */
public class FullSangamActivity extends BaseActivity implements CartListner {
    TextView play_date,game_type;
    AutoCompleteTextView openpanna,closepanna;
    EditText point;
    RelativeLayout go_back,wallets,title_section;
    LinearLayout title_bar;
    MaterialButton add_btn,submit_btn;
    TextView title,wallet_amount_tv;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    List<PlayDateModel> playDateModelList;
    DialogBox dialogBox;
    Toolbar mToolbar;
    /**
     * openDateTime and closeDateTime must be in the pattern dd-MM-yyyy HH:mm:ss, because
     * checkMarketStatus parses them with exactly that pattern.
     */
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat,openDateTime,closeDateTime;
    String mrk_id,game_types,newgame_types,market_names;
    ProgressDialog progressDialog;
    /**
     * wallet_amount is the balance still free for new bids: the server balance minus the points
     * checkBalance has reserved for cart entries.
     */
    int wallet_amount = 0, uid;
    User user;
    Date curDate = new Date(),openDateTimes = new Date(),closeDateTimes = new Date();
    /**
     * Counts the points deducted from wallet_amount so far; UpdateDummyWallet brings it back in
     * line with total_play_amount after every failed validation or cart change.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of all cart entries, recomputed in UpdateCartData; submit is refused while
     * it is zero.
     */
    int total_play_amount = 0;
    boolean on_off  = true;
    int insert_counter = 0;
    Thread thread;
    /**
     * numbersModelList holds every accepted panna, and numbers holds the same strings in sorted
     * order as the data behind both panna fields' suggestion adapter.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_sangam);

        recyclerView = findViewById(R.id.cart_recycler_view);
        progressDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("PleaseWait");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inits assigns every view field, so it must run before title and the buttons are used
        // below.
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
        user = SharedPrefrense.getmInstance(FullSangamActivity.this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        // Both the market_name and gameName extras must be present, since each is upper-cased
        // directly.
        title.setText(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        title.setSelected(true);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        cleareListAndAmount();
        getWalletAmount(uid);
        // Prefetches the play dates without opening the picker, so the first tap on the date field
        // can show them at once.
        getPlayDates(mrk_id,game_types,"unshow");
        // getAllNumbers must fill numbers before the adapter below is built around that list.
        getAllNumbers();
        // Starts the per-second market-time check, which onDestroy interrupts.
        checkMarketStatus(openDateTime,closeDateTime,game_types);
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,numbers);
        openpanna.setAdapter(adapter);
        closepanna.setAdapter(adapter);
        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the cached dates when there are any; otherwise it fetches them with "show"
                // so the picker opens when the reply arrives.
                if (isInternetConnction()) {
                    if (playDateModelList.size() > 0){
                        showSpinnerPayDate(playDateModelList);
                    }else {
                        getPlayDates(mrk_id,game_types,"show");
                    }
                } else {
                    showNoNetworkConnection();
                }
            }
        });
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String play_dates = play_date.getText().toString();
                String openPanna = openpanna.getText().toString();
                String closePanna = closepanna.getText().toString();
                String pointValue = point.getText().toString();
                // "SELECT DATE" is the field's placeholder text, so a date counts as chosen only
                // once the picker has replaced it.
                if (play_dates.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date","error");
                }else if (openPanna.equals("")) {
                    openpanna.setError("Open Panna Required !");
                    openpanna.requestFocus();
                    openpanna.setFocusable(true);

                } else if (closePanna.equals("")) {
                    closepanna.setError("Close Panna Required !");
                    closepanna.requestFocus();
                    closepanna.setFocusable(true);

                } else if (pointValue.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);

                } else if (checkBalance(pointValue)) {
                    if (isInternetConnction()) {
                        if (isDigitExist(openPanna)) {
                            if (isDigitExist(closePanna)) {
                                // The 10-point minimum is checked after the reservation. A bid of
                                // 5 with a wallet of 500 and an empty cart first drops the wallet
                                // to 495, then UpdateDummyWallet(0) restores it to 500.
                                if (Integer.parseInt(pointValue) >= 10) {
                                    // On success the reservation stays, because UpdateCartData
                                    // raises total_play_amount to match dumyWalletAmount.
                                    InsertDataTmpData(play_dates, "Full Sangam", openPanna, closePanna, pointValue, uid, mrk_id, "fullSangam");

                                } else {
                                    UpdateDummyWallet(total_play_amount);
                                    point.setError("Minimum 10 Rs Play !");
                                    point.requestFocus();
                                    point.setFocusable(true);
                                }
                            }else {
                                UpdateDummyWallet(total_play_amount);
                                closepanna.setError("Invalid Close Panna! Please Correct !");
                                closepanna.requestFocus();
                                closepanna.setFocusable(true);
                            }
                        }else {
                            UpdateDummyWallet(total_play_amount);
                            openpanna.setError("Invalid Open Panna! Please Correct !");
                            openpanna.requestFocus();
                            openpanna.setFocusable(true);
                        }
                    }else {
                        UpdateDummyWallet(total_play_amount);
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                }

            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart is sent as a whole, and an empty cart leaves total_play_amount at 0 and
                // is refused.
                if (total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    }else {
                        showNoNetworkConnection();
                    }
                }else {
                    dialogBox.ShowDialogBox("Please play Game !","error");
                }
            }
        });

    }
    /**
     * Fetches the selectable play dates for the market and game type and replaces
     * playDateModelList with the server's list. Passing "show" also opens the picker once the list
     * arrives; any other value only caches it. A null body or a failed call leaves the previous
     * list in place and shows nothing.
     */
    private void getPlayDates(String mrk_id, String game_types, String showcontrol) {
        Call<DateResponse> call = NetworkClient.getmInstance().getApi().getPlayDate(mrk_id,game_types);
        call.enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    playDateModelList.clear();
                    playDateModelList = response.body().getPlayDate();
                    if (showcontrol.equals("show")){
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
     * Sends the entire cart in one request, and only a body whose response is "success" counts as
     * played. On success the cart is emptied and UpdateCartData runs with a zero total, returning
     * all reserved points to wallet_amount until getWalletAmount's asynchronous reply replaces it
     * with the server balance. Any other reply or a network failure keeps the cart, so the user
     * can submit again.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false,false);
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                }else {
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
                }
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                Log.d("Error:",t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");

            }
        });
    }
    /**
     * Accepts a panna only if it exactly matches one of the generated strings, found by a linear
     * scan. Every generated entry has three characters, so "123" can pass while "23" cannot.
     */
    private boolean isDigitExist(String number) {
        for (int i = 0; i < numbersModelList.size(); i++) {
            if (numbersModelList.get(i).getNum().equals(number)) {
                return true;
            }
        }
        return false;
    }

    // Builds the list of valid three-digit panna numbers
    private void getAllNumbers() {
        // Splits each number from 100 to 999 into its three digits and keeps it when one of the
        // branches below accepts that pattern. "000" is appended after the loop, and AddNumberList
        // then sorts and publishes the result.
        numbersModelList.clear();
        for (int i = 100; i <1000; i++) {
            String number = String.valueOf(i);
            String single = String.valueOf(number.charAt(0));
            String single1 = String.valueOf(number.charAt(1));
            String single3 = String.valueOf(number.charAt(2));
            // Strictly rising digits are kept, e.g. 123 or 479.
            if (Integer.parseInt(single)<Integer.parseInt(single1) && Integer.parseInt(single1)<Integer.parseInt(single3)) {
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }else if (Integer.parseInt(single)<Integer.parseInt(single1) && single3.equals("0")) {
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));

            }else if (single.equals(single1) ||single1.equals(single3)) {
                if (Integer.parseInt(single)>=Integer.parseInt(single1) && Integer.parseInt(single1)>=Integer.parseInt(single3)) {
                    if (single1.equals("0") &&single3.equals("0")) {
                        numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                    } else if (single.equals(single1) && single3.equals("0")) {
                        numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                    }
                } else {
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                }
            }else {
                if (single.equals(single1) && single.equals(single3)) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                }
            }
        }
        // "000" lies outside the 100 to 999 loop, so it is added by hand.
        numbersModelList.add(new NumbersModel("000","000","s"));
        AddNumberList(numbersModelList);
    }
    /**
     * Sorts by string comparison, which for equal-length digit strings matches numeric order, with
     * "000" first and then "100". Each string is then appended to numbers, the list the panna
     * suggestion adapter shows.
     */
    private void AddNumberList(List<NumbersModel> numbersModelList) {
        Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel numbersModel, NumbersModel t1) {
                return numbersModel.getNum().compareTo(t1.getNum());
            }
        });
        if (numbersModelList.size()>0) {
            for (int i = 0; i < numbersModelList.size(); i++) {
                numbers.add(numbersModelList.get(i).getNum());
            }
        }
    }

    /**
     * Runs a background loop that wakes each second and posts a check to the UI thread, so the
     * date fields and the shared formatter are only used there. For "both" the current time is
     * compared with the open time; for any other type it is compared with the close time. A
     * positive difference, e.g. 1000 ms one second past that time, shows the close-market dialog.
     * The loop ends when the thread is interrupted, either by that dialog or by onDestroy.
     */
    private void checkMarketStatus(String openDateTime, String closeDateTime, String game_types) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread(){
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Formatting the current time and parsing it back drops
                                // milliseconds, so curDate is in whole seconds like the parsed
                                // open and close times.
                                String dateStamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(dateStamp);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (game_types.equals("both")){
                                    long difference = curDate.getTime() - openDateTimes.getTime();
                                    if (difference > 0) {
                                        showCloseMarketDiloagbox();
                                    }
                                }else {
                                    long difference = curDate.getTime()- closeDateTimes.getTime();
                                    if (difference > 0) {
                                        showCloseMarketDiloagbox();
                                    }
                                }

                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // stopped once the market closes or the screen is destroyed
                } catch (Exception e) {
                    // Any other exception also ends the loop, and its message is shown as a toast
                    // on the UI thread.
                    runOnUiThread(() -> Toast.makeText(FullSangamActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show());
                }
            }
        };

        thread.start();

    }

    /**
     * Interrupts the checker first so no further checks run. It then shows a dialog that ignores
     * touches outside it, and its OK button leaves the screen.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(FullSangamActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.warning_market_close,null);
        MaterialButton ok_btn =dialoglayout.findViewById(R.id.ok_btn);
        builder.setView(dialoglayout);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        alertDialog.show();
    }
    /**
     * On success this reserves the points: a wallet of 500 with "50" becomes 450, and
     * dumyWalletAmount grows by 50. Integer.parseInt requires pointValue to be a whole number.
     */
    private boolean checkBalance(String pointValue) {
        if (wallet_amount>=Integer.parseInt(pointValue)){
            wallet_amount = wallet_amount-Integer.parseInt(pointValue);
            dumyWalletAmount += Integer.parseInt(pointValue);
            return true;
        }else {
            return false;
        }
    }
    /**
     * Makes dumyWalletAmount equal total_play_amount and moves the difference into wallet_amount.
     * With wallet 450, reserved 150 and cart total 100, the difference is 50, so the wallet
     * returns to 500 and the reserve to 100. A negative difference moves points the other way.
     */
    private void UpdateDummyWallet(int total_play_amount) {
        if (dumyWalletAmount!=total_play_amount){
            int diffrence = dumyWalletAmount-total_play_amount;
            wallet_amount = wallet_amount+diffrence;
            dumyWalletAmount = dumyWalletAmount-diffrence;
        }
    }

    /**
     * Adds one Full Sangam entry stamped with the current time of day and both pannas, then
     * refreshes the cart view and totals.
     */
    private void InsertDataTmpData(String play_dates, String game_name, String openPanna, String closePanna, String pointValue, int uid, String mrk_id, String category) {
        String currsystemTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        CartModel cartModel = new CartModel(String.valueOf(uid),mrk_id,"7","","","",openPanna,closePanna,game_name,category,pointValue,play_dates,currsystemTime);
        cartModelList.add(cartModel);
        UpdateCartData();
    }
    /**
     * Rebuilds the adapter over cartModelList, so additions and DeleteCart removals show at once.
     * It recomputes total_play_amount from each entry's point string; entries "10" and "50" give
     * 60 and the label "SUBMIT BID (60)". The wallet is then reconciled against that total, and
     * the inputs are cleared for the next entry.
     */
    private void UpdateCartData() {
        cartAdapter  = new CartAdapter(FullSangamActivity.this,cartModelList,String.valueOf(uid),"fullSangam",FullSangamActivity.this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        for (int j = 0; j < cartModelList.size(); j++) {
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(j).getPoint());
        }
        if (total_play_amount !=0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else {
            submit_btn.setText("SUBMIT BID");
        }
        UpdateDummyWallet(total_play_amount);
        openpanna.setText("");
        closepanna.setText("");
        point.setText("");
        openpanna.requestFocus();
        openpanna.setFocusable(true);
    }

    /**
     * Shows at most four play dates in fixed rows and hides rows beyond the list's size, so two
     * dates leave the third and fourth rows gone. Choosing a row writes its date into the date
     * field. The first row keeps the market's game_types in newgame_types, and later rows set
     * "both".
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {

        List<String> playDateList = new ArrayList<>();
        List<String> dayList = new ArrayList<>();
        for (int i = 0; i < playDateModelList.size(); i++) {
            String playdate = playDateModelList.get(i).getDate();
            String daystring = playDateModelList.get(i).getDay();
            playDateList.add(playdate);
            dayList.add((daystring));
        }

        final Dialog dialog = new Dialog(FullSangamActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LinearLayout d_first_row = dialog.findViewById(R.id.d_first_row);
        LinearLayout d_second_row = dialog.findViewById(R.id.d_second_row);
        LinearLayout d_third_row = dialog.findViewById(R.id.d_third_row);
        LinearLayout d_fourth_row = dialog.findViewById(R.id.d_fourth_row);
        TextView d_first = dialog.findViewById(R.id.d_first);
        TextView d_second = dialog.findViewById(R.id.d_second);
        TextView d_third = dialog.findViewById(R.id.d_third);
        TextView d_fourth = dialog.findViewById(R.id.d_fourth);
        TextView d_first_day = dialog.findViewById(R.id.d_first_day);
        TextView d_second_day = dialog.findViewById(R.id.d_second_day);
        TextView d_third_day = dialog.findViewById(R.id.d_third_day);
        TextView d_fourth_day = dialog.findViewById(R.id.d_fourth_day);
        if (playDateList.size() > 0) {
            d_first.setText(playDateList.get(0));
            d_first_day.setText(dayList.get(0));
        } else {
            d_first_row.setVisibility(View.GONE);
        }
        if (playDateList.size() > 1) {
            d_second.setText(playDateList.get(1));
            d_second_day.setText(dayList.get(1));
        } else {
            d_second_row.setVisibility(View.GONE);
        }
        if (playDateList.size() > 2) {
            d_third.setText(playDateList.get(2));
            d_third_day.setText(dayList.get(2));
        } else {
            d_third_row.setVisibility(View.GONE);
        }
        if (playDateList.size() > 3) {
            d_fourth.setText(playDateList.get(3));
            d_fourth_day.setText(dayList.get(3));
        } else {
            d_fourth_row.setVisibility(View.GONE);
        }
        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    }

    /**
     * Returns today's date shifted by the given number of days and formatted with the given
     * pattern; days 1 gives tomorrow and -1 yesterday.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
    /**
     * Binds every view field from the layout, and onCreate must call it before any of them is
     * used.
     */
    private void Inits() {
        play_date =findViewById(R.id.play_date);
        game_type =findViewById(R.id.game_type);
        openpanna =findViewById(R.id.open_panna);
        closepanna =findViewById(R.id.close_panna);
        point =findViewById(R.id.point);
        add_btn =findViewById(R.id.btn_add);
        submit_btn =findViewById(R.id.btn_submit);
        title =findViewById(R.id.title);
        go_back =findViewById(R.id.go_back);
        wallet_amount_tv =findViewById(R.id.wallet_amount);
        title_section =findViewById(R.id.title_section);
        wallets =findViewById(R.id.wallets);
        title_bar =findViewById(R.id.title_bar);
    }

    /**
     * Refreshes the balance each time the screen starts, replacing wallet_amount with the server
     * value when the reply arrives.
     */
    @Override
    protected void onStart() {
        getWalletAmount(uid);
        super.onStart();
    }

    /**
     * Stops the market-time loop so it no longer posts checks once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * Parses the response string as the balance and shows it followed by "/-". A null body or a
     * failed call leaves the old balance unchanged.
     */
    private void getWalletAmount(int uid) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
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
     * Empties the cart and zeroes its total without changing wallet_amount or dumyWalletAmount.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;

    }

    /**
     * Removing the entry and rebuilding lowers total_play_amount, and UpdateDummyWallet then
     * returns that entry's points to wallet_amount.
     */
    @Override
    public void DeleteCart(int position) {
        cartModelList.remove(position);
        UpdateCartData();

    }
}
