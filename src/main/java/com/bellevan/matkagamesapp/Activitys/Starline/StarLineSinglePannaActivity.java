/*
 * Lets a user collect Starline single panna bids (three-digit numbers with points) in a local cart
 * and submit them together in one network call. onCreate reads the market details from the intent,
 * fetches the wallet balance, starts a once-a-second check against the market close time, and
 * builds the list of valid numbers for the autocomplete field. Each add first reserves points from
 * the local wallet via checkBalance; any rejected add hands them back through UpdateDummyWallet.
 * UpdateCartData recomputes the cart total after every change and keeps wallet_amount,
 * dumyWalletAmount and total_play_amount in step.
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

public class StarLineSinglePannaActivity extends BaseActivity implements MarketCartListener {

    RecyclerView recyclerView;
    StarLineCartAdapter cartAdapter;
    AutoCompleteTextView single_digit;
    EditText point;
    MaterialButton add_btn, submit_btn;
    TextView title,wallet_amount_tv;
    RelativeLayout go_back;
    RelativeLayout title_section,wallets;
    LinearLayout title_bar;
    DialogBox dialogBox;
    User user;
    /**
     * wallet_amount is the server balance minus the points currently reserved for the cart, so
     * later checkBalance calls see only what is left.
     */
    int uid, wallet_amount = 0;
    String st_mrk_id, st_id, closeDateTime;
    Date curDate = new Date(), closeDateTimes = new Date();
    Thread thread;
    /**
     * dumyWalletAmount counts points reserved from the wallet, while total_play_amount is the sum
     * of points actually in the cart. They differ only briefly after a reserve that is then
     * rejected.
     */
    int dumyWalletAmount = 0, total_play_amount = 0;
    String market_names;
    List<StarLineCartModel> cartModelList;
    /**
     * Both lists hold the same valid numbers. numbersModelList holds string models used by
     * isDigitExist, and numbers holds Integers that feed the autocomplete dropdown.
     */
    List<NumbersModel> numbersModelList=new ArrayList<>();
    List<Object> numbers=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_single_panna);

        recyclerView = findViewById(R.id.cart_recycler_view);
        dialogBox = new DialogBox(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Inits();
        cartModelList = new ArrayList<>();
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();

        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        st_id = getIntent().getStringExtra("st_id");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        market_names = getIntent().getStringExtra("market_name");

        // Both the "market_name" and "gameName" extras must be present, because each is
        // upper-cased without a null check.
        title.setText(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        title.setSelected(true);


        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        // Starts from an empty cart with a zero total before the wallet fetch fills wallet_amount
        // asynchronously.
        cleareListAndAmount();
        getWalletAmount(uid);
        checkMarketStatus(closeDateTime);

        // Fills the numbers list before the ArrayAdapter wraps it, so the dropdown can offer them
        // from the start.
        getSinglePannaNumbers();
        ArrayAdapter<Object> namesAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, numbers);
        single_digit.setAdapter(namesAdapter);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String currentDate = sdf.format(new Date());
                String digit = single_digit.getText().toString();
                String point_amt = point.getText().toString();

                if (digit.equals("")) {
                    single_digit.setError("Single Panna Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (point_amt.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(point_amt)) {
                    if (isInternetConnction()) {
                        // Bids under 10 points are rejected. A non-numeric entry would already
                        // have failed inside checkBalance's parseInt.
                        if (Integer.parseInt(point_amt) >= 10) {
                            if(isDigitExist(digit)) {
                                String gameNames = getIntent().getStringExtra("gameName");
                                InsertDataTmpData(currentDate, digit, point_amt, uid, st_mrk_id, st_id, gameNames);
                            }
                            else {
                                UpdateDummyWallet(total_play_amount);
                                single_digit.setError("Invalid Single Panna !");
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
                    // No restore is needed here, because checkBalance deducts nothing when the
                    // balance is too low.
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                }


            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting is allowed only when the cart total is nonzero, which means the cart
                // has at least one bid.
                if (total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("please Play Games !", "error");
                }
            }
        });

    }

    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        // Sends the whole cart list as one request. The server's "success" string alone decides
        // whether the cart is cleared.
        Call<ResultResponse> playFinalStarLineGamePlay = NetworkClient.getmInstance().getApi().playFinalStarLineGamePlay(cartModelList);
        playFinalStarLineGamePlay.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    // Refreshes the balance from the server asynchronously. Meanwhile
                    // UpdateCartData sees a zero total, so it returns the reserved points to
                    // wallet_amount until the fetch overwrites it.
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

    /**
     * Linear search by exact string match, so input like "0123" or " 123" is not found even though
     * it names a listed number.
     */
    private boolean isDigitExist(String digit) {

        boolean flag=false;
        for(int i=0;i<numbersModelList.size();i++){
            if(numbersModelList.get(i).getNum().equals(digit)){
                flag=true;
                break;
            }
        }
        return flag;
    }

    /**
     * Accepts a number from 100 to 999 when its digits strictly increase, as in 123 or 389. It
     * also accepts a number when its first digit is below its second and its last digit is 0, as
     * in 120 or 890. Numbers like 112 or 321 are skipped.
     */
    private void getSinglePannaNumbers() {
        numbersModelList.clear();
        for(int i=100;i<1000;i++){
            String number=""+i;

            String Fdigit=String.valueOf(number.charAt(0));
            String Sdigit=String.valueOf(number.charAt(1));
            String Tdigit=String.valueOf(number.charAt(2));

            if(Integer.parseInt(Fdigit) < Integer.parseInt(Sdigit) && Integer.parseInt(Sdigit) < Integer.parseInt(Tdigit)){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                numbers.add(i);
            }
            else if(Integer.parseInt(Fdigit) < Integer.parseInt(Sdigit)){
                if(Tdigit.equals("0")){
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                    numbers.add(i);
                }
            }
        }

        Log.d("Num", ""+numbers.size());
    }


    private void Inits() {
        single_digit = findViewById(R.id.single_panna);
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
     * Polls once a second on a background thread and does the comparison on the UI thread. The
     * close time must use the "dd-MM-yyyy HH:mm:ss" form. If parsing fails, the previous curDate
     * and closeDateTimes are kept.
     */
    private void checkMarketStatus(String closeDateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // An interrupt from showCloseMarketDiloagbox or onDestroy breaks the sleep
                        // with InterruptedException, which ends the loop.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                String currentDateandTime = sdf.format(new Date());
                                try {
                                    curDate = simpleDateFormat.parse(currentDateandTime);
                                    closeDateTimes = simpleDateFormat.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Strictly later than the close instant, so an exact match to the
                                // second still counts as open.
                                if (curDate.getTime() > closeDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();

                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                } catch (Exception e) {
                    runOnUiThread(() -> Toast.makeText(StarLineSinglePannaActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show());
                }
            }
        };
        thread.start();
    }


    private void showCloseMarketDiloagbox() {
        // Stops the polling first so later ticks do not keep re-checking and opening more close
        // dialogs.
        thread.interrupt();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);
        alertDialog.setView(view);
        AlertDialog alertDialog1 = alertDialog.create();
        // Only the OK button leaves the screen, because outside touches cannot dismiss the dialog.
        alertDialog1.setCanceledOnTouchOutside(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        alertDialog1.show();
    }


    /**
     * On success it moves the points from wallet_amount into dumyWalletAmount. For example, a
     * wallet of 500 and an amount of 100 leaves a wallet of 400 and adds 100 to the reserve. A
     * non-numeric amount throws NumberFormatException.
     */
    private boolean checkBalance(String amt) {
        boolean flag = false;
        if (wallet_amount >= Integer.parseInt(amt)) {
            wallet_amount = wallet_amount - Integer.parseInt(amt);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(amt);
            flag = true;
        }
        return flag;
    }

    /**
     * Returns any excess reserve to the wallet so the reserve equals the cart total. For example,
     * after deleting a 20-point bid the reserve is 50 and the total is 30, so temp is 20, the
     * wallet gains 20 and the reserve becomes 30.
     */
    private void UpdateDummyWallet(int total_play_amount) {
        if (dumyWalletAmount != total_play_amount) {
            int temp = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + temp;
            dumyWalletAmount = dumyWalletAmount - temp;
        }
    }

    private void InsertDataTmpData(String currentDate, String digit, String point_amt, int uid, String st_mrk_id, String st_id, String gameName) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String currentTimes = sdf.format(new Date());
        // Stores the entry time as HH:mm:ss next to the dd-MM-yyyy date produced by the add
        // handler.
        cartModelList.add(new StarLineCartModel(st_mrk_id, st_id, "2", digit, gameName, point_amt, currentDate, currentTimes, uid + "", Variables.app_id));
        UpdateCartData();
    }

    private void getWalletAmount(int uid) {
        Call<ResultResponse> walletAmount = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        walletAmount.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // Replaces the local balance outright, which discards any reservation made
                    // before the response arrived. A failed call leaves the balance unchanged.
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
     * Builds a new adapter on every change, sums the cart's points into total_play_amount, and
     * reconciles the reserve. It also clears both inputs so the next bid can be typed.
     */
    private void UpdateCartData() {
        cartAdapter = new StarLineCartAdapter(this, cartModelList, String.valueOf(uid), "singlePanna", this);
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
        UpdateDummyWallet(total_play_amount);
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    /**
     * Called back from the cart adapter. Removing a bid lowers the total, and UpdateCartData then
     * refunds its points to the wallet.
     */
    @Override
    public void DeleteCarts(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }

    @Override
    protected void onDestroy() {
        // Stops the market-close polling thread so it does not keep posting work after the screen
        // is gone.
        thread.interrupt();
        super.onDestroy();
    }
}
