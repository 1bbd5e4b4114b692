/*
 * Lets the user build and submit a cart of jodi family bets for one market. Each typed two-digit
 * jodi expands into its family of related pairs, and each pair enters the cart at the typed
 * points. The balance is tracked locally: wallet_amount holds what is still spendable,
 * dumyWalletAmount holds what the cart has reserved, and UpdateDummyWallet keeps the reserve equal
 * to total_play_amount. A background thread checks the clock every second and ends the screen once
 * the market's cut-off time has passed. Submit posts the whole cart in one request and then clears
 * it.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Adapter.Cart.CartAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Cart.CartModel;
import com.bellevan.matkagamesapp.Model.DateResponse;
import com.bellevan.matkagamesapp.Model.FamilyNumberModel;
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

public class JodiFamilyActivity extends BaseActivity implements CartListner
{
    TextView play_date,game_type;
    AutoCompleteTextView single_digit;
    EditText point;
    RelativeLayout go_back,title_section,wallets;
    MaterialButton add_btn,submit_btn;
    TextView title,wallet_amount_tv;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    List<PlayDateModel> playDateModelList;
    LinearLayout title_bar;
    Toolbar mToolbar;
    DialogBox dialogBox;
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat;
    String market_names;
    /**
     * Spendable balance. It is set from the server in getWalletAmount and reduced locally by
     * checkBalance as points are reserved.
     */
    int wallet_amount = 0;
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    String openDateTime;
    String closeDateTime;
    Thread thread;
    String game_types;
    String newgame_types;
    /**
     * Points currently held back from wallet_amount. UpdateDummyWallet brings this back to
     * total_play_amount after each add, delete or rejected input.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the point values of every cart row, recomputed in UpdateCartData.
     */
    int total_play_amount = 0;
    List<NumbersModel> numbersModelList = new ArrayList<>();
    /**
     * Scratch list of the family pairs for one add. It is filled by GetFamilyDatas and cleared by
     * GotoForAddTmpData on both outcomes.
     */
    List<FamilyNumberModel> familynumbersModelList = new ArrayList<>();
    /**
     * The hundred strings "00" to "99". They feed the autocomplete suggestions and are the
     * whitelist checked by isDigitExist.
     */
    List<Object> numbers = new ArrayList<>();
    /**
     * Index-to-digit table built by addInJodi: entry d holds (d + 5) mod 10.
     */
    List<String> jodf ;
    int counter = 0;
    String mrk_id;
    User user;
    int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_family);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Views must be bound before anything below touches title, buttons or fields.
        Inits();
        cartModelList = new ArrayList<>();
        playDateModelList = new ArrayList<>();
        // jodf must exist before addInJodi fills it a few lines below.
        jodf = new ArrayList<>();
        dialogBox = new DialogBox(this);


        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        addInJodi();

        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();

        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        // Reads the market_name and gameName extras; both must be present or toUpperCase fails.
        title.setText(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        title.setSelected(true);

        // Leaves this screen via the back handling and then finishes it.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Starts with an empty cart and a zero total, so the first UpdateDummyWallet calls see no
        // reserve.
        cleareListAndAmount();

        getWalletAmount(uid);


        // Prefetches dates without showing the picker ("unshow"), so the first tap on the date
        // field can open the dialog at once.
        getPlayDates(mrk_id, game_types, "unshow");
        // Starts the once-a-second cut-off watcher; onDestroy interrupts it.
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        // numbers is filled before the adapter wraps it, so the suggestions list has all hundred
        // pairs.
        getJodiNumbers();
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers);
        single_digit.setAdapter(adapter);







        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses cached dates when they exist. Otherwise it fetches them with "show", which
                // opens the picker when the reply arrives.
                if(isInternetConnction()) {
                    if(playDateModelList.size() > 0) {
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
                String single_digits = single_digit.getText().toString();
                String points = point.getText().toString();



                // "SELECT DATE" is the field's placeholder text, so it means no date has been
                // picked yet.
                if (play_dates.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date","error");
                } else if (single_digits.equals("")) {
                    single_digit.setError("Jodi Digit Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(points)) {
                    if(isInternetConnction()) {
                        if (Integer.parseInt(points) >= 10) {
                            if (isDigitExist(single_digits)) {
                                // Only a value found in numbers reaches here, so it is exactly two
                                // digit characters, which GetFamilyDatas indexes directly.
                                GetFamilyDatas(play_dates, "Jodi", single_digits, points, uid, mrk_id, "JodiDigit");
                            } else {
                                UpdateDummyWallet(total_play_amount);
                                single_digit.setError("Invalid Jodi Digit !");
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
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A zero total means an empty cart, so there is nothing to send.
                if(total_play_amount != 0) {
                    if(isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("Please Play Games !","error");
                }

            }
        });
    }

    /**
     * Fetches the bookable dates for this market and game type. With option "show" it opens the
     * picker once they arrive. A failed call is ignored, so the cached list stays as it was.
     */
    private void getPlayDates(String mrk_id, String game_types, String option) {

        NetworkClient.getmInstance().getApi().getPlayDate(mrk_id, game_types).enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    playDateModelList.clear();
                    // Replaces the list object itself, so later reads see the server's list rather
                    // than the cleared one.
                    playDateModelList = response.body().getPlayDate();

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
     * Expands one jodi xy into up to eight family pairs, using m(d) = jodf[d] = (d+5) mod 10. It
     * then removes duplicates and hands the pairs to GotoForAddTmpData. For "12" it builds 12, 21,
     * 26, 62, 71, 17, 67, 76. For "33" the x≠y slots are skipped, leaving 33, 83, 38, 88.
     */
    private void GetFamilyDatas(String play_date, String jodi, String single_digit,String points,int uid,String mrk_id,String jodidigitbuliya) {
        // Rebuilds the digit table so each expansion starts from the same ten entries.
        addInJodi();
        for(int i=0;i<8;i++) {

            String x = String.valueOf(single_digit.charAt(0));
            String y = String.valueOf(single_digit.charAt(1));
            // The eight slots are xy, yx, y m(x), m(x) y, m(y) x, x m(y), m(x) m(y), m(y) m(x).
            // When x equals y, slot 2 uses m(x) y instead and slots 1, 3, 4 and 7 are skipped,
            // because they would repeat other slots.
            if(i == 0) {

                familynumbersModelList.add(new FamilyNumberModel(x+y,"f"));
            } else if(i == 1) {
                if(!x.equals(y)) {
                    familynumbersModelList.add(new FamilyNumberModel(y+x,"f"));
                }
            } else if(i == 2) {

                if(!x.equals(y)) {
                    familynumbersModelList.add(new FamilyNumberModel(y+jodf.get(Integer.parseInt(x)),"f"));
                } else {
                    familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(x))+y,"f"));

                }
            } else if(i == 3){
                if(!x.equals(y)) {
                    familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(x))+y,"f"));
                }
            } else if(i == 4) {
                if(!x.equals(y)) {
                    familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(y))+x,"f"));
                }
            } else if(i == 5) {

                familynumbersModelList.add(new FamilyNumberModel(x+jodf.get(Integer.parseInt(y)),"f"));

            } else if(i == 6) {

                familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(x))+jodf.get(Integer.parseInt(y)),"f"));

            } else if(i == 7) {

                if(!x.equals(y)) {
                    familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(y))+jodf.get(Integer.parseInt(x)),"f"));
                }
            }
        }

        /* Remove duplicate family numbers */
        for (int i = 0;i < familynumbersModelList.size();i++){
            for (int j = i+1; j < familynumbersModelList.size();j++){
                if (familynumbersModelList.get(i).getNumbers().equals(familynumbersModelList.get(j).getNumbers())){
                    // Some jodis still produce repeats. Example "05" first gives 05, 50, 55, 55,
                    // 00, 00, 50, 05. Removing each later match leaves 05, 50, 55, 00, so four
                    // pairs are charged.
                    familynumbersModelList.remove(j);
                }
            }
        }


        // Passes the shared scratch list, which the callee clears on both of its outcomes.
        GotoForAddTmpData(play_date, jodi, single_digit, points, uid, mrk_id, jodidigitbuliya, familynumbersModelList);

    }

    /**
     * Adds one cart row per family pair at the typed points, but only if the whole family is
     * affordable. Either way the scratch list is emptied, so the next add starts fresh.
     */
    private void GotoForAddTmpData(String play_date, String jodi, String single_digit, String points, int uid, String mrk_id, String jodidigitbuliya, List<FamilyNumberModel> familynumbersModelList) {

        // Example: 8 pairs at 10 points cost 80.
        int totalamt = familynumbersModelList.size() * Integer.parseInt(points);
        // Hands back the single-pair reserve taken by the add button before the full family is
        // reserved. Example: wallet 90 and reserve 10 become wallet 100 and reserve 0.
        UpdateDummyWallet(total_play_amount);

        // Reserves the full family cost. With wallet 100 and cost 80, the wallet becomes 20 and
        // the reserve 80.
        if(checkBalance(String.valueOf(totalamt))) {
            for (int i = 0; i < familynumbersModelList.size(); i++) {
                // Each row is stamped with the device's current clock time as HH:mm:ss.
                String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                // Every row shares the date, points and labels; only the pair differs.
                cartModelList.add(new CartModel(String.valueOf(uid), mrk_id, "2", familynumbersModelList.get(i).getNumbers(), "", "", "", "", jodi, jodidigitbuliya, points, play_date, time));
            }
            familynumbersModelList.clear();
            UpdateCartData();
        } else {
            familynumbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
        }
    }

    /**
     * Re-renders the cart and recomputes the running total from every row's points. It then syncs
     * the reserve to that total and clears the inputs for the next entry. It runs after each add,
     * each delete and each successful submit.
     */
    private void UpdateCartData() {
        // A fresh adapter is built on every change, and this activity is passed as the delete
        // listener.
        cartAdapter = new CartAdapter(this,cartModelList,String.valueOf(uid),"JodiDigit",this);
        recyclerView.setAdapter(cartAdapter);

        // The total is rebuilt from scratch, so deleted rows drop out of it.
        total_play_amount = 0;

        /* Get Total AMount */
        for(int i=0;i<cartModelList.size();i++) {
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if(total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount+")");
        } else {
            submit_btn.setText("SUBMIT BID");

        }

        /* Update Dummy Wallet amount */
        UpdateDummyWallet(total_play_amount);

        /* Set Homw Data Default */
        single_digit.setText("");
        // Clears the inputs and returns focus to the jodi field.
        point.setText("");

        /* Focusable set on Single Digit */
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    /**
     * Linear search of the hundred allowed strings. Inputs like "5" or "123" return false.
     */
    private boolean isDigitExist(String single_digits) {
        for (int i=0;i < numbers.size();i++) {
            if(numbers.get(i).equals(single_digits)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds "00" through "99" in order: 10 × 10 = 100 entries.
     */
    private void getJodiNumbers() {
        for (int i = 0; i < 10; i++) {
            for(int j = 0; j < 10; j++){
                numbers.add(""+i+j);
            }
        }
    }
    /**
     * Sends the entire cart in one request behind a blocking loader. On a "success" reply it
     * clears the cart and refreshes the balance; on any other reply or failure it keeps the cart
     * and shows an error.
     */
    private void PlayGames(int uid) {

        dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A missing body and a non-"success" reply are both treated as errors.
                if(response.body() != null && response.body().getResponse().equals("success")) {

                    cartModelList.clear();
                    // The balance request is asynchronous, so its server value arrives after the
                    // local reset below.
                    getWalletAmount(uid);
                    // With the cart now empty, the total becomes 0 and UpdateDummyWallet returns
                    // the whole reserve to wallet_amount.
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                } else {
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

                // The loader is closed before the error dialog, so the screen stays usable and the
                // cart can be resent.
                dialogBox.CloseLoader();
                Log.d("Error:",t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
            }
        });
    }

    /**
     * Shows up to four dates in fixed rows and hides each row with no date. A tap writes that date
     * into the play date field.
     */
    private void showSpinnerPayDate(List<PlayDateModel> playDateModelList) {

        List<String> dates = new ArrayList<>();
        List<String> days = new ArrayList<>();

        for(int i=0;i<playDateModelList.size();i++) {
            dates.add(playDateModelList.get(i).getDate());
            days.add(playDateModelList.get(i).getDay());
        }

        // Cancelable, including by tapping outside, in which case no date is chosen.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout d_first_row = dialog.findViewById(R.id.d_first_row);
        LinearLayout d_second_row = dialog.findViewById(R.id.d_second_row);
        LinearLayout d_third_row = dialog.findViewById(R.id.d_third_row);
        LinearLayout d_fourth_row = dialog.findViewById(R.id.d_fourth_row);

        TextView d_first = dialog.findViewById(R.id.d_first);
        TextView d_second = dialog.findViewById(R.id.d_second);
        TextView d_third = dialog.findViewById(R.id.d_third);
        TextView d_fourth = dialog.findViewById(R.id.d_fourth);

        TextView d_first_day = dialog.findViewById(R.id.d_first_day);
        TextView d_second_day = dialog.findViewById(R.id.d_second_day);
        TextView d_third_day = dialog.findViewById(R.id.d_third_day);
        TextView d_fourth_day = dialog.findViewById(R.id.d_fourth_day);

        // Each row is shown only if the list has at least that many entries, so fewer than four
        // dates leave later rows hidden.
        if (dates.size() > 0) {
            d_first.setText(dates.get(0));
            d_first_day.setText(days.get(0));
        } else {
            d_first_row.setVisibility(View.GONE);
        }
        if (dates.size() > 1) {
            d_second.setText(dates.get(1));
            d_second_day.setText(days.get(1));
        } else {
            d_second_row.setVisibility(View.GONE);
        }
        if (dates.size() > 2) {
            d_third.setText(dates.get(2));
            d_third_day.setText(days.get(2));
        } else {
            d_third_row.setVisibility(View.GONE);
        }
        if (dates.size() > 3) {
            d_fourth.setText(dates.get(3));
            d_fourth_day.setText(days.get(3));
        } else {
            d_fourth_row.setVisibility(View.GONE);
        }


        // The first date keeps the game type from the intent.
        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = game_types;
                play_date.setText(dates.get(0));
                dialog.dismiss();
            }
        });

        // Any later date sets newgame_types to "both".
        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(dates.get(1));
                dialog.dismiss();
            }
        });


        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                newgame_types = "both";
                play_date.setText(dates.get(2));
                dialog.dismiss();
            }
        });

        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(dates.get(3));
                dialog.dismiss();
            }
        });

    }

    /**
     * Returns today shifted by days, in the given pattern. Example: ("dd-MM-yyyy", -1) gives
     * yesterday's date.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Every second, compares the device time with the market's cut-off and shows the closing
     * dialog once it has passed. For game type "both" the cut-off is the open time; for any other
     * type it is the close time.
     */
    private void checkMarketStatus(String openDateTime, String closeDateTime,String game_types) {

        // The intent's open and close strings must match this pattern to parse.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread(){
            @Override
            public void run() {
                try {
                    // An interrupt either breaks this check or wakes the sleep, and either way the
                    // loop ends.
                    while (!thread.isInterrupted()){
                        Thread.sleep(1000);
                        // The check and any dialog are posted to the UI thread, because views must
                        // be touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting now and parsing it back with the same pattern drops
                                // the milliseconds, so all three dates have the same precision.
                                String curentTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(curentTime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Example: with open time 10:00:00, a "both" bet becomes invalid
                                // from 10:00:01.
                                if (game_types.equals("both")){
                                    if (curDate.getTime() > openDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }
                                else {
                                    if (curDate.getTime() > closeDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }
                            }
                        });
                    }
                }catch (InterruptedException e){
                    // Stopped on purpose once the market closes or the screen is destroyed
                }catch (Exception e){
                    Toast.makeText(JodiFamilyActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };

        thread.start();
    }

    /**
     * Stops the watcher and shows a warning whose only button leaves this screen.
     */
    private void showCloseMarketDiloagbox() {
        // Interrupts first, so the loop does not go on posting more checks.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mydialog = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = mydialog.findViewById(R.id.ok_btn);
        builder.setView(mydialog);
        AlertDialog dialog = builder.create();
        // Tapping outside does not dismiss it, which keeps the user off a closed market.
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
     * Reserves points if the wallet covers them, moving the amount from wallet_amount to
     * dumyWalletAmount. Example: wallet 100, points 80 gives wallet 20, reserve 80, true. It
     * returns false and changes nothing when the wallet is short.
     */
    private boolean checkBalance(String points) {

        if(wallet_amount >= Integer.parseInt(points)) {
            wallet_amount = wallet_amount - Integer.parseInt(points);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(points);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the gap between the reserve and the given total back into the wallet, leaving
     * dumyWalletAmount equal to the total. Example: reserve 80, total 70 gives a gap of 10, so the
     * wallet rises by 10 and the reserve becomes 70. A total above the reserve gives a negative
     * gap and reduces the wallet.
     */
    private void UpdateDummyWallet(int total_play_amount) {

        if(dumyWalletAmount != total_play_amount) {
            int updateAmount = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + updateAmount;
            dumyWalletAmount = dumyWalletAmount - updateAmount;
        }
    }

    /**
     * Binds the layout's views; onCreate calls it before any listener or text is set.
     */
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

    /**
     * Refreshes the balance each time the screen becomes visible. uid is already set by onCreate.
     */
    @Override
    protected void onStart() {
        getWalletAmount(uid);
        super.onStart();
    }

    /**
     * Stops the watcher so it does not post checks to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }


    /**
     * Loads the user's balance for this app and shows it. A missing body or a failed call leaves
     * the old value in place.
     */
    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                if (response.body() != null) {
                    // Overwrites the local spendable amount with the server value; the reply must
                    // be numeric text.
                    wallet_amount = Integer.parseInt(response.body().getResponse());

                    wallet_amount_tv.setText(wallet_amount+"/-");
                }

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Fills jodf so index d holds (d + 5) mod 10. Example: 0→5, 3→8, 7→2. It is cleared first, so
     * repeat calls always leave exactly ten entries.
     */
    private void addInJodi() {
        jodf.clear();
        for (int i = 0; i < 10; i++) {
            if(i >= 5) {
                jodf.add(String.valueOf(i-5));
            } else {
                jodf.add(String.valueOf(i+5));
            }
        }
    }

    /**
     * Only the list and total are reset. dumyWalletAmount is left for UpdateDummyWallet to
     * reconcile.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    /**
     * Called back by the cart adapter when a row is removed. The refresh lowers the total and
     * returns that row's points to the wallet. Example: total 80 becomes 70, so 10 goes back to
     * the wallet.
     */
    @Override
    public void DeleteCart(int pos) {
        cartModelList.remove(pos);
        UpdateCartData();
    }


}
