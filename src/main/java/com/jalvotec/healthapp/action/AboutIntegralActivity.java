/*
 * Shows a fixed points-explanation screen: onCreate sets the layout, then fills the header title
 * and the body text from string resources.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;

/**
 * 积分说明
 */
public class AboutIntegralActivity extends BActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about_integral);
        // The header's left image acts as a back button: clicking it finishes this activity
        // without setting any result.
        findViewById(R.id.imageview_constance_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textview_constance_title)).setText(getString(R.string.title_integral));
        ((TextView) findViewById(R.id.textview_integral)).setText(getString(R.string.integral_content));
    }
}
