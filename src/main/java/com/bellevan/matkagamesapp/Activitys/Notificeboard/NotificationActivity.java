/*
 * Lists notice-board entries fetched from the API for Variables.app_id in a vertical RecyclerView.
 * onCreate wires the views and runs the first fetch only when isInternetConnction() reports a
 * connection. A swipe-to-refresh gesture repeats the same check and fetch. Each response replaces
 * the list reference and builds a fresh NoticeboardAdapter rather than updating the existing one.
 */
package com.bellevan.matkagamesapp.Activitys.Notificeboard;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellevan.matkagamesapp.Adapter.NoticeboardAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.NoticeBoardModel;
import com.bellevan.matkagamesapp.Model.NoticeResponse;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {

    RecyclerView recyclerView;
    /**
     * Starts as an empty ArrayList and is replaced by the response's own list on each non-null
     * response, so it does not keep referring to the same object.
     */
    List<NoticeBoardModel> noticeBoardModelList;
    NoticeboardAdapter noticeboardAdapter;

    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout go_back;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);



        recyclerView=findViewById(R.id.noticeboard_recycler_view);
        swipeRefreshLayout=findViewById(R.id.swipe_refresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeBoardModelList=new ArrayList<>();

        // Assigns the dialogBox field inherited from BaseActivity; this class declares no field of
        // that name.
        dialogBox=new DialogBox(NotificationActivity.this);


        go_back=findViewById(R.id.go_back);

        title=findViewById(R.id.title);
        title.setText("Notice Board And Rule/Regulation");

        go_back.setOnClickListener(view -> {

            onBackPressed();
            finish();

        });

        if (isInternetConnction())
            getAllNoticeBoard();
        else
            showNoNetworkConnection();

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is switched off before the request starts, so it disappears at
                    // once rather than when the data arrives.
                    swipeRefreshLayout.setRefreshing(false);

                    if (isInternetConnction())
                        getAllNoticeBoard();
                    else
                        showNoNetworkConnection();

                }
            });


    }




    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void getAllNoticeBoard() {
        NetworkClient.getmInstance()
                .getApi()
                .getAllNoticeBoard(Variables.app_id)
                .enqueue(new Callback<NoticeResponse>() {
                    @Override
                    public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {

                        // Clearing first means a null body leaves the adapter built below with an
                        // empty list, so the screen shows nothing instead of the previous entries.
                        noticeBoardModelList.clear();

                        if (response.body() != null) {
                            // This swaps the reference rather than copying into the cleared list;
                            // the list just cleared is the one any previous adapter was given.
                            noticeBoardModelList=response.body().getNoticeBoardModelList();
                        }

                        // A new adapter is created on every response instead of notifying the old
                        // one, so each refresh rebuilds every row.
                        noticeboardAdapter=new NoticeboardAdapter(NotificationActivity.this,noticeBoardModelList);

                        recyclerView.setAdapter(noticeboardAdapter);


                    }

                    @Override
                    public void onFailure(Call<NoticeResponse> call, Throwable t) {

                    }
                });
    }

}
