/*
 * Drives the phone-binding screen. bindPhoneSendSms requests a verification code, bindPhone
 * submits it with the user id, login style, time stamp and sign, and userInfo loads the account
 * data. All results go to the IPhoneBindView stored in mBaseView. Each request uses its own view
 * methods, except the SMS request, which goes through the shared mCallBack.
 */
package com.zalmetia.qipai.gp.login.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.login.interfaces.ILoginView;
import com.zalmetia.qipai.gp.login.interfaces.IPhoneBindView;
import com.zalmetia.qipai.gp.login.model.LoginModel;
import com.zalmetia.qipai.gp.login.model.entity.PhoneBindReturnData;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
import com.zalmetia.qipai.gp.login.model.http.LoginApi;

public class PhoneBindFragmentPresenter extends BasePresenter<ILoginView> {
    private IPhoneBindView mBaseView;
    private LoginModel loginModel;
    /**
     * Untyped callback shared by the SMS request. It forwards the response object and reqType
     * unchanged to the view's onSuccessful, and error text to onFaild.
     */
    OnHttpCallBack mCallBack=new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object responseData, int reqType) {
            mBaseView.onSuccessful(responseData,reqType);
        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);

        }
    };

    public PhoneBindFragmentPresenter(IPhoneBindView mBaseView) {
        this.mBaseView = mBaseView;
        loginModel = new LoginModel();
    }


    @Override
    public void onStart() {

    }
    //  绑定手机发送信息
    public void bindPhoneSendSms(String phone){
        // Passes REQUEST_TYPE_BIND_PHONE_SEND_SMS (17) with the shared callback, so on success the
        // view receives 17 as reqType.
        loginModel.bindPhoneSendSMS(phone, mCallBack,LoginApi.REQUEST_TYPE_BIND_PHONE_SEND_SMS);

    }


    public void bindPhone(String userId,String phone,String loginStyle,String validCode,String time_stamp,String sign){
        // Uses its own typed callback, so results reach bindPhoneComplete and bindPhoneError
        // rather than the shared handlers.
        loginModel.bindPhone(userId,phone,loginStyle,validCode,time_stamp,sign, new OnHttpCallBack<PhoneBindReturnData>() {
            @Override
            public void onSuccessful(PhoneBindReturnData phoneBindReturnData, int reqType) {
                mBaseView.bindPhoneComplete(phoneBindReturnData);

            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.bindPhoneError(errorMsg);

            }
        },LoginApi.REQUEST_TYPE_BIND_PHONE);
    }


    //获取个人信息

    public void userInfo(String token) {

        // Success and failure go to separate view methods, keeping user-info errors apart from the
        // binding errors.
        loginModel.userInfo(token, new OnHttpCallBack<UserReturnData>() {
                    @Override
                    public void onSuccessful(UserReturnData returnData, int reqType) {
                        mBaseView.getUserInfoComplete(returnData);

                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        mBaseView.getUserInfoError(errorMsg);


                    }
                }, 22);

    }
}
