/*
 * Gallery subclass that draws its content turned a quarter turn and maps the vertical d-pad keys
 * onto the horizontal ones Gallery handles.
 */
package com.jalvotec.healthapp.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Gallery;

public class VerticalGallery extends Gallery {
	public VerticalGallery(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public VerticalGallery(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	public VerticalGallery(Context context) {
	    super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	    // The canvas moves 600 pixels down and then turns 90 degrees counter-clockwise, so a point
	    // at x is drawn at height 600 minus x. For example, x = 100 lands at y = 500, so content
	    // runs upward. The fixed 600 does not follow the view's actual height.
	    canvas.translate(0, 600);
	    canvas.rotate(-90);
	    super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Up maps to right and down to left, so with the rotated drawing the selection moves in
	    // the direction of the arrow.
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_DPAD_UP:
	            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, event);
	        case KeyEvent.KEYCODE_DPAD_DOWN:
	            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, event);
	        default:
	            return super.onKeyDown(keyCode, event);
	    }
	}

	private Bitmap rotateBitmap(Bitmap bitmap) {
	    Matrix matrix = new Matrix();
	    matrix.setRotate(90);
	    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
	}
}
