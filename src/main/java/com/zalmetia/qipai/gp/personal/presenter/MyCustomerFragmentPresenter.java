/*
 * Loads the data for the customer's personal page through three independent requests: user home,
 * order counts by state and store home. Each request gets its own typed callback, which sends
 * success to the matching Complete method of ICustomerView and the error text to the matching Fail
 * method. The presenter keeps no response state, so the calls may run in any order or overlap.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.interfaces.ICustomerView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.OrderStateNumReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.StoreHomeReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.UserHomeReturnData;

public class MyCustomerFragmentPresenter extends BasePresenter {

    private final CustomerModel mCustomerModel;

    private ICustomerView mCustomerView;


    @Override
    public void onStart() {

    }

    /**
     * The view is held for the presenter's whole life and is called back on every response,
     * success or failure.
     */
    public MyCustomerFragmentPresenter(ICustomerView customerView) {
        super();
        mCustomerView = customerView;
        mCustomerModel = new CustomerModel();
    }

    public void userHome(String token) {

        // Tag 21 goes to the model, but the callback ignores reqType because it is bound to this
        // one request.
        mCustomerModel.userHome(token, new OnHttpCallBack<UserHomeReturnData>() {
            @Override
            public void onSuccessful(UserHomeReturnData userHomeReturnData, int reqType) {
                mCustomerView.getUserHomeComplete(userHomeReturnData);
            }

            @Override
            public void onFaild(String errorMsg) {
                mCustomerView.getUserHomeFail(errorMsg);
            }
        }, 21);
    }

    public void getOrderStateNum(String token) {
        {
            // The extra braces only form a nested block and do not change behaviour.
            mCustomerModel.getOrderStateNum(token, new OnHttpCallBack<OrderStateNumReturnData>() {
                @Override
                public void onSuccessful(OrderStateNumReturnData orderStateNumReturnData, int reqType) {
                    mCustomerView.getOrderStateNumComplete(orderStateNumReturnData);
                }

                @Override
                public void onFaild(String errorMsg) {
                    mCustomerView.getOrderStateNumFail(errorMsg);
                }
            }, 919);
        }
    }

    public void storeHome(String token) {
        mCustomerModel.storeHome(token, new OnHttpCallBack<StoreHomeReturnData>() {
            @Override
            public void onSuccessful(StoreHomeReturnData storeHomeReturnData, int reqType) {
                mCustomerView.getStoreHomeComplete(storeHomeReturnData);
            }

            @Override
            public void onFaild(String errorMsg) {
                mCustomerView.getStoreHomeFail(errorMsg);
            }
        }, 87);
    }
}
