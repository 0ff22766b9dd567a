/*
 * Shows one goods entry, inflated from one layout: an icon loaded from a URL, the name, a price, a
 * quantity and a pick-up-in-store marker. Every constructor funnels into the three-argument one,
 * so the child views are looked up exactly once. setGoodsItem then fills them from plain values.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 *
 * 商品Item
 *
 */

public class GoodsItem extends FrameLayout {
    private TextView mTvShopNumber;
    private TextView mTvShopPrice;
    private ImageView mIvGetToStore;
    private TextView mTvShopName;
    private ImageView mIvShopIcon;
    private TextView mTvGetToStore1;

    public GoodsItem(@NonNull Context context) {
        this(context, null);
    }

    public GoodsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this as root attaches the layout's children directly under the
        // FrameLayout.
        View view = View.inflate(context, R.layout.view_goods_item,this);

        mIvShopIcon = (ImageView) view.findViewById(R.id.iv_shop_icon);
        mTvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
        mTvGetToStore1 = (TextView) view.findViewById(R.id.tv_get_to_store);
        mTvShopPrice = (TextView) view.findViewById(R.id.tv_shop_price);
        mTvShopNumber = (TextView) view.findViewById(R.id.tv_shop_number);

    }

    public void setGoodsItem(String goodsIconUrl, String goodsName, boolean atStore, double goodsPrice , int goodsNum){
        mTvShopName.setText(goodsName);
        // Quantity is shown with an X prefix, so 3 becomes "X3".
        mTvShopNumber.setText("X" + String.valueOf(goodsNum));
        mTvShopPrice.setText(Utils.formatDouble(goodsPrice));
        /*设置是否在店取货*/
        if (atStore){
            mTvGetToStore1.setVisibility(View.VISIBLE);
        }else{
            mTvGetToStore1.setVisibility(View.GONE);
        }

        //加载商品图片
        Glide.with(getContext()).load(goodsIconUrl).centerCrop()
                .dontAnimate().placeholder(R.mipmap.avatar).crossFade().
        into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The drawable is applied here by hand because the request targets a SimpleTarget
                // instead of the ImageView. The icon therefore changes only when the load
                // finishes.
                mIvShopIcon.setImageDrawable(resource);
            }
        });
    }
}
