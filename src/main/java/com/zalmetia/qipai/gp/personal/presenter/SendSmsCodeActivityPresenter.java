/*
 * Handles the bank-card SMS flows: sending a code, binding with that code, and unbinding a card.
 * All three go through CustomerModel with one shared callback and their own request types, 222,
 * 223 and 227, which reach the view with the result. For 223 the BindUNameReturnData is unwrapped
 * to its data bean first; the other types reach the view as the raw response.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;

public class SendSmsCodeActivityPresenter extends BasePresenter {

    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object responseData, int reqType) {

            // The return inside case 223 skips the generic forward below, so the view gets the
            // bean once rather than the bean and then the raw response.
            switch (reqType) {
                case 223://绑定银行卡

                    BindUNameReturnData uNameReturnData = (BindUNameReturnData) responseData;
                    BindUNameReturnData.DataBean data = uNameReturnData.getData();
                    mBaseView.onSuccessful(data, reqType);

                    return;
            }

            mBaseView.onSuccessful(responseData, reqType);

        }
        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };

    private final CustomerModel mCustomerModel;
    private BaseView mBaseView;

    public SendSmsCodeActivityPresenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    public void bindBCardSendSMS(String phone) {
        mCustomerModel.bindBCardSendSMS(phone, mCallBack, 222);
    }

    public void getBindUName(String phone, String token, String validCode, String time_stamp, String sign){
        mCustomerModel.getBindUName(phone, token, validCode, time_stamp, sign, mCallBack, 223);
    }

    public void cancelBoundCard(String token, String id, String validCode, String phone, String timeStamp, String sign) {
        mCustomerModel.cancelBoundCard(token, id, validCode, phone, timeStamp, sign, mCallBack, 227);
    }

    @Override
    public void onStart() {

    }
}
