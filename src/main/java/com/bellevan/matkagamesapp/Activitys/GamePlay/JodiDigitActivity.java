/*
 * Builds a cart of two-digit bets for one market, each with a play date and a point amount, and
 * submits the whole cart to the server in one request. Market, day and time values come in through
 * the launching intent, while the wallet balance and the list of play dates are fetched
 * asynchronously with Retrofit. Adding an item first reserves its points from a local copy of the
 * wallet. Every later path then reconciles that reservation against the cart total, so the locally
 * spendable balance follows the cart. A background thread checks the clock once a second and, once
 * the current time passes the market's open time, stops itself and shows a dialog that leaves the
 * screen.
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
 * Implements CartListner so the cart adapter can report a row deletion back through DeleteCart.
 */
public class JodiDigitActivity extends BaseActivity implements CartListner {
    TextView play_date, game_type;
    EditText single_digit, point;
    MaterialButton add_btn, submit_btn;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    /**
     * wallet_amount is the balance still free to spend on this screen. It is loaded from the
     * server, lowered by checkBalance when an item is reserved, and raised again by
     * UpdateDummyWallet when a reservation is dropped.
     */
    int uid, wallet_amount = 0;
    User user;
    TextView wallet_amount_tv;
    RelativeLayout go_back;
    Date curDate = new Date();
    /**
     * Hold the parsed current, open and close times. Each starts as the instant the activity
     * object is built and is overwritten by checkMarketStatus every second.
     */
    @SuppressLint("NewApi")
    Date openDateTimes = new Date(), closeDateTimes = new Date();
    /**
     * newgame_types begins equal to game_types and is switched to "both" when a date other than
     * the first is picked, which decides whether the Open choice is offered.
     */
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat, mrk_id, closeDateTime, openDateTime, game_types, market_names,newgame_types;
    DialogBox dialogBox;
    /**
     * dumyWalletAmount is the sum of points held back from wallet_amount, and total_play_amount is
     * the sum of points actually in the cart; UpdateDummyWallet makes the first equal to the
     * second.
     */
    int dumyWalletAmount = 0, total_play_amount = 0;
    //title
    TextView title;
    RelativeLayout title_section, wallets;
    LinearLayout title_bar;
    /**
     * Play dates from the server, cached so later taps on the date field can open the picker
     * without another request.
     */
    List<PlayDateModel> playDateModelList;
    /**
     * Polling thread started by checkMarketStatus and interrupted by showCloseMarketDiloagbox or
     * onDestroy.
     */
    Thread thread;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_digit);
        //RecyclerView For Cart
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Views must be bound here, before title is set below and before any listener is attached
        // to them.
        Inits();
        // Both lists must exist before cleareListAndAmount and the getPlayDates reply use them.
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
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        newgame_types=game_types = getIntent().getStringExtra("game_types");
        market_names = getIntent().getStringExtra("market_name");
        //Set Market Title
        title.setText(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });


        //Clear List And Amount
        cleareListAndAmount();
        //Check Wallet Amount
        getWalletAmount(uid);
        //Check Market Pay Day Status Is Open Or Close
        getPlayDates(mrk_id, game_types, "unshow");
        //Check Market Time Status Is Close Or Open
        checkMarketStatus(openDateTime, closeDateTime, game_types);
        //Select Open Or Close Status
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(JodiDigitActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close = dialog.findViewById(R.id.close);
                // Unless the chosen date allows both sessions, only Close can be picked. For
                // example, with game_types "close" and the first date chosen, the Open row is
                // hidden.
                if(!newgame_types.equals("both")){
                    open.setVisibility(View.GONE);
                }
                open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        game_type.setText("Open");
                        dialog.dismiss();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        game_type.setText("Close");
                        dialog.dismiss();
                    }
                });
            }
        });
        //Select Play Date
        play_date.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Uses the cached dates when the silent fetch in onCreate has already filled the
                // list; otherwise it fetches again with "show", so the picker opens once the reply
                // arrives.
                if (isInternetConnction()) {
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
        //AddItem In Cart
        add_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                String plays_date = play_date.getText().toString();
                String single_digits = single_digit.getText().toString();
                String points = point.getText().toString();

                // Checks run in this order: date chosen, digits entered, points entered, balance,
                // network, minimum points, digit length. "SELECT DATE" is the field's placeholder
                // text, so matching it means no date was picked.
                if (plays_date.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (single_digits.equals("")) {
                    single_digit.setError("Jodi Digits Required !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(points)) {
                    if (isInternetConnction()) {
                        if (Integer.parseInt(points) >= 10) {

                            if (single_digits.length() > 1) {
                                // On success the reservation stays; the UpdateDummyWallet call
                                // inside UpdateCartData finds the reserved sum equal to the new
                                // cart total and changes nothing.
                                InsertDataTmpData(plays_date, "Jodi", single_digits, points, uid, mrk_id, "JodiDigit");
                            } else {
                                UpdateDummyWallet(total_play_amount);
                                single_digit.setError("Invalid Digit! Please Correct It !");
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
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                }

            }
        });


        //Submit For Play Games
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // total_play_amount is nonzero only when the cart holds items with points, so an
                // empty cart never reaches the server.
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

    private void getPlayDates(String mrk_id, String game_types, final String option) {
        Call<DateResponse> call = NetworkClient.getmInstance().getApi().getPlayDate(mrk_id, game_types);
        call.enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    playDateModelList.clear();
                    // The old list is cleared and then replaced by the list in the response, so
                    // the field now refers to that new list object.
                    playDateModelList = response.body().getPlayDate();
                    if (option.equals("show")) {
                        showSpinnerPayDate(playDateModelList);
                    }
                }
            }

            // A failed request leaves the cached list as it was, and with option "show" no picker
            // opens.
            @Override
            public void onFailure(Call<DateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the whole cart in one request and shows a loader until the reply. Only a body whose
     * response equals "success" counts: then the cart is emptied, the wallet is reloaded from the
     * server, the adapter is rebuilt on the empty list and the total is reset. Any other body, or
     * a failure, keeps the cart so the user can submit again.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    getWalletAmount(uid);
                    // Running UpdateCartData on the cleared list sets total_play_amount to 0 and
                    // resets the button text to plain SUBMIT BID.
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
     * Fills a dialog with up to four date rows taken from the list in order. Rows with no entry
     * are hidden, and entries past the fourth are not shown.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {
        final List<String> playDate = new ArrayList<>(), Days = new ArrayList<>();
        for (int i = 0; i < playDateModelList.size(); i++) {
            playDate.add(playDateModelList.get(i).getDate());
            Days.add(playDateModelList.get(i).getDay());
        }
        //Click Open Dates
        final Dialog dialog = new Dialog(JodiDigitActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LinearLayout d_first_row = dialog.findViewById(R.id.d_first_row), d_second_row = dialog.findViewById(R.id.d_second_row), d_third_row = dialog.findViewById(R.id.d_third_row), d_fourth_row = dialog.findViewById(R.id.d_fourth_row);
        TextView d_first = dialog.findViewById(R.id.d_first), d_second = dialog.findViewById(R.id.d_second), d_third = dialog.findViewById(R.id.d_third), d_fourth = dialog.findViewById(R.id.d_fourth);
        TextView d_first_day = dialog.findViewById(R.id.d_first_day), d_second_day = dialog.findViewById(R.id.d_second_day), d_third_day = dialog.findViewById(R.id.d_third_day), d_fourth_day = dialog.findViewById(R.id.d_fourth_day);
        //Set Date Time
        if (playDate.size() > 0) {
            d_first.setText(playDate.get(0));
            d_first_day.setText(Days.get(0));
        } else {
            d_first_row.setVisibility(View.GONE);
        }
        if (playDate.size() > 1) {
            d_second.setText(playDate.get(1));
            d_second_day.setText(Days.get(1));
        } else {
            d_second_row.setVisibility(View.GONE);
        }
        if (playDate.size() > 2) {
            d_third.setText(playDate.get(2));
            d_third_day.setText(Days.get(2));
        } else {
            d_third_row.setVisibility(View.GONE);
        }
        if (playDate.size() > 3) {
            d_fourth.setText(playDate.get(3));
            d_fourth_day.setText(Days.get(3));
        } else {
            d_fourth_row.setVisibility(View.GONE);
        }
        //select Dates
        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking the first date restores the market's own game type, while each later
                // date sets "both" so Open and Close are both offered.
                newgame_types=game_types;
                play_date.setText(playDate.get(0));
                dialog.dismiss();
            }
        });
        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types="both";
                play_date.setText(playDate.get(1));
                dialog.dismiss();
            }
        });
        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types="both";
                play_date.setText(playDate.get(2));
                dialog.dismiss();
            }
        });
        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types="both";
                play_date.setText(playDate.get(3));
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns today's date shifted by days and formatted with dateFormat. Calendar carries across
     * month and year ends, so with "dd-MM-yyyy" and days = 1 on the last day of a year, the result
     * is 01-01 of the next year.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }


    /**
     * Starts a thread that sleeps one second per loop and then posts a check to the UI thread.
     * Both strings must match "dd-MM-yyyy HH:mm:ss"; the current time is formatted and parsed with
     * that same pattern, which drops milliseconds. Only the open time is compared: once now is
     * later than it, the close-market dialog opens.
     */
    @SuppressLint("NewApi")
    private void checkMarketStatus(final String openDateTime, final String closeDateTime, String game_types) {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!thread.isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @SuppressLint("NewApi")
                            @Override
                            public void run() {
                                SimpleDateFormat currentFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                Date date = new Date();
                                String time = currentFormat.format(date);
                                //Set Date time Inn Any Searchable Format
                                try {
                                    // If parsing fails, the fields keep their earlier values,
                                    // which at first are the instant the activity was built.
                                    curDate = formatter.parse(time);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // The test is strictly greater: with an open time of 10:00:00, a
                                // current time of 10:00:00 passes but 10:00:01 triggers the
                                // dialog.
                                if (curDate.getTime() > openDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    //Stopped once the market closes or the screen is destroyed
                } catch (Exception e) {
                    // Concatenating with "" turns a null exception message into the text "null"
                    // before it reaches the toast.
                    final String message = "" + e.getMessage();
                    //Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JodiDigitActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        thread.start();

    }

    /**
     * Interrupts the polling thread first so no further checks are posted. The dialog cannot be
     * dismissed by touching outside, and its button leaves the screen.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Reserves points when the local balance covers them. For example, wallet 50 and points 30
     * leave wallet 20 and add 30 to dumyWalletAmount, while a request for 60 changes nothing and
     * returns false. The caller must pass a non-empty numeric string.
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

    /**
     * Moves the difference between reserved points and the cart total back into wallet_amount, so
     * afterwards the reservation equals total_play_amount. Example: reserved 50 with a total of 20
     * gives back 30; reserved 20 with a total of 50 takes 30 more from wallet_amount.
     */
    private void UpdateDummyWallet(int total_play_amount) {
        if (dumyWalletAmount != total_play_amount) {
            int dumy = dumyWalletAmount - total_play_amount;
            wallet_amount += dumy;
            dumyWalletAmount = dumyWalletAmount - dumy;
        }

    }

    //Insert Data In Temporary Cart List
    private void InsertDataTmpData(String play_date, String gameName, String single_digit, String point, int uid, String mrk_id, String Category) {
        // Stamps only the local time of day; the date part of the entry comes from the selected
        // play date.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String plays_time = formatter.format(date);
        // Entries are appended as added, so repeating the same digits creates a separate cart item
        // each time.
        cartModelList.add(new CartModel(String.valueOf(uid), mrk_id, "2", single_digit, "", "", "", "", gameName, Category, point, play_date, plays_time));
        UpdateCartData();
    }

    /**
     * Rebuilds the adapter on each change rather than notifying it, recomputes the cart total from
     * each item's point string, syncs the reservation and clears the input fields. Example: items
     * of 10 and 25 points give the button text SUBMIT BID (35).
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(this, cartModelList, String.valueOf(uid), "JodiDigit", this);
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

        UpdateDummyWallet(total_play_amount);

        //Clear Text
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
        title = findViewById(R.id.title);
        go_back = findViewById(R.id.go_back);
        wallet_amount_tv = findViewById(R.id.wallet_amount);
        title_section = findViewById(R.id.title_section);
        wallets = findViewById(R.id.wallets);
        title_bar = findViewById(R.id.title_bar);
    }

    @Override
    protected void onStart() {
        // Refreshes the server balance whenever the screen becomes visible; the reply replaces
        // wallet_amount outright, without subtracting points still held by the cart.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling thread so it does not post checks after the activity is gone; onCreate
        // always creates the thread through checkMarketStatus.
        thread.interrupt();
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    private void getWalletAmount(int uid) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // The response text is parsed as a whole number of points and shown with a
                    // "/-" suffix; a failed request leaves both the value and the label unchanged.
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
     * Empties the cart and the total but leaves the adapter, the reservation and the wallet figure
     * as they are.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }
}
