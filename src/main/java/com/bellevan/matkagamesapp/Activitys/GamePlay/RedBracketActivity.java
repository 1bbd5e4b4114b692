/*
 * Lets a user build a cart of red-bracket bids for one market and submit it. onCreate reads the
 * market details from the intent, builds the twenty bracket pairs, fetches the balance and play
 * dates, and starts a clock that closes the screen once the open time passes. Adding a bid first
 * reserves its cost by moving points from wallet_amount into dumyWalletAmount. UpdateCartData then
 * recomputes total_play_amount from the cart, and UpdateDummyWallet hands back any reservation the
 * cart no longer holds. Submitting posts the whole cart and, on success, empties it and refetches
 * the balance.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * Implements CartListner so this activity can be passed to CartAdapter as the delete callback. All
 * cart and wallet state lives in fields shared by the click handlers, the network callbacks and
 * the clock's UI-thread runnables.
 */
public class RedBracketActivity extends BaseActivity implements CartListner {
    // Layout Views Declaration ...
    RelativeLayout go_back, wallets, title_section;
    LinearLayout title_bar, red_jodi_container;
    TextView title, play_date, wallet_amount_tv;
    EditText point;

    AutoCompleteTextView single_digit;
    MaterialButton add_btn, submit_btn;
    CheckBox bid_all_bracket;


    // Recycler View Cart ...
    RecyclerView recyclerView;


    //String Variables & Intent
    String  mrk_id, openDateTime, closeDateTime, market_names, game_types, bid_check_msg = "notAll", newgame_types;
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat;


    // User and Models List ...
    User user;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    List<PlayDateModel> playDateModelList;
    /**
     * Holds ten partner digits filled by addInJodi, where index i is the digit five steps from i.
     * getRedBracketNumbers reads it to build the second ten pairs.
     */
    List<String> jodf;


    int uid;

    /**
     * Clock thread started by checkMarketStatus. It is interrupted both when the close dialog
     * opens and in onDestroy.
     */
    Thread thread;
    /**
     * Hold the last parsed clock values. They start at construction time and keep their previous
     * value whenever a parse in checkMarketStatus fails.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    DialogBox dialogBox;

    // Wallets vALUES ..
    int wallet_amount = 0;
    /**
     * Points taken out of wallet_amount by checkBalance and not yet handed back. UpdateDummyWallet
     * brings this back in line with total_play_amount.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of point over every cart entry, recomputed from scratch in UpdateCartData. A value of
     * zero blocks submission.
     */
    int total_play_amount = 0;

    // Numbers Models ....
    List<NumbersModel> numbersModelList = new ArrayList<>();

    /**
     * Holds the pair strings in sorted order and is shared with the digit dropdown's adapter. Its
     * size (20) is the multiplier for an all-bracket bid in checkBalance.
     */
    List<Object> numbers = new ArrayList<>();
    /**
     * Index into jodf while pairs 10 to 19 are built. It is reset to zero at i == 19, so a later
     * build would start over.
     */
    int counter = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bracket);
        recyclerView = (RecyclerView) findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(RedBracketActivity.this));

        // Views must be bound before the title, listeners and adapters below use them.
        Inits();

        cartModelList = new ArrayList<>();
        playDateModelList = new ArrayList<>();
        jodf = new ArrayList<>();
        dialogBox = new DialogBox(this);

        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        // addInJodi must run before getRedBracketNumbers, which indexes jodf and would throw on an
        // empty list.
        addInJodi();
        // Relies on a stored user. The uid feeds the wallet request and every cart entry.
        user = SharedPrefrense.getmInstance(RedBracketActivity.this).getUser();
        uid = user.getUr_id();

        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        // The market_name and gameName extras must be present, because calling toUpperCase on a
        // null extra throws.
        title.setText(market_names.toUpperCase() +" (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        title.setSelected(true);


        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        // Balance and dates load asynchronously. The "unshow" option only caches the dates, so a
        // later tap can open the picker without waiting.
        getWalletAmount(uid);
        getPlayDates(mrk_id, game_types, "unshow");
        cleareListAndAmount();
        getRedBracketNumbers();
        // Starts the per-second clock, whose thread onDestroy interrupts.
        checkMarketStatus(openDateTime, closeDateTime, game_types);

        // Checking the box hides the digit entry. add_btn reads isChecked directly, while
        // bid_check_msg only records the state.
        bid_all_bracket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    bid_check_msg = "All";
                    red_jodi_container.setVisibility(View.GONE);
                } else {
                    bid_check_msg = "notAll";
                    red_jodi_container.setVisibility(View.VISIBLE);
                }
            }
        });


        // Wraps the same numbers list that getRedBracketNumbers filled just above, so the dropdown
        // offers exactly the twenty pairs.
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, numbers);
        single_digit.setAdapter(adapter);

        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetConnction()) {
                    // Uses the cached dates when any have arrived. Otherwise it refetches with
                    // "show", so the picker opens once the response comes.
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
            public void onClick(View view) {
                // A label still reading SELECT DATE means no row was picked in the date dialog.
                String formattedDate = play_date.getText().toString();
                String single_digits = "";
                // All-bracket mode replaces the typed digit with the marker "All".
                if (bid_all_bracket.isChecked()) {
                    single_digits = "All";
                } else {
                    single_digits = single_digit.getText().toString();
                }
                String points = point.getText().toString();

                // Checks run in this order, and money is reserved only from checkBalance onward.
                // Each later rejection therefore calls UpdateDummyWallet with the unchanged cart
                // total to give the reservation back.
                if (formattedDate.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (single_digits.equals("")) {
                    single_digit.setError("Bracket Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(points)) {
                    if (isInternetConnction()) {
                        // The minimum of 10 applies per entry. For All it is checked per pair, not
                        // against the 20-pair cost.
                        if (Integer.parseInt(points) >= 10) {
                            if (single_digits.equals("All")) {
                                InsertDataTmpDataAll(formattedDate, "Red Bracket", points, uid, mrk_id, "redBracket");
                            } else {
                                // Typed text must exactly match one pair in numbersModelList. No
                                // trimming or padding is done.
                                if (isDigitExist(single_digits)) {
                                    InsertDataTmpData(formattedDate, "Red Bracket", single_digits, points, uid, mrk_id, "redBracket");
                                } else {
                                    UpdateDummyWallet(total_play_amount);
                                    single_digit.setError("Invalid Digit! Please Correct It !");
                                    single_digit.requestFocus();
                                    single_digit.setFocusable(true);
                                }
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
                    // checkBalance returned false before changing anything, so no refund is needed
                    // here.
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every entry carries at least 10 points, so a zero total means the cart is empty.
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

    /**
     * Fetches the selectable play dates for the market and game type. A non-null body replaces
     * playDateModelList with the response's list, and option "show" also opens the picker. A
     * failure or null body leaves the previous list in place, so the next date tap refetches while
     * it is empty.
     */
    private void getPlayDates(String mrk_id, String game_types, String option) {
        NetworkClient.getmInstance().getApi().getPlayDate(mrk_id, game_types).enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    playDateModelList.clear();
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
     * Adds one cart entry per bracket pair (twenty), each with the same points, matching the
     * numbers.size() * point that checkBalance reserved. For example, 10 points adds 200 to the
     * total. All fields other than the digit match those set by InsertDataTmpData.
     */
    private void InsertDataTmpDataAll(String formattedDate, String gameName, String points, int uid, String mrk_id, String game_type) {
        for (int i = 0; i < numbersModelList.size(); i++) {
            String currentTimeString = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            cartModelList.add(new CartModel(String.valueOf(uid), mrk_id, "8", numbersModelList.get(i).getNum(), "", "", "", "", gameName, game_type, points, formattedDate, currentTimeString));
        }
        UpdateCartData();
    }

    /**
     * Rebuilds the adapter over cartModelList with this activity as listener. It then recomputes
     * total_play_amount, relabels the submit button, settles the reservation and clears the
     * inputs. Called after every add, delete and successful submit.
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(RedBracketActivity.this, cartModelList, String.valueOf(uid), "redBracket", this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            // Each point string already passed parseInt in checkBalance before the entry was
            // added.
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }
        // Makes dumyWalletAmount equal the new total and returns any excess to wallet_amount.
        UpdateDummyWallet(total_play_amount);
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    /**
     * Linear search over the twenty models using exact, case-sensitive equality of getNum.
     */
    private boolean isDigitExist(String digit) {
        for (int i = 0; i < numbersModelList.size(); i++) {
            if (numbersModelList.get(i).getNum().equals(digit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds twenty NumbersModel entries, then sorts them. For i below 10 the pair is the digit
     * twice ("00" to "99"). For 10 to 19 it is counter followed by jodf[counter], giving "05",
     * "16", "27", "38", "49", "50", "61", "72", "83", "94". Each call appends again to
     * numbersModelList and numbers.
     */
    private void getRedBracketNumbers() {
        for (int i = 0; i < 20; i++) {
            if (i < 10) {
                numbersModelList.add(new NumbersModel(String.valueOf(i), "" + i + i, "s"));
            } else {
                numbersModelList.add(new NumbersModel(String.valueOf(i), counter + jodf.get(counter), "s"));
                counter++;
                if (i == 19) {
                    counter = 0;
                }
            }
        }
        arrangeNumbers(numbersModelList);
    }

    /**
     * Sorts the models in place by plain String comparison of getNum. It then copies each getNum
     * into numbers in that order, for the dropdown and the all-bracket count.
     */
    private void arrangeNumbers(List<NumbersModel> numbersModelList) {
        Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel numbersModel, NumbersModel numbersModel2) {
                return numbersModel.getNum().compareTo(numbersModel2.getNum());
            }
        });
        for (int i = 0; i < numbersModelList.size(); i++) {
            numbers.add(numbersModelList.get(i).getNum());
        }
    }

    /**
     * Shows the loader and posts the whole cart in one request. Only a body whose response is
     * "success" clears the cart. Any other body, or a network failure, keeps the cart and its
     * reservation so the user can retry.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    // getWalletAmount is asynchronous. Meanwhile UpdateCartData, running on the
                    // emptied cart, returns the reservation to wallet_amount locally. The server
                    // balance overwrites wallet_amount when the refetch arrives.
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

    // Checks the clock every second and shows the closed-market dialog once the open time has passed
    private void checkMarketStatus(String openDateTime, String closeDateTime, String betType) {
        // Used only on the UI thread inside the posted runnable, so one instance serves every
        // tick.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Each pass sleeps one second, then posts the comparison to the UI thread,
                    // where views and dialogs may be touched.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting and then parsing truncates the current time to whole
                                // seconds, in the same pattern as the market times.
                                String currentTimeString = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(currentTimeString);
                                    // Market times must be in dd-MM-yyyy HH:mm:ss. On a
                                    // ParseException the date fields keep their earlier values.
                                    // Because openDateTimes starts at construction time, an
                                    // unparseable open time lets the comparison below pass and
                                    // show the close dialog.
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Triggers only when the current time is strictly after the open
                                // time.
                                if (curDate.getTime() > openDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                } catch (Exception e) {
                    // Any other exception ends the loop and is shown as a toast from the UI
                    // thread.
                    runOnUiThread(() -> Toast.makeText(RedBracketActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show());
                }
            }
        };
        thread.start();
    }

    /**
     * Interrupts the clock first so no further ticks post more dialogs, then shows the
     * market-closed layout. Its OK button leaves the screen, and touches outside the dialog do not
     * dismiss it.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = (MaterialButton) view.findViewById(R.id.ok_btn);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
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

    // Reserves the bid amount from the wallet; the reserved sum is kept in dumyWalletAmount
    private boolean checkBalance(String points) {
        // points must parse as an int, or parseInt throws. Example for all-bracket with 20 pairs
        // and 10 points: a wallet of 250 passes, leaving 50 and adding 200 to dumyWalletAmount. A
        // wallet of 150 fails and nothing changes.
        int point = Integer.parseInt(points);
        // Reads the checkbox itself, the same test add_btn uses, so the cost matches the entries
        // that InsertDataTmpDataAll will add.
        if (bid_all_bracket.isChecked()) {
            if (wallet_amount >= (numbers.size() * point)) {
                wallet_amount = wallet_amount - (numbers.size() * point);
                dumyWalletAmount = dumyWalletAmount + (numbers.size() * point);
                return true;
            } else {
                return false;
            }
        } else {
            if (wallet_amount >= Integer.parseInt(points)) {
                wallet_amount = wallet_amount - Integer.parseInt(points);
                dumyWalletAmount = dumyWalletAmount + Integer.parseInt(points);
                return true;
            } else {
                return false;
            }
        }


    }

    // Gives back to the wallet whatever was reserved but is no longer in the cart
    private void UpdateDummyWallet(int total_play_amount) {
        // Example: 30 reserved and a cart total of 20 after a delete gives removeable 10, so
        // wallet_amount gains 10 and dumyWalletAmount becomes 20. A cart total above the
        // reservation would move points the other way.
        if (dumyWalletAmount != total_play_amount) {
            int removeable = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + removeable;
            dumyWalletAmount = dumyWalletAmount - removeable;
        }
    }

    /**
     * Adds a single cart entry stamped with the current HH:mm:ss time, then lets UpdateCartData
     * settle the total and reservation.
     */
    private void InsertDataTmpData(String formattedDate, String gameName, String single_digits, String points, int uid, String mrk_id, String game_type) {
        String currentTimeString = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        cartModelList.add(new CartModel(String.valueOf(uid), mrk_id, "8", single_digits, "", "", "", "", gameName, game_type, points, formattedDate, currentTimeString));
        UpdateCartData();
    }

    /**
     * Shows up to four dates with their day names. Rows past the list length are hidden, and dates
     * beyond the fourth are not offered.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {
        List<String> pdlist = new ArrayList<>();
        List<String> dlist = new ArrayList<>();
        for (int i = 0; i < playDateModelList.size(); i++) {
            pdlist.add(playDateModelList.get(i).getDate());
            dlist.add(playDateModelList.get(i).getDay());
        }
        Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LinearLayout firstRow, secondRow, thirdRow, fourthRow;
        firstRow = (LinearLayout) dialog.findViewById(R.id.d_first_row);
        secondRow = (LinearLayout) dialog.findViewById(R.id.d_second_row);
        thirdRow = (LinearLayout) dialog.findViewById(R.id.d_third_row);
        fourthRow = (LinearLayout) dialog.findViewById(R.id.d_fourth_row);

        TextView d_first, d_second, d_third, d_fourth, d_f_d, d_s_d, d_t_d, d_four_d;
        d_first = (TextView) dialog.findViewById(R.id.d_first);
        d_second = (TextView) dialog.findViewById(R.id.d_second);
        d_third = (TextView) dialog.findViewById(R.id.d_third);
        d_fourth = (TextView) dialog.findViewById(R.id.d_fourth);

        d_f_d = (TextView) dialog.findViewById(R.id.d_first_day);
        d_s_d = (TextView) dialog.findViewById(R.id.d_second_day);
        d_t_d = (TextView) dialog.findViewById(R.id.d_third_day);
        d_four_d = (TextView) dialog.findViewById(R.id.d_fourth_day);

        if (pdlist.size() > 0) {
            d_first.setText(pdlist.get(0));
            d_f_d.setText(dlist.get(0));
        } else {
            firstRow.setVisibility(View.GONE);
        }
        if (pdlist.size() > 1) {
            d_second.setText(pdlist.get(1));
            d_s_d.setText(dlist.get(1));
        } else {
            secondRow.setVisibility(View.GONE);
        }
        if (pdlist.size() > 2) {
            d_third.setText(pdlist.get(2));
            d_t_d.setText(dlist.get(2));
        } else {
            thirdRow.setVisibility(View.GONE);
        }
        if (pdlist.size() > 3) {
            d_fourth.setText(pdlist.get(3));
            d_four_d.setText(dlist.get(3));
        } else {
            fourthRow.setVisibility(View.GONE);
        }

        // Picking the first row restores newgame_types to the intent's game type, while the later
        // rows set it to "both". Each row writes its date into play_date, which add_btn then
        // reads.
        firstRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = game_types;
                play_date.setText(pdlist.get(0));
                dialog.dismiss();
            }
        });

        secondRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(pdlist.get(1));
                dialog.dismiss();
            }
        });
        thirdRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(pdlist.get(2));
                dialog.dismiss();
            }
        });
        fourthRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(pdlist.get(3));
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns today shifted by days (negative values go back) in the given pattern, using the
     * default locale and time zone. For example, days 1 with "dd-MM-yyyy" gives tomorrow.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Binds the layout views, so it must run after setContentView.
     */
    private void Inits() {
        play_date = (TextView) findViewById(R.id.play_date);
        single_digit = (AutoCompleteTextView) findViewById(R.id.red_bracket_digit);
        point = (EditText) findViewById(R.id.point);

        add_btn = (MaterialButton) findViewById(R.id.btn_add);
        submit_btn = (MaterialButton) findViewById(R.id.btn_submit);

        bid_all_bracket = (CheckBox) findViewById(R.id.bid_all_bracket);
        red_jodi_container = (LinearLayout) findViewById(R.id.red_jodi_container);

        title = (TextView) findViewById(R.id.title);
        go_back = (RelativeLayout) findViewById(R.id.go_back);
        wallet_amount_tv = (TextView) findViewById(R.id.wallet_amount);

        title_section = (RelativeLayout) findViewById(R.id.title_section);
        wallets = (RelativeLayout) findViewById(R.id.wallets);

        title_bar = (LinearLayout) findViewById(R.id.title_bar);
    }

    /**
     * Refetches the balance each time the screen becomes visible, including right after onCreate.
     * The response replaces wallet_amount wholesale.
     */
    @Override
    protected void onStart() {
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the clock thread that checkMarketStatus created during onCreate.
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * The body's response string must be an integer, and it becomes both wallet_amount and the
     * label. Local reservations in checkBalance never change the label, so the label shows the
     * server value. A failure or null body leaves both unchanged.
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

    // Pairs each digit with the digit five steps away (0-5, 1-6, ... 5-0, 6-1, ...)
    private void addInJodi() {
        // Clearing first keeps the list at exactly ten entries if this is called again.
        jodf.clear();
        // Index i gets (i + 5) mod 10, so 3 gives 8 and 7 gives 2.
        for (int i = 0; i < 10; i++) {
            if (i >= 5) {
                jodf.add(String.valueOf(i - 5));
            } else {
                jodf.add(String.valueOf(i + 5));
            }
        }
    }

    /**
     * Empties the cart and zeroes the total without touching the adapter or the reservation.
     * UpdateCartData handles those.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    /**
     * Callback from the cart list; position must be a valid index or remove throws. UpdateCartData
     * then lowers the total and returns the removed points to wallet_amount.
     */
    @Override
    public void DeleteCart(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }
}
