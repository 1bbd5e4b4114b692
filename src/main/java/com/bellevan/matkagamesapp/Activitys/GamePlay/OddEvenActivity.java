/*
 * Lets the user book odd or even bets on one market. Each add expands the chosen side into five
 * single-digit cart rows at the entered stake, and submit posts the whole cart in one request.
 * wallet_amount holds the server balance less reserved points. dumyWalletAmount holds the reserved
 * points, and UpdateCartData keeps it equal to the cart total. A worker thread checks the market
 * time every second and, once it has passed, shows a dialog that leaves the screen; play dates are
 * loaded from the server and picked in a dialog of up to four rows.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OddEvenActivity extends BaseActivity implements CartListner {
    TextView play_date,game_type,wallet_amount_tv;
    RadioGroup odd_even_group;
    EditText point;
    MaterialButton add_btn,submit_btn;
    RelativeLayout go_back;
    TextView title;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    List<PlayDateModel> playDateModelList;
    RecyclerView recyclerView;
    String market_names;
    /**
     * mrk_id, both times and game_types come from the launching Intent. newgame_types starts equal
     * to game_types and becomes "both" when any date but the first is picked, which decides
     * whether the Open option is offered.
     */
    String closeDateTime,openDateTime,mrk_id,game_types,newgame_types;
    //the single digits that one Odd or Even bid books
    String[] odd_digits = {"1","3","5","7","9"};
    String[] even_digits = {"0","2","4","6","8"};
    DialogBox dialogBox;
    /**
     * Market-status poller started by checkMarketStatus; interrupted by the close dialog and by
     * onDestroy.
     */
    Thread thread;
    /**
     * Spendable balance: set from the server by getWalletAmount and lowered by checkBalance each
     * time an add reserves its cost.
     */
    int wallet_amount=0;
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Points reserved by checkBalance; UpdateDummyWallet settles it to total_play_amount, handing
     * any excess back to wallet_amount.
     */
    int dumyWalletAmount=0;
    /**
     * total_play_amount is the sum of the point of every cart row, recomputed by UpdateCartData;
     * uid is the stored user's id, sent with every row and wallet request.
     */
    int total_play_amount=0,uid;
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odd_even);
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Views must be bound before the listeners below and the calls that write into them.
        Inits();
        cartModelList = new ArrayList<>();
        playDateModelList = new ArrayList<>();
        dialogBox = new DialogBox(OddEvenActivity.this);
        user =  SharedPrefrense.getmInstance(OddEvenActivity.this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime= getIntent().getStringExtra("closeDateTime");
        newgame_types = game_types = getIntent().getStringExtra("game_types");
        market_names = getIntent().getStringExtra("market_name");
        title.setText(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        title.setSelected(true);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Starts with an empty cart and a zero total. The dates are fetched with "unshow" so they
        // are only cached, letting a later tap on the date open the picker at once.
        cleareListAndAmount();
        getWalletAmount(uid);
        getPlayDates(mrk_id,game_types,"unshow");
        // Starts the once-a-second check that closes the screen after the market's deadline.
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(OddEvenActivity.this,R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                LinearLayout open,close;
                open = dialog.findViewById(R.id.open);
                close = dialog.findViewById(R.id.close);
                // Open is offered only when newgame_types is "both"; otherwise Close is the only
                // choice.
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
                if( isInternetConnction()){
                    // Uses the cached dates if the startup fetch returned any; else fetches them
                    // and opens the picker when they arrive.
                    if(playDateModelList.size()>0){
                        showSpinnerPayDate(playDateModelList);
                    }
                    else{
                        getPlayDates(mrk_id,game_types,"show");
                    }
                }
                else{
                    showNoNetworkConnection();
                }
            }
        });
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String play_dates = play_date.getText().toString();
                String game_type_s = game_type.getText().toString();
                // -1 means no radio button is checked; digits is picked before that test, but it
                // is only used once a side is chosen.
                int odd_even = odd_even_group.getCheckedRadioButtonId();
                String[] digits = odd_even == R.id.odd ? odd_digits : even_digits;
                final String points = point.getText().toString();
                // Checks run in order: date, game type, side, points, balance, network, minimum
                // stake; the compared labels are the placeholders shown before a choice.
                if(play_dates.equals("SELECT DATE")){
                    dialogBox.ShowDialogBox("Please Select Date","error");
                }
                else if(game_type_s.equals("SELECT GAME TYPE")){
                    dialogBox.ShowDialogBox("Please Select Game Type","error");
                }
                else if(odd_even == -1){
                    dialogBox.ShowDialogBox("Please Select Odd Or Even","error");
                }
                else  if(points.equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else if(checkBalance(String.valueOf(digits.length*Integer.parseInt(points)))){
                    if(isInternetConnction()){
                        // Stakes under 10 are refused. With points 5, 25 was reserved; the cart
                        // total is unchanged, so UpdateDummyWallet returns the 25 to
                        // wallet_amount.
                        if(Integer.parseInt(points)>=10){
                            InsertDataTmpData(play_dates, game_type_s, digits, points, uid,mrk_id,"SingleDigit");
                        }
                        else{
                            UpdateDummyWallet(total_play_amount);
                            point.setError("Minimum 10 Rs Play !");
                            point.requestFocus();
                            point.setFocusable(true);
                        }
                    }
                    else{
                        UpdateDummyWallet(total_play_amount);
                        showNoNetworkConnection();
                    }
                }
                else{
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                }
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting needs at least one row with points in the cart.
                if(total_play_amount!=0){
                    if(isInternetConnction()){
                        PlayGames(uid);
                    }
                    else{
                        showNoNetworkConnection();
                    }
                }
                else{
                    dialogBox.ShowDialogBox("Please play Games !","error");
                }
            }
        });
    }

    /**
     * On a body, replaces playDateModelList with the server's list; options "show" also opens the
     * picker, any other value only caches. A failed call or empty body leaves the old list in
     * place.
     */
    private void getPlayDates(String mrk_id, String game_types, final String options) {
        NetworkClient.getmInstance().getApi().getPlayDate(mrk_id,game_types).enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if(response.body()!=null){
                    playDateModelList.clear();
                    playDateModelList = response.body().getPlayDate();
                    if(options.equals("show")){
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
     * Empties the cart and zeroes the total; dumyWalletAmount is left as it is.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount=0;
    }

    /**
     * Sends every cart row in one request behind the loader. Only a body whose response is
     * "success" counts as played. Then the cart is emptied, the balance refetched, and
     * UpdateCartData runs on the empty list, zeroing the total and settling the reservation to 0.
     * Any other body, or a failed call, keeps the cart for another try.
     */
    private void PlayGames(final int uid) {
        dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if(response.body()!=null && response.body().getResponse().equals("success")){
                    cartModelList.clear();
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                }
                else{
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
     * Fills four fixed rows from the first four dates and days, hides rows with no date, and shows
     * nothing beyond the fourth. The first row keeps the market's own game_types; any later row
     * sets newgame_types to "both". The game type label is reset so the user must choose again
     * under the new rule.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {
        List<String> playDateList = new ArrayList<>();
        List<String> playDateDayList = new ArrayList<>();
        for(int i=0;i<playDateModelList.size();i++){
            playDateList.add(playDateModelList.get(i).getDate());
            playDateDayList.add(playDateModelList.get(i).getDay());
        }
        final Dialog dialog = new Dialog(OddEvenActivity.this,R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        //define dates
        TextView d_first,d_second,d_third,d_fourth;

        //define days
        TextView d_first_day,d_second_day,d_third_day,d_fourth_day;

        //define wrap layout
        LinearLayout row_first,row_second,row_third,row_fourth;
        row_first = dialog.findViewById(R.id.d_first_row);
        row_second = dialog.findViewById(R.id.d_second_row);
        row_third = dialog.findViewById(R.id.d_third_row);
        row_fourth = dialog.findViewById(R.id.d_fourth_row);

        d_first = dialog.findViewById(R.id.d_first);
        d_second = dialog.findViewById(R.id.d_second);
        d_third = dialog.findViewById(R.id.d_third);
        d_fourth = dialog.findViewById(R.id.d_fourth);

        d_first_day = dialog.findViewById(R.id.d_first_day);
        d_second_day = dialog.findViewById(R.id.d_second_day);
        d_third_day = dialog.findViewById(R.id.d_third_day);
        d_fourth_day = dialog.findViewById(R.id.d_fourth_day);

        //set Date as text
        if(playDateList.size()>0){
            d_first.setText(playDateList.get(0));
            d_first_day.setText(playDateDayList.get(0));
        }
        else{
            row_first.setVisibility(View.GONE);
        }

        if(playDateList.size()>1){
            d_second.setText(playDateList.get(1));
            d_second_day.setText(playDateDayList.get(1));
        }
        else{
            row_second.setVisibility(View.GONE);
        }

        if(playDateList.size()>2){
            d_third.setText(playDateList.get(2));
            d_third_day.setText(playDateDayList.get(2));
        }
        else{
            row_third.setVisibility(View.GONE);
        }

        if(playDateList.size()>3){
            d_fourth.setText(playDateList.get(3));
            d_fourth_day.setText(playDateDayList.get(3));
        }
        else{
            row_fourth.setVisibility(View.GONE);
        }

        row_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = game_types;
                play_date.setText(playDateList.get(0));
                dialog.dismiss();
            }
        });
        row_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types ="both";
                play_date.setText(playDateList.get(1));
                dialog.dismiss();
            }
        });
        row_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types="both";
                play_date.setText(playDateList.get(2));
                dialog.dismiss();
            }
        });
        row_fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(3));
                dialog.dismiss();
            }
        });
        game_type.setText("SELECT GAME TYPE");

    }
    /**
     * Once a second the worker posts a check to the UI thread. The current time is formatted and
     * parsed back with the same pattern, so all three dates are at second precision. A "both"
     * market is judged against its open time, others against the close time: a deadline of
     * 12:00:00 triggers on the first tick reading 12:00:01. On a parse failure the last parsed
     * values, at first the creation time, are compared.
     */
    private void checkMarketStatus(final String openDateTime, final String closeDateTime, final String game_types) {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread(){
            @Override
            public void run() {
                try {
                    // An interrupt during sleep throws InterruptedException, which ends the loop.
                    while (!thread.isInterrupted()){
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String currentDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(currentDateTime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if(game_types.equals("both")){
                                    if(curDate.getTime()>openDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }
                                else{
                                    if(curDate.getTime()>closeDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }
                            }
                        });

                    }
                }
                catch (InterruptedException e){
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                }
                catch (final Exception e){
                    // Any other exception also ends the loop and is shown as a long toast on the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OddEvenActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {

        // Stops the poller so no further checks are posted once the dialog is up.
        thread.interrupt();
        AlertDialog.Builder al =  new AlertDialog.Builder(OddEvenActivity.this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton btn = view.findViewById(R.id.ok_btn);
        al.setView(view);
        final AlertDialog alertDialog = al.create();
        // Touching outside does not dismiss it; OK goes back and finishes the screen.
        alertDialog.setCanceledOnTouchOutside(false);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        alertDialog.show();


    }

    /**
     * Takes the cost as a string; if wallet_amount covers it, the cost moves into dumyWalletAmount
     * and true is returned. Wallet 100 and cost 50 give wallet 50 and reserved 50; an equal
     * balance passes, and a smaller one changes nothing.
     */
    private boolean checkBalance(String points) {
        if(wallet_amount>=Integer.parseInt(points)){
            wallet_amount -= Integer.parseInt(points);
            dumyWalletAmount += Integer.parseInt(points);
            return true;
        }
        else{
            return false;
        }
    }
    /**
     * Makes dumyWalletAmount equal to the given total and moves the difference into wallet_amount.
     * Reserved 150 and total 100 give a difference of 50: wallet gains 50 and reserved becomes
     * 100. A negative difference takes from wallet_amount instead.
     */
    private void UpdateDummyWallet(int total_play_amount) {
        if(dumyWalletAmount!=total_play_amount){
            int differnce = dumyWalletAmount-total_play_amount;
            wallet_amount+= differnce;
            dumyWalletAmount -= differnce;
        }
    }
    //one SingleDigit row for each digit of the chosen Odd or Even
    private void InsertDataTmpData(String playDate,String gameType,String[] digits,String point,int uid,String market_id,String type) {
        // All rows of one add share this time, taken when the add is made.
        String playTime = new SimpleDateFormat("HH:mm:ss",Locale.getDefault()).format(new Date());
        for(int i=0;i<digits.length;i++){
            // User id, market id, "1" and the digit fill the first fields, with empty strings in
            // the unused ones; gameType is the Open or Close label and point is the per-digit
            // stake.
            cartModelList.add(new CartModel(String.valueOf(uid),market_id,"1",digits[i],"","","","",gameType,type,point,playDate,playTime));
        }
        UpdateCartData();
    }
    /**
     * Rebuilds the adapter over the live list, with this as listener so deletes come back through
     * DeleteCart. It then recomputes the total, labels the submit button, settles the reservation
     * and clears the inputs. It runs after every add, every delete and each successful play.
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(this,cartModelList,String.valueOf(uid),"SingleDigit",this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount=0;
        for(int i=0;i<cartModelList.size();i++){
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount!=0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }
        else{
            submit_btn.setText("SUBMIT BID");
        }
        UpdateDummyWallet(total_play_amount);
        // Clearing the side and points after each add means the next add must choose them again.
        odd_even_group.clearCheck();
        point.setText("");
    }
    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        odd_even_group = findViewById(R.id.odd_even_group);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
        title = findViewById(R.id.title);
        go_back = findViewById(R.id.go_back);
        wallet_amount_tv = findViewById(R.id.wallet_amount);


    }


    @Override
    protected void onStart() {
        // Refreshes the balance each time the screen becomes visible, in addition to the fetch in
        // onCreate.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the poller so it no longer posts checks once the screen is gone.
        thread.interrupt();
        super.onDestroy();
    }

    private void getWalletAmount(final int uid) {
        // A body's response text is parsed as an int into wallet_amount and shown with a "/-"
        // suffix; a failed call keeps the last value.
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if(response.body()!=null){
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    wallet_amount_tv.setText(wallet_amount+"/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void DeleteCart(int id) {
        // id is the row position from the adapter. Recomputing the cart lowers the total, and
        // UpdateDummyWallet returns the removed stake: with five rows of 20, 100 reserved, one
        // delete gives 20 back.
        cartModelList.remove(id);
        UpdateCartData();
    }
}
