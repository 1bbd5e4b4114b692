/*
 * Lists jackpot time slots as tappable rows, each titled with the slot's show time in upper case
 * followed by " HISTORY". Tapping a row opens JackpotHistoryActivity. The intent carries that
 * slot's jt_id and show_time, plus the option string given to the constructor, unchanged.
 */
package com.bellevan.matkagamesapp.Adapter.Jackpot;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.Jackpot.JackpotHistoryActivity;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotTimeHistory;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class JackpotTimeHistoryAdapter extends RecyclerView.Adapter<JackpotTimeHistoryAdapter.JackpotTimeHolder> {

    Context context;
    List<JackpotTimeHistory> jackpotTimeHistoryList;
    /**
     * This is never read here except to be forwarded in every row's history intent.
     */
    String option;

    public JackpotTimeHistoryAdapter(Context context, List<JackpotTimeHistory> jackpotTimeHistoryList, String option) {
        this.context = context;
        this.jackpotTimeHistoryList = jackpotTimeHistoryList;
        this.option = option;
    }

    @NonNull
    @Override
    public JackpotTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mview = LayoutInflater.from(context).inflate(R.layout.row_bid_history_market,parent,false);
        return new JackpotTimeHolder(mview);
    }

    @Override
    public void onBindViewHolder(@NonNull JackpotTimeHolder holder, final int position) {

        // For a show time of "9:00 pm" the title reads "9:00 PM HISTORY". toUpperCase uses the
        // device's default locale.
        holder.market_name.setText(jackpotTimeHistoryList.get(position).getShow_time().toUpperCase()+" HISTORY");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras keys "jt_id", "show_time" and "option" are what the receiving
                // activity has to read. The click reads the list again at the captured position
                // rather than using values cached at bind time.
                Intent intent = new Intent(context, JackpotHistoryActivity.class);
                intent.putExtra("jt_id",jackpotTimeHistoryList.get(position).getJt_id());
                intent.putExtra("show_time",jackpotTimeHistoryList.get(position).getShow_time());
                intent.putExtra("option",option);
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return jackpotTimeHistoryList.size();
    }


    public class JackpotTimeHolder extends RecyclerView.ViewHolder {

        TextView market_name;
        /**
         * market_id is looked up but not used by the binding.
         */
        RelativeLayout market_id;
        public JackpotTimeHolder(@NonNull View itemView) {
            super(itemView);

            market_name = itemView.findViewById(R.id.market_name);
            market_id = itemView.findViewById(R.id.market_id);
        }
    }
}
