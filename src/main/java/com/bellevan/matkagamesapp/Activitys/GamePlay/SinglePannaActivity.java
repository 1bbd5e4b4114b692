/*
 * Runs the screen where a user builds and submits single panna bets for one market. On start it
 * loads the wallet balance and the playable dates, builds the list of valid three-digit numbers,
 * and starts a thread that checks every second whether the market has closed. Each added bet first
 * reserves its points from the local wallet balance, then goes into an in-memory cart shown in a
 * RecyclerView. Submitting posts the whole cart in one request, then clears it and reloads the
 * balance. `wallet_amount`, `dumyWalletAmount` and `total_play_amount` must stay consistent across
 * the add, delete and submit paths.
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

/**
 * Implements CartListner so that the CartAdapter built in UpdateCartData can call DeleteCart back
 * on this activity.
 */
public class SinglePannaActivity extends BaseActivity implements CartListner{
    TextView play_date,game_type,title,wallet_amount_tv;
    List<PlayDateModel> playDateModelList;
    String game_types, newgame_types, market_names;
    AutoCompleteTextView single_digit;
    EditText point;
    MaterialButton add_btn,submit_btn;
    /**
     * The open and close times come from the intent as text, and checkMarketStatus parses them
     * with the pattern "dd-MM-yyyy HH:mm:ss".
     */
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat,mrk_id,openDateTime,closeDateTime;
    int uid;

    /**
     * Polling thread created in checkMarketStatus. It is interrupted by the market-closed dialog
     * and by onDestroy, so it must be assigned before either of those runs.
     */
    Thread thread;
    //AlterDioabox
    DialogBox dialogBox;
    RelativeLayout wallets,go_back;
    LinearLayout title_bar;
    RelativeLayout title_section;
    User user;

    RecyclerView recyclerView;
    List<CartModel> cartModelList;
    CartAdapter cartAdapter;

    /**
     * Balance from the server minus the points currently reserved for bets. checkBalance decreases
     * it and UpdateDummyWallet gives points back.
     */
    int wallet_amount =0;
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Points reserved by checkBalance. After each cart update it is brought back into line with
     * total_play_amount.
     */
    int dumyWalletAmount = 0;

    /**
     * Sum of the points of every cart entry, recomputed from scratch in UpdateCartData.
     */
    int total_play_amount = 0;


    /**
     * Valid single panna numbers as text, used by isDigitExist to validate what the user typed.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();

    /**
     * The same valid numbers as Integer objects, used as the suggestion source for the number
     * field.
     */
    List<Object> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_panna);

        recyclerView = findViewById(R.id.cart_recycler_view);
        dialogBox = new DialogBox(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must run before any view field below is used, such as title and go_back.
        Inits();

        cartModelList = new ArrayList<>();

        playDateModelList = new ArrayList<>();

        //All DataAnotherPage
        Sun =getIntent().getStringExtra("Sun");
        Mon =getIntent().getStringExtra("Mon");
        Tue =getIntent().getStringExtra("Tue");
        Wed =getIntent().getStringExtra("Wed");
        Thu =getIntent().getStringExtra("Thu");
        Fri =getIntent().getStringExtra("Fri");
        Sat =getIntent().getStringExtra("Sat");
        user = SharedPrefrense.getmInstance(this).getUser();
        // Assumes a user is stored in preferences; its id is sent with the wallet request and
        // stored in every cart entry.
        uid = user.getUr_id();

        mrk_id =getIntent().getStringExtra("mrk_id");
        openDateTime =getIntent().getStringExtra("openDateTime");
        closeDateTime =getIntent().getStringExtra("closeDateTime");

        game_types = getIntent().getStringExtra("game_types");
        // Starts equal to game_types. Picking a date in showSpinnerPayDate changes it, and the
        // game type dialog reads it to decide whether "Open" is offered.
        newgame_types = getIntent().getStringExtra("game_types");
        market_names = getIntent().getStringExtra("market_name");

        // Requires both "market_name" and "gameName" extras; a missing one throws when toUpperCase
        // is called on null.
        title.setText(""+market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        //Clear List And Total Amount
        cleareListAndAmount();

        //getAmount
        getWalletAmount(uid);
        //getPlayDate
        getPlayDates(mrk_id,game_types,"unshow");

        // Starts the once-a-second closing check with the intent's times and the market's own game
        // type, not newgame_types.
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        // Filled before the ArrayAdapter below is built, so number suggestions are there from the
        // start.
        getSinglePannaNumbers();

        ArrayAdapter arrayAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,numbers);
        single_digit.setAdapter(arrayAdapter);


    //All OnClick
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Open And Close AlertBox
                final Dialog dialog = new Dialog(SinglePannaActivity.this,R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                LinearLayout open,close;
                open = dialog.findViewById(R.id.open);
                close = dialog.findViewById(R.id.close);

                // Only "both" offers the Open session; any other value leaves just Close.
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

        //Play Date Spinner
        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reuses the dates already fetched in onCreate. It fetches only if that list is
                // still empty, passing "show" so the picker opens when the response arrives.
                if (isInternetConnction()){
                    if (playDateModelList.size()>0){
                        showSpinnerPayDate(playDateModelList);
                    }
                    else{
                        getPlayDates(mrk_id,game_types,"show");
                    }

                }
                else {
                    showNoNetworkConnection();
                }

            }
        });




        //Add To CartList
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String date,gametype,digit,pointS;

                date = play_date.getText().toString();
                gametype = game_type.getText().toString();
                digit = single_digit.getText().toString();
                pointS = point.getText().toString();

                // A date or game type counts as chosen only once the field no longer shows its
                // placeholder text.
                if (date.equals("SELECT DATE")){
                    dialogBox.ShowDialogBox("Please Select Date","error");
                }
                else if (gametype.equals("SELECT GAME TYPE")){
                    dialogBox.ShowDialogBox("Please Select Game Type","error");
                }
                else if (digit.equals("")){
                    single_digit.setError("Single Panna Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }
                else if (pointS.equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else {
                     //return boolean
                    if (checkBalance(pointS)){

                        // checkBalance has already reserved the points at this stage, so each
                        // failing branch below calls UpdateDummyWallet with the unchanged cart
                        // total to return them.
                        if (isInternetConnction()){
                            // Integer.parseInt here and in checkBalance needs the points text to
                            // be a plain integer. Example: wallet 100 with 20 reserved becomes 75
                            // after entering 5, and the minimum check fails; UpdateDummyWallet(20)
                            // then returns 5, restoring wallet 80 and reserved 20.
                            if (Integer.parseInt(pointS)>=10){

                                // Typed text must match a generated number exactly as text, so for
                                // example "0123" is rejected even though 123 is valid.
                                if (isDigitExist(digit)){
                                    //PD Insert Data
                                    InsertDataTmpData(date,gametype,digit,pointS,uid,mrk_id,"singlePanna");
                                }
                                else {
                                    UpdateDummyWallet(total_play_amount);
                                    single_digit.setError("Invalid Single Panna !");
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
                        // Nothing was reserved on this path, so no wallet correction is needed.
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                    }


                }


            }
        });




        //Submit Bids
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cart with entries has a non-zero total, because every entry carries at least
                // 10 points.
                if (total_play_amount != 0){
                    //Play GamePlay
                    if (isInternetConnction()){
                        PlayGames(uid);
                    }
                    else {
                        showNoNetworkConnection();
                    }

                }
                else {
                    dialogBox.ShowDialogBox("Please Play Games !","error");
                }


            }
        });







    }

    /**
     * Fetches playable dates for the market and game type. "show" opens the picker once the dates
     * arrive; any other option only caches them. A failure or a null body leaves the previous list
     * untouched.
     */
    private void getPlayDates(String mrk_id,String game,String options) {

        NetworkClient.getmInstance().getApi().getPlayDate(mrk_id,game).enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null){
                    playDateModelList .clear();
                    // The field is replaced with the response list, not refilled, so the clear
                    // above only empties the old list object.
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
     * Linear search over numbersModelList for an entry whose number text equals the input. It
     * returns false for an empty list.
     */
    private boolean isDigitExist(String single_digit) {
        boolean d = false;
        for (int i=0;i<numbersModelList.size();i++){
            if (numbersModelList.get(i).getNum().equals(single_digit)){
                d = true;
                break;
            }
            else {
                d = false;
            }
        }
        return d;
    }


    /**
     * Generates the valid single panna numbers from 100 to 999, adding each accepted value to both
     * numbersModelList and numbers.
     */
    private void getSinglePannaNumbers() {

        numbersModelList.clear();

        for (int i=100; i<1000;i++){
            String num = i +"";
            String zeroEle = String.valueOf(num.charAt(0));
            String firstEle = String.valueOf(num.charAt(1));
            String secondEle = String.valueOf(num.charAt(2));
            // A number is accepted when its digits strictly increase left to right, as in 123 or
            // 189. Numbers such as 112 or 321 are rejected.
            if ((Integer.parseInt(zeroEle) < Integer.parseInt(firstEle))&&(Integer.parseInt(firstEle) < Integer.parseInt(secondEle))){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                numbers.add(i);
            }
            else if ((Integer.parseInt(zeroEle) < Integer.parseInt(firstEle))&&(secondEle.equals("0"))){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                numbers.add(i);
            }
        }


        // Always 120: 84 numbers from the three-increasing-digit rule plus 36 from the
        // trailing-zero rule.
        Log.d("Num",""+numbers.size());



    }


    /**
     * Sends every cart entry in one request and shows a blocking loader until the request finishes
     * on any path. Only a body whose response is "success" counts as played.
     */
    private void PlayGames(int uid) {


        dialogBox.ShowLoader(false,false);

        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                // After success the cart is emptied before UpdateCartData runs, so the total
                // becomes 0 and UpdateDummyWallet hands all reserved points back locally, until
                // getWalletAmount's asynchronous result overwrites the balance.
                if (response.body() != null && response.body().getResponse().equals("success")){
                    //Clear Cart
                    cartModelList.clear();
                    //getWallet Amount
                    getWalletAmount(uid);
                    //update RecyclerView
                    UpdateCartData();
                    //Clear List and Amount
                    cleareListAndAmount();

                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");

                }
                else {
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
     * Shows up to four dates with their day names in a dialog, taking them in list order; rows
     * with no matching date are hidden. Extra dates beyond four are not shown.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {
        //Select Play Date AlertBox
        List<String> day = new ArrayList<>();
        List<String> date = new ArrayList<>();
        for (int i=0;i<playDateModelList.size();i++){
            date.add(playDateModelList.get(i).getDate());
            day.add(playDateModelList.get(i).getDay());
        }


        final Dialog dialog = new Dialog(SinglePannaActivity.this,R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout one,sec,thrid,four;
        TextView onet,twot,thridt,fourt;
        TextView first_day,second_day,third_day,fourth_day;
        one = dialog.findViewById(R.id.d_first_row);
        sec = dialog.findViewById(R.id.d_second_row);
        thrid = dialog.findViewById(R.id.d_third_row);
        four = dialog.findViewById(R.id.d_fourth_row);
        onet = dialog.findViewById(R.id.d_first);
        twot = dialog.findViewById(R.id.d_second);
        thridt = dialog.findViewById(R.id.d_third);
        fourt = dialog.findViewById(R.id.d_fourth);
        first_day = dialog.findViewById(R.id.d_first_day);
        second_day = dialog.findViewById(R.id.d_second_day);
        third_day = dialog.findViewById(R.id.d_third_day);
        fourth_day = dialog.findViewById(R.id.d_fourth_day);

        // Each row is shown only if the list has an entry at its index, so row clicks never read
        // past the end of date.
        if (date.size() > 0){
            onet.setText(date.get(0));
            first_day.setText(day.get(0));
        }
        else {
            one.setVisibility(View.GONE);
        }

        if (date.size() > 1){
            twot.setText(date.get(1));
            second_day.setText(day.get(1));
        }
        else {
            sec.setVisibility(View.GONE);
        }
        if (date.size() > 2){
            thridt.setText(date.get(2));
            third_day.setText(day.get(2));
        }
        else {
            thrid.setVisibility(View.GONE);
        }
        if (date.size() > 3){
            fourt.setText(date.get(3));
            fourth_day.setText(day.get(3));
        }
        else {
            four.setVisibility(View.GONE);
        }


        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The first date keeps the market's own game type, so its session choice may
                    // be limited to Close.
                    newgame_types = game_types;
                    play_date.setText(date.get(0));
                    dialog.dismiss();
            }
        });
        sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Any later date allows both sessions, so the Open option appears again.
                    newgame_types = "both";
                    play_date.setText(date.get(1));
                dialog.dismiss();

            }
        });
        thrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(date.get(2));
                dialog.dismiss();

            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(date.get(3));
                dialog.dismiss();

            }
        });



        // Runs whenever the picker opens, even if it is then cancelled, which forces the session
        // to be chosen again.
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Returns the current date shifted by the given number of days, in the given pattern. For
     * example, 1 gives tomorrow and -1 gives yesterday.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }


    /**
     * Starts a thread that sleeps one second, then posts a check to the UI thread, repeating until
     * it is interrupted. Every parse with the shared formatter happens inside that posted
     * Runnable, so the formatter is only ever used on the UI thread.
     */
    private void checkMarketStatus(String openDateTime,String closeDateTime,String game_types) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");


        //Set Autoupdate Date
        thread = new Thread(){
            @Override
            public void run() {
                try {
                    while (!isInterrupted()){
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The current time is formatted and parsed back, which drops
                                // milliseconds so it compares at the same precision as the parsed
                                // open and close times.
                                String dateTimes = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());

                                try {
                                    curDate = formatter.parse(dateTimes);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes =formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    // If either time fails to parse, the previous Date values stay
                                    // in place; initially these are the times when the activity
                                    // was created.
                                    e.printStackTrace();
                                }

                                // For a "both" market, betting closes when the open time passes;
                                // otherwise it closes when the close time passes. Example: with an
                                // open time of 10:00:00, the first check at 10:00:01 shows the
                                // dialog.
                                if (game_types.equals("both")) {
                                    if ((curDate.getTime() > openDateTimes.getTime())) {
                                        showCloseMarketDiloagbox();

                                    }
                                }
                                else {
                                    if ((curDate.getTime() > closeDateTimes.getTime())){
                                        showCloseMarketDiloagbox();
                                    }
                                }

                            }
                        });
                    }
                }
                catch (InterruptedException e){
                    //interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                }
                catch (Exception e){
                    //Toast must be shown on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SinglePannaActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }


            }
        };
        thread.start();
    }

    /**
     * Stops the polling thread first so that no further checks stack up more dialogs.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view2 = getLayoutInflater().inflate(R.layout.warning_market_close,null);
        MaterialButton ok = view2.findViewById(R.id.ok_btn);
        builder.setView(view2);

        AlertDialog dialog = builder.create();
        // Tapping outside cannot dismiss the dialog; its OK button leaves the screen.
        dialog.setCanceledOnTouchOutside(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
                finish();
            }
        });
        dialog.show();
    }





    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        single_digit = findViewById(R.id.single_panna);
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


    /**
     * Reloads the balance each time the screen becomes visible, which replaces wallet_amount with
     * the server value.
     */
    @Override
    protected void onStart() {
        //Set Amount
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Ends the polling loop. It relies on checkMarketStatus having created the thread in
        // onCreate.
        thread.interrupt();
        super.onDestroy();
    }


    /**
     * Loads the balance for the user and the app. A null body or a failed call leaves the current
     * balance and label unchanged.
     */
    private void getWalletAmount(int uid){
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                if (response.body() != null){
                    // The response text must be a plain integer, and it becomes the new unreserved
                    // balance.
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
     * Reserves the stake when the balance covers it: it subtracts from wallet_amount and adds to
     * dumyWalletAmount. Example: wallet 100 with stake 20 gives wallet 80 and reserved 20, and
     * returns true. An equal stake is allowed.
     */
    private boolean checkBalance(String pointS) {

       if (wallet_amount >= Integer.parseInt(pointS)){
           wallet_amount = wallet_amount - Integer.parseInt(pointS);
           dumyWalletAmount = dumyWalletAmount + Integer.parseInt(pointS);
           return true;
       }
       else {
           return false;
       }

    }

    //Give back the reserved amount that is no longer in the cart
    private void UpdateDummyWallet(int total_play_amount){
        // Returns to the wallet any reserved points not backed by the cart, then sets the
        // reservation to the cart total. Example: reserved 50 with cart 30 gives wallet +20 and
        // reserved 30. If the two already match, nothing changes.
        if (dumyWalletAmount != total_play_amount){
            int newDumyAmount = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + newDumyAmount;
            dumyWalletAmount = dumyWalletAmount - newDumyAmount;
        }
    }



    /**
     * Appends one bet to the cart and refreshes it. The fixed "3" and the four empty strings are
     * placed exactly as given into CartModel's argument order.
     */
    private void InsertDataTmpData(String date, String gmaetypes, String single_panna, String point,int uid,String mrk_id,String gameType) {

        // Each entry records the device time at the moment it was added, not the time it is
        // submitted.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        cartModelList.add(new CartModel(
                String.valueOf(uid),
                mrk_id,
                "3",
                single_panna,
                "",
                "",
                "",
                "",
                gmaetypes,
                gameType,
                point,
                date,
                time
        ));

        UpdateCartData();

    }

    /**
     * Rebuilds the adapter on the current list, recomputes total_play_amount by parsing each
     * entry's points, and updates the submit label. It then reconciles the reserved points and
     * clears the inputs for the next bet.
     */
    private void UpdateCartData(){

        cartAdapter = new CartAdapter(this,cartModelList,String.valueOf(uid),"singlePanna",this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;

        for (int i=0;i<cartModelList.size();i++){
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if (total_play_amount != 0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }
        else {
            submit_btn.setText("SUBMIT BID");
        }

        // After an add, the new total equals the reservation and nothing changes. After a delete,
        // the removed points go back to the wallet.
        UpdateDummyWallet(total_play_amount);

        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();


    }

    /**
     * Empties the cart and zeroes the total without touching the adapter, the label or the
     * reservation; UpdateCartData handles those.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    //Delete List
    @Override
    public void DeleteCart(int pos) {

        // Called by the adapter with the index of the entry to drop. UpdateCartData then returns
        // that entry's points to the wallet through UpdateDummyWallet.
        cartModelList.remove(pos);
        UpdateCartData();
    }

}
