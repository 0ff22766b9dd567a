/*
 * Pages through a store's customers through CustomerModel and keeps the last response's data, so
 * the screen can ask how many pages exist. Each success replaces that cached data.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.CustomerListReturnData;

public class CustomerListPersenter extends BasePresenter {
    private BaseView mBaseView;
    private final CustomerModel mCustomerModel;
    /**
     * Holds the data part of the latest successful response, or null before the first one arrives.
     */
    private CustomerListReturnData.DataBean mData;

    public CustomerListPersenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object response, int reqType) {
            CustomerListReturnData customerListReturnData = (CustomerListReturnData) response;
            // Caching happens before the view is notified, so getMaxPager already reflects this
            // page when the view reacts.
            mData = customerListReturnData.getData();
            mBaseView.onSuccessful(mData.getList(),reqType);
        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };

    @Override
    public void onStart() {

    }

    /**
     * 获取门店客户数据
     *
     * @param token
     */
    public void storeCustomerList(String token,int pageNum) {
        mCustomerModel.storeCustomerList(token,pageNum,mCallBack,230);
    }


    /**
     * Returns the page value from the last response, or 1 before any response. For example, a
     * screen that asks before loading sees 1 page.
     */
    public int getMaxPager() {
        return null != mData ? mData.getPage() : 1;
    }
}
