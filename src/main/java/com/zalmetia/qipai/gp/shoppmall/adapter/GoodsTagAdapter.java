/*
 * Binds a list of tag strings to the shared base adapter, giving each a GoodsTagHolder that is
 * handed this adapter.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.GoodsTagHolder;

import java.util.List;

/**
 * 商品标签
 */
public class GoodsTagAdapter extends BaseAdapterRV<String> {

    public GoodsTagAdapter(Context context, List<String> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<String> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new GoodsTagHolder(context, parent, this);
    }
}
