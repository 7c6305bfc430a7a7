/*
 * Builds the tabs of a FragmentTabHost from data supplied by an RMFragmentTabControlable
 * implementer. The controller keeps that implementer from construction, and when setupTab is
 * called it reads the activity, tab host and tab count from it. It then adds one tab per index,
 * each with an indicator view and a fragment class. Indicators come from getTabView, with a
 * fallback to an inflated layout holding an icon, a name and a count badge. setupTab must run
 * before a default indicator is built, because it sets up the layout inflater.
 */
package com.jalvotec.healthapp.myview;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.objects.RMFragmentTabItem;

public class RMFragmentTabController {
	private FragmentActivity mActivity;
	private FragmentTabHost mTabHost;
	private RMFragmentTabControlable instance;
	private LayoutInflater mLayoutInflater;
	private int mTabCount;

	public interface RMFragmentTabControlable {
		/**
		 * 获取该Controller所管理的FragmentActivity
		 * 
		 * @return 该Controller实现所在的FragmentActivity
		 */
		FragmentActivity getActivity();

		/**
		 * 获取该Controller实例所控制的FragmentTabHost
		 * 
		 * @return Controller对应的FragmentTabHost
		 */
		FragmentTabHost getTabHost();

		/**
		 * 获取标签总数
		 * 
		 * @return tabCount
		 */
		int getTabCount();

		/**
		 * 获取指定index的TabItemData
		 * 
		 * @param index
		 * @return TabItem
		 */
		RMFragmentTabItem getTabItem(int index);

		/**
		 * 获取指定index的Tab子元素View，如果不覆盖该实现，则会调用TabItemData中的iconResourceId和name来构建初始Tab
		 * 
		 * @param index
		 * @return TabItemView
		 */
		View getTabView(int index);
	}

	public RMFragmentTabController(RMFragmentTabControlable instance) {
		this.instance = instance;
	}

	public void setupTab() {
		// 获取实例的活动
		mActivity = instance.getActivity();

		mTabHost = instance.getTabHost();
		mLayoutInflater = LayoutInflater.from(mActivity);

		mTabCount = instance.getTabCount();

		assert mTabCount <= 0;
		if (mTabCount > 0) {
			// 添加Item
			for (int i = 0; i < mTabCount; ++i) {
				RMFragmentTabItem tabItem = instance.getTabItem(i);
				// A null item ends the loop, so later indices get no tab while the tabs already
				// added stay.
				if (tabItem == null) {
					break;
				}
				// 为每一个Tab按钮设置图标、文字和内容
				TabSpec tab = mTabHost.newTabSpec(tabItem.getName())
						.setIndicator(setUpTabItemView(i));
				// 设置内容即附加上去Fragment
				Class<?> c = tabItem.getFragment();
				mTabHost.addTab(tab, c, null);
				// getChildAt(i) is the tab just added, because tabs are added in index order and
				// the loop stops at the first gap.
				mTabHost.getTabWidget().getChildAt(i)
						.setBackgroundResource(R.color.white); // 设置Tab按钮的背景
			}

		} else {
			Log.e("RMFragmentTabController", "tabCount is not more than 0");
		}
	}

	protected View setUpTabItemView(int index) {
		View v = instance.getTabView(index);
		if (v == null) {
			v = getDefaultTabItemView(index);
		}
		return v;
	}

	protected View getDefaultTabItemView(int index) {
		RMFragmentTabItem tabItem = instance.getTabItem(index);
		View view = mLayoutInflater.inflate(R.layout.view_menu, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.ivIcon);
		imageView.setImageResource(tabItem.getIconResourceId());
		TextView textView = (TextView) view.findViewById(R.id.tvName);
		textView.setText(tabItem.getName());
		TextView textview_number = (TextView) view
				.findViewById(R.id.textview_number);
		// The badge is made visible only for counts above zero; otherwise it keeps the visibility
		// set in the layout.
		if (tabItem.getNumber() > 0) {
			textview_number.setVisibility(View.VISIBLE);
			textview_number.setText(String.valueOf(tabItem.getNumber()));
		}
		return view;
	}
}
