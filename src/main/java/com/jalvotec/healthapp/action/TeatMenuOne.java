/*
 * Sets up a fragment tab host with three tabs and acts as the data source for
 * RMFragmentTabController, which is built with this activity. initItemInfo creates one
 * RMFragmentTabItem per tab from the first three titles and a fragment class, and the overridden
 * getters hand the host, count and items to the controller. setupTab runs once in initUI and again
 * whenever setNumber changes an item.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.fragments.Fragment_one;
import com.jalvotec.healthapp.fragments.TestFragment_three;
import com.jalvotec.healthapp.fragments.TestFragment_two;
import com.jalvotec.healthapp.myview.RMFragmentTabController;
import com.jalvotec.healthapp.objects.RMFragmentTabItem;

import java.util.ArrayList;
import java.util.List;

public class TeatMenuOne extends BActivity implements RMFragmentTabController.RMFragmentTabControlable {
	
	private FragmentTabHost mTabHost;
	private RMFragmentTabItem homeTab = null;
	private RMFragmentTabItem messageTab = null;
	private RMFragmentTabItem customersTab = null;
	private List<RMFragmentTabItem> tabItems;
	
	/**
	 * 定義最大tab控件
	 */
	private static final int TABCOUNT = 3;
	private RMFragmentTabController tabController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_test_one);
		// Items are built before initUI, so tabItems is filled by the time the controller is
		// created and setupTab runs.
		initItemInfo();
		initUI();
	}

	protected void initUI() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// Tab fragments are placed in the realtabcontent container through the support fragment
		// manager.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
		
		tabController=new RMFragmentTabController(this);
		tabController.setupTab();
	}
	 
	//Demo模拟未读站内信数量
	private void setNumber(int number) {
		if (tabItems!=null) {
			// Index 1 is the second tab, whose fragment is TestFragment_three; setupTab runs again
			// so the new number reaches the tabs, and nothing happens before tabItems exists.
			RMFragmentTabItem tabItem = tabItems.get(1);
			tabItem.setNumber(number);
			tabController.setupTab();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Fills tabItems as a side effect; the return value is always null.
	 */
	private RMFragmentTabItem initItemInfo() {
		RMFragmentTabItem tabItem = null;
		// title_arry needs at least TABCOUNT entries, or titles[i] throws.
		String[] titles = getResources().getStringArray(R.array.title_arry);
		tabItems = new ArrayList<RMFragmentTabItem>();
		for (int i = 0; i < TABCOUNT; i++) {
			tabItem = new RMFragmentTabItem();
			tabItem.setName(titles[i]);
			switch (i) {
			case 0:
				tabItem.setFragment(Fragment_one.class);
				break;
			case 1:
				tabItem.setFragment(TestFragment_three.class);
				break;
			case 2:
				tabItem.setFragment(TestFragment_two.class);
				break;
			default:
				break;
			}
			
			tabItems.add(tabItem);
		}
		 
		return null;
	}
	
	@Override
	public FragmentActivity getActivity() {
		return this;
	}

	@Override
	public FragmentTabHost getTabHost() {
		return mTabHost;
	}

	@Override
	public int getTabCount() {
		return TABCOUNT;
	}

	@Override
	public RMFragmentTabItem getTabItem(int tabIndex) {
		// Valid indexes are 0 to TABCOUNT-1; any other index throws from the list.
		return tabItems.get(tabIndex);
	}

	@Override
	public View getTabView(int tabIndex) {
		return null;
	}

}
