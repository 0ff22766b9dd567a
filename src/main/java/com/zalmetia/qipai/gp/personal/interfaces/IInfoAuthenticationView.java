/*
 * Callbacks for store application and invitation-code lookup.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;

/**
 *
 *  信息验证界面
 *
 */
public interface IInfoAuthenticationView extends BaseView {
    //申请门店成功
    void applyStoreComplet();
    //申请门店失败
    void applyStoreFail(String message);
    //通过邀请码获取商家名称
    void invitationCodeComplet();
    /**
     * Lookup success carries no data; failure carries the message.
     */
    void invitationCodeFail(String message);
}
