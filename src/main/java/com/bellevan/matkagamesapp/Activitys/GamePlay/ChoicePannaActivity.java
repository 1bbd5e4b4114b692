/*
 * Runs a betting screen where the user picks a play date, an Open or Close session, one or more of
 * three panna categories (checkboxes sp, dp, tp) and up to three digit positions. addInCart
 * expands those choices into every matching three-digit number and stages each one as a cart row,
 * and the submit button sends all rows in one request. The wallet balance fetched from the server
 * is kept in wallet_amount and lowered locally as bets are staged. dumyWalletAmount holds the
 * amount currently reserved, so UpdateDummyWallet can give back whatever no longer matches
 * total_play_amount. A background thread compares the clock each second with the market's open or
 * close time and, once that time has passed, shows a dialog whose only button leaves the screen.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
 * Implements CartListner so the CartAdapter built in UpdateCartData can call DeleteCart back on
 * this activity when a row is removed.
 */
public class ChoicePannaActivity extends BaseActivity implements CartListner {

    TextView play_date;
    TextView game_type;
    AutoCompleteTextView left_digit, middle_digit, right_digit;
    EditText point;
    MaterialButton add_btn, submit_btn;
    RecyclerView recyclerView;
    MaterialCheckBox sp_check, dp_check, tp_check;
    RelativeLayout go_back;
    TextView title;
    RelativeLayout title_section;

    String Sun;
    String Mon;
    String Tue;
    String Wed;
    String Thu;
    String Fri;
    String Sat;
    LinearLayout title_bar;

    CartAdapter cartAdapter;
    /**
     * Staged bets, one CartModel per matched number, each carrying the full point value typed for
     * it. The cart total is therefore rows times points. Cleared at start and after a successful
     * submit, shrunk one row at a time by DeleteCart, and appended to by addInCart without any
     * duplicate check, so adding the same choice twice stages the numbers twice.
     */
    List<CartModel> cartModelList;
    // wallet data
    int wallet_amount = 0;
    TextView wallet_amount_tv;
    RelativeLayout wallets;

    // current Date
    Date curDate = new Date();
    /**
     * The market-status thread reparses these every second from the open and close strings. If
     * parsing fails they keep their last value, which at first is the moment this activity object
     * was created.
     */
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Kept so that showCloseMarketDiloagbox and onDestroy can interrupt the polling loop.
     */
    Thread thread;
    /**
     * Amount currently taken out of wallet_amount for staged or tentatively checked bets.
     * checkBalance adds to it, and UpdateDummyWallet brings it back in line with
     * total_play_amount, returning any excess to wallet_amount.
     */
    int dumyWalletAmount = 0;
    /**
     * Recomputed only in UpdateCartData as the sum of each row's points. The submit button refuses
     * to send while it is 0.
     */
    int total_play_amount = 0; // total cart amount
    /**
     * Scratch list filled by one addInCart call and cleared at the end of that call on both the
     * success and the insufficient-balance path.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>(); // matching panna numbers
    List<Object> numbers = new ArrayList<>();
    User user;
    int uid;
    DialogBox dialogBox;
    String openDateTime, closeDateTime;
    /**
     * newgame_types starts equal to game_types. The date picker keeps it that way for the first
     * date and sets it to "both" for any later date. The game-type dialog offers Open only when it
     * is "both".
     */
    String mrk_id, game_types, newgame_types , market_names;

    /**
     * Dates offered by the server for this market and game type. Loaded silently in onCreate and
     * reused by the date picker, which fetches again only when the list is empty.
     */
    List<PlayDateModel> playDateModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_panna);
        // The RecyclerView gets its layout manager here, but its adapter is attached only when
        // UpdateCartData first runs, so the list stays blank until a bet is staged or deleted.
        recyclerView = (RecyclerView) findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inits binds every view field, so it must run after setContentView and before any of
        // those fields is used below, such as title.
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
        // The stored user supplies uid, which is sent in wallet requests and written into every
        // cart row as the player id.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types =game_types;
        market_names =getIntent().getStringExtra("market_name");
        // Builds the header from the market_name and gameName extras, upper-cased, for example
        // "KALYAN (CHOICE PANNA)" for those two extras.
        title.setText(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        title.setSelected(true);

        // Clear cart Data
        cleareListAndAmount();
        // get wallet amount
        getWalletAmount(uid);
        //getPlay Games Pay Date
        getPlayDates(mrk_id,game_types , "unshow");
        // set current date open close date
        checkMarketStatus(openDateTime, closeDateTime, game_types);


        // go back on click
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the normal back handling and then finishes, so this screen is removed from
                // the back stack either way.
                onBackPressed();
                finish();
            }
        });

        // open close game on click
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Session chooser: each row writes "Open" or "Close" into game_type. That text is
                // later copied into every cart row and checked against the "SELECT GAME TYPE"
                // sentinel by the add button.
                final Dialog dialog = new Dialog(ChoicePannaActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                final LinearLayout open = (LinearLayout) dialog.findViewById(R.id.open);
                final LinearLayout close = (LinearLayout) dialog.findViewById(R.id.close);
                // Open is offered only when newgame_types is "both", which holds for markets whose
                // game_types is "both" or after a date other than the first was picked. Otherwise
                // only Close can be chosen.
                if(!newgame_types.equals("both")){
                    open.setVisibility(View.GONE);
                }
                open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game_type.setText("Open");
                        dialog.dismiss();
                    }
                });// open game on click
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
                // Uses the cached date list when it has entries. When it is empty, it fetches
                // again with action "show" so the picker opens as soon as the response arrives.
                if(isInternetConnction()) {
                    if (playDateModelList.size() > 0) {
                        showSpinnerPayDate(playDateModelList);
                    } else {
                        getPlayDates(mrk_id, game_types, "show");
                    }
                }
                else {
                    showNoNetworkConnection();
                }
            }
        });

        // add in cart game data
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "SELECT DATE" and "SELECT GAME TYPE" are the placeholder texts meaning nothing
                // was chosen yet. showSpinnerPayDate resets the game type to its placeholder each
                // time the date picker opens.
                if(play_date.getText().toString().equals("SELECT DATE")){
                    dialogBox.ShowDialogBox("Game Date Required !" , "error");
                } else if(game_type.getText().toString().equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Game Type Required !", "error");
                }
                else{
                    // At least one category must be checked. Otherwise addInCart would match
                    // nothing.
                    if(sp_check.isChecked() || dp_check.isChecked() || tp_check.isChecked()){
                        // All three boxes empty is rejected here. Any other mix of filled boxes is
                        // handled by the ordering checks and addInCart's branches.
                        if(left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")){
                            dialogBox.ShowDialogBox("Type Any digit !" , "error");
                            left_digit.requestFocus();
                            left_digit.setFocusable(true);
                        }else{
                            if (point.getText().toString().equals("")) {
                                point.setError("Point Required !");
                                point.requestFocus();
                                point.setFocusable(true);
                            }else{
                                // checkBalance reserves the typed point once, taking it from
                                // wallet_amount and adding it to dumyWalletAmount. Every later
                                // rejection in this chain calls
                                // UpdateDummyWallet(total_play_amount) to hand that reserve back.
                                // Example: wallet 100, empty cart, point 20 gives wallet 80 and
                                // reserve 20; "Invalid Panel" then calls UpdateDummyWallet(0),
                                // which sets wallet back to 100 and reserve to 0.
                                if(checkBalance(point.getText().toString())){
                                    if(isInternetConnction()) {
                                            // Bets under 10 points are refused. This is checked
                                            // only after the reserve above, hence the
                                            // UpdateDummyWallet call in its else branch.
                                            if (Integer.parseInt(point.getText().toString()) >= 10) {
                                                if (!left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")) {
                                                    // Filled digits may not decrease from left to right.
                                                    // For example 2, 5, 7 passes and 5, 2, 7 is
                                                    // rejected. With two boxes filled only those two are
                                                    // compared.
                                                    if (Integer.parseInt(left_digit.getText().toString()) <= Integer.parseInt(middle_digit.getText().toString()) && Integer.parseInt(middle_digit.getText().toString()) <= Integer.parseInt(right_digit.getText().toString())) {
                                                        addInCart();
                                                    } else {
                                                        UpdateDummyWallet(total_play_amount);
                                                        dialogBox.ShowDialogBox("Invalid Panel !", "error");
                                                    }
                                                } else if (!left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")) {
                                                    if (Integer.parseInt(left_digit.getText().toString()) <= Integer.parseInt(middle_digit.getText().toString())) {
                                                        addInCart();
                                                    } else {
                                                        UpdateDummyWallet(total_play_amount);
                                                        dialogBox.ShowDialogBox("Invalid Panel !", "error");
                                                    }
                                                } else if (!left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")) {
                                                    if (Integer.parseInt(left_digit.getText().toString()) <= Integer.parseInt(right_digit.getText().toString())) {
                                                        addInCart();
                                                    } else {
                                                        UpdateDummyWallet(total_play_amount);
                                                        dialogBox.ShowDialogBox("Invalid Panel !", "error");
                                                    }
                                                } else if (left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")) {
                                                    if (Integer.parseInt(middle_digit.getText().toString()) <= Integer.parseInt(right_digit.getText().toString())) {
                                                        addInCart();
                                                    } else {
                                                        UpdateDummyWallet(total_play_amount);
                                                        dialogBox.ShowDialogBox("Invalid Panel !", "error");
                                                    }
                                                } else {
                                                    // Only one box is filled, so there is nothing to
                                                    // order and the numbers are generated directly.
                                                    addInCart();
                                                }
                                            } else {
                                                UpdateDummyWallet(total_play_amount);
                                                point.setError("Minimum 10 Rs Play !");
                                                point.requestFocus();
                                                point.setFocusable(true);
                                            }
                                    }
                                    else{
                                        UpdateDummyWallet(total_play_amount);
                                        showNoNetworkConnection();
                                    }
                                } // if check balance
                                else{
                                    // Nothing was reserved when checkBalance fails, so no
                                    // UpdateDummyWallet call is needed here.
                                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet" , "error");
                                }
                            }
                        }
                    }else{
                        dialogBox.ShowDialogBox("Select Any Check box !" , "error");
                    }
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // total_play_amount is non-zero only while the cart holds rows with points, so
                    // an empty cart never reaches PlayGames.
                    if (total_play_amount != 0) {
                        if(isInternetConnction()) {
                            PlayGames(uid);
                        }
                        else{
                            showNoNetworkConnection();
                        }
                    } else {
                        dialogBox.ShowDialogBox("Please Play Games !", "error");
                    }
            }
        });
    }

    /**
     * Fetches the play dates for this market and game type asynchronously. With action "show" it
     * opens the picker on arrival; with "unshow" it only caches the list. Failures are ignored, so
     * the cached list keeps its previous contents.
     */
    private void getPlayDates(String mrk_id, String game_types, String action) {
        NetworkClient.getmInstance().getApi().getPlayDate(mrk_id, game_types).enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    // Empties the old list and then replaces the reference with the server's list.
                    // The picker and the cache check in the date click handler both read this new
                    // reference.
                    playDateModelList.clear();
                    playDateModelList = response.body().getPlayDate();
                    if (action.equals("show")) {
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
     * Sends the whole cart in one request behind a loader. Only a body whose response field equals
     * "success" counts as played. Any other reply, or a network failure, closes the loader, shows
     * an error and leaves the cart untouched so it can be submitted again.
     */
    private void PlayGames(final int uid) {
        dialogBox.ShowLoader(false, false);
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        if (response.body() != null && response.body().getResponse().equals("success")) {
                            // Clears the rows first so UpdateCartData computes a total of 0. Its
                            // UpdateDummyWallet(0) call then returns the whole reserve to
                            // wallet_amount, which the asynchronous getWalletAmount later
                            // overwrites with the server's balance.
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
                        // Logs the failure message before showing the generic error dialog.
                        Log.d("Error:", t.getMessage());
                        dialogBox.ShowDialogBox("Sorry ! Error On Game Play !" , "error");
                    }
                });
    }

    /**
     * Walks every number from 100 to 999 and classifies it as triple, double or single. It keeps
     * the numbers whose digits match the filled boxes and satisfy the rule of each checked
     * category. It then prices the whole set as count times point, reserves that amount through
     * checkBalance and turns each kept number into a cart row.
     */
    private void addInCart() {
        // go through every panna 100..999 and collect the ones matching the typed digits
        for(int i = 100 ; i<1000 ; i++){
            // Each candidate is split into three one-character strings. Because i starts at 100,
            // left is always 1 to 9, and the zero cases below only concern middle and right.
            String numbers = String.valueOf(i);
            final String left = String.valueOf(numbers.charAt(0));
            final String middle = String.valueOf(numbers.charAt(1));
            final String right = String.valueOf(numbers.charAt(2));
            // These defaults are always overwritten by the classification below. Triple means all
            // digits equal and gets multiplier "5"; any two equal means double and "4"; all
            // different means single and "3". The multiplier and category code are stored with
            // each number.
            String Multiple = "5";
            String spncodes = "triplePanna";
            if(left.equals(middle) && middle.equals(right)){
                Multiple = "5";
                spncodes = "triplePanna";
            }
            else if(left.equals(middle) || left.equals(right) || middle.equals(right)){
                Multiple = "4";
                spncodes = "doublePanna";
            }else{
                Multiple = "3";
                spncodes = "singlePanna";
            }
            // if left add data
            if(!left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")){
                // sp check box
                if(sp_check.isChecked()){
                    // Single rule: middle is never 0, and the digits must strictly rise (123 kept,
                    // 132 dropped). The one exception is right 0 with left below middle, where 0
                    // ranks after 9 (190 kept, 910 dropped). Every number this rule keeps has
                    // three distinct digits, so it is always classified single.
                    if(left.equals(left_digit.getText().toString()) && !middle.equals("0")) {
                        if((Integer.parseInt(left) < Integer.parseInt(middle) && Integer.parseInt(middle) < Integer.parseInt(right) )) {
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                        else if(right.equals("0") && (Integer.parseInt(left) < Integer.parseInt(middle))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                    }
                }
                // dp check
                if(dp_check.isChecked()){
                    if(left.equals(left_digit.getText().toString())){
                        // Double rule, which also treats 0 as the highest digit. Middle and right
                        // both 0 gives 100 to 900. Right 0 alone needs left equal to middle, as in
                        // 550. Otherwise it needs left equal to middle below right (557) or left
                        // below middle equal to right (577), so 775 is dropped.
                        if(middle.equals("0") && right.equals("0")) {
                            numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                        }
                        else if(right.equals("0")){
                            if(Integer.parseInt(left) == Integer.parseInt(middle)){
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                        else {
                            if (((left.equals(middle) && Integer.parseInt(middle) < Integer.parseInt(right)) || (middle.equals(right) && Integer.parseInt(left) < Integer.parseInt(middle)))) {
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                    }
                }
                // tp check
                if(tp_check.isChecked()){
                    if(left.equals(left_digit.getText().toString())){
                        // Triple rule: all three digits equal, giving 111 to 999 inside the loop.
                        // 000 is handled after the loop because the loop never reaches it.
                        if((left.equals(middle) && (left.equals(right)))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes));
                        }
                    }
                }

            }
            // if middle add done
            else if(left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")){

                if(sp_check.isChecked()){
                    // Same three rules with only the middle box filled. A middle of "0" can match
                    // doubles such as 100 but never a single, since the single rule excludes a
                    // middle 0.
                    if(middle.equals(middle_digit.getText().toString()) && !middle.equals("0")) {
                        if((Integer.parseInt(left) < Integer.parseInt(middle) && Integer.parseInt(middle) < Integer.parseInt(right) )) {
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                        else if(right.equals("0") && (Integer.parseInt(left) < Integer.parseInt(middle))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                    }
                }
                // dp check
                if(dp_check.isChecked()){
                    if(middle.equals(middle_digit.getText().toString())){
                        if(middle.equals("0") && right.equals("0")) {
                            numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                        }
                        else if(right.equals("0")){
                            if(Integer.parseInt(left) == Integer.parseInt(middle)){
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                        else {
                            if (((left.equals(middle) && Integer.parseInt(middle) < Integer.parseInt(right)) || (middle.equals(right) && Integer.parseInt(left) < Integer.parseInt(middle)))) {
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                    }
                }
                // tp check
                if(tp_check.isChecked()){
                    if(middle.equals(middle_digit.getText().toString())){
                        if((left.equals(middle) && (left.equals(right)))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes));
                        }
                    }
                }


            }
            // if right add done
            else if(left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")){

                if(sp_check.isChecked()){
                    // Right box alone: the single rule's right-0 branch matches numbers such as
                    // 120 or 340 when "0" is typed here.
                    if(right.equals(right_digit.getText().toString())&& !middle.equals("0")) {
                        if((Integer.parseInt(left) < Integer.parseInt(middle) && Integer.parseInt(middle) < Integer.parseInt(right) )) {
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                        else if(right.equals("0") && (Integer.parseInt(left) < Integer.parseInt(middle))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                    }
                }
                // dp check
                if(dp_check.isChecked()){
                    if(right.equals(right_digit.getText().toString())){
                        if(middle.equals("0") && right.equals("0")) {
                            numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                        }
                        else if(right.equals("0")){
                            if(Integer.parseInt(left) == Integer.parseInt(middle)){
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                        else {
                            if (((left.equals(middle) && Integer.parseInt(middle) < Integer.parseInt(right)) || (middle.equals(right) && Integer.parseInt(left) < Integer.parseInt(middle)))) {
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                    }
                }
                // tp check
                if(tp_check.isChecked()){
                    if(right.equals(right_digit.getText().toString())){
                        if((left.equals(middle) && (left.equals(right)))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes));
                        }
                    }
                }


            }
            // if left and middle done
            else if(!left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")){

                if(sp_check.isChecked()){
                    // Left and middle must both match, which narrows each rule to at most ten
                    // candidates differing only in the right digit.
                    if(left.equals(left_digit.getText().toString()) && middle.equals(middle_digit.getText().toString()) && !middle.equals("0")) {
                        if((Integer.parseInt(left) < Integer.parseInt(middle) && Integer.parseInt(middle) < Integer.parseInt(right) )) {
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                        else if(right.equals("0") && (Integer.parseInt(left) < Integer.parseInt(middle))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                    }
                }

                if(dp_check.isChecked()){
                    if(left.equals(left_digit.getText().toString()) && middle.equals(middle_digit.getText().toString())){
                        if(middle.equals("0") && right.equals("0")) {
                            numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                        }
                        else if(right.equals("0")){
                            if(Integer.parseInt(left) == Integer.parseInt(middle)){
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                        else {
                            if (((left.equals(middle) && Integer.parseInt(middle) < Integer.parseInt(right)) || (middle.equals(right) && Integer.parseInt(left) < Integer.parseInt(middle)))) {
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                    }
                }
                // tp check
                if(tp_check.isChecked()){
                    if(left.equals(left_digit.getText().toString()) && middle.equals(middle_digit.getText().toString())){
                        if((left.equals(middle) && (left.equals(right)))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes));
                        }
                    }
                }
            }
            // left and right digit add
            else if(!left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")){
                if(sp_check.isChecked()){
                    // Left and right must both match, leaving only the middle digit free.
                    if(left.equals(left_digit.getText().toString()) && right.equals(right_digit.getText().toString()) && !middle.equals("0")) {
                        if((Integer.parseInt(left) < Integer.parseInt(middle) && Integer.parseInt(middle) < Integer.parseInt(right) )) {
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                        else if(right.equals("0") && (Integer.parseInt(left) < Integer.parseInt(middle))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                    }
                }
                if(dp_check.isChecked()){
                    if(left.equals(left_digit.getText().toString()) && right.equals(right_digit.getText().toString())){
                        if(middle.equals("0") && right.equals("0")) {
                            numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                        }
                        else if(right.equals("0")){
                            if(Integer.parseInt(left) == Integer.parseInt(middle)){
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                        else {
                            if (((left.equals(middle) && Integer.parseInt(middle) < Integer.parseInt(right)) || (middle.equals(right) && Integer.parseInt(left) < Integer.parseInt(middle)))) {
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                    }
                }
                if(tp_check.isChecked()){
                    if(left.equals(left_digit.getText().toString()) && right.equals(right_digit.getText().toString())){
                        if((left.equals(middle) && (left.equals(right)))){
                            Log.d("Num" , left+middle+right);
                        }
                    }
                }
            }
            // if middle and right add
            else if(left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")){
                if(sp_check.isChecked()){
                    // Middle and right must both match, leaving only the left digit free, which
                    // the loop keeps between 1 and 9.
                    if(middle.equals(middle_digit.getText().toString()) && right.equals(right_digit.getText().toString()) && !middle.equals("0")) {
                        if((Integer.parseInt(left) < Integer.parseInt(middle) && Integer.parseInt(middle) < Integer.parseInt(right) )) {
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                        else if(right.equals("0") && (Integer.parseInt(left) < Integer.parseInt(middle))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                    }
                }
                if(dp_check.isChecked()){
                    if(middle.equals(middle_digit.getText().toString()) && right.equals(right_digit.getText().toString())){
                        if(middle.equals("0") && right.equals("0")) {
                            numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                        }
                        else if(right.equals("0")){
                            if(Integer.parseInt(left) == Integer.parseInt(middle)){
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                        else {
                            if (((left.equals(middle) && Integer.parseInt(middle) < Integer.parseInt(right)) || (middle.equals(right) && Integer.parseInt(left) < Integer.parseInt(middle)))) {
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                    }
                }
                if(tp_check.isChecked()){
                    if(middle.equals(middle_digit.getText().toString()) && right.equals(right_digit.getText().toString())){
                        if((left.equals(middle) && (left.equals(right)))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes));
                        }
                    }
                }
            }
            // if Full full digit add
            else if(!left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")){
                if(sp_check.isChecked()){
                    // With all three boxes filled exactly one number is compared. It is kept only
                    // if it fits the rule of a checked category; for example 122 with only sp
                    // checked matches nothing.
                    if(left.equals(left_digit.getText().toString()) && middle.equals(middle_digit.getText().toString()) && right.equals(right_digit.getText().toString()) && !middle.equals("0")) {
                        if((Integer.parseInt(left) < Integer.parseInt(middle) && Integer.parseInt(middle) < Integer.parseInt(right) )) {
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                        else if(right.equals("0") && (Integer.parseInt(left) < Integer.parseInt(middle))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes  ));
                        }
                    }
                }
                if(dp_check.isChecked()){
                    if(left.equals(left_digit.getText().toString()) && middle.equals(middle_digit.getText().toString()) && right.equals(right_digit.getText().toString())){
                        if(middle.equals("0") && right.equals("0")) {
                            numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                        }
                        else if(right.equals("0")){
                            if(Integer.parseInt(left) == Integer.parseInt(middle)){
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                        else {
                            if (((left.equals(middle) && Integer.parseInt(middle) < Integer.parseInt(right)) || (middle.equals(right) && Integer.parseInt(left) < Integer.parseInt(middle)))) {
                                numbersModelList.add(new NumbersModel(Multiple, left + middle + right, spncodes));
                            }
                        }
                    }
                }
                if(tp_check.isChecked()){
                    if(left.equals(left_digit.getText().toString()) && middle.equals(middle_digit.getText().toString()) && right.equals(right_digit.getText().toString())){
                        if((left.equals(middle) && (left.equals(right)))){
                            numbersModelList.add(new NumbersModel(Multiple, left+middle+right ,spncodes));
                        }
                    }
                }
            }
        }

        // 000 lies outside the loop range. It is added as a triple with multiplier "5" whenever
        // triple is checked and any box holds "0", whatever the other boxes contain.
        if(left_digit.getText().toString().equals("0") || middle_digit.getText().toString().equals("0") || right_digit.getText().toString().equals("0")) {
            if (tp_check.isChecked()) {
                numbersModelList.add(new NumbersModel("5", "000", "triplePanna"));
            }
        }
        // Total price of this add. For example, four matched numbers at 10 points cost 40, because
        // each row carries the full point value.
        int checkprice = numbersModelList.size() * Integer.parseInt(point.getText().toString());
        // Releases the single-point reserve taken in the click handler before reserving the full
        // price. Trace: wallet 100, empty cart, point 10, three matches. The click leaves 90 and a
        // reserve of 10; this line restores 100 and 0; checkBalance(30) leaves 70 and 30;
        // UpdateCartData then finds a total of 30 equal to the reserve and changes nothing.
        UpdateDummyWallet(total_play_amount);
        // When nothing matched, the price is 0 and the check passes for any non-negative wallet.
        // No row is added, but UpdateCartData still clears the inputs.
        if(checkBalance(String.valueOf(checkprice))){
            for (int i = 0; i < numbersModelList.size(); i++) {
                // Each row is stamped with the device's local time of day at the moment it was
                // staged.
                String currenttime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                // Row fields in constructor order: player id, market id, category code, number,
                // four empty strings, session text, multiplier, points, chosen date and the time
                // stamp.
                cartModelList.add(new CartModel(String.valueOf(uid) , mrk_id , numbersModelList.get(i).getSpn_id() , numbersModelList.get(i).getNum(), "","","", "", game_type.getText().toString() , numbersModelList.get(i).getMx()  , point.getText().toString() , play_date.getText().toString() , currenttime));
            }
            numbersModelList.clear();
            UpdateCartData();
        }else{
            // No rows are added and the inputs stay filled. The reserve was already released at
            // the start of this block, so wallet_amount is back at its value before the click.
            numbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet" , "error");
        }
    }

    /**
     * Rebuilds the adapter from cartModelList, clears all inputs and checkboxes, recomputes the
     * total and the submit label, and syncs the wallet reserve. It runs after every add, every
     * delete and every successful submit.
     */
    private void UpdateCartData(){
        cartAdapter = new CartAdapter(this, cartModelList , String.valueOf(uid) , "choicePanna" , this);
        recyclerView.setAdapter(cartAdapter);

        // fild cart empty data value
        left_digit.setText("");
        middle_digit.setText("");
        right_digit.setText("");
        sp_check.setChecked(false);
        dp_check.setChecked(false);
        tp_check.setChecked(false);
        point.setText("");
        total_play_amount = 0;
        // Each row contributes its own points. For example, three rows at 10 and two at 25 give
        // 80, shown as "SUBMIT BID (80)".
        for(int i=0 ; i<cartModelList.size() ; i++){
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" +total_play_amount+")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }

        // Returns to wallet_amount whatever the reserve holds beyond the new total. After deleting
        // one 10-point row from a 30-point cart, 10 goes back and the reserve becomes 20.
        UpdateDummyWallet(total_play_amount);
    }

    // update wallet if value increase or decrease in cart
    private void UpdateDummyWallet(int total_play_amount) {
        // Returns the part of the reserve above the cart total and then sets the reserve equal to
        // that total. Example: reserve 30, total 20 gives 10 added to wallet_amount and a reserve
        // of 20. If the total is above the reserve the difference is negative: reserve 20, total
        // 30 takes 10 from wallet_amount and sets the reserve to 30.
        if (dumyWalletAmount != total_play_amount) {
            dumyWalletAmount = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + dumyWalletAmount;
            dumyWalletAmount = total_play_amount;
        } // over all condition if value not match
    }

    // checkMarket thread open close
    private void checkMarketStatus(final String openDateTime, final String closeDateTime, final String game_types){
        // Uses the same pattern as the current-time string built each tick, so curDate is
        // truncated to whole seconds before being compared. The open and close extras must use
        // this pattern too or parsing fails.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Polls until interrupted. The interrupt comes from showCloseMarketDiloagbox once the
        // market is found closed, or from onDestroy.
        thread = new Thread(){
            @Override
            public void run() {
                try{
                    while(!isInterrupted())
                    {
                        // Sleeps before each check, so the first check happens about a second
                        // after start. An interrupt during the sleep raises InterruptedException
                        // and ends the loop.
                        Thread.sleep(1000);
                        // Parsing, comparison and the dialog all run on the UI thread because the
                        // dialog touches views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String currenttime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(currenttime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                    // Markets with game_types "both" lock once the open time
                                    // passes; other markets lock at the close time. For example,
                                    // with open at 10:00:00 and type "both", the 10:00:01 tick
                                    // shows the dialog. This compares the original game_types, not
                                    // newgame_types.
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
                }catch (InterruptedException e){
                    // stopped once the market closes or the screen is destroyed
                }catch (Exception e){
                    // Any other failure in the loop is reported as a long toast, posted to the UI
                    // thread because a toast needs it.
                    runOnUiThread(() -> Toast.makeText(ChoicePannaActivity.this,""+e.getMessage(),Toast.LENGTH_LONG).show());
                }
            }
        };
        thread.start();
    }

    // showCloseMarketDAiloagBox
    private void showCloseMarketDiloagbox(){
        // Interrupts the polling first so no further checks run. The dialog cannot be dismissed by
        // touching outside it, so OK, which leaves the screen, is its only button.
        thread.interrupt();
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mview = getLayoutInflater().inflate(R.layout.warning_market_close,null);
        final MaterialButton ok_btn = (MaterialButton)mview.findViewById(R.id.ok_btn);
        alert.setView(mview);
        final AlertDialog alertDialog = alert.create();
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

    // check Balance
    private boolean checkBalance(String amount){
        // Succeeds only when the wallet covers the amount; a wallet exactly equal to it passes. On
        // success it moves the amount from wallet_amount into the reserve. Callers must later call
        // UpdateDummyWallet so the reserve matches the cart total again.
        if(wallet_amount >= Integer.parseInt(amount)){
            wallet_amount = wallet_amount - Integer.parseInt(amount);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(amount);
            return true;
        }
        return false;
    }

    /**
     * Binds every view field from the layout. It must run after setContentView, since findViewById
     * searches the inflated content.
     */
    private void Inits() {
        play_date = (TextView) findViewById(R.id.play_date);
        game_type = (TextView) findViewById(R.id.game_type);
        left_digit = (AutoCompleteTextView) findViewById(R.id.left_digit);
        middle_digit = (AutoCompleteTextView) findViewById(R.id.middle_digit);
        right_digit = (AutoCompleteTextView) findViewById(R.id.right_digit);
        point = (EditText) findViewById(R.id.point);
        add_btn = (MaterialButton) findViewById(R.id.btn_add);
        submit_btn = (MaterialButton) findViewById(R.id.btn_submit);
        sp_check = (MaterialCheckBox) findViewById(R.id.sp_check);
        dp_check = (MaterialCheckBox) findViewById(R.id.dp_check);
        tp_check = (MaterialCheckBox) findViewById(R.id.tp_check);
        title = (TextView)findViewById(R.id.title);
        go_back = (RelativeLayout)findViewById(R.id.go_back);
        wallet_amount_tv = (TextView)findViewById(R.id.wallet_amount);
        title_section = (RelativeLayout)findViewById(R.id.title_section);
        wallets = (RelativeLayout)findViewById(R.id.wallets);
        title_bar = (LinearLayout)findViewById(R.id.title_bar);
    }

    /**
     * Fetches the balance asynchronously and overwrites wallet_amount with the parsed response
     * string. The reserve in dumyWalletAmount is left as it is. Failures and null bodies leave the
     * old balance.
     */
    private void getWalletAmount(final int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid , Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        if (response.body() != null) {
                            wallet_amount = Integer.parseInt(response.body().getResponse());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Refreshes the balance each time the screen becomes visible, including right after onCreate,
     * so two wallet requests go out at launch.
     */
    @Override
    protected void onStart() {
        getWalletAmount(uid);
        super.onStart();
    }

    /**
     * Stops the polling thread so it no longer posts work for a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * Shows up to four dates from the list in a dialog, each with its weekday. Choosing a row
     * writes the date into play_date and sets which sessions the game-type dialog offers.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateList) {
        final List<String> dateList = new ArrayList<>();
        final List<String> dayList = new ArrayList<>();

        // Copies dates and weekdays into two parallel lists so the row listeners can read them by
        // index.
        for (int i = 0; i < playDateList.size(); i++) {
            dateList.add(playDateList.get(i).getDate());
            dayList.add(playDateList.get(i).getDay());
        }
        final Dialog dialog = new Dialog(ChoicePannaActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        final TextView d_first, d_second, d_third, d_fourth, d_first_day, d_second_day, d_third_day, d_fourth_day;
        final LinearLayout d_first_row, d_second_row, d_third_row, d_fourth_row;

        d_first_row = (LinearLayout) dialog.findViewById(R.id.d_first_row);
        d_second_row = (LinearLayout) dialog.findViewById(R.id.d_second_row);
        d_third_row = (LinearLayout) dialog.findViewById(R.id.d_third_row);
        d_fourth_row = (LinearLayout) dialog.findViewById(R.id.d_fourth_row);

        d_first = (TextView) dialog.findViewById(R.id.d_first);
        d_second = (TextView) dialog.findViewById(R.id.d_second);
        d_third = (TextView) dialog.findViewById(R.id.d_third);
        d_fourth = (TextView) dialog.findViewById(R.id.d_fourth);

        d_first_day = (TextView) dialog.findViewById(R.id.d_first_day);
        d_second_day = (TextView) dialog.findViewById(R.id.d_second_day);
        d_third_day = (TextView) dialog.findViewById(R.id.d_third_day);
        d_fourth_day = (TextView) dialog.findViewById(R.id.d_fourth_day);

        // Rows without a matching date are hidden. With two dates, for example, only the first two
        // rows show, and any dates past the fourth are never offered.
        if (dateList.size() > 0) {
            d_first.setText(dateList.get(0));
            d_first_day.setText(dayList.get(0));
        } else {
            d_first_row.setVisibility(View.GONE);
        }

        if (dateList.size() > 1) {
            d_second.setText(dateList.get(1));
            d_second_day.setText(dayList.get(1));
        } else {
            d_second_row.setVisibility(View.GONE);
        }

        if (dateList.size() > 2) {
            d_third.setText(dateList.get(2));
            d_third_day.setText(dayList.get(2));
        } else {
            d_third_row.setVisibility(View.GONE);
        }

        if (dateList.size() > 3) {
            d_fourth.setText(dateList.get(3));
            d_fourth_day.setText(dayList.get(3));
        } else {
            d_fourth_row.setVisibility(View.GONE);
        }

        // The first date restores the market's own game_types. Later dates set "both", which lets
        // the game-type dialog offer Open as well as Close.
        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = game_types;
                play_date.setText(dateList.get(0));
                dialog.dismiss();
            }
        });

        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(dateList.get(1));
                dialog.dismiss();
            }
        });

        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(dateList.get(2));
                dialog.dismiss();
            }
        });

        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(dateList.get(3));
                dialog.dismiss();
            }
        });
        // Resets the session each time the picker opens, so a session chosen for one date is never
        // carried over to a date with different allowed sessions.
        game_type.setText("SELECT GAME TYPE");
    }

    /**
     * Returns today's date shifted by the given number of days in the given pattern. For example,
     * 1 with "dd-MM-yyyy" gives tomorrow, and a negative count moves back.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Empties the cart and zeroes the total, but leaves the wallet, the reserve and the adapter as
     * they are. Only UpdateCartData refreshes those.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    // Delete Cart
    @Override
    public void DeleteCart(int pos) {
        // Removes the row at the adapter's position, then UpdateCartData recomputes the total and
        // returns the removed row's points to wallet_amount through UpdateDummyWallet.
        cartModelList.remove(pos);
        UpdateCartData();
    }
}
