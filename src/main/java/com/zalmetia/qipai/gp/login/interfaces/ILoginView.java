/*
 * Callbacks through which login results reach a view: plain login completion, third-party login
 * success, a third-party result that needs a phone bound, signed authorization info, and user-info
 * success or an error message.
 */
package com.zalmetia.qipai.gp.login.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.login.model.entity.PaySign;
import com.zalmetia.qipai.gp.login.model.entity.ThirdPartRespondata;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;

public interface ILoginView extends BaseView {
    void loginComplete();

    void thirtpartloginsucces( ThirdPartRespondata thirdPartRespondata);

    void bindingphone(ThirdPartRespondata thirdPartRespondata);

    void getAuthInfo(PaySign paySign);

    void getUserInfoComplete(UserReturnData userReturnData);

    void getUserInfoError(String msg);

}
