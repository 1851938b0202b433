package com.player.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar: a grey track with the played part and a round thumb in one colour.
 * The value runs from 0 to max. Only a touch tells the listener; setValue does not.
 */
public class Slider extends View {
    private int max = 100;
    private int value;
    private int color = Color.WHITE;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangedListener onValueChangedListener;

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    /**
     * Sets the colour of the played part and the thumb; the view's own background is untouched.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float cy = getHeight() / 2f;
        float width = getWidth() - 2 * radius;
        float x = radius + (max > 0 ? width * Math.max(0, Math.min(max, value)) / max : 0);
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        paint.setColor(color);
        canvas.drawLine(radius, cy, x, cy, paint);
        canvas.drawCircle(x, cy, radius, paint);
    }

    /**
     * A press or a drag moves the value to the touched point and tells the listener when it
     * changed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        float radius = getHeight() / 4f;
        float width = getWidth() - 2 * radius;
        int newValue = width > 0 ? Math.round((event.getX() - radius) * max / width) : 0;
        newValue = Math.max(0, Math.min(max, newValue));
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (onValueChangedListener != null) {
                onValueChangedListener.onValueChanged(value);
            }
        }
        return true;
    }
}
