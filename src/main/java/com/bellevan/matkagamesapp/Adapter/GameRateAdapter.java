/*
 * RecyclerView adapter that shows each GameRateModel as a single line of text combining the game
 * name with its rate.
 */
package com.bellevan.matkagamesapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Model.GameRateModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.RateHolder> {

    Context context;
    List<GameRateModel> gameRateModelList;

    public GameRateAdapter(Context context, List<GameRateModel> gameRateModelList) {
        this.context = context;
        this.gameRateModelList = gameRateModelList;
    }

    @Override
    public RateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_game_rate,parent,false);
        return new RateHolder(view);
    }

    @Override
    public void onBindViewHolder(RateHolder holder, int position) {
        String game_name = gameRateModelList.get(position).getGame_name();
        String rate = gameRateModelList.get(position).getRate();

        // Example: the name "Single Digit" with rate "9.5" shows as "*Single Digit(1:9.5)".
        holder.game_name.setText("*"+game_name+"(1:"+rate+")");
    }

    @Override
    public int getItemCount() {
        return gameRateModelList.size();
    }

    /**
     * Holds the one text view, game_name_with_price, that carries both the name and the rate.
     */
    public class RateHolder extends RecyclerView.ViewHolder{

        TextView game_name;

        public RateHolder(View itemView) {
            super(itemView);

            game_name = itemView.findViewById(R.id.game_name_with_price);

        }
    }

}
