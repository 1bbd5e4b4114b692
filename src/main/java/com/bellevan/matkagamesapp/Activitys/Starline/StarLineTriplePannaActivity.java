/*
 * Lets a user build a cart of triple panna bids for one starline market and submit it in a single
 * request. The market ids, close time and names arrive as intent extras. The wallet balance comes
 * from the server and is then held locally: each added bid's points move from wallet_amount into
 * dumyWalletAmount, so the bids in the cart together cannot exceed the balance. Cart changes from
 * the add button, the adapter's delete callback or a successful submit all go through
 * UpdateCartData, which recomputes the total and settles that reservation. A background thread
 * checks the clock every second and blocks the screen with a dialog once the close time has
 * passed.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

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
import com.bellevan.matkagamesapp.Adapter.Starline.StarLineCartAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.NumbersModel;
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

public class StarLineTriplePannaActivity extends BaseActivity implements MarketCartListener {
    RelativeLayout wallets,go_back,title_section;
    EditText point;
    RecyclerView recyclerView;
    MaterialButton add_btn,submit_btn;
    AutoCompleteTextView single_digit;
    TextView wallet_amount_tv,title;
    int uid;
    String st_mrk_id,st_id,closeDateTime,market_names;
    StarLineCartAdapter cartAdapter;
    DialogBox dialogBox;
    List<StarLineCartModel> cartModelList;
    LinearLayout title_bar;
    User user;
    Thread thread;
    /**
     * Spendable balance as known locally: set from the server reply in getWalletAmount, then
     * lowered by points reserved for bids. It stays 0 until the first reply arrives, so
     * checkBalance refuses every positive stake before then.
     */
    int wallet_amount=0;
    Date curDate = new Date();
    Date closeDateTimes=new Date();
    /**
     * dumyWalletAmount is the sum of points taken out of wallet_amount, and total_play_amount is
     * the cart's point total recomputed in UpdateCartData. Outside the add handler,
     * UpdateDummyWallet keeps the two equal.
     */
    int dumyWalletAmount=0,total_play_amount=0;
    /**
     * Valid triple panna values filled by getTriplePannaNumbers: this list holds them as strings
     * for isDigitExist, and numbers feeds the dropdown suggestions.
     */
    List<NumbersModel> numbersModelList=new ArrayList<>();
    List<Object> numbers=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_triple_panna);
        recyclerView=findViewById(R.id.cart_recycler_view);
        dialogBox=new DialogBox(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //.............................declaration.................................//
        Inits();
        cartModelList=new ArrayList<>();
        user=SharedPrefrense.getmInstance(this).getUser();
        uid=user.getUr_id();
        // market_name and gameName are dereferenced for the title below, so they must be supplied;
        // the ids are copied into each bid.
        st_mrk_id=getIntent().getStringExtra("st_mrk_id");
        st_id=getIntent().getStringExtra("st_id");
        closeDateTime=getIntent().getStringExtra("closeDateTime");
        market_names=getIntent().getStringExtra("market_name");

        title.setText(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        title.setSelected(true);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarLineTriplePannaActivity.super.onBackPressed();
                finish();
            }
        });
        //.................................method calling//...................//
        cleareListAndAmount();
        getWalletAmount(uid);
        checkMarketStatus(closeDateTime);
        //..................................suggestion list of valid triple panna numbers..............................//
        getTriplePannaNumbers();
        ArrayAdapter<Object> adapter=new ArrayAdapter<Object>(this,android.R.layout.simple_list_item_1,numbers);
        single_digit.setAdapter(adapter);
        //.........................dnamically validation..................................//
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored with each bid as its date; it is not compared against anything here.
                String checkDate=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                String single_d=single_digit.getText().toString();
                String pots=point.getText().toString();
                if(single_d.equals(""))
                {
                    single_digit.setError("Triple Panna Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }
                else if(pots.equals(""))
                {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else {
                    // When checkBalance succeeds it has already moved the points into the
                    // reservation, so every later rejection calls
                    // UpdateDummyWallet(total_play_amount) to hand them back. Example: wallet 500,
                    // cart total 100, reserved 100. Entering 5 points makes wallet 495 and
                    // reserved 105; the minimum check fails, and the rollback restores 500 and
                    // 100.
                    if (checkBalance(pots))
                    {
                        if (isInternetConnction()) {
                            if (Integer.parseInt(pots) >= 10) {
                                if (isDigitExist(single_d))
                                {
                                    // The reserved points stay reserved: UpdateCartData recomputes
                                    // a total that now includes them, so UpdateDummyWallet finds
                                    // the values equal and changes nothing.
                                    InsertDataTmpData(checkDate, single_d, pots, uid, st_mrk_id, st_id, getIntent().getStringExtra("gameName"));

                                }
                                else
                                {
                                    UpdateDummyWallet(total_play_amount);
                                    single_digit.setError("Invalid Triple Panna !");
                                    single_digit.requestFocus();
                                    single_digit.setFocusable(true);
                                }
                            } else {
                                UpdateDummyWallet(total_play_amount);
                                point.setError("Minimum 10 Rs Play !");
                                point.requestFocus();
                                point.setFocusable(true);
                            }
                        } else {
                            UpdateDummyWallet(total_play_amount);
                            showNoNetworkConnection();
                        }
                    } else {
                        // No rollback is needed here, because checkBalance reserved nothing when
                        // it returned false.
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                    }
                }

            }
        });
        //...............................................Submit all triple panna User Game Play..........
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every bid has at least 10 points, so a zero total means the cart is empty and
                // there is nothing to send.
                if(total_play_amount!=0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                }
                else
                {
                    dialogBox.ShowDialogBox("Please Play Games !","error");
                }
            }
        });
    }
    /**
     * Sends the whole cart in one call while a loader is shown; the uid argument is only used to
     * reload the balance afterwards.
     */
    private void PlayGames(int uid)
    {
        dialogBox.ShowLoader(false,false);
        Call<ResultResponse> listCall= NetworkClient.getmInstance().getApi().playFinalStarLineGamePlay(cartModelList);
        listCall.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if(response.body()!=null && response.body().getResponse().equals("success")) {
                    // The cart is emptied before UpdateCartData, so it sees a zero total and
                    // UpdateDummyWallet returns all reserved points to wallet_amount. The balance
                    // request started just before replaces that value with the server's figure
                    // when its reply arrives.
                    cartModelList.clear();
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !", "success");
                }
                else
                {
                    // On a rejection or an empty body the cart and the reservation are left as
                    // they were, so the user can submit again.
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                Log.d("Error:",t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");
            }
        });
    }
    /**
     * Exact string match against the list, so all three digits must be typed: 000 matches but 0
     * does not.
     */
    private boolean isDigitExist(String digit) {
        for (int i=0;i<numbersModelList.size();i++)
        {
            if (numbersModelList.get(i).getNum().equals(digit))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks every three-digit number and keeps those whose three characters are equal, giving 111,
     * 222 and so on up to 999. 000 cannot come out of a loop starting at 100, so it is appended
     * afterwards, for ten entries in all. numbers receives Integer values from the loop and a
     * String for 000, which is why it is a list of Object.
     */
    private void getTriplePannaNumbers() {

        numbersModelList.clear();
        for (int i=100;i<1000;i++)
        {
            String val=i+"";
            String letter1 = String.valueOf(val.charAt(0));
            String letter2 = String.valueOf(val.charAt(1));
            String letter3 = String.valueOf(val.charAt(2));


            if (letter1.equals(letter2))
            {
                if (letter1.equals(letter3))
                {
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                    numbers.add(i);
                }
            }

        }
        numbersModelList.add(new NumbersModel("000","000","s"));
        numbers.add("000");

        Log.d("Num",""+numbers.size());
    }


    /**
     * Binds the views; this must run after setContentView and before any of these fields is used.
     */
    private void Inits()
    {
        single_digit=findViewById(R.id.single_panna);
        point=findViewById(R.id.point);
        add_btn=findViewById(R.id.btn_add);
        submit_btn=findViewById(R.id.btn_submit);
        title=findViewById(R.id.title);
        go_back=findViewById(R.id.go_back);
        wallet_amount_tv=findViewById(R.id.wallet_amount);
        title_section=findViewById(R.id.title_section);
        wallets=findViewById(R.id.wallets);
        title_bar=findViewById(R.id.title_bar);

    }
    /**
     * Sleeps on a background thread but does each comparison on the UI thread through
     * runOnUiThread, because showCloseMarketDiloagbox builds and shows a dialog.
     */
    private void checkMarketStatus(String closeDateTime)
    {
        // closeDateTime must follow this pattern. On a parse failure the stored dates keep their
        // earlier values, and both start as the time the activity was created.
        final SimpleDateFormat formatter=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread=new Thread()
        {
            @Override
            public void run() {

                try {
                    // The loop ends on interrupt: an interrupt during sleep throws
                    // InterruptedException, and one arriving between sleeps is caught by this
                    // check.
                    while (!thread.isInterrupted()){

                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting the current time and parsing it back drops the
                                // milliseconds, so both dates are compared to the whole second.
                                String opdate=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate=formatter.parse(opdate);
                                    closeDateTimes=formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Only a time strictly after the close time triggers the dialog;
                                // within the closing second, bidding is still allowed.
                                if(curDate.getTime()>closeDateTimes.getTime())
                                {
                                    showCloseMarketDiloagbox();
                                }
                            }
                        });
                    }
                }
                catch (InterruptedException e)
                {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                }
                catch (Exception e)
                {
                    // a toast can only be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StarLineTriplePannaActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        thread.start();
    }
    /**
     * Interrupts the watcher first so it schedules no further checks, then shows a dialog that
     * ignores outside touches; its OK button leaves the screen.
     */
    private void showCloseMarketDiloagbox()
    {
        thread.interrupt();
        final AlertDialog.Builder alermbox=new AlertDialog.Builder(this);
        View mView=getLayoutInflater().inflate(R.layout.warning_market_close,null);
        MaterialButton btn_ok=mView.findViewById(R.id.ok_btn);
        alermbox.setView(mView);
        final AlertDialog dialog=alermbox.create();
        dialog.setCanceledOnTouchOutside(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarLineTriplePannaActivity.super.onBackPressed();
                finish();
            }
        });
        dialog.show();
    }
    /**
     * Reserves the stake if the local balance covers it: the points move from wallet_amount to
     * dumyWalletAmount and true is returned; otherwise nothing changes. Example: with wallet 40, a
     * stake of 50 returns false and both values stay as they were.
     */
    private boolean checkBalance(String pots)
    {
        boolean validation=false;
        if(wallet_amount>=Integer.parseInt(pots))
        {
            wallet_amount=wallet_amount-Integer.parseInt(pots);
            dumyWalletAmount=dumyWalletAmount+Integer.parseInt(pots);
            validation=true;
        }
        return validation;
    }
    /**
     * Moves the difference between the reservation and the given total back into wallet_amount, so
     * the reservation ends equal to pots. Example: deleting a 50-point bid from a 150 total passes
     * pots 100, so 50 returns to the wallet and the reservation drops to 100.
     */
    private void UpdateDummyWallet(int pots)
    {
        if(dumyWalletAmount!=pots)
        {
            int dumyamount=dumyWalletAmount-pots;
            wallet_amount=wallet_amount+dumyamount;
            dumyWalletAmount=dumyWalletAmount-dumyamount;
        }

    }
    /**
     * Adds one bid to the in-memory cart, stamped with the current time; nothing reaches the
     * server until submit.
     */
    private void InsertDataTmpData(String checkDate, String id, String points, int uid, String st_mrk_id, String st_id, String gameName) {
        String currentTime=new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        cartModelList.add(new StarLineCartModel(st_mrk_id, st_id, "4", id, gameName, points, checkDate, currentTime, ""+uid,Variables.app_id));
        UpdateCartData();
    }
    //.....................................get wallet Amount.....................//
    private void getWalletAmount(int uid)
    {
        // The reply's response string is parsed as an int balance, and a failed call is ignored,
        // leaving the local value as it was. This is the only place the shown balance is
        // refreshed, so reservations never appear on screen.
        Call<ResultResponse> call=NetworkClient.getmInstance().getApi().getWalletAmount(uid,Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if(response.body()!=null) {
                    wallet_amount=Integer.parseInt(response.body().getResponse());
                    wallet_amount_tv.setText(wallet_amount+"/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
            }
        });
    }
    /**
     * Central refresh after any cart change: rebuilds the adapter with this activity as delete
     * listener, sums the points, relabels the submit button, settles the reservation to the new
     * total and clears the inputs for the next bid.
     */
    private void UpdateCartData()
    {
        cartAdapter =new StarLineCartAdapter(this,cartModelList,uid+"","triplePanna",this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount=0;
        for (int i=0;i<cartModelList.size();i++)
        {
            total_play_amount=total_play_amount+Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if(total_play_amount!=0) {
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }
        else
        {
            submit_btn.setText("SUBMIT BID");
        }
        // Must come after the total is recomputed, because the reservation is settled against it.
        UpdateDummyWallet(total_play_amount);
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }
    private void cleareListAndAmount()
    {
        cartModelList.clear();
        total_play_amount=0;
    }
    /**
     * Called from the adapter's delete action with a cart index; UpdateCartData then returns the
     * removed bid's points to wallet_amount.
     */
    @Override
    public void DeleteCarts(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }
    @Override
    protected void onDestroy() {
        // Stops the close-time watcher so it no longer posts checks after the screen is gone.
        thread.interrupt();
        super.onDestroy();
    }
}
