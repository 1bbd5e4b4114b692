/*
 * Lists the sangam entries in a cart, showing each one as an "open-close" pair with a row number
 * and points. Delete taps go to a MarketCartListener by position. For a "halfSangam" entry, an
 * empty panna on either side is replaced by that side's digit before the two are joined. Every
 * other entry joins its two pannas as they are. The shown pair is built in the adapter fields
 * openpanna and closepanna, which are overwritten on each bind.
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
import com.bellevan.matkagamesapp.SpecialClesses.MarketCartListener;

import java.util.List;

public class CartSangamAdapter extends RecyclerView.Adapter<CartSangamAdapter.CartHoler> {

    Context context;
    List<CartModel> cartSangamModelList;
    /**
     * These are scratch values, written and read within a single onBindViewHolder call; they carry
     * nothing from one row to the next.
     */
    String closepanna, openpanna;
    String uid, game_name;
    MarketCartListener marketCartListener;

    public CartSangamAdapter(Context context, List<CartModel> cartSangamModelList, String uid, String game_name, MarketCartListener marketCartListener) {
        this.context = context;
        this.cartSangamModelList = cartSangamModelList;
        this.uid = uid;
        this.game_name = game_name;
        this.marketCartListener = marketCartListener;
    }

    @NonNull
    @Override
    public CartHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(context).inflate(R.layout.row_cart_layout_sangam, parent, false);
        return new CartHoler(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull CartHoler holder, final int position) {

        String game_type = cartSangamModelList.get(position).getGame_type();
        // This is an exact, case-sensitive match, so any other game name or spelling takes the
        // plain two-panna branch. A null game name would throw here.
        if (cartSangamModelList.get(position).getGameName().equals("halfSangam"))
        {
            // When the open panna is empty, the open digit is shown in its place. For example,
            // open panna "" with open digit "5" and close panna "123" shows "5-123".
            if (cartSangamModelList.get(position).getOpenpanna().equals(""))
            {
                openpanna = cartSangamModelList.get(position).getOpendigit();
            }
            else {
                openpanna = cartSangamModelList.get(position).getOpenpanna();
            }
            // The close side uses the same fallback: an empty close panna is replaced by the close
            // digit.
            if (cartSangamModelList.get(position).getClosepanna().equals(""))
            {
                closepanna = cartSangamModelList.get(position).getClosedigit();
            }
            else {
                closepanna = cartSangamModelList.get(position).getClosepanna();
            }
        }
        else {
            // Outside half sangam, both pannas are used exactly as stored, even if one is empty.
            openpanna = cartSangamModelList.get(position).getOpenpanna();
            closepanna = cartSangamModelList.get(position).getClosepanna();
        }
        String point = cartSangamModelList.get(position).getPoint();
        String no = String.valueOf(position+1);
        holder.no.setText(no);
        holder.point.setText(point);
        // The two sides are joined with a hyphen, so "123" and "456" show as "123-456".
        holder.sangam.setText(openpanna + "-" + closepanna);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported. The listener owns removing the entry from the
                // list and refreshing the adapter.
                marketCartListener.DeleteCarts(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartSangamModelList.size();
    }

    /**
     * Caches the TextViews of row_cart_layout_sangam. The sangam view holds the joined pair, and
     * delete_cart is the tap target.
     */
    public class CartHoler extends RecyclerView.ViewHolder {

        TextView no,
                game_type,
                sangam,
                point,
                delete;


        public CartHoler(@NonNull View itemView) {
            super(itemView);


            no = itemView.findViewById(R.id.no);
            game_type = itemView.findViewById(R.id.game_type);
            sangam = itemView.findViewById(R.id.sangam);
            point = itemView.findViewById(R.id.point);
            delete = (TextView) itemView.findViewById(R.id.delete_cart);


        }
    }
}
