/*
 * Runs a jackpot jodi bidding screen where the user adds digit-and-point entries to an in-memory
 * cart and then submits the whole cart in one server call. The balance fetched from the server is
 * held locally and reduced as entries are added. dumyWalletAmount tracks how much is reserved, so
 * removed or rejected entries hand their points back. A background thread compares the clock with
 * the close time from the launching intent every second. Once that time has passed, it stops
 * itself and shows a dialog that leaves the screen; onDestroy also interrupts it.
 */
package com.bellevan.matkagamesapp.Activitys.Jackpot;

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
import com.bellevan.matkagamesapp.Adapter.Jackpot.JackpotCartAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotCartModel;
import com.bellevan.matkagamesapp.Model.ResultResponse;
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

public class JackpotPlayActivity extends BaseActivity implements MarketCartListener {

    RecyclerView recyclerView;
    List<JackpotCartModel> cartModelList;
    JackpotCartAdapter cartAdapter;
    EditText single_digit, point;
    MaterialButton add_btn, submit_btn;
    TextView title, wallet_amount_tv;
    LinearLayout title_bar;
    RelativeLayout go_back, wallets, title_section;
    User user;
    int uid;
    DialogBox dialogBox;
    /**
     * Balance still free for new entries. It stays 0 until getWalletAmount's response arrives, so
     * checkBalance rejects any positive points before then.
     */
    int wallet_amount = 0;
    String jt_id, closeDateTime;
    Date curDate = new Date();
    Date closeDateTimes = new Date();
    Thread threads;
    /**
     * Points currently reserved out of wallet_amount; UpdateDummyWallet brings it back to equal
     * total_play_amount.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points in cartModelList, recomputed by UpdateCartData.
     */
    int total_play_amount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_play);

        recyclerView = findViewById(R.id.cart_recycler_view);
        dialogBox = new DialogBox(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Inits();
        cartModelList = new ArrayList<>();
        user = SharedPrefrense.getmInstance(JackpotPlayActivity.this).getUser();
        uid = user.getUr_id();
        jt_id = getIntent().getStringExtra("jt_id");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        title.setText("Jackpot Jodi (" + getIntent().getStringExtra("show_time").toUpperCase() + ")");
        title.setSelected(true);

        go_back.setOnClickListener(view -> {
            onBackPressed();
            finish();
        });
        cleareListAndAmount();
        // Starts the per-second close check; closeDateTime must use the dd-MM-yyyy HH:mm:ss
        // pattern.
        checkMarketStatus(closeDateTime);
        getWalletAmount(uid);

        add_btn.setOnClickListener(view -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date = new Date();
            String date_string = simpleDateFormat.format(date);
            String single_digit_string = single_digit.getText().toString();
            String point_string = point.getText().toString();

            if (single_digit_string.equals("")) {
                single_digit.setError("Jodi Digits Required !");
                single_digit.requestFocus();
                single_digit.setFocusable(true);

            } else if (point_string.equals("")) {
                point.setError("Point Required !");
                point.requestFocus();
                point.setFocusable(true);

            } else {
                // checkBalance has already moved the points into the reservation, so each later
                // rejection calls UpdateDummyWallet(total_play_amount) to return them. Example:
                // wallet 100, cart 30, points "5" leaves wallet 95 and reserve 35; the minimum
                // check fails and the reconcile restores 100 and 30.
                if (checkBalance(point_string)) {
                    if (isInternetConnction()) {
                        if (Integer.parseInt(point_string) >= 10) {

                            // A jodi needs at least two characters; a single digit is rejected.
                            if (single_digit_string.length()>1) {
                                InsertDataTmpData(date_string,single_digit_string,point_string,uid);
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
                    // checkBalance changed nothing on failure, so no reconcile is needed here.
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");

                }

            }

        });

        submit_btn.setOnClickListener(view -> {
            // Every entry holds at least 10 points, so a zero total means the cart is empty.
            if (total_play_amount != 0) {
                if (isInternetConnction()) {
                    PlayGames(uid);
                } else {
                    showNoNetworkConnection();
                }
            } else {
                dialogBox.ShowDialogBox("Please Play Games !","error");
            }

        });


    }

    private void checkMarketStatus(String closeDateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        threads = new Thread() {
            @Override
            public void run() {
                try {
                    // Each tick sleeps a second, then posts the comparison to the UI thread, where
                    // the dates are read and the dialog is shown.
                    while (!isInterrupted()) {
                        sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",
                                        Locale.getDefault());

                                // The current time is formatted and parsed back so both dates
                                // compare at whole-second precision.
                                String getcurrentDateTime = dateFormat.format(new Date());
                                try {
                                    curDate = formatter.parse(getcurrentDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Market Close Condition
                                if (curDate.getTime() > closeDateTimes.getTime()) {
                                    // Stops further ticks; runnables already posted to the UI
                                    // thread can still run.
                                    threads.interrupt();
                                    showCloseMarketDiloagbox();

                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // stopped once the market-closed dialog is shown, or the screen is destroyed
                } catch (Exception e) {
                    // Toasts must be shown from the UI thread
                    runOnUiThread(() -> Toast.makeText(JackpotPlayActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show());
                }
            }
        };
        threads.start();
    }

    private void showCloseMarketDiloagbox() {
        threads.interrupt();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton okBtn = view.findViewById(R.id.ok_btn);
        TextView message = view.findViewById(R.id.waring_message);
        message.setText("Jackpot Time is Closed !");
        alertDialog.setView(view);

        final AlertDialog dialog = alertDialog.create();
        // Touches outside the dialog do not dismiss it; its OK button goes back and finishes the
        // activity.
        dialog.setCanceledOnTouchOutside(false);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        dialog.show();
    }


    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        // The whole cart goes in one request; uid is only used afterwards to refresh the balance.
        NetworkClient.getmInstance().getApi().playFinalJackpotGamePlay(cartModelList
        ).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Only a body whose response equals "success" counts. Anything else, including a
                // null body, shows an error and leaves the cart intact for a retry.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                        cartModelList.clear();
                        // This call is asynchronous. UpdateCartData below, run on the emptied
                        // list, returns the reservation to wallet_amount, and the server balance
                        // replaces that value when the response arrives.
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

    private void InsertDataTmpData(String date_string, String single_digit_string, String point_string,int uid) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String time_string = simpleDateFormat1.format(new Date());
        // Each entry is stamped with the date from the add handler and the current time, and is
        // typed "JODI".
        cartModelList.add(new JackpotCartModel(
               jt_id,"1",single_digit_string,"JODI",point_string,
                date_string, time_string,
                uid + "", Variables.app_id));

        UpdateCartData();
    }

    private void UpdateCartData() {
        // The adapter is rebuilt on every change and given this activity as the MarketCartListener
        // that receives deletions.
        cartAdapter = new JackpotCartAdapter(this, cartModelList, this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            // Points are parsed back from each entry's stored string.
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID" + " (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }

        // Re-aligns the reservation with the new total, refunding deleted entries or settling the
        // entry just added.
        UpdateDummyWallet(total_play_amount);
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();


    }

    /**
     * Reserves the points when the wallet covers them and returns true. Example: wallet 50, points
     * "20" gives wallet 30, reserve +20. Otherwise it returns false and changes nothing.
     */
    private boolean checkBalance(String point_string) {

        if (wallet_amount >= Integer.parseInt(point_string)) {
            wallet_amount -= Integer.parseInt(point_string);
            dumyWalletAmount += Integer.parseInt(point_string);
            return true;
        }

        return false;
    }


    /**
     * Moves the difference between the reservation and the cart total back into wallet_amount.
     * Example: reserve 50, total 30 after deleting a 20-point entry gives remove_amount 20, so the
     * wallet gains 20 and the reserve drops to 30. A total above the reserve makes remove_amount
     * negative and takes from the wallet.
     */
    private void UpdateDummyWallet(int total_cart_amount) {
        if (dumyWalletAmount != total_cart_amount) {
            int remove_amount = (dumyWalletAmount - total_cart_amount);
            wallet_amount += remove_amount;
            dumyWalletAmount -= remove_amount;
        }
    }

    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // The response string is parsed as the integer balance. This runs only right
                    // after the cart has been cleared, so no reservation is overwritten. A failed
                    // call keeps the previous value.
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    wallet_amount_tv.setText(wallet_amount + "/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }


    private void Inits() {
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
     * Leaves wallet_amount, the reservation, the adapter and the submit label untouched;
     * UpdateCartData handles those.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCarts(int pos) {
        // Removing an entry and recomputing returns its points to wallet_amount through
        // UpdateDummyWallet.
        cartModelList.remove(pos);
        UpdateCartData();
    }

    @Override
    protected void onDestroy() {
        // Stops the close-check thread so it does not keep posting work after the screen is gone.
        threads.interrupt();
        super.onDestroy();
    }
}
