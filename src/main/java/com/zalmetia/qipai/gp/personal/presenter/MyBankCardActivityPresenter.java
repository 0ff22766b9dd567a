/*
 * Drives bank-card binding through CustomerModel for an IMyBankCardView. First bindBCardSendSMS
 * asks for a verification code for the phone. Then getBindUName sends the phone, token, received
 * code, a timestamp and a sign. Each step uses its own callback, with request codes 222 and 223.
 * Successes go to separate view methods, while failures share onFaild.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IMyBankCardView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;

/**
 * 绑定银行卡KP
 */

public class MyBankCardActivityPresenter extends BasePresenter {

    private IMyBankCardView mBankCardView;
    private final CustomerModel mModel;

    public MyBankCardActivityPresenter(IMyBankCardView bankCardView) {
        mBankCardView = bankCardView;
        mModel = new CustomerModel();
    }


    @Override
    public void onStart() {

    }

    /**
     * 获取验证码
     * @param phone
     */
    public void bindBCardSendSMS(String phone) {
        // Success carries no data to the view, only the fact that the code was sent.
        mModel.bindBCardSendSMS(phone, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                mBankCardView.getBankCodeComplet();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBankCardView.onFaild(errorMsg+"0000");
            }
        },222);
    }

    /**
     * 绑定银行卡
     * @param phone 手机号码
     * @param token
     * @param validCode 验证码
     * @param time
     * @param sign
     */
    public void getBindUName(String phone,String token,String validCode,String time,String sign) {
        // validCode is expected to be the code requested through bindBCardSendSMS; the whole
        // BindUNameReturnData reaches the view.
        mModel.getBindUName(phone,token,validCode,time,sign,new OnHttpCallBack <BindUNameReturnData> () {

            @Override
            public void onSuccessful(BindUNameReturnData bindUNameReturnData, int reqType) {
                mBankCardView.getBindUNameComplet(bindUNameReturnData);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBankCardView.onFaild(errorMsg);
            }
        },223);
    }
}
