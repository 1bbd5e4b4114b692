/*
 * Shows the fund request history layout and nothing else: it sets the content view but attaches no
 * data or listeners.
 */
package com.bellevan.matkagamesapp.Activitys.History;

import android.os.Bundle;

import com.bellevan.matkagamesapp.BaseActivity;
import com.bellevan.matkagamesapp.R;

public class FundRequestHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_history);
    }
}
