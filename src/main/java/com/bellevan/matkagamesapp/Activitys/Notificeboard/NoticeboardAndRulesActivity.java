/*
 * Shows a notice-board screen whose one live item is the admin phone number. On start it checks
 * connectivity, asks the API for the admin info under Variables.app_id, and writes the returned
 * value behind a "+91" prefix into mobile_no. Tapping that text passes whatever it currently shows
 * to launchDialer, which places a direct call only when CALL_PHONE is already granted.
 */
package com.bellevan.matkagamesapp.Activitys.Notificeboard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeboardAndRulesActivity extends BaseActivity {

    TextView mobile_no,title;
    RelativeLayout go_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticeboard_and_rules);

        mobile_no=findViewById(R.id.mobile_no);

        go_back=findViewById(R.id.go_back);

        title=findViewById(R.id.title);
        title.setText("Notice Board And Rule/Regulation");

        go_back.setOnClickListener(view -> {

            onBackPressed();
            finish();

        });


        // Without a connection no request is made, so mobile_no keeps whatever text the layout
        // gave it, and a tap dials that.
        if (isInternetConnction())
            getAdminMobile(mobile_no);
        else
            showNoNetworkConnection();

        mobile_no.setOnClickListener(view -> {

            launchDialer(mobile_no.getText().toString());
        });





    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void getAdminMobile(final TextView mobile_no) {
        NetworkClient.getmInstance()
                .getApi()
                .getAdminInfo(Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                        if (response.body() != null) {
                            // A null body leaves the text unchanged; a response value of "12345"
                            // is shown as "+9112345".
                            mobile_no.setText("+91"+response.body().getResponse());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {

                    }
                });

    }

    private void launchDialer(String number){

        // When the permission is missing it is requested with request code 101 and the method
        // returns, so this tap places no call.
        if (ActivityCompat.checkSelfPermission(NoticeboardAndRulesActivity.this,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(NoticeboardAndRulesActivity.this,new String[]{Manifest.permission.CALL_PHONE},101);
            return ;
        }
        // ACTION_CALL dials at once without showing the dialer, which is why the CALL_PHONE check
        // must pass first; the displayed text, "+91" prefix included, goes straight into the tel:
        // URI.
        Intent intent=new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+number));
        startActivity(intent);

    }

}
