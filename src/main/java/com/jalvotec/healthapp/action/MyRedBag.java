/*
 * Displays a red-packet amount under a fixed title, appending the currency suffix from resources
 * to the Intent's "money" string; if that extra is absent, string concatenation shows the word
 * null before the suffix.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;

/**
 * 红包金额：OpenRedBagActivity在Intent里放入的money
 */
public class MyRedBag extends BActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_redbag);
        // Clicking the header's left image finishes this activity, acting as back.
        findViewById(R.id.imageview_constance_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textview_constance_title)).setText(getString(R.string.title_redbag));
        ((TextView) findViewById(R.id.textview_redbag_money)).setText(getIntent().getStringExtra("money") + getString(R.string.rmb));
    }
}
