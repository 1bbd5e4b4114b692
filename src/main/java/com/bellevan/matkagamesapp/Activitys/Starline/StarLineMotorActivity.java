/*
 * Lets a user build and submit a cart of starline motor bets. A set of distinct digits is expanded
 * into every three-digit number the SP or DP rules allow, each number is staked at the entered
 * points, and the whole cart is posted in one request. The "gameName" extra chooses the rules, and
 * the market id, close time and market name also come from the launching intent. Between server
 * refreshes the balance is tracked locally: checkBalance moves points from wallet_amount into
 * dumyWalletAmount, and UpdateDummyWallet moves them back until the reserve equals
 * total_play_amount, the sum of the cart. A background thread checks once a second whether the
 * close time has passed, and if it has, it stops and shows a dialog that leaves the screen.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Implements MarketCartListener so that the cart adapter can report a removed row through
 * DeleteCarts.
 */
public class StarLineMotorActivity extends BaseActivity implements MarketCartListener {
    RecyclerView recyclerView;
    EditText single_digit,point;
    StarLineCartAdapter cartAdapter;
    /**
     * Spendable balance after reservations: it is set from the server in getWalletAmount and
     * lowered locally by checkBalance.
     */
    int wallet_amount = 0;
    RelativeLayout wallets;
    MaterialButton add_btn;
    MaterialButton submit_btn;
    String st_mrk_id;
    int uid;
    /**
     * Both dates start as the moment the activity is created; each tick of the market poller
     * overwrites them, and they keep their last values when a parse fails.
     */
    Date curDate = new Date();
    Date closeDateTimes = new Date();
    TextView title_game, title, wallet_amount_tv;
    RelativeLayout go_back,title_section;
    LinearLayout title_bar;
    DialogBox dialogBox;
    String closeDateTime,market_names;
    /**
     * Polling thread started by checkMarketStatus and interrupted by the close dialog or by
     * onDestroy.
     */
    Thread thread;

    User user;
    /**
     * Points currently held back from wallet_amount; UpdateDummyWallet keeps it equal to the cart
     * total.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of all cart entries, recomputed from scratch in UpdateCartData.
     */
    int total_play_amount = 0;

    List<StarLineCartModel> cartModelList;
    /**
     * numberModelList holds the entered digits as sorted single-character models, and
     * arrangenumberlist copies them as strings; tmpnumberModelList holds the raw combinations, and
     * numbersModelList holds them after leading zeros are moved and the list is sorted.
     */
    List<String> arrangenumberlist;
    List<NumbersModel> numbersModelList, tmpnumberModelList, numberModelList;
    String st_id;
    String game_types;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_motor);
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Inits();
        cartModelList = new ArrayList<>();
        arrangenumberlist = new ArrayList<>();
        numberModelList = new ArrayList<>();
        numbersModelList = new ArrayList<>();
        tmpnumberModelList = new ArrayList<>();

        dialogBox = new DialogBox(this);
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        st_id = getIntent().getStringExtra("st_id");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        market_names = getIntent().getStringExtra("market_name");

        // Any gameName other than "sp_motor" is treated as DP, here and in the add handler and in
        // InsertDataTmpData.
        if (getIntent().getStringExtra("gameName").equals("sp_motor")) {
            title.setText(market_names.toUpperCase() + " (SP MOTOR)");
            title_game.setText("SP MOTOR");
        } else {
            title.setText(market_names.toUpperCase() + " (DP MOTOR)");
            title_game.setText("DP MOTOR");
        }

        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        getSupportActionBar().setShowHideAnimationEnabled(true);
        cleareListAndAmount();
        getWalletAmount(uid);
        checkMarketStatus(closeDateTime);

        single_digit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt1 = single_digit.getText().toString();
                // Keeps only the first copy of each character, e.g. typing "1231" leaves "123".
                // The setText call fires this watcher again, but the second pass finds nothing to
                // change, so it stops.
                String string = removeDuplicates(txt1);

                if (!string.equals(txt1)) {
                    single_digit.setText(string);
                    // Moves the cursor back to the end, because setText would otherwise leave it
                    // at the start.
                    single_digit.setSelection(single_digit.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                String game_type, number_type;
                String digit = single_digit.getText().toString();
                String point_value = point.getText().toString();
                if (getIntent().getStringExtra("gameName").equals("sp_motor")) {
                    game_type = "singlePanna";
                    number_type = "2";
                } else {
                    game_type = "doublePanna";
                    number_type = "3";
                }

                if (digit.equals("")) {
                    single_digit.setError("Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (digit.length() < 4) {
                    single_digit.setError("Minimum 4 Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (point_value.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(point_value)) {
                    if (isInternetConnction()) {
                        if (Integer.parseInt(point_value) >= 10) {
                            InsertDataTmpData(currentDate, digit, point_value, uid, st_mrk_id, game_type, number_type);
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
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cart total of zero means the cart is empty, since every entry has at least 10
                // points.
                if (total_play_amount == 0) {
                    dialogBox.ShowDialogBox("Please play Games !", "error");
                } else {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                }
            }
        });
    }

    /**
     * Builds the result one character at a time, skipping characters already present, so the order
     * of first appearance is kept; an empty input returns an empty string.
     */
    public String removeDuplicates(String txt) {
        String result = "";
        for (int i = 0; i < txt.length(); i++) {
            if (!result.contains(String.valueOf(txt.charAt(i)))) {
                result += String.valueOf(txt.charAt(i));
            }
        }
        return result;
    }

    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    private void PlayGames(int uid) {

        dialogBox.ShowLoader(false, false);
        NetworkClient.getmInstance().getApi()
                .playFinalStarLineGamePlay(cartModelList)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                        // On success the cart is cleared before UpdateCartData runs, so the total
                        // drops to 0 and UpdateDummyWallet hands the whole reserve back to
                        // wallet_amount. The getWalletAmount reply comes later and replaces that
                        // figure with the server balance.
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
     * Formats today's date moved by the given number of days, in the default locale, e.g. days =
     * -1 gives yesterday in dateFormat.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    private void checkMarketStatus(String closeDateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Each pass sleeps first, so the first check happens one second after start.
                    // An interrupt during sleep throws InterruptedException, which the outer catch
                    // logs, and the loop ends.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                String currentDate = sdf.format(new Date());
                                try {
                                    // The current time is formatted and parsed back through the
                                    // same pattern, so both dates are compared at whole-second
                                    // precision.
                                    curDate = formatter.parse(currentDate);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if ((curDate.getTime() > closeDateTimes.getTime())) {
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

    private void showCloseMarketDiloagbox() {
        // Stops the poller before the dialog is shown, so later ticks cannot open the dialog
        // again.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);
        builder.setView(view);
        final AlertDialog dialogs = builder.create();
        // Touching outside the dialog does not dismiss it; its OK button leaves the activity.
        dialogs.setCanceledOnTouchOutside(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        dialogs.show();

    }

    /**
     * Reserves the points only when they fit. E.g. with wallet 500 and dummy 0, checkBalance("40")
     * leaves wallet 460 and dummy 40 and returns true; with wallet 30 it returns false and changes
     * nothing.
     */
    private boolean checkBalance(String point) {
        if (wallet_amount >= Integer.parseInt(point)) {
            wallet_amount = wallet_amount - Integer.parseInt(point);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(point);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the reserve to total_point and refunds the difference. E.g. with dummy 40, total 30 and
     * wallet 460: tmp = 10, so wallet becomes 470 and dummy 30. A negative difference moves points
     * the other way.
     */
    private void UpdateDummyWallet(int total_point) {
        if (dumyWalletAmount != total_point) {
            int tmp = dumyWalletAmount - total_point;
            wallet_amount = wallet_amount + tmp;
            dumyWalletAmount = dumyWalletAmount - tmp;
        }
    }

    // Builds the motor combinations from the entered digits and adds them to the cart
    private void InsertDataTmpData(String currentDate,
                                   String digit,
                                   String point_value,
                                   int uid,
                                   String st_mrk_id,
                                   String game_type,
                                   String number_type) {

        // All four working lists are shared fields, so they are emptied first to avoid mixing in
        // the previous click's results.
        numberModelList.clear();
        arrangenumberlist.clear();
        tmpnumberModelList.clear();
        numbersModelList.clear();

        for (int i = 0; i < digit.length(); i++) {
            numberModelList.add(new NumbersModel("", String.valueOf(digit.charAt(i)), ""));
        }

        // Sorting the digits makes every combination come out with its digits in ascending order,
        // with "0" first when it is present.
        Collections.sort(numberModelList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel o1, NumbersModel o2) {
                return o1.getNum().compareTo(o2.getNum());
            }
        });

        if (numberModelList.size() > 0) {
            for (int o = 0; o < numberModelList.size(); o++) {
                arrangenumberlist.add(numberModelList.get(o).getNum());
            }
        }

        String motor_type = getIntent().getStringExtra("gameName");

        if (motor_type.equals("sp_motor")) {

            // Picks index i, then b = i+j+1 and c = b+k+1, so every triple of indices i<b<c with c
            // inside the list is produced once, giving C(n,3) numbers. E.g. "1234" gives 123, 124,
            // 134 and 234.
            for (int i = 0; i <= arrangenumberlist.size() - 2; i++) {
                for (int j = 0; j < arrangenumberlist.size() - 2; j++) {
                    for (int k = 0; k < arrangenumberlist.size() - 2; k++) {
                        if (arrangenumberlist.size() > i + j + k + 2) {
                            tmpnumberModelList.add(new NumbersModel("", arrangenumberlist.get(i) + arrangenumberlist.get(i + j + 1) + arrangenumberlist.get(i + j + k + 2), ""));
                        }
                    }
                }
            }
            for (int l = 0; l < tmpnumberModelList.size(); l++) {
                String number = tmpnumberModelList.get(l).getNum() + "";
                String digit1 = String.valueOf(number.charAt(0));
                String digit2 = String.valueOf(number.charAt(1));
                String digit3 = String.valueOf(number.charAt(2));
                // Only the smallest digit can be "0", so a leading zero is moved to the end, e.g.
                // "012" becomes "120".
                if (digit1.equals("0")) {
                    numbersModelList.add(new NumbersModel("", digit2 + digit3 + digit1, ""));
                } else {
                    numbersModelList.add(new NumbersModel("", number, ""));
                }
            }

            Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
                @Override
                public int compare(NumbersModel o1, NumbersModel o2) {
                    return o1.getNum().compareTo(o2.getNum());
                }
            });

        } else {

            // For every pair of digits a<b, the first loop yields "aab" and the second yields
            // "abb", so n digits give n(n-1) numbers. E.g. "123" gives 112, 113, 223, 122, 133 and
            // 233.
            for (int i = 0; i <= arrangenumberlist.size() - 1; i++) {
                for (int j = 0; j <= arrangenumberlist.size() - 1; j++) {
                    if (arrangenumberlist.size() > i + j + 1) {
                        tmpnumberModelList.add(new NumbersModel("", arrangenumberlist.get(i) + arrangenumberlist.get(i) + arrangenumberlist.get(i + j + 1), ""));
                    }
                }
            }

            for (int i = 0; i <= arrangenumberlist.size() - 1; i++) {
                for (int j = 0; j <= arrangenumberlist.size() - 1; j++) {
                    if (arrangenumberlist.size() > i + j + 1) {
                        tmpnumberModelList.add(new NumbersModel("", arrangenumberlist.get(i) + arrangenumberlist.get(i + j + 1) + arrangenumberlist.get(i + j + 1), ""));
                    }
                }
            }

            for (int l = 0; l < tmpnumberModelList.size(); l++) {
                String number = tmpnumberModelList.get(l).getNum() + "";
                String digit1 = String.valueOf(number.charAt(0));
                String digit2 = String.valueOf(number.charAt(1));
                String digit3 = String.valueOf(number.charAt(2));
                // "00b" is reversed to "b00", and "0bb" is rotated to "bb0", e.g. with "0123" the
                // pair 0,1 gives 100 and 110.
                if (digit1.equals("0") && digit2.equals("0")) {
                    numbersModelList.add(new NumbersModel("", digit3 + digit2 + digit1, ""));
                } else if (digit1.equals("0")) {
                    numbersModelList.add(new NumbersModel("", digit2 + digit3 + digit1, ""));
                } else {
                    numbersModelList.add(new NumbersModel("", number, ""));
                }
            }

            Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
                @Override
                public int compare(NumbersModel o1, NumbersModel o2) {
                    return o1.getNum().compareTo(o2.getNum());
                }
            });

        }

        String motorpoint = point.getText().toString();
        // The cost is combinations times points, e.g. five SP digits at 10 points give C(5,3) = 10
        // numbers, costing 100.
        int baipoint = numbersModelList.size() * Integer.parseInt(motorpoint);
        String total_point = String.valueOf(baipoint);

        // give back the points that the click reserved: the total of the combinations is checked instead
        UpdateDummyWallet(total_play_amount);
        if (checkBalance(total_point)) {
            for (int i = 0; i < numbersModelList.size(); i++) {
                SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                String currentTime = sdfs.format(new Date());

                // Each number becomes its own cart entry staked at the full point value, and each
                // entry gets its own time of day along with the click's date.
                cartModelList.add(new StarLineCartModel(st_mrk_id, st_id, number_type, numbersModelList.get(i).getNum(), game_type, point_value, currentDate, currentTime, String.valueOf(uid), Variables.app_id));
            }
            numbersModelList.clear();
            UpdateCartData();
        } else {
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
        }
    }

    private void UpdateCartData() {
        // The adapter is rebuilt on every change and gets this activity as its listener, so a
        // deletion calls DeleteCarts.
        cartAdapter = new StarLineCartAdapter(StarLineMotorActivity.this, cartModelList, String.valueOf(uid), "Motor", this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;

        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount == 0) {
            submit_btn.setText("SUBMIT BID");
        } else {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        }

        // Brings the reserve in line with the new cart total, so a removed or submitted entry
        // returns its points to wallet_amount.
        UpdateDummyWallet(total_play_amount);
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
        // Refreshes the balance every time the screen becomes visible; on first launch this is a
        // second request after the one made in onCreate.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Ends the polling loop so that it does not post checks to a destroyed activity.
        thread.interrupt();
        super.onDestroy();
    }

    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi()
                .getWalletAmount(uid, Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        if (response.body() != null) {
                            // The server returns the balance as a string, which replaces the local
                            // figure and is shown with a "/-" suffix.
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
    public void DeleteCarts(int position) {
        // UpdateCartData then recomputes the total and, through UpdateDummyWallet, returns the
        // removed entry's points to wallet_amount.
        cartModelList.remove(position);
        UpdateCartData();
    }
}
