/*
 * Binds the beautician list to the shared RecyclerView base adapter; every row gets a
 * BeauticianHolder, and each holder is handed this adapter.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.BeauticianHolder;
import com.zalmetia.qipai.gp.shoppmall.model.entity.BeauticianReturnData;

import java.util.List;

/**
 * 美容师列表
 */
public class BeauticianAdapter extends BaseAdapterRV<BeauticianReturnData.DataBean.ListBean> {

    public BeauticianAdapter(Context context, List<BeauticianReturnData.DataBean.ListBean> listData) {
        super(context, listData);
    }

    /**
     * viewType is ignored, so the list has one row layout.
     */
    @Override
    public BaseHolderRV<BeauticianReturnData.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new BeauticianHolder(context, parent, this);
    }
}
