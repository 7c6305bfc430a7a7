/*
 * Activity that only runs the BActivity setup when created.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;

import com.jalvotec.healthapp.base.BActivity;

/***
 * 支付方式选择
 * 
 *
 */
public class PaySelectActivity extends BActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
