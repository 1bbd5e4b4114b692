/*
 * Shows the signed-in user's id and mobile number from the locally cached User, and lets the user
 * edit address, bank account and three payment-handle fields in pop-up forms. Each form is
 * prefilled from the cached User. Its save button checks connectivity, shows the loader and calls
 * a matching update method, which posts the values with the user's ur_id and Variables.app_id. A
 * "success" reply closes the loader, shows a confirmation and makes saveInLocalStorage refetch the
 * user to overwrite the cache; any other outcome only closes the loader. The user field is read
 * once in onCreate and never reassigned, so forms reopened on this screen show the values from
 * when it opened.
 */
package com.bellevan.matkagamesapp.Activitys.Users;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PofileDetailsActivity extends BaseActivity {

    /**
     * Despite its name, password displays the mobile number, as set in onCreate.
     */
    TextView userid,password,title;
    RelativeLayout add_address,add_bank,add_paytm,add_google_pay,add_phone_pe,go_back;
    DialogBox dialogBox;
    /**
     * Cached copy loaded in onCreate; every update call reads its ur_id, and the dialogs prefill
     * from it.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pofile_details);

        // Inits has to run before the setText calls and listeners below, because it is what
        // assigns the view fields.
        Inits();

        dialogBox = new DialogBox(this);

        // Read once here; later saves refresh the stored copy through saveInLocalStorage but never
        // this field.
        user = SharedPrefrense.getmInstance(PofileDetailsActivity.this).getUser();
        userid.setText("Userid : " + user.getUserid());
        password.setText("Mobile No : " + user.getMobile());

        title.setText("Profile Details");

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish after onBackPressed ensures the activity closes even if back handling is
                // overridden.
                onBackPressed();
                finish();
            }
        });

        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adressDiloagBox();

            }
        });
        add_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bankDiloagBox();

            }
        });



        add_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The option string chooses the icon, button label, prefill and which update
                // method runs, so it must match one of the three literals checked in showDilogbox.
                showDilogbox("paytm");


            }
        });
        add_phone_pe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDilogbox("phone_pe");
            }
        });
        add_google_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDilogbox("google_pay");
            }
        });
    }

    /**
     * Builds the bank form from its own inflated layout and wires its save button; the dialog is
     * created and shown fresh on each tap.
     */
    private void bankDiloagBox() {
        AlertDialog.Builder builder=new AlertDialog.Builder(PofileDetailsActivity.this);
        View view= getLayoutInflater().inflate(R.layout.cusotme_insert_box_four,null);
        MaterialButton save_btn=(MaterialButton) view.findViewById(R.id.save_btn);
        EditText bank_name=(EditText)view.findViewById(R.id.bank_name);
        EditText ifsce=(EditText)view.findViewById(R.id.ifsc_code);
        EditText account_no=(EditText)view.findViewById(R.id.account_no);
        EditText holder_name=(EditText)view.findViewById(R.id.holer_name);

        // Prefill only when a cached user exists; otherwise the fields keep the layout's defaults.
        if (user != null){
            bank_name.setText(user.getBank_name());
            ifsce.setText(user.getIfsc_code());
            account_no.setText(user.getBank_ac());
            holder_name.setText(user.getHolder_name());
        }



        builder.setView(view);
        AlertDialog dialog=builder.create();
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String bankName=bank_name.getText().toString();
                String ifscCode=ifsce.getText().toString();
                String holderName=holder_name.getText().toString();
                String accountNo=account_no.getText().toString();

                // The loader is shown only when a request will actually be sent, so each
                // ShowLoader here is matched by a CloseLoader in the update callbacks.
                if (isInternetConnction()){
                    dialogBox.ShowLoader(false,false);
                    updateBankDetails(bankName,ifscCode,holderName,accountNo);
                }
                else {
                    showNoNetworkConnection();
                }

            }
        });
        dialog.show();
    }

    /**
     * Parameters arrive as (bank, IFSC, holder, account) but the API takes the account number
     * before the IFSC code, so the order is rearranged in the call below.
     */
    private void updateBankDetails(String bankName,String ifscCode,String holderName,String accountNo) {
        NetworkClient.getmInstance().getApi().updateBankDetail(String.valueOf(user.getUr_id()),bankName,accountNo,ifscCode,holderName,Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A null body covers error statuses and empty replies; only an exact,
                // case-sensitive "success" counts as saved.
                if (response.body() != null && response.body().getResponse().equals("success")){

                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Bank Details Successful Update...","success");
                    // The cache is refreshed from the server after a confirmed save rather than
                    // patched locally with the typed values.
                    saveInLocalStorage();

                } else {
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
     * Refetches the whole user by userid (not ur_id) and app_id and replaces the stored copy; a
     * failed or empty fetch is ignored, leaving the old cached data.
     */
    private void saveInLocalStorage() {
        NetworkClient.getmInstance().getApi().getAllUser(user.getUserid(), Variables.app_id).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // This local variable shadows the field, so the activity's user keeps its old
                // values even after the store is updated.
                User user=response.body();
                if (user != null) {
                    SharedPrefrense.getmInstance(PofileDetailsActivity.this).SaveUser(user);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

            }
        });
    }


    /**
     * Same flow as the bank form, for address, city and pincode; the pincode is sent as the raw
     * text entered.
     */
    private void adressDiloagBox() {
        AlertDialog.Builder builder=new AlertDialog.Builder(PofileDetailsActivity.this);
        View view= getLayoutInflater().inflate(R.layout.custome_insert_box_tree,null);
        MaterialButton save_btn=(MaterialButton) view.findViewById(R.id.save_btn);
        EditText addres=(EditText)view.findViewById(R.id.address);
        EditText city=(EditText)view.findViewById(R.id.city);
        EditText pincode=(EditText)view.findViewById(R.id.pincode);

        if (user != null){
            addres.setText(user.getAddress());
            city.setText(user.getCity());
            pincode.setText(user.getPincode());
        }



        builder.setView(view);
        AlertDialog dialog=builder.create();
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String address=addres.getText().toString();
                String cityName=city.getText().toString();
                String pincodeText=pincode.getText().toString();

                if (isInternetConnction()){
                    dialogBox.ShowLoader(false,false);
                    updateAddressDetails(address,cityName,pincodeText);
                }
                else {

                    showNoNetworkConnection();
                }

            }
        });
        dialog.show();
    }

    private void updateAddressDetails(String addres,String cityName,String pincodeText) {
        // The argument order here is ur_id, address, city, pincode, app_id.
        NetworkClient.getmInstance().getApi().updateAddressDetail(String.valueOf(user.getUr_id()),addres,cityName,pincodeText, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")){
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Address Details Successful Update...","success");
                    saveInLocalStorage();
                } else {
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
     * One shared layout serves all three payment handles; option_for sets its icon, label and
     * prefill, and on save picks the update call.
     */
    private void showDilogbox(final String option_for) {
        AlertDialog.Builder builder= new AlertDialog.Builder(PofileDetailsActivity.this);
        View v = getLayoutInflater().inflate(R.layout.custome_insert_box_one, null);
        MaterialButton btn=(MaterialButton) v.findViewById(R.id.save_btn);
        ImageView icon=(ImageView) v.findViewById(R.id.icon);
        RelativeLayout icons=(RelativeLayout) v.findViewById(R.id.icons);
        EditText et=(EditText) v.findViewById(R.id.et);


        // An option_for outside the three literals leaves the layout's default icon and label and
        // no prefill.
        if (option_for.equals("paytm")){
             icon.setImageResource(R.drawable.paytm);
             btn.setText("Add Paytm");
            et.setText(user.getPaytm());
        }
        else if (option_for.equals("phone_pe")){
            icon.setImageResource(R.drawable.phonpe);
            btn.setText("Add Phone pe");
            et.setText(user.getPhon_pe());
        }
        else if (option_for.equals("google_pay")){
            icon.setImageResource(R.drawable.googlepay);
            btn.setText("Add Google pay");
            et.setText(user.getGoogle_pay());
        }


        builder.setView(v);
        AlertDialog dialog= builder.create();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value=et.getText().toString();

                if (isInternetConnction()){

                    dialogBox.ShowLoader(false,false);

                    // These literals must stay identical to the ones above so the saved value goes
                    // to the same field that was prefilled.
                    if (option_for.equals("paytm")){

                        updatePaytm(value);
                    }else if (option_for.equals("phone_pe")){

                        updatePhonePe(value);
                    }else if (option_for.equals("google_pay")){

                        updateGooglePay(value);
                    }
                }
                else {
                    showNoNetworkConnection();
                }


            }
        });
        dialog.show();
    }

    /**
     * Posts the Google Pay value and, on "success", shows a confirmation and refreshes the cached
     * user.
     */
    private void updateGooglePay(String value) {
        NetworkClient.getmInstance().getApi().updateGooglePay(String.valueOf(user.getUr_id()),value, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")){
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Google Pay  No. Successful Update..","success");

                    saveInLocalStorage();

                } else {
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
     * Same pattern as updateGooglePay, for the PhonePe value.
     */
    private void updatePhonePe(String value) {
        NetworkClient.getmInstance().getApi().updatePhonePe(String.valueOf(user.getUr_id()),value, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")){
                   dialogBox.CloseLoader();
                   dialogBox.ShowDialogBox("Phone Pe  No. Successful Update...","success");
                   saveInLocalStorage();
                } else {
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
     * Same pattern, for the Paytm value; the loader is closed on every outcome, including network
     * failure.
     */
    private void updatePaytm(final String value) {

        NetworkClient.getmInstance().getApi().updatePaytm(String.valueOf(user.getUr_id()),
                value, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")){
                    dialogBox.CloseLoader();
                   dialogBox.ShowDialogBox("Paytm  No. Successful Update...","success");

                   saveInLocalStorage();


                } else {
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
     * Binds the header and menu rows of activity_pofile_details; the ids userids and passwords
     * hold the userid and mobile labels.
     */
    private void Inits() {
        userid=(TextView) findViewById(R.id.userids);
        password=(TextView) findViewById(R.id.passwords);

        add_address=(RelativeLayout) findViewById(R.id.add_address_details);
        add_bank=(RelativeLayout) findViewById(R.id.add_bank_details);
        add_paytm=(RelativeLayout) findViewById(R.id.add_paytm_details);
        add_google_pay=(RelativeLayout) findViewById(R.id.add_google_pay_details);
        add_phone_pe=(RelativeLayout) findViewById(R.id.add_phone_pe_details);
        go_back=(RelativeLayout) findViewById(R.id.go_back);
        title=(TextView)findViewById(R.id.title);

    }

    /**
     * The navigate-up action behaves like the back row, then returns the superclass result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
