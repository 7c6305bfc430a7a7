// Stand-in for the dashed circular progress view: a View that draws its value as an arc.
package com.github.glomadrian.dashedcircularprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DashedCircularProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    private float value = 0;

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(0xff2e9e5b);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF oval = new RectF(8, 8, getWidth() - 8, getHeight() - 8);
        // Draws a plain solid arc here, not the library's dashed ring.
        canvas.drawArc(oval, -90, max > 0 ? 360 * value / max : 0, false, paint);
    }
}
