/*
 * Turns one entered digit into a batch of three-digit panna bets for one market and submits them.
 * onCreate reads the market, its open and close times and its game type from the launching Intent.
 * It then starts three independent jobs: fetching the wallet balance, caching play dates, and a
 * once-a-second clock that closes the screen when the market time passes. The user picks a date,
 * Open or Close, a digit and points, and addInCart expands the digit into the matching pannas for
 * the ticked SP, DP and TP boxes. Their cost is reserved against the local wallet, UpdateCartData
 * recomputes the total after every add or delete, and PlayGames posts the whole cart in one
 * request.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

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
import com.google.android.material.checkbox.MaterialCheckBox;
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
 * The activity is passed to each CartAdapter as its CartListner, and DeleteCart is its side of
 * that interface.
 */
public class SpDpTpActivity extends BaseActivity implements CartListner {

    TextView play_date, game_type,title;
    EditText point, digit;
    MaterialButton add_btn, submit_btn;
    User user;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    MaterialCheckBox sp_check, dp_check, tp_check;
    /**
     * game_types comes from the Intent and stays fixed; newgame_types starts equal to it and
     * becomes "both" when a later play date is picked, which unhides the Open choice.
     */
    String mrk_id, openDateTime, closeDateTime, newgame_types, market_names, game_types;
    /**
     * Local balance: loaded from the server by getWalletAmount, lowered by checkBalance when
     * numbers are added and raised again by UpdateDummyWallet when the cart total drops.
     */
    int wallet_amount = 0;
    /**
     * Set from parsed strings on each clock tick; if a parse fails, the value from the previous
     * tick, or from construction, stays in use.
     */
    Date curDate = new Date(), openDateTimes = new Date(), closeDateTimes = new Date();
    Thread thread;
    List<CartModel> cartModelList;
    DialogBox dialogBox;
    TextView wallet_amount_tv;
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat;
    /**
     * Points currently reserved by the cart; checkBalance and UpdateDummyWallet move amounts
     * between this and wallet_amount, so their sum stays at the last server balance.
     */
    int dumyWalletAmount = 0;
    int uid;
    /**
     * Dates from the last getPlayDates response; the field is replaced by the response list rather
     * than filled.
     */
    List<PlayDateModel> playDateModelList;
    RelativeLayout go_back, wallets,title_section;
    LinearLayout title_bar;
    /**
     * Sum of point over cartModelList, recomputed by UpdateCartData; while it is zero, submit only
     * shows an error.
     */
    int total_play_amount = 0;
    /**
     * Scratch list filled by one addInCart run and cleared at its end, whether or not the balance
     * was enough.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_dp_tp);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must run before any listener or setText below, since it assigns every view field they
        // use.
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
        // uid is read once here and reused by every wallet request and by PlayGames.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");

        title.setText(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Starts from an empty cart and a zero total before any network reply can arrive.
        cleareListAndAmount();

        getWalletAmount(uid);
        // "unshow" only caches the dates, so the first tap on play_date can open the picker
        // without waiting.
        getPlayDates(mrk_id,game_types,"unshow");
        checkMarketStatus(openDateTime, closeDateTime, game_types);

        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SpDpTpActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                LinearLayout open, close;

                open = dialog.findViewById(R.id.open);
                close = dialog.findViewById(R.id.close);
                // Close is always offered; Open only appears when newgame_types is "both", either
                // from the Intent or after a later date was picked in showSpinnerPayDate.
                if (!newgame_types.equals("both")) {
                    open.setVisibility(View.GONE);
                }
                open.setOnClickListener(view -> {
                    game_type.setText("Open");
                    dialog.dismiss();
                });
                close.setOnClickListener(view -> {
                    game_type.setText("Close");
                    dialog.dismiss();
                });
            }
        });

        play_date.setOnClickListener(view -> {
            // Uses the cached dates when there are any; otherwise it fetches them with "show" so
            // the picker opens once they arrive.
            if (isInternetConnction()) {
                if (playDateModelList.size() > 0) {
                    showSpinnerPayDate(playDateModelList);
                } else {
                    getPlayDates(mrk_id,game_types,"show");
                }
            } else {
                showNoNetworkConnection();
            }
        });

        add_btn.setOnClickListener(view -> {
            // Checks run in this order and stop at the first failure; date and game type are
            // detected by their placeholder texts, and the game type text must match the one
            // showSpinnerPayDate writes.
            if (play_date.getText().toString().equals("SELECT DATE")) {
                dialogBox.ShowDialogBox("Play Date Required !", "error");
            } else if (game_type.getText().toString().equals("SELECT GAME TYPE")) {
                dialogBox.ShowDialogBox("Game Type Required !", "error");
            } else if (digit.getText().toString().equals("")) {
                digit.setError("Digit Required !");
                digit.requestFocus();
                digit.setFocusable(true);
            } else if (point.getText().toString().equals("")) {
                point.setError("Point Required !");
                point.requestFocus();
                point.setFocusable(true);
            } else {
                if (isInternetConnction()) {
                    // point applies to each panna, so the minimum of 10 is per number: 10 points
                    // with 8 matches reserves 80.
                    int pint = Integer.parseInt(point.getText().toString());
                    if (pint >= 10) {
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
        });

        submit_btn.setOnClickListener(view -> {
            // The total is zero when the cart is empty, so an empty cart never reaches PlayGames.
            if (total_play_amount != 0) {
                if (isInternetConnction()) {
                    PlayGames(uid);
                } else {
                    showNoNetworkConnection();
                }
            } else {
                dialogBox.ShowDialogBox("Please Play Games !", "error");
            }
        });
    }

    /**
     * option "show" opens the date picker when the response arrives; any other value only
     * refreshes playDateModelList. A null body or a failed call leaves the previous list in place.
     */
    private void getPlayDates(String marketId,String gameType,String option) {
        NetworkClient.getmInstance().getApi().getPlayDate(marketId,gameType).enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    playDateModelList.clear();
                    // The field now points at the response's own list; the clear above acted on
                    // the old list.
                    playDateModelList=response.body().getPlayDate();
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
     * Walks every three-digit number, keeps those whose digit sum matches the entered digit and
     * whose shape fits a ticked box, then charges count times point before moving them into the
     * cart. A two-digit sum is matched by its last digit, so 7 picks sums 7, 17 and 27, and 0
     * picks 10 and 20; any input longer than one character matches nothing.
     */
    private void addInCart() {
        String p1, newadd;
        // collect every panna 100-999 whose digit sum ends in the entered digit
        for (int i = 100; i < 1000; i++) {
            p1 = String.valueOf(i);
            String num1 = String.valueOf(p1.charAt(0));
            String num2 = String.valueOf(p1.charAt(1));
            String num3 = String.valueOf(p1.charAt(2));

            int a1 = Integer.parseInt(num1);
            int a2 = Integer.parseInt(num2);
            int a3 = Integer.parseInt(num3);

            // The sum ranges from 1 to 27 because the first digit is never zero, so it is one or
            // two characters long.
            newadd = String.valueOf(a1 + a2 + a3);
            // 2 digit number
            if (newadd.length()==2) {
                char v1 = newadd.charAt(1);
                String v2=String.valueOf(v1);
                if (v2.equals(digit.getText().toString())) {
                    //SP
                    if (sp_check.isChecked()) {
                        // A single panna needs three different digits in rising order, with 0
                        // allowed only last and counted as the highest: 123 and 120 pass, while
                        // 105, 100 and 321 fail.
                        if (!(num2.equals("0") && num3.equals("0"))) {
                            if (!num2.equals("0")) {
                                if (num3.equals("0")) {
                                    if (Integer.parseInt(num1) < Integer.parseInt(num2)) {
                                        numbersModelList.add(new NumbersModel("3",num1 + num2 + num3,"singlePanna"));
                                    }
                                } else {
                                    if (Integer.parseInt(num1) < Integer.parseInt(num2) && Integer.parseInt(num2) < Integer.parseInt(num3)) {
                                        numbersModelList.add(new NumbersModel("3",num1 + num2 + num3,"singlePanna"));
                                    }
                                }
                            }
                        }
                    }

                    //DP
                    if (dp_check.isChecked()) {
                        // A double panna is X00, XX0, XXY with Y above X, or XYY with X below Y,
                        // again with 0 counted as highest: 100, 550, 112 and 122 pass, while 211,
                        // 101 and 111 fail.
                        if (num2.equals("0") && num3.equals("0")) {
                            numbersModelList.add(new NumbersModel("4",num1 + num2 + num3,"doublePanna"));
                        } else {
                            if (!num2.equals("0")) {
                                if (num3.equals("0")) {
                                    if (num1.equals(num2)) {
                                        numbersModelList.add(new NumbersModel("4",num1 + num2 + num3,"doublePanna"));
                                    }
                                } else {
                                    if (num1.equals(num2)) {
                                        if (Integer.parseInt(num3) > Integer.parseInt(num2)) {
                                            numbersModelList.add(new NumbersModel("4",num1 + num2 + num3,"doublePanna"));
                                        }
                                    } else {
                                        if (num2.equals(num3)) {
                                            if (Integer.parseInt(num1) < Integer.parseInt(num2)) {
                                                numbersModelList.add(new NumbersModel("4",num1 + num2 + num3,"doublePanna"));
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                    //TP
                    if (tp_check.isChecked()) {
                        // A triple panna is any XXX from 111 to 999; 000 is outside the loop.
                        if (num1.equals(num2) && num2.equals(num3)) {
                            numbersModelList.add(new NumbersModel("5",num1 + num2 + num3,"triplePanna"));
                        }
                    }
                }
            }
            // single digit number
            else {
                // The same three shape rules as the branch above apply here; the one-digit sum
                // must equal the whole entered text, e.g. 1 for 100 or 7 for 124.
                if (newadd.equals(digit.getText().toString())) {
                    //SP
                    if (sp_check.isChecked()) {
                        if (!(num2.equals("0") && num3.equals("0"))) {
                            if (!num2.equals("0")) {
                                if (num3.equals("0")) {
                                    if (Integer.parseInt(num1) < Integer.parseInt(num2)) {
                                        numbersModelList.add(new NumbersModel("3",num1 + num2 + num3,"singlePanna"));
                                    }
                                } else {
                                    if (Integer.parseInt(num1) < Integer.parseInt(num2) && Integer.parseInt(num2) < Integer.parseInt(num3)) {
                                        numbersModelList.add(new NumbersModel("3",num1 + num2 + num3,"singlePanna"));
                                    }
                                }
                            }
                        }
                    }

                    //DP
                    if (dp_check.isChecked()) {
                        if (num2.equals("0") && num3.equals("0")) {
                            numbersModelList.add(new NumbersModel("4",num1 + num2 + num3,"doublePanna"));

                        } else {
                            if (!num2.equals("0")) {
                                if (num3.equals("0")) {
                                    if (num1.equals(num2)) {
                                        numbersModelList.add(new NumbersModel("4",num1 + num2 + num3,"doublePanna"));
                                    }
                                } else {
                                    if (num1.equals(num2)) {
                                        if (Integer.parseInt(num3) > Integer.parseInt(num2)) {
                                            numbersModelList.add(new NumbersModel("4",num1 + num2 + num3,"doublePanna"));
                                        }
                                    } else {
                                        if (num2.equals(num3)) {
                                            if (Integer.parseInt(num1) < Integer.parseInt(num2)) {
                                                numbersModelList.add(new NumbersModel("4",num1 + num2 + num3,"doublePanna"));
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                    //TP
                    if (tp_check.isChecked()) {
                        if (num1.equals(num2) && num2.equals(num3)) {
                            numbersModelList.add(new NumbersModel("5",num1 + num2 + num3,"triplePanna"));
                        }
                    }
                }
            }
        }

        // Cost of the whole batch, e.g. 6 matches at 20 points is 120; with no match the cost is 0
        // and no rows are added, though the inputs are still cleared.
        int totalPointsCheck=numbersModelList.size()*Integer.parseInt(point.getText().toString());
        // checkBalance has already moved the cost from wallet_amount to dumyWalletAmount when it
        // returns true, so nothing below deducts it again.
        boolean check = checkBalance(String.valueOf(totalPointsCheck));
        if (check) {
            for (int i = 0; i < numbersModelList.size(); i++) {
                // Each row is stamped with the device time of day as HH:mm:ss without the date;
                // play_date carries the day.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                String time = sdf.format(new Date());
                // Game type, points and play date are read from the views at add time, so later
                // edits to those views leave rows already in the cart unchanged.
                cartModelList.add(new CartModel(String.valueOf(user.getUr_id()), getIntent().getStringExtra("mrk_id"), numbersModelList.get(i).getSpn_id(), numbersModelList.get(i).getNum(), "", "", "", "", game_type.getText().toString(), numbersModelList.get(i).getMx(), point.getText().toString(), play_date.getText().toString(), time));
            }
            numbersModelList.clear();
            UpdateCartData();
        } else {
            numbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
        }
    }

    /**
     * Posts the full cart in one call while a loader is shown. Only a reply whose response is
     * "success" clears the cart; UpdateCartData then returns the reserved points to wallet_amount
     * until the getWalletAmount reply enqueued just before replaces it with the server figure.
     */
    private void PlayGames(int uid) {

        dialogBox.ShowLoader(false, false);

        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                if (response.body() != null && response.body().getResponse().equals("success")) {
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

    /**
     * Rebuilds the adapter over cartModelList instead of notifying it, derives total_play_amount
     * from each row's point string, relabels submit, settles the reserve, and clears digit and
     * point for the next entry.
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(this, cartModelList, String.valueOf(uid), "SingleDigit", this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;

        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }

        // Adding, deleting and submitting all reach this call, which keeps dumyWalletAmount equal
        // to the new total.
        UpdateDummyWallet(total_play_amount);

        digit.setText("");
        digit.setFocusable(true);
        digit.requestFocus();
        point.setText("");
    }

    /**
     * Moves the gap between reserved points and the new total back into wallet_amount: with 50
     * reserved and a total of 40 after a delete, deduct is 10, so wallet_amount rises by 10 and
     * dumyWalletAmount becomes 40.
     */
    private void UpdateDummyWallet(int totalPoints) {
        if (dumyWalletAmount != totalPoints) {
            int deduct = dumyWalletAmount - totalPoints;
            wallet_amount += deduct;
            dumyWalletAmount = dumyWalletAmount - deduct;
        }
    }

    /**
     * Polls once a second on a background thread and runs the comparison on the UI thread. With
     * game_types "both" the screen closes once the open time has passed, otherwise once the close
     * time has passed; all times use dd-MM-yyyy HH:mm:ss.
     */
    private void checkMarketStatus(String openDateTime, String closeDateTime, String game_types) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                // Formatting and then parsing the current time drops milliseconds,
                                // so it compares at the same one-second resolution as the Intent
                                // strings.
                                String currentDateTime = sdf.format(new Date());

                                try {
                                    curDate = formatter.parse(currentDateTime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // This is the Intent value, not newgame_types, so picking a later
                                // date does not change which deadline is watched.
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
                    // Any other exception thrown in this loop also stops polling, after its
                    // message is shown as a toast.
                    runOnUiThread(() -> Toast.makeText(SpDpTpActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show());
                }
            }
        };
        thread.start();
    }

    /**
     * The polling loop is interrupted before the dialog is built; touching outside does not
     * dismiss the dialog, and its button leaves the screen.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        AlertDialog.Builder dialogbox_builder = new AlertDialog.Builder(this);
        View views = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton btn = views.findViewById(R.id.ok_btn);

        dialogbox_builder.setView(views);
        AlertDialog dialog = dialogbox_builder.create();
        dialog.setCanceledOnTouchOutside(false);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Reserves the points if the local balance covers them: with 1000 and 120 asked, 880 remains
     * and 120 is added to dumyWalletAmount. An exact match is allowed, and a shortfall changes
     * nothing.
     */
    private boolean checkBalance(String points) {
        if (wallet_amount >= Integer.parseInt(points)) {
            wallet_amount -= Integer.parseInt(points);
            dumyWalletAmount += Integer.parseInt(points);
            return true;
        } else {
            return false;
        }
    }

    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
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

    /**
     * Overwrites wallet_amount with the server figure parsed from the response string and shows
     * it; a null body or a failure keeps the old value. Points held in dumyWalletAmount are not
     * subtracted from the new figure.
     */
    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    wallet_amount_tv.setText(wallet_amount + "/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onStart() {
        // Runs on every return to the screen, so the local balance is reloaded from the server
        // each time.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the market clock so it no longer posts work to a destroyed activity.
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * Shows up to four dates in fixed rows; rows without a date are hidden, and dates past the
     * fourth are not offered.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList){

        List<String> DATES = new ArrayList<>();
        List<String> DAYS = new ArrayList<>();


        for(int i=0;i<playDateModelList.size();i++){
            DATES.add(playDateModelList.get(i).getDate());
            DAYS.add(playDateModelList.get(i).getDay());
        }

        final List<String> finalDATES = DATES;
        final Dialog dialog = new Dialog(SpDpTpActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout first_row,second_row,third_row,four_row;
        first_row=dialog.findViewById(R.id.d_first_row);
        second_row=dialog.findViewById(R.id.d_second_row);
        third_row=dialog.findViewById(R.id.d_third_row);
        four_row=dialog.findViewById(R.id.d_fourth_row);
        TextView first,second,three,four,first_day,second_day,three_day,four_day;
        first=dialog.findViewById(R.id.d_first);
        second=dialog.findViewById(R.id.d_second);
        three=dialog.findViewById(R.id.d_third);
        four=dialog.findViewById(R.id.d_fourth);
        first_day=dialog.findViewById(R.id.d_first_day);
        second_day=dialog.findViewById(R.id.d_second_day);
        three_day=dialog.findViewById(R.id.d_third_day);
        four_day=dialog.findViewById(R.id.d_fourth_day);

        if (DATES.size() > 0) {
            first.setText(DATES.get(0));
            first_day.setText(DAYS.get(0));
        } else {
            first_row.setVisibility(View.GONE);
        }
        if (DATES.size() > 1) {
            second.setText(DATES.get(1));
            second_day.setText(DAYS.get(1));
        } else {
            second_row.setVisibility(View.GONE);
        }
        if (DATES.size() > 2) {
            three.setText(DATES.get(2));
            three_day.setText(DAYS.get(2));
        } else {
            third_row.setVisibility(View.GONE);
        }
        if (DATES.size() > 3) {
            four.setText(DATES.get(3));
            four_day.setText(DAYS.get(3));
        } else {
            four_row.setVisibility(View.GONE);
        }


        // The first date keeps the Intent's game type; each later row sets "both", so the game
        // type dialog then offers Open as well as Close.
        first_row.setOnClickListener(view -> {
            newgame_types = game_types;
            play_date.setText(finalDATES.get(0));
            dialog.dismiss();
        });

        second_row.setOnClickListener(view -> {
            newgame_types = "both";
            play_date.setText(finalDATES.get(1));
            dialog.dismiss();
        });

        third_row.setOnClickListener(view -> {
            newgame_types = "both";
            play_date.setText(finalDATES.get(2));
            dialog.dismiss();
        });

        four_row.setOnClickListener(view -> {
            newgame_types = "both";
            play_date.setText(finalDATES.get(3));
            dialog.dismiss();
        });

        // Runs as soon as the dialog opens, even if it is then cancelled, so opening the date list
        // always requires picking a game type again.
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Adds days to today with Calendar, which carries over into months and years, and formats the
     * result; a negative count goes back, e.g. -1 gives yesterday in dateFormat.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Leaves dumyWalletAmount alone; the reserve is settled only through UpdateDummyWallet.
     */
    private void cleareListAndAmount(){
        cartModelList.clear();
        total_play_amount=0;
    }

    @Override
    public void DeleteCart(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }
}
