/*
 * Lists Starline markets by name and opens the timeline screen for the tapped market. Each row
 * shows the upper-cased market name followed by " STARLINE". A tap starts StarLineTimeLineActivity
 * with the market's st_mrk_id and its unmodified name as Intent extras. The receiving screen must
 * read those same keys.
 */
package com.bellevan.matkagamesapp.Adapter.Starline;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Activitys.Starline.StarLineTimeLineActivity;
import com.bellevan.matkagamesapp.Model.Starline.StarLineMarketModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class StarLineMarketAdapter extends RecyclerView.Adapter<StarLineMarketAdapter.MarketHoler> {

    Context context;
    List<StarLineMarketModel> marketModelList;

    public StarLineMarketAdapter(Context context, List<StarLineMarketModel> marketModelList) {
        this.context = context;
        this.marketModelList = marketModelList;
    }

    @NonNull
    @Override
    public MarketHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_bid_history_market, parent, false);
        return new MarketHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketHoler holer, final int position) {

        // Example: a market named "main" is shown as "MAIN STARLINE"; toUpperCase uses the
        // device's default locale.
        holer.market_name.setText(marketModelList.get(position).getMarket_name().toUpperCase()+" STARLINE");

        //listeners

        holer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Started from the adapter's Context, so that context must be able to launch
                // activities.
                Intent intent = new Intent(context, StarLineTimeLineActivity.class);
                intent.putExtra("st_mrk_id",  marketModelList.get(position).getSt_mrk_id());
                // Carries the raw market name, not the upper-cased text shown in the row.
                intent.putExtra("market_name", marketModelList.get(position).getMarket_name() );
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return marketModelList.size();
    }

    /**
     * Holds the row's name view and container, looked up once per inflated row.
     */
    public class MarketHoler extends RecyclerView.ViewHolder {
        TextView market_name;
        RelativeLayout market_id;
        public MarketHoler(@NonNull View itemView) {
            super(itemView);
            market_name = itemView.findViewById(R.id.market_name);
            market_id = itemView.findViewById(R.id.market_id);
        }
    }
}
