/*
 * Header row above the recommended items. It inflates view_will_like and looks up an icon view, a
 * name view and a price view, but onRefreshView binds nothing, so the row shows the layout as
 * inflated.
 */
package com.zalmetia.qipai.gp.cart.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;

/**
 * 你可能喜欢
 */

public class WillLikeHolder extends BaseHolderRV {

    private ImageView ivGoodsIcon;
    private TextView tvGoodsName;
    private TextView tvGoodsPrice;
    private ImageView mIvGoodsIcon;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPrice;

    public WillLikeHolder(Context context, ViewGroup parent, BaseAdapterRV adapterRV) {
        super(context, parent, adapterRV, R.layout.view_will_like);
    }

    @Override
    public void onFindViews(View holderView) {
        mIvGoodsIcon =(ImageView) holderView.findViewById(R.id.iv_goods_icon);
        mTvGoodsName = (TextView) holderView.findViewById(R.id.tv_goods_name);
        mTvGoodsPrice =(TextView) holderView.findViewById(R.id.tv_goods_price);
    }

    /**
     * Ignores both bean and position, so every header row renders the same.
     */
    @Override
    protected void onRefreshView(Object bean, int position) {


    }
}
