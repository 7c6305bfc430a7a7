/*
 * Attribute that applies a value to a view as its minimum height, and exceptions thrown while
 * setting it are swallowed. generate chooses the base: flag 1 passes this attribute's own value
 * 32768 as base width, 2 passes it as base height, 3 passes it as neither, and any other flag
 * returns null. getMinHeight reads a view's current minimum height.
 */
package com.jalvotec.healthapp.autolayout.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightAttr extends AutoAttr {
	public MinHeightAttr(int pxVal, int baseWidth, int baseHeight) {
		super(pxVal, baseWidth, baseHeight);
	}

	@Override
	protected int attrVal() {
		return 32768;
	}

	@Override
	protected void execute(View view, int val) {
		try {
			view.setMinimumHeight(val);
		} catch (Exception e) {
		}
	}

	@Override
	protected boolean defaultBaseWidth() {
		return false;
	}

	public static MinHeightAttr generate(int value, int baseFlag) {
		MinHeightAttr attr = null;
		switch (baseFlag) {
		case 1:
			attr = new MinHeightAttr(value, 32768, 0);
			break;
		case 2:
			attr = new MinHeightAttr(value, 0, 32768);
			break;
		case 3:
			attr = new MinHeightAttr(value, 0, 0);
			break;
		}
		return attr;
	}

	public static int getMinHeight(View view) {
		int minH = 0;
		// API 16 and up use getMinimumHeight. Older versions read the field by reflection, and any
		// failure leaves the result at 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			minH = view.getMinimumHeight();
		} else {
			Field field;
			try {
				field = view.getClass().getField("mMinHeight");
				field.setAccessible(true);
				minH = (Integer) field.get(view);
			} catch (Exception e) {
			}
		}
		return minH;
	}
}
