/*
 * Callbacks for a transaction-details screen, where each record kind has a success method and a
 * failure method taking a message.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.ConsumptionDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RechargeDetailsReturnData;

/**
 *
 *  交易明细界面
 *
 */
public interface IAccountDetailsView extends BaseView {
 //消费明细
    void getConsumptionDetailsComplete(ConsumptionDetailsReturnData data);
    void getConsumptionDetailsOnFail(String message);

    //充值提现记录数据
    void getRechargeDetailsComplete(RechargeDetailsReturnData.DataBean beans);
    /**
     * Success for this kind passes only the inner DataBean, not the whole response.
     */
    void getRechargeDetailsOnFail(String message);
}
