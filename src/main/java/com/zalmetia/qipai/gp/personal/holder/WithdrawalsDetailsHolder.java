/*
 * Binds one withdrawal-record row. It fills in the apply time, a source label that depends on
 * apply_type, and the amount formatted with a "￥" prefix. It then picks the status text and color
 * from state: states 1–3 share the in-progress label, 4 the done label and 5, 91 and 99 the
 * failure label. Within each group, apply_type 0 selects the withdrawal wording and 1 the
 * transfer-out wording.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawablsDetailsReturnData;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * 描述：提现记录
 */
public class WithdrawalsDetailsHolder extends BaseHolderRV<WithdrawablsDetailsReturnData.DataBean.ListBean> {

    private TextView mTvWithdrawalBankName;
    private TextView mTvWithdrawalPrice;
    private TextView mTvWithdrawalState;
    private TextView mTvApplyTime;

    public WithdrawalsDetailsHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_withdrawals_details);
    }

    @Override
    public void onFindViews(View itemView) {
        mTvWithdrawalBankName = (TextView) itemView.findViewById(R.id.tv_withdrawal_bank_name);
        mTvWithdrawalPrice = (TextView) itemView.findViewById(R.id.tv_withdrawal_price);
        mTvApplyTime = (TextView) itemView.findViewById(R.id.tv_apply_time);
        mTvWithdrawalState = (TextView) itemView.findViewById(R.id.tv_withdrawal_state);
    }

    @Override
    protected void onRefreshView(WithdrawablsDetailsReturnData.DataBean.ListBean bean, int position) {
        mTvApplyTime.setText(bean.getApply_time());
        // Any apply_type other than 0 or 1 leaves the bank-name view untouched, so a reused row
        // keeps its earlier text.
        if(bean.getApply_type()==0){
            String bankNo = bean.getBank_no();
            if (bankNo != null) {
                String endWithNumber = "";
                if (!"".equals(bankNo)) {
                    // Keeps the last four characters, so a bank_no of "6222001234" gives "(1234)"
                    // after the account name. An empty bank_no gives "()", and a null one skips
                    // the label entirely.
                    endWithNumber = bankNo.substring(bankNo.length() - 4, bankNo.length());
                } else {
                    endWithNumber = "";
                }
                mTvWithdrawalBankName.setText(bean.getBank_account() + "(" + endWithNumber + ")");
            }
        }else if(1==bean.getApply_type()){
            // A transfer out of the balance shows a fixed label instead of any bank details.
            mTvWithdrawalBankName.setText("转出余额");
        }

        // The amount is converted to a string before formatting, and the currency sign is always
        // prepended to the formatted result.
        mTvWithdrawalPrice.setText("￥" + Utils.formatPrice(String.valueOf(bean.getWithdrawal_price()), false));
        // A state with no matching case sets neither the text nor the color, so the values from a
        // previous binding remain.
        switch (bean.getState()) {
            case 2:
            case 1:
            case 3:
                if(bean.getApply_type()==0){
                    mTvWithdrawalState.setText("提现处理中");
                }else if(1==bean.getApply_type()){
                    mTvWithdrawalState.setText("转出处理中");
                }
                // The color is set for any apply_type in the group, while the text is set only for
                // types 0 and 1.
                mTvWithdrawalState.setTextColor(context.getResources().getColor(R.color.green_3f1));
                break;
            case 4:
                if(bean.getApply_type()==0){
                    mTvWithdrawalState.setText("已提现");
                }else if(1==bean.getApply_type()){
                    mTvWithdrawalState.setText("已转出");
                }
                mTvWithdrawalState.setTextColor(context.getResources().getColor(R.color.gray));
                break;
            case 99:
            case 91:
            case 5:
                if(bean.getApply_type()==0){
                    mTvWithdrawalState.setText("提现失败" );
                }else if(1==bean.getApply_type()){
                    mTvWithdrawalState.setText("转出失败");
                }
                // Every failure state shares one label and one color. Only the wording changes,
                // depending on whether the record was a withdrawal or a transfer out.
                mTvWithdrawalState.setTextColor(context.getResources().getColor(R.color.banktiosnum));
                break;
        }
    }
}
