/*
 * Base holder that inflates the row layout without attaching it to the parent, lets the subclass
 * find its views, and sends taps on the whole row to onItemClick with the data BaseAdapterRV bound
 * last.
 */
package com.zalmetia.qipai.gp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView的ViewHolder基类: 加载布局, 查找控件, 刷新数据, 处理条目点击
 */
public abstract class BaseHolderRV<T> extends RecyclerView.ViewHolder {
    protected Context context;
    protected BaseAdapterRV<T> adapter;
    //当前显示的数据和位置, 由BaseAdapterRV在绑定时设置
    protected T bean;
    protected int position;

    public BaseHolderRV(Context context, ViewGroup parent, BaseAdapterRV<T> adapter, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        this.context = context;
        this.adapter = adapter;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and bean are read at tap time, so a recycled holder reports the row it
                // was most recently bound to.
                onItemClick(v, position, bean);
            }
        });
        // This call runs inside the base constructor, before the subclass's own field
        // initializers. Fields assigned in onFindViews must have no initializer, or they are reset
        // afterwards.
        onFindViews(itemView);
    }

    /**
     * 查找控件
     */
    public abstract void onFindViews(View itemView);

    /**
     * 显示数据
     */
    protected abstract void onRefreshView(T bean, int position);

    /**
     * 条目点击, 子类按需重写
     */
    protected void onItemClick(View itemView, int position, T bean) { }
}
