/*
 * Fetches a page of the user's coupons filtered by state and passes only the data section to a
 * BaseView. The caller chooses reqType, and it comes back unchanged in onSuccessful, so one view
 * can tell apart several lists requested through the same mCallBack.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.MyCouponReturnData;

/**
 * 我的优惠券
 */

public class MyCouponFragmentPresenter  extends BasePresenter {

    private final CustomerModel mCustomerModel;
    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object returnData, int reqType) {

            MyCouponReturnData couponReturnData = (MyCouponReturnData) returnData;
            MyCouponReturnData.DataBean data = couponReturnData.getData();

            // The view receives a MyCouponReturnData.DataBean here, not the full response.
            mBaseView.onSuccessful(data, reqType);
        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }

    };
    private BaseView mBaseView;

    @Override
    public void onStart() {

    }

    public MyCouponFragmentPresenter(BaseView baseView) {
        super();
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    public void myCoupon(String token, int page,int state,int reqType){
        mCustomerModel.myCoupon(token,page,state,mCallBack, reqType);
    }
}
