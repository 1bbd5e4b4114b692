/*
 * Launch screen that decides where the app goes first. On create it requests the allow-system data
 * and caches it through SharedPrefrenseSystem. Three seconds later it checks maintenance status:
 * an empty reason leads to an update check, and any other reason opens MaintainanceActivity. The
 * update check compares the server's version code with the fixed value "1" and opens either
 * UpdateAppActivity or LoginActivity. The splash finishes each time it navigates, while a failed
 * call or an empty body leaves it on screen.
 */
package com.bellevan.matkagamesapp.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevan.matkagamesapp.Activitys.Login.LoginActivity;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Model.AllowSystemModel;
import com.bellevan.matkagamesapp.Model.MaintananceModel;
import com.bellevan.matkagamesapp.Model.UpdateInfoModel;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.SharedPrefrenseSystem;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
   DialogBox dialogBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        dialogBox = new DialogBox(SplashScreenActivity.this);
        // This request is independent of the maintenance timer, and nothing waits for it, so the
        // data may be saved before or after the app navigates away.
        getAllowInformationData()  ;

        TimerTask task1 = new TimerTask(){
            @Override
            public void run() {
                checkMaintenance();
            }
        };
        // The Timer fires on a background thread after 3000 ms. The task only enqueues a Retrofit
        // call, and Retrofit delivers its callbacks on the Android main thread, so the navigation
        // below runs on the UI thread.
        new Timer().schedule(task1,3000);




    }


    private void getAllowInformationData(){
        Call<AllowSystemModel> call = NetworkClient.getmInstance().getApi().getAllowInformationData(Variables.app_id);
        call.enqueue(new Callback<AllowSystemModel>() {
            @Override
            public void onResponse(Call<AllowSystemModel> call, Response<AllowSystemModel> response) {
                AllowSystemModel model = response.body();
                // A missing body, as with an unsuccessful HTTP response, simply means nothing is
                // saved.
                if (model != null) {
                    SharedPrefrenseSystem.getmInstance(SplashScreenActivity.this).SaveAllowSection(model);
                    Log.d("Error",""+model.getNumber_session());
                }
            }

            @Override
            public void onFailure(Call<AllowSystemModel> call, Throwable t) {

            }
        });
    }


    private void checkMaintenance() {
        Call<MaintananceModel>call = NetworkClient.getmInstance().getApi().getMaintananceData(Variables.app_id);
        call.enqueue(new Callback<MaintananceModel>() {
            @Override
            public void onResponse(Call<MaintananceModel> call, Response<MaintananceModel> response) {
                MaintananceModel model = response.body();
                if (model != null) {
                    // An empty reason means no maintenance, for example reason "" goes on to
                    // checkUpdate. Any non-empty reason opens the maintenance screen instead.
                    if (model.getResan().equals("")){
                        checkUpdate();
                    }else {
                        Intent intent = new Intent(SplashScreenActivity.this, MaintainanceActivity.class);
                        intent.putExtra("resan",model.getResan());
                        // The period is passed as one string, formatted as "<from_date> To
                        // <to_date>".
                        intent.putExtra("date",model.getFrom_date()+" To "+model.getTo_date());
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<MaintananceModel> call, Throwable t) {
                // A failure is only logged, so the splash stays on screen with no navigation.
                Log.d("Error:",""+t.getMessage());
            }
        });
    }

    private void checkUpdate() {
        // The installed version is compared as the string "1". Any server value that is not
        // exactly "1", for example "2" or even "1.0", counts as a pending update.
        String version_code = String.valueOf(1);
        Call<UpdateInfoModel> call = NetworkClient.getmInstance().getApi().getUpdateInfo(
                Variables.app_id
        );
        call.enqueue(new Callback<UpdateInfoModel>() {
            @Override
            public void onResponse(Call<UpdateInfoModel> call, Response<UpdateInfoModel> response) {
                UpdateInfoModel model = response.body();
                if (model != null) {
                    if (!version_code.equals(model.getVersion_code())){
                        // Both values are forwarded so UpdateAppActivity can choose between
                        // downloading the APK and opening the store listing.
                        starActivitys(model.getUpdate_from(),model.getPackage_name());
                    }else {
                        Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateInfoModel> call, Throwable t) {
                Log.d("Error:",""+t.getMessage());
                Log.d("App id:", Variables.app_id);
            }
        });
    }

    /**
     * Opens the update screen with the source and package name as extras, then finishes the splash
     * so the back button cannot return to it.
     */
    private void starActivitys(String update_from, String package_name) {
        Intent intent = new Intent(SplashScreenActivity.this,UpdateAppActivity.class);
        intent.putExtra("update_from",update_from);
        intent.putExtra("package_name",package_name);
        startActivity(intent);
        finish();
    }

}
