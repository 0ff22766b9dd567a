/*
 * Binds one bound bank card row and handles its set-default and unbind actions. Whether a row
 * counts as default comes from isDefault, which prefers the adapter's selectBean (the card just
 * chosen on this screen) over the server's is_default flag. Tapping the badge stores the card in
 * selectBean and asks the host activity's presenter to make it default. Tapping unbind clears
 * selectBean when that card was the default, then opens SendSmsCodeActivity.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.activity.bank.MyBindingCardActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.SendSmsCodeActivity;
import com.zalmetia.qipai.gp.personal.adapter.MyBankListAdatapter;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MyBindingCardPresenter1;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

/**
 * 已绑定的银行卡: 银行, 卡号尾号, 持卡人, 默认卡; 可设为默认或解绑
 */
public class MyBankListHolder extends BaseHolderRV<BankCardsReturnData.DataBean.ListBean> {

    private TextView mTvBankName;
    private TextView mTvBankNo;
    private TextView mTvCardholder;
    private TextView mTvDefault;
    private TextView mTvUnbind;

    public MyBankListHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_mybank_card);
    }

    @Override
    public void onFindViews(View itemView) {
        mTvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
        mTvBankNo = (TextView) itemView.findViewById(R.id.tv_bank_no);
        mTvCardholder = (TextView) itemView.findViewById(R.id.tv_cardholder);
        mTvDefault = (TextView) itemView.findViewById(R.id.tv_default_card);
        mTvUnbind = (TextView) itemView.findViewById(R.id.tv_unbind_card);
        // Both listeners are attached once in onFindViews and read the bean field only when
        // tapped, so they act on whichever card the holder is bound to at that moment.
        mTvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefault();
            }
        });
        mTvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解绑需短信验证
                if (isDefault(bean)) {
                    ((MyBankListAdatapter) adapter).setSelectBean(null);
                }
                // Any clearing of selectBean has already happened at this point; the SMS screen
                // gets the phone stored under user_phone and this card's id, so the unbind itself
                // waits on SMS verification there.
                Intent intent = new Intent(context, SendSmsCodeActivity.class);
                intent.putExtra("phone", ShareDataUtils.getString(context, "user_phone"));
                intent.putExtra("bankId", bean.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onRefreshView(BankCardsReturnData.DataBean.ListBean bean, int position) {
        mTvBankName.setText(bean.getBank_account());
        String bankNo = String.valueOf(bean.getBank_no());
        // Example: a bank_no of 6222020200001234 shows as 尾号 1234, while a number of four or fewer
        // characters, such as 123, is shown whole.
        mTvBankNo.setText("尾号 " + (bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4) : bankNo));
        mTvCardholder.setText("持卡人：" + bean.getCardholder());
        boolean isDefault = isDefault(bean);
        mTvDefault.setSelected(isDefault);
        mTvDefault.setText(isDefault ? "默认卡" : "设为默认");
    }

    /**
     * 刚设为默认的卡记在adapter的selectBean里, 没有时以服务器的is_default为准
     */
    private boolean isDefault(BankCardsReturnData.DataBean.ListBean bean) {
        BankCardsReturnData.DataBean.ListBean selectBean = ((MyBankListAdatapter) adapter).getSelectBean();
        // Example: with selectBean id 7, the row with id 7 is default and a row with id 3 is not,
        // even if its is_default is 1; with no selectBean, only is_default == 1 counts.
        return selectBean == null ? bean.getIs_default() == 1 : selectBean.getId() == bean.getId();
    }

    private void setDefault() {
        // Tapping the card that is already default sends no request.
        if (isDefault(bean)) {
            return;
        }
        ((MyBankListAdatapter) adapter).setSelectBean(bean);
        // selectBean is set just above, before the request, so the badge moves on the next bind
        // without waiting for the reply. The casts below require the holder to sit in
        // MyBindingCardActivity with a MyBindingCardPresenter1. The signature is the upper-cased
        // MD5 of the millisecond time, the upper-cased token and a fixed suffix, and the same time
        // value is sent as its own argument.
        String token = ShareDataUtils.getString(context, "token");
        long time = System.currentTimeMillis();
        //成功后MyBindingCardActivity.defaultCardComplet刷新列表
        ((MyBindingCardPresenter1) ((MyBindingCardActivity) context).getPresenter()).defaultCard(token, String.valueOf(bean.getId()),
                String.valueOf(time), MD5Util.MD5(time + token.toUpperCase() + "abcdefg").toUpperCase());
    }
}
