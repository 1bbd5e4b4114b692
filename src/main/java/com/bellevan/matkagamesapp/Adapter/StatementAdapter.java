/*
 * Renders statement history, where each StatementModel row is either a wallet movement ("Deposit"
 * or "Withdraw") or a game entry. Wallet rows hide the market, game name, game type and both digit
 * sections, and relabel the date and time captions for that movement. All other rows show those
 * sections and label them as play or win dates and times. For game rows, the game name then picks
 * the digit layout: the five single-value games show one digit, while half and full sangam show
 * two labelled values. Rows are recycled, so both branches set the visibility of all five sections
 * explicitly.
 */
package com.bellevan.matkagamesapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Model.Bidding.StatementModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.StatementHolder> {

    Context context;
    /**
     * The list is held by reference from the constructor; each bind and count reads it directly.
     */
    List<StatementModel> statementModelList;

    public StatementAdapter(Context context, List<StatementModel> statementModelList) {
        this.context = context;
        this.statementModelList = statementModelList;
    }

    @NonNull
    @Override
    public StatementHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_bidding_history, parent, false);
        return new StatementHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StatementHolder holder, int position) {
        // particuler must be non-null because equals is called on it. The checks are
        // case-sensitive, so "deposit" in lower case is treated as a game row.
        String particuler = statementModelList.get(position).getParticuler();
        if (particuler.equals("Deposit") || particuler.equals("Withdraw"))
        {
            // Wallet rows carry no game data, so every game-related section is hidden.
            holder.market_section.setVisibility(View.GONE);
            holder.game_name_section.setVisibility(View.GONE);
            holder.game_type_section.setVisibility(View.GONE);
            holder.digit_section.setVisibility(View.GONE);
            holder.digit_section_second.setVisibility(View.GONE);

            holder.particuler.setText(particuler);
            holder.crdr.setText(statementModelList.get(position).getCrdr());
            // Points and balance get a " /-" suffix, so a point of "100" shows as "100 /-".
            holder.point.setText(statementModelList.get(position).getPoint() + " /-");
            holder.balance.setText(statementModelList.get(position).getBalance() + " /-");

            // Only two outcomes are possible here because the outer test admits just "Deposit" and
            // "Withdraw".
            if (particuler.equals("Deposit"))
            {
                holder.play_date_tv.setText("Deposit Date");
                holder.play_time_tv.setText("Deposit Time");
            }
            else {
                holder.play_date_tv.setText("Withdraw Date");
                holder.play_time_tv.setText("Withdraw Time");
            }

            holder.p_date.setText(statementModelList.get(position).getP_date());
            holder.p_time.setText(statementModelList.get(position).getP_time());

        }
        else {
            // Game rows first restore all five sections, since a recycled view may have had them
            // hidden while showing a wallet row.
            holder.market_section.setVisibility(View.VISIBLE);
            holder.game_name_section.setVisibility(View.VISIBLE);
            holder.game_type_section.setVisibility(View.VISIBLE);
            holder.digit_section.setVisibility(View.VISIBLE);
            holder.digit_section_second.setVisibility(View.VISIBLE);
            holder.market_name.setText(statementModelList.get(position).getMarket_name());
            holder.game_name.setText(statementModelList.get(position).getGame_name());
            holder.game_type.setText(statementModelList.get(position).getGame_type());
            holder.particuler.setText(particuler);
            holder.crdr.setText(statementModelList.get(position).getCrdr());
            holder.point.setText(statementModelList.get(position).getPoint() + " /-");
            holder.balance.setText(statementModelList.get(position).getBalance() + " /-");
            // Only an exact "Win" gets the win captions; any other non-wallet particuler gets the
            // play captions.
            if (particuler.equals("Win"))
            {
                holder.play_date_tv.setText("Win Date");
                holder.play_time_tv.setText("Win Time");
            }
            else {
                holder.play_date_tv.setText("Play Date");
                holder.play_time_tv.setText("Play Time");
            }

            holder.p_date.setText(statementModelList.get(position).getP_date());
            holder.p_time.setText(statementModelList.get(position).getP_time());

            // The name is lower-cased before comparing, so "SingleDigit" matches "singledigit".
            // This test uses getGameName, while the sangam tests below use getGame_name, which is
            // a separate accessor on the model.
            if (statementModelList.get(position).getGameName().toLowerCase().equals("singledigit")
                    || statementModelList.get(position).getGameName().toLowerCase().equals("jodidigit")
                    || statementModelList.get(position).getGameName().toLowerCase().equals("singlepanna") ||
                    statementModelList.get(position).getGameName().toLowerCase().equals("doublepanna") ||
                    statementModelList.get(position).getGameName().toLowerCase().equals("triplepanna")) {

                holder.digit.setText(statementModelList.get(position).getDigit());
                // Single-value games need only one field, so the second digit section, just made
                // visible above, is hidden again.
                holder.digit_section_second.setVisibility(View.GONE);

            } else {
                // For half sangam, an empty open digit selects the open panna with close digit
                // layout; otherwise the open digit with close panna layout is used. For example,
                // open digit "" with open panna "123" and close digit "4" shows Open Panna 123 and
                // Close Digit 4. A null open digit would throw at the equals call.
                if (statementModelList.get(position).getGame_name().toLowerCase().equals("halfsangam")) {
                    String opendigit = statementModelList.get(position).getOpendigit();
                    if (opendigit.equals("")) {
                        holder.digit_one.setText("Open Panna");
                        holder.digit_two.setText("Close Digit");
                        holder.digit.setText(statementModelList.get(position).getOpenpanna());
                        holder.digit_twos.setText(statementModelList.get(position).getClosedigit());
                    } else {
                        holder.digit_one.setText("Open Digit");
                        holder.digit_two.setText("Close Panna");
                        holder.digit.setText(statementModelList.get(position).getOpendigit());
                        holder.digit_twos.setText(statementModelList.get(position).getClosepanna());
                    }
                } else {
                    // A game name that matches none of the cases falls through with both digit
                    // sections visible. Their captions and values are not set in this bind.
                    if (statementModelList.get(position).getGame_name().toLowerCase().equals("fullsangam")) {
                        holder.digit_one.setText("Open Panna");
                        holder.digit_two.setText("Close Panna");
                        // Full sangam always pairs the two pannas, with no digit fallback.
                        holder.digit.setText(statementModelList.get(position).getOpenpanna());
                        holder.digit_twos.setText(statementModelList.get(position).getClosepanna());
                    }
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return statementModelList.size();
    }

    /**
     * Caches the row's section layouts and text views. digit_one and digit_two are the captions
     * for the two values, while digit and digit_twos hold the values themselves.
     */
    public static class StatementHolder extends RecyclerView.ViewHolder {


        LinearLayout market_section, particuler_section, game_name_section, game_type_section,
                crdr_section, point_section, balance_section, play_date_section, play_time_section,
                digit_section, digit_section_second;

        TextView market_name,
                particuler,
                crdr,
                game_name,
                game_type,
                point,
                balance,
                p_date,
                p_time,
                digit,
                digit_twos,
                digit_one,
                digit_two,
                play_date_tv, play_time_tv;

        public StatementHolder(@NonNull View itemView) {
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


            // These are the caption views whose text switches between the Deposit, Withdraw, Win
            // and Play labels.
            play_date_tv = itemView.findViewById(R.id.play_date_tv);
            play_time_tv = itemView.findViewById(R.id.play_time_tv);
        }
    }
}
