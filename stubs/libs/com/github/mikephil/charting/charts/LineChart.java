// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), not served by any registry: a view that
// draws its data sets as lines over a grid with axis labels and a legend, and selects the touched value.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private static final int LABEL_COUNT = 5;

    private final float dp = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;
    private String noDataText = "暂无数据";
    /**
     * Starts as true, so the grey grid background is drawn by default. MPAndroidChart's line chart
     * starts with it off until setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float phaseX = 1f;
    private IMarker marker;
    private Highlight highlight;
    private Entry selected;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(10 * dp);
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /**
     * Settings made on the returned description never appear, because onDraw never draws it.
     * MPAndroidChart draws an enabled description's text in the lower right corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    // 本替代实现不支持缩放，以下两个方法无事可做
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** 数据变化后取消选中并重绘 */
    public void notifyDataSetChanged() {
        highlight = null;
        selected = null;
        invalidate();
    }

    /** 沿 X 方向逐步画出数据 */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float px(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * content.height();
    }

    private float labelWidth(AxisBase axis) {
        if (!axis.isEnabled()) {
            return 0;
        }
        return Math.max(textPaint.measureText(axis.getFormattedLabel(axis.getAxisMinimum())),
                textPaint.measureText(axis.getFormattedLabel(axis.getAxisMaximum()))) + 4 * dp;
    }

    private int visibleCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * phaseX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
        float labelHeight = xAxis.isEnabled() ? 14 * dp : 0;
        float legendHeight = legend.isEnabled() ? 20 * dp : 0;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(8 * dp + labelWidth(axisLeft), 8 * dp + (xBottom ? 0 : labelHeight),
                getWidth() - 8 * dp - labelWidth(axisRight), getHeight() - 8 * dp - legendHeight - (xBottom ? labelHeight : 0));
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
        drawHighlight(canvas);
        if (legend.isEnabled()) {
            drawLegend(canvas, getHeight() - 8 * dp - legendHeight / 2);
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp / 2);
        paint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
        // Grid lines and labels always fall at five equal steps of the axis range: a range of 0 to
        // 7 gives 0, 1.4, 2.8, 4.2, 5.6 and 7. MPAndroidChart rounds its label steps to round
        // numbers and lets setLabelCount change how many labels there are.
        for (int i = 0; i <= LABEL_COUNT; i++) {
            if (xAxis.isEnabled()) {
                float value = xAxis.getAxisMinimum() + i * (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) / LABEL_COUNT;
                float x = px(value);
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                textPaint.setTextAlign(Paint.Align.CENTER);
                float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + 12 * dp : content.top - 4 * dp;
                canvas.drawText(xAxis.getFormattedLabel(value), x, y, textPaint);
            }
            float value = axisLeft.getAxisMinimum() + i * (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) / LABEL_COUNT;
            float y = py(value);
            if (axisLeft.isEnabled() || axisRight.isEnabled()) {
                paint.setPathEffect((axisLeft.isEnabled() ? axisLeft : axisRight).getGridDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(value), content.left - 4 * dp, y + 4 * dp, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                // The right axis labels are formatted from values on the left axis scale, not from
                // axisRight's own minimum and maximum. MPAndroidChart labels each axis from its
                // own range.
                canvas.drawText(axisRight.getFormattedLabel(value), content.right + 4 * dp, y + 4 * dp, textPaint);
            }
        }
        paint.setPathEffect(null);
        if (axisLeft.isDrawZeroLineEnabled() && axisLeft.getAxisMinimum() < 0 && axisLeft.getAxisMaximum() > 0) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, py(0), content.right, py(0), paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = visibleCount(set);
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                line.moveTo(px(e.getX()), py(e.getY()));
            } else {
                line.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(set.getEntryForIndex(count - 1).getX()), content.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, 4 * dp, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, 2 * dp, paint);
            }
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int w = icon.getIntrinsicWidth() / 2;
                int h = icon.getIntrinsicHeight() / 2;
                icon.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
                icon.draw(canvas);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        float x = px(selected.getX());
        float y = py(selected.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(Color.rgb(255, 187, 115));
        paint.setPathEffect(data.getDataSetByIndex(highlight.getDataSetIndex()).getDashPathEffectHighlight());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        canvas.drawLine(content.left, y, content.right, y, paint);
        paint.setPathEffect(null);
        if (marker != null) {
            marker.refreshContent(selected, highlight);
            marker.draw(canvas, x, y);
        }
    }

    private void drawLegend(Canvas canvas, float centerY) {
        float x = 8 * dp;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            float size = set.getFormSize() * dp;
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getFormLineWidth() * dp);
                paint.setPathEffect(set.getFormLineDashEffect());
                canvas.drawLine(x, centerY, x + size, centerY, paint);
                paint.setPathEffect(null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + size / 2, centerY, size / 2, paint);
                } else {
                    canvas.drawRect(x, centerY - size / 2, x + size, centerY + size / 2, paint);
                }
            }
            x += size + 4 * dp;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, centerY + 4 * dp, textPaint);
            x += textPaint.measureText(label) + 12 * dp;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || content.isEmpty()) {
            return false;
        }
        // Only press, drag and tap are told apart here. Pinch, double tap, long press and fling,
        // which MPAndroidChart reports to its gesture listener, are not recognised.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastGesture = ChartTouchListener.ChartGesture.NONE;
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, lastGesture);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled) {
                    lastGesture = ChartTouchListener.ChartGesture.DRAG;
                    select(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (lastGesture == ChartTouchListener.ChartGesture.NONE) {
                    lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    select(event.getX());
                    if (gestureListener != null) {
                        gestureListener.onChartSingleTapped(event);
                    }
                }
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, lastGesture);
                }
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    /** 选中离触点最近的值（X 方向 24dp 以内），否则取消选中 */
    private void select(float touchX) {
        Entry nearest = null;
        int setIndex = -1;
        float best = 24 * dp;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = Math.abs(px(e.getX()) - touchX);
                if (distance <= best) {
                    best = distance;
                    nearest = e;
                    setIndex = i;
                }
            }
        }
        // Selecting the value that is already selected changes nothing, so tapping it a second
        // time keeps it highlighted. MPAndroidChart clears the highlight when the highlighted
        // value is tapped again.
        if (nearest == selected) {
            return;
        }
        selected = nearest;
        highlight = nearest == null ? null : new Highlight(setIndex);
        if (selectionListener != null) {
            if (nearest == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(nearest, highlight);
            }
        }
        invalidate();
    }
}
