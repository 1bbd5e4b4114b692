/*
 * Shows a market's Starline draw times with each result and whether that time is still open today.
 * A tap opens the games screen only if the time's close time has not yet passed. The open check
 * runs twice: once at bind to set the status text and play icon, and again on tap, because the
 * clock may pass the close time in between. Both checks join today's date with the model's
 * "HH:mm:ss" close time and compare it with the current time.
 */
package com.bellevan.matkagamesapp.Adapter.Starline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.Starline.StarLineGamesActivity;
import com.bellevan.matkagamesapp.Model.Starline.StarLineTimeLineModel;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StarLineMarketTimLineAdapter extends RecyclerView.Adapter<StarLineMarketTimLineAdapter.MarketTimeLineHolder> {

    Context context;
    List<StarLineTimeLineModel> marketModelList;
    /**
     * closetimes is overwritten on every tap with today's "dd-MM-yyyy HH:mm:ss" close date-time,
     * and that string is passed to the games screen.
     */
    String market_name, closetimes="";
    /**
     * Rebuilt on each tap from the context cast to Activity, so the adapter must be created with
     * an Activity context.
     */
    DialogBox dialogBox;


    public StarLineMarketTimLineAdapter(Context context, List<StarLineTimeLineModel> marketModelList, String market_name) {
        this.context = context;
        this.marketModelList = marketModelList;
        this.market_name = market_name;
    }

    @NonNull
    @Override
    public MarketTimeLineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_starline_timeline, parent, false);
        return new MarketTimeLineHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketTimeLineHolder holder, final int position) {

        final String st_mrk_id = marketModelList.get(position).getSt_mrk_id();
        final String closetime = marketModelList.get(position).getClose_time();
        final String show_time = marketModelList.get(position).getShow_time();
        final String panna = marketModelList.get(position).getPanna();
        final String digit = marketModelList.get(position).getDigit();

        holder.market_name.setText(show_time.toUpperCase());

        getMarkeStatus(holder.market_status, holder.play_btn_image, closetime);

        // Result is shown as panna and digit joined by a dash, e.g. "123" and "6" become "123-6".
        holder.market_result.setText( panna+"-"+digit );

        //animation effect
        Animation aniShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        // The shake animation starts on every bind, so it replays when a row scrolls back into
        // view.
        holder.market_result.startAnimation(aniShake);

        //listeners
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //check for market open or not
                checkMarketOpenOrNot(closetime, st_mrk_id, show_time, marketModelList.get(position).getSt_id() );

            }
        });

    }

    private void checkMarketOpenOrNot(String closetime, String st_mrk_id, String show_time, String st_id) {

        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity.
        dialogBox = new DialogBox((Activity) context);

        //market close date-time
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // closetime must be "HH:mm:ss" to parse below. For example, "14:30:00" becomes today's
        // date followed by " 14:30:00".
        closetimes = currentDate+" "+closetime;

        //current datetime
        final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
        final SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);

        // The current time is formatted and parsed back so both sides use the same pattern and
        // drop milliseconds.
        String s = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        Date date = new Date();
        Date closedate = new Date();
        // If parsing fails, the stack trace is printed and each Date keeps the value it got when
        // constructed; the user is not told.
        try {
            date = formatter.parse(s);
            closedate = formatter.parse(closetimes);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only a strictly later current time counts as closed: at exactly 14:30:00 against
        // "14:30:00" the game opens, and at 14:30:01 it is refused.
        if (date.getTime() > closedate.getTime()) {
            // market closed
            dialogBox.ShowDialogBox("Ops ! Market Time is Closed !", "error");
        } else {
            openGameActivity(closetimes, market_name, st_mrk_id, show_time, st_id);
        }
    }

    /**
     * closeDateTime receives the full date-time string, not the bare close time from the model.
     */
    private void openGameActivity(String closetime, String market_name, String st_mrk_id, String show_time, String st_id) {

        Intent intent = new Intent(context, StarLineGamesActivity.class);

        intent.putExtra("st_mrk_id", st_mrk_id );
        intent.putExtra("st_id", st_id );
        intent.putExtra("closeDateTime", closetime );
        intent.putExtra("market_name", market_name );
        intent.putExtra("show_time", show_time );

        context.startActivity(intent);

    }

    /**
     * Uses the same closed rule as checkMarketOpenOrNot but only updates the row. For example, at
     * 15:00:00 against "14:30:00" it shows pink closed text and hides the play icon.
     */
    private void getMarkeStatus(TextView market_status, ImageView play_btn_image, String closetime) {

        //current datetime
        final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
        final SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);

        String s = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String closedatetime = currentDate+" "+closetime;

        //Current time
        Date date = new Date();
        Date closedate = new Date();
        try {
            date = formatter.parse(s);
            closedate = formatter.parse(closedatetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each branch sets text, color and visibility, because a recycled row may still carry the
        // other state.
        if (date.getTime() > closedate.getTime()) {
            //market-closed
            market_status.setText("Starline time Closed For Today !");
            market_status.setTextColor(context.getResources().getColor(R.color.colorLightPink));
            play_btn_image.setVisibility(View.GONE);
        } else {
            market_status.setText("Starline time is Open. Enjoy !");
            market_status.setTextColor(context.getResources().getColor(R.color.colorGreen));
            play_btn_image.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return marketModelList.size();
    }

    /**
     * Caches the row's time, status, result and play-icon views once per inflated row.
     */
    public class MarketTimeLineHolder extends RecyclerView.ViewHolder {

        TextView market_name, market_status, market_result;
        ImageView play_btn_image;

        public MarketTimeLineHolder(@NonNull View itemView) {
            super(itemView);

            market_name = itemView.findViewById(R.id.market_timeing);
            market_result = itemView.findViewById(R.id.game_result);
            market_status = itemView.findViewById(R.id.open_close_status);
            play_btn_image = itemView.findViewById(R.id.playbutton);
        }
    }
}
