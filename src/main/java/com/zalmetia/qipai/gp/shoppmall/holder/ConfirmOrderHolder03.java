/*
 * Fills the price summary row of the order confirmation list with the goods total, the shop
 * discount from glob, the discount held by the adapter, and the freight. Freight is set to zero
 * when the adapter's selected distribution type is 4. For any other type it is copied from the
 * activity's presenter. In both cases "updatePrice" is posted on RxBus. The holder also subscribes
 * to the adapter's mUpdate and mUpdateAddress streams so it can rewrite the discount and freight
 * text later. Each refresh unsubscribes the earlier pair, so a reused holder keeps one listener
 * per stream.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.activity.ConfirmOrderActivity;
import com.zalmetia.qipai.gp.shoppmall.adapter.ConfirmOrderAdapter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.ConfirmOrderActivityPresenter1;
import com.zalmetia.qipai.gp.utils.Utils;

import rx.Subscription;
import rx.functions.Action1;

public class ConfirmOrderHolder03 extends BaseHolderRV {

    private TextView mTvOrderPrice;
    private TextView mTvDiscountPrice;
    private TextView mTvGlob;
    private TextView mTvFreightPrice;
    private RelativeLayout mRlCoinVirtual;
    /**
     * These are kept so the next onRefreshView can unsubscribe before subscribing again. Without
     * that, each rebind would add one more listener to the adapter's streams.
     */
    private Subscription mUpdateSubscription;
    private Subscription mUpdateAddressSubscription;

    public ConfirmOrderHolder03(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_confirm_order_price);
    }

    @Override
    public void onFindViews(View mRootView) {
        mTvOrderPrice = (TextView) mRootView.findViewById(R.id.tv_order_price);
        mTvDiscountPrice = (TextView) mRootView.findViewById(R.id.tv_discount_price);
        mTvGlob = (TextView) mRootView.findViewById(R.id.tv_glob);
        mTvFreightPrice = (TextView) mRootView.findViewById(R.id.tv_freight_price);
        mRlCoinVirtual = (RelativeLayout) mRootView.findViewById(R.id.rl_coin_virtual);
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        // The bean must be an ItemPriceCategory or the cast throws. glob must parse as a double,
        // and Double.parseDouble throws on non-numeric text.
        ConfirmOrderReturnData.DataBean.ItemPriceCategory data = (ConfirmOrderReturnData.DataBean.ItemPriceCategory) bean;
        // This raw freight text is replaced a few lines below by whichever branch runs.
        mTvFreightPrice.setText("+￥" + data.freight);
        mTvOrderPrice.setText("￥" + data.goodsPrice);//商品总价
        mTvGlob.setText("-￥" + Utils.formatDouble(Double.parseDouble(data.glob)));//店铺优惠
        mTvDiscountPrice.setText("-￥" + Utils.formatDouble(((ConfirmOrderAdapter) adapter).getDiscountPrice()));//优惠
        int type = ((ConfirmOrderAdapter)adapter).getSelectDistributionType();
        mRlCoinVirtual.setVisibility(View.VISIBLE);
        // For type 4, freight is written into the bean itself as "0.0", so the row shows "+￥0.0".
        if(type==4){
            ConfirmOrderReturnData.DataBean.PlatformBean platformBean = (ConfirmOrderReturnData.DataBean.PlatformBean) ((ConfirmOrderActivityPresenter1)((ConfirmOrderActivity)context).getPresenter()).getListData().get(1);
            data.freight = String.valueOf(0.0);
            mTvFreightPrice.setText("+￥" + (Double.parseDouble(data.freight)));
            RxBus.get().post("updatePrice","");
        }else{
            // Here context must be a ConfirmOrderActivity whose presenter is a
            // ConfirmOrderActivityPresenter1. Storing the value back into data.freight keeps the
            // bean in step with the text.
            data.freight = ((ConfirmOrderActivityPresenter1) (((ConfirmOrderActivity) context).getPresenter())).getFreight();
            mTvFreightPrice.setText("+￥" + (Double.parseDouble(data.freight)));
            // The post happens on every refresh, so whatever listens for "updatePrice" can
            // recompute totals with the new freight.
            RxBus.get().post("updatePrice","");
        }
        if (mUpdateSubscription != null) {
            mUpdateSubscription.unsubscribe();
        }
        // The emitted Double is ignored, and the discount is read again from the adapter each
        // time.
        mUpdateSubscription = ((ConfirmOrderAdapter) adapter).mUpdate.subscribe(new Action1<Double>() {
            @Override
            public void call(Double integer) {
                mTvDiscountPrice.setText("-￥" + Utils.formatDouble(((ConfirmOrderAdapter) adapter).getDiscountPrice()));
            }
        });
        if (mUpdateAddressSubscription != null) {
            mUpdateAddressSubscription.unsubscribe();
        }
        // On an address update the presenter's freight string is shown as it is, without parsing,
        // and data.freight is left unchanged.
        mUpdateAddressSubscription = ((ConfirmOrderAdapter) adapter).mUpdateAddress.subscribe(new Action1<String>() {
            @Override
            public void call(String integer) {
                mTvFreightPrice.setText("+￥" + ((ConfirmOrderActivityPresenter1) (((ConfirmOrderActivity) context).getPresenter())).getFreight());
            }
        });
    }
}
