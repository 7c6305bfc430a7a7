// Stand-in for the pinch-zoom image view: an ImageView whose visible mask can be animated, with the
// rectangle helpers ShowImageViewActivity calls.
package com.boycy815.pinchimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PinchImageView extends ImageView {
    private RectF mask;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows only the part inside the given rectangle (the animation ends at once here). */
    public void zoomMaskTo(RectF mask, long duration) {
        this.mask = new RectF(mask);
        invalidate();
    }

    /** Applies the given matrix on top of the picture's own (the animation ends at once here). */
    public void outerMatrixTo(Matrix matrix, long duration) {
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask != null) {
            canvas.clipRect(mask);
        }
        super.onDraw(canvas);
    }

    public static class MathUtils {

        /** The rectangle a width x height picture takes in the container for the scale type. */
        public static void calculateScaledRectInContainer(RectF container, float width, float height, ScaleType scaleType, RectF result) {
            float scale = 1;
            if (width > 0 && height > 0) {
                float sx = container.width() / width;
                float sy = container.height() / height;
                // This stub fits every type except CENTER_CROP inside the container and centres
                // it. The library places FIT_XY, FIT_START and FIT_END each in its own way.
                scale = scaleType == ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
            }
            float w = width * scale;
            float h = height * scale;
            result.set(container.centerX() - w / 2, container.centerY() - h / 2, container.centerX() + w / 2, container.centerY() + h / 2);
        }

        /** The matrix that maps rectangle from onto rectangle to. */
        public static void calculateRectTranslateMatrix(RectF from, RectF to, Matrix result) {
            result.setRectToRect(from, to, Matrix.ScaleToFit.FILL);
        }
    }
}
