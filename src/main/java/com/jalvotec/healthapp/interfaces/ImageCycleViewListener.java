package com.jalvotec.healthapp.interfaces;

/**
 * 轮播控件的监听事件
 * 
 */
public interface ImageCycleViewListener {
	
}
