/*
 * Binds one favorited goods row (name, price and icon) and opens the goods detail screen when the
 * row is tapped. It reuses the item_will_like layout, so the three view ids looked up here must
 * exist in that layout.
 */
package com.zalmetia.qipai.gp.personal.holder;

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
import com.zalmetia.qipai.gp.personal.model.entity.MyCollectionReturnData;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * 我的收藏: 收藏的商品, 点击进入商品详情
 */
public class MyCollectionHolder extends BaseHolderRV<MyCollectionReturnData.DataBean.ListBean> {

    private ImageView mIvGoodsIcon;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPrice;

    public MyCollectionHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_will_like);
    }

    @Override
    public void onFindViews(View itemView) {
        mIvGoodsIcon = (ImageView) itemView.findViewById(R.id.iv_goods_icon);
        mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
    }

    @Override
    protected void onRefreshView(MyCollectionReturnData.DataBean.ListBean bean, int position) {
        mTvGoodsName.setText(bean.getGoods_name());
        // The price goes through Utils.formatDouble and gets a ￥ prefix; the avatar drawable shows
        // while Glide loads the icon, center-cropped into the view.
        mTvGoodsPrice.setText("￥" + Utils.formatDouble(bean.getPrice_app()));
        Glide.with(context).load(bean.getIcon_url()).centerCrop().dontAnimate().placeholder(R.drawable.avatar).crossFade().into(mIvGoodsIcon);
    }

    @Override
    protected void onItemClick(View itemView, int position, MyCollectionReturnData.DataBean.ListBean bean) {
        // The base handling runs first, then GoodsDetailsActivity is started with the row's
        // goods_code under the extra key "good_code", not "goods_code".
        super.onItemClick(itemView, position, bean);
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("good_code", bean.getGoods_code());
        context.startActivity(intent);
    }
}
