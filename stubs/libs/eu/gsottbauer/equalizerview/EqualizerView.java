package eu.gsottbauer.equalizerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for eu.gsottbauer.equalizerview.EqualizerView: three vertical bars in the bar colour,
 * standing on the bottom edge. After animateBars() their heights change every 100 ms; after
 * stopBars() they stand still.
 */
public class EqualizerView extends View {
    private final Paint paint = new Paint();
    private final float[] heights = {0.5f, 0.9f, 0.7f};
    private int step;
    private boolean animating;

    private final Runnable nextStep = new Runnable() {
        @Override
        public void run() {
            step++;
            for (int i = 0; i < heights.length; i++) {
                heights[i] = 0.55f + 0.45f * (float) Math.sin(step * 0.7 + i * 2);
            }
            invalidate();
            postDelayed(this, 100);
        }
    };

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void animateBars() {
        if (!animating) {
            animating = true;
            post(nextStep);
        }
    }

    public void stopBars() {
        animating = false;
        removeCallbacks(nextStep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars and gaps share the width equally.
        float barWidth = getWidth() / (heights.length * 2 - 1f);
        for (int i = 0; i < heights.length; i++) {
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() * (1 - heights[i]), left + barWidth, getHeight(), paint);
        }
    }
}
