/*
 * Callbacks for the bank-card screen: withdrawal data, the card list, setting a default and
 * unbinding report back here.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalReturnData;

import java.util.List;

/**
 *
 * 添加银行卡界面
 *
 */
public interface IBankView extends BaseView {
    //提交用户申请
    void withdrawalComplet(WithdrawalReturnData data);
    //获取银行卡列表
    void getBankListDataComplet(List<BankCardsReturnData.DataBean.ListBean> beans);
    /**
     * Only the card list declares a failure callback here.
     */
    void getBankListDataFaile(String message);
    //设置默认卡片
    void defaultCardComplet();
    //用户解绑银行卡
    void cancelBoundCardComplet();
}
