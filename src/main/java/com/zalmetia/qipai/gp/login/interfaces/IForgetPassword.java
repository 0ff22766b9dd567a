/*
 * Callbacks a view implements to hear about password-reset completion, SMS sending and SMS errors.
 */
package com.zalmetia.qipai.gp.login.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;

public interface IForgetPassword extends BaseView {
    void ForgetPasswordComplete();
    void SmsComplete();
    void smsError(String msg);
}
