/*
 * Maintenance notice screen that shows the reason and date passed in as the intent extras "resan"
 * and "date".
 */
package com.bellevan.matkagamesapp.Activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bellevan.matkagamesapp.R;

public class MaintainanceActivity extends AppCompatActivity {
    TextView resan;
    TextView date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintainance);

        resan = findViewById(R.id.resan);
        date = findViewById(R.id.date);
        resan.setText(getIntent().getStringExtra("resan"));
        date.setText(getIntent().getStringExtra("date"));
    }

    @Override
    public void onBackPressed() {
        // Calling finish() and then super.onBackPressed() just closes this screen.
        finish();
        super.onBackPressed();
    }
}
