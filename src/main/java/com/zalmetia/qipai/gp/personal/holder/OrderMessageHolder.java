/*
 * Binds one order notification in a message list, showing its creation date, its title as the
 * state text and its content as the detail text.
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
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;

public class OrderMessageHolder extends BaseHolderRV<MessageTypeReturnData.DataBean.ListBean> {

    private TextView tvOrderTime;
    private TextView tvOrderState;
    private ImageView ivOrderIcon;
    private TextView tvOrderName;
    private TextView tvOrderDetail;

    public OrderMessageHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_order_message);
    }

    @Override
    public void onFindViews(View itemView) {
        tvOrderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
        tvOrderState = (TextView) itemView.findViewById(R.id.tv_order_state);
        ivOrderIcon = (ImageView) itemView.findViewById(R.id.iv_order_icon);
        tvOrderName = (TextView) itemView.findViewById(R.id.tv_order_name);
        tvOrderDetail = (TextView) itemView.findViewById(R.id.tv_order_detail);
    }

    @Override
    protected void onRefreshView(MessageTypeReturnData.DataBean.ListBean bean, int position) {
        // Keeps only the text before the first space of create_time, which is normally the date
        // part; a value without a space is shown whole, and a null value throws.
        tvOrderTime.setText(bean.getCreate_time().split(" ")[0]);
        // String.valueOf shows the literal text null for a missing title or content instead of
        // throwing.
        tvOrderState.setText(String.valueOf(bean.getTitle()));
        tvOrderDetail.setText(String.valueOf(bean.getContent()));
    }
}
