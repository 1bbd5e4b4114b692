/*
 * Shows each staged Starline bid as a numbered row of digit and points, and reports taps on a
 * row's delete control through MarketCartListener. The adapter keeps the caller's list by
 * reference and reads it on every bind. When a bid is deleted, the listener must change that list
 * and refresh the adapter. The adapter itself never removes rows.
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

import com.bellevan.matkagamesapp.Model.Starline.StarLineCartModel;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.MarketCartListener;

import java.util.List;

public class StarLineCartAdapter extends RecyclerView.Adapter<StarLineCartAdapter.CartHolder> {

    Context context;
    String uid, game_name;
    /**
     * Same list object the caller passed in, not a copy; onBindViewHolder and getItemCount read it
     * live.
     */
    List<StarLineCartModel> cartModelList;
    MarketCartListener marketCartListener;


    public StarLineCartAdapter(Context context, List<StarLineCartModel> cartModelList, String uid, String game_name, MarketCartListener marketCartListener ) {
        this.context = context;
        this.cartModelList = cartModelList;
        this.uid = uid;
        this.game_name = game_name;
        this.marketCartListener = marketCartListener;
    }

    @NonNull
    @Override
    public CartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(context).inflate( R.layout.row_cart_layout, parent, false);
        return new CartHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartHolder holder, int position) {

        String digit = cartModelList.get(position).getDigit();
        String point = cartModelList.get(position).getPoint();
        // Row numbers are 1-based: position 0 shows "1", position 4 shows "5".
        String no = String.valueOf(position+1);

        //placing data on view
        holder.no.setText(no);
        holder.digit.setText(digit);
        holder.point.setText(point);
        // The shared cart row has a game-type column; GONE hides it on every Starline row so it
        // takes no space.
        holder.game_type_layout.setVisibility(View.GONE);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured when this row was bound; the listener decides what
                // to remove and must refresh the list.
                marketCartListener.DeleteCarts(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return cartModelList.size();
    }

    /**
     * Caches one row's views so the findViewById lookups run once per inflated row rather than on
     * every bind.
     */
    public class CartHolder extends RecyclerView.ViewHolder {

        TextView no, game_type, digit, point, delete;
        RelativeLayout game_type_layout;

        public CartHolder(@NonNull View itemView) {
            super(itemView);
            no = itemView.findViewById(R.id.no);
            game_type = itemView.findViewById(R.id.game_type);
            game_type_layout = itemView.findViewById(R.id.game_type_layout);
            digit = itemView.findViewById(R.id.digit);
            point = itemView.findViewById(R.id.point);
            delete = itemView.findViewById(R.id.delete_cart);
        }
    }
}
