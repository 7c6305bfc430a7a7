/*
 * Shows the booking-notice screen as static text: onCreate inflates the layout and sets the title
 * and body from string resources.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;

/**
 * 预约须知
 */
public class NoticeActivity extends BActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notice);
        // Clicking the header's left image finishes this activity, acting as a back button.
        findViewById(R.id.imageview_constance_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textview_constance_title)).setText(getString(R.string.title_notice));
        ((TextView) findViewById(R.id.textview_notice)).setText(getString(R.string.notice_content));
    }
}
