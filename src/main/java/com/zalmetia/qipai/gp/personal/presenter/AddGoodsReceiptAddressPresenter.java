/*
 * Adds or edits a delivery address through CustomerModel and forwards the outcome to a generic
 * view. Both calls share one callback that passes responses through unchanged.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;

public class AddGoodsReceiptAddressPresenter extends BasePresenter {
    private BaseView mBaseView;
    private final CustomerModel mCustomerModel;

    public AddGoodsReceiptAddressPresenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    /**
     * The view tells the add call from the modify call only by reqType, 27 or 28. Failures arrive
     * without a code, so they look the same for both.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object response, int reqType) {
            mBaseView.onSuccessful(response,reqType);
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
     * 添加收货地址
     *
     * @param token
     * @param linkMan
     * @param mobile
     * @param province
     * @param city
     * @param area
     * @param addr
     * @param isDefau
     */
    public void addAddress(String token, String linkMan, String mobile, String province, String city, String area,
                           String addr, int isDefau) {

        mCustomerModel.addAddress(token, linkMan, mobile, province, city, area, addr, isDefau,mCallBack,27);
    }

    /**
     * 修改收货地址
     *
     * @param token
     * @param linkMan
     * @param mobile
     * @param province
     * @param city
     * @param area
     * @param addr
     * @param isDefau
     */
    public void modifyAddress(String token, String linkMan, String mobile, String province, String city, String area,
                              String addr, int isDefau, String addId) {
        // Sends the same fields as addAddress plus addId, the address to change, under request
        // code 28.
        mCustomerModel.modifyAddress(token, linkMan, mobile,province, city, area, addr, isDefau, addId,mCallBack,
                28);
    }
}
