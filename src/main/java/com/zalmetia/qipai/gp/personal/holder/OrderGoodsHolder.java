/*
 * Binds one goods line inside an order in the order list and opens that order's detail page when
 * the row is tapped. It uses the same view_goods_item layout as the detail screen but never shows
 * the after-sales button. The get-to-store label follows the distribution type, and Glide loads
 * the goods image with the avatar as placeholder and error image.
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
import com.zalmetia.qipai.gp.personal.activity.OrderDetailActivity;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;
import com.zalmetia.qipai.gp.utils.Utils;

public class OrderGoodsHolder extends BaseHolderRV<MyOrderReturnData.DataBean.ListBean.GoodsBean> {
    private ImageView mIvShopIcon;
    private TextView mTvShopName;
    private TextView mTvGetToStore;
    private TextView mTvShopPrice;
    private TextView mTvShopNumber;
    private TextView mTvAfter;

    public OrderGoodsHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.view_goods_item);
    }

    @Override
    public void onFindViews(View itemView) {
        mIvShopIcon = (ImageView) itemView.findViewById(R.id.iv_shop_icon);
        mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        mTvGetToStore = (TextView) itemView.findViewById(R.id.tv_get_to_store);
        mTvShopPrice = (TextView) itemView.findViewById(R.id.tv_shop_price);
        mTvShopNumber = (TextView) itemView.findViewById(R.id.tv_shop_number);
        mTvAfter = (TextView) itemView.findViewById(R.id.after_tv);
        // Hidden once here because onRefreshView never touches this view, so it stays hidden
        // through every rebind of a recycled row.
        mTvAfter.setVisibility(View.GONE);
    }

    @Override
    protected void onRefreshView(MyOrderReturnData.DataBean.ListBean.GoodsBean bean, int position) {

        mTvShopName.setText(bean.getGoods_name());
        mTvShopNumber.setText("X" + String.valueOf(bean.getNum()));
        mTvShopPrice.setText("￥" + Utils.formatDouble(bean.getPrice_app()));
        // Distribution type 3 shows the get-to-store label; both branches set the visibility so a
        // recycled row does not keep the previous line's state.
        if (bean.getDistribution_type() == 3) {
            mTvGetToStore.setVisibility(View.VISIBLE);
        } else {
            mTvGetToStore.setVisibility(View.GONE);
        }

        //商品图片
        Glide.with(context).load(bean.getIcon_url()).centerCrop().dontAnimate()
                .placeholder(R.mipmap.avatar).crossFade()
                .error(R.mipmap.avatar).into(mIvShopIcon);

    }



    @Override
    protected void onItemClick(View itemView, int position, MyOrderReturnData.DataBean.ListBean.GoodsBean bean) {
        super.onItemClick(itemView, position, bean);

        // The detail screen receives the order number as a string and the bean's is_platform value
        // under these two keys. No task flags are set, so each tap starts a new detail page.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_no", String.valueOf(bean.getOrder_no()));
        intent.putExtra("is_platform", bean.getIs_platform());

        context.startActivity(intent);
    }

}
