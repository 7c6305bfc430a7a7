/*
 * Shows an about screen with a title, styled text read from a raw resource, contact details and
 * the app version, and reacts to taps on some of these views. onCreate inflates the layout before
 * initView runs, because every findViewById call there needs the inflated views. onClick
 * dispatches on the tapped view's id: the left image closes the screen, and the two contact rows
 * each launch an ACTION_VIEW intent built from a string.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.utils.ResouceMananger;
import com.jalvotec.healthapp.utils.TextViewUtils;

public class AboutActivity extends BActivity implements View.OnClickListener {

	private ImageView imageView;
	private TextView textview_title, textview_info;
	private LinearLayout layout_ip, layout_phone;
	private TextView textView_ip, textView_phone, textView_weixin;
	private TextView text_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		initView();

	}

	private void initView() {

		// The back row has its own anonymous listener that only finishes the activity, so it does
		// not go through onClick.
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textview_title = (TextView) findViewById(R.id.textview_constance_title);
		textview_title.setText(getResources()
				.getString(R.string.aboutus));

		textview_info = (TextView) findViewById(R.id.textview_about);
		// Html.fromHtml turns the raw file's markup into styled text, so tags in it are rendered
		// rather than shown literally.
		textview_info.setText(Html.fromHtml(ResouceMananger
				.readFile(R.raw.about)));

		imageView = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView.setOnClickListener(this);

		layout_ip = (LinearLayout) findViewById(R.id.layout_ip);
		layout_ip.setOnClickListener(this);
		layout_phone = (LinearLayout) findViewById(R.id.layout_telphone);
		layout_phone.setOnClickListener(this);

		textView_ip = (TextView) findViewById(R.id.textview_ip);
		textView_ip.setText("http://www.healthsite.example");
		textView_phone = (TextView) findViewById(R.id.textview_phone);
		textView_phone.setText("");
		textView_weixin = (TextView) findViewById(R.id.textview_weixin);
		textView_weixin.setText("healthsite");
		
		
		text_version = (TextView) findViewById(R.id.text_version);
		// Appending an empty string turns the version name into a String; a null name would show
		// as the text null.
		TextViewUtils.setText(text_version, MyHealthApp.getInstance()
				.getAppVersionName() + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_constance_left:
			AboutActivity.this.finish();
			break;

		case R.id.layout_ip:
			String data = "http://www.healthsite.example";
			// An implicit ACTION_VIEW intent with an http Uri lets the system pick an app that can
			// display web pages.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(data);
			intent.setData(content_url);
			startActivity(intent);
			break;
		case R.id.layout_telphone:
			Intent intent1 = new Intent();
			String data1 = "";
			Uri data2 = Uri.parse(data1);
			intent1.setData(data2);
			intent1.setAction(Intent.ACTION_VIEW);
			startActivity(intent1);

			break;

		default:
			break;
		}
	}

}
