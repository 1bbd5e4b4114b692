/*
 * Displays the forgot-MPIN screen. onCreate only inflates its layout, so the screen reads no input
 * and sends no request.
 */
package com.bellevan.matkagamesapp.Activitys.Forgot;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevan.matkagamesapp.R;

public class ForgotMpinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_mpin);
    }
}
