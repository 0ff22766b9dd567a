/*
 * Lays out the order-confirmation list with an address row first, a price row last and detail rows
 * between, each built by its own holder that receives this adapter. The adapter also carries the
 * values the form collects (remarks, discount, distribution type and selected coupon id) through
 * plain getters and setters. It opens two RxBus streams for the "updateAddress" and "update" tags.
 * getGlob reads from the last list item, which is also the price row.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.holder.ConfirmOrderHolder01;
import com.zalmetia.qipai.gp.shoppmall.holder.ConfirmOrderHolder02;
import com.zalmetia.qipai.gp.shoppmall.holder.ConfirmOrderHolder03;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;

import java.util.List;

import rx.Observable;

public class ConfirmOrderAdapter extends BaseAdapterRV
{

    private String cusRemarks = "";
    private double discountPrice = 0;
    private int selectDistributionType = 0;
    private String glob;
    private int selectCouponId = 0;

    private  static  final  int TYPE_ADDPRESS = 3;
    private  static  final  int TYPE_ORDER_DETAILS = 4;
    private  static  final  int TYPE_ORDER_GOLD = 5;
    private  static  final  int TYPE_ORDER_PRICE = 6;


    public ConfirmOrderAdapter(Context context, List list)
    {
        super(context, list);
    }


    /**
     * Field initializers run during construction, so both streams are registered once per adapter
     * instance; they are public so other code can subscribe to them.
     */
    public Observable<String> mUpdateAddress = RxBus.get().register("updateAddress", String.class);

    public Observable<Double> mUpdate = RxBus.get().register("update", Double.class);




    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType)
    {
        BaseHolderRV holderRV = null;
        // getItemViewType only returns 3, 4 or 6, so these three cases cover every row it
        // produces.
        switch (viewType)
        {
            case TYPE_ADDPRESS:
                holderRV = new ConfirmOrderHolder01(context, parent, this);
                break;
            case TYPE_ORDER_DETAILS:
                holderRV = new ConfirmOrderHolder02(context, parent, this);
                break;
            case TYPE_ORDER_PRICE:
                holderRV = new ConfirmOrderHolder03(context, parent, this);
                break;
        }
        return holderRV;
    }

    public String getCusRemarks()
    {
        return cusRemarks;
    }

    public void setCusRemarks(String cusRemarks)
    {
        this.cusRemarks = cusRemarks;
    }

    public String getGlob()
    {
        // The last element must be an ItemPriceCategory, since the last position is also the price
        // row; an empty list gives index -1 and throws, and any other type fails the cast.
        ConfirmOrderReturnData.DataBean.ItemPriceCategory itemPriceCategory = (ConfirmOrderReturnData.DataBean.ItemPriceCategory) listData.get(listData.size() - 1);
        return itemPriceCategory.glob;
    }

    public void setGlob(String glob)
    {
        this.glob = glob;
    }

    public int getSelectDistributionType()
    {
        return selectDistributionType;
    }

    public void setSelectDistributionType(int selectDistributionType)
    {
        this.selectDistributionType = selectDistributionType;
    }

    public double getDiscountPrice()
    {
        return discountPrice;
    }

    public void setSelectCouponId(int couponId)
    {
        this.selectCouponId = couponId;
    }

    public int getSelectCouponId()
    {
        return selectCouponId;
    }

    /**
     * Returns the same field as getSelectCouponId.
     */
    public int getCouponId()
    {
        return selectCouponId;
    }

    public void setDiscountPrice(double discountPrice)
    {
        this.discountPrice = discountPrice;
    }

    @Override
    public int getItemViewType(int position)
    {
        for(int i = 0 ;i<listData.size();i++){
            Object o1 = listData.get(i);
            if(o1 instanceof ConfirmOrderReturnData.DataBean.PlatformBean){
            }
        }
        // The position 0 check runs first, so a one-item list shows only the address row; with
        // four items the types are 3, 4, 4, 6.
        if (position == 0)
        {
            return TYPE_ADDPRESS;
        }
        if (position == listData.size() - 1)
        {
            return TYPE_ORDER_PRICE; //总价 订单备注 已折扣
        }

        return TYPE_ORDER_DETAILS; // 商品详情和配送信息
    }
}
