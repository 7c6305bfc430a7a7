/*
 * Declares an activity whose onCreate only calls the superclass and sets no layout.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;

import com.jalvotec.healthapp.base.BActivity;

public class DetailIntruceActivity extends BActivity{
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
  }
}
