/*
 * Binds one recommended product, a RecommendRetrunData list entry, to a row and opens its detail
 * screen on tap. The price is shown only when both store_id and token are saved in shared data;
 * otherwise a prompt takes its place. The icon loads asynchronously through Glide.
 */
package com.zalmetia.qipai.gp.cart.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.model.entity.RecommendRetrunData;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

public class WillLikeLineHolder extends BaseHolderRV<RecommendRetrunData.DataBean.ListBean> {


    private ImageView mIvGoodsIcon;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPrice;

    public WillLikeLineHolder(Context context, ViewGroup parent, BaseAdapterRV adapterRV) {
        super(context, parent, adapterRV, R.layout.item_will_like);
    }

    @Override
    public void onFindViews(View holderView) {
        mIvGoodsIcon = (ImageView) holderView.findViewById(R.id.iv_goods_icon);
        mTvGoodsName = (TextView) holderView.findViewById(R.id.tv_goods_name);
        mTvGoodsPrice = (TextView) holderView.findViewById(R.id.tv_goods_price);
    }

    @Override
    protected void onRefreshView(RecommendRetrunData.DataBean.ListBean bean, int position) {

        mTvGoodsName.setText(bean.getGoods_name());
        String storeId = ShareDataUtils.getString(context, "store_id");
        String token = ShareDataUtils.getString(context, "token");
        // An empty string from ShareDataUtils counts as not saved. If either value is empty the
        // price is hidden; for example, a saved token with an empty store_id still shows the
        // prompt.
        if ("".equals(storeId) || "".equals(token)) {
            mTvGoodsPrice.setText(String.valueOf("关注美容院查看价格>>"));
        } else {
            // The price comes from ini_price, formatted by Utils.formatDouble and prefixed with
            // the yuan sign.
            mTvGoodsPrice.setText("￥" + Utils.formatDouble(bean.getIni_price()));
        }
        // The avatar drawable shows until the image loads, and centerCrop fills the icon view by
        // cropping whatever overflows.
        Glide.with(context).load(bean.getIcon_url()).centerCrop().dontAnimate().placeholder(R.drawable.avatar).crossFade().into(mIvGoodsIcon);
    }

    @Override
    protected void onItemClick(View itemView, int position, RecommendRetrunData.DataBean.ListBean bean) {
        super.onItemClick(itemView, position, bean);
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("good_code", bean.getGoods_code());
        // Requires context to be an Activity. The shopkeeper flag goes to the detail screen only
        // when the hosting activity's own intent carries that extra, whatever its value.
        if (((Activity) context).getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER") != null)
            intent.putExtra("IS_INTER_FROM_SHOPKEEPER", String.valueOf("Shopkeeper"));
        context.startActivity(intent);
    }
}
