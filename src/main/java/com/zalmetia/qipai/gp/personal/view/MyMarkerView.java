/*
 * Chart marker that shows the highlighted entry's day and amount in a text view from the given
 * layout, with the amount formatted by Utils.formatDouble.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * 营业额走势图的提示框, 显示选中那天的营业额
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The given layout must contain tv_marker_content, because refreshContent writes into it.
        tvContent = (TextView) findViewById(R.id.tv_marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 横坐标0是1号, 与横轴标签一致
        tvContent.setText(((int) e.getX() % 31 + 1) + "日  ￥" + Utils.formatDouble(e.getY()));
        // The superclass call lays out the marker, so it comes after the text is set.
        super.refreshContent(e, highlight);
    }
}
