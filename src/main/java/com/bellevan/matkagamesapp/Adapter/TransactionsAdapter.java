/*
 * Shows transaction history rows built from TransactionModel items: particulars, crdr, date, time,
 * amount, balance and source, with the status text coloured by its value. Binding reads each field
 * from the list at the given position and writes it into the cached views of TransactionHolder.
 * The list is used by reference, so the owner's changes only appear after the adapter is notified.
 */
package com.bellevan.matkagamesapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Model.TransactionModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionHolder> {

    Context context;
    /**
     * The list is stored as passed in, not copied; getItemCount and every bind read it directly.
     */
    List<TransactionModel> transiactionModelList;

    public TransactionsAdapter(Context context, List<TransactionModel> transiactionModelList) {
        this.context = context;
        this.transiactionModelList = transiactionModelList;
    }

    @NonNull
    @Override
    public TransactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(context).inflate(R.layout.row_transaction_history, parent, false);
        return new TransactionHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionHolder holder, int position) {


        String status = transiactionModelList.get(position).getStatus();
        String tr_date = transiactionModelList.get(position).getTr_date();
        String tr_time = transiactionModelList.get(position).getTr_time();
        String from_where = transiactionModelList.get(position).getFrom_where();


        // A null status skips this whole block, so the status view keeps whatever text and colour
        // it already had.
        if (status != null)
        {
            // The check is case-sensitive: only "pending" turns dark red, and every other non-null
            // value, including "Pending", turns green.
            if (status.equals("pending"))
            {
                holder.status.setText(status);
                holder.status.setTextColor(context.getResources().getColor(R.color.colorDarkRed));
            }
            else {
                holder.status.setText(status);
                holder.status.setTextColor(context.getResources().getColor(R.color.colorGreen));
            }
        }



        holder.particuler.setText(transiactionModelList.get(position).getParticuler());
        holder.crdr.setText(transiactionModelList.get(position).getCrdr());
        holder.tr_date.setText(tr_date);
        holder.tr_time.setText(tr_time);
        // Balance and amount get a "/-" suffix with no space, so "250" shows as "250/-".
        holder.balance.setText(transiactionModelList.get(position).getBalance() + "/-");
        holder.amount.setText(transiactionModelList.get(position).getAmount() + "/-");
        // from_where is shown as stored, with no mapping or default.
        holder.online_offline.setText(from_where);



    }

    @Override
    public int getItemCount() {
        return transiactionModelList.size();
    }

    /**
     * Holds the row's TextViews, looked up once when the row is created so that binding only sets
     * text and colour.
     */
    public  class TransactionHolder extends RecyclerView.ViewHolder {

        TextView
                particuler,
                crdr,
                tr_date,
                tr_time,
                amount,
                status,
                balance, online_offline;

        public TransactionHolder(@NonNull View itemView) {
            super(itemView);

            particuler = itemView.findViewById(R.id.particuler);
            crdr = itemView.findViewById(R.id.crdr);
            tr_date = itemView.findViewById(R.id.tr_date);
            tr_time = itemView.findViewById(R.id.tr_time);
            // The amount view is looked up by the id point in row_transaction_history, not by an
            // amount id.
            amount = itemView.findViewById(R.id.point);
            status = itemView.findViewById(R.id.status);
            balance = itemView.findViewById(R.id.balance);
            online_offline = itemView.findViewById(R.id.online_offline);


        }
    }
}
