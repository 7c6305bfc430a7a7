/*
 * Empty activity that only runs BActivity's onCreate and sets no layout.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;

import com.jalvotec.healthapp.base.BActivity;

public class MainActivity extends BActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
