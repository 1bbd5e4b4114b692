/*
 * Screen for building and submitting a cart of SP or DP motor bids on one market: the user picks a
 * play date and an Open or Close session, types at least four distinct digits and a point amount,
 * and each add expands the digits into three-digit numbers that enter the cart at that point
 * value. Which expansion runs, and the gametype and panatype stored in each entry, depend on
 * whether the gameName extra is "sp_motor". The balance is tracked locally: checkBalance moves
 * points from wallet_amount into dumyWalletAmount, and UpdateDummyWallet moves them back until
 * dumyWalletAmount equals total_play_amount. Submit posts the whole cart in one call and, on
 * success, empties it and refetches the wallet from the server. A background thread checks once a
 * second whether the market has closed, then shows a dialog whose button leaves the screen.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Activitys.Wallets.WalletActivity;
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
 * Implements CartListner so that the CartAdapter built in UpdateCartData, which receives this
 * activity, can hand deletions back through DeleteCart.
 */
public class MotorActivity extends BaseActivity implements CartListner {

    /**
     * Balance as last fetched from the server, minus the points currently held in
     * dumyWalletAmount.
     */
    int wallet_amount = 0;
    MaterialButton add_btn;
    EditText single_digit, point;
    /**
     * newgame_types starts equal to game_types and is replaced by the date picker; it alone
     * decides whether the Open session can be chosen.
     */
    String game_types, newgame_types, market_names;
    TextView play_date, game_type, title, wallet_amount_tv, title_game;
    RelativeLayout go_back, title_section, wallets;
    LinearLayout title_bar;
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat;
    List<CartModel> cartModelList;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    MaterialButton submit_btn;
    int uid;
    User user;
    String openDateTime, closeDateTime;
    List<String> arrangenumberlist;
    /**
     * Market-close watcher started in checkMarketStatus; it is interrupted when the close dialog
     * appears and in onDestroy.
     */
    Thread thread;
    List<NumbersModel> numberModelList;
    List<NumbersModel> tmpnumberModelList;
    List<NumbersModel> numbersModelList;
    String mrk_id;
    List<PlayDateModel> playDateModelList;
    DialogBox dialogBox;
    /**
     * These start at the creation time, so a failed parse in the watcher leaves the previous
     * values in place instead of null.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();

    /**
     * Points taken out of wallet_amount; after each UpdateDummyWallet(total_play_amount) it equals
     * the cart total, so wallet_amount plus this value stays equal to the fetched balance.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the point values of every cart entry, recomputed from scratch in UpdateCartData and
     * used to gate the submit button.
     */
    int total_play_amount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motor);

        recyclerView = (RecyclerView) findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inits has to run before title, title_game and the other views are used further down, or
        // those calls hit null fields.
        Inits();
        cartModelList = new ArrayList<>();
        arrangenumberlist = new ArrayList<>();
        numberModelList = new ArrayList<>();
        numbersModelList = new ArrayList<>();
        tmpnumberModelList = new ArrayList<>();
        playDateModelList = new ArrayList<>();
        dialogBox = new DialogBox(MotorActivity.this);

        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        user = SharedPrefrense.getmInstance(MotorActivity.this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");

        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;


        market_names = getIntent().getStringExtra("market_name");

        // The gameName extra must be present; "sp_motor" selects single panna, and any other value
        // is treated as DP motor.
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
                // finish follows onBackPressed so the activity closes even if the back handling
                // does not finish it.
                onBackPressed();
                finish();
            }
        });

        // Starts with an empty cart and a zero total, so the first UpdateDummyWallet call has
        // nothing to return.
        cleareListAndAmount();
        getWalletAmount(uid);
        // Prefetches the dates with the "unshow" option so a later tap on the date label can open
        // the picker without waiting for the network.
        getPlayDates(mrk_id, game_types, "unshow");
        // The intent's game_types picks which time ends the session: past the open time when it is
        // "both", otherwise past the close time.
        checkMarketStatus(openDateTime, closeDateTime, game_types);


        single_digit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips repeated digits as they are typed, for example "1123" becomes "123"; the
                // cursor is then moved to the end. The setText call fires this listener again, but
                // the text is then unchanged, so the recursion stops after one pass.
                String str = single_digit.getText().toString();
                String res = removeDuplicates(str);
                if (!res.equals(str)) {
                    single_digit.setText(res);
                    single_digit.setSelection(single_digit.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(MotorActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                LinearLayout open = (LinearLayout) dialog.findViewById(R.id.open);
                LinearLayout close = (LinearLayout) dialog.findViewById(R.id.close);

                // Only "both" keeps the Open row; otherwise only Close can be picked. The date
                // picker sets "both" for every date after the first.
                if (!newgame_types.equals("both")) {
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
            public void onClick(View v) {

                if (isInternetConnction()) {
                    // Uses the cached dates if the prefetch filled the list; otherwise fetches
                    // them with "show" so the picker opens once the response arrives.
                    if (playDateModelList.size() > 0) {
                        showSpinnerPayDate(playDateModelList);
                    } else {
                        getPlayDates(mrk_id, game_types, "show");
                    }
                } else {
                    showNoNetworkConnection();
                }

            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String play_dates = play_date.getText().toString();
                String games_name = game_type.getText().toString();
                String single_digits = single_digit.getText().toString();
                String points = point.getText().toString();
                String gametype = "";
                String panatype = "";
                // gametype and panatype are copied into every cart entry built from this add.
                if (getIntent().getStringExtra("gameName").equals("sp_motor")) {
                    gametype = "singlePanna";
                    panatype = "3";
                } else {
                    gametype = "doublePanna";
                    panatype = "4";
                }

                // These checks compare against the placeholder texts of the labels, so the
                // placeholders and these strings must match exactly.
                if (play_dates.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (games_name.equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Please Select Game Type", "error");
                } else if (single_digits.equals("")) {
                    single_digit.setError("Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (single_digits.length() < 4) {
                    single_digit.setError("Minimum 4 Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(points)) {

                    if (isInternetConnction()) {

                        // Bids below 10 points are refused after the balance pre-check, so the
                        // held amount is handed back before the error is shown.
                        if (Integer.parseInt(points) >= 10) {
                            InsertDataTmpData(play_dates, games_name, single_digits, points, uid, mrk_id, gametype, panatype);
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
                // A zero total means the cart is empty, so nothing is sent.
                if (total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("Please play Games !", "error");
                }
            }
        });
    }

    /**
     * Fetches the selectable play dates for the market and session type. "show" opens the picker
     * when the response arrives, and any other option only fills the cache. Failures are ignored
     * and leave the previous list.
     */
    private void getPlayDates(String mrk_id, String game_types, String option) {
        Call<DateResponse> call = NetworkClient.getmInstance().getApi().getPlayDate(mrk_id, game_types);
        call.enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    playDateModelList.clear();

                    // The field is replaced by the response's list rather than filled, so the
                    // earlier clear only affects the old list object.
                    playDateModelList = response.body().getPlayDate();
                    if (option.equals("show")) {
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
     * Keeps the first occurrence of each character in the original order, for example "31413"
     * gives "314". Empty input returns an empty string.
     */
    public String removeDuplicates(String sourceString) {
        String str = "";
        for (int i = 0; i < sourceString.length(); i++) {
            if (!str.contains(String.valueOf(sourceString.charAt(i)))) {
                str += String.valueOf(sourceString.charAt(i));
            }
        }
        return str;
    }

    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    /**
     * Sends the entire cart in one request. Only a body whose response is "success" clears the
     * cart; any other body or a failure leaves the cart and the held points in place.
     */
    private void PlayGames(int id) {

        dialogBox.ShowLoader(false, false);

        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    // The refetch is asynchronous. UpdateCartData on the now empty cart first
                    // returns the held points to wallet_amount, and the server value then
                    // overwrites it when the response arrives.
                    getWalletAmount(id);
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
     * Shows at most four dates, one per fixed row, and hides the rows beyond the list's size.
     * Selecting the first date restores the intent's session type, while the second to fourth
     * dates allow both sessions.
     */
    private void showSpinnerPayDate(List<PlayDateModel> list) {
        List<String> playDateList = new ArrayList<>();
        List<String> dayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            playDateList.add(list.get(i).getDate());
            dayList.add(list.get(i).getDay());
        }

        final Dialog d = new Dialog(MotorActivity.this, R.style.AlertDialogTheme);
        d.setContentView(R.layout.select_date_layout);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.show();

        LinearLayout d_first_row, d_second_row, d_third_row, d_fourth_row;
        TextView d_first, d_second, d_third, d_fourth;
        TextView d_first_day, d_second_day, d_third_day, d_fourth_day;

        d_first_row = (LinearLayout) d.findViewById(R.id.d_first_row);
        d_second_row = (LinearLayout) d.findViewById(R.id.d_second_row);
        d_third_row = (LinearLayout) d.findViewById(R.id.d_third_row);
        d_fourth_row = (LinearLayout) d.findViewById(R.id.d_fourth_row);

        d_first = (TextView) d.findViewById(R.id.d_first);
        d_second = (TextView) d.findViewById(R.id.d_second);
        d_third = (TextView) d.findViewById(R.id.d_third);
        d_fourth = (TextView) d.findViewById(R.id.d_fourth);

        d_first_day = (TextView) d.findViewById(R.id.d_first_day);
        d_second_day = (TextView) d.findViewById(R.id.d_second_day);
        d_third_day = (TextView) d.findViewById(R.id.d_third_day);
        d_fourth_day = (TextView) d.findViewById(R.id.d_fourth_day);

        // Each row is filled only if the list has that index; the matching click listener reads
        // the same index, which is safe because hidden rows cannot be clicked.
        if (playDateList.size() > 0) {
            d_first.setText(playDateList.get(0));
            d_first_day.setText(dayList.get(0));
        } else {
            d_first_row.setVisibility(View.GONE);
        }

        if (playDateList.size() > 1) {
            d_second.setText(playDateList.get(1));
            d_second_day.setText(dayList.get(1));
        } else {
            d_second_row.setVisibility(View.GONE);
        }

        if (playDateList.size() > 2) {
            d_third.setText(playDateList.get(2));
            d_third_day.setText(dayList.get(2));
        } else {
            d_third_row.setVisibility(View.GONE);
        }

        if (playDateList.size() > 3) {
            d_fourth.setText(playDateList.get(3));
            d_fourth_day.setText(dayList.get(3));
        } else {
            d_fourth_row.setVisibility(View.GONE);
        }

        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = game_types;
                play_date.setText(playDateList.get(0));
                d.dismiss();
            }
        });

        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(1));
                d.dismiss();
            }
        });

        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(2));
                d.dismiss();
            }
        });

        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(3));
                d.dismiss();
            }
        });

        // The session label is reset whenever the picker opens, so a new session must be chosen to
        // match the possibly changed newgame_types.
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Adds the given number of days to the current date in the default calendar and formats the
     * result. For example, days = 1 gives tomorrow's date in dateFormat.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * The two time strings must use the "dd-MM-yyyy HH:mm:ss" pattern, the same one used to format
     * the current time.
     */
    private void checkMarketStatus(String openDateTime, String closeDateTime, String game_types) {

        // The formatter is shared, but every parse runs inside the posted Runnable on the UI
        // thread, so it is never used by two threads at once.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        // Checks once a second whether the market has closed for the selected session
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Each pass sleeps one second and then posts the comparison to the UI thread,
                    // because the dialog must be built there. An interrupt during the sleep ends
                    // the loop.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The current time goes through format and parse so that it has
                                // the same seconds precision as the market times.
                                String currDateOnly = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());

                                try {
                                    curDate = formatter.parse(currDateOnly);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // With "both", the market counts as closed once the open time has
                                // passed; any other value waits for the close time.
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
                    // stopped once the market closes or the screen is destroyed
                } catch (Exception e) {
                    // Other exceptions end the watcher and show their message as a toast on the UI
                    // thread.
                    runOnUiThread(() -> Toast.makeText(MotorActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show());
                }
            }
        };
        thread.start();
    }

    /**
     * Interrupting first stops further checks. The dialog cannot be dismissed by touching outside
     * it, and its button leaves the screen.
     */
    private void showCloseMarketDiloagbox() {

        thread.interrupt();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);

        MaterialButton ok_btn = (MaterialButton) view.findViewById(R.id.ok_btn);

        alert.setView(view);
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        alertDialog.show();

    }

    /**
     * Parses points as an integer. If the balance covers it, moves that amount from wallet_amount
     * into dumyWalletAmount and returns true. For example, wallet 500 and points "80" give wallet
     * 420, held 80, true. Equality passes.
     */
    private boolean checkBalance(String points) {
        if (wallet_amount >= Integer.parseInt(points)) {
            wallet_amount = wallet_amount - Integer.parseInt(points);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(points);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the difference between the held amount and balance back into wallet_amount, so
     * afterwards dumyWalletAmount equals balance. For example, held 100, balance 80: temp 20,
     * wallet +20, held 80. A held amount below balance makes temp negative and takes points from
     * the wallet.
     */
    private void UpdateDummyWallet(int balance) {
        int temp;

        if (dumyWalletAmount != balance) {
            temp = dumyWalletAmount - balance;
            wallet_amount = wallet_amount + temp;
            dumyWalletAmount = dumyWalletAmount - temp;
        }
    }

    /**
     * Expands the digit string into panna numbers, checks that the wallet covers count times
     * points, and appends one cart entry per number. The inputs are cleared only when the entries
     * are added.
     */
    private void InsertDataTmpData(String play_dates, String games_name, String single_digits, String points, int id, String mrk_id, String gametype, String panatype) {

        // The lists are fields shared between adds, so they are emptied first. numbersModelList is
        // instead cleared at the end of both outcomes.
        numberModelList.clear();
        arrangenumberlist.clear();
        tmpnumberModelList.clear();

        for (int j = 0; j < single_digits.length(); j++) {
            numberModelList.add(new NumbersModel("", String.valueOf(single_digits.charAt(j)), ""));
        }


        // Sorting the single digits as strings puts them in ascending order, with 0 first, so
        // every triple below is built in ascending order.
        Collections.sort(numberModelList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel itemName1, NumbersModel itemName2) {
                return itemName1.getNum().compareTo(itemName2.getNum());
            }
        });


        if (numberModelList.size() > 0) {

            for (int i = 0; i < numberModelList.size(); i++) {
                arrangenumberlist.add(numberModelList.get(i).getNum());

            }
        }

        if (getIntent().getStringExtra("gameName").equals("sp_motor")) {

            // Every ascending combination of three distinct digits
            for (int i = 0; i <= arrangenumberlist.size() - 2; i++) {
                for (int j = 0; j < arrangenumberlist.size() - 2; j++) {
                    for (int k = 0; k < arrangenumberlist.size() - 2; k++) {

                        // i, i+j+1 and i+j+k+2 are strictly increasing indices, so each choice of
                        // three distinct digits appears exactly once. "1234" gives 123, 124, 134,
                        // 234, that is 4 = C(4,3) numbers.
                        if (arrangenumberlist.size() > i + j + k + 2) {
                            tmpnumberModelList.add(new NumbersModel("", arrangenumberlist.get(i) + arrangenumberlist.get(i + j + 1) + arrangenumberlist.get(i + j + k + 2), ""));
                        }
                    }
                }
            }

            // A leading zero is moved to the end of the number
            for (int j = 0; j < tmpnumberModelList.size(); j++) {
                // Because digits are sorted, 0 can only be the first digit. For example, "012"
                // becomes "120".
                String str = tmpnumberModelList.get(j).getNum();
                String firstDigit = String.valueOf(str.charAt(0));
                String secondDigit = String.valueOf(str.charAt(1));
                String thirdDigit = String.valueOf(str.charAt(2));
                if (firstDigit.equals("0")) {
                    numbersModelList.add(new NumbersModel("", secondDigit + thirdDigit + firstDigit, ""));
                } else {
                    numbersModelList.add(new NumbersModel("", str, ""));
                }
            }
            // The final list is sorted as strings, which is numeric order for equal-length
            // numbers, for example 120, 123, 130, 230 from "0123".
            Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
                @Override
                public int compare(NumbersModel itemName1, NumbersModel itemName2) {
                    return itemName1.getNum().compareTo(itemName2.getNum());
                }
            });
        } else {
            // Combinations with the smaller digit doubled
            for (int i = 0; i <= arrangenumberlist.size() - 1; i++) {
                for (int j = 0; j <= arrangenumberlist.size() - 1; j++) {

                    if (arrangenumberlist.size() > (i + j + 1)) {
                        // Pairs each digit, doubled, with every larger digit: "1234" gives 112,
                        // 113, 114, 223, 224, 334.
                        tmpnumberModelList.add(new NumbersModel("", arrangenumberlist.get(i) + arrangenumberlist.get(i) + arrangenumberlist.get(i + j + 1), ""));
                    }
                }
            }

            // Combinations with the larger digit doubled
            for (int i = 0; i <= arrangenumberlist.size() - 1; i++) {
                for (int j = 0; j <= arrangenumberlist.size() - 1; j++) {
                    if (arrangenumberlist.size() > (i + j + 1)) {
                        // Pairs each digit with every larger digit doubled: "1234" gives 122, 133,
                        // 144, 233, 244, 344. Together with the loop above, n digits give 2*C(n,2)
                        // numbers, 12 for four digits.
                        tmpnumberModelList.add(new NumbersModel("", arrangenumberlist.get(i) + arrangenumberlist.get(i + j + 1) + arrangenumberlist.get(i + j + 1), ""));

                    }
                }
            }

            // Leading zeros are moved to the end of the number
            for (int j = 0; j < tmpnumberModelList.size(); j++) {
                String str = tmpnumberModelList.get(j).getNum();
                String firstDigit = String.valueOf(str.charAt(0));
                String secondDigit = String.valueOf(str.charAt(1));
                String thirdDigit = String.valueOf(str.charAt(2));
                // A zero can only appear at the front, doubled or single. "001" becomes "100" and
                // "011" becomes "110".
                if (firstDigit.equals("0") && secondDigit.equals("0")) {
                    numbersModelList.add(new NumbersModel("", thirdDigit + secondDigit + firstDigit, ""));
                } else if (firstDigit.equals("0")) {
                    numbersModelList.add(new NumbersModel("", secondDigit + thirdDigit + firstDigit, ""));
                } else {
                    numbersModelList.add(new NumbersModel("", str, ""));
                }
            }

            Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
                @Override
                public int compare(NumbersModel itemName1, NumbersModel itemName2) {
                    return itemName1.getNum().compareTo(itemName2.getNum());
                }
            });
        }

        // Returns the amount held by the pre-check in the click handler before the full cost is
        // checked, so it is not counted twice.
        UpdateDummyWallet(total_play_amount);
        // The cost is the number of generated numbers times the point value. For example, four SP
        // digits at 20 points give 4 * 20 = 80.
        if (checkBalance(String.valueOf(numbersModelList.size() * Integer.parseInt(point.getText().toString())))) {
            for (int i = 0; i < numbersModelList.size(); i++) {

                // Each entry records the current time of day at the moment it is added, in
                // HH:mm:ss.
                String currTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                // The session label ("Open" or "Close") and the play date are taken from the
                // labels, and the point value is re-read from the field.
                cartModelList.add(new CartModel(String.valueOf(user.getUr_id()), getIntent().getStringExtra("mrk_id"), panatype, numbersModelList.get(i).getNum(), "", "", "", "", games_name, gametype, point.getText().toString(), play_date.getText().toString(), currTime));
            }
            numbersModelList.clear();
            UpdateCartData();
        } else {
            numbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
        }
    }

    /**
     * Rebuilds the adapter over the shared cart list, recomputes total_play_amount by summing the
     * point strings, relabels the submit button, settles the held amount to the new total and
     * clears the input fields.
     */
    private void UpdateCartData() {

        cartAdapter = new CartAdapter(MotorActivity.this, cartModelList, String.valueOf(uid), "SingleDigit", this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }

        // After a deletion the total drops, so this returns the difference to wallet_amount. For
        // example, held 80, new total 60 gives wallet +20.
        UpdateDummyWallet(total_play_amount);
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    /**
     * Binds the views from activity_motor. wallet_amount_tv is bound again later from the options
     * menu's action view.
     */
    private void Inits() {
        play_date = (TextView) findViewById(R.id.play_date);
        game_type = (TextView) findViewById(R.id.game_type);
        single_digit = (EditText) findViewById(R.id.single_digit);
        point = (EditText) findViewById(R.id.point);
        add_btn = (MaterialButton) findViewById(R.id.btn_add);
        submit_btn = (MaterialButton) findViewById(R.id.btn_submit);
        title_game = (TextView) findViewById(R.id.title_game);
        title = (TextView) findViewById(R.id.title);
        go_back = (RelativeLayout) findViewById(R.id.go_back);
        wallet_amount_tv = findViewById(R.id.wallet_amount);
        title_section = (RelativeLayout) findViewById(R.id.title_section);
        wallets = (RelativeLayout) findViewById(R.id.wallets);
        title_bar = (LinearLayout) findViewById(R.id.title_bar);
    }

    /**
     * Refreshes the balance each time the screen becomes visible, for example on returning from
     * WalletActivity.
     */
    @Override
    protected void onStart() {
        getWalletAmount(uid);
        super.onStart();
    }

    /**
     * Stops the watcher so it does not keep posting checks to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Asks the server for the user's balance for this app id. A non-null body's response string is
     * parsed as an integer and replaces wallet_amount, discarding any local deductions. Failures
     * are ignored.
     */
    private void getWalletAmount(int id) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(id, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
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

    /**
     * Inflates the wallet menu and rebinds wallet_amount_tv to its action view, so later balance
     * updates show in the toolbar. The cached value is shown at once and replaced when the fetch
     * returns. Tapping it opens WalletActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.wallet_amount);
        View view = MenuItemCompat.getActionView(menuItem);
        wallet_amount_tv = view.findViewById(R.id.wallet_am);

        getWalletAmount(uid);
        wallet_amount_tv.setText("" + wallet_amount);

        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MotorActivity.this, WalletActivity.class));
            }
        });
        return true;
    }

    /**
     * Removes the cart entry at the adapter position and recomputes the total, which returns that
     * entry's points to wallet_amount.
     */
    @Override
    public void DeleteCart(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }
}
