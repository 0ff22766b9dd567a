/*
 * Payment view callbacks. Completion arrives with or without user data, and a coin WeChat request
 * reports either its WeChat return data or a failure message.
 */
package com.zalmetia.qipai.gp.shoppmall.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;

public interface IPayView extends BaseView {
    void complectPay(UserInfoData data);
    void complectPay();

    void coinWeChatComplect(WeChatReturnData weChatReturnData);

    void coinWeChatonFaild(String msg);
}
