/*
 * Callbacks for a registration screen covering registration, SMS sending, login and user-info
 * results, with an error method carrying a message for each of those flows.
 */
package com.zalmetia.qipai.gp.login.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;

public interface IRegitsterView extends BaseView {
    void RegisterComplete();

    void SmsComplete();
    void sendSmsError(String msg);

    void loginComplete();
    void loginError(String msg);

    void registerError(String msg);

    void getUserInfoComplete(UserReturnData userReturnData);

    void getUserInfoError(String msg);
}
