/*
 * Lets a user build a cart of three-digit pannas for one StarLine market and send the whole cart
 * in one request. The add button checks the digit fields, the point and the checkboxes. addInCart
 * then scans 100 to 999, plus 000, for numbers that fit the entered digits and the checked kinds,
 * and turns each one into a StarLineCartModel. A local balance is kept in step with the cart:
 * checkBalance moves points from wallet_amount into dumyWalletAmount, and UpdateDummyWallet moves
 * that reserve back to total_play_amount, returning any difference. UpdateCartData recomputes the
 * total after each change, and a background thread checks once a second whether the market's close
 * time has passed.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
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

/**
 * Implements MarketCartListener so the cart adapter can call DeleteCarts when a row is removed.
 */
public class StarLineChoicePannaActivity extends BaseActivity implements MarketCartListener {

    /**
     * Market and game ids read from the intent extras in onCreate; both are copied into every cart
     * entry built in addInCart.
     */
    String st_mrk_id,st_id;

    /**
     * Inputs for the left, middle and right digit of the panna. Any of them may be left empty, and
     * an empty field leaves that position free when addInCart matches numbers.
     */
    AutoCompleteTextView left_digit, middle_digit, right_digit;
    MaterialButton add_btn, submit_btn;

    EditText point;
    /**
     * Choose which kinds of panna addInCart collects; the add click refuses to go on unless at
     * least one is checked.
     */
    MaterialCheckBox sp_check, dp_check, tp_check;
    StarLineCartAdapter cartAdapter;
    /**
     * Entries waiting to be submitted. PlayGames sends this list as it is, and total_play_amount
     * is the sum of their points.
     */
    List<StarLineCartModel> cartModelList;
    RecyclerView recyclerView;

    TextView title, wallet_amount_tv;
    RelativeLayout go_back, title_section, wallets;
    LinearLayout title_bar;

    DialogBox dialogBox;

    User user;

    /**
     * uid comes from the stored user and is used both for wallet requests and as the user field of
     * each cart entry.
     */
    int uid;
    /**
     * Balance last fetched from the server, less the points currently held in dumyWalletAmount.
     */
    int wallet_amount = 0;
    /**
     * closeDateTime must be in the "dd-MM-yyyy HH:mm:ss" form that checkMarketStatus parses.
     */
    String closeDateTime,market_names;
    /**
     * Background loop started by checkMarketStatus; showCloseMarketDiloagbox and onDestroy
     * interrupt it to stop the checks.
     */
    Thread thread;
    /**
     * These hold the last successfully parsed times. If a parse fails, the previous values stay,
     * and at first both are the time this object was built.
     */
    Date curDate = new Date();
    Date closeDateTimes = new Date();

    /**
     * Points taken out of wallet_amount and held for the cart. Between clicks it equals
     * total_play_amount; during an add click it can be higher by the amount just reserved, until
     * UpdateDummyWallet or UpdateCartData settles it.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of all cart entries, recomputed from scratch in UpdateCartData.
     */
    int total_play_amount = 0;

    /**
     * Scratch list that addInCart fills with matching numbers and empties before it returns,
     * whether or not they go into the cart.
     */
    List<NumbersModel> numbersModelList=new ArrayList<>();
    List<Object> numbers=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_choice_panna);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inits must run after setContentView, since it looks up views in that layout, and before
        // any listener below touches them.
        Inits();

        cartModelList = new ArrayList<>();

        dialogBox = new DialogBox(this);

        // The stored user is read once here; uid is reused for every wallet and cart call on this
        // screen.
        user=SharedPrefrense.getmInstance(this).getUser();
        uid=user.getUr_id();

        st_mrk_id= getIntent().getStringExtra("st_mrk_id");
        st_id=getIntent().getStringExtra("st_id");
        closeDateTime= getIntent().getStringExtra("closeDateTime");
        market_names=getIntent().getStringExtra("market_name");

        // Shows the market name and the game name from the extras in upper case, e.g. "MORNING
        // (CHOICE PANNA)". setSelected(true) lets a marquee title scroll.
        title.setText(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // The cart is already empty here; this also sets total_play_amount to 0 before the first
        // wallet fetch.
        cleareListAndAmount();
        getWalletAmount(uid);

        // Starts the once-a-second close check as soon as the screen opens, so an already closed
        // market shows the warning within about a second.
        checkMarketStatus(closeDateTime);


        // Each check below runs only if the ones before it passed, so the order decides which
        // message the user sees first.
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sp_check.isChecked() || dp_check.isChecked() || tp_check.isChecked()) {
                    // All three fields empty means there is no digit to match, so nothing is
                    // reserved and addInCart is not reached.
                    if (left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")) {

                        dialogBox.ShowDialogBox("Type Any digit !", "error");
                        left_digit.requestFocus();
                        left_digit.setFocusable(true);

                    } else {
                        if (point.getText().toString().equals("")) {
                            point.setError("Point Required !");
                            point.requestFocus();
                            point.setFocusable(true);
                        } else {
                            // checkBalance already moves the point into dumyWalletAmount here,
                            // before the later checks. That is why every later failure branch
                            // calls UpdateDummyWallet(total_play_amount) to hand the point back.
                            // E.g. wallet 500, empty cart, point 20: checkBalance gives wallet 480
                            // and reserve 20; an invalid panel then gives UpdateDummyWallet(0),
                            // which returns wallet to 500 and reserve to 0.
                            if (checkBalance(point.getText().toString())) {

                                if (isInternetConnction()) {

                                    // Points below 10 are rejected after the reservation, so the
                                    // reserved amount is returned first.
                                    if (Integer.parseInt(point.getText().toString()) >= 10) {

                                        // Filled fields must not decrease from left to right,
                                        // compared as numbers, e.g. 3,5,7 passes and 5,3,7 fails.
                                        // Equal digits pass, which double and triple pannas need.
                                        // A 0 placed after a nonzero digit fails here, e.g. left 1
                                        // and right 0 gives 1 <= 0 false.
                                        if (!left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")) {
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
                                            // Only one field is filled, so there is no order to
                                            // check.
                                            addInCart();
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
                                // checkBalance reserved nothing on this path, so no amount needs
                                // to be returned.
                                dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                            }

                        }
                    }
                } else {
                    dialogBox.ShowDialogBox("Select Any Check box !", "error");
                }
            }
        });

        // A non-zero total means the cart has at least one entry with points, since the points
        // come from fields that passed the minimum of 10.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (total_play_amount != 0) {

                    if (isInternetConnction()){
                        PlayGames(uid);
                    }else{
                        showNoNetworkConnection();
                    }

                } else {
                    dialogBox.ShowDialogBox("Please Play Games !", "error");
                }

            }
        });

    }

    /**
     * Shows a blocking loader and sends the whole cart in one call. Only a body whose response
     * text equals "success" counts as played; a missing body or any other text takes the error
     * branch and leaves the cart as it was.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false,false);

        NetworkClient.getmInstance().getApi().playFinalStarLineGamePlay(cartModelList)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                        if (response.body()!=null && response.body().getResponse().equals("success")){
                            // The cart is cleared before UpdateCartData, so the recomputed total
                            // is 0 and UpdateDummyWallet(0) returns the whole reserve to
                            // wallet_amount locally. The getWalletAmount request started just
                            // above later replaces that value with the server's balance when its
                            // response arrives.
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
                        // The failure path only closes the loader and reports the error; the cart
                        // and the reserved points are kept, so the user can submit again.
                        Log.d("Error:",t.getMessage());
                        dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
                    }
                });

    }

    /**
     * Builds cart entries from the current inputs. It tests each number from 100 to 999 against
     * the filled fields and checked kinds, collects the matches in numbersModelList, then reserves
     * point times the match count in one step and adds one StarLineCartModel per match.
     */
    private void addInCart() {

        for (int i=100;i<1000;i++){


            String paneerType,sp_panna;

            // i is always three digits here, so charAt(0..2) are the hundreds, tens and units
            // digits.
            String checkString = String.valueOf(i);

            String first_digit = String.valueOf(checkString.charAt(0));
            String mid_digit = String.valueOf(checkString.charAt(1));
            String last_digit = String.valueOf(checkString.charAt(2));

            // The kind depends only on the number: all three digits equal gives triplePanna "4",
            // all different gives singlePanna "2", and exactly two equal gives doublePanna "3".
            // E.g. 777 is triple, 123 is single, 112 is double. This label, not the checkbox that
            // matched, goes into the entry.
            if (first_digit.equals(mid_digit) && mid_digit.equals(last_digit)){
                paneerType="triplePanna";
                sp_panna="4";
            }else if (!first_digit.equals(mid_digit) && !first_digit.equals(last_digit) && !mid_digit.equals(last_digit)){
                paneerType="singlePanna";
                sp_panna="2";
            } else {
                paneerType="doublePanna";
                sp_panna="3";
            }

            // only first digit given

            if (!left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")){
                // Single panna with a given first digit. The middle digit must be nonzero, and
                // either the digits rise strictly or the last is 0 with first < middle; 0 is thus
                // allowed only as the last digit. E.g. left 1 gives 123 to 189 where they rise,
                // plus 120, 130 up to 190. 102 fails because the middle is 0.
                if (sp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && !mid_digit.equals("0")){
                        if (Integer.parseInt(first_digit) < Integer.parseInt(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0") && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
                // Double panna with a given first digit. A number with both later digits 0 is
                // accepted, e.g. 100. With only the last digit 0 the first two must be equal, e.g.
                // 110. Otherwise either the first two are equal and below the last, e.g. 112, or
                // the last two are equal and above the first, e.g. 122.
                if (dp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString())){
                        if (mid_digit.equals("0") && last_digit.equals("0")){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0")){
                            if (Integer.parseInt(first_digit) == Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }else {
                            if (first_digit.equals(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }else if (mid_digit.equals(last_digit) && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }
                    }
                }
                // Triple panna: the number must have all digits equal and match the given digit,
                // e.g. left 4 gives 444.
                if (tp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString())){
                        if (first_digit.equals(mid_digit) && first_digit.equals(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
            }

            // only second digit given

            if (left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")){
                // Same single panna rule, matched on the middle digit. E.g. middle 5 gives 156 to
                // 459 where the digits rise, plus 150, 250, 350 and 450.
                if (sp_check.isChecked()){
                    if (mid_digit.equals(middle_digit.getText().toString()) && !mid_digit.equals("0")){
                        if (Integer.parseInt(first_digit) < Integer.parseInt(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0") && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
                // Same double panna rule on the middle digit. Middle 0 gives 100 to 900. Middle 5
                // gives 550, 556 to 559, and 155, 255, 355, 455.
                if (dp_check.isChecked()){
                    if (mid_digit.equals(middle_digit.getText().toString())){
                        if (mid_digit.equals("0") && last_digit.equals("0")){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0")){
                            if (Integer.parseInt(first_digit) == Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }else {
                            if (first_digit.equals(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }else if (mid_digit.equals(last_digit) && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }
                    }
                }
                if (tp_check.isChecked()){
                    if (mid_digit.equals(middle_digit.getText().toString())){
                        if (first_digit.equals(mid_digit) && first_digit.equals(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
            }

            // only third digit given
            if (left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")){
                // Single panna matched on the last digit. The last-digit-0 branch can only match
                // when right is "0", e.g. 120 or 890; otherwise right 7 gives numbers such as 127
                // or 567.
                if (sp_check.isChecked()){
                    if (last_digit.equals(right_digit.getText().toString()) && !mid_digit.equals("0")){
                        if (Integer.parseInt(first_digit) < Integer.parseInt(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0") && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
                // Double panna on the last digit. Right 0 gives both the x00 numbers and the xx0
                // numbers such as 110 and 990.
                if (dp_check.isChecked()){
                    if (last_digit.equals(right_digit.getText().toString())){
                        if (mid_digit.equals("0") && last_digit.equals("0")){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0")){
                            if (Integer.parseInt(first_digit) == Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }else {
                            if (first_digit.equals(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }else if (mid_digit.equals(last_digit) && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }
                    }
                }
                // With a nonzero right digit this gives one triple, e.g. right 9 gives 999. Right
                // 0 gives nothing here, because 000 lies outside the loop.
                if (tp_check.isChecked()){
                    if (last_digit.equals(right_digit.getText().toString())){
                        if (first_digit.equals(mid_digit) && first_digit.equals(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
            }
            // first and second digits given
            if (!left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")){
                // Both first and middle digit must match. E.g. left 1 and middle 2 give 123 to 129
                // and 120.
                if (sp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && mid_digit.equals(middle_digit.getText().toString()) && !mid_digit.equals("0")){
                        if (Integer.parseInt(first_digit) < Integer.parseInt(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0") && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
                // With left 2 and middle 2 this gives 220, then 223 to 229; with left 1 and middle
                // 3 it gives 133.
                if (dp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && mid_digit.equals(middle_digit.getText().toString())){
                        if (mid_digit.equals("0") && last_digit.equals("0")){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0")){
                            if (Integer.parseInt(first_digit) == Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }else {
                            if (first_digit.equals(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }else if (mid_digit.equals(last_digit) && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }
                    }
                }
                if (tp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && mid_digit.equals(middle_digit.getText().toString())){
                        if (first_digit.equals(mid_digit) && first_digit.equals(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
            }

            // first and third digits given
            if (!left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")){
                // First and last digit fixed, middle free but nonzero and between them, e.g. left
                // 2 and right 6 gives 236, 246, 256.
                if (sp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && last_digit.equals(right_digit.getText().toString()) && !mid_digit.equals("0")){
                        if (Integer.parseInt(first_digit) < Integer.parseInt(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0") && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
                // E.g. left 1 and right 1 gives nothing, since the double rules need the middle to
                // equal one side with the correct order. Left 1 and right 2 gives 112, and left 1
                // and right 0 gives 100 and 110.
                if (dp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && last_digit.equals(right_digit.getText().toString())){
                        if (mid_digit.equals("0") && last_digit.equals("0")){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0")){
                            if (Integer.parseInt(first_digit) == Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }else {
                            if (first_digit.equals(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }else if (mid_digit.equals(last_digit) && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }
                    }
                }
                if (tp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && last_digit.equals(right_digit.getText().toString())){
                        if (first_digit.equals(mid_digit) && first_digit.equals(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
            }
            // second and third digits given
            if (left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")){
                // Middle and last fixed, so the first digit is free; e.g. middle 4 and right 8
                // gives 148, 248 and 348.
                if (sp_check.isChecked()){
                    if (mid_digit.equals(middle_digit.getText().toString()) && last_digit.equals(right_digit.getText().toString()) && !mid_digit.equals("0")){
                        if (Integer.parseInt(first_digit) < Integer.parseInt(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0") && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
                // E.g. middle 6 and right 6 gives 166 to 566, and middle 3 and right 0 gives 330.
                if (dp_check.isChecked()){
                    if (mid_digit.equals(middle_digit.getText().toString()) && last_digit.equals(right_digit.getText().toString())){
                        if (mid_digit.equals("0") && last_digit.equals("0")){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0")){
                            if (Integer.parseInt(first_digit) == Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }else {
                            if (first_digit.equals(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }else if (mid_digit.equals(last_digit) && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }
                    }
                }
                if (tp_check.isChecked()){
                    if (mid_digit.equals(middle_digit.getText().toString()) && last_digit.equals(right_digit.getText().toString())){
                        if (first_digit.equals(mid_digit) && first_digit.equals(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
            }

            // all three digits given
            if (!left_digit.getText().toString().equals("") && !middle_digit.getText().toString().equals("") && !right_digit.getText().toString().equals("")){
                // The number must equal the entered digits exactly and also fit the kind's rule.
                // E.g. 1,2,3 with single checked gives 123, but the same digits with only double
                // checked give nothing.
                if (sp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && mid_digit.equals(middle_digit.getText().toString()) && last_digit.equals(right_digit.getText().toString()) && !mid_digit.equals("0")){
                        if (Integer.parseInt(first_digit) < Integer.parseInt(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0") && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }
                // For 1,1,2 with double checked this gives 112; for 1,0,0 it gives 100.
                if (dp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && mid_digit.equals(middle_digit.getText().toString()) && last_digit.equals(right_digit.getText().toString())){
                        if (mid_digit.equals("0") && last_digit.equals("0")){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }else if (last_digit.equals("0")){
                            if (Integer.parseInt(first_digit) == Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }else {
                            if (first_digit.equals(mid_digit) && Integer.parseInt(mid_digit) < Integer.parseInt(last_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }else if (mid_digit.equals(last_digit) && Integer.parseInt(first_digit) < Integer.parseInt(mid_digit)){
                                numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                            }
                        }
                    }
                }
                // All three digits given and equal, e.g. 6,6,6, gives 666.
                if (tp_check.isChecked()){
                    if (first_digit.equals(left_digit.getText().toString()) && mid_digit.equals(middle_digit.getText().toString()) && last_digit.equals(right_digit.getText().toString())){
                        if (first_digit.equals(mid_digit) && first_digit.equals(last_digit)){
                            numbersModelList.add(new NumbersModel(sp_panna,first_digit+mid_digit+last_digit,paneerType));
                        }
                    }
                }

            }




        }

        // "000" lies outside the 100..999 range and is added separately
        if((left_digit.getText().toString().equals("0") || middle_digit.getText().toString().equals("0") || right_digit.getText().toString().equals("0")) && tp_check.isChecked()){
            // 000 uses the triple kind and its "4" label directly, since the classification above
            // never sees it.
            numbersModelList.add(new NumbersModel("4","000","triplePanna"));
        }

        // give back the points that the click reserved: the total of the pannas is checked instead
        UpdateDummyWallet(total_play_amount);
        // The balance check covers the whole batch. E.g. 9 matches at point 10 need 90; if the
        // wallet holds at least 90, checkBalance moves 90 into the reserve. With no matches the
        // need is 0, which passes and adds nothing, but the inputs are still reset.
        if (checkBalance(String.valueOf(numbersModelList.size() * Integer.parseInt(point.getText().toString())))) {
            for (int j=0;j<numbersModelList.size();j++){

                // Each entry is stamped with the device's date and time when it is added, in the
                // default locale.
                String game_times = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                String game_dates = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                cartModelList.add(new StarLineCartModel(st_mrk_id, st_id, numbersModelList.get(j).getSpn_id(), numbersModelList.get(j).getNum(), numbersModelList.get(j).getMx(), point.getText().toString(), game_dates, game_times, "" + uid, Variables.app_id));

            }

            // The scratch list is emptied on both paths, so the next click starts with no leftover
            // matches.
            numbersModelList.clear();
            // After the reserve above, dumyWalletAmount already equals the new cart total, so the
            // UpdateDummyWallet call inside UpdateCartData changes nothing. E.g. old total 50 plus
            // 90 gives reserve 140 and total 140.
            UpdateCartData();

        } else {
            // The earlier UpdateDummyWallet already returned the click's reserve, so wallet and
            // cart are as before the click. The fields keep their values so the user can lower the
            // point.
            numbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
        }

    }

    /**
     * Rebuilds the list view with a new adapter, recomputes the total from each entry's point
     * text, and sets the reserve to match. It also clears the digit fields, the checkboxes and the
     * point, so any caller, including a delete, resets the input form.
     */
    private void UpdateCartData() {
        cartAdapter = new StarLineCartAdapter(StarLineChoicePannaActivity.this, cartModelList, String.valueOf(uid), "choicePanna", this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }

        // The button shows the total only when there is something to submit, e.g. "SUBMIT BID
        // (140)".
        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }


        // Returns or takes the difference between the old reserve and the new total; e.g. after a
        // delete that drops the total from 140 to 100, 40 goes back to wallet_amount.
        UpdateDummyWallet(total_play_amount);

        left_digit.setText("");
        middle_digit.setText("");
        right_digit.setText("");
        sp_check.setChecked(false);
        dp_check.setChecked(false);
        tp_check.setChecked(false);
        point.setText("");

    }

    // Brings the reserved amount in line with the cart total, returning the difference to the wallet
    private void UpdateDummyWallet(int total_play_amount) {
        // The parameter hides the field of the same name, so all math here uses the value passed
        // in. E.g. reserve 140 and total 100: dummyAmount is 40, wallet rises by 40, and the
        // reserve becomes 100. If the reserve is below the total, dummyAmount is negative and the
        // wallet falls. The wallet text view is not refreshed here.
        if (dumyWalletAmount != total_play_amount) {
            int dummyAmount = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + dummyAmount;
            dumyWalletAmount = dumyWalletAmount - dummyAmount;
        }
    }

    /**
     * Starts a thread that wakes every second and posts a check to the UI thread, where the
     * current time and the close time are parsed with the same pattern and compared in
     * milliseconds. The warning appears on the first tick after the close time.
     */
    private void checkMarketStatus(String closeDateTime) {

        // formatter has no explicit locale, so it uses the device default, like the formatter used
        // to build currentTime.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {
            @Override
            public void run() {
                try {

                    // The loop checks the thread's own interrupt flag. An interrupt during sleep
                    // instead throws InterruptedException, which ends run through the catch below.
                    while (!thread.isInterrupted()) {

                        Thread.sleep(1000);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Formatting and then parsing the current time drops the
                                // milliseconds, so the comparison works at whole-second precision.
                                String currentTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());

                                try {
                                    curDate = formatter.parse(currentTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Strictly later only: at exactly the close second the market
                                // still counts as open.
                                if (curDate.getTime() > closeDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }

                            }
                        });

                    }

                } catch (InterruptedException e) {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                } catch (Exception e) {
                    Log.d("Error:", e.getMessage());
                }
            }
        };

        thread.start();

    }

    /**
     * Interrupts the checker first so the loop stops posting more checks. Otherwise each following
     * second could find the market closed again and open another dialog.
     */
    private void showCloseMarketDiloagbox() {

        thread.interrupt();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.warning_market_close, null);

        MaterialButton ok_btn = dialogView.findViewById(R.id.ok_btn);

        builder.setView(dialogView);

        AlertDialog show = builder.create();
        // A touch outside the dialog does not close it, so the user has to go through the OK
        // button, which leaves this screen.
        show.setCanceledOnTouchOutside(false);


        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        show.show();

    }

    /**
     * Reserves the given points if the local balance covers them, moving them from wallet_amount
     * into dumyWalletAmount; e.g. wallet 100 and point "30" gives wallet 70, reserve +30, true. If
     * the balance is short, nothing changes and it returns false. A value of "0" always passes
     * while the wallet is not negative.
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
     * Asynchronous; the result arrives on the callback later. A non-null body replaces
     * wallet_amount outright with the server's number and updates the label, while
     * dumyWalletAmount is left as it is. On failure the previous local value stays.
     */
    private void getWalletAmount(int uid) {

        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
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
        // Runs each time the screen becomes visible, so on first launch it fetches alongside the
        // call in onCreate.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the close-time checker, which would otherwise keep posting to this activity after
        // it is gone.
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * Returns today's date moved by the given number of days, formatted with the given pattern in
     * the default locale. E.g. pattern "dd-MM-yyyy" and -1 gives yesterday's date.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    private void Inits() {
        left_digit = findViewById(R.id.left_digit);
        middle_digit = findViewById(R.id.middle_digit);
        right_digit = findViewById(R.id.right_digit);
        point = findViewById(R.id.point);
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
     * Empties the cart and sets the total to 0 without touching wallet_amount or dumyWalletAmount;
     * callers that need the reserve returned go through UpdateCartData.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount=0;
    }

    @Override
    public void DeleteCarts(int position) {
        // Called by the adapter with the row's index; UpdateCartData then returns that row's
        // points to wallet_amount through the reserve.
        cartModelList.remove(position);
        UpdateCartData();
    }
}
