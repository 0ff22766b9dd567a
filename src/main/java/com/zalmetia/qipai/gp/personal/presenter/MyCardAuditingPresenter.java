/*
 * Submits a bank-card binding with holder, card, ID and branch-location details through
 * CustomerModel and reports to a BaseView. The shared mCallBack forwards a success only when its
 * code is 224, the code bindBankCard sends. Every failure goes to onFaild.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;

/**
 * 绑定银行卡KP
 */

public class MyCardAuditingPresenter extends BasePresenter {

    private BaseView mBaseView;
    private CustomerModel mCustomerModel;

    public MyCardAuditingPresenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

    public void bindBankCard(String reqToken, String cardholder,String bankNo,String idCard,String bankAccount,String belong_province,String belong_city, String belong_area, String belong_addr, String bankMobile, String time_stamp,String sign) {
        // Every value, including time_stamp and sign, is passed as the caller gave it; the
        // presenter adds only the request code 224.
        mCustomerModel.bindBankCard(reqToken, cardholder, bankNo, idCard, bankAccount, belong_province, belong_city, belong_area, belong_addr, bankMobile, time_stamp, sign, mCallBack, 224);
    }


    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object o, int reqType) {
            // A success with any other code is dropped without reaching the view.
            switch (reqType) {
                case 224:
                    mBaseView.onSuccessful(o,reqType);
                    break;
            }
        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };
}
