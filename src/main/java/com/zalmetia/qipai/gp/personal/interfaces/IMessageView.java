/*
 * Callbacks for the message screen.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;

/**
 * desc   :  消息界面
 */

public interface IMessageView extends BaseView {
    /**
     * Overloaded by argument type: the summary response here, per-type lists in the next.
     */
    void getMessageComplete(MessageReturnData data);

    void getMessageComplete(MessageTypeReturnData data);

    /**
     * One failure callback serves both loads.
     */
    void getMessageFail(String message);
}
