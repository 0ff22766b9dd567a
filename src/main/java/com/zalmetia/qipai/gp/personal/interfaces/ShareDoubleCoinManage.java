package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;

/**
 *
 * 分享得双倍金
 *
 *
 */
public interface ShareDoubleCoinManage {
    /**
     * 分享双倍金币
     *
     * @param token
     * @param listener
     */
    void shareDoubleCoin(String token, OnHttpCallBack<ResponseData> listener);

}
