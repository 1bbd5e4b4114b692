/*
 * Runs the screen for placing digit-based jodi bids. The user picks a play date, enters one digit
 * on either the left or the right, and enters a point amount; each add turns that into ten
 * two-digit entries in a local cart. The wallet balance comes from the server and is reduced
 * locally as entries are reserved, while dumyWalletAmount holds the reserved sum so that deleting
 * entries can return it. Submitting posts the whole cart in one call, then clears it and fetches
 * the wallet again. A background thread checks the time once a second and closes the screen
 * through a dialog once the market's close time has passed.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
 * Implements CartListner so that CartAdapter can call DeleteCart when the user removes a cart row.
 */
public class DigitBasedJodiActivity extends BaseActivity implements CartListner {

    String Sun;
    String Mon;
    String Tue;
    String Wed;
    String Thu;
    String Fri;
    String Sat;
    User user;
    int uid;
    /**
     * Balance still free to bid with. getWalletAmount sets it from the server, checkBalance lowers
     * it, and UpdateDummyWallet gives reserved amounts back to it.
     */
    int wallet_amount = 0;
    TextView play_date,game_type,wallet_amount_tv;
    AutoCompleteTextView left_digit,right_digit;
    EditText point;
    MaterialButton add_btn,submit_btn;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    RecyclerView recyclerView;
    /**
     * newgame_types starts equal to game_types. Picking any date row after the first sets it to
     * "both", and only then does the game-type dialog show the Open option.
     */
    String mrk_id,openDateTime,closeDateTime,game_types,newgame_types,market_names;
    DialogBox dialogBox;
    Thread thread;
    RelativeLayout wallets,title_section,go_back;
    LinearLayout title_bar;
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Sum currently moved out of wallet_amount for cart entries; it should match total_play_amount
     * after every cart change.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the point values over all cart entries, recomputed in UpdateCartData; while it is
     * zero, submit is refused.
     */
    int total_play_amount = 0;
    /**
     * Scratch list that holds the ten numbers built by one add; it is cleared after each add,
     * whether the add succeeds or fails.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();
    TextView title;


    /**
     * Each date response replaces this reference instead of filling the list, so code must read
     * the field and not keep an old list.
     */
    List<PlayDateModel> playDateModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digit_based_jodi);
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must run before the intent handling below, because title and go_back are used right
        // after it.
        Inits();

        cartModelList = new ArrayList<>();

        playDateModelList = new ArrayList<>();

        dialogBox = new DialogBox(DigitBasedJodiActivity.this);


        //Get Intent Data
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

        // The market_name and gameName extras must both be present; toUpperCase on a missing extra
        // throws a NullPointerException here.
        title.setText(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");

        title.setSelected(true);

        //GoBack
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        cleareListAndAmount();
        getWalletAmount(uid);
        // Loads dates with "unshow" so the picker is not opened now, and a later tap on play_date
        // can show the cached list at once.
        getPlayDates(mrk_id,game_types,"unshow");


        // Starts the close-time watcher and sets the thread field, which onDestroy interrupts;
        // this call must happen before the screen can be destroyed.
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        // Typing in one side clears the other, so at most one side holds a digit. Clearing the
        // other field fires its own watcher, but that field is now empty, so nothing is cleared
        // back and there is no loop.
        left_digit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!left_digit.getText().toString().equals("")){
                    right_digit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        right_digit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!right_digit.getText().toString().equals("")){
                    left_digit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(DigitBasedJodiActivity.this,R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close = dialog.findViewById(R.id.close);

                // Unless a later date has set newgame_types to "both", only Close can be chosen.
                if (!newgame_types.equals("both")){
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

        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isInternetConnction()){
                    // Reuses the cached dates if any arrived; otherwise it fetches them with
                    // "show" so the picker opens when the response comes back.
                    if (playDateModelList.size() > 0){
                        showSpinnerPayDate(playDateModelList);
                    }else {
                        getPlayDates(mrk_id,game_types,"show");
                    }
                }else {
                    showNoNetworkConnection();
                }

            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ldigit = left_digit.getText().toString();
                String rdigit = right_digit.getText().toString();

                // "SELECT DATE" is the placeholder text of play_date, so seeing it means no date
                // has been chosen yet.
                if (play_date.getText().toString().equals("SELECT DATE")){
                    dialogBox.ShowDialogBox("Please Select Game Play Date!","error");
                } else if (ldigit.equals("") && rdigit.equals("")){
                    dialogBox.ShowDialogBox("Any One Digit Required !","error");
                } else if (point.getText().toString().equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else {
                    if (isInternetConnction()){
                        // The point must be at least 10: 5 is rejected with an error on the field,
                        // while 10 is added to the cart.
                        if (Integer.parseInt(point.getText().toString()) >= 10){
                           addInCart();
                        }else {
                            point.setError("Minimum 10 Rs Play !");
                            point.requestFocus();
                            point.setFocusable(true);
                        }
                    }else {
                        showNoNetworkConnection();
                    }
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart, or one whose points sum to zero, is never sent.
                if (total_play_amount != 0){
                    if (isInternetConnction()){
                       PlayGames(uid);
                    }else {
                        showNoNetworkConnection();
                    }
                }else {
                    dialogBox.ShowDialogBox("Please Play Games !","error");
                }
            }
        });

    }

    /**
     * A null body or a failed call leaves playDateModelList as it was, and nothing is shown, even
     * for "show".
     */
    private void getPlayDates(String market_id, String gameType, String option) {

        Call<DateResponse> call = NetworkClient.getmInstance().getApi().getPlayDate(market_id,gameType);

        call.enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    // Clears the old list object before the field is pointed at the new list from
                    // the response.
                    playDateModelList.clear();
                    playDateModelList = response.body().getPlayDate();
                    if (option.equals("show")){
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
     * With left digit 3, this builds 30 to 39. With only right digit 7, it builds 07, 17 and so on
     * up to 97. Either way there are ten entries, each costing the full point value.
     */
    private void addInCart() {

        // One jodi for every digit paired with the entered left or right digit
        for (int i=0;i<10;i++){
            if (left_digit.getText().toString().equals("")){
                numbersModelList.add(new NumbersModel("",i+right_digit.getText().toString(),""));
            }else {
                numbersModelList.add(new NumbersModel("",left_digit.getText().toString()+i,""));
            }
        }

        // The cost is the entry count times the point value, e.g. 10 × 20 = 200. checkBalance
        // reserves this amount only if the whole sum fits, so an add is all or nothing.
        boolean status = checkBalance(String.valueOf(numbersModelList.size() * Integer.parseInt(point.getText().toString())));

        if (status){

            for (int i=0;i<numbersModelList.size();i++){

                // Each entry is stamped with the local time as HH:mm:ss when it was added to the
                // cart.
                String ct = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

                // The other fields are passed as-is: user id, market id, the fixed "2", the jodi
                // number, four blanks, "Jodi", "JodiDigit", the point value, the chosen play date
                // and the time.
                cartModelList.add(new CartModel(
                        String.valueOf(user.getUr_id()),
                        getIntent().getStringExtra("mrk_id"),
                        "2",
                        numbersModelList.get(i).getNum(),
                        "",
                        "",
                        "",
                        "",
                        "Jodi",
                        "JodiDigit",
                        point.getText().toString(),
                        play_date.getText().toString(), ct
                ));

            }

            // Clearing the scratch list in both branches makes sure the next add starts again from
            // ten entries.
            numbersModelList.clear();
            UpdateCartData();

        }else {
            numbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
        }

    }

    /**
     * Posts the whole cart in one request. Only a body whose response equals "success" clears the
     * cart; a null body, any other text or a network failure leaves the cart in place to be sent
     * again.
     */
    private void PlayGames(int user_id) {
        dialogBox.ShowLoader(false,false);
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")){
                    cartModelList.clear();
                    // The wallet request is queued before the cart is redrawn, but Retrofit
                    // delivers its response on the main thread later. So the refund that
                    // UpdateCartData makes to wallet_amount is then overwritten by the server
                    // balance.
                    getWalletAmount(user_id);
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
                Log.d("Error:",t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
            }
        });
    }

    /**
     * Builds a new adapter on each call instead of notifying the old one, then derives the total
     * from the cart. For example, two adds of ten entries at 20 points give 400.
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(
                DigitBasedJodiActivity.this,
                cartModelList,
                String.valueOf(uid),
                "JodiDigit",DigitBasedJodiActivity.this
        );
        recyclerView.setAdapter(cartAdapter);

        total_play_amount =  0;

        for (int i=0;i<cartModelList.size();i++){
            total_play_amount  += Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if (total_play_amount != 0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }
        else {
            submit_btn.setText("SUBMIT BID");
        }

        // Matches the reservation to the new total before the inputs are reset. After an add, the
        // two already match, so nothing changes; after a delete, the difference goes back to the
        // wallet.
        UpdateDummyWallet(total_play_amount);
        // Clearing both digits and the point value readies the form for the next add; the empty
        // setText calls do not make the watchers clear anything.
        left_digit.setText("");
        right_digit.setText("");
        left_digit.requestFocus();
        left_digit.setFocusable(true);
        point.setText("");

    }

    // Gives back to the wallet whatever is reserved beyond the current cart total
    private void UpdateDummyWallet(int total_amount) {
        if (dumyWalletAmount != total_amount){

            int sub = dumyWalletAmount - total_amount;

            wallet_amount = wallet_amount + sub;

            dumyWalletAmount = dumyWalletAmount - sub;

        }

    }

    // Checks every second whether the market close time has passed
    private void checkMarketStatus(String openDateTime, String closeDateTime, String gameType) {
        // Dates must use the dd-MM-yyyy HH:mm:ss pattern. The current time is formatted and then
        // parsed again, which cuts it to whole seconds before the comparison.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

         thread = new Thread() {

            @Override
            public void run() {
                try {
                    // Thread.sleep throws InterruptedException once the thread is interrupted,
                    // which ends the loop; each turn only queues a check on the UI thread.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                String ct = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());

                                // If a ParseException occurs, the dates keep their earlier values;
                                // at the start, those are the times when the fields were created.
                                try {
                                    curDate = formatter.parse(ct);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Only the close time is compared, and it must be strictly passed:
                                // with a close time of 15:00:00, the dialog appears on the first
                                // check at or after 15:00:01.
                                if (curDate.getTime() > closeDateTimes.getTime()){
                                    showCloseMarketDiloagbox();
                                }

                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // stopped once the market closes or the screen is destroyed
                } catch (Exception e) {
                    // Concatenating with an empty string turns a null message into the text
                    // "null", so the toast always has text.
                    final String message = ""+e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DigitBasedJodiActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {

        // Interrupting first stops the once-a-second checks, so the same dialog is not stacked
        // again on every later tick.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close,null);
        MaterialButton ok = view.findViewById(R.id.ok_btn);

        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        // Touching outside the dialog does not close it; the OK button is the way out, and it
        // leaves the screen.
        alertDialog.setCanceledOnTouchOutside(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                finish();

            }
        });
        alertDialog.show();

    }

    /**
     * The amount comes as a string and is parsed on each use. If it fits, the amount moves from
     * wallet_amount to dumyWalletAmount and true is returned; for example, a wallet of 150 against
     * a cost of 200 returns false and changes nothing.
     */
    private boolean checkBalance(String amount){
        if (wallet_amount >= Integer.parseInt(amount)){
            wallet_amount = wallet_amount - Integer.parseInt(amount);

            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(amount);

            return true;
        }else {
            return false;
        }
    }

    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        left_digit = findViewById(R.id.left_digit);
        right_digit = findViewById(R.id.right_digit);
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

    /**
     * Called by CartAdapter. UpdateCartData then lowers the total, and UpdateDummyWallet returns
     * the removed entry's points to wallet_amount.
     */
    @Override
    public void DeleteCart(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }


    /**
     * Sets wallet_amount to the server's figure without subtracting what the current cart has
     * reserved, and leaves dumyWalletAmount unchanged. The response must be an integer string, or
     * parseInt throws.
     */
    private void getWalletAmount(int userId){

        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(userId, Variables.app_id);

        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    // This is the only place the label is set, so local reservations and refunds
                    // do not change the balance shown.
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
        // Runs each time the screen becomes visible; at launch, this follows the request made in
        // onCreate, so two wallet requests go out.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stops the watcher so it does not keep posting checks to a screen that is gone.
        thread.interrupt();
        super.onDestroy();
    }



    /**
     * Shows at most four dates in fixed rows. Rows with no matching date are hidden, and any dates
     * after the fourth are not offered.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList){

        List<String> playDateList = new ArrayList<>();
        List<String> dayList = new ArrayList<>();

        for (int i = 0; i < playDateModelList.size(); i++) {
            playDateList.add(playDateModelList.get(i).getDate());
            dayList.add(playDateModelList.get(i).getDay());
        }

        final Dialog dialog = new Dialog(this,R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout rw1 = dialog.findViewById(R.id.d_first_row);
        LinearLayout rw2 = dialog.findViewById(R.id.d_second_row);
        LinearLayout rw3 = dialog.findViewById(R.id.d_third_row);
        LinearLayout rw4 = dialog.findViewById(R.id.d_fourth_row);

        TextView d1 = dialog.findViewById(R.id.d_first);
        TextView d2 = dialog.findViewById(R.id.d_second);
        TextView d3 = dialog.findViewById(R.id.d_third);
        TextView d4 = dialog.findViewById(R.id.d_fourth);

        TextView day1 = dialog.findViewById(R.id.d_first_day);
        TextView day2 = dialog.findViewById(R.id.d_second_day);
        TextView day3 = dialog.findViewById(R.id.d_third_day);
        TextView day4 = dialog.findViewById(R.id.d_fourth_day);

        // For example, with two dates, the first two rows are filled and the third and fourth rows
        // are hidden.
        if (playDateList.size() > 0){
            d1.setText(playDateList.get(0));
            day1.setText(dayList.get(0));
        }else {
            rw1.setVisibility(View.GONE);
        }

        if (playDateList.size() > 1){
            d2.setText(playDateList.get(1));
            day2.setText(dayList.get(1));
        }else {
            rw2.setVisibility(View.GONE);
        }

        if (playDateList.size() > 2){
            d3.setText(playDateList.get(2));
            day3.setText(dayList.get(2));
        }else {
            rw3.setVisibility(View.GONE);
        }

        if (playDateList.size() > 3){
            d4.setText(playDateList.get(3));
            day4.setText(dayList.get(3));
        }else {
            rw4.setVisibility(View.GONE);
        }

        rw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the first date brings back the market's own game type; choosing any
                // later row sets "both", which unlocks Open in the game-type dialog.
                newgame_types = game_types;
                play_date.setText(playDateList.get(0));

                dialog.dismiss();
            }
        });

        rw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(playDateList.get(1));

                dialog.dismiss();
            }
        });

        rw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(playDateList.get(2));

                dialog.dismiss();
            }
        });

        rw4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(playDateList.get(3));

                dialog.dismiss();
            }
        });

    }

    /**
     * Adds the given number of days to now and formats the result with the given pattern; a
     * negative count goes back, so ("dd-MM-yyyy", 1) gives tomorrow's date.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Resets only the cart and its total; wallet_amount and dumyWalletAmount are left as they are.
     */
    private void cleareListAndAmount(){
        cartModelList.clear();
        total_play_amount = 0;
    }


}
