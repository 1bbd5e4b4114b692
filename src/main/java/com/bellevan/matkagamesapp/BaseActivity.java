/*
 * Base screen that adds a connectivity check and a modal "no internet" dialog for subclasses to
 * call before network work.
 */
package com.bellevan.matkagamesapp;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bellevan.matkagamesapp.SpecialClesses.DialogBox;
import com.google.android.material.button.MaterialButton;

public class BaseActivity extends AppCompatActivity {

    /**
     * This class never assigns it, so it stays null until other code sets it.
     */
    public DialogBox dialogBox;

    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED. Each lookup is
     * null-checked because a device without that network type returns null, as on a Wi-Fi-only
     * device.
     */
    public boolean isInternetConnction() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        if ((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else {
            return false;
        }
    }

    public void showNoNetworkConnection(){

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(BaseActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.diloag_for_internet_connection, null);
        MaterialButton ok_btn  = (MaterialButton)mView.findViewById(R.id.ok_btn);

        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        // Tapping outside does not close the dialog, so ok_btn is the usual way out.
        dialog.setCanceledOnTouchOutside(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
