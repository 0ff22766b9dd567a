/*
 * Base RecyclerView adapter that holds the row list, delegates row creation to createViewHolder
 * and row drawing to the BaseHolderRV that it returns. On each bind it stores the row's item and
 * position in the holder before asking it to refresh, so the holder's click handler sees the
 * current row.
 */
package com.zalmetia.qipai.gp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

/**
 * RecyclerView的Adapter基类, 每一行由BaseHolderRV负责显示
 */
public abstract class BaseAdapterRV<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    public List<T> listData;

    public BaseAdapterRV(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * 创建每一行的holder
     */
    public abstract BaseHolderRV<T> createViewHolder(Context context, ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(context, parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always returning the BaseHolderRV built by
        // createViewHolder.
        BaseHolderRV<T> holderRV = (BaseHolderRV<T>) holder;
        //子类可以重写getItem, 例如列表为空时返回提示文字
        holderRV.bean = getItem(position);
        holderRV.position = position;
        holderRV.onRefreshView(holderRV.bean, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return listData == null ? 0 : listData.size();
    }

    public T getItem(int position) {
        return listData.get(position);
    }

    /**
     * 替换数据并刷新
     */
    public void setDatas(List<T> listData) {
        // Keeps the caller's list reference and redraws every row.
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void remove(T bean) {
        // Removes the first element equal to bean, then redraws all rows.
        listData.remove(bean);
        notifyDataSetChanged();
    }

    public void showToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
