/*
 * Shows one goods line of an order being confirmed as an icon plus a price-times-quantity caption.
 * The bound object may be a goods bean from any of three delivery groups in
 * ConfirmOrderReturnData. Each type is matched by instanceof and rendered the same way. A bean of
 * any other type leaves the text and image as the holder's previous bind set them.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * 下单商品图文item
 */

public class OrederImageTextHolder extends BaseHolderRV {

    private ImageView mIvGoodsIcon;
    private TextView mTvGoodsTitle;

    public OrederImageTextHolder(Context context, ViewGroup parent,BaseAdapterRV adapter) {
        super(context, parent,adapter, R.layout.item_order_image_text);
    }

    @Override
    public void onFindViews(View itemView) {
        mIvGoodsIcon = (ImageView) itemView.findViewById(R.id.iv_goods_icon);
        mTvGoodsTitle = (TextView) itemView.findViewById(R.id.tv_goods_title);
    }

    @Override
    protected void onRefreshView(Object bean, int position) {


            //自动以商品形势显示图片和文字（价格*数量）
            if (bean instanceof ConfirmOrderReturnData.DataBean.PlatformBean.GoodsBean){
                ConfirmOrderReturnData.DataBean.PlatformBean.GoodsBean goodsBean = (ConfirmOrderReturnData.DataBean.PlatformBean.GoodsBean) bean;
                //设置标题
                mTvGoodsTitle.setText("￥"+ Utils.formatDouble(goodsBean.getPrice_app()) +"*"+ goodsBean.getNum());
                //设置商品图片
                Glide.with(context).load(goodsBean.getIcon_url())
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.avatar)
                        .crossFade()
                        .into(mIvGoodsIcon);
            }

            // The self-express group's goods type gets the same caption and icon treatment.
            if (bean instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean.GoodsBean){
                ConfirmOrderReturnData.DataBean.SelfExpressBean.GoodsBean goodsBean = (ConfirmOrderReturnData.DataBean.SelfExpressBean.GoodsBean) bean;
                //设置标题
                mTvGoodsTitle.setText("￥"+  Utils.formatDouble(goodsBean.getPrice_app()) +"*"+ goodsBean.getNum());
                //设置商品图片
                Glide.with(context).load(goodsBean.getIcon_url())
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.avatar)
                        .crossFade()
                        .into(mIvGoodsIcon);
            }
            // The third delivery group's goods type is rendered the same way as the other two.
            if (bean instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean.GoodsBean){
                ConfirmOrderReturnData.DataBean.SelfYourselfBean.GoodsBean goodsBean = (ConfirmOrderReturnData.DataBean.SelfYourselfBean.GoodsBean) bean;
                //设置标题
                mTvGoodsTitle.setText("￥"+  Utils.formatDouble(goodsBean.getPrice_app()) +"*"+ goodsBean.getNum());
                //设置商品图片
                Glide.with(context).load(goodsBean.getIcon_url())
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.avatar)
                        .crossFade()
                        .into(mIvGoodsIcon);
            }



    }
}
