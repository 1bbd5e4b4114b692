/*
 * Runs a bid screen for one market: the user picks a play date, an Open or Close session, a
 * double-panna number and a point stake, collects these bids in an in-memory cart, and submits the
 * whole cart in one network call. onCreate wires the views, reads the market details from the
 * launching intent, loads the wallet balance and the playable dates, and starts a once-a-second
 * check that blocks play after the market's cut-off time. The balance is kept as two shared
 * counters: wallet_amount, what can still be staked, and dumyWalletAmount, what the cart has
 * reserved. UpdateDummyWallet brings both back in line with the cart total after every add,
 * rejection, delete or submit, and every cart change goes through UpdateCartData, which rebuilds
 * the list and recomputes that total.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
 * Implements CartListner so a cart row can report its index through DeleteCart when a bid is
 * removed.
 */
public class DublePannaActivity extends BaseActivity implements CartListner {

    TextView play_date,game_type;
    MaterialButton add_btn,submit_btn;
    RelativeLayout go_back,wallets,title_section;
    RecyclerView recyclerView;
    TextView title,wallet_amount_tv;
    LinearLayout title_bar;
    AutoCompleteTextView single_digit;
    EditText point;
    /**
     * Market settings copied from the launching intent in onCreate. newgame_types starts equal to
     * game_types and is switched to "both" when a later play date is chosen, which decides whether
     * the Open choice is offered.
     */
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat, mrk_id, openDateTime, closeDateTime, game_types, market_names,newgame_types;
    /**
     * Balance still available for new bids. It is set from the wallet API response and lowered by
     * checkBalance as stakes are reserved.
     */
    int wallet_amount = 0;
    DialogBox dialogBox;
    /**
     * Overwritten by the market status check on every tick. If a parse fails, the previous values
     * are compared, which at first are the time the activity was constructed.
     */
    Date curDate = new Date(),openDateTimes = new Date(),closeDateTimes = new Date();
    List<PlayDateModel> playDateModelList;
    /**
     * Interrupted by showCloseMarketDiloagbox and by onDestroy, which ends its loop.
     */
    Thread thread;//used to for check market to play
    CartAdapter cartAdapter;

    List<CartModel> cartModelList;

    //userModel
    int uid;
    User user;
    /**
     * Points taken out of wallet_amount for bids. UpdateDummyWallet sets it back to equal
     * total_play_amount.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the point values of every cart entry, recomputed from scratch in UpdateCartData; 0
     * means the cart is empty.
     */
    int total_play_amount = 0;

    /**
     * Valid double-panna numbers as models, checked by isDigitExist. The numbers list holds the
     * same values as Integers for the autocomplete suggestions.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();;
    List<Object> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duble_panna);

        recyclerView = (RecyclerView) findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //init
        Inits();
        //Initialize list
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
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        String gamename = getIntent().getStringExtra("gameName");
        // Both the market_name and gameName extras are dereferenced here, so the launching intent
        // has to supply them.
        title.setText(market_names.toUpperCase() + " (" + gamename.toUpperCase() + ")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the previous screen and also finishes this one, so it is not kept on
                // the back stack.
                onBackPressed();
                finish();
            }
        });

        //if list is not empty clear
        cleareListAndAmount();

        //get wallet Amount
        //getAmount
        //WalletApi
        getWalletAmount(uid);

        //show game play closing date to bid
        getPlayDates(mrk_id,game_types,"unshow");

        //check market is closed or not
        checkMarketStatus(openDateTime,closeDateTime,game_types);
        // Fills numbersModelList and numbers before the ArrayAdapter is built on the next line, so
        // suggestions exist from the first keystroke and isDigitExist has data to check against.
        getDoublePannaNumbers();
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, numbers);
        single_digit.setAdapter(adapter);
        //select open/Close
        game_type.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(DublePannaActivity.this,R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                LinearLayout open_layout = dialog.findViewById(R.id.open);
                LinearLayout close_layout = dialog.findViewById(R.id.close);
                // Open is offered only when newgame_types is "both"; for any other value only
                // Close can be picked.
                if(!newgame_types.equals("both")){
                    open_layout.setVisibility(View.GONE);
                }
                open_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game_type.setText("Open");
                        dialog.dismiss();
                    }
                });
                close_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game_type.setText("Close");
                        dialog.dismiss();
                    }
                });
            }
        });

        //get list of play date typeOn Click on date Edit Text
        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reuses the dates cached by the silent fetch in onCreate. Only when that list is
                // empty does it fetch again with "show", so the picker opens when the response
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

        //add bet on cliek on add Button
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String date = play_date.getText().toString();
                String type = game_type.getText().toString();
                String digit = single_digit.getText().toString();
                String points = point.getText().toString();
                // The placeholder texts "SELECT DATE" and "SELECT GAME TYPE" mean nothing has been
                // chosen yet. showSpinnerPayDate puts the type back to its placeholder.
                if (date.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (type.equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Please Select Game Type", "error");
                }
                else if (digit.equals("")) {
                    single_digit.setError("Double Panna Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);

                }  else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else if (checkBalance(points)) {

                    if (isInternetConnction()) {

                        // Stakes below 10 points are refused, even though the balance check above
                        // has already passed.
                        if (Integer.parseInt(points) >= 10) {

                            // The number must be one generated by getDoublePannaNumbers; any other
                            // text typed into the autocomplete field is rejected here.
                            if(isDigitExist(digit)){

                                //insert into array list
                                InsertDataTmpData(date, type, digit, points, uid, mrk_id,"doublePanna");

                            } else {
                                UpdateDummyWallet(total_play_amount);
                                single_digit.setError("Invalid Double Panna !");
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


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submits only when the cart holds at least one stake. total_play_amount is 0 for
                // an empty cart, because UpdateCartData sums every entry.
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
     * Linear search of numbersModelList comparing each entry's getNum() with the typed text by
     * exact string equality, so spaces or extra characters make the match fail.
     */
    private boolean isDigitExist(String digit) {

        for (int i = 0 ; i < numbersModelList.size();i++){
            if(numbersModelList.get(i).getNum().equals(digit)){
                return true;
            }
        }
        return false;

    }

    /**
     * Scans 100 to 999 and splits each number into digits d1, d2, d3; only numbers with two equal
     * adjacent digits qualify. Those in non-decreasing order, such as 112, 122 or 199, are always
     * added. Those in non-increasing order are added only when they end in 0 with d2 equal to 0 or
     * to d1, as in 100, 200, 110, 550 or 990; so 211, 332 and 111 are left out.
     */
    private void getDoublePannaNumbers() {
        numbersModelList.clear();
        for (int i = 100; i < 1000; i++) {

            String str = i + "";
            String n1 = String.valueOf(str.charAt(0));
            String n2 = String.valueOf(str.charAt(1));
            String n3 = String.valueOf(str.charAt(2));

            if (n1.equals(n2) || n2.equals(n3)) {
                // special double panna logic
                if (Integer.parseInt(n1) >= Integer.parseInt(n2) && Integer.parseInt(n2) >= Integer.parseInt(n3)) {
                    // Only non-increasing candidates reach here. For example, 300 passes the first
                    // test, 330 passes the second, and 331 passes neither.
                    if ((n2.equals("0") && n3.equals("0"))) {
                        numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i),"s"));
                        numbers.add(i);
                    } else if (n1.equals(n2) && n3.equals("0")) {
                        numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i),"s"));
                        numbers.add(i);
                    }
                } else {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i),"s"));
                    numbers.add(i); // added to arrayList
                }
            }

        }
        // Logs how many suggestions were built.
        Log.d("Num", "" + numbers.size());

    }

    /**
     * Fetches the dates for this market and session type and replaces the cached list with the
     * response's list. "show" opens the picker at once, while "unshow" only caches. A null body or
     * a failure leaves the cache as it was.
     */
    private void getPlayDates(String mrk_id, String game_types, String operation) {
        NetworkClient.getmInstance().getApi().getPlayDate(mrk_id, game_types).enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {

                if (response.body() != null) {
                    playDateModelList.clear();
                    playDateModelList = response.body().getPlayDate();
                    if (operation.equals("show")) {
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
     * Sends the entire cart in one request while a loader is shown. Only a body whose response is
     * "success" clears the cart; any other answer or a network failure keeps the cart so the user
     * can submit again.
     */
    private void PlayGames(int uid) {

        //show loader
        dialogBox.ShowLoader(false, false);
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {

                    //clear array list
                    cartModelList.clear();

                    //updateWallet
                    getWalletAmount(uid);

                    //update cartData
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
     * Shows up to four dates in fixed rows, hiding each row that has no date; entries past the
     * fourth are not shown. Example: with two dates, the third and fourth rows are gone and only
     * indexes 0 and 1 can be picked.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {

        //List
        List<String> playDateList = new ArrayList<>();
        List<String> dayList = new ArrayList<>();
        for (int i = 0; i < playDateModelList.size(); i++) {

            playDateList.add(playDateModelList.get(i).getDate());
            dayList.add(playDateModelList.get(i).getDay());
        }

        //showDialog
        Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        //init
        LinearLayout f_layout = dialog.findViewById(R.id.d_first_row);
        LinearLayout s_layout = dialog.findViewById(R.id.d_second_row);
        LinearLayout t_layout = dialog.findViewById(R.id.d_third_row);
        LinearLayout fo_layout = dialog.findViewById(R.id.d_fourth_row);


        // Init Date
        TextView f_date = dialog.findViewById(R.id.d_first);
        TextView s_date = dialog.findViewById(R.id.d_second);
        TextView t_date = dialog.findViewById(R.id.d_third);
        TextView fo_date = dialog.findViewById(R.id.d_fourth);


        // Init Day
        TextView f_day = dialog.findViewById(R.id.d_first_day);
        TextView s_day = dialog.findViewById(R.id.d_second_day);
        TextView t_day = dialog.findViewById(R.id.d_third_day);
        TextView fo_day = dialog.findViewById(R.id.d_fourth_day);

        // Date
        if (playDateList.size() > 0) {
            f_date.setText(playDateList.get(0));
            f_day.setText(dayList.get(0));
        } else {
            f_layout.setVisibility(View.GONE);
        }
        // Date
        if (playDateList.size() > 1) {
            s_date.setText(playDateList.get(1));
            s_day.setText(dayList.get(1));
        } else {
            s_layout.setVisibility(View.GONE);
        }
        // Date
        if (playDateList.size() > 2) {
            t_date.setText(playDateList.get(2));
            t_day.setText(dayList.get(2));
        } else {
            t_layout.setVisibility(View.GONE);
        }
        // Date
        if (playDateList.size() > 3) {
            fo_date.setText(playDateList.get(3));
            fo_day.setText(dayList.get(3));
        } else {
            fo_layout.setVisibility(View.GONE);
        }

        //selector on click first
        f_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the first date restores the market's own session type. Any later date
                // sets "both", so the game type dialog offers Open as well as Close.
                newgame_types  = game_types;
                play_date.setText(playDateList.get(0));
                dialog.dismiss();
            }
        });

        //selector on click second
        s_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(1));
                dialog.dismiss();
            }
        });

        //selector on click third
        t_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(2));
                dialog.dismiss();
            }
        });

        //selector on click four
        fo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newgame_types = "both";
                play_date.setText(playDateList.get(3));
                dialog.dismiss();
            }
        });

        //set default selection
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Returns today's date shifted by the given number of days, formatted with the given pattern.
     * For example, pattern dd-MM-yyyy with 1 gives tomorrow, and negative values go back in time.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * A background thread wakes every second and posts the comparison to the UI thread. The open
     * and close strings must use the dd-MM-yyyy HH:mm:ss pattern. For "both" the market counts as
     * closed once the current time passes the open time; for any other type, once it passes the
     * close time. Example: with a close time of 15:00:00, the dialog appears on the first tick at
     * 15:00:01.
     */
    private void checkMarketStatus(String openDateTime, String closeDateTime, String game_types) {

        //date timeFormat
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop runs until the thread is interrupted; an interrupt that arrives
                    // during sleep ends it through the InterruptedException handler instead.
                    while (!thread.isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {

                                @SuppressLint("SimpleDateFormat")
                                String currentDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());

                                try {
                                    curDate = formatter.parse(currentDateTime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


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
                    // stopped once the market closed dialog is shown or the screen is destroyed
                } catch (Exception e) {
                    Toast.makeText(DublePannaActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        };

        //run thread
        thread.start();

    }

    /**
     * Interrupts the checker first so its loop stops posting checks, then shows a dialog that
     * cannot be dismissed by touching outside it. Its OK button leaves the screen the same way the
     * back control does.
     */
    private void showCloseMarketDiloagbox() {

        //interrupt thread
        thread.interrupt();

        //show custom AlertDialog
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        //onClick
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        alertDialog.show();

    }

    /**
     * Reserves the stake when the available balance covers it. Example: wallet 50 and points 30
     * leave wallet 20 and add 30 to dumyWalletAmount; points 60 return false and change nothing.
     * Integer.parseInt expects the points text to be a whole number.
     */
    private boolean checkBalance(String points) {

        if (wallet_amount >= Integer.parseInt(points)) {
            wallet_amount -= Integer.parseInt(points);
            dumyWalletAmount += Integer.parseInt(points);
            return true;
        } else {
            //insufficient Balance
            return false;
        }
    }

    /**
     * Moves the gap between the reserved amount and the cart total back into the wallet, leaving
     * dumyWalletAmount equal to total. Example: reserved 50 and total 20 give diff 30, so the
     * wallet rises by 30 and reserved becomes 20. A negative diff takes points from the wallet in
     * the same way.
     */
    private void UpdateDummyWallet(int total) {

        if (dumyWalletAmount != total) {
            int diff = dumyWalletAmount - total;
            wallet_amount += diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }

    }

    /**
     * Appends one bid stamped with the current HH:mm:ss time and the category passed in by the
     * caller, then refreshes the cart view, the total and the wallet counters.
     */
    private void InsertDataTmpData(String date, String type, String digit, String points, int uid, String mrk_id, String game_categoty) {
        //get time Stamps
        @SuppressLint("SimpleDateFormat") String currentDateTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        cartModelList.add(new CartModel(String.valueOf(uid), mrk_id, "4", digit, "", "", "", "", type, game_categoty, points, date, currentDateTime));
        UpdateCartData();

    }

    /**
     * Builds a new adapter over the same cartModelList each time instead of updating the old one.
     * Each entry's point string must parse as an int for the sum. The total drives the submit
     * label and the wallet reconciliation that follows.
     */
    private void UpdateCartData() {

        cartAdapter = new CartAdapter(this, cartModelList, String.valueOf(uid),"doublePanna",DublePannaActivity.this);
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

        //updateDummyWallet
        UpdateDummyWallet(total_play_amount);

        //clear digit and points
        single_digit.setText("");
        // Clearing both inputs and refocusing the number field readies the form for the next bid.
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();


    }

    /**
     * Looks up every view by id. It must run before the title text and the listeners in onCreate,
     * which dereference these fields.
     */
    private void Inits() {

        play_date = (TextView)findViewById(R.id.play_date);
        game_type = (TextView)findViewById(R.id.game_type);
        single_digit = (AutoCompleteTextView) findViewById(R.id.double_panna);
        point = (EditText)findViewById(R.id.point);
        add_btn = (MaterialButton)findViewById(R.id.btn_add);
        submit_btn = (MaterialButton)findViewById(R.id.btn_submit);
        title = (TextView)findViewById(R.id.title);
        go_back = (RelativeLayout)findViewById(R.id.go_back);
        wallet_amount_tv = (TextView)findViewById(R.id.wallet_amount);
        title_section = (RelativeLayout)findViewById(R.id.title_section);
        wallets = (RelativeLayout)findViewById(R.id.wallets);
        title_bar = (LinearLayout)findViewById(R.id.title_bar);

    }

    /**
     * Refreshes the balance each time the screen becomes visible; on first launch this follows the
     * request already made in onCreate.
     */
    @Override
    protected void onStart() {
        //get wallet Amount
        //getAmount
        //WalletApi
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the market checker so its loop does not keep posting work to a destroyed activity.
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * Parses the response string as a whole-number balance and shows it with a "/-" suffix. The
     * value replaces wallet_amount outright, including any amount reduced by reservations; a null
     * body or a failure keeps the old value.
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

    /**
     * Empties the cart and zeroes the total without touching the adapter, the submit label or the
     * wallet counters.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    /**
     * CartListner callback with the removed row's index. UpdateCartData then lowers the total, and
     * UpdateDummyWallet returns that stake to wallet_amount.
     */
    @Override
    public void DeleteCart(int index) {
        cartModelList.remove(index);
        UpdateCartData();
    }
}
