/*
 * Requests one page of coupons through CustomerModel, tagged 61, and relays the outcome to a
 * BaseView. The shared mCallBack hands each success or failure straight to the view.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.CouponReturnData;

/**
 * 优惠券
 */
public class MyCouponActivityPresenter extends BasePresenter {
    private final CustomerModel mCustomerModel;
    /**
     * A field initializer builds this before the constructor assigns mBaseView, which is fine
     * because mBaseView is read only when a response arrives. A success must be a CouponReturnData
     * or the cast throws, and the view gets the whole response, not its data part.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object returnData, int reqType) {

            CouponReturnData couponReturnData = (CouponReturnData) returnData;
            CouponReturnData.DataBean data = couponReturnData.getData();
            data.getList();

            mBaseView.onSuccessful(returnData, reqType);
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

    public MyCouponActivityPresenter(BaseView baseView) {
        super();
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    public void customerCouponList(String token,int page){
        mCustomerModel.customerCouponList(token,page, mCallBack, 61);
    }
}
