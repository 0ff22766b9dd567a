// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), not served by any registry: the gesture kinds reported to OnChartGestureListener.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, SINGLE_TAP }
}
