/*
 * Callbacks for the withdrawal application screen: loading withdrawal info and applying to
 * withdraw.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalApplyResultReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalInfoReturnData;

/**
 *
 * 申请提现页面
 *
 */
public interface IWithdrawalApplyView extends BaseView {
    /**
     * Gets only the inner DataBean, and no failure callback is declared for this load.
     */
    void getWithdrawalInfoComplet(WithdrawalInfoReturnData.DataBean beans);

    //申请提现成功
    void applyWithdrawalComplet(WithdrawalApplyResultReturnData.DataBean data);
    //申请提现失败
    void applyWithdrawalOnFaild(String message);

}
