/*
 * Builds a cart of jackpot left- or right-digit bids, checks each bid against a wallet balance
 * held on the device, and sends the whole cart to the server on submit. onCreate wires the views,
 * starts a background clock check and fetches the balance from the server. wallet_amount,
 * dumyWalletAmount and total_play_amount work together: adding a bid moves points from the wallet
 * into the reserve, and UpdateCartData makes the reserve match the cart total again. A thread
 * compares the current time with closeDateTime each second and shows a blocking closed-market
 * dialog once it has passed.
 */
package com.bellevan.matkagamesapp.Activitys.Jackpot;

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
import com.bellevan.matkagamesapp.Adapter.Jackpot.JackpotCartAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotCartModel;
import com.bellevan.matkagamesapp.Model.PlayDateModel;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.MarketCartListener;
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

public class JackpotPlaySingleDigitActivity extends BaseActivity implements MarketCartListener {
    EditText single_digit,point;
    MaterialButton add_btn,submit_btn;
    String jt_id;
    RecyclerView recyclerView;
    List<JackpotCartModel> cartModelList;
    DialogBox dialogBox;
    JackpotCartAdapter cartAdapter;
    RelativeLayout go_back;
    TextView titles,wallet_amount_tv;
    User user;
    /**
     * Balance left after subtracting the bids reserved for the cart; replaced outright by the
     * server value whenever getWalletAmount's response arrives.
     */
    int wallet_amount = 0 ;
    Date curDate = new Date();
    Date closeDateTimes = new Date();
    LinearLayout title_bar;
    RelativeLayout title_section,wallets;
    int uid;
    String title,closeDateTime;
    Thread threads;
    /**
     * Points taken from wallet_amount by checkBalance; UpdateDummyWallet keeps it equal to
     * total_play_amount.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of every cart entry, recomputed from scratch by UpdateCartData.
     */
    int total_play_amount = 0;
    List<PlayDateModel> playDateModelList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_play_single_digit);
        recyclerView = findViewById(R.id.cart_recycler_view);
        dialogBox = new DialogBox(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Inits();
        cartModelList = new ArrayList<>();
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        jt_id = getIntent().getStringExtra("jt_id");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        // Any option other than "left_digit" gets the Right Digit title; the raw option string is
        // also stored in each cart entry.
        if (getIntent().getStringExtra("option").equals("left_digit")){
            title = "Left Digit";
        }else {
            title = "Right Digit";
        }
        titles.setText("Jackpot "+title+" ("+getIntent().getStringExtra("show_time").toUpperCase()+")");
        titles.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back and then finishes, so the screen is closed even if the back handling
                // keeps it open.
                onBackPressed();
                finish();
            }
        });
        cleareListAndAmount();
        checkMarketStatus(closeDateTime);
        getWalletAmount(uid);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                String single_digi = single_digit.getText().toString();
                String amount = point.getText().toString();
                if (single_digi.equals("")){
                    single_digit.setError("Digits Required !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }
                else if (amount.equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else {
                    // checkBalance already moves the amount into the reserve, so the branches that
                    // reject the bid call UpdateDummyWallet to give it back. Example: wallet 100,
                    // cart total 20, reserve 20; entering 5 makes wallet 95 and reserve 25; the
                    // minimum check fails, and UpdateDummyWallet(20) finds a difference of 5,
                    // giving wallet 100 and reserve 20.
                    if (checkBalance(amount)){
                        if (isInternetConnction()){
                            if (Integer.parseInt(amount) >= 10){
                                InsertDataTmpData(date,single_digi,amount,uid,getIntent().getStringExtra("option"));
                            }else {
                                UpdateDummyWallet(total_play_amount);
                                point.setError("Minimum 10 Rs Play !");
                                point.requestFocus();
                                point.setFocusable(true);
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
                 // Submitting needs at least one cart entry with points; an empty cart has a total
                 // of 0.
                 if (total_play_amount != 0){
                     if (isInternetConnction()){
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

    /**
     * Polls once a second on a background thread but does the time comparison on the UI thread,
     * where curDate and closeDateTimes are written and the dialog can be shown.
     */
    private void checkMarketStatus(String closeDateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        threads = new Thread(){
            @Override
            public void run() {
                try {
                    // An interrupt during sleep throws InterruptedException, which ends the loop
                    // quietly.
                    while (!threads.isInterrupted()){
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String data = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(data);
                                    // closeDateTime must use the pattern "dd-MM-yyyy HH:mm:ss". If
                                    // parsing fails, the earlier Date values stay, and
                                    // closeDateTimes starts as the time the activity object was
                                    // created.
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (curDate.getTime() > closeDateTimes.getTime()){
                                    // Interrupting first stops later ticks from opening the dialog
                                    // again.
                                    threads.interrupt();
                                    showCloseMarketDiloagbox();
                                }
                            }
                        });
                    }
                }
                catch (InterruptedException e){
                    // stopped once the market-closed dialog is shown, or the screen is destroyed
                }
                catch (Exception e){
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JackpotPlaySingleDigitActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        threads.start();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, and its only button leaves the screen,
     * so no more bids can be made after closing time.
     */
    private void showCloseMarketDiloagbox() {
        threads.interrupt();
        AlertDialog.Builder bulder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close,null);
        MaterialButton closebtn =(MaterialButton)view.findViewById(R.id.ok_btn);
        TextView warning_message = view.findViewById(R.id.waring_message);
        warning_message.setText("Jackpot Time is Closed !");
        bulder.setView(view);
        AlertDialog dialog = bulder.create();
        dialog.setCanceledOnTouchOutside(false);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onBackPressed();
              finish();
            }
        });
        dialog.show();


    }

    /**
     * Sends the entire cart list in one call. On "success" the cart is emptied, and UpdateCartData
     * then runs UpdateDummyWallet(0), which returns the reserve to wallet_amount. The asynchronous
     * wallet refresh started just before lands later and replaces that value with the server
     * balance. On any other response, or on failure, the cart and reserve are kept so the user can
     * retry.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance().getApi().playFinalJackpotGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
               if (response.body() != null && response.body().getResponse().equals("success")){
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
     * Each entry carries the jackpot id, a fixed "2", the digit, the option, the points, the
     * current date and time, the user id and the app id. UpdateCartData then refreshes the totals
     * and the list.
     */
    private void InsertDataTmpData(String date, String single_digi, String point, int uid, String option) {
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        cartModelList.add(new JackpotCartModel(jt_id,"2",single_digi,option, point,date,time,""+uid, Variables.app_id));
           UpdateCartData();
    }

    /**
     * Reserves the points only when the wallet covers them. Example: wallet 50 and point 50 gives
     * true, wallet 0 and reserve +50; point 60 leaves both unchanged and returns false.
     */
    private boolean checkBalance(String point) {
        if (wallet_amount >= Integer.parseInt(point)){
            wallet_amount -= Integer.parseInt(point);
            dumyWalletAmount += Integer.parseInt(point);
            return true;
        }else {
            return false;
        }

    }

    /**
     * Formats the current date shifted by the given number of days in the given pattern; for
     * example, days = -1 gives yesterday's date.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Moves the gap between the reserve and the cart total back into the wallet. Example: reserve
     * 30 and total 20 gives diff 10, so wallet +10 and reserve 20. If the total is larger, diff is
     * negative and the wallet is reduced instead.
     */
    private void UpdateDummyWallet(int total_amount) {
        if (dumyWalletAmount != total_amount){
            int diff =  dumyWalletAmount - total_amount;
            wallet_amount += diff;
            dumyWalletAmount -= diff;

        }
    }

    /**
     * The server sends the balance as a string that is parsed as an integer. On failure the
     * current local balance is kept unchanged.
     */
    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null){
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
     * Builds a new adapter each time instead of notifying the existing one, then recomputes the
     * total from every entry's point string and relabels the submit button.
     */
    private void UpdateCartData() {
        cartAdapter = new JackpotCartAdapter(this,cartModelList, this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++){
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else {
            submit_btn.setText("SUBMIT BID");
        }
        // After a deletion the total drops below the reserve, so the deleted points flow back into
        // wallet_amount. Example: reserve 50, a 20-point entry deleted, new total 30, so wallet
        // +20.
        UpdateDummyWallet(total_play_amount);
        // Clears the inputs and refocuses the digit field, ready for the next bid.
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    private void Inits() {
       single_digit = findViewById(R.id.single_digit);
       point = findViewById(R.id.point);
       add_btn = findViewById(R.id.btn_add);
       submit_btn = findViewById(R.id.btn_submit);
       titles = findViewById(R.id.title);
       go_back = findViewById(R.id.go_back);
       wallet_amount_tv = findViewById(R.id.wallet_amount);
       title_section = findViewById(R.id.title_section);
       wallets = findViewById(R.id.wallets);
       title_bar = findViewById(R.id.title_bar);
    }

    /**
     * Touches only the list and the total; the wallet, the reserve and the adapter are left as
     * they are.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    /**
     * Called by the cart adapter through MarketCartListener with the row's position; rebuilding
     * the cart also gives the deleted entry's points back to the wallet.
     */
    @Override
    public void DeleteCarts(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling thread so it no longer posts time checks to the destroyed activity.
        threads.interrupt();
        super.onDestroy();
    }
}
