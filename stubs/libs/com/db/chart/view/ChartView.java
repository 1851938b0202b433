package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WilliamChart's com.db.chart.view.ChartView (2.5 is not served): draws each added
 * LineSet as a line through its points, spread evenly across the width inside the padding, each
 * value placed between the axis border values over the height (the larger at the top). Axes and
 * labels are not drawn; their setters only take the caller's choice.
 */
public class ChartView extends View {
    private final List<LineSet> data = new ArrayList<LineSet>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue;
    private float maxValue;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setXAxis(boolean hasAxis) {
    }

    public void setYAxis(boolean hasAxis) {
    }

    public void setXLabels(AxisRenderer.LabelPosition position) {
    }

    public void setYLabels(AxisRenderer.LabelPosition position) {
    }

    public void setAxisBorderValues(float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    public void show() {
        invalidate();
    }

    public void notifyDataUpdate() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (LineSet set : data) {
            List<Float> values = set.getValues();
            Path path = new Path();
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < values.size(); i++) {
                float x = getPaddingLeft() + width * i / (values.size() - 1);
                float y = getPaddingTop() + height * (maxValue - values.get(i)) / (maxValue - minValue);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isSmooth()) {
                    // A curve leaving and reaching each point level.
                    float middle = (lastX + x) / 2;
                    path.cubicTo(middle, lastY, middle, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getThickness());
            canvas.drawPath(path, paint);
        }
    }
}
