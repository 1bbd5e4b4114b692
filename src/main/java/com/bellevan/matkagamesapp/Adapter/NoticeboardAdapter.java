/*
 * RecyclerView adapter that fills one notification row per NoticeBoardModel with its heading and
 * its content. The row count is the size of the list it is given.
 */
package com.bellevan.matkagamesapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Model.NoticeBoardModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class NoticeboardAdapter extends RecyclerView.Adapter<NoticeboardAdapter.NoticeHolder> {

    Context context;
    List<NoticeBoardModel> noticeBoardModelList;

    /**
     * The list is kept by reference, so adding notices to it needs a notify call on the adapter
     * before the rows update.
     */
    public NoticeboardAdapter(Context context, List<NoticeBoardModel> noticeBoardModelList) {
        this.context = context;
        this.noticeBoardModelList = noticeBoardModelList;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without attaching it, because RecyclerView adds the view to the
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.row_notification, parent,false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {

        noticeBoardModelList.get(position).getNt_id();

        holder.heading.setText(noticeBoardModelList.get(position).getHeading());
        holder.content.setText(noticeBoardModelList.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return noticeBoardModelList.size();
    }

    /**
     * Holds the two text views for a row, found once when the row is inflated.
     */
    public class NoticeHolder extends RecyclerView.ViewHolder{

        TextView heading, content;
        public NoticeHolder(View itemView) {
            super(itemView);

            heading = itemView.findViewById(R.id.heading);
            content = itemView.findViewById(R.id.content);

        }
    }
}
