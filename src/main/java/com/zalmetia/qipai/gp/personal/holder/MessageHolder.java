/*
 * Fills one row of the message list from a DataBean and sends a tap on the swipe row to the
 * matching message screen. The message type picks the title, the icon and the target activity. The
 * unread count shows or hides a warning marker, and the creation time is cut to its first
 * space-separated part.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.activity.message.OrderMessageActivity;
import com.zalmetia.qipai.gp.personal.activity.message.PendingMessageActivity;
import com.zalmetia.qipai.gp.personal.activity.message.SystemMessageActivity;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.view.SwipeLayout;

public class MessageHolder extends BaseHolderRV<MessageReturnData.DataBean> {

    private SwipeLayout mSlMessage;
    private TextView mTvMessageNotDisturb;
    private ImageView mIvMessageIcon;
    private ImageView mIvMessageWarning;
    private TextView mTvMessageName;
    private TextView mTvNewDetail;
    private TextView mTvNewTime;

    public MessageHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_message);
    }

    @Override
    public void onFindViews(View itemView) {
        mSlMessage = itemView.findViewById(R.id.sl_message);
        mTvMessageNotDisturb = itemView.findViewById(R.id.tv_message_not_disturb);
        mIvMessageIcon = itemView.findViewById(R.id.iv_message_icon);
        mIvMessageWarning = itemView.findViewById(R.id.iv_message_warning);
        mTvMessageName = itemView.findViewById(R.id.tv_message_name);
        mTvNewDetail = itemView.findViewById(R.id.tv_new_detail);
        mTvNewTime = itemView.findViewById(R.id.tv_new_time);
    }

    @Override
    protected void onRefreshView(MessageReturnData.DataBean bean, int position) {
        // Type 1 is system and 2 is order, while 31 and 32 share the pending title and icon; any
        // other type sets neither, so a reused row keeps its previous title and icon.
        int message_type = bean.getMessage_type();
        switch (message_type) {
            case 1:
                mTvMessageName.setText("系统消息");
                mIvMessageIcon.setImageResource(R.drawable.system_message);
                break;
            case 2:
                mTvMessageName.setText("订单消息");
                mIvMessageIcon.setImageResource(R.drawable.order_message);
                break;
            case 31:
            case 32:
                mTvMessageName.setText("未处理消息");
                mIvMessageIcon.setImageResource(R.drawable.message_to_be_processed);
                break;
        }

        // The marker shows only for a positive unread count; zero or a negative count hides it but
        // keeps its space, since INVISIBLE still takes room in the layout.
        if (bean.getNoReadCount() <= 0) {
            mIvMessageWarning.setVisibility(View.INVISIBLE);
        } else {
            mIvMessageWarning.setVisibility(View.VISIBLE);
        }
        // Concatenating an empty string turns the content into text; a null content would show as
        // the word null.
        mTvNewDetail.setText(bean.getContent() + "");
        // Keeps only the text before the first space, e.g. "a b" shows "a"; a value with no space
        // is shown whole.
        String[] split = bean.getCreate_time().split(" ");
        mTvNewTime.setText(split[0]);
        // The listener is set again on every bind and captures this bind's bean, so a tap acts on
        // the entry bound last.
        mSlMessage.setOnItemClickListener(new SwipeLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Type 32 opens the pending screen with PENDING_MESSAGE_NUMBER set to 1; type 31
                // and any other type fall to the last branch and open it without that extra.
                if (bean.getMessage_type() == 1){
                    context.startActivity(new Intent(context, SystemMessageActivity.class));
                } else if (bean.getMessage_type() == 2) {
                    context.startActivity(new Intent(context, OrderMessageActivity.class));
                }else if (bean.getMessage_type() == 32){
                    Intent intent = new Intent(context, PendingMessageActivity.class);
                    intent.putExtra("PENDING_MESSAGE_NUMBER", 1);
                    context.startActivity(intent);
                }else {
                    context.startActivity(new Intent(context, PendingMessageActivity.class));
                }
            }
        });

    }
}
