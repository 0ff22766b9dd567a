/*
 * Callbacks for the after-sale application screen, where loading and submitting each end in
 * success or failure.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.ApplyReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ConfirmAfterSaleReturnData;

/**
 * 购买售后
 */
public interface IAfterView extends BaseView {
    //申请售后的数据
    void getApplyDataComplet(ApplyReturnData data);
    /**
     * Gets the message when the data fails to load.
     */
    void getApplyDataFaild(String message);
    //提交用户申请售后
    void confirmAfterSaleComplet(ConfirmAfterSaleReturnData data);
    /**
     * Gets the message when submission fails.
     */
    void confirmAfterSaleFaild(String message);
}
