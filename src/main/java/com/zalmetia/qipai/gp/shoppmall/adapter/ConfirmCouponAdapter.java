/*
 * Keeps one chosen coupon for each of three coupon groups in the confirm-order data
 * (SelfExpressBean, PlatformBean and SelfYourselfBean) beside a list drawn by ConfirmCouponHolder.
 * Each holder is handed this adapter, so the three getters and setters form the state shared
 * between the rows and whatever reads the choice.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.ConfirmCouponHolder;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;

import java.util.List;

public class ConfirmCouponAdapter extends BaseAdapterRV
{

    /**
     * Each selection is null until its setter runs, and the three are independent, so choosing one
     * group's coupon leaves the other two unchanged.
     */
    private ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean selectSelfBean;
    private ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean selectPlatformBean;
    private ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean selectYourselfBean;

    public ConfirmCouponAdapter(Context context, List list)
    {
        super(context, list);
    }


    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType)
    {
        return new ConfirmCouponHolder(context, parent, this);
    }

    public ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean getSelectSelfBean()
    {
        return selectSelfBean;
    }

    public void setSelectSelfBean(ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean selectSelfBean)
    {
        // Only stores the value and requests no redraw, so the caller refreshes the list if rows
        // must show the change.
        this.selectSelfBean = selectSelfBean;
    }


    public ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean getSelectPlatformBean()
    {
        return selectPlatformBean;
    }

    public void setSelectPlatformBean(ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean selectPlatformBean)
    {
        this.selectPlatformBean = selectPlatformBean;
    }

    public ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean getSelectYourselfBean()
    {
        return selectYourselfBean;
    }

    public void setSelectYourselfBean(ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean selectYourselfBean)
    {
        this.selectYourselfBean = selectYourselfBean;
    }
}
