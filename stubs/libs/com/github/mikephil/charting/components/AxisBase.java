// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), not served by any registry: an axis' range, grid and labels.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private Float customMin;
    private Float customMax;
    private float axisMinimum;
    private float axisMaximum;
    private DashPathEffect gridDashPathEffect;
    private IAxisValueFormatter valueFormatter;

    /**
     * This and setAxisMaximum only record the value, so the getters show it after calculate;
     * MPAndroidChart applies it at once.
     */
    public void setAxisMinimum(float min) {
        customMin = min;
    }

    public void setAxisMaximum(float max) {
        customMax = max;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    // 本替代实现不支持限制线（LimitLine），以下两个方法无事可做
    public void removeAllLimitLines() {
    }

    /**
     * The flag is dropped; MPAndroidChart keeps it.
     */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    /** 由数据范围与自定义的最小/最大值确定坐标轴范围 */
    public void calculate(float dataMin, float dataMax) {
        axisMinimum = customMin != null ? customMin : dataMin;
        axisMaximum = customMax != null ? customMax : dataMax;
        if (axisMaximum <= axisMinimum) {
            axisMaximum = axisMinimum + 1f;
        }
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
