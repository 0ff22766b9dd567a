/*
 * Lists system messages from MessageTypeReturnData rows and draws each with SystemMessageHolder;
 * OrderMessageAdapter takes the same row type.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.SystemMessageHolder;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMessageAdapter extends BaseAdapterRV<MessageTypeReturnData.DataBean.ListBean> {
    public SystemMessageAdapter(Context context, List<MessageTypeReturnData.DataBean.ListBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<MessageTypeReturnData.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // A single holder for all rows: viewType is ignored, and the adapter hands itself to the
        // holder.
        return new SystemMessageHolder(context, parent, this);
    }
}
