/*
 * Builds a tab bar of four TabItems, each tab hosting the activity its intent names, and keeps the
 * selected tab's title in the title color. onCreate fills the list, turns each item into an
 * inflated indicator and tab, marks tab 0 as selected, then listens for changes. Tab ids are the
 * strings 0 to 3 in list order, so the listener parses an id straight back to the child index that
 * ItemChange recolors.
 */
package com.jalvotec.healthapp.action;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.objects.TabItem;
import com.jalvotec.healthapp.tool.Debug;

import java.util.ArrayList;
import java.util.List;

public class TabMenu extends TabActivity {
	
	private TabHost tabHost;
	private List<TabItem> list = new ArrayList<TabItem>();
	private TabWidget tabWidget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_menu);
				
		tabHost = this.getTabHost();
		tabWidget = getTabWidget();
		tabWidget.setDividerDrawable(null);//去掉线
		
		// The list must be filled before initTab reads it, and the tabs must exist before
		// ItemChange(0) can find their children.
		intItem();	
		initTab();
		ItemChange(0);
		
		setTabLintener();
		
	}
	
	private void initTab() {
		// Tabs are added in list order, so the n-th item becomes child n of the tab widget.
		for (TabItem tabItem : list) {
			View view = getLayoutInflater().inflate(R.layout.view_tabhost, null);
			TextView textView = (TextView) view.findViewById(R.id.textview_view_item);
			ImageView imageView = (ImageView) view.findViewById(R.id.imageview_view_menu);
			
			imageView.setBackgroundResource(tabItem.getBg());
			
			textView.setText(tabItem.getTitle());
			
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabItem.getTabid());
			tabSpec.setIndicator(view);
			tabSpec.setContent(tabItem.getIntent());
			
			tabHost.addTab(tabSpec);
		}
	}
	
	private void intItem() {
		// At least four titles are needed, one per tab, in the order index, shop, technician, user
		// center.
		String[] arrys = getResources().getStringArray(R.array.title_arry);
		
		list.clear();
		TabItem tabItem_index = new TabItem(R.drawable.tab_index,
				new Intent(this,IndexActivity.class ),arrys[0],0,"0");
		list.add(tabItem_index);
		
		TabItem tabItem_shop = new TabItem(R.drawable.tab_store,
				new Intent(this,ShopActivity.class),arrys[1],0,"1");
		list.add(tabItem_shop);
		
		TabItem tabItem_tech = new TabItem(R.drawable.tab_techi,
				new Intent(this,TechnicianActivity.class),arrys[2],0,"2");
		list.add(tabItem_tech);
		 
		TabItem tabItem_mine = new TabItem(R.drawable.tab_mine,
				new Intent(this,UserCenterActivity.class), arrys[3],0,"3");
		list.add(tabItem_mine);
		
	}
	
	private void setTabLintener() {
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				Debug.i(getClass(), "" + tabId);
				// A tab id that is not a number would make parseInt throw here.
				ItemChange( Integer.parseInt(tabId) );
			}
		});
	}
	
	/**
	 * 管理TabItem的变化，选中与未选中的状态
	 */
	private void ItemChange( int id ) {
		// Every child is recolored on each call, so the previous selection turns black without
		// being tracked; an id outside the child range leaves all titles black.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			if (i==id) {
				TextView textView = (TextView) tabWidget.getChildAt(i).findViewById(R.id.textview_view_item);
				textView.setTextColor(getResources().getColor(R.color.title_bg));
			} else {
				TextView textView = (TextView) tabWidget.getChildAt(i).findViewById(R.id.textview_view_item);
				textView.setTextColor(getResources().getColor(R.color.text_black));
			}
		}
	}
}
