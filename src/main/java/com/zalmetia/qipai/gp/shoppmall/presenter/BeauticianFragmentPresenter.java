/*
 * Loads the store's beautician list one page at a time and hands either the result or the error
 * text to the BaseView given at construction.
 */
package com.zalmetia.qipai.gp.shoppmall.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;
import com.zalmetia.qipai.gp.shoppmall.model.entity.BeauticianReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.http.ShoppMallApi;

public class BeauticianFragmentPresenter extends BasePresenter {
    private final ShoppMallMode mShoppMallMode;
    private BaseView mBaseView;

    public BeauticianFragmentPresenter(BaseView baseView) {
        this.mBaseView = baseView;
        mShoppMallMode = new ShoppMallMode();
    }

    @Override
    public void onStart() {

    }

    /**
     * One callback instance is shared by every call made through this presenter; it casts to
     * BeauticianReturnData only for REQUEST_TYPE_STORE_EMP and passes any other tag's data through
     * unchanged, so a new request type needs no case unless it wants a typed object.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object data, int reqType) {
            switch (reqType) {

                case ShoppMallApi.REQUEST_TYPE_STORE_EMP:
                    BeauticianReturnData returnData = (BeauticianReturnData) data;
                    mBaseView.onSuccessful(returnData, reqType);
                    break;
                default:
                    mBaseView.onSuccessful(data, reqType);
            }

        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };

    public void storeEmp(String token, int pageIndex) {
        mShoppMallMode.storeEmp(token, pageIndex, mCallBack, ShoppMallApi.REQUEST_TYPE_STORE_EMP);
    }
}
