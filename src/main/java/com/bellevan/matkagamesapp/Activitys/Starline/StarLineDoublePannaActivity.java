/*
 * Lets a user build a cart of star-line double panna bids and submit the whole cart in one
 * request. It generates the allowed three-digit numbers locally and checks each bid against them,
 * against a 10-point minimum and against the wallet balance. Two counters move together:
 * wallet_amount, the balance left after provisional deductions, and dumyWalletAmount, the total
 * deducted so far, which UpdateDummyWallet pulls back to the cart total whenever a bid is rejected
 * or removed. A background thread polls every second and, once the market's close time has passed,
 * shows a dialog whose button leaves the screen.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineDoublePannaActivity extends BaseActivity implements MarketCartListener {

    TextView wallet_amount_tv,title;

    DialogBox dialogBox;

    /**
     * Balance still available for new bids. It stays 0 until getWalletAmount's response arrives,
     * so any add before then is refused as insufficient.
     */
    int wallet_amount = 0;

    AutoCompleteTextView single_digit;

    EditText point;

    MaterialButton add_btn;
    MaterialButton submit_btn;
    RecyclerView recyclerView;
    StarLineCartAdapter cartAdapter;
    User user;
    List<StarLineCartModel> cartModelList;

    /**
     * curDate and closeDateTimes hold the last parsed current time and close time; both start at
     * construction time and keep their previous values when a parse fails.
     */
    Date curDate=new Date();
    Date closeDateTimes=new Date();
    String closeDateTime;
    /**
     * Background poller started in checkMarketStatus and interrupted by showCloseMarketDiloagbox
     * or onDestroy.
     */
    Thread thread;
    RelativeLayout go_back;

    /**
     * Sum of points provisionally taken from wallet_amount by checkBalance; UpdateDummyWallet sets
     * it back equal to total_play_amount after each add attempt.
     */
    int dumyWalletAmount = 0;

    /**
     * total_play_amount is the sum of the point values of all cart entries, recomputed by
     * UpdateCartData.
     */
    int uid,total_play_amount=0;

    boolean on_off = true;

    RelativeLayout title_section,wallets;

    String st_mrk_id;

    String market_names;

    String st_id;

    LinearLayout title_bar;

    /**
     * numbersModelList backs the validity check in isDigitExist, while numbers holds the same
     * values as Integers for the autocomplete dropdown; getDoublePannaNumbers fills both.
     */
    List<NumbersModel> numbersModelList=new ArrayList<>();

    List<Object> numbers=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_double_panna);

        recyclerView=findViewById(R.id.cart_recycler_view);
        dialogBox=new DialogBox(StarLineDoublePannaActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Inits();

        cartModelList=new ArrayList<>();

        // The market_name and gameName extras are dereferenced with toUpperCase below, so both
        // must be present in the launching intent.
        user= SharedPrefrense.getmInstance(this).getUser();
        uid=user.getUr_id();

        st_mrk_id=getIntent().getStringExtra("st_mrk_id");

        st_id=getIntent().getStringExtra("st_id");
        // closeDateTime is expected in dd-MM-yyyy HH:mm:ss form, the pattern checkMarketStatus
        // parses it with.
        closeDateTime=getIntent().getStringExtra("closeDateTime");
        market_names=getIntent().getStringExtra("market_name");

        title.setText(market_names.toUpperCase()+
                " ("+
                getIntent().getStringExtra("gameName").toUpperCase() +")");
        title.setSelected(true);

        go_back.setOnClickListener(view -> {

            onBackPressed();
            finish();

        });

        cleareListAndAmount();

        getWalletAmount(uid);
        checkMarketStatus(closeDateTime);

        // The numbers list must be filled before the ArrayAdapter below wraps it, so the dropdown
        // offers the generated values.
        getDoublePannaNumbers();

        ArrayAdapter<Object> adapter =
                new ArrayAdapter<Object>(StarLineDoublePannaActivity.this, android.R.layout.simple_list_item_1, numbers );
        single_digit.setAdapter(adapter);

        add_btn.setOnClickListener(view -> {
            String game_date="";

            // The game date is today's device date in dd-MM-yyyy form; InsertDataTmpData adds the
            // time separately.
            SimpleDateFormat sdf= new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            game_date=sdf.format(new Date());

            String singlePanna=single_digit.getText().toString();
            String pointDigit=point.getText().toString();

            // Checks run in order: empty panna, empty point, balance, network, 10-point minimum,
            // then membership; only the first one that fails is reported.
            if (singlePanna.equals("")) {
                single_digit.setError("Double Panna Required ! !");
                single_digit.requestFocus();
                single_digit.setFocusable(true);
            } else if (pointDigit.equals("")) {
                point.setError("Point Required !");
                point.requestFocus();
                point.setFocusable(true);
            } else {

                // checkBalance already deducts the points when it returns true, so every later
                // rejection calls UpdateDummyWallet to give them back; the insufficient branch
                // needs no rollback because nothing was deducted.
                boolean allowPlay = checkBalance(pointDigit);

                if (allowPlay) {

                    if (isInternetConnction()) {

                        // Example: a point of "5" against a balance of 500 passes checkBalance
                        // (wallet 495, deducted 5), fails here, and UpdateDummyWallet with an
                        // empty cart gives the 5 back, leaving the wallet at 500.
                        if (Integer.parseInt(pointDigit)>=10) {

                            // The typed text must equal a generated number exactly, so "112" is
                            // accepted and "211" is not.
                            if (isDigitExist(singlePanna)){

                                // On success the cart total grows by the same points already
                                // deducted, so the UpdateDummyWallet call inside UpdateCartData
                                // finds nothing to adjust.
                                InsertDataTmpData(game_date, singlePanna,pointDigit,uid,st_mrk_id,st_id,getIntent().getStringExtra("gameName"));

                            }else {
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

                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");


                }

            }

        });

        submit_btn.setOnClickListener(view -> {

            // Each accepted bid is at least 10 points, so a nonzero total means the cart holds at
            // least one bid.
            if (total_play_amount!=0) {

                if (isInternetConnction()) {

                    PlayGames(uid);

                } else {
                    showNoNetworkConnection();
                }

            }else {
                dialogBox.ShowDialogBox("Please Play Games !","error");
            }

        });



    }

    /**
     * Sends the whole cart in one request behind the loader; the uid parameter only feeds the
     * wallet refresh after success.
     */
    private void PlayGames(int uid) {

        dialogBox.ShowLoader(false, false);

        NetworkClient.getmInstance()
                .getApi()
                .playFinalStarLineGamePlay(cartModelList)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                        // Only a body whose response text is exactly "success" counts. Anything
                        // else, a null body included, keeps the cart so the user can submit again.
                        if(response.body()!=null && response.body().getResponse().equals("success")) {

                            // Clearing before UpdateCartData drops the total to 0, so
                            // UpdateDummyWallet hands every provisional deduction back to
                            // wallet_amount. The getWalletAmount call started just before later
                            // replaces that local figure with the server balance.
                            cartModelList.clear();

                            getWalletAmount(uid);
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
                        // The cart is left as it was, so the same bids can be resubmitted.
                        dialogBox.CloseLoader();

                        Log.d("Error:",t.getMessage());

                        dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");

                    }
                });

    }

    /**
     * Linear scan comparing each model's getNum() with the typed text as plain strings, with no
     * trimming.
     */
    private boolean isDigitExist(String singlePanna) {

        for (int i=0;i<numbersModelList.size();i++){

            if (numbersModelList.get(i).getNum().equals(singlePanna)){
                return true;
            }

        }


        return false;
    }

    /**
     * Tests every number from 100 to 999 and keeps only those with at least one equal neighbouring
     * digit pair. Numbers whose digits rise somewhere are kept, such as 112 and 122. Among
     * non-increasing ones, only those ending in two zeros (100, 200) or with equal first two
     * digits and a trailing zero (110, 220) are kept, so 111, 211 and 221 are dropped.
     */
    private void getDoublePannaNumbers() {

        numbersModelList.clear();

        // Starting at 100 means every value has exactly three characters, so charAt 0, 1 and 2 are
        // the hundreds, tens and units digits.
        for (int i=100;i<1000;i++){

            String number="";

            number=""+i;

            String firtDigit=String.valueOf(number.charAt(0));
            String secondDigit=String.valueOf(number.charAt(1));
            String thirdDigit=String.valueOf(number.charAt(2));

            // Numbers with no equal neighbouring pair, such as 101 or 123, are skipped entirely.
            if (firtDigit.equals(secondDigit) || secondDigit.equals(thirdDigit)){

                if (Integer.parseInt(firtDigit)>=Integer.parseInt(secondDigit) && Integer.parseInt(secondDigit)>=Integer.parseInt(thirdDigit)){



                    // 100 through 900 land here.
                    if (secondDigit.equals("0") && thirdDigit.equals("0")){

                        NumbersModel numbersModel=new NumbersModel(String.valueOf(i),
                                String.valueOf(i),
                                "s");

                        numbersModelList.add(numbersModel);
                        numbers.add(i);

                    }else {

                        if (firtDigit.equals(secondDigit) && thirdDigit.equals("0")){

                            NumbersModel numbersModel=new NumbersModel(String.valueOf(i),
                                    String.valueOf(i),
                                    "s");

                            numbersModelList.add(numbersModel);
                            numbers.add(i);

                        }

                    }

                }else {

                    // Reached when an equal pair exists but the digits rise, e.g. 112 (1,1,2) or
                    // 599 (5,9,9).
                    NumbersModel numbersModel=new NumbersModel(String.valueOf(i),
                            String.valueOf(i),
                            "s");

                    numbersModelList.add(numbersModel);
                    numbers.add(i);


                }

            }

        }

        Log.d("Num",numbers.size()+"");

    }


    private void Inits() {

        single_digit=findViewById(R.id.single_panna);

        point=findViewById(R.id.point);

        add_btn=findViewById(R.id.btn_add);
        submit_btn=findViewById(R.id.btn_submit);

        wallet_amount_tv=findViewById(R.id.wallet_amount);
        title=findViewById(R.id.title);
        go_back=findViewById(R.id.go_back);

        title_section=findViewById(R.id.title_section);
        wallets=findViewById(R.id.wallets);

        title_bar=findViewById(R.id.title_bar);

    }

    /**
     * Polls once a second: the sleep runs on the background thread and the time comparison is
     * posted to the UI thread, where the dialog can be shown.
     */
    private void checkMarketStatus(String closeDateTime) {

        // The current time is formatted and then re-parsed with this formatter, so it carries
        // whole seconds just like the close time.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Either the isInterrupted check or the InterruptedException thrown from sleep
                    // ends the loop, whichever the interrupt hits first.
                    while (!thread.isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                String current_dates = sdf.format(new Date());

                                try {
                                    curDate = formatter.parse(current_dates);
                                    // If closeDateTime fails to parse, closeDateTimes keeps its
                                    // construction-time value, which the current time already
                                    // exceeds, so the close dialog appears on the first tick.
                                    closeDateTimes = formatter.parse(closeDateTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // The comparison is strictly greater, so the market still counts
                                // as open during the exact closing second.
                                if (curDate.getTime() > closeDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }


                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                } catch (Exception e) {


                    // Toasts must be shown from the UI thread
                    runOnUiThread(() -> Toast.makeText(StarLineDoublePannaActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show());

                }
            }
        };

        thread.start();


    }

    private void showCloseMarketDiloagbox() {
        // Interrupting first stops the poller, so the dialog is shown once rather than every
        // second.
        thread.interrupt();

        AlertDialog.Builder alert = new AlertDialog.Builder(StarLineDoublePannaActivity.this);
        View view1 = getLayoutInflater().inflate(R.layout.warning_market_close, null);

        MaterialButton close_btn = view1.findViewById(R.id.ok_btn);

        alert.setView(view1);

        final AlertDialog alertDialog = alert.create();
        // Touches outside the dialog do not dismiss it; the OK button closes the whole activity.
        alertDialog.setCanceledOnTouchOutside(false);

        close_btn.setOnClickListener(view -> {

            onBackPressed();
            finish();

        });

        alertDialog.show();

    }


    /**
     * Example: a wallet of 500 and a point of "50" returns true and leaves the wallet at 450 with
     * 50 more deducted; a point of "600" returns false and changes nothing.
     */
    private boolean checkBalance(String pointDigit) {

        if (wallet_amount >= Integer.parseInt(pointDigit)) {

            wallet_amount = (wallet_amount - Integer.parseInt(pointDigit));
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(pointDigit);

            return true;

        } else {

            return false;
        }

    }

    /**
     * Moves the gap between what was deducted and what the cart holds back into wallet_amount and
     * sets dumyWalletAmount to the cart total. Example: deducted 80 with a cart of 50 gives a diff
     * of 30, so the wallet rises by 30 and the deducted total becomes 50.
     */
    private void UpdateDummyWallet(int total_play_amount) {

        if (dumyWalletAmount != total_play_amount) {

            int diff = (dumyWalletAmount - total_play_amount);

            wallet_amount = (wallet_amount + diff);

            dumyWalletAmount = dumyWalletAmount - diff;

        }

    }

    /**
     * Adds one bid stamped with the device's current HH:mm:ss time and the date passed in from the
     * add handler, then refreshes the cart view and totals.
     */
    private void InsertDataTmpData(String game_date, String singlePanna, String pointDigit, int uid,
                                   String st_mrk_id, String st_id, String gameName) {

        String gameTime="";

        SimpleDateFormat sdf1= new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        gameTime=sdf1.format(new Date());

        StarLineCartModel cartModel=new StarLineCartModel(st_mrk_id,
                st_id,
                "3",
                singlePanna,
                gameName,
                pointDigit,
                game_date,
                gameTime,
                uid+"",
                Variables.app_id);

        cartModelList.add(cartModel);

        UpdateCartData();

    }

    private void getWalletAmount(int uid) {

        NetworkClient.getmInstance()
                .getApi()
                .getWalletAmount(uid,Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        if (response.body() != null) {
                            // The wallet label is written only here, so the provisional deductions
                            // made by checkBalance change wallet_amount but not the displayed
                            // figure.
                            wallet_amount=Integer.parseInt(response.body().getResponse());
                            wallet_amount_tv.setText(wallet_amount+"/-");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {

                    }
                });


    }

    /**
     * Rebuilds the adapter with this activity as its MarketCartListener, recomputes the total from
     * every entry's point, relabels the submit button, reconciles the deductions and clears the
     * inputs. Callers change cartModelList first; this method is what keeps total_play_amount and
     * dumyWalletAmount in line with it.
     */
    private void UpdateCartData() {
        cartAdapter=new StarLineCartAdapter(this,cartModelList,String.valueOf(uid),"doublePanna",this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount=0;

        for (int i=0;i<cartModelList.size();i++){

            total_play_amount=total_play_amount+ Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if (total_play_amount!=0) {
            // For example, entries of 50 and 30 give the label "SUBMIT BID (80)".
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        }else {
            submit_btn.setText("SUBMIT BID");
        }

        UpdateDummyWallet(total_play_amount);

        single_digit.setText("");
        point.setText("");

        single_digit.setFocusable(true);
        single_digit.requestFocus();



    }

    /**
     * Empties the cart and zeroes the total without touching the wallet counters or the adapter.
     */
    private void cleareListAndAmount() {

        cartModelList.clear();
        total_play_amount=0;

    }

    @Override
    public void DeleteCarts(int pos) {

        // Removal lowers the total in UpdateCartData, and UpdateDummyWallet then returns those
        // points: removing a 30-point entry from an 80-point cart with 80 deducted gives the 30
        // back to wallet_amount.
        cartModelList.remove(pos);
        UpdateCartData();

    }

    @Override
    protected void onDestroy() {
        // Stops the poller so no further checks are posted after destruction; thread is assigned
        // in onCreate, so this relies on onCreate having run.
        thread.interrupt();
        super.onDestroy();
    }
}
