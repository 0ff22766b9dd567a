/*
 * Loads the personal home data for a user or a store through CustomerModel and forwards it to a
 * BaseView. userHome and storeHome share one callback and the same request type, 21, so the view
 * cannot tell their results apart by reqType. The callback unwraps the response to its data bean,
 * caches it, and then passes the bean on.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.UserHomeReturnData;

public class PersonalFragmentPresenter extends BasePresenter {

    private BaseView mBaseView;
    private CustomerModel mCustomerModel;

    public PersonalFragmentPresenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    /**
     * Raw-typed and shared by both requests: every success response is cast to UserHomeReturnData.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack() {

        @Override
        public void onSuccessful(Object responseData, int reqType) {
            UserHomeReturnData data = (UserHomeReturnData) responseData;
            mDataBean = data.getData();
            mBaseView.onSuccessful(mDataBean, reqType);
        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };

    /**
     * Bean from whichever request succeeded last; null before the first success.
     */
    private UserHomeReturnData.DataBean mDataBean;

    public void userHome(String token) {
        mCustomerModel.userHome(token, mCallBack, 21);
    }

    public void storeHome(String token) {
        mCustomerModel.storeHome(token, mCallBack, 21);
    }

    @Override
    public void onStart() {

    }
}
