/*
 * Shows the three jackpot play choices for one market time and hands the market id, close time and
 * show time on to the play screens, while checking once per second whether the close time has
 * passed. onCreate reads the extras, wires the three tiles and starts the polling thread through
 * checkMarketTimes. The thread posts each check to the UI thread. A check that finds the current
 * time past closeDateTime calls showCloseMarketDiloagbox, which interrupts the thread before
 * opening a dialog that cannot be cancelled. onDestroy also interrupts the thread, so polling
 * stops with the screen.
 */
package com.bellevan.matkagamesapp.Activitys.Jackpot;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JackpotGamesActivity extends BaseActivity {
    /**
     * The left and right tiles both open the single-digit play screen with different option
     * values; the jodi tile opens JackpotPlayActivity.
     */
    RelativeLayout go_back,left_digit,right_digit,jodi_digit;
    TextView title;
    /**
     * Both come from the launching intent; closeDateTime must be in "dd-MM-yyyy HH:mm:ss" form for
     * the close check to parse it.
     */
    String show_time,closeDateTime;
    Thread thread;
    /**
     * Both start at the activity's creation time and are overwritten on each tick; if parsing
     * fails they keep their earlier values, so a close time that never parses is compared as the
     * creation moment.
     */
    Date curDate = new Date();
    Date closeDateTimes = new Date();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_games);
        show_time = getIntent().getStringExtra("show_time");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        left_digit = findViewById(R.id.left_digit);
        jodi_digit = findViewById(R.id.jodi_digit);
        right_digit = findViewById(R.id.right_digit);
        go_back = findViewById(R.id.go_back);
        title = findViewById(R.id.title);
        // The show time is upper-cased only for the title; the raw value is what gets forwarded to
        // the play screens.
        title.setText("Jackpot Games" + " " + "("+show_time.toUpperCase()+")");
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        checkMarketTimes(closeDateTime);
        left_digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starActivitys("left_digit");
            }
        });
        jodi_digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jodi screen gets the same three extras as the single-digit screen but no
                // option.
                Intent intent = new Intent(JackpotGamesActivity.this,JackpotPlayActivity.class);
                intent.putExtra("jt_id",getIntent().getStringExtra("jt_id"));
                intent.putExtra("closeDateTime",closeDateTime);
                intent.putExtra("show_time",show_time);
                startActivity(intent);
            }
        });
        right_digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starActivitys("right_digit");
            }
        });

    }

    /**
     * Passing "left_digit" or "right_digit" as option lets one activity serve both sides.
     */
    private void starActivitys(String option) {
        Intent intent = new Intent(JackpotGamesActivity.this,JackpotPlaySingleDigitActivity.class);
        intent.putExtra("jt_id",getIntent().getStringExtra("jt_id"));
        intent.putExtra("closeDateTime",closeDateTime);
        intent.putExtra("show_time",show_time);
        intent.putExtra("option",option);
        startActivity(intent);
    }

    private void checkMarketTimes(String closeDateTime) {
        // This formatter uses the default locale, like the one at the formatting step, and it is
        // only touched inside the UI-thread runnable.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread(){
            @Override
            public void run() {
                try {
                    // Interrupting during sleep throws InterruptedException, which ends the loop
                    // through the empty catch; the flag check covers an interrupt that lands
                    // between sleeps.
                    while (!thread.isInterrupted()) {
                        Thread.sleep(1000);
                        // Dates and the dialog are handled on the main thread because dialogs and
                        // views must only be touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting now and parsing it back drops milliseconds, so both
                                // sides compare at whole seconds; with a close time of 14:30:00
                                // today, the 14:30:00 tick is equal and not later, so the dialog
                                // first appears on a tick reading 14:30:01 or after.
                                String currentDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(currentDateTime);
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
                } catch (InterruptedException e) {
                    // stopped once the market-closed dialog is shown, or the screen is destroyed
                } catch (Exception e) {
                    Toast.makeText(JackpotGamesActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Interrupting first stops further ticks, so later ticks do not keep opening dialogs.
        thread.interrupt();
        Dialog sDialog;
        sDialog = new Dialog(this, R.style.AlertDialogTheme);
        sDialog.setContentView(R.layout.error_layout);
        // The dialog cannot be closed with back or an outside touch, only with its OK button.
        sDialog.setCancelable(false);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();

        MaterialButton btn_ok = (MaterialButton) sDialog.findViewById(R.id.btn_ok);
        TextView message = sDialog.findViewById(R.id.message);
        message.setText("Sorry ! Market Time Close For Today..");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK only dismisses the dialog; the screen and its tiles stay open.
                sDialog.dismiss();
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling so it no longer posts checks for a destroyed activity.
        thread.interrupt();
        super.onDestroy();
    }
}
