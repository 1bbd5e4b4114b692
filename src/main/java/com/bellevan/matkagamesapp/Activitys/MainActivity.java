/*
 * Home screen that hides or shows its wallet, banner, number, starline/jackpot and menu sections
 * from flags saved in SharedPrefrenseSystem, then wires each tile and menu item to start its own
 * screen. Data comes from Retrofit calls through NetworkClient: the market list, admin contact
 * number and wallet balance are requested on each onResume when a connection is reported. A
 * background thread also asks for the balance about once a second by posting each request to the
 * UI thread. The numeric user id in uid is shared by all balance calls. The device's Firebase
 * instance token is stored in ChatDatabase and sent to the server, and onDestroy interrupts the
 * polling thread that onCreate created.
 */
package com.bellevan.matkagamesapp.Activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.bellevan.matkagamesapp.Activitys.Chats.ChatActivity;
import com.bellevan.matkagamesapp.Activitys.History.HistoryActivity;
import com.bellevan.matkagamesapp.Activitys.Jackpot.JackpotMainActivity;
import com.bellevan.matkagamesapp.Activitys.Login.LoginActivity;
import com.bellevan.matkagamesapp.Activitys.Notificeboard.NotificationActivity;
import com.bellevan.matkagamesapp.Activitys.Starline.StarLineMarketsActivity;
import com.bellevan.matkagamesapp.Activitys.Users.ProfileActivity;
import com.bellevan.matkagamesapp.Activitys.Wallets.WalletActivity;
import com.bellevan.matkagamesapp.Adapter.Market.MarketsAdapter;
import com.bellevan.matkagamesapp.Adapter.SliderAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.Model.Markets.MarketResponse;
import com.bellevan.matkagamesapp.Model.Markets.MarketsModel;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.SliderModel;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.bellevan.matkagamesapp.SpecialClesses.Variables;
import com.bellevan.matkagamesapp.Storage.ChatDatabase;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;
import com.bellevan.matkagamesapp.Storage.SharedPrefrenseSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    RecyclerView recyclerView;
    private int current_page = 1;
    List<MarketsModel>marketsModelList;
    List<SliderModel>sliderModelList;
    SwipeRefreshLayout swipeRefreshLayout;
    MarketsAdapter marketsAdapter;
    BottomNavigationView bottomNavigationView;
    ImageView notifications;
    User user;
    ImageView banners;
    ChatDatabase mChatDatabase;
    String userid;
    String fname;
    String lname;
    Timer timer;
    TextView wallet_amounts;
    RelativeLayout wallets;
    RelativeLayout play_text;
    LinearLayout number_section;
    LinearLayout starline_and_jackpot_section;
    RelativeLayout play_star_line;
    RelativeLayout play_jackpot;
    RelativeLayout whatsapp;
    SliderAdapter sliderAdapter;
    /**
     * Last balance parsed from the server; both wallet callbacks overwrite it before writing it to
     * a TextView.
     */
    int wallet_amount=0;
    /**
     * Numeric user id read from the saved user in onCreate; it stays 0 when no user is logged in,
     * and every balance request sends it.
     */
    int uid;
    TextView whatsapp_nos;
    RelativeLayout calls;
    private String TAG="Token";
    SharedPrefrenseSystem sharedPrefrenseSystem;
    /**
     * Polling thread built in checkBalance; onDestroy interrupts it, which ends its sleep loop.
     */
    Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Initialize ChatDatabase
        mChatDatabase = new ChatDatabase(this);

        // The list is laid out vertically; its adapter is set only after getAllMarkets receives a
        // non-empty list.
        recyclerView = findViewById(R.id.games_information_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        notifications = findViewById(R.id.notifications);
        wallets = findViewById(R.id.wallets);
        play_star_line = findViewById(R.id.play_star_line);
        play_jackpot = findViewById(R.id.play_jackpot);
        wallet_amounts = findViewById(R.id.wallet_amount);
        whatsapp = findViewById(R.id.whatsapp);
        whatsapp_nos = findViewById(R.id.whatsapp_nos);
        number_section = findViewById(R.id.number_session);
        play_text = findViewById(R.id.game_text);
        banners = findViewById(R.id.banners);
        starline_and_jackpot_section= findViewById(R.id.starline_and_jackpot_section);
        marketsModelList=new ArrayList<>();
        sliderModelList=new ArrayList<>();
        // Assigned before any network call because getAllMarkets shows and closes its loader
        // through it.
        dialogBox=new DialogBox(MainActivity.this);
        sharedPrefrenseSystem=new SharedPrefrenseSystem(MainActivity.this);
        // Each section flag is compared with "yes"; any other value, such as "no", hides the
        // section.
        if (sharedPrefrenseSystem.getAllowSection().getWallet_system().equals("yes")){
            wallets.setVisibility(View.VISIBLE);
        }else {
            wallets.setVisibility(View.GONE);
        }if (sharedPrefrenseSystem.getAllowSection().getGame_play_section().equals("yes")){
            play_text.setVisibility(View.GONE);
            banners.setVisibility(View.VISIBLE);
        }else {
            play_text.setVisibility(View.VISIBLE);
            banners.setVisibility(View.GONE);
        }if (sharedPrefrenseSystem.getAllowSection().getNumber_session().equals("yes")){
            number_section.setVisibility(View.VISIBLE);
        }else {
            number_section.setVisibility(View.GONE);
        }
        if (sharedPrefrenseSystem.getAllowSection().getStarline_and_jackpot_section().equals("yes")){
            starline_and_jackpot_section.setVisibility(View.VISIBLE);
        }else {
            starline_and_jackpot_section.setVisibility(View.GONE);
        }if (sharedPrefrenseSystem.getAllowSection().getMenu_section().equals("yes")){
            bottomNavigationView.setVisibility(View.VISIBLE);
        }else {
            bottomNavigationView.setVisibility(View.GONE);
        }
        // Tapping this tile opens the in-app ChatActivity.
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,ChatActivity.class));
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull indicator is stopped at once and the loader dialog shown by
                // getAllMarkets marks progress instead; pulling reloads only the markets and
                // leaves the balance to the polling thread.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()){
                    getAllMarkets();
                }else {
                    showNoNetworkConnection();
                }
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true for every item, including ones with no case here, marks the
                // tapped item as selected.
                switch (item.getItemId()) {
                    case R.id.profile:
                        startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                        break;
                    case R.id.wallet:
                        startActivity(new Intent(MainActivity.this, WalletActivity.class));
                        break;
                    case R.id.history:
                        startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                        break;
                }
                return true;
            }
        });
        // Without a saved login the login screen is started, but this screen keeps going: uid
        // stays 0 and the rest of onCreate still runs.
        if (SharedPrefrense.getmInstance(MainActivity.this).isLoggedIn()) {
            user= SharedPrefrense.getmInstance(MainActivity.this).getUser();
            userid=user.getUserid();
            fname=user.getFname();
            lname=user.getLname();
            uid= user.getUr_id();
            getWalletAmount(uid);
        } else {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }
        // Starts the once-a-second balance poll; it starts only if a connection is reported at
        // this moment and is not retried later.
        checkBalance();

        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,NotificationActivity.class));
            }
        });

        //adding wallet option code
        wallets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WalletActivity.class));
            }
        });



        //Adding StarLine Option Code
        play_star_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent starLineMarketsIntent= new Intent(MainActivity.this, StarLineMarketsActivity.class);
                startActivity(starLineMarketsIntent);
            }
        });

        //Adding Jackpot Code
        play_jackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jackpotIntent= new Intent(MainActivity.this, JackpotMainActivity.class);
                startActivity(jackpotIntent);
            }
        });
// Get default device FCM token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        // The token is handed straight to registerTokenInDatabase, which reads the
                        // saved user itself.
                        String mToken=null;
                        mToken =instanceIdResult.getToken();
                        registerTokenInDatabase(mToken);
                    }
                });

        // Runs on every creation; nothing is requested when all six permissions are already
        // granted.
        checkpermissions();

    }

    @Override
    protected void onResume() {
        // Runs on first start and on each return to this screen, so markets, admin number and
        // balance are refreshed after other screens close.
        if (isInternetConnction()){
            getAdminMobile();
            getAllMarkets();
            getWalletAmounts(wallet_amounts);
        }else {
            showNoNetworkConnection();
        }
        super.onResume();
    }

    /**
     * Fetches the admin contact number for this app id and shows it with a "+91" prefix; an empty
     * body or a failed call leaves the text unchanged.
     */
    private void getAdminMobile() {
        NetworkClient.getmInstance().getApi().getAdminInfo(
                Variables.app_id
        ).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    whatsapp_nos.setText("+91"+response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    private void checkpermissions() {
        int camera= ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int call= ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE);
        int sms= ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECEIVE_SMS);
        int install= ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.INSTALL_PACKAGES);
        int write= ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read= ContextCompat.checkSelfPermission(MainActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all six
        // are granted; with two denied it is -2 and this branch runs.
        if(camera+call+sms+install+write+read != PackageManager.PERMISSION_GRANTED){
            // When no permission needs a rationale, for example on the first request, the system
            // prompt is shown directly; if any one does, the dialog below explains first.
            if(!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.CALL_PHONE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.RECEIVE_SMS)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.INSTALL_PACKAGES)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
            ){
                // Request code 10 tags this request in the permission result callback.
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.CAMERA
                        ,Manifest.permission.CALL_PHONE
                        ,Manifest.permission.RECEIVE_SMS
                        ,android.Manifest.permission.INSTALL_PACKAGES
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ,Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
            }else{
                AlertDialog.Builder builder= new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Grant Those Permission");
                builder.setMessage("Camera, SMS Received, Call Phone, Install Package, Read External Storage, Write Internal Storage");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.CAMERA
                                ,Manifest.permission.CALL_PHONE
                                ,Manifest.permission.RECEIVE_SMS
                                ,android.Manifest.permission.INSTALL_PACKAGES
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ,Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                    }
                });
                // Cancel only closes the dialog; no permission is requested.
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        }
    }

    private void stopBannerSlideShow() {
        timer.cancel();
    }



    private void checkBalance() {
        // Each loop sleeps one second, then posts a balance request to the UI thread because
        // getWalletAmounts writes to a view.
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getWalletAmounts(wallet_amounts);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // stopped once the screen is destroyed
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,""+e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        };
        if (isInternetConnction()){
            thread.start();
        }else {
            showNoNetworkConnection();
        }

    }

    /**
     * Same request as getWalletAmounts but bound to the wallet_amounts field; called once from
     * onCreate with the id just read. The response text must be a whole number: Integer.parseInt
     * turns "250" into 250 and throws on anything else.
     */
    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(
                uid,
                Variables.app_id
        ).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    wallet_amount=Integer.parseInt(response.body().getResponse());
                    wallet_amounts.setText(String.valueOf(wallet_amount));
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Shows the loader, fetches all markets and builds a new MarketsAdapter on each success; the
     * loader is closed on both success and failure.
     */
    private void getAllMarkets() {
        dialogBox.ShowLoader(true,true);
        NetworkClient.getmInstance().getApi().getAllMarkets().enqueue(new Callback<MarketResponse>() {
            @Override
            public void onResponse(Call<MarketResponse> call, Response<MarketResponse> response) {
                // Clearing first means a null body leaves an empty list, so the recycler view is
                // hidden; a body replaces the list reference itself rather than copying into it.
                marketsModelList.clear();
                if (response.body() != null) {
                    marketsModelList = response.body().getMarketsModelList();
                }
                dialogBox.CloseLoader();
                if (marketsModelList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    marketsAdapter = new MarketsAdapter(MainActivity.this, marketsModelList);
                    recyclerView.setAdapter(marketsAdapter);
                }else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MarketResponse> call, Throwable t) {
                dialogBox.CloseLoader();
            }
        });
    }


    /**
     * Takes the target TextView as a parameter; onResume and the polling thread both pass
     * wallet_amounts. Failures are ignored, so the last shown balance stays.
     */
    private void getWalletAmounts(TextView wallet_amount_tv) {
        NetworkClient.getmInstance().getApi().getWalletAmount(
                uid,
                Variables.app_id
        ).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    wallet_amount=Integer.parseInt(response.body().getResponse());
                    wallet_amount_tv.setText(String.valueOf(wallet_amount));
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reloads the saved user and records the token with status "Online" in the local ChatDatabase.
     * It then posts user id, email, token, app id and authorization key to the server, and both
     * callbacks discard the result.
     */
    private void registerTokenInDatabase(String mToken) {
        user = SharedPrefrense.getmInstance(getApplicationContext()).getUser();
        mChatDatabase.insertUserStatus(user.getUr_id(),mToken,"Online");
        NetworkClient.getmInstance().getApi().insertRegistrationToken(String.valueOf(user.getUr_id()) ,user.getEmail(),mToken,Variables.app_id,Variables.authorization_key
        ).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
            }
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the poll thread from its sleep with InterruptedException, which ends
        // its loop so no more balance requests are posted.
        thread.interrupt();
        super.onDestroy();
    }
}
