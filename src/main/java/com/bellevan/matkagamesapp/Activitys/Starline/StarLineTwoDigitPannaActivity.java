/*
 * Lets a user turn two entered digits into ten three-digit numbers, add them to a cart with a
 * point amount each, and submit the whole cart to the server. The add button validates the input
 * and reserves points from the locally held balance. It then expands the pair into one number for
 * each third digit 0 to 9, and the cart total drives the submit button label. wallet_amount,
 * dumyWalletAmount and total_play_amount are shared by checkBalance, UpdateDummyWallet and
 * UpdateCartData, which keep the reserved amount equal to the cart total. Submitting posts the
 * cart and, on success, empties it and refetches the balance. Meanwhile a background thread checks
 * once a second whether the close time from the intent has passed, and if so shows a dialog that
 * leaves the screen.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

import android.os.Bundle;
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
 * Implements MarketCartListener so the cart adapter can call DeleteCarts when an entry is removed.
 */
public class StarLineTwoDigitPannaActivity extends BaseActivity implements MarketCartListener {

    /**
     * Close-time polling thread, created in onCreate and interrupted by the close dialog and in
     * onDestroy.
     */
    Thread thread;
    RecyclerView recyclerView;
    TextView title_game, title, wallet_amount_tv;
    RelativeLayout go_back, wallets, title_section;
    /**
     * Balance available for new plays on this screen: set from the server by getWalletAmount and
     * lowered by checkBalance as points are reserved. It starts at 0, so any add made before the
     * first wallet response fails the balance check.
     */
    int wallet_amount = 0;
    EditText single_digit, point;
    MaterialButton add_btn, submit_btn;
    User user;
    StarLineCartAdapter cartAdapter;
    List<StarLineCartModel> cartModelList;
    DialogBox dialogBox;
    /**
     * Both start as the creation time. If closeDateTime cannot be parsed, closeDateTimes keeps
     * that value, and the first poll a second later already sees the current time past it and
     * shows the close dialog.
     */
    Date curDate = new Date(), closeDateTimes = new Date();
    String market_names, closeDateTime;
    /**
     * dumyWalletAmount is the amount taken out of wallet_amount by checkBalance; total_play_amount
     * is the sum of the cart's points. UpdateDummyWallet brings the first back to the second.
     */
    int dumyWalletAmount = 0, uid, total_play_amount = 0;
    /**
     * numbersModelList is scratch space for one add: InsertDataTmpData fills it with ten numbers
     * and clears it before returning.
     */
    List<NumbersModel> numbersModelList, numberModelList, tmpnumberModelList;
    String st_mrk_id, st_id;
    LinearLayout title_bar;
    String game_types;
    List<String> arrangenumberlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_two_digit_panna);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Views must be bound here, before title, go_back and the buttons are used below.
        Inits();
        cartModelList = new ArrayList<>();
        arrangenumberlist = new ArrayList<>();
        numberModelList = new ArrayList<>();
        numbersModelList = new ArrayList<>();
        tmpnumberModelList = new ArrayList<>();
        dialogBox = new DialogBox(StarLineTwoDigitPannaActivity.this);
        user = SharedPrefrense.getmInstance(StarLineTwoDigitPannaActivity.this).getUser();
        uid = user.getUr_id();

        // Market ids copied into every cart entry, and the close time in dd-MM-yyyy HH:mm:ss form,
        // which checkMarketStatus parses.
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        st_id = getIntent().getStringExtra("st_id");
        closeDateTime = getIntent().getStringExtra("closeDateTime");

        market_names = getIntent().getStringExtra("market_name");
        String gameName = getIntent().getStringExtra("gameName");

        // Both the market_name and gameName extras must be present, since toUpperCase is called on
        // them.
        title.setText(market_names.toUpperCase() + " (" + gameName.toUpperCase() + ")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        // Starts with an empty cart and a zero total. The wallet is requested here and again in
        // onStart, which follows onCreate, so two requests go out on launch.
        cleareListAndAmount();
        getWalletAmount(uid);

        checkMarketStatus(closeDateTime);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play date stored in every cart entry, in dd-MM-yyyy form.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String ct_dt = sdf.format(new Date());
                String singDig = single_digit.getText().toString();
                String rupee = point.getText().toString();
                // Checks run in this order: digits present, at least two characters (only the
                // first two are read), points present. Then the entered point amount is reserved
                // from the wallet before the network and minimum checks.
                if (singDig.equals("")) {
                    single_digit.setError("Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (singDig.length() < 2) {
                    single_digit.setError("Minimum 2 Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (rupee.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(rupee)) {
                    if (isInternetConnction()) {
                        if (Integer.parseInt(rupee) >= 10) {
                            InsertDataTmpData(ct_dt, singDig, rupee, uid, st_mrk_id);
                        } else {
                            // Hands back the points checkBalance just reserved, since nothing is
                            // added for an amount under 10.
                            UpdateDummyWallet(total_play_amount);
                            point.setError("Minimum 10 Rs Play !");
                            point.requestFocus();
                            point.setFocusable(true);
                        }
                    } else {
                        // Same release of the reservation when there is no network.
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
            public void onClick(View view) {
                // total_play_amount is the cart sum, so zero means an empty cart and nothing is
                // sent.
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

    // Builds every panna containing the two entered digits and classifies each as single, double or triple panna
    private void InsertDataTmpData(String ct_dt, String singDig, String rupee, int uid, String mkid) {
        // Adds exactly one number per third digit, so every add yields ten numbers. Example for
        // 37: 370, 137, 237, 337, 347, 357, 367, 377, 378, 379.
        for (int i = 0; i < 10; i++) {
            String digit1 = String.valueOf(singDig.charAt(0));
            String digit2 = String.valueOf(singDig.charAt(1));
            String digit3 = String.valueOf(i);
            String game_type = "doublePanna";
            String game_id = "3";

            // Orders the pair so digit1 is the smaller non-zero digit and any 0 ends up in digit2:
            // 73 becomes 3,7; 05 becomes 5,0; 50 stays 5,0.
            if (Integer.parseInt(digit1) > Integer.parseInt(digit2)) {
                if (!digit2.equals("0")) {
                    digit1 = String.valueOf(singDig.charAt(1));
                    digit2 = String.valueOf(singDig.charAt(0));
                }
            } else {
                if (digit1.equals("0")) {
                    digit1 = String.valueOf(singDig.charAt(1));
                    digit2 = String.valueOf(singDig.charAt(0));
                }
            }

            // Three equal digits give the triple type and three different digits the single type;
            // otherwise the double default stays. For example, 337 is double and 370 is single.
            if (digit3.equals(digit1) && digit1.equals(digit2)) {
                game_type = "triplePanna";
                game_id = "4";
            } else if (!digit3.equals(digit1) && !digit3.equals(digit2) && !digit1.equals(digit2)) {
                game_type = "singlePanna";
                game_id = "2";
            }

            // in panna order 0 ranks above 9
            if (i <= Integer.parseInt(digit1) || digit1.equals("0")) {
                // A third digit of 0 goes last: 3,7 gives 370 and 5,0 gives 500. Any other third
                // digit up to digit1 goes first, so 3,7 with i=1 gives 137.
                if (i == 0) {
                    numbersModelList.add(new NumbersModel(game_id, "" + digit1 + digit2 + digit3, game_type));
                } else {
                    numbersModelList.add(new NumbersModel(game_id, "" + digit3 + digit1 + digit2, game_type));
                }
            } else {
                // The third digit goes between the pair while it is below digit2 (always when
                // digit2 is 0), otherwise after it. For 3,7, i=4 gives 347 and i=8 gives 378; for
                // 5,0, i=6 gives 560.
                numbersModelList.add(new NumbersModel(game_id, i < Integer.parseInt(digit2) || digit2.equals("0") ? "" + digit1 + digit3 + digit2 : "" + digit1 + digit2 + digit3, game_type));
            }
        }

        // Compares the number strings character by character, so 367 comes before 370.
        Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel s1, NumbersModel s2) {
                return s1.getNum().compareTo(s2.getNum());
            }
        });

        // Ten numbers at the entered points each, so 20 points costs 200.
        int total_coin = numbersModelList.size() * Integer.parseInt(point.getText().toString());
        String coin = String.valueOf(total_coin);
        // give back the points that the click reserved: the total of the pannas is checked instead
        UpdateDummyWallet(total_play_amount);
        // Reserves the full cost. If the wallet cannot cover it, nothing is added and the scratch
        // list is still cleared for the next add.
        if (checkBalance(coin)) {
            for (int i = 0; i < numbersModelList.size(); i++) {
                // Each entry gets the current clock time in HH:mm:ss alongside the play date.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                String currentDateandTime = sdf.format(new Date());
                cartModelList.add(new StarLineCartModel(mkid, st_id, numbersModelList.get(i).getSpn_id(), numbersModelList.get(i).getNum(), numbersModelList.get(i).getMx(), rupee, ct_dt, currentDateandTime, "" + uid, Variables.app_id));
            }
            numbersModelList.clear();
            // Starting from an empty cart with wallet 500 and 20 points: the click reserves 20
            // (480), that is returned (500), the ten numbers reserve 200 (300), and the new cart
            // total of 200 matches the reservation.
            UpdateCartData();
        } else {
            numbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
        }
    }

    /**
     * Empties the cart and zeroes the total without touching the wallet figures.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    /**
     * Sends the whole cart in one request behind a loader; uid is used only to refetch the balance
     * after success.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalStarLineGamePlay(cartModelList);

        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Only a body whose response text is success counts; any other body, or none,
                // keeps the cart for another try.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();

                    // The refetch is asynchronous. Meanwhile UpdateCartData, with the cart now
                    // empty, sets the total to 0 and returns the whole reservation to
                    // wallet_amount, which the server balance replaces when it arrives.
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

            // A network failure also leaves the cart as it was.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                Log.d("Error:", t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");

            }
        });
    }

    /**
     * Formats the current date shifted by the given number of days, using the given pattern in the
     * default locale; days -1 gives yesterday.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    // Polls every second and shows the closed-market dialog once the close time has passed
    private void checkMarketStatus(String closeDateTime) {
        // Shared by the posted runnables so both times are parsed with the same pattern.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Ends when interrupted: an interrupt during sleep throws and is caught below,
                    // which also leaves the loop.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // The comparison runs on the UI thread because it may show a dialog.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                // Formatting and then parsing drops the milliseconds, so the
                                // current time is compared at whole-second precision.
                                String currentDateandTime = sdf.format(new Date());
                                try {
                                    curDate = formatter.parse(currentDateandTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Strictly after: during the exact close second the market still
                                // counts as open.
                                if (curDate.getTime() > closeDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d("Error:", "" + e.getMessage());
                }
            }
        };

        thread.start();
    }

    /**
     * Stops the polling before building the dialog. OK leaves the screen, and touches outside the
     * dialog do not dismiss it.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(StarLineTwoDigitPannaActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = dialogLayout.findViewById(R.id.ok_btn);

        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Reserves coins only when wallet_amount covers them: with 100 available, 40 leaves 60 and
     * adds 40 to dumyWalletAmount, while 150 returns false and changes nothing. The string must
     * parse as an integer.
     */
    private boolean checkBalance(String coins) {
        if (wallet_amount >= Integer.parseInt(coins)) {
            wallet_amount = wallet_amount - Integer.parseInt(coins);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(coins);
            return true;
        } else {
            return false;
        }
    }

    // Returns any amount reserved by checkBalance but not in the cart back to the wallet
    private void UpdateDummyWallet(int total_play_amount) {
        if (dumyWalletAmount != total_play_amount) {
            // Example: reserved 220 with a cart total of 200, so 20 goes back to wallet_amount and
            // the reservation drops to 200. When the reservation is below the total, the
            // difference is negative and points move the other way.
            int deletAmount = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + deletAmount;
            dumyWalletAmount = dumyWalletAmount - deletAmount;
        }
    }

    /**
     * Runs after every cart change and builds a new adapter over the same list each time.
     */
    private void UpdateCartData() {
        cartAdapter = new StarLineCartAdapter(StarLineTwoDigitPannaActivity.this, cartModelList, String.valueOf(uid), "SingleDigit", this);
        recyclerView.setAdapter(cartAdapter);
        // The total is the sum of each entry's point string.
        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }

        // Brings the reservation to the new total, so removed entries return their points to
        // wallet_amount.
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

    /**
     * Refreshes the balance each time the screen becomes visible. The server figure replaces
     * wallet_amount as is, while dumyWalletAmount keeps its value.
     */
    @Override
    protected void onStart() {
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling so it no longer posts checks to this screen.
        thread.interrupt();
        super.onDestroy();
    }

    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        // The response text is the balance as an integer string. With no body, or
                        // on failure, the previous value stays.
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
     * Called by the cart adapter with the removed entry's position. UpdateCartData then lowers the
     * total and returns that entry's points, so removing a 20-point entry from a 200 total returns
     * 20.
     */
    @Override
    public void DeleteCarts(int positions) {
        cartModelList.remove(positions);
        UpdateCartData();
    }

}
