/*
 * RecyclerView adapter that shows bid history rows from a list of BiddingModel. Each bind copies
 * the plain text fields and relabels the date and time captions for "Win" rows. It then chooses
 * the digit layout: the five plain game types show one digit and hide the second section. Other
 * types show the second section, and halfsangam and fullsangam fill its captions and values from
 * the open and close digit and panna fields. The list is kept by reference, and its size gives the
 * row count.
 */
package com.bellevan.matkagamesapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Model.Bidding.BiddingModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class BiddingAdapter extends RecyclerView.Adapter<BiddingAdapter.BiddingHolder> {

    Context context;
    List<BiddingModel> biddingModelList;

    /**
     * The list is stored as given, so later changes to it must be reported through the adapter's
     * notify methods before rows reflect them.
     */
    public BiddingAdapter(Context context, List<BiddingModel> biddingModelList) {
        this.context = context;
        this.biddingModelList = biddingModelList;
    }

    @Override
    public BiddingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_bidding_history, parent,false);
        return new BiddingHolder(view);
    }

    @Override
    public void onBindViewHolder(BiddingHolder holder, int position) {

        holder.market_name.setText(biddingModelList.get(position).getMarket_name());
        holder.game_name.setText(biddingModelList.get(position).getGame_name());
        holder.crdr.setText(biddingModelList.get(position).getCrdr());
        holder.p_date.setText(biddingModelList.get(position).getP_date());
        holder.p_time.setText(biddingModelList.get(position).getP_time());
        holder.point.setText(biddingModelList.get(position).getPoint());
        holder.balance.setText(biddingModelList.get(position).getBalance());
        holder.game_type.setText(biddingModelList.get(position).getGame_type());
        holder.particuler.setText(biddingModelList.get(position).getPerticuler());

        // The match is exact and case-sensitive on "Win", so "win" gets the Play captions.
        // getPerticuler must not return null here.
        if(biddingModelList.get(position).getPerticuler().equals("Win")){
            holder.play_date_tv.setText("Win Date");
            holder.play_time_tv.setText("Win Time");
        }else{
            holder.play_date_tv.setText("Play Date");
            holder.play_time_tv.setText("Play Time");
        }

        // The names are lowercased before comparing. For example, "SingleDigit" becomes
        // "singledigit", which takes the single-digit branch and hides the second section. This
        // check reads getGameName(), while the sangam checks below read getGame_name().
        if(!(biddingModelList.get(position).getGameName().toLowerCase().equals("singledigit") ||
                biddingModelList.get(position).getGameName().toLowerCase().equals("jodidigit")||
                biddingModelList.get(position).getGameName().toLowerCase().equals("singlepanna") ||
                biddingModelList.get(position).getGameName().toLowerCase().equals("doublepanna")||
                biddingModelList.get(position).getGameName().toLowerCase().equals("triplepanna"))){

            holder.digit_section_second.setVisibility(View.VISIBLE);
            // A halfsangam bid stores either an open digit or an open panna. An empty open digit
            // means the bid was open panna plus close digit, otherwise it was open digit plus
            // close panna.
            if(biddingModelList.get(position).getGame_name().toLowerCase().equals("halfsangam")){
                if(biddingModelList.get(position).getOpendigit().equals("")){
                    holder.digit_one.setText("Open Panna");
                    holder.digit_two.setText("Close Digit");
                    holder.digit.setText(biddingModelList.get(position).getOpenpanna());
                    holder.digit_twos.setText(biddingModelList.get(position).getClosedigit());
                }else{
                    holder.digit_one.setText("Open Digit");
                    holder.digit_two.setText("Close Panna");
                    holder.digit.setText(biddingModelList.get(position).getOpendigit());
                    holder.digit_twos.setText(biddingModelList.get(position).getClosepanna());
                }
            }else if(biddingModelList.get(position).getGame_name().toLowerCase().equals("fullsangam")){
                holder.digit_one.setText("Open Panna");
                holder.digit_two.setText("Close Panna");
                holder.digit.setText(biddingModelList.get(position).getOpenpanna());
                holder.digit_twos.setText(biddingModelList.get(position).getClosepanna());
            }

        }else{
            // Single-digit types show only the one digit value, so the second section is set to
            // GONE to stop a recycled row from keeping it visible.
            holder.digit.setText(biddingModelList.get(position).getDigit());
            holder.digit_section_second.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return biddingModelList.size();
    }

    /**
     * Caches every lookup once per inflated row, so binding does no findViewById calls. Of the
     * section layouts, bind only toggles digit_section_second.
     */
    public class BiddingHolder extends RecyclerView.ViewHolder{

        TextView play_date_tv, play_time_tv,market_name, particuler, crdr, game_name, game_type, point, balance, p_date, p_time, digit, digit_twos,digit_one,digit_two;
        LinearLayout market_section, particuler_section, game_name_section, game_type_section, crdr_section, point_section, balance_section, play_date_section, play_time_section, digit_section, digit_section_second;

        public BiddingHolder(View itemView) {
            super(itemView);

            market_section = itemView.findViewById(R.id.market_section);
            particuler_section = itemView.findViewById(R.id.particuler_section);
            game_name_section = itemView.findViewById(R.id.game_name_section);
            game_type_section = itemView.findViewById(R.id.game_type_section);
            crdr_section = itemView.findViewById(R.id.crdr_section);
            point_section = itemView.findViewById(R.id.point_section);
            balance_section = itemView.findViewById(R.id.balance_section);
            play_date_section = itemView.findViewById(R.id.play_date_section);
            play_time_section = itemView.findViewById(R.id.play_time_section);
            digit_section = itemView.findViewById(R.id.digit_section);
            digit_section_second = itemView.findViewById(R.id.digit_section_second);
            market_name = itemView.findViewById(R.id.market_name);
            particuler = itemView.findViewById(R.id.particuler);
            crdr = itemView.findViewById(R.id.crdr);
            game_name = itemView.findViewById(R.id.game_name);
            game_type = itemView.findViewById(R.id.game_type);
            point = itemView.findViewById(R.id.point);
            balance = itemView.findViewById(R.id.balance);
            p_date = itemView.findViewById(R.id.p_date);
            p_time = itemView.findViewById(R.id.p_time);
            digit = itemView.findViewById(R.id.digit);
            digit_twos = itemView.findViewById(R.id.digit_twos);
            digit_one = itemView.findViewById(R.id.digit_one);
            digit_two = itemView.findViewById(R.id.digit_two);
            play_date_tv = itemView.findViewById(R.id.play_date_tv);
            play_time_tv = itemView.findViewById(R.id.play_time_tv);
        }
    }

}
