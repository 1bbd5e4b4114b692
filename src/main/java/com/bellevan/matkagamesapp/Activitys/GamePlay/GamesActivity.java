/*
 * Shows one market's game menu and sends the user to the chosen bet screen. onCreate binds the
 * views and copies the market details from the launching intent. It then starts a background timer
 * that checks once per second, on the main thread, whether the open time has passed; once it has,
 * game_types switches from "both" to "open_close". Every tile's click handler first requires a
 * network connection, six tiles also require MarketIsOpen, and each launched screen receives the
 * same market extras plus its own gameName. onDestroy interrupts the timer thread so it stops
 * posting work.
 */
package com.bellevan.matkagamesapp.Activitys.GamePlay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * dialogBox, isInternetConnction and showNoNetworkConnection are not declared in this class; they
 * are inherited from BaseActivity, and their behaviour is defined there.
 */
public class GamesActivity extends BaseActivity {

    /**
     * These are the seventeen game tiles, bound in Inits. Each one gets its own click listener in
     * onCreate, so adding a tile needs a field, a lookup in Inits and a listener.
     */
    ImageView single_digit, jodi_digit, single_panna, duble_panna,
            triple_panna, red_bracket, half_sangam, full_sangam, jodi_family,
            panna_family, odd_even, sp_motor, dp_motor, choice_panna, digit_based_jodi
            , two_digit_panna, sp_dp_tp;
    RelativeLayout go_back;
    /**
     * These are raw strings in the dd-MM-yyyy HH:mm:ss layout, taken from the intent. They are
     * parsed again on every check instead of once, and each game screen receives them unchanged.
     */
    String openDateTime, closeDateTime;
    /**
     * The market id comes from the intent and is only forwarded to the game screens; this class
     * never reads it for its own logic.
     */
    String mrk_id;
    String market_name;
    /**
     * These per-weekday values come from the intent. This activity never reads them; it only
     * passes them on under the same keys.
     */
    String Sun;
    String Mon;
    String Tue;
    String Wed;
    String Thu;
    String Fri;
    String Sat;
    User user;
    int uid;
    TextView wallet_amount_tv;
    TextView title;
    /**
     * These are scratch values written by both MarketIsOpen and the timer's runnable. Each starts
     * as the activity's creation time and keeps its last value whenever a later parse fails.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    boolean on_off = true;
    /**
     * Starts as "both" and is switched to "open_close" by the timer once the open time has passed.
     * Click handlers read it at click time, so screens opened before and after that moment receive
     * different values. Nothing in this class switches it back.
     */
    String game_types = "both";
    /**
     * The timer thread is created by checkMarketStatus and interrupted in onDestroy and
     * showCloseMarketDiloagbox. Both calls need it to be assigned, which happens in onCreate.
     */
    Thread thread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);
        // The dialog helper is created before any listener can fire, because the gated tiles use
        // it to show the market-closed message.
        dialogBox = new DialogBox(GamesActivity.this);
        // Inits must run before title, go_back and the tiles are used below; until then those
        // fields are still null.
        Inits();

        // Each extra is read once here. A missing extra stays null and is forwarded as null,
        // except market_name, which is dereferenced on the next line.
        mrk_id = getIntent().getStringExtra("mrk_id");
        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        market_name = getIntent().getStringExtra("market_name");
        // The header text is the upper-cased market name with a fixed suffix appended. A null
        // market_name throws here, before any listener is set.
        title.setText(market_name.toUpperCase()+" DASHBOARD");
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish after onBackPressed ends this activity, which leads to onDestroy
                // and so stops the timer thread.
                onBackPressed();
                finish();
            }
        });

        // Started after the extras are read, because the timer parses openDateTime and
        // closeDateTime on every tick. It runs until the thread is interrupted.
        checkMarketStatus(openDateTime,closeDateTime);

        // This tile is not gated by MarketIsOpen. With a connection it opens at any time, and the
        // game_types value it forwards tells the target screen whether the open time has passed.
        single_digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first. Without a connection nothing else in the handler
                // runs, and showNoNetworkConnection is called instead.
                if (isInternetConnction()) {
                    // Every tile builds the same set of extras with the same keys. A key renamed
                    // here must also be renamed in every other handler and in the receiving
                    // screens.
                    Intent intent = new Intent(GamesActivity.this, SingleDigitActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "Single Digit");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile is gated on the open time as well as the network.
        jodi_digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    // The open-time gate works like this: if openDateTime is 10:00:00, a click at
                    // 09:59:59 or 10:00:00 launches the screen, while a click at 10:00:01 shows
                    // the closed message. In practice this tile is reached only while game_types
                    // is still "both", apart from the up-to-one-second lag of the timer.
                    if (MarketIsOpen(openDateTime)) {
                        Intent intent = new Intent(GamesActivity.this, JodiDigitActivity.class);
                        intent.putExtra("mrk_id", mrk_id);
                        intent.putExtra("openDateTime", openDateTime);
                        intent.putExtra("closeDateTime", closeDateTime);
                        // game_types is read when the click happens, so it reflects the most
                        // recent timer tick, not the value at the time onCreate ran.
                        intent.putExtra("game_types", game_types);
                        // Each tile passes its own gameName label, and the target screen receives
                        // it as given.
                        intent.putExtra("gameName", "Jodi Digit");
                        intent.putExtra("market_name", market_name);
                        intent.putExtra("Sun", Sun);
                        intent.putExtra("Mon", Mon);
                        intent.putExtra("Tue", Tue);
                        intent.putExtra("Wed", Wed);
                        intent.putExtra("Thu", Thu);
                        intent.putExtra("Fri", Fri);
                        intent.putExtra("Sat", Sat);
                        startActivity(intent);
                    } else {
                        // When the market is closed, the user only sees the dialog and stays on
                        // this menu; no screen is started.
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !", "error");
                    }
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // Like jodi_digit, this tile is blocked once the open time has passed.
        red_bracket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    if (MarketIsOpen(openDateTime)) {
                        Intent intent = new Intent(GamesActivity.this, RedBracketActivity.class);
                        intent.putExtra("mrk_id", mrk_id);
                        intent.putExtra("openDateTime", openDateTime);
                        intent.putExtra("closeDateTime", closeDateTime);
                        intent.putExtra("game_types", game_types);
                        intent.putExtra("gameName", "Red Bracket");
                        intent.putExtra("market_name", market_name);
                        intent.putExtra("Sun", Sun);
                        intent.putExtra("Mon", Mon);
                        intent.putExtra("Tue", Tue);
                        intent.putExtra("Wed", Wed);
                        intent.putExtra("Thu", Thu);
                        intent.putExtra("Fri", Fri);
                        intent.putExtra("Sat", Sat);
                        startActivity(intent);
                    } else {
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !", "error");
                    }
                }else {
                    showNoNetworkConnection();
                }
            }
        });
        // This tile is gated on MarketIsOpen as well, so after the open time it shows the closed
        // message instead of launching.
        half_sangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isInternetConnction()) {
                    if (MarketIsOpen(openDateTime)) {
                        Intent intent = new Intent(GamesActivity.this, HalfSangamActivity.class);
                        intent.putExtra("mrk_id", mrk_id);
                        intent.putExtra("openDateTime", openDateTime);
                        intent.putExtra("closeDateTime", closeDateTime);
                        intent.putExtra("game_types", game_types);
                        intent.putExtra("gameName", "Half Sangam");
                        intent.putExtra("market_name", market_name);
                        intent.putExtra("Sun", Sun);
                        intent.putExtra("Mon", Mon);
                        intent.putExtra("Tue", Tue);
                        intent.putExtra("Wed", Wed);
                        intent.putExtra("Thu", Thu);
                        intent.putExtra("Fri", Fri);
                        intent.putExtra("Sat", Sat);
                        startActivity(intent);
                    } else {
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !", "error");
                    }
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile is gated on the open time in the same way as the other jodi and sangam tiles.
        full_sangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    if(MarketIsOpen(openDateTime)) {
                        Intent intent = new Intent(GamesActivity.this, FullSangamActivity.class);
                        intent.putExtra("mrk_id", mrk_id);
                        intent.putExtra("openDateTime", openDateTime);
                        intent.putExtra("closeDateTime", closeDateTime);
                        intent.putExtra("game_types", game_types);
                        intent.putExtra("gameName", "Full Sangam");
                        intent.putExtra("market_name", market_name);
                        intent.putExtra("Sun", Sun);
                        intent.putExtra("Mon", Mon);
                        intent.putExtra("Tue", Tue);
                        intent.putExtra("Wed", Wed);
                        intent.putExtra("Thu", Thu);
                        intent.putExtra("Fri", Fri);
                        intent.putExtra("Sat", Sat);
                        startActivity(intent);
                    } else {
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !", "error");
                    }
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // Not gated on the open time: this tile opens whenever there is a connection, and
        // game_types carries the session state.
        single_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, SinglePannaActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "Single Panna");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile has no open-time gate. Note that its label reads "Double Panna" even though
        // its field and target class are spelled differently.
        duble_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, DublePannaActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "Double Panna");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile has only the network check, so it stays available after the open time.
        triple_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, TriplePannaActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "Triple Panna");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile is gated on MarketIsOpen, so it can only be started before the open time.
        jodi_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    if (MarketIsOpen(openDateTime)) {
                        Intent intent = new Intent(GamesActivity.this, JodiFamilyActivity.class);
                        intent.putExtra("mrk_id", mrk_id);
                        intent.putExtra("openDateTime", openDateTime);
                        intent.putExtra("closeDateTime", closeDateTime);
                        intent.putExtra("game_types", game_types);
                        intent.putExtra("gameName", "Jodi Family");
                        intent.putExtra("market_name", market_name);
                        intent.putExtra("Sun", Sun);
                        intent.putExtra("Mon", Mon);
                        intent.putExtra("Tue", Tue);
                        intent.putExtra("Wed", Wed);
                        intent.putExtra("Thu", Thu);
                        intent.putExtra("Fri", Fri);
                        intent.putExtra("Sat", Sat);
                        startActivity(intent);
                    } else {
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !", "error");
                    }
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile has no open-time gate, so it launches whenever there is a connection.
        panna_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, PannaFamilyActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "Panna Family");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile has only the network check, and game_types tells the screen which session is
        // still available.
        odd_even.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, OddEvenActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "Odd Even");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile shares MotorActivity with dp_motor. Only the gameName value "sp_motor" tells
        // the two apart, so changing that string changes what the shared screen receives.
        sp_motor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, MotorActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "sp_motor");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });
        // This tile opens the same MotorActivity as sp_motor, distinguished only by gameName
        // "dp_motor". Neither tile is gated on the open time.
        dp_motor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, MotorActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "dp_motor");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile has only the network check; the extras are the same set every other tile
        // sends.
        choice_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, ChoicePannaActivity.class);
                intent.putExtra("mrk_id", mrk_id);
                intent.putExtra("openDateTime", openDateTime);
                intent.putExtra("closeDateTime", closeDateTime);
                intent.putExtra("game_types", game_types);
                intent.putExtra("gameName", "Choice Panna");
                intent.putExtra("market_name", market_name);
                intent.putExtra("Sun", Sun);
                intent.putExtra("Mon", Mon);
                intent.putExtra("Tue", Tue);
                intent.putExtra("Wed", Wed);
                intent.putExtra("Thu", Thu);
                intent.putExtra("Fri", Fri);
                intent.putExtra("Sat", Sat);
                startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This is the last of the six tiles gated on MarketIsOpen; after the open time it shows
        // the closed message.
        digit_based_jodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    if (MarketIsOpen(openDateTime)) {
                        Intent intent = new Intent(GamesActivity.this, DigitBasedJodiActivity.class);
                        intent.putExtra("mrk_id", mrk_id);
                        intent.putExtra("openDateTime", openDateTime);
                        intent.putExtra("closeDateTime", closeDateTime);
                        intent.putExtra("game_types", game_types);
                        intent.putExtra("gameName", "Digit Based Jodi");
                        intent.putExtra("market_name", market_name);
                        intent.putExtra("Sun", Sun);
                        intent.putExtra("Mon", Mon);
                        intent.putExtra("Tue", Tue);
                        intent.putExtra("Wed", Wed);
                        intent.putExtra("Thu", Thu);
                        intent.putExtra("Fri", Fri);
                        intent.putExtra("Sat", Sat);
                        startActivity(intent);
                    } else {
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !", "error");
                    }
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile has only the network check, so it remains available after the open time.
        two_digit_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, TwoDigitPannaActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "Two Digit Panna");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        // This tile has no open-time gate; it launches whenever there is a connection.
        sp_dp_tp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()) {
                    Intent intent = new Intent(GamesActivity.this, SpDpTpActivity.class);
                    intent.putExtra("mrk_id", mrk_id);
                    intent.putExtra("openDateTime", openDateTime);
                    intent.putExtra("closeDateTime", closeDateTime);
                    intent.putExtra("game_types", game_types);
                    intent.putExtra("gameName", "Sp Dp Tp");
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("Sun", Sun);
                    intent.putExtra("Mon", Mon);
                    intent.putExtra("Tue", Tue);
                    intent.putExtra("Wed", Wed);
                    intent.putExtra("Thu", Thu);
                    intent.putExtra("Fri", Fri);
                    intent.putExtra("Sat", Sat);
                    startActivity(intent);
                }else {
                    showNoNetworkConnection();
                }
            }
        });
    }


    /**
     * Looks up every tile and header view by id in the activity_games layout. An id absent from
     * that layout makes findViewById return null, which then throws when onCreate sets that view's
     * listener or text.
     */
    private void Inits() {
        single_digit = (ImageView) findViewById(R.id.single_digit);
        jodi_digit = (ImageView) findViewById(R.id.jodi_digit);
        single_panna = (ImageView) findViewById(R.id.single_panna);
        duble_panna = (ImageView) findViewById(R.id.duble_panna);
        triple_panna = (ImageView) findViewById(R.id.triple_panna);
        red_bracket = (ImageView) findViewById(R.id.red_bracket);
        half_sangam = (ImageView) findViewById(R.id.half_sangam);
        full_sangam = (ImageView) findViewById(R.id.full_sangam);
        jodi_family = (ImageView) findViewById(R.id.jodi_family);
        panna_family = (ImageView) findViewById(R.id.panna_family);
        odd_even = (ImageView) findViewById(R.id.odd_even);
        sp_motor = (ImageView) findViewById(R.id.sp_motor);
        dp_motor = (ImageView) findViewById(R.id.dp_motor);
        choice_panna = (ImageView) findViewById(R.id.choice_panna);
        digit_based_jodi = (ImageView) findViewById(R.id.digit_based_jodi);
        two_digit_panna = (ImageView) findViewById(R.id.two_digit_panna);
        sp_dp_tp = (ImageView) findViewById(R.id.sp_dp_tp);
        go_back = (RelativeLayout) findViewById(R.id.go_back);
        title = (TextView) findViewById(R.id.title);
    }

    // Returns true while the market's open time has not yet passed
    private boolean MarketIsOpen(String openDateTime) {

        // The no-argument constructor uses the default locale, matching the formatter on the next
        // line that uses Locale.getDefault() explicitly.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        // Formatting the current time and parsing it back drops the milliseconds, so "now" is
        // compared at whole-second precision, the same precision as openDateTime.
        String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",
                Locale.getDefault())
                .format(new Date());
        // On a ParseException the stack trace is printed and the comparison runs on whatever the
        // fields already hold. With a malformed openDateTime, openDateTimes keeps its last good
        // value or, if there is none, the activity's creation time. In that case the method
        // returns false once that second has passed.
        try {
            curDate =  formatter.parse(currentDateandTime);
            openDateTimes = formatter.parse(openDateTime);
        }catch (ParseException e){
            e.printStackTrace();
        }

        // The comparison is inclusive and covers the full date and time, so an open time on a
        // later day also counts as still open. The click handlers run on the main thread, as does
        // the timer's runnable, so these field writes never overlap.
        return curDate.getTime() <= openDateTimes.getTime();
    }

    private void checkMarketStatus(String openDateTime, String closeDateTime) {
        // The formatter is created once and captured by the runnable below. It is only ever used
        // inside runOnUiThread, so this SimpleDateFormat, which is not thread-safe, is never
        // shared across threads.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread(){
            @Override
            public void run() {
                try {
                    // The loop stops when the thread is interrupted. During sleep the interrupt
                    // raises InterruptedException; otherwise isInterrupted catches it at the next
                    // pass.
                    while (!isInterrupted()) {
                        // The sleep comes before the first check, so game_types stays "both" for
                        // about one second after start, even if the open time has already passed.
                        Thread.sleep(1000);  //1000ms = 1 sec
                        // Each tick posts a fresh runnable to the main thread, where all parsing
                        // and field writes happen. That is the same thread as the click handlers,
                        // so curDate, openDateTimes and game_types are never written concurrently.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The current time is rounded to whole seconds through the same
                                // format-and-parse round trip that MarketIsOpen uses.
                                String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate =  formatter.parse(currentDateandTime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // This is the strict complement of MarketIsOpen. At exactly
                                // 10:00:00 with that open time, game_types is left alone; at
                                // 10:00:01 it switches. From then on every tick calls
                                // openMarketClosed again, which just rewrites the same value.
                                if (curDate.getTime() > openDateTimes.getTime()){
                                    openMarketClosed();
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // stopped on purpose
                } catch (Exception e) {
                    // Any other exception thrown by the loop itself, not by the posted runnable,
                    // ends the timer and shows its message as a toast on the main thread.
                    // Concatenating with the empty string turns a null message into the text
                    // "null".
                    runOnUiThread(() -> Toast.makeText(GamesActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show());
                }
            }
        };
        thread.start();
    }

    /**
     * Only changes the value that later clicks forward. It does not disable any tile or change
     * what MarketIsOpen returns.
     */
    private void openMarketClosed() {
        game_types = "open_close";
    }

    private void showCloseMarketDiloagbox() {

        // The timer is interrupted first, so no further ticks run while the dialog is shown.
        thread.interrupt();
        AlertDialog.Builder dialogBldr = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // The dialog content is inflated from the warning_market_close layout, which must contain
        // a button with id ok_btn for the lookup below.
        View dialogView = inflater.inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = (MaterialButton) dialogView.findViewById(R.id.ok_btn);
        dialogBldr.setView(dialogView);
        AlertDialog alertDialog = dialogBldr.create();
        // Touching outside the dialog does not dismiss it; the OK button handler below is the one
        // that leaves this screen.
        alertDialog.setCanceledOnTouchOutside(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like go_back, OK calls onBackPressed and then finish, so the activity closes and
                // onDestroy interrupts the already-stopped thread again.
                onBackPressed();
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The thread is interrupted before super.onDestroy, so the loop stops posting runnables
        // that would touch this activity's fields after it is destroyed.
        thread.interrupt();
        super.onDestroy();
    }
}
