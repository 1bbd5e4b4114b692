/*
 * Lets a user build a cart of panna bets from two entered digits and submit it, while tracking how
 * much of the wallet balance the pending cart holds. onCreate reads market and user data from the
 * intent and shared preferences, prefetches the play dates, loads the balance and starts a
 * background thread that ends the screen once betting time passes. Adding a bet expands the two
 * digits into ten three-digit pannas, reserves their points against the local balance and appends
 * them to the cart. Deleting and submitting both go through UpdateCartData, which recomputes the
 * cart total and resyncs the reservation held in wallet_amount, dumyWalletAmount and
 * total_play_amount.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CartListner so the cart adapter can call back into DeleteCart when a row is removed.
 */
public class TwoDigitPannaActivity extends BaseActivity implements CartListner  {

    TextView play_date,title,game_type,title_game,wallet_amount_tv;
    EditText single_digit,point;
    MaterialButton add_btn,submit_btn;
    RecyclerView recyclerView;
    RelativeLayout go_back,title_section,wallets;
    LinearLayout title_bar;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    /**
     * numbersModelList is scratch space for one add: filled with ten pannas, sorted, copied into
     * the cart, then cleared.
     */
    List<NumbersModel> numberModelList,numbersModelList,tmpnumberModelList;
    List<PlayDateModel> playDateModelList;
    List<String> arrangenumberlist;
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat,mrk_id;
    /**
     * game_types is the market type from the intent; newgame_types is what the game type picker
     * checks, and it becomes "both" whenever any date but the first is picked.
     */
    String game_types,newgame_types,market_names,openDateTime,closeDateTime;
    User user;
    DialogBox dialogBox;
    /**
     * wallet_amount is the fetched balance minus the points reserved by checkBalance; every
     * getWalletAmount reply overwrites it with the server figure.
     */
    int uid,wallet_amount=0;
    /**
     * Overwritten by the market checker every second; if parsing fails they keep their previous
     * values, which start as the activity's creation time.
     */
    Date curDate=new Date(),openDateTimes=new Date(),closeDateTimes = new Date();
    Thread thread;
    /**
     * dumyWalletAmount counts points moved out of wallet_amount by checkBalance; UpdateDummyWallet
     * pulls it back to equal the cart total.
     */
    int dumyWalletAmount =0;
    /**
     * total_play_amount is the sum of the cart's points, recomputed only in UpdateCartData; zero
     * is treated as an empty cart on submit.
     */
    int total_play_amount=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_digit_panna);
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must run before title, go_back and the other views are used further down.
        Inits();

        cartModelList = new ArrayList<>();
        arrangenumberlist = new ArrayList<>();
        numberModelList= new ArrayList<>();
        numbersModelList= new ArrayList<>();
        tmpnumberModelList= new ArrayList<>();
        playDateModelList= new ArrayList<>();

        dialogBox = new DialogBox(TwoDigitPannaActivity.this);


        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        user=SharedPrefrense.getmInstance(TwoDigitPannaActivity.this).getUser();

        uid =user.getUr_id();

        mrk_id=getIntent().getStringExtra("mrk_id");
        openDateTime=getIntent().getStringExtra("openDateTime");
        closeDateTime=getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        String game_n = getIntent().getStringExtra("gameName").toUpperCase();

        title.setText(market_names.toUpperCase()+" ("+game_n+")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        // Needs cartModelList to exist already, so it comes after the lists are created.
        cleareListAndAmount();

        getWalletAmount(uid);

         // "unshow" only caches the dates, so the first tap on the date field can open the picker
         // without a request.
         getPlayDates(mrk_id,game_types,"unshow");
         // The checker gets the intent's game_types, not newgame_types, so the closing rule does
         // not change with the picked date.
         checkMarketStatus(openDateTime,closeDateTime,game_types);

        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dialog dialog = new Dialog(TwoDigitPannaActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                LinearLayout open,close;

                open = dialog.findViewById(R.id.open);
                close = dialog.findViewById(R.id.close);

                // The Open option appears only when newgame_types is "both", that is when the
                // market type is both or a later date was picked; otherwise only Close can be
                // chosen.
                if(!newgame_types.equals("both")){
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
                if(isInternetConnction()){

                    // Uses the cached dates; if the prefetch had not returned or came back empty,
                    // it fetches again and opens the picker when the reply arrives.
                    if(playDateModelList.size() > 0){
                        showSpinnerPayDate(playDateModelList);
                    }else{
                        getPlayDates(mrk_id,game_types,"show");
                    }


                }else {
                    showNoNetworkConnection();
                }
            }
        });



        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pay_date = play_date.getText().toString();
                String game_t = game_type.getText().toString();
                String num = single_digit.getText().toString();
                String pt = point.getText().toString();

                // The placeholder texts are compared literally, so a field counts as chosen only
                // once its picker has replaced the text.
                if(pay_date.equals("SELECT DATE")){
                    dialogBox.ShowDialogBox("Please Select Date","error");
                }else if(game_t.equals("SELECT GAME TYPE")){
                    dialogBox.ShowDialogBox("Please Select Game Type","error");
                }
                else if(num.equals("")){
                    single_digit.setError("Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }
                else if(num.length() < 2){
                    single_digit.setError("Minimum 2 Digits Required ! !");
                        single_digit.requestFocus();
                        single_digit.setFocusable(true);
                }
                else if(pt.equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else{
                    // checkBalance already moves pt into the reservation here; each branch below
                    // that adds nothing calls UpdateDummyWallet to give it back, and
                    // InsertDataTmpData releases it before reserving the full cost.
                    if(checkBalance(pt)){

                        if(isInternetConnction()){

                            // Each panna must carry at least 10 points.
                            if (Integer.parseInt(pt) >= 10) {

                                InsertDataTmpData(pay_date,game_t,num,pt,uid,mrk_id);
                            } else {
                                UpdateDummyWallet(total_play_amount);
                                point.setError("Minimum 10 Rs Play !");
                                point.requestFocus();
                                point.setFocusable(true);
                            }
                        }else {
                            UpdateDummyWallet(total_play_amount);
                            showNoNetworkConnection();
                        }
                    }else{
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                    }

                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(total_play_amount != 0){
                    if(isInternetConnction()){
                        PlayGames(uid);

                    }else {
                        showNoNetworkConnection();
                    }

                }else {
                    dialogBox.ShowDialogBox("Please play Games !","error");
                }

            }
        });

    }

    /**
     * Requests the play dates for the market and type; a non-null body replaces the cached list
     * with the response's list, and the picker opens only when option is "show". Failures are
     * ignored, leaving the cache as it was.
     */
    private void getPlayDates(String mkid, String gametype, String option) {

        NetworkClient.getmInstance().getApi().getPlayDate(mkid,gametype).enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {

                if(response.body() != null){
                    playDateModelList.clear();

                    playDateModelList = response.body().getPlayDate();

                    if(option.equals("show")){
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
     * Expands two digits into pannas and reserves their cost before adding them to the cart. Every
     * loop pass adds exactly one entry, so there are always ten pannas, each at pt points, costing
     * ten times pt in all.
     */
    private void InsertDataTmpData(String pay_date, String game_t, String num, String pt, int uid, String mkid) {

        String v1="",v2="",gameId="",gameName="";

        // Builds every panna that contains the two entered digits, one per possible third digit
        for(int i=0;i<10;i++){

            String s = String.valueOf(i);
            String f = String.valueOf(num.charAt(0));
            String l = String.valueOf(num.charAt(1));

            // Puts the digits into v1 and v2 with the smaller nonzero digit first and 0 last: "21"
            // and "12" give 1 and 2, "10" and "01" give 1 and 0, and "00" stays 0 and 0.
            if(Integer.parseInt(f) > Integer.parseInt(l)){
                if(!l.equals("0")){
                    v1 = String.valueOf(num.charAt(1));
                    v2 = String.valueOf(num.charAt(0));
                }else{
                    v1 = f;
                    v2 = l;
                }
            }
            else if(f.equals("0")){
                v1 = String.valueOf(num.charAt(1));
                v2 = String.valueOf(num.charAt(0));
            }
            else{
                v1 = f;
                v2 = l;
            }

            // All three digits equal is triple, all different is single, anything else is double;
            // each name carries the id set next to it.
            if(s.equals(v1) && v1.equals(v2)){
                gameName = "triplePanna";
                gameId = "5";
            }else if(!s.equals(v1) && !s.equals(v2) && !v1.equals(v2)){
                gameId = "3";
                gameName = "singlePanna";
            }
            else{
                gameId = "4";
                gameName = "doublePanna";
            }

            // in panna order 0 ranks above 9
            if( i<= Integer.parseInt(v1) || v1.equals("0")){

                // For "12": i=0 gives "120" and i=1 gives "112"; for "10": i=0 gives "100" and i=1
                // gives "110".
                if(i == 0){
                    numbersModelList.add(new NumbersModel(gameId,v1+v2+s,gameName));
                }
                else{
                    numbersModelList.add(new NumbersModel(gameId,s+v1+v2,gameName));
                }

            }else {
                // The third digit goes between v1 and v2 when it is below v2 or v2 is 0, otherwise
                // after both: for "35", i=4 gives "345" and i=7 gives "357"; for "10", i=5 gives
                // "150".
                numbersModelList.add(new NumbersModel(gameId, i < Integer.parseInt(v2) || v2.equals("0") ? v1+s+v2 : v1+v2+s,gameName));
            }
        }

        // Every string has three digits, so string order matches numeric order and the cart gets
        // them ascending, e.g. "112" before "120".
        Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel o1, NumbersModel o2) {
                return o1.getNum().compareTo(o2.getNum());
            }
        });

        // With ten pannas at 20 points this is 200.
        int calPoit = numbersModelList.size()*Integer.parseInt(point.getText().toString());
        // Gives back the single pt reserved by the add handler so it is not counted twice: from
        // wallet 500, the click left 480 with 20 held, this restores 500 with 0 held, and the next
        // line leaves 300 with 200 held.
        UpdateDummyWallet(total_play_amount);
        boolean check_balance = checkBalance(String.valueOf(calPoit));

        if(check_balance){

            for(int i=0; i< numbersModelList.size(); i++){

                // Each cart entry is stamped with the time it was added.
                @SuppressLint("SimpleDateFormat") String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                cartModelList.add(new CartModel(String.valueOf(uid),mkid,numbersModelList.get(i).getSpn_id(),
                        numbersModelList.get(i).getNum(),"","",
                        "","",game_t,numbersModelList.get(i).getMx(),pt,pay_date,time));
            }
            // Clearing in both branches keeps the next add starting from an empty list, so it
            // again holds ten entries.
            numbersModelList.clear();

            // The cart total rises by exactly calPoit, matching the new reservation, so the resync
            // inside UpdateCartData changes nothing.
            UpdateCartData();
        }else{
            // The failed check reserved nothing, and the earlier pt was already given back above.
            numbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
        }


    }




    /**
     * Empties the cart and zeroes the total; it leaves the reservation and the list view
     * untouched.
     */
    private void cleareListAndAmount(){
        cartModelList.clear();
        total_play_amount=0;
    }
    /**
     * Sends the whole cart in one request; only a body whose response is "success" counts as
     * played.
     */
    private void PlayGames(final int uid){
        dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {

                    cartModelList.clear();
                    getWalletAmount(uid);

                    // With the cart already empty, UpdateCartData computes a total of zero and
                    // returns the whole reservation to wallet_amount until the wallet reply
                    // replaces it with the server figure.
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();

                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !", "success");

                } else {
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
                }



            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                // The loader is closed on every outcome so the screen is not left blocked.
                dialogBox.CloseLoader();
                Log.d("Error:",t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
            }
        });


    }

    /**
     * Shows up to four dates in fixed rows, hiding rows beyond the list size; a fifth date or
     * later is not offered.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {

        List<String> dateList = new ArrayList<>();
        List<String> dayList = new ArrayList<>();
        for(int i=0; i < playDateModelList.size(); i++){
            dateList.add(playDateModelList.get(i).getDate());
            dayList.add(playDateModelList.get(i).getDay());
        }

        Dialog dialog = new Dialog(TwoDigitPannaActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout d_first_row;
        LinearLayout d_second_row;
        LinearLayout d_third_row;
        LinearLayout d_fourth_row;

        d_first_row = dialog.findViewById(R.id.d_first_row);
        d_second_row = dialog.findViewById(R.id.d_second_row);
        d_third_row = dialog.findViewById(R.id.d_third_row);
        d_fourth_row = dialog.findViewById(R.id.d_fourth_row);

        TextView d_first = dialog.findViewById(R.id.d_first);
        TextView d_second = dialog.findViewById(R.id.d_second);
        TextView d_third = dialog.findViewById(R.id.d_third);
        TextView d_fourth = dialog.findViewById(R.id.d_fourth);

        TextView d_first_day = dialog.findViewById(R.id.d_first_day);
        TextView d_second_day = dialog.findViewById(R.id.d_second_day);
        TextView d_third_day = dialog.findViewById(R.id.d_third_day);
        TextView d_fourth_day = dialog.findViewById(R.id.d_fourth_day);

        if(dateList.size() > 0){
            d_first.setText(dateList.get(0));
            d_first_day.setText(dayList.get(0));
        }else{
            d_first_row.setVisibility(View.GONE);
        }
        if(dateList.size() > 1){
            d_second.setText(dateList.get(1));
            d_second_day.setText(dayList.get(1));
        }else{
            d_second_row.setVisibility(View.GONE);
        }
        if(dateList.size() > 2){
            d_third.setText(dateList.get(2));
            d_third_day.setText(dayList.get(2));
        }else{
            d_third_row.setVisibility(View.GONE);
        }
        if(dateList.size() > 3){
            d_fourth.setText(dateList.get(3));
            d_fourth_day.setText(dayList.get(3));
        }else{
            d_fourth_row.setVisibility(View.GONE);
        }

        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first date restores the market's own type; the later rows set "both" so Open
                // and Close can both be chosen.
                newgame_types = game_types;
                play_date.setText(dateList.get(0));

                dialog.dismiss();
            }
        });
        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(dateList.get(1));
                dialog.dismiss();
            }
        });
        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(dateList.get(2));
                dialog.dismiss();
            }
        });
        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(dateList.get(3));
                dialog.dismiss();
            }
        });



        // Resets the game type whenever the picker opens, because the allowed types depend on the
        // date; the add handler then demands a new choice.
        game_type.setText("SELECT GAME TYPE");
    }

    /**
     * Returns today shifted by the given number of days and formatted with the given pattern;
     * negative days go back, and adding to DAY_OF_YEAR rolls over months and years.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    // Checks every second whether betting time has passed and then shows the market-closed dialog
    private void checkMarketStatus(final String open, final String close,String game_type) {
        // The pattern has no milliseconds, so formatting the current time and parsing it back
        // truncates it to whole seconds before comparing.
        final  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
         thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // Sleeping first means the first check runs about a second after start; an
                        // interrupt during the sleep ends the loop through InterruptedException.
                        Thread.sleep(1000);
                        // Checks run on the UI thread because they may show a dialog and they
                        // write activity fields.
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SimpleDateFormat")
                            @Override
                            public void run() {
                                @SuppressLint("SimpleDateFormat") String dateAndTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());


                                try {
                                    curDate = simpleDateFormat.parse(dateAndTime);
                                    openDateTimes = simpleDateFormat.parse(open);
                                    closeDateTimes = simpleDateFormat.parse(close);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // For a market of type both, betting ends at the open time; for
                                // any other type it ends at the close time.
                                if(game_type.equals("both")){
                                    if(curDate.getTime() > openDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }else{
                                    if(curDate.getTime() > closeDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }

                            }
                        });
                    }
                }
                catch (InterruptedException e) {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                }
                catch (Exception e) {
                    // Any other failure is shown as a toast on the UI thread, and the loop ends.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TwoDigitPannaActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };

        thread.start();
    }





    /**
     * Interrupts the checker first so no further checks post another dialog; the dialog ignores
     * outside touches and its OK button leaves the screen.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        final AlertDialog.Builder alert = new AlertDialog.Builder(TwoDigitPannaActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.warning_market_close, null);


        MaterialButton ok;
        ok = mView.findViewById(R.id.ok_btn);


        alert.setView(mView);

        final AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        alertDialog.show();

    }
    /**
     * Reserves p points when the balance covers it: wallet 500 with p "20" becomes 480, with 20
     * added to the held amount. When it does not, nothing changes and false is returned.
     */
    private boolean checkBalance(String p) {
        if(wallet_amount >= Integer.parseInt(p)){
            wallet_amount = wallet_amount - Integer.parseInt(p);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(p);
            return true;
        }else
        return false;
    }

    /**
     * Moves the difference so the held amount equals totalAmount, returning any surplus to
     * wallet_amount: held 200 with a total of 180 gives diff 20, wallet gains 20 and 180 stays
     * held.
     */
    private void UpdateDummyWallet(int totalAmount) {

        if(dumyWalletAmount != totalAmount){
            int diff  = dumyWalletAmount - totalAmount ;
            wallet_amount = wallet_amount+diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }

    }

    /**
     * Rebuilds the adapter over the current cart, recomputes the total and button label, resyncs
     * the reservation to that total, and clears the inputs for the next add.
     */
    private void UpdateCartData() {

        cartAdapter = new CartAdapter(TwoDigitPannaActivity.this, cartModelList,String.valueOf(uid),"SingleDigit",TwoDigitPannaActivity.this);
        recyclerView.setAdapter(cartAdapter);
        // Zeroed before summing, since the total is always rebuilt from the cart rather than
        // adjusted.
        total_play_amount=0;
        for (int i=0;i<cartModelList.size();i++){
            int playAmount = Integer.parseInt(cartModelList.get(i).getPoint());
            total_play_amount=total_play_amount+playAmount;

        }
        if(total_play_amount != 0){
             submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else{
            submit_btn.setText("SUBMIT BID");
        }
        UpdateDummyWallet(total_play_amount);

        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    private void Inits() {



        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        single_digit = findViewById(R.id.single_digit);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
        title_game = findViewById(R.id.title_game);
        title = findViewById(R.id.title);
        go_back = findViewById(R.id.go_back);
        wallet_amount_tv = findViewById(R.id.wallet_amount);

        title_section = findViewById(R.id.title_section);
        wallets = findViewById(R.id.wallets);
        title_bar = findViewById(R.id.title_bar);

    }

    @Override
    protected void onStart() {
        // Refreshes the balance each time the screen becomes visible; on first launch this is a
        // second request besides the one in onCreate.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the checker so it no longer posts work to a destroyed activity.
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * Parses the body's response string as an integer and replaces wallet_amount outright; a
     * failed request leaves the current value.
     */
    private void getWalletAmount(int uid) {


        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                ResultResponse resultResponse = response.body();
                if(resultResponse != null){
                    String amount = resultResponse.getResponse();

                    wallet_amount = Integer.parseInt(amount);
                    wallet_amount_tv.setText(wallet_amount+"/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Called by the adapter with the row position; the recomputed total in UpdateCartData returns
     * that row's points to wallet_amount.
     */
    @Override
    public void DeleteCart(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }
}
