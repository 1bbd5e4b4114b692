/*
 * Shows jackpot time slots with their show time, result digit and an open or closed status, and
 * opens the game screen for a slot that is still open. Each bind joins today's date with the
 * slot's close time in dd-MM-yyyy HH:mm:ss form and compares the result with the current time.
 * That comparison colours the status and shows or hides the play button, and the result text is
 * shaken. A tap repeats the same comparison at tap time: a slot past its close time gets an error
 * dialog, and otherwise JackpotGamesActivity starts with the slot's jt_id, show time and full
 * close date-time. The context is cast to Activity for DialogBox, so an Activity context is
 * required.
 */
package com.bellevan.matkagamesapp.Adapter.Jackpot;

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

import com.bellevan.matkagamesapp.Activitys.Jackpot.JackpotGamesActivity;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotTimeModel;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JackpotTimesAdapter extends RecyclerView.Adapter<JackpotTimesAdapter.JackpotTimesHolder> {

    Context context;
    /**
     * A new DialogBox is created on every bind and every tap.
     */
    DialogBox dialogBox;
    /**
     * Holds the date-time string last built by checkMarketOpenOrNot; it is passed on to the game
     * screen.
     */
    String closetimes = "";
    List<JackpotTimeModel> jackpotTimeModelList;
    public JackpotTimesAdapter(Context context, List<JackpotTimeModel> jackpotTimeModelList) {
        this.context = context;
        this.jackpotTimeModelList = jackpotTimeModelList;
    }

    @NonNull
    @Override
    public JackpotTimesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_starline_timeline,parent,false);
        return new JackpotTimesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JackpotTimesHolder holder, final int position) {
        final  String jt_id = jackpotTimeModelList.get(position).getJt_id();
        // close_time has to be HH:mm:ss text so that it parses once today's date is put in front
        // of it.
        final String closetime = jackpotTimeModelList.get(position).getClose_time();
        final String show_time =jackpotTimeModelList.get(position).getShow_time();
         final  String digit = jackpotTimeModelList.get(position).getDigit();



        holder.market_name.setText(show_time.toUpperCase());
        // Status is only worked out when the row is bound. A row left on screen past its close
        // time keeps showing open until it is rebound, which is why the tap handler checks the
        // time again.
        getMarkeStatus(holder.market_status,holder.play_btn_image,closetime);
        holder.market_result.setText(digit);


        // animation ---------------------------------------

        Animation animation = AnimationUtils.loadAnimation(context , R.anim.shake );
        // The shake animation from R.anim.shake restarts every time the row is bound.
        holder.market_result.startAnimation(animation);




        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkMarketOpenOrNot(closetime,show_time,jackpotTimeModelList.get(position).getJt_id());

                  }

        });



    }

    private void checkMarketOpenOrNot(String closetime, String show_time, String jt_id) {

        dialogBox = new DialogBox((Activity) context);

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dateOnly = dateFormat2.format(new Date());
        // With closetime "14:00:00", the result is today's date followed by " 14:00:00". At
        // 14:00:05 the current time is later, so the slot counts as closed. At exactly 14:00:00
        // the strict > comparison still counts it as open.
        closetimes = dateOnly+" "+closetime;


        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        // The current time is formatted and then parsed back with the same pattern. This truncates
        // it to whole seconds, so both sides are compared at the same precision.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        String currentTime = dateFormat.format(new Date()); // Find todays date


        Date date1 = new Date();
        Date date2 = new Date();

        try {
            date1 = sdf.parse(currentTime);
            date2 = sdf.parse(closetimes);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1.getTime() > date2.getTime()) {

            // time is up game is closed now

            dialogBox.ShowDialogBox("Ops ! Jackpot Time is Closed !","error");


        } else {
            // open game
            openGameActivity(closetimes,show_time,jt_id);
        }

    }

    /**
     * closeDateTime carries the full date-time string rather than only the time, so the game
     * screen also receives today's date.
     */
    private void openGameActivity(String closetimes, String show_time, String jt_id) {
        Intent intent = new Intent(context, JackpotGamesActivity.class);
        intent.putExtra("jt_id",jt_id);
        intent.putExtra("closeDateTime",closetimes);
        intent.putExtra("show_time",show_time);
        context.startActivity(intent);
    }

    /**
     * Uses the same now-versus-close comparison as checkMarketOpenOrNot, but builds its close
     * date-time in a local variable, so the closetimes field is left untouched during binding.
     */
    private void getMarkeStatus(TextView market_status, ImageView play_btn_image, String closetime) {



        dialogBox = new DialogBox((Activity) context);


        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        String currentTime = dateFormat.format(new Date()); // Find todays date

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dateOnly = dateFormat2.format(new Date());

        String closeDateTime = dateOnly+" "+closetime;


        Date date1 = new Date();
        Date date2 = new Date();

        try {
            date1 = sdf.parse(currentTime);
            date2 = sdf.parse(closeDateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both branches set the text, the colour and the play button visibility, so a recycled row
        // never keeps the other state's look.
        if (date1.getTime() > date2.getTime()) {

            // time is up game is closed now

            market_status.setText("Jackpot Closed For Today !");
            market_status.setTextColor(context.getResources().getColor(R.color.colorLightPink));
            play_btn_image.setVisibility(View.GONE);


        } else {

            market_status.setText("Jackpot time is Open. Enjoy !");
            market_status.setTextColor(context.getResources().getColor(R.color.colorGreen));
            play_btn_image.setVisibility(View.VISIBLE);

        }


}
    @Override
    public int getItemCount() {
        return jackpotTimeModelList.size();
    }


    /**
     * The view ids differ from the field names: market_name is bound to market_timeing and
     * market_result to game_result.
     */
    public class JackpotTimesHolder extends RecyclerView.ViewHolder {

        TextView market_name,market_result,market_status;
        ImageView play_btn_image;

        public JackpotTimesHolder(@NonNull View itemView) {
            super(itemView);
            market_name = itemView.findViewById(R.id.market_timeing);
            market_result = itemView.findViewById(R.id.game_result);
            market_status = itemView.findViewById(R.id.open_close_status);
            play_btn_image = itemView.findViewById(R.id.playbutton);
        }
    }
}
