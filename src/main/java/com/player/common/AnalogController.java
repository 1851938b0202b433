package com.player.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob turned by dragging around its centre. Its 270 degree sweep runs clockwise from
 * bottom left to bottom right and is split into getMaxProgress() steps, so progress goes from 0
 * to getMaxProgress() - 1 (0 to 18). Only a touch tells the listener; setProgress does not.
 */
public class AnalogController extends View {
    private static final float START = 135f;
    private static final float SWEEP = 270f;
    private int max = 19;
    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onProgressChangedListener listener;

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxProgress() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The angle of the touch around the centre picks the step; touches in the gap at the bottom
     * go to the nearer end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        double turned = (angle - START + 720) % 360;
        if (turned > SWEEP) {
            turned = turned > (360 + SWEEP) / 2 ? 0 : SWEEP;
        }
        int newProgress = (int) Math.round(turned / SWEEP * (max - 1));
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        float angle = START + SWEEP * progress / (max - 1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 10);
        paint.setColor(Color.parseColor("#44D4C4"));
        canvas.drawArc(new RectF(cx - radius * 1.15f, cy - radius * 1.15f, cx + radius * 1.15f, cy + radius * 1.15f), START, angle - START, false, paint);
        paint.setStyle(Paint.Style.FILL);
        double rad = Math.toRadians(angle);
        canvas.drawCircle(cx + (float) (Math.cos(rad) * radius * 0.7f), cy + (float) (Math.sin(rad) * radius * 0.7f), radius / 8, paint);
    }
}
