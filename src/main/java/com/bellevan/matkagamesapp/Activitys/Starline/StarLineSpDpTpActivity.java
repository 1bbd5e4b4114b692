/*
 * Builds a cart of Starline panna bids from one entered digit and a point value, then submits the
 * whole cart in one request. addInCart expands the digit into every matching single, double or
 * triple panna for the ticked checkboxes, reserves point × count from the locally held balance
 * through checkBalance, and appends one cart entry per panna. UpdateCartData then rebuilds the
 * list, re-totals it and hands the total to UpdateDummyWallet, which keeps the reserved amount in
 * step with the cart after deletions. A one-second background timer compares the clock with the
 * close time passed in the intent; once the close time has passed, it interrupts itself and blocks
 * the screen with a dialog that closes the activity.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineSpDpTpActivity extends BaseActivity implements MarketCartListener {

    //Variables
    int uid;
    /**
     * Balance fetched from the server, reduced locally by whatever the cart currently holds;
     * checkBalance and UpdateDummyWallet move points between this and dumyWalletAmount, and
     * getWalletAmount overwrites it with the server value whenever a response arrives.
     */
    int wallet_amount = 0;
    /**
     * Timer thread started by checkMarketStatus; showCloseMarketDiloagbox and onDestroy interrupt
     * it, which ends its sleep loop.
     */
    Thread thread;
    /**
     * Last parsed current and close times; if a parse fails, the previous value (initially the
     * construction time) is compared instead.
     */
    Date curDate = new Date();
    Date closeDateTimes = new Date();
    String closeDateTime;
    String st_id, st_mrk_id;

    /**
     * Points reserved for the cart: checkBalance adds each accepted bid here and UpdateDummyWallet
     * moves points back so it matches the cart total.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the point fields of all cart entries, recomputed by UpdateCartData; submit is refused
     * while it is zero.
     */
    int total_play_amount = 0;
    /**
     * Scratch list filled by one addInCart call and cleared at its end whether or not the balance
     * check passed, so matches from one tap never carry into the next.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();

    //Models & Adapters
    StarLineCartAdapter cartAdapter;
    /**
     * Entries sent as the request body by PlayGames; the adapter is given this same list.
     */
    List<StarLineCartModel> cartModelList;

    //Widges
    EditText point, digit;
    MaterialButton add_btn, submit_btn;
    String market_names;
    User user;
    String game_types;

    //SpecialClesses
    DialogBox dialogBox;

    //uiWidges
    RecyclerView recyclerView;
    TextView wallet_amount_tv;
    TextView title;
    RelativeLayout go_back;
    RelativeLayout wallets, title_section;
    LinearLayout title_bar;
    MaterialCheckBox sp_check, dp_check, tp_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_sp_dp_tp);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must run before anything below touches the widgets, since all view fields are bound
        // here.
        Inits();

        //Create Lists And Variables
        cartModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();

        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        st_id = getIntent().getStringExtra("st_id");
        // Must be in dd-MM-yyyy HH:mm:ss form, the pattern checkMarketStatus parses it with.
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        market_names = getIntent().getStringExtra("market_name");

        //Setup View
        title.setText(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        title.setSelected(true);

        //Button Click
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        //Clear All List and Amounts
        cleareListAndAmount();

        //Get wallet Amount
        getWalletAmount(uid);

        //Check MarketStatus
        checkMarketStatus(closeDateTime);

        //Add In Cart
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty fields are rejected first; only after both are filled is the point parsed
                // and checked against the minimum.
                if (digit.getText().toString().equals("")) {
                    digit.setError("Digit Required !");
                    digit.requestFocus();
                    digit.setFocusable(true);
                } else if (point.getText().toString().equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else {
                    if (isInternetConnction()) {
                        int pointValue = Integer.parseInt(point.getText().toString());
                        // For example 5 is refused here, while 10 passes and goes to addInCart.
                        if (pointValue >= 10) {
                            addInCart();
                        } else {
                            point.setError("Minimum 10 Rs Play !");
                            point.requestFocus();
                            point.setFocusable(true);
                        }

                    } else {
                        showNoNetworkConnection();
                    }
                }
            }
        });

        //Game Play
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // total_play_amount comes from UpdateCartData, so an empty cart, or one emptied by
                // deletions, shows an error instead of calling the server.
                if (total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("Please Play Games !", "error");
                }
            }
        });
    }

    //Add Number in Game Cart
    private void addInCart() {
        // Collect every three-digit panna of the checked types whose digit sum ends in the entered digit
        for (int i = 100; i < 1000; i++) {
            // i starts at 100, so s always has exactly three characters and the first digit is
            // never zero; 000 is never produced.
            String s = String.valueOf(i);
            String first = String.valueOf(s.charAt(0));
            String second = String.valueOf(s.charAt(1));
            String third = String.valueOf(s.charAt(2));
            String digitSum = String.valueOf(Integer.parseInt(first) + Integer.parseInt(second) + Integer.parseInt(third));
            // The sum ranges from 1 (100) to 27 (999); a two-digit sum is matched on its last
            // digit, a one-digit sum as a whole, so for digit 5 both 140 (sum 5) and 159 (sum 15)
            // qualify.
            if (digitSum.length() == 2) {
                String lastDigit = String.valueOf(digitSum.charAt(1));
                // This is a string match against the digit field, so an entry such as 05 matches
                // nothing and adds nothing.
                if (lastDigit.equals(digit.getText().toString())) {
                    if (sp_check.isChecked()) {
                        // Single panna: a middle zero is never accepted; otherwise the digits must
                        // rise strictly left to right with a trailing zero counting as the
                        // largest, so 120 and 159 pass but 210, 112 and 102 do not.
                        if (second.equals("0") && third.equals("0") || second.equals("0")) {
                        } else {
                            if (third.equals("0")) {
                                if (Integer.parseInt(first) < Integer.parseInt(second)) {
                                    NumbersModel numbersModel = new NumbersModel("2", first + second + third, "singlePanna");
                                    numbersModelList.add(numbersModel);
                                }
                            } else {
                                if (Integer.parseInt(first) < Integer.parseInt(second) && Integer.parseInt(second) < Integer.parseInt(third)) {
                                    NumbersModel numbersModel = new NumbersModel("2", first + second + third, "singlePanna");
                                    numbersModelList.add(numbersModel);
                                }
                            }
                        }
                    }
                    if (dp_check.isChecked()) {
                        // Double panna: x00 is always accepted; otherwise a middle zero is
                        // rejected, and a pair followed by a larger digit (112, or 110 with zero
                        // as largest) or a smaller digit followed by a pair (122) passes, while
                        // 211 and 221 fail.
                        if (second.equals("0") && third.equals("0")) {
                            NumbersModel numbersModel = new NumbersModel("3", first + second + third, "doublePanna");
                            numbersModelList.add(numbersModel);
                        } else if (second.equals("0")) {
                        } else {
                            if (third.equals("0")) {
                                if (first.equals(second)) {
                                    NumbersModel numbersModel = new NumbersModel("3", first + second + third, "doublePanna");
                                    numbersModelList.add(numbersModel);
                                }
                            } else {
                                if (first.equals(second)) {
                                    if (Integer.parseInt(third) > Integer.parseInt(second)) {
                                        NumbersModel numbersModel = new NumbersModel("3", first + second + third, "doublePanna");
                                        numbersModelList.add(numbersModel);
                                    }
                                } else {
                                    if (second.equals(third)) {
                                        if (Integer.parseInt(first) < Integer.parseInt(second)) {
                                            NumbersModel numbersModel = new NumbersModel("3", first + second + third, "doublePanna");
                                            numbersModelList.add(numbersModel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Triple panna: all three digits equal; digit 7 yields only 999 (sum 27), and
                    // digit 0 yields no triple at all.
                    if (tp_check.isChecked()) {
                        if (first.equals(second)) {
                            if (second.equals(third)) {
                                NumbersModel numbersModel = new NumbersModel("4", first + second + third, "triplePanna");
                                numbersModelList.add(numbersModel);
                            }
                        }

                    }
                }
            } else {
                // Same type checks as above, applied when the sum is a single digit and so must
                // equal the entry exactly.
                if (digitSum.equals(digit.getText().toString())) {
                    if (sp_check.isChecked()) {
                        if (second.equals("0") && third.equals("0") || second.equals("0")) {
                        } else {
                            if (third.equals("0")) {
                                if (Integer.parseInt(first) < Integer.parseInt(second)) {
                                    NumbersModel numbersModel = new NumbersModel("2", first + second + third, "singlePanna");
                                    numbersModelList.add(numbersModel);
                                }
                            } else {
                                if (Integer.parseInt(first) < Integer.parseInt(second) && Integer.parseInt(second) < Integer.parseInt(third)) {
                                    NumbersModel numbersModel = new NumbersModel("2", first + second + third, "singlePanna");
                                    numbersModelList.add(numbersModel);
                                }
                            }
                        }
                    }
                    if (dp_check.isChecked()) {
                        if (second.equals("0") && third.equals("0")) {
                            NumbersModel numbersModel = new NumbersModel("3", first + second + third, "doublePanna");
                            numbersModelList.add(numbersModel);
                        } else if (second.equals("0")) {
                        } else {
                            if (third.equals("0")) {
                                if (first.equals(second)) {
                                    NumbersModel numbersModel = new NumbersModel("3", first + second + third, "doublePanna");
                                    numbersModelList.add(numbersModel);
                                }
                            } else {
                                if (first.equals(second)) {
                                    if (Integer.parseInt(third) > Integer.parseInt(second)) {
                                        NumbersModel numbersModel = new NumbersModel("3", first + second + third, "doublePanna");
                                        numbersModelList.add(numbersModel);
                                    }
                                } else {
                                    if (second.equals(third)) {
                                        if (Integer.parseInt(first) < Integer.parseInt(second)) {
                                            NumbersModel numbersModel = new NumbersModel("3", first + second + third, "doublePanna");
                                            numbersModelList.add(numbersModel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (tp_check.isChecked()) {
                        if (first.equals(second)) {
                            if (second.equals(third)) {
                                NumbersModel numbersModel = new NumbersModel("4", first + second + third, "triplePanna");
                                numbersModelList.add(numbersModel);
                            }
                        }

                    }
                }
            }
        }
        // Each matching panna is bid at the full point value, e.g. 10 points over 3 pannas
        // reserves 30; if nothing matches, the total is 0, the check passes and only the form is
        // reset.
        String total_play_point = String.valueOf(Integer.parseInt(point.getText().toString()) * numbersModelList.size());
        // checkBalance deducts on success, so the balance is reduced before the entries are
        // appended.
        boolean check_balance = checkBalance(total_play_point);
        if (check_balance) {
            for (int k = 0; k < numbersModelList.size(); k++) {
                String getTime, getDate;
                // Date and time are read per entry from the device clock in the default locale.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                getTime = timeFormat.format(new Date());
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                getDate = sdf.format(new Date());
                // Every entry carries the same market ids, point text, user id and app id; only
                // the panna fields differ.
                cartModelList.add(new StarLineCartModel(st_mrk_id, st_id, numbersModelList.get(k).getSpn_id(), numbersModelList.get(k).getNum(), numbersModelList.get(k).getMx(), point.getText().toString(), getDate, getTime, String.valueOf(uid), Variables.app_id));
            }
            // numbersModelList is a field, so without this the next tap would add this tap's
            // pannas again.
            numbersModelList.clear();
            UpdateCartData();
        } else {
            numbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
        }
    }

    //PlayGames
    private void PlayGames(int uid) {
        // The loader is shown before the call and closed in every callback path.
        dialogBox.ShowLoader(false, false);
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalStarLineGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Only a body whose response field equals success counts; a null body or any other
                // text is reported as an error and the cart is left as it was.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    // Cart emptied before UpdateCartData, so its total is 0 and UpdateDummyWallet
                    // returns dumyWalletAmount to zero; the server balance requested just below
                    // replaces the local one when it arrives.
                    cartModelList.clear();
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !", "success");
                } else {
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

    //Update List
    private void UpdateCartData() {
        // The adapter is rebuilt on every change and is given this activity, so a delete comes
        // back through DeleteCarts.
        cartAdapter = new StarLineCartAdapter(this, cartModelList, String.valueOf(uid), "SingleDigit", this);
        recyclerView.setAdapter(cartAdapter);
        // The total is recomputed from the entries rather than adjusted, so additions and
        // deletions both come out right.
        total_play_amount = 0;
        for (int k = 0; k < cartModelList.size(); k++) {
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(k).getPoint());
        }
        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }
        // Passing the new total lets UpdateDummyWallet return points freed by a deletion to
        // wallet_amount.
        UpdateDummyWallet(total_play_amount);

        // The form is cleared after every change, including deletions and successful submits.
        digit.setText("");
        digit.setFocusable(true);
        digit.requestFocus();
        point.setText("");
    }

    //Update dumy wallet
    private void UpdateDummyWallet(int total_play_amount) {
        // Moves the difference so dumyWalletAmount ends equal to the cart total: with wallet 80
        // and reserved 20 after two 10-point bids, deleting one gives total 10, walletUpdates 10,
        // wallet 90, reserved 10.
        if (dumyWalletAmount != total_play_amount) {
            int walletUpdates = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + walletUpdates;
            dumyWalletAmount = dumyWalletAmount - walletUpdates;
        }
    }

    //check Market Status
    private void checkMarketStatus(String closeTime) {
        // Shared by every tick; closeTime is reparsed each second with this pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Loops until interrupted; an interrupt during sleep throws, the catch logs it
                    // and the thread ends.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting and then reparsing drops milliseconds, so the two
                                // times are compared to the second.
                                SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                String getCurrentDate = timeFormat.format(new Date());
                                try {
                                    curDate = formatter.parse(getCurrentDate);
                                    closeDateTimes = formatter.parse(closeTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Strictly later: during the exact close second the market still
                                // counts as open.
                                if (curDate.getTime() > closeDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d("Error:", e.getMessage() + "");
                }
            }
        };
        thread.start();
    }

    //Show Close Market Dialog Box
    private void showCloseMarketDiloagbox() {
        // Interrupting first stops further ticks from scheduling more checks.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = dialogView.findViewById(R.id.ok_btn);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // Outside taps do not dismiss it; OK goes back and finishes the activity.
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

    //Check Balance
    private boolean checkBalance(String sub_amount) {
        boolean balance = false;
        // Reserves the amount on success: wallet 100 with 30 requested gives wallet 70 and 30
        // reserved; 130 requested leaves both unchanged and returns false.
        if (wallet_amount >= Integer.parseInt(sub_amount)) {
            wallet_amount = wallet_amount - Integer.parseInt(sub_amount);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(sub_amount);
            balance = true;
        }
        return balance;
    }

    //Inits
    private void Inits() {
        point = findViewById(R.id.point);
        digit = findViewById(R.id.digit);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);

        sp_check = findViewById(R.id.sp_check);
        dp_check = findViewById(R.id.dp_check);
        tp_check = findViewById(R.id.tp_check);

        title = findViewById(R.id.title);
        go_back = findViewById(R.id.go_back);
        wallet_amount_tv = findViewById(R.id.wallet_amount);
        title_section = findViewById(R.id.title_section);
        wallets = findViewById(R.id.wallets);
        title_bar = findViewById(R.id.title_bar);

    }

    //Wallet Amount
    private void getWalletAmount(int uid) {
        // Asynchronous; wallet_amount and its text view change only when a non-null body arrives,
        // and a failure leaves both as they were.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // The response field is expected to hold a whole number of points.
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    wallet_amount_tv.setText(wallet_amount + "/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    //Get Current And Future Date
    public static String getCalculatedDate(String dateFormat, int days) {
        // Returns today shifted by days in the given pattern, e.g. days 1 gives tomorrow's date
        // and negative values go back.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    //onStart
    @Override
    protected void onStart() {
        // Runs after onCreate as well, so a first launch sends two wallet requests; later returns
        // to the screen refresh the balance.
        getWalletAmount(uid);
        super.onStart();
    }

    //onDestroy
    @Override
    protected void onDestroy() {
        // Ends the timer so it stops posting checks to a destroyed activity.
        thread.interrupt();
        super.onDestroy();
    }

    //=====================================    Clear List And AMounts    ===============================================//
    private void cleareListAndAmount() {
        // Resets only the cart and its total; the reserved and wallet amounts are left as they
        // are.
        cartModelList.clear();
        total_play_amount = 0;
    }

    //================================    Market Cart Listener     ===============================================//
    @Override
    public void DeleteCarts(int position) {
        // Position comes from the adapter; recomputing through UpdateCartData refunds the removed
        // bid's points.
        cartModelList.remove(position);
        UpdateCartData();
    }
}
