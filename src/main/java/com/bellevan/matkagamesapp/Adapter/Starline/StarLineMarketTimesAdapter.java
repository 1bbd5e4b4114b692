/*
 * Lists one market's Starline times as history entries, and a tap opens StarLineHistoryActivity
 * for that time. Rows reuse the market-list layout and are labelled with the upper-cased show time
 * plus " HISTORY". option and market_name come from the constructor and are the same for every
 * row. They are sent together with the tapped row's st_id, st_mrk_id and show_time.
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

import com.bellevan.matkagamesapp.Activitys.Starline.StarLineHistoryActivity;
import com.bellevan.matkagamesapp.Model.Starline.StarLineTimeLineModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class StarLineMarketTimesAdapter extends RecyclerView.Adapter<StarLineMarketTimesAdapter.StarLineTimesHoler> {

    Context context;
    List<StarLineTimeLineModel> starLineTimeLineModelList;
    /**
     * option is only forwarded as an extra; this adapter never inspects its value.
     */
    String option, market_name;

    public StarLineMarketTimesAdapter(Context context, List<StarLineTimeLineModel> starLineTimeLineModelList, String option, String market_name) {
        this.context = context;
        this.starLineTimeLineModelList = starLineTimeLineModelList;
        this.option = option;
        this.market_name = market_name;
    }

    @NonNull
    @Override
    public StarLineTimesHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Same row layout as the market list, so the holder looks up the same market_name and
        // market_id views.
        View view = LayoutInflater.from(context).inflate(R.layout.row_bid_history_market, parent, false);
        return new StarLineTimesHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StarLineTimesHoler holer, final int position) {

        // Example: show time "10:00 am" is shown as "10:00 AM HISTORY"; the extra below carries
        // the original un-upper-cased value.
        holer.market_name.setText(starLineTimeLineModelList.get(position).getShow_time().toUpperCase()+" HISTORY");

        //listeners
        holer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Extra keys must match what the history screen reads; st_id and st_mrk_id come
                // from the tapped row.
                Intent intent = new Intent(context, StarLineHistoryActivity.class);
                intent.putExtra("st_id", starLineTimeLineModelList.get(position).getSt_id() );
                intent.putExtra("st_mrk_id", starLineTimeLineModelList.get(position).getSt_mrk_id() );
                intent.putExtra("show_time", starLineTimeLineModelList.get(position).getShow_time() );
                intent.putExtra("market_name", market_name );
                intent.putExtra("option", option);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return starLineTimeLineModelList.size();
    }

    /**
     * Holds the label and container views found once when the row is inflated.
     */
    public class StarLineTimesHoler extends RecyclerView.ViewHolder {
        TextView market_name;
        RelativeLayout market_id;

        public StarLineTimesHoler(@NonNull View itemView) {
            super(itemView);
            market_name = itemView.findViewById(R.id.market_name);
            market_id = itemView.findViewById(R.id.market_id);
        }
    }
}
