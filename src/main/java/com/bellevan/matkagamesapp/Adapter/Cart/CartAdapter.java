/*
 * Shows cart entries in a RecyclerView, one row per CartModel, with a 1-based row number, the
 * digit, the points and the game type. Delete taps go back to the CartListner passed to the
 * constructor. The adapter reads the list it was given on every bind and every count, so whoever
 * handles DeleteCart must change that same list and then notify the adapter for the rows to
 * refresh.
 */
package com.bellevan.matkagamesapp.Adapter.Cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Model.Cart.CartModel;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.CartListner;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartHoler> {

    Context context;
    /**
     * The constructor stores the caller's list reference rather than a copy, so edits the owner
     * makes to that list are what this adapter shows.
     */
    List<CartModel> cartModelList;
    String uid, game_name;
    CartListner cartListner;

    public CartAdapter(Context context, List<CartModel> cartModelList, String uid, String game_name, CartListner cartListner) {
        this.context = context;
        this.cartModelList = cartModelList;
        this.uid = uid;
        this.game_name = game_name;
        this.cartListner = cartListner;
    }

    @NonNull
    @Override
    public CartHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(context).inflate(R.layout.row_cart_layout, parent, false);
        return new CartHoler(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull CartHoler holder, final int position) {

        final String digit = cartModelList.get(position).getDigit();
        final String point = cartModelList.get(position).getPoint();
        final String game_type = cartModelList.get(position).getGame_type();

        // The row number is the adapter position plus one, so the first row shows "1" and the
        // fifth shows "5".
        String no = String.valueOf(position+1);
        holder.no.setText(no);
        holder.digit.setText(digit);
        holder.point.setText(point);
        holder.game_type.setText(game_type);

        // A new listener is set on each bind. It captures the position this row was bound at.
        holder.delete.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Only the index is reported. Removing the entry and
                                                    // notifying the adapter are left to the listener.
                                                    cartListner.DeleteCart(position);
                                                }
                                            });



    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, but RecyclerView only picks up a change
        // after one of its notify calls.
        return cartModelList.size();
    }

    /**
     * Looks up the row's TextViews once, when the row view is created, so binding only sets text
     * and listeners.
     */
    public class CartHoler extends RecyclerView.ViewHolder {

        TextView no,
                game_type,
                digit,
                point,
        delete;


        public CartHoler(@NonNull View itemView) {
            super(itemView);


            no = itemView.findViewById(R.id.no);
            game_type = itemView.findViewById(R.id.game_type);
            digit = itemView.findViewById(R.id.digit);
            point = itemView.findViewById(R.id.point);
            delete = itemView.findViewById(R.id.delete_cart);


        }
    }
}
