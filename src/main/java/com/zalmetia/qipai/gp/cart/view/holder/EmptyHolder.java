/*
 * Shows the empty-cart notice: it inflates view_cart_empty and binds no data, so the row looks the
 * same whatever bean or position it receives.
 */
package com.zalmetia.qipai.gp.cart.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;

/**
 * 购物车为空时的提示
 */

public class EmptyHolder extends BaseHolderRV {

    public EmptyHolder(Context context, ViewGroup parent, BaseAdapterRV adapterRV) {
        super(context, parent, adapterRV, R.layout.view_cart_empty);
    }


    @Override
    public void onFindViews(View holderView) {

    }

    @Override
    protected void onRefreshView(Object bean, int position) {


    }

}
