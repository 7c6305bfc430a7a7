/*
 * Rating bar in the platform small style, set as an indicator so it shows a rating but ignores
 * user input.
 */
package com.jalvotec.healthapp.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 只显示星级的小评分条
 */
public class SmallRatingBar extends RatingBar {

    public SmallRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }
}
