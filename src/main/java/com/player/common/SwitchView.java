/*
 * Draws and toggles a two-state switch. Any ACTION_UP goes through performClick, which flips
 * checked, redraws and tells the listener before the base click handling runs, while setChecked
 * only stores and redraws. onMeasure asks for 48 by 28 dp unless the parent fixes the size, and
 * onDraw sizes the track and knob from the height alone.
 */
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
 * An on/off switch: a rounded track with a round knob, the knob on the right and coloured when
 * on. A tap flips it and tells the listener; setChecked does not.
 */
public class SwitchView extends View {
    private boolean checked;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public boolean performClick() {
        checked = !checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        // The base click handling runs after the flip, so an OnClickListener set on the view
        // already sees the new state.
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift flips the switch, wherever the finger ends; down and move are still
        // consumed by returning true so that the ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 48 by 28 dp wish unless a limit is smaller or an exact size is
        // given: at density 2 that asks for 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(checked ? Color.parseColor("#8044D4C4") : Color.parseColor("#80888888"));
        // The track fills the middle half of the height with ends rounded by h/4: h = 56 gives a
        // band from y 14 to 42.
        canvas.drawRoundRect(new RectF(0, h / 4, w, h * 3 / 4), h / 4, h / 4, paint);
        paint.setColor(checked ? Color.parseColor("#44D4C4") : Color.parseColor("#DDDDDD"));
        // The knob's diameter equals the full height, centred h/2 from one edge: with w 96 and h
        // 56 its centre is at x 28 when off and 68 when on.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2, paint);
    }
}
