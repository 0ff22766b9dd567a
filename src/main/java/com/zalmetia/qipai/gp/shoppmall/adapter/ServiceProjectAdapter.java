/*
 * Binds store service items to the shared RecyclerView base adapter; every row gets a
 * ServiceProjectHolder, and each holder is handed this adapter.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.ServiceProjectHolder;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreServiceReturnData;

import java.util.List;

/**
 * 店铺服务项目列表
 */
public class ServiceProjectAdapter extends BaseAdapterRV<StoreServiceReturnData.DataBean.ListBean> {

    public ServiceProjectAdapter(Context context, List<StoreServiceReturnData.DataBean.ListBean> listData) {
        super(context, listData);
    }

    /**
     * viewType is ignored, so every service row shares one layout.
     */
    @Override
    public BaseHolderRV<StoreServiceReturnData.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ServiceProjectHolder(context, parent, this);
    }
}
