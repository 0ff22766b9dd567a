/*
 * Callbacks that deliver phone-binding and user-info results to a view, each as either the parsed
 * response object or an error message string.
 */
package com.zalmetia.qipai.gp.login.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.login.model.entity.PhoneBindReturnData;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;

public interface IPhoneBindView extends BaseView {
    void bindPhoneComplete(PhoneBindReturnData phoneBindReturnData);
    void bindPhoneError(String msg);

    void getUserInfoComplete(UserReturnData userReturnData);
    void getUserInfoError(String msg);
}
