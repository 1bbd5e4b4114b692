/*
 * Update screen that fetches update details to show the release notes and update date. The install
 * button either downloads the APK and launches the package installer, or opens the Play Store
 * listing, depending on the "update_from" extra set by the splash screen. The UpdateApp AsyncTask
 * runs the download: it streams the file to external storage and publishes percentage progress to
 * the bar and its label. It then starts an install intent suited to the running API level.
 */
package com.bellevan.matkagamesapp.Activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.button.MaterialButton;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Model.UpdateInfoModel;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAppActivity extends AppCompatActivity {
    ProgressBar progressBar;
    TextView whats_new,u_date;
    /**
     * The download address is the API base URL plus a fixed file name, and the downloaded file is
     * saved under the same name.
     */
    String URL = Variables.BaseUrl + "IndianMatka.apk";
    MaterialButton btn_install;
    TextView progress_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);

        u_date = findViewById(R.id.u_date);
        whats_new = findViewById(R.id.whats_new);
        btn_install = findViewById(R.id.btn_install);





        // The info request runs alongside the button setup, and the text fields fill in whenever
        // the response arrives.
        getUpdateInfo();
        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling clicks stops a second tap from starting another download or store
                // launch. Nothing in this class makes the button clickable again.
                btn_install.setClickable(false);
                // The value "offline" means a direct APK download, and any other value opens the
                // store listing.
                if (getIntent().getStringExtra("update_from").equals("offline")){
                    downloadNewApplication();
                }else {
                    gotoPlaystore();
                }

            }
        });
    }

    private void gotoPlaystore() {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id="+getIntent().getStringExtra("package_name")));
        startActivity(i);
    }


    // Downloads the new APK and starts its installation
    public class UpdateApp extends AsyncTask<String,Integer,String> {
        //loading progressbar from xml
        @Override
        protected void onPreExecute() {
           // The views are looked up here because onPreExecute runs on the main thread before any
           // progress update uses them.
           progressBar = findViewById(R.id.progress_bar);
           progress_value = findViewById(R.id.progress_value);

        }



            //first argument is the download url
            @Override
            protected String doInBackground(String... arg0) {
                try {
                    URL url = new URL(arg0[0]);
                    //opening connection
                    URLConnection connection = url.openConnection();
                    //connecting from application to server
                    connection.connect();

                    // The length drives the percentage. For a 1,000,000-byte file after 250,000
                    // bytes, 100 * 250000 / 1000000 = 25. The multiplication is done in long
                    // because total is a long.
                    int lenghtOfFile = connection.getContentLength();
                    String path = Environment.getExternalStorageDirectory().getPath();
                    // openStream opens its own connection for the actual bytes, so the earlier
                    // connection only supplies the content length.
                    InputStream input = new BufferedInputStream(url.openStream());
                    // Each run writes to the same path, replacing any earlier download.
                    OutputStream outpt = new FileOutputStream(path + "/IndianMatka.apk");
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        //publishing progress from here
                        publishProgress((int) (100 * total / lenghtOfFile));
                        outpt.write(data, 0, count);
                    }
                    outpt.flush();
                    outpt.close();
                    input.close();
                    File file = new File(path + "/IndianMatka.apk");


                    //install the downloaded apk

                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(UpdateAppActivity.this,"com.bellevan.matkagamesapp.provider" ,file);
                        intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setData(apkUri);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }else {
                        Uri apkUri = Uri.fromFile(file);
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    }
                    // The installer is started straight from the background thread once the file
                    // is fully written and closed.
                    startActivity(intent);

                } catch (IOException e) {
                    // An I/O error is only printed, so no installer opens and the progress stays
                    // at its last value.
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                // values[0] is the percentage published by doInBackground, normally from 0 to 100.
                progressBar.setProgress(values[0]);

                //displaying current 0% to 100%
                progress_value.setText(values[0] + "%");

            }




    }

    public void downloadNewApplication() {

            // The URL becomes arg0[0] inside doInBackground.
            new UpdateApp().execute(URL);

        }

    private void getUpdateInfo(){
        Call<UpdateInfoModel>call = NetworkClient.getmInstance().getApi().getUpdateInfo(
                Variables.app_id
        );
        call.enqueue(new Callback<UpdateInfoModel>() {
            @Override
            public void onResponse(Call<UpdateInfoModel> call, Response<UpdateInfoModel> response) {
                UpdateInfoModel model = response.body();
                // A missing body leaves both text views unchanged.
                if (model != null) {
                    whats_new.setText(model.getWhats_new());
                    u_date.setText("Update Date :- "+model.getU_date());
                }
            }

            @Override
            public void onFailure(Call<UpdateInfoModel> call, Throwable t) {

            }
        });
    }

}
