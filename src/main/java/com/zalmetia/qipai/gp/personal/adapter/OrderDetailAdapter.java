/*
 * Lists the goods of one order on the order-detail screen, one OrderDetailHolder per item, and
 * also carries that order's state for those rows.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.OrderDetailHolder;
import com.zalmetia.qipai.gp.personal.model.entity.OrderDetailData;

import java.util.List;

/**
 * 订单详情的商品列表
 */
public class OrderDetailAdapter extends BaseAdapterRV<OrderDetailData.DataBean.GoodsBean> {
    //订单状态, 申请售后时传给售后页面
    private int orderState;

    /**
     * orderState starts at 0 and is not set here; call setOrderState before any row that reads it
     * is bound.
     */
    public OrderDetailAdapter(Context context, List<OrderDetailData.DataBean.GoodsBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<OrderDetailData.DataBean.GoodsBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new OrderDetailHolder(context, parent, this);
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }
}
