/*
 * Last welcome page: it shows its picture and a visible button that calls MyShareSp.setInsrt,
 * opens WelcomeFirstActivity and finishes the host activity.
 */
package com.jalvotec.healthapp.fragments;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.WelcomeFirstActivity;
import com.jalvotec.healthapp.database.MyShareSp;

public class Fragment_Frist_Four extends Fragment {
	private ImageView imageView;
	private Button button;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.layoyt_fist_view, null);
		imageView = (ImageView) view.findViewById(R.id.imageview_welcome);
		// Posting defers decoding the full-size bitmap until after onCreateView returns; it still
		// runs on the UI thread.
		imageView.post(new Runnable() {
			@Override
			public void run() {
				imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.welcome_four_new));
			}
		});
		button = (Button) view.findViewById(R.id.button_into_view);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This must run before the next screen starts, so the stored flag is already set
				// when WelcomeFirstActivity runs.
				MyShareSp.setInsrt();
				Intent intent = new Intent(getActivity(), WelcomeFirstActivity.class);
				startActivity(intent);
				// Finishing the host activity means Back from the next screen does not return to
				// the welcome pages.
				getActivity().finish();
			}
		});
		return view;
	}
}
