/*
 * A presenter for a store's service-project list and for booking a service. Both requests share
 * one untyped callback that forwards the raw response and its request type to the BaseView. The
 * view must tell the list (41) from a booking (44) by reqType alone.
 */
package com.zalmetia.qipai.gp.shoppmall.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;

public class ServiceProjectFragmentPresenter extends BasePresenter {

    private final ShoppMallMode mShoppMallMode;
    private BaseView mBaseView;
    public ServiceProjectFragmentPresenter(BaseView baseView) {
        mBaseView = baseView;
        mShoppMallMode = new ShoppMallMode();
    }

    @Override
    public void onStart() {

    }

    public void storeService(String token, int pageIndex) {

        // pageIndex is passed straight to the model without a check. Results arrive through
        // mCallBack tagged 41.
        mShoppMallMode.storeService(token,pageIndex,mCallBack, 41);

    }

    public void preServiec(String token, String phone, String service_id) {

        mShoppMallMode.preService(token,phone,service_id,mCallBack,44);
    }


    /**
     * The callback is raw, so responseData arrives as Object. The receiving view has to cast it
     * according to reqType.
     */
    OnHttpCallBack  mCallBack= new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object responseData, int reqType) {
            mBaseView.onSuccessful(responseData, reqType);
        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };
}
