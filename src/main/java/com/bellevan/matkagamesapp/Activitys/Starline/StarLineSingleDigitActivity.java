/*
 * Runs a screen where the user bets points on single digits for one market: each entry is checked,
 * placed in a local cart and later sent to the server as a single batch. The balance comes from
 * the server into wallet_amount. Each added bet moves points from wallet_amount into
 * dumyWalletAmount, and UpdateDummyWallet later brings that reserve back in line with the cart
 * total, returning any excess. A background thread compares the clock with the market close time
 * every second and, once it has passed, blocks the screen with a dialog whose only exit leaves the
 * activity.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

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
import com.bellevan.matkagamesapp.Adapter.Starline.StarLineCartAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.Starline.StarLineCartModel;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.MarketCartListener;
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

public class StarLineSingleDigitActivity extends BaseActivity implements MarketCartListener{


    /**
     * Rebuilt on every cart change; the activity is passed in as the listener, so adapter delete
     * actions come back through DeleteCarts.
     */
    StarLineCartAdapter cartAdapter;
    RecyclerView recyclerView;
    List<StarLineCartModel> cartModelList;
    /**
     * User id read from stored preferences; used for wallet lookups and written into every cart
     * entry as a string.
     */
    int uid = 0;
    String st_mrk_id,st_id;
    DialogBox dialogBox;
    EditText point,single_digit;
    RelativeLayout go_back;
    String market_names,closeDateTime;
    TextView title,wallet_amount_tv;
    /**
     * Local spendable balance: set from the server reply, lowered by checkBalance and raised again
     * when reserved points are released.
     */
    int wallet_amount = 0;
    MaterialButton submit_btn,add_btn;
    User user;
    /**
     * Market-close watcher; interrupted by the close dialog and by onDestroy.
     */
    Thread thread;

    //close market
    Date curDate =  new Date();
    /**
     * Both dates start at construction time, so a failed parse leaves them equal and the close
     * test stays false.
     */
    Date closeDateTimes =   new Date();

    /**
     * Points taken from wallet_amount for cart entries; UpdateDummyWallet brings it back to
     * total_play_amount.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the point values of all cart entries, recomputed in UpdateCartData.
     */
    int total_play_amount = 0;
    RelativeLayout title_section,wallets;
    LinearLayout title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_single_digit);
        dialogBox = new DialogBox(this);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Inits();
        cartModelList = new ArrayList<>();
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        st_id = getIntent().getStringExtra("st_id");
        closeDateTime =  getIntent().getStringExtra("closeDateTime");
        market_names = getIntent().getStringExtra("market_name");
        // Title is the market name plus the game name from the intent, both in upper case.
        title.setText(market_names.toUpperCase() + " (" +getIntent().getStringExtra("gameName").toUpperCase() + ")" );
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

        // Starts the one-second close-time watcher, which expects closeDateTime in dd-MM-yyyy
        // HH:mm:ss form.
        checkMarketStatus(closeDateTime);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Date stamp stored with the bet, day first, e.g. 05-03-2024.
                String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                String single_digit_str = single_digit.getText().toString();
                String point_amount = point.getText().toString();

                if(single_digit_str.equals("")){
                    single_digit.setError("Single Digits Required !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }else if(point_amount.equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }else{
                    // checkBalance has already taken the points from wallet_amount by the time the
                    // next checks run, so each rejecting branch below calls UpdateDummyWallet to
                    // give them back.
                    if(checkBalance(point_amount)){
                        if(isInternetConnction()){
                            // Minimum stake is 10. E.g. wallet 100 and point "5": checkBalance
                            // leaves wallet 95 and reserve 5; UpdateDummyWallet(0) then restores
                            // wallet 100 and reserve 0.
                            if(Integer.parseInt(point_amount) >= 10){
                                InsertDataTmpData(currentDate,single_digit_str,point_amount,uid,st_mrk_id,st_id,"SingleDigit");
                            }else{
                                UpdateDummyWallet(total_play_amount);
                                point.setError("Minimum 10 Rs Play !");
                                point.requestFocus();
                                point.setFocusable(true);
                            }
                        }else{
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
            public void onClick(View view) {

                // Submitting is only allowed once the cart holds some points.
                if(total_play_amount != 0){
                    if(isInternetConnction()){
                        PlayGames(uid);
                    }else {
                        showNoNetworkConnection();
                    }
                }else {
                    dialogBox.ShowDialogBox("Please Play Games !","error");
                }

            }
        });


    }


    //go api for play games
    private void PlayGames(int uid) {

        dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance()
                .getApi().playFinalStarLineGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Only a body whose response text is "success" counts as played; the cart is then
                // emptied and the balance is fetched from the server again.
                if(response.body() != null && response.body().getResponse().equals("success")){
                    cartModelList.clear();
                    getWalletAmount(uid);
                    // With the cart empty, total becomes 0 and UpdateDummyWallet returns the whole
                    // reserve to wallet_amount until the asynchronous wallet reply replaces it.
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                }else{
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

    private void checkMarketStatus(String closeDateTime) {

        // Parses both the current time and the close time, so both are compared to the second in
        // the same pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread(){
            @Override
            public void run() {
                try {
                    // Interrupting the thread during sleep raises InterruptedException, which ends
                    // this loop.
                    while (!thread.isInterrupted()){
                        Thread.sleep(1000);
                        // The date check and any dialog run on the UI thread; the worker only
                        // sleeps and posts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String cur_date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    // The current time is formatted and parsed again so it has the
                                    // same second precision as the close time.
                                    curDate = formatter.parse(cur_date);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException parseException) {
                                    parseException.printStackTrace();
                                }

                                // Close when now is strictly later than the close time; a close
                                // time equal to the current second still allows play.
                                if (curDate.getTime() > closeDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }

                            }
                        });

                    }

                } catch (InterruptedException ex) {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StarLineSingleDigitActivity.this, "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        thread.start();

    }

    private void showCloseMarketDiloagbox() {
        // Stops the watcher first so it stops posting checks that would open further dialogs.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(StarLineSingleDigitActivity.this);
        View parent = getLayoutInflater().inflate(R.layout.warning_market_close,null);

        MaterialButton okBtn = parent.findViewById(R.id.ok_btn);
        builder.setView(parent);
        AlertDialog dialog = builder.create();
        // Tapping outside does not dismiss the warning; the OK button leaves the screen.
        dialog.setCanceledOnTouchOutside(false);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Returns false and changes nothing when the stake exceeds the balance; otherwise moves the
     * stake from wallet_amount to the reserve.
     */
    private boolean checkBalance(String point) {
        if(wallet_amount >= Integer.parseInt(point)){
            wallet_amount = wallet_amount - Integer.parseInt(point);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(point);
            return  true;
        }else{
            return false;
        }
    }

    //initiate views
    private void Inits() {
        single_digit = findViewById(R.id.single_digit);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);


        submit_btn = findViewById(R.id.btn_submit);


        title = findViewById(R.id.title);


        //back
        go_back = findViewById(R.id.go_back);
        wallet_amount_tv = findViewById(R.id.wallet_amount);
        title_section = findViewById(R.id.title_section);
        wallets = findViewById(R.id.wallets);


        title_bar = findViewById(R.id.title_bar);


    }

    // bring the reserved (dummy) amount back in line with the cart total
    private void UpdateDummyWallet(int total_play_amount) {
        // Returns the gap between the reserve and the cart total to the wallet. E.g. reserve 50,
        // cart 30: the difference of 20 is added back to the wallet and the reserve becomes 30.
        if(dumyWalletAmount != total_play_amount){
            int actualPlayWalletAmount = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + actualPlayWalletAmount;
            dumyWalletAmount = dumyWalletAmount - actualPlayWalletAmount;
        }
    }

    //add bet to cart list
    private void InsertDataTmpData(String currentDate,String single_digit_str,String point_amount,int uid,String st_mrk_id,String st_id,String gameName) {

        // Time stamp of adding, stored next to the date in the cart entry.
        String formattedTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());


        // Each entry carries the market and slot ids from the intent, the digit, game name,
        // points, date and time, user id and Variables.app_id.
        StarLineCartModel cartModel = new StarLineCartModel(
                st_mrk_id,
                st_id,
                "1",
                single_digit_str,
                gameName,
                point_amount,
                currentDate,
                formattedTime,
                "" + uid,
                Variables.app_id
        );

        cartModelList.add(cartModel);
        UpdateCartData();


    }


    //get current wallet amount and update
    private void getWalletAmount(int uid){
        NetworkClient.getmInstance().getApi().getWalletAmount(uid,Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if(response.body() != null){
                    // The response text holds the balance as a whole number and replaces any local
                    // changes to wallet_amount.
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    wallet_amount_tv.setText(wallet_amount+"/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    //update data in recycler view
    private void UpdateCartData(){

        // A new adapter is attached on each change instead of notifying the old one.
        cartAdapter = new StarLineCartAdapter(this, cartModelList, String.valueOf(uid),"doublePanna",this);
        recyclerView.setAdapter(cartAdapter);


        // Total is rebuilt from scratch by parsing each entry's point string.
        total_play_amount = 0;
        for(int i = 0 ;i < cartModelList.size(); i++){
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if(total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else{
            submit_btn.setText("SUBMIT BID");
        }

        // Keeps the reserve equal to the new total, so entries that were removed or never added
        // give their points back.
        UpdateDummyWallet(total_play_amount);

        //clear input fields
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();


    }

    /**
     * Resets only the list and the total; the reserve and wallet values are left as they are.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;

    }

    //delete cart item
    @Override
    public void DeleteCarts(int position) {
        // E.g. a cart of 20 and 30 with reserve 50: deleting the 30 makes the total 20, and
        // UpdateCartData returns 30 to wallet_amount.
        cartModelList.remove(position);
        UpdateCartData();
    }

    @Override
    protected void onDestroy() {
        // Stops the close-time watcher so it no longer posts to this activity after it is
        // destroyed.
        thread.interrupt();
        super.onDestroy();
    }

}
