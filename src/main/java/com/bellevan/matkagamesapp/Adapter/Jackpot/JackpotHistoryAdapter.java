/*
 * Renders jackpot bid history rows into the starline bidding-history layout, one row per
 * JackpotHistoryModel, copying each model field straight into a matching TextView. The holder
 * looks up its views once per inflated row. onBindViewHolder then fills them by position, replaces
 * the times caption with the fixed text "Jackpot Time", and hides the market section when the
 * entry's market name is empty.
 */
package com.bellevan.matkagamesapp.Adapter.Jackpot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Model.Jackpot.JackpotHistoryModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class JackpotHistoryAdapter extends RecyclerView.Adapter<JackpotHistoryAdapter.JackpotHistoryHolder> {

    Context context;
    /**
     * Rows are read by index from this list exactly as the caller supplied it; the adapter neither
     * sorts nor filters it.
     */
    List<JackpotHistoryModel> jackpotHistoryModelList;

    public JackpotHistoryAdapter(Context context, List<JackpotHistoryModel> jackpotHistoryModelList) {
        this.context = context;
        this.jackpotHistoryModelList = jackpotHistoryModelList;
    }

    @NonNull
    @Override
    public JackpotHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the starline bidding-history row layout; the times caption in that layout is set
        // below to read "Jackpot Time" for every row.
        View view = LayoutInflater.from(context).inflate(R.layout.row_starline_bidding_history,parent,false);
        return new JackpotHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JackpotHistoryHolder holder, int position) {
        // A market name of "" hides the whole market section. equals is called on the getter's
        // result, so a null market name throws a NullPointerException here.
        if (jackpotHistoryModelList.get(position).getMarket_name().equals("")){
            holder.market_section.setVisibility(View.GONE);
        }
        // The same fixed caption is written on every bind.
        holder.times.setText("Jackpot Time");
        // The remaining fields go to setText exactly as the model returns them; no formatting,
        // rounding or date parsing happens here.
        holder.show_time.setText(jackpotHistoryModelList.get(position).getShow_time());
        holder.crdr.setText(jackpotHistoryModelList.get(position).getCrdr());
        holder.game_name.setText(jackpotHistoryModelList.get(position).getGameName());
        holder.digit.setText(jackpotHistoryModelList.get(position).getDigit());
        holder.balance.setText(jackpotHistoryModelList.get(position).getBalance());
        holder.point.setText(jackpotHistoryModelList.get(position).getPoint());
        holder.play_date.setText(jackpotHistoryModelList.get(position).getP_date());
        holder.p_time.setText(jackpotHistoryModelList.get(position).getP_time());


    }

    @Override
    public int getItemCount() {
        return jackpotHistoryModelList.size();
    }


    public class  JackpotHistoryHolder extends RecyclerView.ViewHolder
    {
        /**
         * market_name and market_time_section are looked up here but never set by
         * onBindViewHolder.
         */
        TextView crdr,game_name,play_date,p_time,point,balance,digit,times,market_name,show_time;
        RelativeLayout market_section,market_time_section;
        public JackpotHistoryHolder(@NonNull View itemView) {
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
