/*
 * Lets a player pick a three-digit panna from an autocomplete list, enter points, and add the
 * panna's whole family to a cart that is then sent to the server as one starline play. The add
 * button checks the input and expands the chosen panna into up to eight variants by swapping
 * digits for their cut digits. Each variant is put in canonical order and becomes one cart entry,
 * with a game type taken from its repeated digits. Three integer fields keep a local wallet
 * ledger: checkBalance moves points from wallet_amount into dumyWalletAmount, and
 * UpdateDummyWallet moves them back until dumyWalletAmount equals the cart total. A background
 * thread compares the clock with the market close time every second and closes the screen once
 * that time has passed.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Adapter.Starline.StarLineCartAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.FamilyNumberModel;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLinePannaFamilyActivity extends BaseActivity implements MarketCartListener{

    AutoCompleteTextView single_digit;
    EditText point;
    MaterialButton add_btn,submit_btn;
    RecyclerView recyclerView;
    List<StarLineCartModel> cartModelList;
    StarLineCartAdapter cartAdapter;
    TextView title,wallet_amount_tv;
    RelativeLayout go_back,title_section;
    /**
     * closeDateTime must use the "dd-MM-yyyy HH:mm:ss" pattern that checkMarketStatus parses;
     * st_mrk_id and st_id are copied into every cart entry.
     */
    String closeDateTime,market_names,st_mrk_id,st_id;
    User user;
    RelativeLayout wallets;
    /**
     * wallet_amount holds the server balance minus the points reserved locally by checkBalance.
     */
    int uid,wallet_amount = 0;
    DialogBox dialogBox;
    Date curDate = new Date();
    Date closeDateTimes = new Date();
    Thread thread;
    /**
     * dumyWalletAmount holds the reserved points; after each UpdateDummyWallet call it equals
     * total_play_amount, the sum of cart points recomputed by UpdateCartData.
     */
    int dumyWalletAmount = 0,total_play_amount = 0;
    /**
     * Every selectable panna in canonical form, filled by getAllNumbers and searched by
     * isDigitExist.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    /**
     * Filled by GetFamilyDatas and emptied again by GotoForAddTmpData on both of its paths.
     */
    List<FamilyNumberModel> familynumbersModelList = new ArrayList<>();
    LinearLayout title_bar;
    String game_types;
    /**
     * Strings shown in the autocomplete dropdown; the adapter is built on this same list.
     */
    List<Object> numbers = new ArrayList<>();
    List<NumbersModel> getnumberlist,tmp_number_list;
    /**
     * Indexed by digit; each value is that digit's cut digit as a string.
     */
    List<String> jodf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_panna_family);

        recyclerView = (RecyclerView) findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must run first, because the views it binds are used throughout onCreate.
        Inits();
        cartModelList = new ArrayList<>();
        numbersModelList = new ArrayList<>();
        getnumberlist = new ArrayList<>();
        tmp_number_list = new ArrayList<>();
        jodf = new ArrayList<>();
        dialogBox = new DialogBox(this);
        addInJodi();
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        st_id = getIntent().getStringExtra("st_id");
        closeDateTime =getIntent().getStringExtra("closeDateTime");
        market_names = getIntent().getStringExtra("market_name");

        title.setText(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StarLinePannaFamilyActivity.this.onBackPressed();
                StarLinePannaFamilyActivity.this.finish();
            }
        });

        cleareListAndAmount();
        getWalletAmount(uid);
        // Starts the polling thread that onDestroy interrupts.
        checkMarketStatus(closeDateTime);

        // Fills numbers before the adapter below is created on that list.
        getAllNumbers();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, numbers);
        single_digit.setAdapter(adapter);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String market_date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                String number=single_digit.getText().toString();
                String game_point = point.getText().toString();
                if (number.equals("")) {
                    single_digit.setError("Panna Family Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (game_point.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(game_point)) {
                    if (isInternetConnction()) {
                        if (Integer.parseInt(game_point) >= 10) {
                            // Only exact canonical entries pass, which also guarantees the three
                            // characters GetFamilyDatas reads.
                            if (isDigitExist(number)) {
                                GetFamilyDatas(market_date, number,game_point, uid, st_mrk_id);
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
                    // A failed check reserves nothing, so no rollback is needed here.
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Example for 128 (cut digits 6, 7, 3): the variants are 128, 123, 173, 673, 628, 678, 178,
     * 623, which become 128, 123, 137, 367, 268, 678, 178, 236 after ordering.
     */
    private void GetFamilyDatas(String market_date, String number, String game_point, int uid, String st_mrk_id) {
        // Rebuilding is harmless because addInJodi clears first, keeping exactly ten entries.
        addInJodi();
        getnumberlist.clear();
        tmp_number_list.clear();
        String t1=""+number.charAt(0);
        String t2=""+number.charAt(1);
        String t3=""+number.charAt(2);
        // Build the family by swapping digits with their cut digit; triples stop after 4 entries, doubles after 6
        for (int i=0;i<8;i++){
            if (i==0){
                getnumberlist.add(new NumbersModel("",""+t1+t2+t3,""));
            }else if (i==1){
                getnumberlist.add(new NumbersModel("",""+t1+t2+jodf.get(Integer.parseInt(t3)),""));
            }else if (i==2){
                getnumberlist.add(new NumbersModel("",""+t1+jodf.get(Integer.parseInt(t2))+jodf.get(Integer.parseInt(t3)),""));
            }else if (i==3){
                getnumberlist.add(new NumbersModel("",""+jodf.get(Integer.parseInt(t1))+jodf.get(Integer.parseInt(t2))+jodf.get(Integer.parseInt(t3)),""));
                // Setting i to 8 ends the loop after its increment. Of the listed pannas, only 000
                // has three equal digits, giving 000, 005, 055, 555.
                if (t1.equals(t2) && t1.equals(t3)){i=8;}
            }else if (i==4){
                getnumberlist.add(new NumbersModel("",""+jodf.get(Integer.parseInt(t1))+t2+t3,""));
            }else if (i==5){
                getnumberlist.add(new NumbersModel("",""+jodf.get(Integer.parseInt(t1))+jodf.get(Integer.parseInt(t2))+t3,""));
                if (t1.equals(t2) || t2.equals(t3)){i=8;}
            }else if (i==6){
                getnumberlist.add(new NumbersModel("",""+t1+jodf.get(Integer.parseInt(t2))+t3,""));
            }else if (i==7){
                getnumberlist.add(new NumbersModel("",""+jodf.get(Integer.parseInt(t1))+t2+jodf.get(Integer.parseInt(t3)),""));
            }
        }

        for (int l=0;l<getnumberlist.size();l++){
            // Each variant is split into single-digit models, so the string sort below is a
            // numeric digit sort.
            tmp_number_list.clear();
            for (int m=0;m<3;m++){
                tmp_number_list.add(new NumbersModel("",""+getnumberlist.get(l).getNum().charAt(m),""));
            }

            Collections.sort(tmp_number_list, new Comparator<NumbersModel>() {
                @Override
                public int compare(NumbersModel lhs, NumbersModel rhs) {
                    return lhs.getNum().compareTo(rhs.getNum());
                }
            });

            // Zeros are moved to the end so the panna is in its standard order
            if (tmp_number_list.get(0).getNum().equals("0") && tmp_number_list.get(1).getNum().equals("0")){
                // Two zeros: 005 sorts to 0,0,5 and becomes 500, since zero ranks above nine in
                // canonical form.
                familynumbersModelList.add(new FamilyNumberModel(""+tmp_number_list.get(2).getNum()+tmp_number_list.get(0).getNum()+tmp_number_list.get(1).getNum(),"s"));
            }else if (tmp_number_list.get(0).getNum().equals("0")){
                // One zero: 015 sorts to 0,1,5 and becomes 150. Equal digits stay adjacent in
                // every branch.
                familynumbersModelList.add(new FamilyNumberModel(""+tmp_number_list.get(1).getNum()+tmp_number_list.get(2).getNum()+tmp_number_list.get(0).getNum(),"s"));
            }else {
                familynumbersModelList.add(new FamilyNumberModel(""+tmp_number_list.get(0).getNum()+tmp_number_list.get(1).getNum()+tmp_number_list.get(2).getNum(),"s"));
            }

        }

        // The field list is passed in and cleared by the callee.
        GotoForAddTmpData(market_date,game_point, uid,st_mrk_id,familynumbersModelList);
    }

    /**
     * The parameter numbersModelList is the family list and hides the field of all pannas, so the
     * clear() calls below empty only the family.
     */
    private void GotoForAddTmpData(String market_date,String game_point, int uid,String st_mrk_id,List<FamilyNumberModel> numbersModelList) {
        int total_digits = numbersModelList.size();

        // give back the points that the click reserved: the total of the family is checked instead
        UpdateDummyWallet(total_play_amount);
        // Reserves the whole family cost, e.g. 10 points × 8 variants = 80.
        if (checkBalance(String.valueOf(Integer.parseInt(game_point)*total_digits))){

            for (int i = 0; i < numbersModelList.size(); i++) {
                StarLineCartModel singleDigitModel;
                String game_rate,game_type;
                String digit = numbersModelList.get(i).getNumbers();

                String num1=""+digit.charAt(0);
                String num2=""+digit.charAt(1);
                String num3=""+digit.charAt(2);

                // Checking adjacent pairs is enough because canonical order keeps equal digits
                // together: 555 is triple, 550 double, 128 single.
                if (num1.equals(num2) && num1.equals(num3)){
                    game_type = "triplePanna";
                    game_rate = "4";
                }else if (num1.equals(num2) || num2.equals(num3)){
                    game_type = "doublePanna";
                    game_rate = "3";
                }else {
                    game_type = "singlePanna";
                    game_rate = "2";
                }

                String gt_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());// get time
                // The cart entry's time is the moment it is added, not the market close time.
                singleDigitModel = new StarLineCartModel(st_mrk_id,st_id, game_rate, digit, game_type, game_point, market_date, gt_time,  String.valueOf(uid),Variables.app_id);
                cartModelList.add(singleDigitModel);
            }

            numbersModelList.clear();
            // The new cart total rises by exactly the amount just reserved, so the wallet
            // reconciliation inside leaves the balance unchanged.
            UpdateCartData();
        }else {
            // The failed check reserved nothing, and the single-entry reservation was already
            // returned above.
            numbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
        }
    }

    private boolean isDigitExist(String number) {
        // Exact string match: a reordered panna such as 821 or text with spaces is rejected.
        boolean statuss=false;
        for (int i=0;i<numbersModelList.size();i++){
            if (numbersModelList.get(i).getNum().equals(number)){
                statuss=true;
                break;
            }
        }

        return statuss;
    }

    /**
     * Builds every panna in canonical form, meaning ascending digits with 0 counted as the
     * highest.
     */
    private void getAllNumbers() {
        numbersModelList.clear();
        for (int i=100;i<1000;i++){
            String tmp_str = i+"";
            String dgt1 = String.valueOf(tmp_str.charAt(0));
            String dgt2 = String.valueOf(tmp_str.charAt(1));
            String dgt3 = String.valueOf(tmp_str.charAt(2));

            // Strictly ascending digits, e.g. 128.
            if (Integer.parseInt(dgt1)<Integer.parseInt(dgt2) && Integer.parseInt(dgt2)<Integer.parseInt(dgt3)){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }else if (Integer.parseInt(dgt1)<Integer.parseInt(dgt2) && dgt3.equals("0")){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }else if (!dgt1.equals(dgt2) && !dgt2.equals(dgt3)){
                if (dgt1.equals(dgt2) && dgt1.equals(dgt3)){
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                }
            }else if (Integer.parseInt(dgt1)>=Integer.parseInt(dgt2) && Integer.parseInt(dgt2)>=Integer.parseInt(dgt3)){
                if (dgt2.equals("0") && dgt3.equals("0")){
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                }else if (dgt1.equals(dgt2) && dgt3.equals("0")){
                    numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                }
            }else {
                // Remaining cases have a repeat in ascending order, e.g. 112 or 155.
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }
        }
        // 000 is added here because the loop starts at 100.
        numbersModelList.add(new NumbersModel("000","000","s"));

        ArrangeNumbers(numbersModelList);
    }

    private void ArrangeNumbers(List<NumbersModel> list) {
        // Equal-length digit strings sort lexicographically in numeric order, so 000 comes first.
        Collections.sort(list, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel lhs, NumbersModel rhs) {
                return lhs.getNum().compareTo(rhs.getNum());
            }
        });

        if (list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                numbers.add(list.get(i).getNum());
            }
        }
    }

    private void PlayGames(int user_id) {
        // Sends the whole cart in one request; success means the response text is exactly
        // "success".
        dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance().getApi().playFinalStarLineGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body()!=null && response.body().getResponse().equals("success")){
                    // Emptying the cart and running UpdateCartData makes the total 0, which
                    // returns the reservation to wallet_amount locally. The wallet request
                    // enqueued just before answers later and replaces that value with the server
                    // balance.
                    cartModelList.clear();
                    getWalletAmount(user_id);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");

                }else {
                    // On any failure the cart is kept, so the player can submit again.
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
     * Shifts today by days in the default time zone, e.g. -1 with "dd-MM-yyyy" gives yesterday's
     * date.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    private void checkMarketStatus(String closeDateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop stops when the flag is seen or when sleep throws
                    // InterruptedException, which the catch below logs.
                    while (!thread.isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting and parsing back drops milliseconds, so both times
                                // are compared to the whole second.
                                String curDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(curDateTime);
                                    // If parsing fails, the previous values stay; closeDateTimes
                                    // starts as the activity's creation time, so an unparsable
                                    // close time shows the dialog on the first tick.
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                if (curDate.getTime() > closeDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d("Error:",e.getMessage()+"");
                }
            }
        };

        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Stops the polling so the dialog is not opened again every second.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View warning_view = getLayoutInflater().inflate(R.layout.warning_market_close,null);
        MaterialButton ok_btn = (MaterialButton) warning_view.findViewById(R.id.ok_btn);
        builder.setView(warning_view);
        AlertDialog alert_d = builder.create();
        // Touching outside does not dismiss it; only the OK button leaves the screen.
        alert_d.setCanceledOnTouchOutside(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StarLinePannaFamilyActivity.this.onBackPressed();
                StarLinePannaFamilyActivity.this.finish();
            }
        });

        alert_d.show();
    }

    /**
     * Returns true and moves the points from wallet_amount to dumyWalletAmount; returns false with
     * no change. Example: wallet 100, points 30 gives wallet 70, reserved +30.
     */
    private boolean checkBalance(String game_point) {
        boolean status=false;
        if (wallet_amount>=Integer.parseInt(game_point)){
            status=true;
            wallet_amount = wallet_amount - Integer.parseInt(game_point);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(game_point);
        }
        return status;
    }

    private void UpdateDummyWallet(int total_play_amount) {
        // Returns dumyWalletAmount to total_play_amount in either direction. Example: deleting a
        // 10-point entry leaves reserved 80 and total 70, so the difference 10 goes back to the
        // wallet and reserved becomes 70.
        if (dumyWalletAmount != total_play_amount){
            int diffrent = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + diffrent;
            dumyWalletAmount = dumyWalletAmount - diffrent ;
        }
    }

    private void Inits() {
        single_digit = findViewById(R.id.single_digit);
        point =  findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
        title = findViewById(R.id.title);
        go_back = findViewById(R.id.go_back);
        wallet_amount_tv = findViewById(R.id.wallet_amount);
        title_section = findViewById(R.id.title_section);
        wallets = findViewById(R.id.wallets);
        title_bar = findViewById(R.id.title_bar);
    }

    @Override
    protected void onStart() {
        // Refreshes on every return to the screen; on first launch this runs right after the fetch
        // made in onCreate.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }

    private void getWalletAmount(int user_id) {
        NetworkClient.getmInstance().getApi().getWalletAmount(user_id, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // Replaces the local balance with the server figure and shows it with a "/-"
                    // suffix; a failed request keeps the old value.
                    wallet_amount = Integer.parseInt(response.body().getResponse());
                    wallet_amount_tv.setText(wallet_amount+"/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    // Maps each digit to its cut digit (+5 modulo 10)
    private void addInJodi() {
        // Clearing first keeps exactly ten entries, one per digit, however often this runs.
        jodf.clear();
        for (int i=0;i<10;i++){
            if (i>=5){
                jodf.add(String.valueOf(i-5));
            }else {
                jodf.add(String.valueOf(i+5));
            }
        }
    }

    private void UpdateCartData() {
        // A new adapter is made on each call and given this activity, so deletions come back
        // through DeleteCarts.
        cartAdapter = new StarLineCartAdapter(this,cartModelList, String.valueOf(uid),"Panna",this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        for (int i=0;i<cartModelList.size();i++){
            total_play_amount+=Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if (total_play_amount != 0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else {
            submit_btn.setText("SUBMIT BID");
        }

        // Brings the reserved amount in line with the freshly summed cart total.
        UpdateDummyWallet(total_play_amount);
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    private void cleareListAndAmount() {
        // Resets only the cart and its total; the wallet ledger fields are untouched.
        cartModelList.clear();total_play_amount = 0;
    }

    @Override
    public void DeleteCarts(int position) {
        // Removing an entry lowers the cart total, so UpdateCartData returns its points to the
        // wallet.
        cartModelList.remove(position);
        UpdateCartData();
    }

}
