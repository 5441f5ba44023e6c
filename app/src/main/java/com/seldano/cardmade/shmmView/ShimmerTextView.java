package com.seldano.cardmade.shmmView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView over whose text a light band can run; Shimmer moves the band.
 */
public class ShimmerTextView extends TextView {

    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    /** Band position from 0 (left of the text) to 1 (right of it); below 0 no band. */
    private float offset = -1;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // Before layout the width is 0, and with no band the plain text colour is drawn.
        if (offset < 0 || width == 0) {
            getPaint().setShader(null);
        } else {
            // Built once from the first width and text colour. Later changes to either keep the
            // old gradient.
            if (gradient == null) {
                int color = getCurrentTextColor();
                // One text width long: the text colour at both ends and white in the middle. CLAMP
                // paints text colour beyond the ends.
                gradient = new LinearGradient(-width, 0, 0, 0, new int[]{color, Color.WHITE, color},
                        new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
            }
            // Shifts the band by two widths over the run. With width 200, offset 0 puts it at
            // -200..0 (off the left edge), 0.5 at 0..200 with the white at 100, and 1 at 200..400
            // (off the right edge).
            matrix.setTranslate(2 * width * offset, 0);
            gradient.setLocalMatrix(matrix);
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }
}
