/*
 * Shows the work-time selection layout, adding no logic beyond what it inherits from BActivity.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;

public class WorkTimeSelectActivity extends BActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_worktime_select);
    }
}
