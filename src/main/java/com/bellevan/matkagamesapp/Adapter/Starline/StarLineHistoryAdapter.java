/*
 * Shows Starline bidding history as read-only rows, copying one StarLineHistoryModel's fields into
 * a fixed layout on each bind. The market section appears only when the entry has a non-empty
 * market name. The time label is the same constant on every row, while the time value comes from
 * the model's show_time. Rows have no click handling.
 */
package com.bellevan.matkagamesapp.Adapter.Starline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Model.Starline.StarLineHistoryModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class StarLineHistoryAdapter extends RecyclerView.Adapter<StarLineHistoryAdapter.HistoryHolder> {

    Context context;
    /**
     * Read live on every bind and count, so changes to this list only show once the adapter is
     * notified.
     */
    List<StarLineHistoryModel> starLineHistoryModelList;

    public StarLineHistoryAdapter(Context context, List<StarLineHistoryModel> starLineHistoryModelList) {
        this.context = context;
        this.starLineHistoryModelList = starLineHistoryModelList;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_starline_bidding_history, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {

        // getMarket_name must not be null here, because equals is called on it. An empty name
        // hides the whole market section.
        if(starLineHistoryModelList.get(position).getMarket_name().equals("")){
            holder.market_section.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because a recycled holder may still have GONE left over
            // from an earlier row with an empty name.
            holder.market_section.setVisibility(View.VISIBLE);
            holder.market_name.setText(starLineHistoryModelList.get(position).getMarket_name());
        }

        // This label is constant, so only show_time tells one row's time from another's.
        holder.times.setText("Starline Time");
        holder.show_time.setText(starLineHistoryModelList.get(position).getShow_time());

        // All values are shown exactly as the model returns them, with no parsing or formatting.
        holder.crdr.setText(starLineHistoryModelList.get(position).getCrdr());
        holder.game_name.setText(starLineHistoryModelList.get(position).getGameName());
        holder.digit.setText(starLineHistoryModelList.get(position).getDigit());
        holder.balance.setText(starLineHistoryModelList.get(position).getBalance());
        holder.point.setText(starLineHistoryModelList.get(position).getPoint());
        holder.play_date.setText(starLineHistoryModelList.get(position).getP_date());
        holder.p_time.setText(starLineHistoryModelList.get(position).getP_time());

    }

    @Override
    public int getItemCount() {
        return starLineHistoryModelList.size();
    }

    /**
     * Looks up every row view once in the constructor, so each bind only sets text and visibility.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        TextView crdr, game_name, play_date, p_time, point, balance, digit,
                times, market_name, show_time;
        RelativeLayout market_section, market_time_section;
        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            crdr = itemView.findViewById(R.id.crdr);
            game_name = itemView.findViewById(R.id.game_name);
            play_date = itemView.findViewById(R.id.p_date);
            p_time = itemView.findViewById(R.id.p_time);
            point = itemView.findViewById(R.id.point);
            balance = itemView.findViewById(R.id.balance);
            digit = itemView.findViewById(R.id.digit);

            times = itemView.findViewById(R.id.times);
            market_name = itemView.findViewById(R.id.market_name);
            show_time = itemView.findViewById(R.id.show_time);
            market_section = itemView.findViewById(R.id.market_section);
            market_time_section = itemView.findViewById(R.id.market_time_section);
        }
    }
}
