/*
 * Activity that implements the XListView pull-to-refresh and load-more callbacks, both empty here.
 * init sets up the back button, a fixed "专家" title and the pull-enabled list.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.myview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/****
 * 专家界面
 * 
 *
 */
public class ProfessorActivity extends BActivity implements XListView.IXListViewListener {

	private XListView xListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private void init() {
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.textview_constance_title)).setText("专家");
		xListView = (XListView) findViewById(R.id.listview_shop_data);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		// With these flags, Universal Image Loader pauses loading during flings but keeps loading
		// during slow scrolls.
		xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}
