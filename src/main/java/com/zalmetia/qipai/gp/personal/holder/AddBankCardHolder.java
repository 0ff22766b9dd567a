/*
 * A list row with nothing to bind that opens MyBankCardActivity when tapped.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.activity.bank.MyBankCardActivity;

public class AddBankCardHolder extends BaseHolderRV {

    /**
     * The row's image view, found when the holder is created.
     */
    private ImageView mToSendSmsCode;

    public AddBankCardHolder(Context allContext, ViewGroup parentView, BaseAdapterRV baseAdapterRV) {
        super(allContext, parentView, baseAdapterRV, R.layout.item_addbankcard);
    }

    @Override
    public void onFindViews(View itemRootView) {
        mToSendSmsCode = (ImageView) itemRootView.findViewById(R.id.to_send_sms_code);
    }

    /**
     * Nothing is bound per position; the row shows only what its layout defines.
     */
    @Override
    protected void onRefreshView(Object data, int position) {
    }

    /**
     * The base click handling runs first, then the bank card screen is started from the holder's
     * context, which needs FLAG_ACTIVITY_NEW_TASK unless that context is an Activity.
     */
    @Override
    protected void onItemClick(View itemView, int position, Object bean){
        super.onItemClick(itemView, position, bean);
        Intent intent = new Intent(context, MyBankCardActivity.class);
        context.startActivity(intent);
    }
}
