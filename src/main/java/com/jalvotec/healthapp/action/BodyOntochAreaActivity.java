/*
 * Declares fields for sex buttons, a back button, an avatar, a body image, Typsd shadows, touch
 * coordinates and the front or back side. onCreate only runs the superclass setup and sets no
 * layout, so every field keeps its initial value.
 */
package com.jalvotec.healthapp.action;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.objects.Typsd;

public class BodyOntochAreaActivity extends BActivity {
	private Button bt_nan;
	private Button bt_nv;
	
	private ImageButton back;
	private String mCurrentPatient;
	private Bitmap mAvatarMap = null;
	private TextView mTvProfile;
	private ImageView mAvatarView, mIvBody;
	private Typsd[] mBodyShadows;
	private boolean mIsFrontSide = true;
	private int mTouchX = 0;
	private int mTouchY = 0;
	int selectedsex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
