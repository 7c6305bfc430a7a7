/*
 * Rating bar that snaps to whole stars and returns the chosen count as an int.
 */
package com.jalvotec.healthapp.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评价时点选星级的评分条
 */
public class CustomRatingBar extends RatingBar {

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A step of 1 keeps every rating whole, so the int cast in getCurrentStarPos drops no
        // fraction.
        setStepSize(1);
    }

    /**
     * 选中的星数，没选时为0
     */
    public int getCurrentStarPos() {
        return (int) getRating();
    }
}
