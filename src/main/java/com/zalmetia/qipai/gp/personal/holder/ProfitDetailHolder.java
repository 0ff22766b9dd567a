/*
 * Declares a recycler-view row holder for a profit-detail item. The constructor hands the
 * item_profit_detail layout to the base holder, and onFindViews caches five views from that layout
 * in fields: a time label, a circular goods icon, a profit amount, a goods name and a goods
 * number. onRefreshView receives an untyped bean and has an empty body.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.view.CircleImageView;

public class ProfitDetailHolder extends BaseHolderRV {

    private TextView tvProfitTime;
    private CircleImageView ivGoodsIcon;
    private TextView tvIncreaseProfit;
    private TextView tvGoodsName;
    private TextView tvGoodsNumber;

    public ProfitDetailHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        // The layout resource is passed up so the base holder works with item_profit_detail; the
        // view ids looked up in onFindViews must exist in that layout.
        super(context, parent, adapter, R.layout.item_profit_detail);
    }

    @Override
    public void onFindViews(View itemView) {
        tvProfitTime = (TextView) itemView.findViewById(R.id.tv_profit_time);
        // This icon is cast to the project's CircleImageView, not to a plain ImageView, so the
        // layout must declare that type for this id.
        ivGoodsIcon = (CircleImageView) itemView.findViewById(R.id.iv_goods_icon);
        tvIncreaseProfit = (TextView) itemView.findViewById(R.id.tv_increase_profit);
        tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        tvGoodsNumber = (TextView) itemView.findViewById(R.id.tv_goods_number);

    }

    @Override
    protected void onRefreshView(Object bean, int position) {

    }


}
