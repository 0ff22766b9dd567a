/*
 * Feeds a shop's customer rows (CustomerListReturnData list items) to the BaseAdapterRV base,
 * which asks createViewHolder for the holders that draw them.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.CustomerListHolder;
import com.zalmetia.qipai.gp.personal.model.entity.CustomerListReturnData;

import java.util.List;

/**
 * 店铺的顾客列表
 */
public class CustomerListAdapter extends BaseAdapterRV<CustomerListReturnData.DataBean.ListBean> {
    public CustomerListAdapter(Context context, List<CustomerListReturnData.DataBean.ListBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<CustomerListReturnData.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses CustomerListHolder; the adapter passes itself so
        // the holder keeps a link back to it.
        return new CustomerListHolder(context, parent, this);
    }
}
