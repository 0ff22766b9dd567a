/*
 * Binds one system-message row. onFindViews caches the time, title and detail views, plus two
 * layout containers and some ticket and arrow views. onRefreshView writes only the date part of
 * the creation time, the content and the title into their views. The other cached views are left
 * as the layout defines them.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;

/**
 * 描述：系统消息页面
 */
public class SystemMessageHolder extends BaseHolderRV<MessageTypeReturnData.DataBean.ListBean> {

    private TextView mTvSystemMessageTime;
    private LinearLayout mLlSystemMessageType1;
    private TextView mTvSystemMessageTitle;
    private TextView mTvSystemMessageDetail;
    private LinearLayout mRlSystemMessageType2;
    private TextView mTvSystemMessageTicket;
    private TextView mTvSystemMessageTicketDetail;
    private ImageView mIvSystemMessageNextPager;

    public SystemMessageHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_system_message);
    }

    @Override
    public void onFindViews(View itemView) {
        // Each id must exist in item_system_message; a missing id leaves the field null and fails
        // at the first setText call.
        mTvSystemMessageTime = (TextView) itemView.findViewById(R.id.tv_system_message_time);
        mTvSystemMessageTitle = (TextView) itemView.findViewById(R.id.tv_system_message_title);
        mLlSystemMessageType1 = (LinearLayout) itemView.findViewById(R.id.ll_system_message_type1);
        mTvSystemMessageDetail = (TextView) itemView.findViewById(R.id.tv_system_message_detail);
        mRlSystemMessageType2 = (LinearLayout) itemView.findViewById(R.id.rl_system_message_type2);
        mTvSystemMessageTicket = (TextView) itemView.findViewById(R.id.tv_system_message_ticket);
        mTvSystemMessageTicketDetail = (TextView) itemView.findViewById(R.id.tv_system_message_ticket_detail);
        mIvSystemMessageNextPager = (ImageView) itemView.findViewById(R.id.iv_system_message_next_pager);
    }

    @Override
    protected void onRefreshView(MessageTypeReturnData.DataBean.ListBean bean, int position) {
        bean.getMessage_type();

        // only the date part of "date time" is shown
        String[] dateAndTime = bean.getCreate_time().split(" ");
        // split(" ") returns the whole string when there is no space, so "X" shows "X", while "D
        // T" shows "D". A null create_time would throw before this line.
        mTvSystemMessageTime.setText(dateAndTime[0]);
        // String.valueOf turns a null content or title into the text "null" instead of throwing.
        mTvSystemMessageDetail.setText(String.valueOf(bean.getContent()));
        mTvSystemMessageTitle.setText(String.valueOf(bean.getTitle()));
    }


}
