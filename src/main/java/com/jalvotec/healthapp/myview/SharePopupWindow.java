/*
 * Full-width share popup whose two option rows forward clicks to the listener the caller passes
 * in. The popup is focusable and has a background drawable, and a touch listener on its content
 * dismisses it when a finger lifts above the top of the share_top view.
 */
package com.jalvotec.healthapp.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalvotec.healthapp.R;

public class SharePopupWindow extends PopupWindow {
	private View view;
	private LinearLayout layout_weixin, layout_weixin_chat;

	public SharePopupWindow(Activity context, OnClickListener onClickListener) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_share, null);

		layout_weixin = (LinearLayout) view.findViewById(R.id.layout_weixin);
		layout_weixin.setOnClickListener(onClickListener);

		layout_weixin_chat = (LinearLayout) view
				.findViewById(R.id.layout_weixin_char);
		layout_weixin_chat.setOnClickListener(onClickListener);

		this.setContentView(view);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		// The ARGB value is black at alpha 0xb0 (176 of 255), which dims whatever lies behind the
		// popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		
		view.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				
				// Because the touch y is relative to the content view, only a release above
				// share_top closes the popup. Returning true consumes every touch on the content.
				int height = view.findViewById(R.id.share_top).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				return true;
			}
		});
		

	}

}
