/*
 * Binds the category's goods or brand grid to the shared RecyclerView base adapter; each cell gets
 * a Category02Holder, and each holder is handed this adapter.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.Category02Holder;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeDetailList;

import java.util.List;

/**
 * 分类页右侧的品牌/商品网格
 */
public class Category02Adapter extends BaseAdapterRV<GoodsTypeDetailList.DataBean.ListBean> {

    public Category02Adapter(Context context, List<GoodsTypeDetailList.DataBean.ListBean> listData) {
        super(context, listData);
    }

    /**
     * viewType is ignored, so goods and brand entries use the same cell.
     */
    @Override
    public BaseHolderRV<GoodsTypeDetailList.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new Category02Holder(context, parent, this);
    }
}
