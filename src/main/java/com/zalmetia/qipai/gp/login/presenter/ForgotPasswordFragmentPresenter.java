/*
 * Drives the forgot-password screen. DoSentSms asks LoginModel to send a reset code to the phone,
 * and forgotPassword submits the phone, new password, code, time stamp and sign. Each outcome goes
 * back to the IForgetPassword view: SMS failures go to smsError and reset failures to onFaild, so
 * the two error paths stay apart. No input is validated here before the requests are sent.
 */
package com.zalmetia.qipai.gp.login.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.login.interfaces.IForgetPassword;
import com.zalmetia.qipai.gp.login.model.LoginModel;

public class ForgotPasswordFragmentPresenter extends BasePresenter {
    /**
     * LoginModel负责和后台NetWorkApi交互的model，也是相当于中介
     * BaseView 与View进行交互的接口，可以让View进行更新数据
     */
    private LoginModel loginModel;
    private IForgetPassword mBaseView ;


    public ForgotPasswordFragmentPresenter(IForgetPassword mBaseView) {
        this.mBaseView = mBaseView;
        this.loginModel = new LoginModel();
    }


    /**
     * 正确修改密码
     *
     * @param phone
     * @param password
     * @param smsCode
     */
    public void forgotPassword(String phone, String password,String smsCode,String time_stamp, String sign) {
        // Arguments go to the model in the order phone, password, code. The response body is never
        // read; only its arrival triggers ForgetPasswordComplete.
        loginModel.modifyPassword(phone, password,smsCode,time_stamp,sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                mBaseView.ForgetPasswordComplete();
            }


            @Override
            public void onFaild(String errorMsg) {
                mBaseView.onFaild(errorMsg);
            }
        });
    }


    /**
     * 修改密码时发送信息
     *
     * @param phone
     */
    public void DoSentSms(final String phone) {
        loginModel.modifySendSMS(phone, new OnHttpCallBack<ResponseData>() {

            @Override
            public void onSuccessful(ResponseData testData, int reqType) {
                mBaseView.SmsComplete();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.smsError(errorMsg);
            }
        });
    }


    /**
     * Empty: all work here starts from calls made by the view.
     */
    @Override
    public void onStart() {

    }
}
