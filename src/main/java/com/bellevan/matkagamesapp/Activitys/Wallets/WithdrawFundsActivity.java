/*
 * Screen where a user asks to withdraw points from their wallet. On create it binds the views and
 * loads the stored user. When online, it starts three asynchronous requests: the minimum
 * withdrawal amount into add_point, the wallet balance into wallet_amounts, and the admin mobile
 * number shown on screen. The withdraw button checks the typed amount against those two fields,
 * shows a loader and posts a debit transaction, and a dialog reports the server's reply. The
 * shared fields change only when a response arrives, so every check uses whatever values have come
 * back so far.
 */
package com.bellevan.matkagamesapp.Activitys.Wallets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Activitys.History.WithdrawRequestHistoryActivity;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.PointModel;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawFundsActivity extends BaseActivity {

    TextView watch_withdraw, view_transaction,wallet_amount, mobile_no, title;
    RelativeLayout go_back;
    MaterialButton btn_withdraw;
    EditText point;
    /**
     * Wallet balance parsed from the server reply. It stays 0 until getWalletAmount succeeds, so
     * before that any positive amount fails the balance check.
     */
    int wallet_amounts=0;
    User user;
    /**
     * Minimum withdrawal amount, kept as the server's text. It is empty until getPointData gets a
     * non-null body.
     */
    String add_point="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_funds);

        Inits();
        // Must be created before any withdraw attempt, because checkTimesForWithdraw and the
        // transaction callbacks show and close the loader through it.
        dialogBox = new DialogBox(this);
        title.setText("Withdraw Funds");
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        // The stored user supplies the id for the wallet lookup and for the debit transaction, so
        // a user must already be saved.
        user = SharedPrefrense.getmInstance(this).getUser();
        // When offline, none of the three requests start, so the balance stays 0 and the minimum
        // stays empty until the screen is opened again.
        if(isInternetConnction()){
            getPointData();
            getWalletAmount(user.getUr_id());
            getAdminMobile(mobile_no);
        }else{showNoNetworkConnection();}

        btn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reply comes back later on its own callback, so the checks below still use
                // the minimum from an earlier response, not from this call.
                getPointData();

                // Fall back to a minimum of 1000 until the server value has arrived
                if(add_point.equals("")){
                    add_point="1000";
                }

                String points = point.getText().toString();
                if (!points.equals("")) {

                    // Example: with add_point "500", entering "400" shows the minimum error, and
                    // entering "600" goes on to the balance check.
                    if (Integer.parseInt(points)>=Integer.parseInt(add_point)) {

                        // An amount equal to the balance is allowed. For example, a balance of 600
                        // and an entry of 600 goes ahead and leaves 0.
                        if(wallet_amounts>=Integer.parseInt(points)) {
                            checkTimesForWithdraw(points);
                        }else{
                            point.setError("Insufficient Balance !");
                        }

                    }else{
                        point.setError("Minimum "+add_point+"/- point Accepted !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }
                } else {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
            }
        });

        view_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawFundsActivity.this, WithdrawRequestHistoryActivity.class));
            }
        });

    }

    private void getPointData() {

        NetworkClient.getmInstance().getApi().getPointManagement(Variables.app_id).enqueue(new Callback<PointModel>() {
            @Override
            public void onResponse(Call<PointModel> call, Response<PointModel> response) {
                PointModel pointModel = response.body();
                if (pointModel != null) {
                    add_point = pointModel.getWithdraw_point();
                }
            }
            @Override
            public void onFailure(Call<PointModel> call, Throwable t) {

            }
        });

    }

    /**
     * Connectivity is checked again at click time, because the onCreate check may be stale. Every
     * callback branch of GotoForWithdraw closes the loader that is opened here.
     */
    private void checkTimesForWithdraw(String point) {
        if(isInternetConnction()){

            dialogBox.ShowLoader(false,false);
            GotoForWithdraw(point);
        }else{

            showNoNetworkConnection();
        }
    }

    private void GotoForWithdraw(String points) {

        // The balance left after this debit, for example 1000 - 600 = 400. It is sent as a string
        // with the transaction.
        int history_point=wallet_amounts-Integer.parseInt(points);

        // The arguments go in this order: user id, amount, "Withdraw", "Debit", an empty string,
        // "Offline", the remaining balance and the app id.
        NetworkClient.getmInstance().getApi().SaveTransactions(String.valueOf(user.getUr_id()),points,"Withdraw","Debit","","Offline",String.valueOf(history_point),Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                        // A missing body becomes "", which falls through to the last branch and
                        // only closes the loader.
                        String str = response.body() != null ? response.body().getResponse() : "";

                        // Both "success" and "exist" open a dialog of type "success" with
                        // different messages. Any other reply closes the loader without a message.
                        if(str.equals("success")){

                            dialogBox.CloseLoader();
                            dialogBox.ShowDialogBox("Congratulation ! Withdraw Request Successful","success");

                        }else if(str.equals("exist")){

                            dialogBox.CloseLoader();
                            dialogBox.ShowDialogBox("Already Requested Please Clear This..","success");

                        }else{
                            dialogBox.CloseLoader();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                        // A network failure only dismisses the loader, and the user sees no
                        // message.
                        dialogBox.CloseLoader();
                    }
                });

    }
    /**
     * Loads the balance into wallet_amounts and shows it. If the call fails, the field keeps its
     * previous value, which is 0 on first load.
     */
    private void getWalletAmount(int id){

        NetworkClient.getmInstance().getApi().getWalletAmount(id,Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // The reply text must be a plain integer, because Integer.parseInt reads it
                    // directly.
                    wallet_amounts = Integer.parseInt(response.body().getResponse());
                    wallet_amount.setText(""+wallet_amounts);
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Shows the admin number with "+91" put in front. If the call fails, the view keeps its layout
     * text.
     */
    private void getAdminMobile(TextView mobile_no){

        NetworkClient.getmInstance().getApi().getAdminInfo(Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                        if (response.body() != null) {
                            mobile_no.setText("+91"+response.body().getResponse());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {

                    }
                });

    }

    /**
     * Looks up every view field. It must run before anything in onCreate touches them, which is
     * why it is called right after setContentView.
     */
    private void Inits() {
        mobile_no = findViewById(R.id.mobile_no);
        wallet_amount = findViewById(R.id.wallet_amount);
        watch_withdraw = findViewById(R.id.watch_withdraw);
        view_transaction = findViewById(R.id.view_transaction);
        point = findViewById(R.id.point);
        btn_withdraw = findViewById(R.id.btn_withdraw);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);
    }

    /**
     * Up navigation does the same as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
