/*
 * Shows one image full screen, growing it out of the thumbnail rectangle passed in the launching
 * intent and shrinking it back when closed. onCreate reads the thumbnail bounds, scale type, link
 * and cache key, shows a cached bitmap or starts a load, then posts a runnable that, after layout,
 * snaps the pinch view's mask and outer matrix to the thumbnail and animates them to full size
 * while the background fades in. finish() plays the same animations in reverse and calls the real
 * finish only when the fade-out ends, reusing the mask rectangle and matrix that the entry stored
 * in fields.
 */
package com.jalvotec.healthapp.action;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ImageView;

import com.boycy815.pinchimageview.PinchImageView;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.utils.DisplayOptionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowImageViewActivity extends BActivity {
	
	/**
	 * Duration in milliseconds shared by every entry and exit animation, so the background, mask
	 * and matrix move in step.
	 */
	private static final long ANIM_TIME = 200;

    private PinchImageView mImageView;
    private View mBackground;
    private ObjectAnimator mBackgroundAnimator;

    /**
     * Transform that maps the full-size fitted image onto the thumbnail's image area; it is set on
     * entry and reused as the exit target.
     */
    private Matrix mThumbImageMatrix;
    private RectF mThumbMaskRect;

    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Rect bounds = (Rect)getIntent().getParcelableExtra("rect");
        String link = getIntent().getExtras().getString("image");
        final ImageView.ScaleType scaleType = (ImageView.ScaleType)getIntent().getSerializableExtra("scaleType");
        // Aspect used for both fitted rectangles below; getSize turns 100x100 into 100x75.
        final Point thumbSize = getSize(100, 100);
        
        String key = getIntent().getStringExtra("cache_key");
        setContentView(R.layout.show_image);
        
        mImageView = (PinchImageView)findViewById(R.id.pic);
        mBackground = findViewById(R.id.background);
        
        // A bitmap already in the loader's memory cache under this key is shown at once; a missing
        // or recycled one falls back to loading from the link.
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(key);
        if (null != bitmap && !bitmap.isRecycled()) {
        	mImageView.setImageBitmap(bitmap);
		} else {
			ImageLoader.getInstance().displayImage(link, mImageView,  DisplayOptionUtils.getImageOption(0));
		}
        
        // Posted so it runs after layout, when getWidth, getHeight and getGlobalVisibleRect return
        // real values.
        mImageView.post(new Runnable() {
			
			@Override
			public void run() {
				mImageView.setAlpha(1);
				
				// 背景
				mBackgroundAnimator =  ObjectAnimator.ofFloat(mBackground, "alpha", new float[]{0, 1});
				mBackgroundAnimator.setDuration(ANIM_TIME);
				mBackgroundAnimator.start();
				
				// MaskRect的缩放
			    // 真正大图mask是整个图，这里是为了配合缩放动画，真正的view还是原始大小的view.
			    Rect temp = new Rect();
			    mImageView.getGlobalVisibleRect(temp);
			    // Only the view's vertical screen offset is subtracted, which moves the thumbnail
			    // bounds into the view's own coordinates.
			    bounds.top -= temp.top;
			    bounds.bottom -= temp.top;
			    mThumbMaskRect = new RectF(bounds);
			    final RectF bigMaskRect = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
			    // Duration 0 snaps the mask to the thumbnail first, so the timed call then grows
			    // it from there to the whole view.
			    mImageView.zoomMaskTo(mThumbMaskRect, 0);
			    mImageView.zoomMaskTo(bigMaskRect, ANIM_TIME);
			    
			    // outerMatrix缩放
			    RectF thumbRect = new RectF(bounds);
			    RectF thumbImageRect = new RectF();
			    PinchImageView.MathUtils.calculateScaledRectInContainer(thumbRect, thumbSize.x, thumbSize.y, scaleType, thumbImageRect);
			    
			    RectF bigRect = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
			    RectF bigImageRect = new RectF();
			    PinchImageView.MathUtils.calculateScaledRectInContainer(bigRect, thumbSize.x, thumbSize.y, ImageView.ScaleType.FIT_CENTER, bigImageRect);
			    
			    // 这里是得到大图整体的位移和缩放参数
			    mThumbImageMatrix = new Matrix();
			    // Matrix that carries the fitted full-view image rectangle onto the thumbnail's
			    // image rectangle.
			    PinchImageView.MathUtils.calculateRectTranslateMatrix(bigImageRect, thumbImageRect, mThumbImageMatrix);
			    
			    // Starts at the thumbnail transform and animates to the identity matrix, which
			    // leaves the image at its normal fitted place.
			    mImageView.outerMatrixTo(mThumbImageMatrix, 0);
			    mImageView.outerMatrixTo(new Matrix(), ANIM_TIME);
			    
			    mImageView.invalidate();
			    Log.e("result", "runn");
			}
		});
        mImageView.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				mImageView.playSoundEffect(SoundEffectConstants.CLICK);
				
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	
    @Override
    public void finish() {
    	// While a background fade, entry or exit, is still running, this returns at once, so
    	// repeated back presses or taps do not restart the exit.
    	if (null != mBackgroundAnimator && mBackgroundAnimator.isRunning()) return;
    	
    	// Fades from the current alpha rather than from 1, so the exit starts wherever the
    	// background is.
    	mBackgroundAnimator = ObjectAnimator.ofFloat(mBackground, "alpha", new float[]{mBackground.getAlpha(), 0});
        mBackgroundAnimator.setDuration(ANIM_TIME);
        mBackgroundAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// The real finish happens only after the fade-out, and the zero transition ids
				// turn off the default window animation.
				ShowImageViewActivity.super.finish();
                overridePendingTransition(0, 0);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
        mBackgroundAnimator.start();

        // These run alongside the fade and reverse the entry: the mask shrinks back to the
        // thumbnail rectangle and the image returns to the thumbnail transform.
        mImageView.zoomMaskTo(mThumbMaskRect, ANIM_TIME);
        mImageView.outerMatrixTo(mThumbImageMatrix, ANIM_TIME);
    }
    
    /**
     * Fits a 600x450 size into a thumbWidth x thumbHeight box with FIT_CENTER and rounds the
     * result; for 100x100 the scale is min(100/600, 100/450) = 1/6, giving a Point of (100, 75).
     */
    private Point getSize(int thumbWidth, int thumbHeight) {
    	int width = 600;
    	int height = 450;
    	
    	RectF result = new RectF();
        PinchImageView.MathUtils.calculateScaledRectInContainer(new RectF(0, 0, thumbWidth, thumbHeight), width, height, ImageView.ScaleType.FIT_CENTER, result);
        return new Point(Math.round(result.width()), Math.round(result.height()));
    }
    
}
