/*
 * Shows the Starline game menu for one market. onCreate reads the market id, close time and name
 * from the launching intent, sets the screen title, and wires each game tile to open its own
 * betting screen with the same market extras. Every tile first checks for a mobile or Wi-Fi
 * connection and shows a dismissible dialog when neither is connected. A background thread started
 * from onCreate compares the current time with the close time once a second on the UI thread; once
 * the close time has passed, the thread is interrupted and a dialog takes the user back. onDestroy
 * interrupts the same thread so the checks stop with the screen.
 */
package com.bellevan.matkagamesapp.Activitys.Starline;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StarLineGamesActivity extends AppCompatActivity {

    /**
     * Game tiles, each bound in Inits to the layout view with the matching id (choicepann uses
     * choice_panna) and given a click listener in onCreate.
     */
    ImageView single_digit,single_panna,duble_panna,triple_panna,odd_even,sp_motor,dp_motor,two_digit_panna,sp_dp_tp,choicepann;
    /**
     * Market values copied from the launching intent in onCreate and passed unchanged to every
     * game screen; closeDateTime must be in dd-MM-yyyy HH:mm:ss form for the status check to parse
     * it.
     */
    String st_mrk_id,closeDateTime,market_name;
    RelativeLayout go_back;
    TextView title;
    /**
     * Status-check thread; both showCloseMarketDiloagbox and onDestroy interrupt it, so
     * checkMarketStatus must have started it before either of them runs.
     */
    Thread thread;
    /**
     * Last parsed current time and close time, written only by the status check on the UI thread;
     * both start as the construction time, so if parsing fails the comparison uses those or the
     * last values that parsed.
     */
    Date curDate = new Date();
    Date closeDateTimes = new Date();
    boolean on_off = true;
    int  uid;
    User user;
    DialogBox dialogBox;
    TextView wallet_amount_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_games);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dialogBox = new DialogBox(this);
        // Inits has to run before the title and listeners are set, because it binds the views they
        // use.
        Inits();
        st_mrk_id =  getIntent().getStringExtra("st_mrk_id");
        closeDateTime =  getIntent().getStringExtra("closeDateTime");
        market_name =  getIntent().getStringExtra("market_name");
        // Example: market_name "abc" with show_time "10:00 am" gives the title "ABC STARLINE
        // (10:00 AM)".
        title.setText(market_name.toUpperCase()+ " STARLINE ("+getIntent().getStringExtra("show_time").toUpperCase()+")");
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Both the back press and finish close this screen and return to the one that
               // launched it.
               onBackPressed();
               finish();
            }
        });
        // Starts after the extras are read because the thread captures closeDateTime; the first
        // check runs only after the first one-second sleep.
        checkMarketStatus(closeDateTime);


        single_digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isInternetConnction()){

                    // Each tile handler sends the same set of extras: st_id is read from the
                    // incoming intent at click time rather than kept in a field, and gameName is
                    // the only value that differs between most tiles.
                    Intent single_digit= new Intent(StarLineGamesActivity.this, StarLineSingleDigitActivity.class);
                    single_digit.putExtra("st_mrk_id", st_mrk_id);
                    single_digit.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_digit.putExtra("closeDateTime", closeDateTime);
                    single_digit.putExtra("gameName", "SingleDigit");
                    single_digit.putExtra("market_name", market_name);
                    startActivity(single_digit);
                }else {
                    showNoNetworkConnection();
                }


            }
        });

        single_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetConnction()){

                    Intent single_panna= new Intent(StarLineGamesActivity.this, StarLineSinglePannaActivity.class);
                    single_panna.putExtra("st_mrk_id", st_mrk_id);
                    single_panna.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_panna.putExtra("closeDateTime", closeDateTime);
                    single_panna.putExtra("gameName", "SinglePanna");
                    single_panna.putExtra("market_name", market_name);
                    startActivity(single_panna);
                }else {
                    showNoNetworkConnection();
                }

            }
        });

        duble_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetConnction()){

                    Intent single_panna= new Intent(StarLineGamesActivity.this, StarLineDoublePannaActivity.class);
                    single_panna.putExtra("st_mrk_id", st_mrk_id);
                    single_panna.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_panna.putExtra("closeDateTime", closeDateTime);
                    single_panna.putExtra("gameName", "DoublePanna");
                    single_panna.putExtra("market_name", market_name);
                    startActivity(single_panna);
                }else {
                    showNoNetworkConnection();
                }

            }
        });

        triple_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetConnction()){

                    Intent single_panna= new Intent(StarLineGamesActivity.this, StarLineTriplePannaActivity.class);
                    single_panna.putExtra("st_mrk_id", st_mrk_id);
                    single_panna.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_panna.putExtra("closeDateTime", closeDateTime);
                    single_panna.putExtra("gameName", "TriplePanna");
                    single_panna.putExtra("market_name", market_name);
                    startActivity(single_panna);
                }else {
                    showNoNetworkConnection();
                }

            }
        });

        odd_even.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetConnction()){

                    Intent single_panna= new Intent(StarLineGamesActivity.this, StarLineOddEvenActivity.class);
                    single_panna.putExtra("st_mrk_id", st_mrk_id);
                    single_panna.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_panna.putExtra("closeDateTime", closeDateTime);
                    single_panna.putExtra("gameName", "TriplePanna");
                    single_panna.putExtra("market_name", market_name);
                    startActivity(single_panna);
                }else {
                    showNoNetworkConnection();
                }

            }
        });

        sp_motor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetConnction()){

                    // sp_motor and dp_motor open the same StarLineMotorActivity and differ only in
                    // their gameName extra.
                    Intent single_panna= new Intent(StarLineGamesActivity.this, StarLineMotorActivity.class);
                    single_panna.putExtra("st_mrk_id", st_mrk_id);
                    single_panna.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_panna.putExtra("closeDateTime", closeDateTime);
                    single_panna.putExtra("gameName", "sp_motor");
                    single_panna.putExtra("market_name", market_name);
                    startActivity(single_panna);
                }else {
                    showNoNetworkConnection();
                }

            }
        });

        dp_motor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetConnction()){

                    Intent single_panna= new Intent(StarLineGamesActivity.this, StarLineMotorActivity.class);
                    single_panna.putExtra("st_mrk_id", st_mrk_id);
                    single_panna.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_panna.putExtra("closeDateTime", closeDateTime);
                    single_panna.putExtra("gameName", "dp_motor");
                    single_panna.putExtra("market_name", market_name);
                    startActivity(single_panna);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        two_digit_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isInternetConnction()){

                    // Same extras as the other tiles, with gameName containing spaces ("Two Digit
                    // Panna"), unlike the single-word names used elsewhere.
                    Intent single_panna= new Intent(StarLineGamesActivity.this, StarLineTwoDigitPannaActivity.class);
                    single_panna.putExtra("st_mrk_id", st_mrk_id);
                    single_panna.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_panna.putExtra("closeDateTime", closeDateTime);
                    single_panna.putExtra("gameName", "Two Digit Panna");
                    single_panna.putExtra("market_name", market_name);
                    startActivity(single_panna);
                    }
                else {
                    showNoNetworkConnection();
                }


            }
        });

        sp_dp_tp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isInternetConnction()){

                    Intent single_panna= new Intent(StarLineGamesActivity.this, StarLineSpDpTpActivity.class);
                    single_panna.putExtra("st_mrk_id", st_mrk_id);
                    single_panna.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_panna.putExtra("closeDateTime", closeDateTime);
                    single_panna.putExtra("gameName", "sp_dp_tp");
                    single_panna.putExtra("market_name", market_name);
                    startActivity(single_panna);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        choicepann.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isInternetConnction()){

                    Intent single_panna= new Intent(StarLineGamesActivity.this, StarLineChoicePannaActivity.class);
                    single_panna.putExtra("st_mrk_id", st_mrk_id);
                    single_panna.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    single_panna.putExtra("closeDateTime", closeDateTime);
                    single_panna.putExtra("gameName", "choice panna");
                    single_panna.putExtra("market_name", market_name);
                    startActivity(single_panna);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

    }

    // Checks every second whether the close time has passed and then shows the market-closed dialog.
    private void checkMarketStatus(final String closeDateTime) {

        // Built with the default locale, like dateFormat below, so the current time formats and
        // parses back under the same rules.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Loops until the thread is interrupted; checking the field works because the
                    // field holds this same thread object.
                    while (!thread.isInterrupted()) {
                        // An interrupt during the sleep throws InterruptedException, which leaves
                        // the loop through the catch below.
                        Thread.sleep(1000);
                        // The comparison runs on the UI thread because it may show a dialog, and
                        // the two Date fields are only written there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                Date date = new Date();

                                try {
                                    // Formatting now and parsing it back drops the milliseconds,
                                    // so both sides compare at whole-second precision. Example:
                                    // with a close time of 14:30:00, a tick at 14:30:00.700 parses
                                    // to 14:30:00, which equals the close time, so nothing
                                    // happens; the next tick at 14:30:01 is greater and shows the
                                    // dialog.
                                    curDate = formatter.parse(dateFormat.format(date));
                                    // Parsed again on every tick; a ParseException is only
                                    // printed, and the fields keep their previous values.
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // The test is strictly greater, so the market still counts as open
                                // during the closing second itself.
                                if (curDate.getTime()>closeDateTimes.getTime()){
                                    showCloseMarketDiloagbox();
                                }

                            }
                        });

                    }
                } catch (InterruptedException e) {
                    // interrupted once the market close dialog is shown or the screen is destroyed; just stop checking
                } catch (final Exception e) {
                    // Any other exception ends the loop and is shown as a long toast on the UI
                    // thread, with its message turned into a string even when null.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StarLineGamesActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };

        thread.start();

    }

    private void showCloseMarketDiloagbox() {
        // The interrupt comes first so that the loop stops; otherwise each later tick would build
        // and show another close dialog.
        thread.interrupt();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(StarLineGamesActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn  = (MaterialButton)mView.findViewById(R.id.ok_btn);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        // Touches outside the dialog do not dismiss it; the OK button leaves the screen entirely.
        dialog.setCanceledOnTouchOutside(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving the screen is the only action offered once the market is closed, so no
                // game tile can be reached from here afterwards.
                onBackPressed();
                finish();
            }
        });


        dialog.show();
    }

    /**
     * Returns true only when the mobile or the Wi-Fi network reports CONNECTED; a device that is
     * online only through some other transport counts as offline here.
     */
    public boolean isInternetConnction() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        // Each type is checked for null before its state is read, because getNetworkInfo returns
        // null when the device has no network of that type.
        if ((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A plain notice: the dialog only dismisses itself, so the user stays on this screen and can
     * tap a tile again once connected.
     */
    public void showNoNetworkConnection(){

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(StarLineGamesActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.diloag_for_internet_connection, null);
        MaterialButton ok_btn  = (MaterialButton)mView.findViewById(R.id.ok_btn);

        mBuilder.setView(mView);
        final androidx.appcompat.app.AlertDialog dialog = mBuilder.create();
        // Outside touches are ignored, so the OK button is the way to close this notice.
        dialog.setCanceledOnTouchOutside(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Binds the views used in onCreate; every id looked up here must exist in
     * activity_star_line_games, or setting the title and listeners fails.
     */
    private void Inits() {

        single_digit = (ImageView) findViewById(R.id.single_digit);
        single_panna = (ImageView) findViewById(R.id.single_panna);
        duble_panna = (ImageView) findViewById(R.id.duble_panna);
        triple_panna = (ImageView) findViewById(R.id.triple_panna);
        odd_even = (ImageView) findViewById(R.id.odd_even);
        sp_motor = (ImageView) findViewById(R.id.sp_motor);
        dp_motor = (ImageView) findViewById(R.id.dp_motor);
        two_digit_panna = (ImageView) findViewById(R.id.two_digit_panna);
        sp_dp_tp = (ImageView) findViewById(R.id.sp_dp_tp);
        choicepann = (ImageView) findViewById(R.id.choice_panna);
        go_back = (RelativeLayout) findViewById(R.id.go_back);
        title = (TextView) findViewById(R.id.title);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like go_back and closes the screen through the back press
        // before the default up handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Stops the status thread when the screen is destroyed, so it no longer posts checks or
        // dialogs to an activity that has gone away.
        thread.interrupt();
        super.onDestroy();
    }


}
