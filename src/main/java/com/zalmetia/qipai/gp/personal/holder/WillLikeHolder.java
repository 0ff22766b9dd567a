/*
 * Holder for a guess-you-like goods row: it inflates item_will_like and caches the goods icon,
 * name and price views. onRefreshView takes an untyped bean and has an empty body.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;

public class WillLikeHolder extends BaseHolderRV {

    private ImageView mIvGoodsIcon;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPrice;

    public WillLikeHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_will_like);
    }

    @Override
    public void onFindViews(View itemView) {
        // The ids here must exist in item_will_like. The same icon and name ids are also looked up
        // by other holders against their own layouts.
        mIvGoodsIcon = (ImageView) itemView.findViewById(R.id.iv_goods_icon);
        mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);

    }

    @Override
    protected void onRefreshView(Object bean, int position) {

    }


}
