/*
 * Lets a player build panna family bids for one market and submit them as one batch. A three-digit
 * panna from the precomputed valid list is expanded into its family: the mixes of each digit with
 * its cut digit, fewer when digits repeat. Each mix is normalized, rated as single, double or
 * triple panna, and added to a local cart. A local wallet figure is debited as bids are added, and
 * a second counter keeps the reserved sum equal to the cart total. Server calls fetch the balance
 * and play dates and submit the cart, while a background thread checks once a second whether the
 * market's cut-off has passed.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CartListner so the cart adapter built in UpdateCartData can call DeleteCart back on
 * this activity when a row is removed.
 */
public class PannaFamilyActivity extends BaseActivity implements CartListner {
    TextView play_date, game_type, title;
    TextView wallet_amount_tv;
    RelativeLayout title_section, wallets;
    LinearLayout title_bar;
    AutoCompleteTextView single_digit;
    EditText point;
    MaterialButton add_btn, submit_btn;
    RelativeLayout go_back;
    Toolbar mToolbar;
    String market_names;

    RecyclerView recyclerView;
    /**
     * Pending bids, one entry per family number. PlayGames sends the whole list in one request and
     * it is cleared only on a successful reply.
     */
    List<CartModel> cartModelList;
    CartAdapter cartAdapter;
    /**
     * Cached play dates from the server. An empty list makes a date tap fetch them again instead
     * of opening the picker.
     */
    List<PlayDateModel> playDateModelList;
    /**
     * game_types keeps the value from the intent. newgame_types is rewritten by the date picker
     * and decides whether the Open choice is offered.
     */
    String newgame_types, game_types;
     /**
      * Expected as "dd-MM-yyyy HH:mm:ss" strings, the pattern checkMarketStatus parses them with.
      */
     String openDateTime, closeDateTime;

    //Market Datas....
    String mrk_id;

    //user object
    User user;

    /**
     * Start as the activity's creation time and are overwritten by each once-a-second check. A
     * failed parse leaves the previous value in place.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panna_family);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(PannaFamilyActivity.this));

        // Must run before the title, listeners and adapters below touch the views it looks up.
        Inits();

        cartModelList = new ArrayList<>();
        numbersModelList = new ArrayList<>();
        getnumberlist = new ArrayList<>();
        tmp_number_list = new ArrayList<>();
        playDateModelList = new ArrayList<>();
        // jodf must exist before addInJodi clears and fills it a few lines below.
        jodf = new ArrayList<>();

        dialogBox = new DialogBox(this);

        //GetValues Familywise
        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");
        //addInJodi....
        addInJodi();

        //GetUserData
        user = SharedPrefrense.getmInstance(this).getUser();
        // uid is also read by onStart's wallet fetch, which Android calls after onCreate has
        // returned, so it is set by then.
        uid = user.getUr_id();

        //Market Data
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        // Both start equal, so before any date is picked the Open choice follows the market's own
        // game type.
        newgame_types = game_types = getIntent().getStringExtra("game_types");
        market_names = getIntent().getStringExtra("market_name");

        // Needs both the market_name and gameName extras, since toUpperCase is called on each of
        // them.
        title.setText(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");

        title.setSelected(true);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Starts with an empty cart and a zero total, which UpdateDummyWallet treats as nothing
        // reserved.
        cleareListAndAmount();

        //Get User Wallet
        getWalletAmount(uid);

        //Getting Date And Time as Finding
        getPlayDates(mrk_id, game_types, "unshow");

        //CheckMarket
        checkMarketStatus(openDateTime, closeDateTime, game_types);

        //getAllNumbers
        getAllNumbers();
        // Built after getAllNumbers has filled numbers, so the suggestions hold every valid panna
        // from the start.
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers);
        single_digit.setAdapter(adapter);

        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(PannaFamilyActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                LinearLayout open, close;

                open = dialog.findViewById(R.id.open);
                close = dialog.findViewById(R.id.close);

                // The Open row is offered only when the chosen date allows both sessions.
                // Otherwise only Close can be picked.
                if (!newgame_types.equals("both")) {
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
                if (isInternetConnction()) {
                    // Uses the dates prefetched in onCreate when they arrived. Otherwise it
                    // fetches them and opens the picker from the callback.
                    if (playDateModelList.size() > 0) {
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
                //GetData And Validation....
                String pdate = play_date.getText().toString();
                String game_type_pm = game_type.getText().toString();
                String single_digit_pm = single_digit.getText().toString();
                String point_pm = point.getText().toString();

                // The placeholder texts are compared literally, so a date or game type counts as
                // chosen only once these labels have been replaced.
                if (pdate.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (game_type_pm.equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Please Select Game Type", "error");
                } else if (single_digit_pm.equals("")) {
                    single_digit.setError("Panna Family Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (point_pm.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else {
                    // checkBalance already moves the point value from wallet_amount into the
                    // reserve here. Each later failing branch calls UpdateDummyWallet with the
                    // cart total to give that amount back.
                    if (checkBalance(point_pm)) {
                        if (isInternetConnction()) {
                            // Bids below 10 points per number are refused.
                            if (Integer.parseInt(point_pm) >= 10) {
                                if (isDigitExist(single_digit_pm)) {
                                    // Only a panna present in the valid list gets expanded.
                                    // GetFamilyDatas swaps this single-point reservation for one
                                    // covering the whole family.
                                    GetFamilyDatas(pdate, game_type_pm, single_digit_pm, point_pm, uid, mrk_id);
                                } else {
                                    // Example: wallet 500 and cart 100 become 480 and 120 after
                                    // checkBalance("20"). UpdateDummyWallet(100) restores 500 and
                                    // 100.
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
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                    }
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // total_play_amount is recomputed by UpdateCartData, so zero means the cart is
                // empty.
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
     * Fetches the selectable play dates for a market and game type. With option "show" the picker
     * opens once they arrive, while any other value only refreshes the cache. Failures are
     * ignored, so the cache stays as it was.
     */
    private void getPlayDates(String market_id, String game_type, String option) {
        NetworkClient.getmInstance().getApi().getPlayDate(market_id, game_type).enqueue(new Callback<DateResponse>() {
            @Override
            public void onResponse(Call<DateResponse> call, Response<DateResponse> response) {
                if (response.body() != null) {
                    playDateModelList.clear();
                    // The cached list is replaced by the response's list rather than refilled.
                    playDateModelList = response.body().getPlayDate();

                    if (option.equals("show")) {
                        showSpinnerPayDate(playDateModelList);
                    }
                }
            }

            @Override
            public void onFailure(Call<DateResponse> call, Throwable t) {
            }
        });
    }

    // Builds the panna family by replacing digits with their cut digit (digit +/- 5)
    private void GetFamilyDatas(String pdate, String game_type_pm, String single_digit_pm, String point_pm, int uid, String mid) {
        // Rebuilds the cut-digit table so the lookups below index a fresh 10-entry list.
        addInJodi();
        getnumberlist.clear();
        tmp_number_list.clear();
        // The input has three characters because isDigitExist only accepts entries from the
        // three-digit valid list.
        String num1 = String.valueOf(single_digit_pm.charAt(0));
        String num2 = String.valueOf(single_digit_pm.charAt(1));
        String num3 = String.valueOf(single_digit_pm.charAt(2));
        // Each step picks which positions take their cut digit. For 123 the eight results are 123,
        // 128, 178, 678, 623, 673, 173, 628.
        for (int k = 0; k < 8; k++) {
            if (k == 0) {
                getnumberlist.add(new NumbersModel("", num1 + num2 + num3, ""));
            } else if (k == 1) {
                getnumberlist.add(new NumbersModel("", num1 + num2 + jodf.get(Integer.parseInt(num3)), ""));
            } else if (k == 2) {
                getnumberlist.add(new NumbersModel("", num1 + jodf.get(Integer.parseInt(num2)) + jodf.get(Integer.parseInt(num3)), ""));
            } else if (k == 3) {
                getnumberlist.add(new NumbersModel("", jodf.get(Integer.parseInt(num1)) + jodf.get(Integer.parseInt(num2)) + jodf.get(Integer.parseInt(num3)), ""));
                // With all three digits equal, the four entries so far already cover every
                // distinct mix, for example 111, 116, 166, 666.
                if (num1.equals(num2) && num1.equals(num3)) {
                    break;
                }
            } else if (k == 4) {
                getnumberlist.add(new NumbersModel("", jodf.get(Integer.parseInt(num1)) + num2 + num3, ""));
            } else if (k == 5) {
                getnumberlist.add(new NumbersModel("", jodf.get(Integer.parseInt(num1)) + jodf.get(Integer.parseInt(num2)) + num3, ""));
                // With two equal neighbours the six entries so far are kept. For 112 these are
                // 112, 117, 167, 667, 612, 662.
                if (num1.equals(num2) || num2.equals(num3)) {
                    break;
                }
            } else if (k == 6) {
                getnumberlist.add(new NumbersModel("", num1 + jodf.get(Integer.parseInt(num2)) + num3, ""));
            } else if (k == 7) {
                getnumberlist.add(new NumbersModel("", jodf.get(Integer.parseInt(num1)) + num2 + jodf.get(Integer.parseInt(num3)), ""));
            }
        }
        // Each mix is normalized by sorting its digits as strings and then moving any zeros to the
        // end. For example 617 becomes 167 and 628 becomes 268.
        for (int o = 0; o < getnumberlist.size(); o++) {
            tmp_number_list.clear();
            for (int p = 0; p < 3; p++) {
                tmp_number_list.add(new NumbersModel("", "" + getnumberlist.get(o).getNum().charAt(p), ""));
            }
            Collections.sort(tmp_number_list, new Comparator<NumbersModel>() {
                @Override
                public int compare(NumbersModel t1, NumbersModel t2) {
                    return t1.getNum().compareTo(t2.getNum());
                }
            });
            // Two zeros go behind the remaining digit, so 005 becomes 500. A single zero goes
            // last, so 027 becomes 270. This places equal digits next to each other.
            if (tmp_number_list.get(0).getNum().equals("0") && tmp_number_list.get(1).getNum().equals("0")) {
                familynumbersModelList.add(new FamilyNumberModel(tmp_number_list.get(2).getNum() + tmp_number_list.get(0).getNum() + tmp_number_list.get(1).getNum(), "s"));
            } else if (tmp_number_list.get(0).getNum().equals("0")) {
                familynumbersModelList.add(new FamilyNumberModel(tmp_number_list.get(1).getNum() + tmp_number_list.get(2).getNum() + tmp_number_list.get(0).getNum(), "s"));
            } else {
                familynumbersModelList.add(new FamilyNumberModel(tmp_number_list.get(0).getNum() + tmp_number_list.get(1).getNum() + tmp_number_list.get(2).getNum(), "s"));
            }
        }
        // familynumbersModelList is the shared field. GotoForAddTmpData empties it on both
        // outcomes, so the next expansion starts from zero.
        GotoForAddTmpData(pdate, game_type_pm, point_pm, uid, mid, familynumbersModelList);
    }

    private void GotoForAddTmpData(String pdate, String game_type_pm, String point_pm, int uid, String mid, List<FamilyNumberModel> familynumbersModelList) {
        // The cost is the points per number times the family size, for example 10 points times 8
        // numbers gives 80.
        int totalAmount = Integer.parseInt(point_pm) * familynumbersModelList.size();
        // Returns the single-point reservation made by the add button before the whole family is
        // reserved.
        UpdateDummyWallet(total_play_amount);
        // Reserves the full family cost. If it does not fit, nothing from this family reaches the
        // cart.
        if (checkBalance(String.valueOf(totalAmount))) {
            for (int f = 0; f < familynumbersModelList.size(); f++) {
                String digit = familynumbersModelList.get(f).getNumbers();
                String d1 = String.valueOf(digit.charAt(0));
                String d2 = String.valueOf(digit.charAt(1));
                String d3 = String.valueOf(digit.charAt(2));
                String playtype;
                String rate;
                // Adjacent comparisons are enough because normalization puts equal digits side by
                // side. 555 becomes a triple, 100 and 556 doubles, and 167 a single.
                if (d1.equals(d2) && d1.equals(d3)) {
                    playtype = "triplePanna";
                    rate = "5";
                } else if (d1.equals(d2) || d2.equals(d3)) {
                    playtype = "doublePanna";
                    rate = "4";
                } else {
                    playtype = "singlePanna";
                    rate = "3";
                }
                // Each entry is stamped with the device's local time of adding, not the time of
                // submission.
                String systemTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                // Each entry carries the per-number points, so the cart total summed in
                // UpdateCartData equals the amount reserved above.
                cartModelList.add(new CartModel(String.valueOf(uid), mid, rate, digit, "", "", "", "", game_type_pm, playtype, point_pm, pdate, systemTime));
            }
            // After this, UpdateCartData recomputes the total, which already matches the reserve,
            // so UpdateDummyWallet leaves the wallet unchanged.
            familynumbersModelList.clear();
            UpdateCartData();
        } else {
            familynumbersModelList.clear();
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
        }
    }

    /**
     * The valid pannas produced by getAllNumbers, which the add button checks input against.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    /**
     * Normalized family numbers waiting to be turned into cart entries.
     */
    List<FamilyNumberModel> familynumbersModelList = new ArrayList<>();
    /**
     * Linear scan over the valid list. It matches the whole string exactly, so "12" or " 123" is
     * rejected.
     */
    private boolean isDigitExist(String single_digit_pm) {
        boolean status = false;
        for (int i = 0; i < numbersModelList.size(); i++) {
            if (numbersModelList.get(i).getNum().equals(single_digit_pm)) {
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * Plain strings fed to the autocomplete adapter. ArrangeNumbers appends to this list and never
     * clears it.
     */
    List<Object> numbers = new ArrayList<>();
    /**
     * Walks every number from 100 to 999 and keeps the ones that pass the digit-pattern tests
     * below. It then adds "000" and sorts the list as strings.
     */
    private void getAllNumbers() {
        numbersModelList.clear();
        for (int i = 100; i < 1000; i++) {
            String s = i + "";
            String d1 = String.valueOf(s.charAt(0));
            String d2 = String.valueOf(s.charAt(1));
            String d3 = String.valueOf(s.charAt(2));
            // Strictly rising digits are kept, such as 123 or 189.
            if (Integer.parseInt(d1) < Integer.parseInt(d2) && Integer.parseInt(d2) < Integer.parseInt(d3)) {
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
            } else if (Integer.parseInt(d1) < Integer.parseInt(d2) && d3.equals("0")) {
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
            } else if (!d1.equals(d2) && !d2.equals(d3)) {
                if (d1.equals(d2) && d1.equals(d3)) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                }
            } else if (Integer.parseInt(d1) >= Integer.parseInt(d2) && Integer.parseInt(d2) >= Integer.parseInt(d3)) {
                if (d2.equals("0") && d3.equals("0")) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                } else if (d1.equals(d2) && d3.equals("0")) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                }
            } else {
                // Remaining repeated-digit numbers that rise somewhere are kept, such as 112 or
                // 122.
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
            }
        }
        // "000" is outside the 100 to 999 loop, so it is added by hand and sorts first as a
        // string.
        numbersModelList.add(new NumbersModel("000", "000", "s"));
        ArrangeNumbers(numbersModelList);
    }

    /**
     * Sorts by string comparison, which matches numeric order here because every entry has three
     * digits. It then copies the values into the autocomplete source.
     */
    private void ArrangeNumbers(List<NumbersModel> numberList) {
        Collections.sort(numberList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel t1, NumbersModel t2) {
                return t1.getNum().compareTo(t2.getNum());
            }
        });
        if (numberList.size() > 0) {
            for (int i1 = 0; i1 < numberList.size(); i1++) {
                numbers.add(numberList.get(i1).getNum());
            }
        }
    }

    /**
     * Sends the whole cart in one request behind a loader. The loader is closed on every outcome.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Only a body whose response equals "success" counts as played. Any other reply
                // keeps the cart so it can be sent again.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    // The wallet fetch is queued first, but its callback runs on the main thread
                    // after this one. The server balance therefore replaces the local refund that
                    // UpdateCartData makes when the total drops to zero.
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
     * Shows up to four play dates in fixed rows. Only the first date keeps the market's own game
     * type, and the later ones allow both Open and Close.
     */
    private void showSpinnerPayDate(List<PlayDateModel> pDated) {
        List<String> dates = new ArrayList<>();
        List<String> num_days = new ArrayList<>();

        // dates and num_days are built in step, so the same index gives a row's date and its day
        // label.
        for (int m = 0; m < pDated.size(); m++) {
            dates.add(pDated.get(m).getDate());
            num_days.add(pDated.get(m).getDay());
        }

        Dialog dialog = new Dialog(PannaFamilyActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout first_section, second_section, third_section, fourth_section;
        TextView date_first, date_second, date_third, date_four, day_first, day_second, day_third, day_four;

        //....Initailize section....
        first_section = dialog.findViewById(R.id.d_first_row);
        second_section = dialog.findViewById(R.id.d_second_row);
        third_section = dialog.findViewById(R.id.d_third_row);
        fourth_section = dialog.findViewById(R.id.d_fourth_row);

        date_first = dialog.findViewById(R.id.d_first);
        date_second = dialog.findViewById(R.id.d_second);
        date_third = dialog.findViewById(R.id.d_third);
        date_four = dialog.findViewById(R.id.d_fourth);

        day_first = dialog.findViewById(R.id.d_first_day);
        day_second = dialog.findViewById(R.id.d_second_day);
        day_third = dialog.findViewById(R.id.d_third_day);
        day_four = dialog.findViewById(R.id.d_fourth_day);

        //....Set Date And valus.....
        if (dates.size() > 0) {
            date_first.setText(dates.get(0));
            day_first.setText(num_days.get(0));
        } else {
            first_section.setVisibility(View.GONE);
        }
        // Rows beyond the available dates are hidden, so a tappable row always has a date at its
        // index.
        if (dates.size() > 1) {
            date_second.setText(dates.get(1));
            day_second.setText(num_days.get(1));
        } else {
            second_section.setVisibility(View.GONE);
        }
        if (dates.size() > 2) {
            date_third.setText(dates.get(2));
            day_third.setText(num_days.get(2));
        } else {
            third_section.setVisibility(View.GONE);
        }
        if (dates.size() > 3) {
            date_four.setText(dates.get(3));
            day_four.setText(num_days.get(3));
        } else {
            fourth_section.setVisibility(View.GONE);
        }

        first_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the market's original game type for the first date, which may hide the
                // Open choice again.
                newgame_types = game_types;
                play_date.setText(dates.get(0));
                dialog.dismiss();
            }
        });

        second_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates after the first offer both sessions.
                newgame_types = "both";
                play_date.setText(dates.get(1));
                dialog.dismiss();
            }
        });

        third_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(dates.get(2));
                dialog.dismiss();
            }
        });

        fourth_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newgame_types = "both";
                play_date.setText(dates.get(3));
                dialog.dismiss();
            }
        });

        // The game type is reset whenever the picker opens, because the allowed Open or Close
        // choices may change with the new date.
        game_type.setText("SELECT GAME TYPE");
    }

    /**
     * Returns today shifted by the given number of days in the given pattern. For example
     * ("dd-MM-yyyy", 1) gives tomorrow's date.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * The market-status checker, interrupted by the close dialog and by onDestroy.
     */
    Thread thread;
    /**
     * Polls once a second. With game type "both" the cut-off is the open time, otherwise the close
     * time. The method-level game_types parameter is the intent value, so later date choices do
     * not change it.
     */
    private void checkMarketStatus(String openDatetime, String closeDatetime, String game_types) {
        // This formatter is only used inside the runOnUiThread block, so the non-thread-safe
        // SimpleDateFormat is touched by one thread only.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends when the interrupt flag is set, or through
                    // InterruptedException if the interrupt arrives during sleep.
                    while (!thread.isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting the current time and parsing it back cuts it to whole
                                // seconds, the same precision as the open and close strings.
                                String systemDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    //....for get current date....
                                    curDate = formatter.parse(systemDate);
                                    openDateTimes = formatter.parse(openDatetime);
                                    closeDateTimes = formatter.parse(closeDatetime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                //....For Open Game condition....
                                if (game_types.equals("both")) {
                                    // Only shows the dialog after the cut-off has passed. Equal
                                    // timestamps still leave the market open.
                                    if (curDate.getTime() > openDateTimes.getTime()) {
                                        showCloseMarketDiloagbox();
                                    }
                                } else {
                                    if (curDate.getTime() > closeDateTimes.getTime()) {
                                        showCloseMarketDiloagbox();
                                    }
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                } catch (Exception e) {
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PannaFamilyActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Stops further polling before the dialog is shown.
        thread.interrupt();
        //AlertDialog--------------------------------
        AlertDialog.Builder builder = new AlertDialog.Builder(PannaFamilyActivity.this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);


        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);

        //CommanDataset
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // A touch outside does not dismiss it. The OK button leaves the screen.
        alertDialog.setCanceledOnTouchOutside(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        alertDialog.show();
    }


    //JodiNumbers.....
    List<String> jodf;
    /**
     * Local balance already reduced by the bids reserved so far. It is overwritten whenever
     * getWalletAmount gets a reply.
     */
    int wallet_amount = 0;

    /**
     * Tries to reserve the given points. On success it moves them from wallet_amount into
     * dumyWalletAmount, for example 500 and 0 become 470 and 30 for "30". Otherwise it changes
     * nothing and returns false.
     */
    private boolean checkBalance(String point) {
        if (wallet_amount >= Integer.parseInt(point)) {
            wallet_amount -= Integer.parseInt(point);
            dumyWalletAmount += Integer.parseInt(point);
            return true;
        } else {
            return false;
        }
    }

    //Updation Dummy WalletAmount.....
    int dumyWalletAmount = 0;
    /**
     * Moves the reserve to exactly amount and shifts the difference back to the wallet. Example:
     * with a reserve of 80 and amount 70, the difference is 10, so the wallet gains 10 and the
     * reserve becomes 70.
     */
    private void UpdateDummyWallet(int amount) {
        if (dumyWalletAmount != amount) {
            int difference = dumyWalletAmount - amount;
            wallet_amount += difference;
            dumyWalletAmount -= difference;
        }
    }

    /**
     * Looks up the views used across the screen, so it must run right after setContentView.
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

    @Override
    protected void onStart() {
        // Refreshes the balance each time the screen becomes visible, including on return from
        // another screen.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // thread was started in onCreate, so it is set here.
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * Loads the balance for the user and app id. The reply's response text is parsed as a whole
     * number. Failures are ignored, which leaves the last figure shown.
     */
    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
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
     * Builds the cut-digit table where index i holds (i + 5) mod 10, so 0 pairs with 5, 3 with 8
     * and 7 with 2.
     */
    private void addInJodi() {
        jodf.clear();
        //0,1,2,3,4,5,6,7,8,9
        for (int i = 0; i < 10; i++) {
            if (i >= 5) {
                jodf.add(String.valueOf(i - 5));
            } else {
                jodf.add(String.valueOf(i + 5));
            }
        }
    }

    /**
     * Sum of points over the cart, recomputed by UpdateCartData.
     */
    int total_play_amount;
    int uid;
    /**
     * Rebinds the cart list, recomputes the total and the submit label, and syncs the reserve to
     * that total. It then clears the inputs for the next entry. Every change to cartModelList is
     * followed by a call here.
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(PannaFamilyActivity.this, cartModelList, String.valueOf(uid), "Panna", this);
        recyclerView.setAdapter(cartAdapter);

        // Summed from each entry's point string. For example, eight entries of 10 points give 80.
        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }
        // A zero total shows the plain label, and the submit button then refuses to send.
        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }
        //UpdateDummyWallet....
        UpdateDummyWallet(total_play_amount);

        //ClearSomeData....
        single_digit.setText("");
        point.setText("");

        //SelectedEdittext.....
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    /**
     * Does not touch the wallet counters. Callers needing them in sync use UpdateCartData.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    String Sun, Mon, Tue, Wed, Thu, Fri, Sat;
    //DailogBox
    DialogBox dialogBox;
    /**
     * Scratch lists for GetFamilyDatas, holding the raw mixes and the digits of the mix being
     * normalized.
     */
    List<NumbersModel> getnumberlist;
    List<NumbersModel> tmp_number_list;
    int counter = 0;

    @Override
    public void DeleteCart(int pos) {
        // Removes the entry at the adapter's position. UpdateCartData then lowers the reserve,
        // which returns that bid's points to wallet_amount.
        cartModelList.remove(pos);
        UpdateCartData();
    }
}
