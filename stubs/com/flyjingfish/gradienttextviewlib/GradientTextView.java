// Stand-in for GradientTextView (com.flyjingfish.gradienttextviewlib), which no registry serves: only the members this app calls.
package com.flyjingfish.gradienttextviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose text is painted with a left-to-right gradient of the given colours. */
public class GradientTextView extends TextView {

    private int[] gradientColors;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradientColors(int[] colors) {
        gradientColors = colors == null ? null : colors.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradientColors == null || gradientColors.length == 0) {
            getPaint().setShader(null);
        } else {
            int[] colors = gradientColors.length == 1
                    ? new int[]{gradientColors[0], gradientColors[0]} : gradientColors;
            getPaint().setShader(new LinearGradient(0, 0, Math.max(1, getWidth()), 0,
                    colors, null, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
