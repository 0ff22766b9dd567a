/*
 * Fills the view_empty layout with a fixed message and icon as the placeholder row for an order
 * list with nothing to show.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;

/**
 * 空布局
 */
public class OrderEmptyViewHolder extends BaseHolderRV {

    private RelativeLayout rlCouponEmpty;
    private ImageView ivIcon;
    private TextView tvMessage;

    public OrderEmptyViewHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter,R.layout.view_empty);
    }

    @Override
    public void onFindViews(View itemView) {
        rlCouponEmpty = (RelativeLayout) itemView.findViewById(R.id.rl_coupon_empty);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        // The bean and position are ignored, so every bind shows the same no-orders message and
        // the order_nothing image regardless of the data.
        tvMessage.setText("暂无相关订单");
        ivIcon.setImageResource(R.drawable.order_nothing);
    }
}
