/*
 * Lets a user add points to their wallet, either as an offline deposit request or through a UPI
 * payment app. On creation it starts asynchronous Retrofit loads of the minimum deposit, the
 * wallet balance, an admin phone number and the payee UPI details, which land in fields that the
 * button handlers read later. Both buttons check the entered amount against the minimum. The
 * offline path posts a transaction at once. The online path shows a sheet of four payment apps,
 * starts an EasyUpiPayment, and on a successful status posts an online deposit whose new total is
 * the loaded balance plus the amount.
 */
package com.bellevan.matkagamesapp.Activitys.Wallets;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.PointModel;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.UpiModel;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;
import com.shreyaspatil.easyupipayment.EasyUpiPayment;
import com.shreyaspatil.easyupipayment.exception.AppNotFoundException;
import com.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import com.shreyaspatil.easyupipayment.model.PaymentApp;
import com.shreyaspatil.easyupipayment.model.TransactionDetails;
import com.shreyaspatil.easyupipayment.model.TransactionStatus;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentStatusListener so the UPI library reports outcomes back through
 * onTransactionCancelled and onTransactionCompleted.
 */
public class AddFoundsActivity extends BaseActivity implements PaymentStatusListener {

    /**
     * Amount input; the quick-amount tiles write into it and both buttons read it.
     */
    EditText point;
    MaterialButton btn_add_fund;
    public DialogBox dialogBox;
    User user;
    /**
     * Balance parsed in getWalletAmount; it stays 0 until that response arrives, and both deposit
     * calls add the new amount to it to send the resulting total.
     */
    int wallet_amount;
    RelativeLayout r100,r500,r2000,r5000,r8000,r10000;
    TextView mobile_no,wallet_amounts,online_facility;
    MaterialButton online_payment;
    /**
     * Payee details for the UPI intent, filled by getUpiData; they stay empty until a response
     * arrives.
     */
    String upi_id="";
    String display_name="";
    private EasyUpiPayment easyUpiPayment;
    /**
     * Request code matched in onActivityResult.
     */
    final int UPI_PAYMENT = 0;
    int refId,ordId;
    /**
     * Outcome code set by upiPaymentDataOperation; it holds "00" until that runs.
     */
    String pay_code="00";
    /**
     * Minimum deposit stored by getPointData; both buttons replace an empty value with "100"
     * before comparing.
     */
    String add_point="";
    RelativeLayout go_back;
    /**
     * Amount of the online payment in progress; onTransactionCompleted credits this value, so
     * paymentOnline sets it before the payment starts.
     */
    private String pointss="";
    /**
     * range is the exclusive bound of each random digit (0 to 8) and length the digit count used
     * by generateRandomNumber.
     */
    int range=9;
    int length=8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_founds);

        dialogBox=new DialogBox(this);
        point = findViewById(R.id.point);
        btn_add_fund = findViewById(R.id.btn_add_fund);
        mobile_no=findViewById(R.id.mobile_no);
        wallet_amounts=findViewById(R.id.wallet_amount);
        online_facility=findViewById(R.id.online_facility);

        go_back=findViewById(R.id.go_back);

        r10000=findViewById(R.id.r10000);
        r8000=findViewById(R.id.r8000);
        r5000=findViewById(R.id.r5000);
        r2000=findViewById(R.id.r2000);
        r500=findViewById(R.id.r500);
        r100=findViewById(R.id.r100);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each quick-amount tile puts its fixed amount into both the field and pointss; the user
        // can still edit the field afterwards.
        r10000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                point.setText("10000");
                pointss="10000";
            }
        });

        r8000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                point.setText("8000");
                pointss="8000";
            }
        });

        r5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                point.setText("5000");
                pointss="5000";
            }
        });

        r2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                point.setText("2000");
                pointss="2000";
            }
        });

        r500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                point.setText("500");
                pointss="500";
            }
        });

        r100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                point.setText("100");
                pointss="100";
            }
        });

        online_payment=findViewById(R.id.online_payment);
        dialogBox=new DialogBox(this);
        // The stored user supplies the ur_id sent with the balance and deposit requests.
        user= SharedPrefrense.getmInstance(this).getUser();
        // The four loads start only when a connection is present; otherwise the fields keep their
        // initial values until a button handler calls a loader again.
        if (isInternetConnction()){
            getPointData();
            getWalletAmount(user.getUr_id());
            getAdminMobile(mobile_no);
            getUpiData();
        }else{
            showNoNetworkConnection();
        }

        btn_add_fund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPointData only queues a request, so the check below uses whatever minimum an
                // earlier response stored, or "100" if none has. Example: with add_point "500",
                // entering 300 shows the minimum error and 500 passes.
                getPointData();
                if (add_point.equals("")){
                    add_point="100";
                }
                String amount =point.getText().toString();
                if (!amount.equals("")){
                    if (Integer.parseInt(amount)>= Integer.parseInt(add_point)){
                        if (isInternetConnction()){
                            // The loader is shown before the request, and each outcome in
                            // GotoForDepostPoint closes it.
                            dialogBox.ShowLoader(false,false);
                            GotoForDepostPoint(amount);
                        }else{
                            showNoNetworkConnection();
                        }
                    }else{
                        point.setError("Minimum "+ add_point +"/- point Accepted !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }

                }else{
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
            }
        });

        // Same validation as the offline button, but a valid amount opens the payment-app sheet
        // instead of posting a request.
        online_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPointData();
                if (add_point.equals("")){
                    add_point="100";
                }
                String amount =point.getText().toString();
                if (!amount.equals("")){
                    if (Integer.parseInt(amount)>= Integer.parseInt(add_point)){
                        if (isInternetConnction()){
                            ShowBottomSheet(amount);
                        }else{
                            showNoNetworkConnection();
                        }
                    }else{
                        point.setError("Minimum "+ add_point +"/- point Accepted !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }

                }else{
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
            }
        });

    }

    /**
     * Fetches the minimum deposit for this app id into add_point; a null body or a failure leaves
     * the previous value.
     */
    private void getPointData(){
        NetworkClient.getmInstance().getApi().getPointManagement(Variables.app_id).enqueue(new Callback<PointModel>() {
            @Override
            public void onResponse(Call<PointModel> call, Response<PointModel> response) {
                PointModel pointModel=response.body();
                if (pointModel != null) {
                    add_point=pointModel.getAdd_point();
                }
            }

            @Override
            public void onFailure(Call<PointModel> call, Throwable t) {

            }
        });
    }


    /**
     * Shows a bottom sheet of four payment-app tiles; each dismisses the sheet and passes the same
     * amount with its own app key to paymentOnline. getUpiData runs first so the payee fields can
     * be refreshed by the time a tile is tapped.
     */
    private void ShowBottomSheet(String points) {
        getUpiData();
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_layout);
        RelativeLayout google_pay=bottomSheetDialog.findViewById(R.id.google_pay);
        RelativeLayout phone_pay=bottomSheetDialog.findViewById(R.id.phone_pay);
        RelativeLayout paytm=bottomSheetDialog.findViewById(R.id.paytm);
        RelativeLayout amazon=bottomSheetDialog.findViewById(R.id.amazon_pay);

        bottomSheetDialog.show();

        google_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                paymentOnline(points,"google_pay");
            }
        });

        phone_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                paymentOnline(points,"phone_pe");
            }
        });
        paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                paymentOnline(points,"paytm");
            }
        });
        amazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                paymentOnline(points,"amazon_pay");
            }
        });
    }

    /**
     * Builds and starts the UPI payment with the payee fields as they stand at this moment. Both
     * the transaction id and the reference id are "TR" followed by the current millisecond
     * timestamp, and the amount gets a ".00" suffix, so "500" is sent as "500.00".
     */
    private void paymentOnline(String points,String app_name) {
        getUpiData();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        pointss=points;
        EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(this)
                .setPayeeVpa(upi_id)
                .setPayeeName(display_name)
                .setPayeeMerchantCode("")
                .setTransactionId("TR" + timeStamp)
                .setTransactionRefId("TR" + timeStamp)
                .setDescription("For Test")
                .setAmount(points+".00");
        try {
            // The key picks the target app; a key matching none of the four leaves the builder
            // without a chosen app.
            if (app_name.equals("paytm")){
                builder.with(PaymentApp.PAYTM);
            }else if (app_name.equals("phone_pe")){
                builder.with(PaymentApp.PHONE_PE);
            }else if (app_name.equals("google_pay")){
                builder.with(PaymentApp.GOOGLE_PAY);
            }else if (app_name.equals("amazon_pay")){
                builder.with(PaymentApp.AMAZON_PAY);
            }

            easyUpiPayment = builder.build();
            easyUpiPayment.startPayment();
            // Routes the library's status callbacks to this activity.
            easyUpiPayment.setPaymentStatusListener(this);
        } catch (AppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * For the UPI_PAYMENT request code, passes the intent's "response" extra, or "nothing" when
     * there is no data or the result code is neither RESULT_OK nor 11, as a one-element list to
     * upiPaymentDataOperation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case UPI_PAYMENT:
                if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                    if (data != null) {
                        String trxt = data.getStringExtra("response");
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(trxt);
                        upiPaymentDataOperation(dataList);
                    } else {
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add("nothing");
                        upiPaymentDataOperation(dataList);
                    }
                } else {
                    //when user simply back without payment
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }

                break;
        }
    }

    // The UPI response is a list of "key=value" pairs separated by "&"
    private void upiPaymentDataOperation(ArrayList<String> data) {
        // Without a connection nothing is parsed; pay_code becomes "400" and a toast is shown.
        if (isConnectionAvailable(this)) {
            String str = data.get(0);
            String paymentCancel = "";
            // A null response becomes "discard"; like "nothing", it has no '=', so the loop marks
            // it cancelled.
            if(str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            String[] response = str.split("&");
            // Keys are compared case-insensitively. "Status" stores the lowercased status, while
            // "ApprovalRefNo" or "txnRef" stores the reference. Example:
            // "Status=SUCCESS&txnRef=TR42" gives status "success" and reference "TR42". Any piece
            // without '=' marks the payment cancelled.
            for (int i = 0; i < response.length; i++) {
                String[] equalStr = response[i].split("=");
                if(equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    }
                    else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = equalStr[1];
                    }
                }
                else {
                    paymentCancel = "Payment cancelled by user.";
                }
            }
            // Success is checked before the cancellation mark, and the amount credited is the
            // field's current text, not a value from the response.
            if (status.equals("success")) {
                Toast.makeText(this, "Transaction successful.", Toast.LENGTH_SHORT).show();
                pay_code="200";
                InsertDepositHistory(point.getText().toString());
            }
            else if("Payment cancelled by user.".equals(paymentCancel)) {
                pay_code="300";
                Toast.makeText(this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
            }
            else {
                pay_code="500";
                Toast.makeText(this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            pay_code="400";
            Toast.makeText(this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports connected,
     * connected-or-connecting and available; a null manager gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable();
        }
        return false;
    }




    /**
     * Builds a length-digit number from digits 0 to range-1 and also stores it in ordId. A zero
     * drawn for the first digit sets i to -1, so after the loop increment the first position is
     * drawn again and the result never has a leading zero. With the defaults the number has eight
     * digits of 0 to 8, at most 88888888, which fits in an int. Example: draws 0, 4, 7 drop the 0
     * and start the value with "47".
     */
    public int generateRandomNumber() {
        SecureRandom secureRandom = new SecureRandom ();
        String val = "";
        int number;
        for (int i=0;i<length;i++)
        {
            number = secureRandom.nextInt(range);
            if (number == 0 && i == 0)
            {
                i = -1;
            }
            else
            {
                val += number;
            }
        }
        return ordId=Integer.parseInt(val);
    }

    /**
     * Loads the payee UPI id and display name for this app id; a null body or a failure leaves the
     * previous values.
     */
    private void getUpiData() {
        NetworkClient.getmInstance().getApi().getUpiData(Variables.app_id).enqueue(new Callback<UpiModel>() {
            @Override
            public void onResponse(Call<UpiModel> call, Response<UpiModel> response) {
               UpiModel upiModel=response.body();
               if (upiModel != null) {
                   upi_id=upiModel.getUpi_id();
                   display_name=upiModel.getDisplay_name();
               }
            }

            @Override
            public void onFailure(Call<UpiModel> call, Throwable t) {

            }
        });
    }

    /**
     * Records a successful online payment as a credit. The new total is the loaded balance plus
     * the amount, so a balance of 1500 and points "500" send "2000", along with the local time as
     * HH:mm:ss.
     */
    private void InsertDepositHistory(String points) {
        int total = wallet_amount + Integer.parseInt(points);
       String times = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
       NetworkClient.getmInstance().getApi().SaveTransactionsOnline(String.valueOf(user.getUr_id()),points,"Deposit","Credit","","Online",String.valueOf(total),times,Variables.app_id).enqueue(new Callback<ResultResponse>() {
           @Override
           public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

               ResultResponse resultResponse= response.body();
               // A null body counts as "error"; any other result string leaves the loader and
               // dialogs as they are.
               String result=resultResponse != null ? resultResponse.getResponse() : "error";
               if (result.equals("success")){
                      dialogBox.CloseLoader();
                      dialogBox.ShowDialogBox("Congratulation ! Deposit Successful","success");
               }else if (result.equals("error")){
                       dialogBox.CloseLoader();
                       dialogBox.ShowDialogBox("Error Online Deposit Point ! try after some time.","error");
               }
           }

           @Override
           public void onFailure(Call<ResultResponse> call, Throwable t) {
               dialogBox.CloseLoader();
               dialogBox.ShowDialogBox("Error Online Deposit Point ! try after some time.","error");
           }
       });

    }

    /**
     * Posts an offline deposit request with the same total calculation as InsertDepositHistory but
     * without a time value.
     */
    private void GotoForDepostPoint(String points) {
        int total=wallet_amount + Integer.parseInt(points);
        NetworkClient.getmInstance().getApi().SaveTransactions(String.valueOf(user.getUr_id()),points,"Deposit","Credit","","Offline",String.valueOf(total),Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse resultResponse=response.body();
                // A null body becomes "", which falls to the last branch and only closes the
                // loader.
                String result=resultResponse != null ? resultResponse.getResponse() : "";
                if (result.equals("success")){
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Deposit Successful","success");
                }else if (result.equals("exist")){
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Already Requested Please Clear This..","error");
                }else{
                    dialogBox.CloseLoader();
                }
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
            }
        });
    }

    /**
     * Loads the balance into wallet_amount and shows it; the response text is parsed as an int.
     */
    private void getWalletAmount(int ur_id){
        NetworkClient.getmInstance().getApi().getWalletAmount(ur_id,Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse resultResponse = response.body();
                if (resultResponse != null) {
                    wallet_amount=Integer.parseInt(resultResponse.getResponse());
                    wallet_amounts.setText(""+wallet_amount);
                }
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the admin number returned by the server with a "+91" prefix.
     */
    private void getAdminMobile(TextView mobile_no){
        NetworkClient.getmInstance().getApi().getAdminInfo(Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                ResultResponse resultResponse = response.body();
                if (resultResponse != null) {
                    mobile_no.setText("+91"+resultResponse.getResponse());
                }
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Only a toast is shown; no deposit is recorded.
     */
    @Override
    public void onTransactionCancelled() {
     Toast.makeText(this, "Payment Cancel By User !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only SUCCESS credits the wallet, using pointss as set in paymentOnline; FAILURE and
     * SUBMITTED show a toast, and any other status does nothing.
     */
    @Override
    public void onTransactionCompleted(@NonNull TransactionDetails transactionDetails) {
        if (transactionDetails.getTransactionStatus().equals(TransactionStatus.SUCCESS)){
            InsertDepositHistory(pointss);
        }else if(transactionDetails.getTransactionStatus().equals(TransactionStatus.FAILURE)){
            Toast.makeText(this, "Payment Failed !", Toast.LENGTH_SHORT).show();
        }else if (transactionDetails.getTransactionStatus().equals(TransactionStatus.SUBMITTED)){
            Toast.makeText(this, "Payment Pending Wait For Success !", Toast.LENGTH_SHORT).show();
        }

    }
}
