/*
 * Binds an untyped list to the shared base adapter with OrederImageTextHolder rows. The raw types
 * let one adapter take goods from any order section.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.OrederImageTextHolder;

import java.util.List;

/**
 * 下单商品图文列表, 数据为平台仓/自营仓的商品
 */
public class OrderImageTextAdapter extends BaseAdapterRV {

    public OrderImageTextAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * One holder type for every row; viewType is not read.
     */
    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new OrederImageTextHolder(context, parent, this);
    }
}
