/*
 * Supplies a wheel picker with one centered, single-line TextView per string in the given list.
 * getItem and getEmptyItem share the same view creation, so real and blank rows have identical
 * size and style. A recycled view is reused whenever it is a TextView, and the observer methods do
 * nothing.
 */
package com.zalmetia.qipai.gp.personal.view.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;

import java.util.List;

/**
 * 文字列表的滚轮适配器, 每一项是一个居中的TextView
 */
public class ArrayWheelAdapter implements WheelViewAdapter {
    private final Context context;
    /**
     * Kept by reference, not copied: getItemsCount reads the list's current size, but nothing
     * tells observers when it changes.
     */
    private final List<String> items;

    public ArrayWheelAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // instanceof is false for null, so the first call for a slot builds a new view instead of
        // casting.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        textView.setText(items.get(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        // Blank text in the same styled view keeps empty slots exactly as tall as filled ones.
        textView.setText("");
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(context.getResources().getColor(R.color.login_text_color));
        // 10dp of vertical padding converted to pixels and truncated by the cast: a density of
        // 2.75 gives 27.5, stored as 27.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    /**
     * 数据在创建时给定且不再改变, 不需要通知观察者
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
