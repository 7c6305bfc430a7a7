/*
 * Immutable holder for one tab's background resource, Intent, title, text colour and id, all set
 * by the constructor and read through getters.
 */
package com.jalvotec.healthapp.objects;

import android.content.Intent;

public class TabItem {

	private int bg = 0;
	private  String tabid;
	private Intent intent;
	private String title = "";
	private int textcolor =0;

	/**
	 * The last argument is stored as the tab id.
	 */
	public TabItem(int bg, Intent intent, String title, int textcolor, String tablid) {
		this.bg = bg;
		this.intent = intent;
		this.title = title;
		this.textcolor = textcolor;
		this.tabid = tablid;
	}

	public int getBg() {
		return bg;
	}

	public Intent getIntent() {
		return intent;
	}

	public String getTitle() {
		return title;
	}

	public int getTextcolor() {
		return textcolor;
	}
	public String getTabid() {
		return tabid;
	}
}
