/*
 * Shows the settings screen with a custom header whose title is set to "Settings". The header's
 * go_back layout returns to the previous screen, and so does the action bar Up arrow.
 */
package com.bellevan.matkagamesapp.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.R;

public class SettingsActivity extends BaseActivity {
RelativeLayout go_back;
TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        go_back=findViewById(R.id.go_back);
        title=findViewById(R.id.title);
        title.setText("Settings");
        // The custom go_back layout acts as the header's back control, in addition to the action
        // bar Up arrow below.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
