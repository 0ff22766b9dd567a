/*
 * Lists order messages from MessageTypeReturnData rows, the same row type SystemMessageAdapter
 * takes, but draws them with OrderMessageHolder.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.OrderMessageHolder;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;

import java.util.List;

/**
 * 订单消息列表
 */
public class OrderMessageAdapter extends BaseAdapterRV<MessageTypeReturnData.DataBean.ListBean> {
    public OrderMessageAdapter(Context context, List<MessageTypeReturnData.DataBean.ListBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<MessageTypeReturnData.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // The two message adapters accept the same list type; the holder chosen here is what makes
        // these rows order messages.
        return new OrderMessageHolder(context, parent, this);
    }
}
