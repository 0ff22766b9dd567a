/*
 * Shows the message-center overview, one row per message category, taken from MessageReturnData's
 * data list.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.MessageHolder;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;

import java.util.List;

/**
 * 消息中心, 每种消息一行
 */
public class MessageAdapter extends BaseAdapterRV<MessageReturnData.DataBean> {
    public MessageAdapter(Context context, List<MessageReturnData.DataBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<MessageReturnData.DataBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every category row is drawn by MessageHolder, whatever the viewType.
        return new MessageHolder(context, parent, this);
    }
}
