package com.db.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WilliamChart's com.db.chart.model.LineSet (2.5 is not served): the values of one
 * line, with its colour, thickness and whether it is drawn smooth. Labels are not kept, as the
 * ChartView stand-in draws none.
 */
public class LineSet {
    private final List<Float> values = new ArrayList<Float>();
    private int color;
    private float thickness;
    private boolean smooth;

    public void addPoint(String label, float value) {
        values.add(value);
    }

    /**
     * Replaces the values of the points already added, in order.
     */
    public void updateValues(float[] newValues) {
        for (int i = 0; i < values.size(); i++) {
            values.set(i, newValues[i]);
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public List<Float> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public boolean isSmooth() {
        return smooth;
    }
}
