/*
 * Shows each jackpot cart entry as a numbered row of digit and points, using the shared cart row
 * layout with its game-type area hidden. The adapter holds the caller's list by reference and
 * never changes it. Deletion is handed off: tapping a row's delete view passes that row's position
 * to the MarketCartListener, which is left to act on it.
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

import com.bellevan.matkagamesapp.Model.Jackpot.JackpotCartModel;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.MarketCartListener;

import java.util.List;

public class JackpotCartAdapter extends RecyclerView.Adapter<JackpotCartAdapter.CartHolder> {

    Context context;
    List<JackpotCartModel> jackpotCartModelList;
    MarketCartListener marketCartListener;

    public JackpotCartAdapter(Context context, List<JackpotCartModel> jackpotCartModelList,  MarketCartListener marketCartListener) {
        this.context = context;
        this.jackpotCartModelList = jackpotCartModelList;
        this.marketCartListener = marketCartListener;
    }

    @NonNull
    @Override
    public CartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_cart_layout,parent,false);
        return new CartHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartHolder holder, final int position) {
       // This adapter never fills a game type, so the whole game-type section is hidden on every
       // row.
       holder.game_type_layout.setVisibility(View.GONE);
       String digit = jackpotCartModelList.get(position).getDigit();
       String point = jackpotCartModelList.get(position).getPoint();

       // Row numbers are 1-based: position 0 shows "1" and position 4 shows "5".
       int No = position + 1;
       holder.no.setText(String.valueOf(No));
       holder.digit.setText(digit);
       holder.point.setText(point);

      // The listener captures the position given at bind time. Whatever DeleteCarts removes only
      // shows on screen once the caller notifies this adapter, since it does not refresh itself.
      holder.delete.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              marketCartListener.DeleteCarts(position);
          }
      });
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list directly, so an empty list shows no rows.
        return jackpotCartModelList.size();
    }



    public class CartHolder extends RecyclerView.ViewHolder
    {
        /**
         * game_type is looked up but never filled by this adapter.
         */
        TextView no,game_type,digit,point,delete;
        RelativeLayout game_type_layout;

        public CartHolder(@NonNull View itemView) {
            super(itemView);
            no = itemView.findViewById(R.id.no);
            game_type = itemView.findViewById(R.id.game_type);
            digit = itemView.findViewById(R.id.digit);
            point = itemView.findViewById(R.id.point);
            delete = itemView.findViewById(R.id.delete_cart);
            game_type_layout = itemView.findViewById(R.id.game_type_layout);

        }
    }



}
