/*
 * Lists the user's coupons through the BaseAdapterRV base; CouponReturnData rows have the same
 * type, so either response's list can be passed in.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.MyCouponHolder;
import com.zalmetia.qipai.gp.personal.model.entity.MyCouponReturnData;

import java.util.List;

/**
 * 我的优惠券列表
 */
public class MyCouponAdapter extends BaseAdapterRV<MyCouponReturnData.DataBean.ListBean> {
    public MyCouponAdapter(Context context, List<MyCouponReturnData.DataBean.ListBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<MyCouponReturnData.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // One holder type for every coupon, whatever its is_use or coupon_type.
        return new MyCouponHolder(context, parent, this);
    }
}
