package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;

/**
 *
 * desc   :  消息管理器接口
 *
 */

public interface MessageManager {
    //消息，各种消息的数量 ：1 系统消息，2.物流消息，3.收益消息 4.提醒消息
    void message(String token, OnHttpCallBack<MessageReturnData> callBack, int reqType);
    //各种分类消息的数量通过消息编码
    void getMessage4Type(String token, int type, int pageNum, OnHttpCallBack<MessageTypeReturnData> callBack, int reqType);
    //标记成已读
    void readMessage(String token, int msgId, OnHttpCallBack<ResponseData> callBack, int reqType);

}
