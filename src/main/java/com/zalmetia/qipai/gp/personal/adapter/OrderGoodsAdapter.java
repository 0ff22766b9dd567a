/*
 * Lists the goods inside a single order of the order list, taking MyOrderReturnData's nested
 * GoodsBean rows and drawing each one with OrderGoodsHolder.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.OrderGoodsHolder;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;

import java.util.List;

/**
 * 订单列表中每个订单的商品
 */
public class OrderGoodsAdapter extends BaseAdapterRV<MyOrderReturnData.DataBean.ListBean.GoodsBean> {
    public OrderGoodsAdapter(Context context, List<MyOrderReturnData.DataBean.ListBean.GoodsBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<MyOrderReturnData.DataBean.ListBean.GoodsBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // viewType is not consulted, so all goods rows share one holder and layout.
        return new OrderGoodsHolder(context, parent, this);
    }
}
