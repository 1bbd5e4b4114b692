/*
 * Lists markets as tappable rows, each showing the market name in upper case followed by "
 * HISTORY", and opens BiddingHistoryActivity for the tapped market. Row text and click wiring are
 * both set in onBindViewHolder, and the option string given to the constructor is forwarded
 * unchanged with every launch.
 */
package com.bellevan.matkagamesapp.Adapter.Market;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.History.BiddingHistoryActivity;
import com.bellevan.matkagamesapp.Model.Markets.MatketNameModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class MarketNameAdapter extends RecyclerView.Adapter<MarketNameAdapter.MarketHolder> {
    Context context;
    List<MatketNameModel> matketNameModels;
    /**
     * Only passed through as the "option" extra on each launched history screen; the adapter
     * itself never reads it.
     */
    String option;

    public MarketNameAdapter(List<MatketNameModel> matketNameModels, Context context, String option) {
        this.matketNameModels = matketNameModels;
        this.context = context;
        this.option = option;
    }

    @NonNull
    @Override
    public MarketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View markets = LayoutInflater.from(context).inflate(R.layout.row_bid_history_market, parent, false);
        return new MarketHolder(markets);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketHolder holder, final int position) {
        // The name is read from the model at the bound position, and a null market name would
        // throw here.
        holder.market_name.setText(matketNameModels.get(position).getMarket_name().toUpperCase() + " HISTORY");
        // The listener goes on the market_id layout rather than on itemView, so only taps inside
        // that layout launch the history screen.
        holder.market_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BiddingHistoryActivity.class);
                // The position used for these extras is the one captured when this row was bound.
                intent.putExtra("mrk_id", matketNameModels.get(position).getMrk_id());
                intent.putExtra("market_name", matketNameModels.get(position).getMarket_name());
                intent.putExtra("option", option);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return matketNameModels.size();
    }


    public class MarketHolder extends RecyclerView.ViewHolder {
        TextView market_name;
        RelativeLayout market_id;

        public MarketHolder(@NonNull View itemView) {
            super(itemView);
            market_name = itemView.findViewById(R.id.market_name);
            market_id = itemView.findViewById(R.id.market_id);
        }
    }
}
