/*
 * Screen for setting the user's MPIN: tapping generate opens a dialog that takes up to four digits
 * and sends them through updateMpin with the saved user's id and app id. On a "success" reply it
 * shows a confirmation, then fetches the user record again and saves it to SharedPrefrense,
 * replacing the stored copy. The DialogBox loader is opened before the request and closed in both
 * callbacks.
 */
package com.bellevan.matkagamesapp.Activitys;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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

public class MpinActivity extends BaseActivity {
    RelativeLayout generate_mpin;
    RelativeLayout change_mpin;
    TextView title;
    RelativeLayout go_back;
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);
        Inits();
        // The saved user supplies the numeric id for updateMpin and the string userid for the
        // refetch; dialogBox must be set before any save tap.
        user= SharedPrefrense.getmInstance(MpinActivity.this).getUser();
        dialogBox=new DialogBox(MpinActivity.this);
        title.setText("MPIN");
        // Calls onBackPressed and then finish; both close this screen.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                MpinActivity.this.finish();
            }
        });

        generate_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogs();
            }
        });
        change_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void showDialogs() {
        AlertDialog.Builder builder=new AlertDialog.Builder(MpinActivity.this);
        // The layout is shared with another form: its ifsc_code field serves as the MPIN input and
        // the account_no field is hidden.
        View view=getLayoutInflater().inflate(R.layout.costome_insert_box_two,null);
        MaterialButton save_btn=view.findViewById(R.id.save_btn);
        ImageView icon=view.findViewById(R.id.icon);
        RelativeLayout icons=view.findViewById(R.id.icons);
        EditText mpin_input=view.findViewById(R.id.ifsc_code);
        EditText account_no=view.findViewById(R.id.account_no);
        account_no.setVisibility(View.GONE);
        icon.setImageResource(R.drawable.pincode);
        save_btn.setText("Generate mpin");
        // SRC_ATOP paints the colour only where the background drawable is opaque, so the icon
        // backdrop keeps its shape.
        icons.getBackground().setColorFilter(Color.parseColor("#573474"), PorterDuff.Mode.SRC_ATOP);
        mpin_input.setHint("Enter 4 Digit Mpin ");
        mpin_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter(4) caps typing at four characters and the number input type brings up the
        // numeric keypad; a shorter entry such as "12" still passes, since only empty input is
        // rejected below.
        InputFilter[] filterspin = new InputFilter[1];
        filterspin[0] = new InputFilter.LengthFilter(4);
        mpin_input.setFilters(filterspin);
        mpin_input.setHintTextColor(getResources().getColor(R.color.colorFontRed));
        mpin_input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        builder.setView(view);
        AlertDialog alertDialog=builder.create();
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mpin=mpin_input.getText().toString();
                if (mpin.equals("")){
                    mpin_input.setError("Mpin Required !");
                    mpin_input.requestFocus();
                    mpin_input.setFocusable(true);
                }else {
                    // The connection is checked on each tap; the loader opened here is closed by
                    // GenerateMpin's callbacks.
                    if (isInternetConnction()){
                        dialogBox.ShowLoader(false,false);
                        GenerateMpin(mpin);
                    }else {
                        showNoNetworkConnection();
                    }

                }

            }
        });
        alertDialog.show();
    }

    /**
     * Any reply other than "success", or an empty body, only closes the loader with no message.
     */
    private void GenerateMpin(String mpin) {
        NetworkClient.getmInstance().getApi().updateMpin(String.valueOf(
                user.getUr_id()),
                mpin,
                Variables.app_id
        ).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                dialogBox.CloseLoader();
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    dialogBox.ShowDialogBox("Mpin Successful Generate...","success");
                    saveInLocalStorage();
                }

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
            }
        });
    }

    /**
     * Fetches the user record by its string userid; the response goes into a local user that
     * shadows the field, so only the stored copy changes, not this activity's user.
     */
    private void saveInLocalStorage() {
        NetworkClient.getmInstance().getApi().getAllUser(
                user.getUserid(),
                Variables.app_id
        ).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                User user=response.body();
                if (user != null) {
                    SharedPrefrense.getmInstance(MpinActivity.this).SaveUser(user);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

            }
        });
    }

    private void Inits() {
        generate_mpin=findViewById(R.id.generate_mpin);
        change_mpin=findViewById(R.id.change_mpin);
        go_back=findViewById(R.id.go_back);
        title=findViewById(R.id.title);
    }

    /**
     * The toolbar up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
