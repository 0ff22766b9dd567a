/*
 * Callbacks for moving earnings into principal. Success gets the transfer result and failure gets
 * its message.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.TransferCapitalReturnData;

/**
 *
 *  收益转入本金的界面
 *
 */
public interface IProfitToCapitalView extends BaseView {
    //收益转入本金提交成功
    void transferCapitalComplet(TransferCapitalReturnData data);
    void transferCapitalFaild(String message);
}
