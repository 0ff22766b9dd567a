/*
 * A presenter that fetches a store's information by id and hands the untyped response, tagged with
 * request type 40, to the BaseView. Errors are passed on as the message string through onFaild.
 */
package com.zalmetia.qipai.gp.shoppmall.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;

public class ShopInfoDetailsPresenter extends BasePresenter {

    private final ShoppMallMode mShoppMallMode;
    private BaseView mBaseView;
    public ShopInfoDetailsPresenter(BaseView baseView) {
        mBaseView = baseView;
        mShoppMallMode = new ShoppMallMode();
    }

    @Override
    public void onStart() {

    }
    /**
     * 店铺信息获取
     * @param storeId
     */
    public void storeInfo(String storeId) {

        // storeId is passed to the model unchanged. The view receives the result as an Object with
        // reqType 40 and must cast it itself.
        mShoppMallMode.storeInfo(storeId,mCallBack,40);

    }
    /**
     * A pass-through callback with no unwrapping or checking. Response and request type reach the
     * view exactly as the model delivers them.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack() {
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
