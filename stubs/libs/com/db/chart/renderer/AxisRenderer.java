package com.db.chart.renderer;

/**
 * Stand-in for WilliamChart's com.db.chart.renderer.AxisRenderer (absent from the served 2.2):
 * only its LabelPosition, where the chart's labels go. The ChartView stand-in draws no labels.
 */
public abstract class AxisRenderer {

    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }
}
