/*
 * Callbacks for the wallet screen, covering store activation and extra store information.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.ExcelstorReturnData;

/**
 *
 *  钱包界面
 *
 */
public interface IWalletView extends BaseView {
    //激活门店成功
    void activationComplete();
    /**
     * Activation success carries no data; failure carries the message.
     */
    void activationFail(String message);
    //获取当前门店额外信息
    void getExcelstorComplete(ExcelstorReturnData data);
    void getExcelstorFail(String message);

}
