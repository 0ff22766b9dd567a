/*
 * Keeps a BaseView and a CustomerModel created at construction but sends no requests, and its
 * onStart does nothing.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;

public class PaymentPwdSwitchPresenter extends BasePresenter{

    private final CustomerModel mCustomerModel;
    private BaseView mBaseView;

    public PaymentPwdSwitchPresenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

}
