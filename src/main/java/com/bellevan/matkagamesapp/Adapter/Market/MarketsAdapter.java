/*
 * Builds the main market list, where each row shows a market's name, today's open and close times,
 * its latest result string with a shake animation, and an open or closed status. Status and tap
 * handling follow the same two-step rule: today's day flag must be exactly "Open", and then the
 * current time is compared with today's open and close times, built as "dd-MM-yyyy HH:mm:ss"
 * strings. On a Sunday whose flag is "Open", the separate Sunday times replace the regular ones. A
 * tap that passes both checks starts GamesActivity, and one that fails shows a DialogBox error.
 * The time row, play button, status and tapping are enabled only when the stored game_play_section
 * setting is "yes".
 */
package com.bellevan.matkagamesapp.Adapter.Market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.GamePlay.GamesActivity;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Markets.MarketsModel;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.Storage.SharedPrefrenseSystem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MarketsAdapter extends RecyclerView.Adapter<MarketsAdapter.MarketHoler> {
    Context context;
    List<MarketsModel> marketsModelList;
    SharedPrefrenseSystem sharedPrefrenseSystem;
    BaseActivity baseActivity;
    DialogBox dialogBox;
    String openDateTime = "";
    String closeDateTime = "";


    /**
     * The context must be an Activity, because tap handling casts it to build a DialogBox; any
     * other context throws ClassCastException on the first tap.
     */
    public MarketsAdapter(Context context, List<MarketsModel> marketsModelList) {
        this.context = context;
        this.marketsModelList = marketsModelList;
    }

    @NonNull
    @Override
    public MarketHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View markets = LayoutInflater.from(context).inflate(R.layout.row_market_layout, parent, false);
        return new MarketHoler(markets);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketHoler holder, int position) {
        // A new preference reader is created on every bind and is read twice below for the same
        // game_play_section value.
        sharedPrefrenseSystem = new SharedPrefrenseSystem(context);
        // Locale.ENGLISH keeps the day abbreviation as "Sun" to "Sat" whatever the device
        // language, which is what every day comparison in this class matches against.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        String dayName = dayFormat.format(new Date());
        // These are copied into locals so the click listener below can capture them for the
        // tap-time check.
        String mrk_id = marketsModelList.get(position).getMrk_id();
        String opentime = marketsModelList.get(position).getOpentime();
        String closetime = marketsModelList.get(position).getClosetime();
        String sopentime = marketsModelList.get(position).getSopentime();
        String sclosetime = marketsModelList.get(position).getSclosetime();
        String market_name = marketsModelList.get(position).getMarket_name();
        String Sun = marketsModelList.get(position).getSun();
        String Mon = marketsModelList.get(position).getMon();
        String Tue = marketsModelList.get(position).getTue();
        String Wed = marketsModelList.get(position).getWed();
        String Thu = marketsModelList.get(position).getThu();
        String Fri = marketsModelList.get(position).getFri();
        String Sat = marketsModelList.get(position).getSat();
        // With game play off, the time row, play button and status are hidden, and no click
        // listener is set below, so the row shows only name and result.
        if (sharedPrefrenseSystem.getAllowSection().getGame_play_section().equals("yes")) {
            holder.time_section.setVisibility(View.VISIBLE);
            holder.play_button.setVisibility(View.VISIBLE);
            holder.market_status.setVisibility(View.VISIBLE);
        } else {
            holder.time_section.setVisibility(View.GONE);
            holder.play_button.setVisibility(View.GONE);
            holder.market_status.setVisibility(View.GONE);

        }

        // Only Sunday has alternate times: the Sunday display times are shown when the Sunday flag
        // is "Open", and the regular display times are shown on every other day or on a Sunday
        // that is not "Open".
        if (dayName.equals("Sun")) {
            if (marketsModelList.get(position).getSun().equals("Open")) {
                holder.open_time.setText("OPEN: " + marketsModelList.get(position).getShow_sopentime().toUpperCase());
                holder.close_time.setText("CLOSE: " + marketsModelList.get(position).getShow_sclosetime().toUpperCase());
            } else {
                holder.open_time.setText("OPEN: " + marketsModelList.get(position).getShow_opentime().toUpperCase());
                holder.close_time.setText("CLOSE: " + marketsModelList.get(position).getShow_closetime().toUpperCase());
            }
        } else {
            holder.open_time.setText("OPEN: " + marketsModelList.get(position).getShow_opentime().toUpperCase());
            holder.close_time.setText("CLOSE: " + marketsModelList.get(position).getShow_closetime().toUpperCase());

        }
        holder.market_name.setText(market_name.toUpperCase());
        // Joins four model values as openpatti-open+close-closepatti, with no separator between
        // the two middle values; for example "123", "6", "7" and "890" show as "123-67-890".
        holder.market_result.setText(marketsModelList.get(position).getOpenpatti() + "-" + marketsModelList.get(position).getOpen() + marketsModelList.get(position).getClose() + "-" + marketsModelList.get(position).getClosepatti());
        // start check market open or not
        getMarkeStatus(holder.market_status,
                opentime, closetime,
                sopentime, sclosetime,
                Sun, Mon, Tue, Wed, Thu, Fri, Sat
        );
        // The shake animation restarts on every bind, including when a recycled row is rebound
        // while scrolling.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
        holder.market_result.startAnimation(animation);

        if (sharedPrefrenseSystem.getAllowSection().getGame_play_section().equals("yes")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The values passed are those captured at bind time, including dayName, so the
                    // tap check uses the day name computed when this row was last bound.
                    checkMarketOpenOrNot(mrk_id, opentime, closetime, market_name, dayName, sopentime, sclosetime, Sun, Mon, Tue, Wed, Thu, Fri, Sat);
                }
            });
        }

    }

    /**
     * Repeats the status decision at tap time with a fresh clock reading: today's flag must be
     * "Open", and then checkTimesClick compares now with the open and close times to either open
     * the game screen or show the closed dialog.
     */
    private void checkMarketOpenOrNot(String mrk_id, String opentime, String closetime,
                                      String market_name, String day,
                                      String sopentime, String sclosetime,
                                      String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        // The adapter context is cast to Activity, and a new DialogBox is built on every tap.
        dialogBox = new DialogBox((Activity) context);
        Date date = new Date();
        SimpleDateFormat onlydatetime = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date_ = onlydatetime.format(date);
        String openDateTime;
        String closeDateTime;

        // Each string is today's dd-MM-yyyy date, a space, and the stored time, so opentime and
        // closetime must be in HH:mm:ss form for the parse below to succeed.
        if (day.equals("Sun")) {
            if (sun.equals("Open")) {
                openDateTime = date_ + " " + sopentime;
                closeDateTime = date_ + " " + sclosetime;
            } else {
                openDateTime = date_ + " " + opentime;
                closeDateTime = date_ + " " + closetime;
            }
        } else {
            openDateTime = date_ + " " + opentime;
            closeDateTime = date_ + " " + closetime;
        }
        String format = "dd-MM-yyyy HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // Formatting now and parsing it back drops the milliseconds, so the clock is compared with
        // the open and close times at whole-second precision.
        String date1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        Date date_1 = new Date();
        Date date_2 = new Date();
        Date date_3 = new Date();
        // Parsing stops at the first failure, and its stack trace is printed; any date not yet
        // parsed keeps the new Date() value set above and still takes part in the comparison.
        try {
            date_1 = simpleDateFormat.parse(date1);
            date_2 = simpleDateFormat.parse(openDateTime);
            date_3 = simpleDateFormat.parse(closeDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each day branch checks only its own flag, and any value other than exactly "Open" shows
        // the closed-market dialog.
        if (day.equals("Sun")) {
            if (sun.equals("Open")) {
                checkTimesClick(mrk_id, date_1, date_2, date_3, openDateTime, closeDateTime, market_name, sun, mon, tue, wed, thu, fri, sat);
            } else {
                dialogBox.ShowDialogBox("Ops ! Market Is Closed For Today", "error");
            }
        } else if (day.equals("Mon")) {
            if (mon.equals("Open")) {
                checkTimesClick(mrk_id, date_1, date_2, date_3, openDateTime, closeDateTime, market_name, sun, mon, tue, wed, thu, fri, sat);
            } else {
                dialogBox.ShowDialogBox("Ops ! Market Is Closed For Today", "error");
            }
        } else if (day.equals("Tue")) {
            if (tue.equals("Open")) {
                checkTimesClick(mrk_id, date_1, date_2, date_3, openDateTime, closeDateTime, market_name, sun, mon, tue, wed, thu, fri, sat);
            } else {
                dialogBox.ShowDialogBox("Ops ! Market Is Closed For Today", "error");
            }
        } else if (day.equals("Wed")) {
            if (wed.equals("Open")) {
                checkTimesClick(mrk_id, date_1, date_2, date_3, openDateTime, closeDateTime, market_name, sun, mon, tue, wed, thu, fri, sat);
            } else {
                dialogBox.ShowDialogBox("Ops ! Market Is Closed For Today", "error");
            }
        } else if (day.equals("Thu")) {
            if (thu.equals("Open")) {
                checkTimesClick(mrk_id, date_1, date_2, date_3, openDateTime, closeDateTime, market_name, sun, mon, tue, wed, thu, fri, sat);
            } else {
                dialogBox.ShowDialogBox("Ops ! Market Is Closed For Today", "error");
            }
        } else if (day.equals("Fri")) {
            if (fri.equals("Open")) {
                checkTimesClick(mrk_id, date_1, date_2, date_3, openDateTime, closeDateTime, market_name, sun, mon, tue, wed, thu, fri, sat);
            } else {
                dialogBox.ShowDialogBox("Ops ! Market Is Closed For Today", "error");
            }
        } else if (day.equals("Sat")) {
            if (sat.equals("Open")) {
                checkTimesClick(mrk_id, date_1, date_2, date_3, openDateTime, closeDateTime, market_name, sun, mon, tue, wed, thu, fri, sat);
            } else {
                dialogBox.ShowDialogBox("Ops ! Market Is Closed For Today", "error");
            }
        }

    }

    /**
     * Now later than both open and close means closed, and any time up to close, including before
     * opening, starts the game screen. With open 10:00:00 and close 12:00:00, for example, a tap
     * at 13:00:00 shows the dialog, while taps at 11:00:00 and 09:00:00 both start GamesActivity.
     */
    private void checkTimesClick(String mrk_id, Date date_1, Date date_2, Date date_3, String openDateTime, String closeDateTime, String market_name, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        dialogBox = new DialogBox((Activity) context);
        //Check Times
        if (date_1.getTime() > date_2.getTime()) {
            if (date_1.getTime() > date_3.getTime()) {
                dialogBox.ShowDialogBox("Ops ! Market Is Closed For Today", "error");

            } else {
                openGameActivity(mrk_id, openDateTime, closeDateTime, market_name, sun, mon, tue, wed, thu, fri, sat);

            }
        } else {
            openGameActivity(mrk_id, openDateTime, closeDateTime, market_name, sun, mon, tue, wed, thu, fri, sat);
        }
    }

    /**
     * Forwards the market id, the name, the full open and close date-time strings and all seven
     * day flags as Intent extras, with the flags under the keys "Sun" through "Sat".
     */
    private void openGameActivity(String mrk_id, String openDateTime, String closeDateTime, String market_name, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        Intent i = new Intent(context, GamesActivity.class);
        i.putExtra("mrk_id", mrk_id);
        i.putExtra("openDateTime", openDateTime);
        i.putExtra("closeDateTime", closeDateTime);
        i.putExtra("market_name", market_name);
        i.putExtra("Sun", sun);
        i.putExtra("Mon", mon);
        i.putExtra("Tue", tue);
        i.putExtra("Wed", wed);
        i.putExtra("Thu", thu);
        i.putExtra("Fri", fri);
        i.putExtra("Sat", sat);
        context.startActivity(i);
    }

    /**
     * Sets a row's status label at bind time using the same day-flag and time rules as the tap
     * path, writing green "Market Open Let's Enjoy" or light-pink "Market Close For Today" text
     * instead of opening anything.
     */
    private void getMarkeStatus(TextView market_status,
                                String opentime, String closetime,
                                String sopentime, String sclosetime,
                                String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        String dayName = dayFormat.format(new Date());


        String openDateTime = "";
        String closeDateTime = "";

        Date date = new Date();
        SimpleDateFormat onlydatetime = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date_ = onlydatetime.format(date);

        // On a Sunday that is not "Open", the label is set here and both date-time strings stay
        // empty, so the parse below throws and is caught, and closeMarkets then sets the same
        // closed label again.
        if (dayName.equals("Sun")) {
            if (sun.equals("Open")) {
                openDateTime = date_ + " " + sopentime;
                closeDateTime = date_ + " " + sclosetime;
            } else {
                market_status.setText("Market Close For Today");
                market_status.setTextColor(context.getResources().getColor(R.color.colorLightPink));
            }
        } else {
            openDateTime = date_ + " " + opentime;
            closeDateTime = date_ + " " + closetime;
        }
        String format = "dd-MM-yyyy HH:mm:ss";

        // Both the formatter and the parser use the default locale, so the current-time string
        // always round-trips under the same pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String date1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        Date date_1 = new Date();
        Date date_2 = new Date();
        Date date_3 = new Date();
        try {
            date_1 = simpleDateFormat.parse(date1);
            date_2 = simpleDateFormat.parse(openDateTime);
            date_3 = simpleDateFormat.parse(closeDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // As in checkMarketOpenOrNot, any flag other than exactly "Open" marks the market closed
        // for today.
        if (dayName.equals("Sun")) {
            if (sun.equals("Open")) {
                checkTimes(date_1, date_2, date_3, market_status);
            } else {
                closeMarkets(market_status);
            }
        } else if (dayName.equals("Mon")) {
            if (mon.equals("Open")) {
                checkTimes(date_1, date_2, date_3, market_status);
            } else {
                closeMarkets(market_status);
            }
        } else if (dayName.equals("Tue")) {
            if (tue.equals("Open")) {
                checkTimes(date_1, date_2, date_3, market_status);
            } else {
                closeMarkets(market_status);
            }
        } else if (dayName.equals("Wed")) {
            if (wed.equals("Open")) {
                checkTimes(date_1, date_2, date_3, market_status);
            } else {
                closeMarkets(market_status);
            }
        } else if (dayName.equals("Thu")) {
            if (thu.equals("Open")) {
                checkTimes(date_1, date_2, date_3, market_status);
            } else {
                closeMarkets(market_status);
            }
        } else if (dayName.equals("Fri")) {
            if (fri.equals("Open")) {
                checkTimes(date_1, date_2, date_3, market_status);
            } else {
                closeMarkets(market_status);
            }
        } else if (dayName.equals("Sat")) {
            if (sat.equals("Open")) {
                checkTimes(date_1, date_2, date_3, market_status);
            } else {
                closeMarkets(market_status);
            }
        }

    }

    /**
     * This is the shared closed-state label, with fixed text in colorLightPink, used when today's
     * flag is not "Open".
     */
    private void closeMarkets(TextView market_status) {
        market_status.setText("Market Close For Today");
        market_status.setTextColor(context.getResources().getColor(R.color.colorLightPink));
    }

    /**
     * Uses the same comparison as checkTimesClick: only a current time later than both open and
     * close gives the closed label, and a time before opening counts as open.
     */
    private void checkTimes(Date date_1, Date date_2, Date date_3, TextView market_status) {

        if (date_1.getTime() > date_2.getTime()) {
            if (date_1.getTime() > date_3.getTime()) {
                market_status.setText("Market Close For Today");
                market_status.setTextColor(context.getResources().getColor(R.color.colorLightPink));
            } else {
                market_status.setText("Market Open Let's Enjoy");
                market_status.setTextColor(context.getResources().getColor(R.color.colorGreen));
            }
        } else {
            market_status.setText("Market Open Let's Enjoy");
            market_status.setTextColor(context.getResources().getColor(R.color.colorGreen));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, so changes to that list show
        // only after the adapter is notified.
        return marketsModelList.size();
    }


    /**
     * Looks up the row's seven views once per inflated row, so rebinding a recycled row does not
     * repeat findViewById.
     */
    public class MarketHoler extends RecyclerView.ViewHolder {
        TextView open_time, close_time, market_name, market_result, market_status;
        ImageView play_button;
        LinearLayout time_section;

        public MarketHoler(@NonNull View itemView) {
            super(itemView);
            open_time = itemView.findViewById(R.id.open_market_time);
            close_time = itemView.findViewById(R.id.close_market_time);
            market_name = itemView.findViewById(R.id.market_name);
            market_result = itemView.findViewById(R.id.game_result);
            market_status = itemView.findViewById(R.id.open_close_status);
            play_button = itemView.findViewById(R.id.play_button);
            time_section = itemView.findViewById(R.id.time_section);

        }
    }
}
