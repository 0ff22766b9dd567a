/*
 * Fills one customer row with avatar, sex icon, nickname, phone, order count and total spend. The
 * avatar is loaded through Glide into a custom ViewTarget that puts each drawable straight onto
 * the CircleImageView.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.model.entity.CustomerListReturnData;
import com.zalmetia.qipai.gp.personal.view.CircleImageView;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * Typed to the customer list bean, so onRefreshView receives it without a cast.
 */
public class CustomerListHolder extends BaseHolderRV<CustomerListReturnData.DataBean.ListBean> {
    private CircleImageView mIvCustomerAvatar;
    private TextView mTvCustomerNickname;
    private ImageView mIvCustomerSex;
    private TextView mTvCustomerPhone;
    private TextView mTvCustomerOrderNumber;
    private TextView mTvTotalPrice;

    public CustomerListHolder(Context allContext, ViewGroup parentView, BaseAdapterRV baseAdapterRV) {
        super(allContext, parentView, baseAdapterRV, R.layout.item_customer_list);
    }

    @Override
    public void onFindViews(View itemRootView) {
        mIvCustomerAvatar = (CircleImageView) itemRootView.findViewById(R.id.iv_customer_avatar);
        mTvCustomerNickname = (TextView) itemRootView.findViewById(R.id.tv_customer_nickname);
        mIvCustomerSex = (ImageView) itemRootView.findViewById(R.id.iv_customer_sex);
        mTvCustomerPhone = (TextView) itemRootView.findViewById(R.id.tv_customer_phone);
        mTvCustomerOrderNumber = (TextView) itemRootView.findViewById(R.id.tv_customer_order_number);
        mTvTotalPrice = (TextView) itemRootView.findViewById(R.id.tv_total_price);
    }

    @Override
    protected void onRefreshView(CustomerListReturnData.DataBean.ListBean bean, int position) {
        // Sex 2 selects the female icon; every other value, including unset ones, shows the male
        // icon.
        if (bean.getSex() == 2) {
            mIvCustomerSex.setImageResource(R.drawable.customers_list_female);
        }else {
            mIvCustomerSex.setImageResource(R.drawable.customers_list_male);
        }

        // The placeholder avatar is applied through onLoadStarted, so a recycled row stops showing
        // the last customer's picture while the new one loads.
        Glide
                .with(context)
                .load(bean.getHead_url())
                .centerCrop()
                .dontAnimate()//去除图片加载动画
                .placeholder(R.mipmap.avatar)
                .crossFade()//淡入淡出
                .into(new ViewTarget<CircleImageView, GlideDrawable>(mIvCustomerAvatar) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        mIvCustomerAvatar.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The animation argument is not used; the loaded drawable is set directly.
                        mIvCustomerAvatar.setImageDrawable(glideDrawable);
                    }
                });
        mTvCustomerNickname.setText(String.valueOf(bean.getNick_name()));
        // Order count and phone are joined to their fixed labels with string concatenation, so a
        // number shows as written, e.g. 12 orders reads as the order label followed by 12.
        mTvCustomerOrderNumber.setText(String.valueOf("下单量 " + bean.getOrder_num()));
        mTvCustomerPhone.setText(String.valueOf("电话：" + bean.getPhone()));
        // The total spend is passed through Utils.formatDouble before it is joined to its label.
        mTvTotalPrice.setText(String.valueOf("消费金额  " + Utils.formatDouble(bean.getTotal_price())));
    }
}
