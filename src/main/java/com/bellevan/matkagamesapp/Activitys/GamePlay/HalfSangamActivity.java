/*
 * Lets the user build a cart of Half Sangam bets for one market and submit the whole cart in one
 * request. In one mode an open digit is paired with a close panna, and in the other a close digit
 * with an open panna. Each accepted add reserves its points from a locally held wallet balance and
 * appends a CartModel. checkBalance, UpdateCartData and UpdateDummyWallet keep the balance, the
 * reserved sum and the cart total in step on every add, rejection, delete and submit. Play dates,
 * the balance and the submission come from Retrofit calls, while a background thread checks every
 * second whether the market time has passed and then closes the screen.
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
 * Implements CartListner so that the cart adapter can call DeleteCart when a row is removed.
 */
public class HalfSangamActivity extends BaseActivity implements CartListner {

    RecyclerView recyclerView;

    CartAdapter cartAdapter;

    TextView play_date,game_type;
    AutoCompleteTextView openpanna,closepanna;
    EditText open_digit,close_digit,point;
    MaterialButton add_btn,submit_btn,btn_change;
    TextView title,wallet_amount_tv;
    RelativeLayout go_back,title_section,wallets;
    LinearLayout open_digit_close_panna,close_digit_open_panna,title_bar;
    Toolbar mToolbar;

    /**
     * Current entry mode: "odcp" reads the open digit and close panna fields, "cdop" reads the
     * close digit and open panna fields; btn_change flips between the two.
     */
    String trigger = "odcp";

    User user;
    int uid;

    /**
     * Spendable balance after points already reserved by cart entries are taken out;
     * getWalletAmount sets it from the server, and checkBalance and UpdateDummyWallet adjust it
     * locally.
     */
    int wallet_amount = 0;
    String mrk_id,openDateTime,closeDateTime,game_types,market_names,newgame_types;

    List<CartModel> cartModelList;
    /**
     * Parsed current, open and close times reused by the market-status check; they start at
     * construction time, so a parse failure keeps the last good values.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Polling thread started by checkMarketStatus; it is interrupted when the closed-market dialog
     * appears and in onDestroy.
     */
    Thread thread;

    /**
     * Points currently reserved out of wallet_amount; after each reconciliation it equals
     * total_play_amount.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of all cart entries, recomputed in UpdateCartData; zero means there is
     * nothing to submit.
     */
    int total_play_amount = 0;
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat;
    List<PlayDateModel> playDateModelList;
    DialogBox dialogBox;

    /**
     * Valid panna strings checked by isDigitExist, filled by getAllNumbers.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();

    /**
     * The same panna strings in sorted order, backing the suggestion adapter that both panna
     * fields share.
     */
    List<Object> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_sangam);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(HalfSangamActivity.this));
        // Inits looks up every view by id, so it must run after setContentView and before any
        // listener or title text below touches a view.
        Inits();

        // The lists are created before any network call or cleareListAndAmount, because those
        // callbacks and helpers use them.
        cartModelList = new ArrayList<>();
        playDateModelList = new ArrayList<>();

        dialogBox = new DialogBox(HalfSangamActivity.this);

        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        // The stored user's id is used for the wallet lookup, every cart entry and the submission.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        // The market_name and gameName extras are uppercased directly, so both must be present in
        // the launching intent.
        title.setText(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Starts with an empty cart and a zero total, loads the balance, and caches play dates
        // without opening the picker ("unshow"). It also builds the panna list before the adapter
        // below is created from it.
        cleareListAndAmount();
        getWalletAmount(uid);
        getPlayDates(mrk_id,game_types,"unshow");
        getAllNumbers();

        // Begins the once-per-second closing check using the open and close times passed in the
        // intent.
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        // Both panna fields share one adapter over numbers, which getAllNumbers has already filled
        // by this point.
        ArrayAdapter arrayAdapter = new ArrayAdapter(HalfSangamActivity.this,android.R.layout.simple_list_item_1,numbers);

        openpanna.setAdapter(arrayAdapter);
        closepanna.setAdapter(arrayAdapter);

        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cached dates open the picker at once; with none cached, a fetch with "show"
                // opens it when the response arrives.
                if (isInternetConnction()){
                    if (playDateModelList.size()>0){
                        showSpinnerPayDate(playDateModelList);
                    }else {
                        getPlayDates(mrk_id,game_types,"show");
                    }
                }else {
                    showNoNetworkConnection();
                }


            }
        });

        // Switching mode only swaps which input group is visible; entries already in the cart are
        // kept.
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trigger.equals("odcp")){
                    trigger="cdop";
                    open_digit_close_panna.setVisibility(View.GONE);
                    close_digit_open_panna.setVisibility(View.VISIBLE);
                }else {
                    trigger="odcp";
                    open_digit_close_panna.setVisibility(View.VISIBLE);
                    close_digit_open_panna.setVisibility(View.GONE);
                }

            }
        });

        // Checks run in a fixed order: date, the two fields of the active mode, point, then
        // balance, network, panna validity and the minimum of 10.
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields of the inactive mode stay as empty strings, so each entry holds
                // either an open digit with a close panna or a close digit with an open panna.
                String i_play_date = play_date.getText().toString();
                String i_open_dat = "";
                String i_close_dat = "";
                String i_open_panna= "";
                String i_close_panna= "";

                String closeDigit  = "";
                String openPanna = "";
                String openDigit = "";
                String closePanna = "";

                String point_play = point.getText().toString();

                if (trigger.equals("odcp")){
                    openDigit = open_digit.getText().toString();
                    closePanna = closepanna.getText().toString();
                    i_open_dat = openDigit;
                    i_close_panna = closePanna;
                }else {
                    closeDigit = close_digit.getText().toString();
                    openPanna = openpanna.getText().toString();
                    i_close_dat = closeDigit;
                    i_open_panna = openPanna;
                }

                if (trigger.equals("odcp")){
                    // The placeholder text "SELECT DATE" means no date has been picked yet.
                    if (i_play_date.equals("SELECT DATE")){
                        dialogBox.ShowDialogBox("Please Selete Date","error");
                    }else if (openDigit.equals("")){
                        open_digit.setError("Open Digit Required !");
                        open_digit.requestFocus();
                        open_digit.setFocusable(true);
                    }else if (closePanna.equals("")){
                        closepanna.setError("Close Panna Required !");
                        closepanna.requestFocus();
                        closepanna.setFocusable(true);
                    }else if (point_play.equals("")){
                        point.setError("Point Required !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }else if (checkBalance(point_play)){
                        if (isInternetConnction()){
                            // Only the panna is checked against the generated list; the digit
                            // field only has to be non-empty.
                            if (isDigitExist(i_close_panna)){
                                // Integer.parseInt needs a numeric point string; an entry below 10
                                // is rejected after its reservation is undone.
                                if (Integer.parseInt(point_play)>=10){
                                    // On success the cart is redrawn and the total is recomputed
                                    // to include these points, so the reservation already matches
                                    // and nothing is refunded.
                                    InsertDataTmpData(i_play_date,"Half Sangam",i_open_dat,i_close_dat,i_open_panna,i_close_panna,point_play,uid,mrk_id,"halfSangam");
                                }else {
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
                            showNoNetworkConnection();
                        }

                    }else {
                        // checkBalance returned false without changing any amount, so nothing
                        // needs restoring here.
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                    }
                }else {
                    // Mirror of the branch above for close digit plus open panna, with the same
                    // reserve-then-refund rule.
                    if (i_play_date.equals("SELECT DATE")){
                        dialogBox.ShowDialogBox("Please Select Date","error");
                    }else if (closeDigit.equals("")){
                        close_digit.setError("Close Digit Required !");
                        close_digit.requestFocus();
                        close_digit.setFocusable(true);
                    }else if (openPanna.equals("")){
                        openpanna.setError("Open Panna Required !");
                        openpanna.requestFocus();
                        openpanna.setFocusable(true);
                    }else if (point_play.equals("")){
                        point.setError("Point Required !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }else if (checkBalance(point_play)){
                        if (isInternetConnction()){
                            if (isDigitExist(i_open_panna)){
                                if (Integer.parseInt(point_play)>=10){
                                    InsertDataTmpData(i_play_date,"Half Sangam",i_open_dat,i_close_dat,i_open_panna,i_close_panna,point_play,uid,mrk_id,"halfSangam");
                                }else {
                                    UpdateDummyWallet(total_play_amount);
                                    point.setError("Minimum 10 Rs Play !");
                                    point.requestFocus();
                                    point.setFocusable(true);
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
                    }else {
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                    }
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero total means the cart is empty, so no request is sent.
                if (total_play_amount!=0){
                    if (isInternetConnction()){
                        PlayGames(uid);
                    }else {
                        showNoNetworkConnection();
                    }
                }else {
                    dialogBox.ShowDialogBox("Please Play Games!","error");
                }

            }
        });


    }

    /**
     * Fetches the selectable play dates for the market and game type. The option "show" opens the
     * picker when the response arrives, and any other value only refreshes the cached list. A null
     * body or a failure leaves the cached list as it was.
     */
    private void getPlayDates(String mrk_id, String game_types,String options) {
        Call<DateResponse> call = NetworkClient.getmInstance().getApi().getPlayDate(mrk_id,game_types);
        call.enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    playDateModelList.clear();
                    // The field is replaced by the response's list rather than refilled, so the
                    // clear above only empties the previous list object.
                    playDateModelList = response.body().getPlayDate();
                    if (options.equals("show")){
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
     * Sends the whole cart in one request behind a loader. Only a body whose response equals
     * "success" counts as played; any other body or a failure keeps the cart so the user can
     * retry.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false,false);

        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                if (response.body()!=null && response.body().getResponse().equals("success")){

                    // Clearing the cart first makes UpdateCartData compute a total of 0, which
                    // returns the reserved points to wallet_amount: 35 reserved goes back and
                    // dumyWalletAmount becomes 0. The asynchronous getWalletAmount then replaces
                    // wallet_amount with the server balance when it answers.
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
     * Linear search for an exact string match in numbersModelList, so a panna must be typed in its
     * generated three-character form: "123" matches, while "23" or " 123" is rejected; an empty
     * list returns false.
     */
    private boolean isDigitExist(String i_open_panna) {
        for (int i=0;i<numbersModelList.size();i++){
            if (numbersModelList.get(i).getNum().equals(i_open_panna)){
                return true;
            }
        }
        return false;
    }

    // Builds the list of three-digit panna numbers used for suggestions and validation
    private void getAllNumbers() {
        // Clearing first keeps a repeated call from duplicating entries in numbersModelList; the
        // field numbers is not cleared here.
        numbersModelList.clear();
        // Tries every value from 100 to 999 digit by digit. Worked cases: 123 passes the
        // increasing test, 120 the second test, 100 and 110 the descending branch, and 112 and 122
        // the final else, while 321 and 221 are not added.
        for (int i=100;i<1000;i++){
            String num = ""+i;
            String d1 = String.valueOf(num.charAt(0));
            String d2 = String.valueOf(num.charAt(1));
            String d3 = String.valueOf(num.charAt(2));

            if (Integer.parseInt(d1)<Integer.parseInt(d2) && Integer.parseInt(d2)<Integer.parseInt(d3)){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }else if (Integer.parseInt(d1)<Integer.parseInt(d2) && d3.equals("0")){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }else if(!d1.equals(d2) && !d2.equals(d3)){
                if (d1.equals(d2) && d1.equals(d3)){
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                }
            }else if (Integer.parseInt(d1)>=Integer.parseInt(d2) && Integer.parseInt(d2)>=Integer.parseInt(d3)){
                if (d2.equals("0") && d3.equals("0")){
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                }else if (d1.equals(d2) && d3.equals("0")){
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                }
            }else {
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }
        }
        // "000" is added by hand because the loop starts at 100; the sort in AddNumberList puts it
        // first.
        numbersModelList.add(new NumbersModel("000","000","s"));
        AddNumberList(numbersModelList);
    }

    private void AddNumberList(List<NumbersModel> numbersModelList) {
        // Every entry is three characters long, so String comparison gives the same order as
        // numeric value.
        Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel o1, NumbersModel o2) {
                return o1.getNum().compareTo(o2.getNum());
            }
        });
        if (numbersModelList.size()>0){
            for (int i=0;i<numbersModelList.size();i++){
                // Appends to this.numbers, the adapter's list; the parameter numbersModelList
                // shadows the field of the same name.
                this.numbers.add(numbersModelList.get(i).getNum());
            }
        }
    }

    // Checks every second whether the market has closed and shows the closed dialog if so
    private void checkMarketStatus(String openDateTime,String closeDateTime,String game_types){
        // The formatter is used only inside the posted Runnable, so all parsing happens on the UI
        // thread.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread(){
            @Override
            public void run() {
                try {
                    while (!isInterrupted()){
                        // Sleeps one second per pass; an interrupt during the sleep throws
                        // InterruptedException, which the outer catch absorbs, ending the thread.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Formatting and then parsing the current time drops the
                                // milliseconds, so it compares at second precision with the parsed
                                // market times.
                                String cd = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());

                                try {
                                    curDate = formatter.parse(cd);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                // With game type "both", the market counts as closed once the open
                                // time passes; otherwise only once the close time passes.
                                if (game_types.equals("both")){
                                    if (curDate.getTime()>openDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }else {
                                    if (curDate.getTime()>closeDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }


                            }
                        });
                    }
                }catch (Exception e){

                }
            }
        };
        thread.start();
    }

    /**
     * Stops polling before showing the dialog; otherwise each tick would still find the market
     * closed and show another dialog. Touching outside does not dismiss it, and its button leaves
     * the screen.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialo_view = getLayoutInflater().inflate(R.layout.warning_market_close,null);
        MaterialButton ok_btn = dialo_view.findViewById(R.id.ok_btn);
        builder.setView(dialo_view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Reserves the points when the local balance covers them: a balance of 100 and a point of 30
     * give a balance of 70, a reservation of 30 and true. On false nothing changes.
     */
    private boolean checkBalance(String point_play) {
        if (wallet_amount>=Integer.parseInt(point_play)){
            wallet_amount = wallet_amount-Integer.parseInt(point_play);
            dumyWalletAmount = dumyWalletAmount+Integer.parseInt(point_play);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Moves the gap between reserved points and the cart total back into wallet_amount, so
     * dumyWalletAmount ends equal to total_play_amount. Example: 50 reserved and a total of 30
     * give a difference of 20; the balance rises by 20 and the reservation becomes 30.
     */
    private void UpdateDummyWallet(int total_play_amount) {
        if (dumyWalletAmount != total_play_amount){
            int diffrence = dumyWalletAmount-total_play_amount;
            wallet_amount = wallet_amount+diffrence;
            dumyWalletAmount = dumyWalletAmount-diffrence;
        }
    }

    /**
     * Appends one cart entry stamped with the current HH:mm:ss time and redraws the cart;
     * Half_sang and gtag are stored as passed.
     */
    private void InsertDataTmpData(String i_play_date, String  Half_sang, String i_open_dat, String i_close_dat, String i_open_panna, String i_close_panna, String point_play, int uid, String mrk_id,String gtag) {
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        cartModelList.add(new CartModel(String.valueOf(uid),mrk_id,"6","",i_open_dat,i_close_dat,i_open_panna,i_close_panna,Half_sang,gtag,point_play,i_play_date,time));
        UpdateCartData();
    }

    /**
     * Rebuilds the adapter, totals the points, relabels the submit button and reconciles the
     * wallet; entries of 10 and 25 give the label SUBMIT BID (35). It also clears every input
     * field, so it is called only after an entry is accepted, deleted or submitted.
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(HalfSangamActivity.this,cartModelList,String.valueOf(uid),"halfSangam",HalfSangamActivity.this);

        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;
        for (int i=0;i<cartModelList.size();i++){
            // getPoint must hold a numeric string; each value came from a point field that passed
            // the add checks.
            total_play_amount = total_play_amount+Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if (total_play_amount!=0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else {
            submit_btn.setText("SUBMIT BID");
        }

        // Runs after the new total is known, so the reservation ends up matching the cart exactly.
        UpdateDummyWallet(total_play_amount);

        close_digit.setText("");
        open_digit.setText("");

        openpanna.setText("");
        closepanna.setText("");

        point.setText("");
    }

    /**
     * Shows up to four dates from the list as rows in a dialog and hides rows that have no date;
     * two dates hide the third and fourth rows. Picking a row writes its date to play_date and
     * closes the dialog.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {
        final List<String> playDates = new ArrayList<>();
        final List<String> days = new ArrayList<>();
        for (int i=0;i<playDateModelList.size();i++){
            playDates.add(playDateModelList.get(i).getDate());
            days.add(playDateModelList.get(i).getDay());
        }

        final Dialog dialog = new Dialog(this,R.style.AlertDialogTheme);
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

        if (playDates.size() > 0){
            d_first.setText(playDates.get(0));
            d_first_day.setText(days.get(0));
        }else {
            d_first_row.setVisibility(View.GONE);
        }

        if (playDates.size() > 1){
            d_second.setText(playDates.get(1));
            d_second_day.setText(days.get(1));
        }else {
            d_second_row.setVisibility(View.GONE);
        }

        if (playDates.size() > 2){
            d_third.setText(playDates.get(2));
            d_third_day.setText(days.get(2));
        }else {
            d_third_row.setVisibility(View.GONE);
        }

        if (playDates.size() > 3){
            d_fourth.setText(playDates.get(3));
            d_fourth_day.setText(days.get(3));
        }else {
            d_fourth_row.setVisibility(View.GONE);
        }

        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first date keeps the market's own game type; each later date sets
                // newgame_types to "both".
                newgame_types = game_types;
                play_date.setText(playDates.get(0));
                dialog.dismiss();
            }
        });

        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(playDates.get(1));
                dialog.dismiss();
            }
        });

        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(playDates.get(2));
                dialog.dismiss();
            }
        });

        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(playDates.get(3));
                dialog.dismiss();
            }
        });


    }

    /**
     * Returns the current date shifted by days and formatted with dateFormat: 1 gives tomorrow and
     * -1 yesterday, with Calendar handling month and year rollover.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Binds the view fields by id; it needs the layout from setContentView to be set first.
     */
    private void Inits() {
        play_date=findViewById(R.id.play_date);
        game_type=findViewById(R.id.game_type);
        openpanna=findViewById(R.id.open_panna);
        closepanna=findViewById(R.id.close_panna);
        open_digit=findViewById(R.id.open_digit);
        close_digit=findViewById(R.id.close_digit);
        point=findViewById(R.id.point);
        add_btn=findViewById(R.id.btn_add);
        submit_btn=findViewById(R.id.btn_submit);
        open_digit_close_panna=findViewById(R.id.open_digit_close_panna);
        close_digit_open_panna=findViewById(R.id.close_digit_open_panna);
        btn_change=findViewById(R.id.btn_change);
        title=findViewById(R.id.title);
        go_back=findViewById(R.id.go_back);
        wallet_amount_tv=findViewById(R.id.wallet_amount);
        title_section=findViewById(R.id.title_section);
        wallets=findViewById(R.id.wallets);
        title_bar=findViewById(R.id.title_bar);

    }

    @Override
    protected void onStart() {
        // Refreshes the balance each time the screen becomes visible; the server value overwrites
        // wallet_amount.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling thread so it no longer posts work to a destroyed activity; the thread
        // is non-null because onCreate always starts it.
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * Replaces wallet_amount with the server balance parsed from the response string and shows it
     * with a "/-" suffix. A null body or a failure leaves both unchanged. The label is updated
     * only here, not when points are reserved locally.
     */
    private void getWalletAmount(int uid) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid,Variables.app_id);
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
     * Empties the cart and zeroes the total without touching wallet_amount or dumyWalletAmount.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount=0;
    }

    /**
     * Called by CartAdapter through CartListner. After the removal, UpdateCartData lowers the
     * total and UpdateDummyWallet returns that entry's points: deleting a 20-point entry from a 20
     * total frees 20.
     */
    @Override
    public void DeleteCart(int index) {
        cartModelList.remove(index);
        UpdateCartData();
    }
}
