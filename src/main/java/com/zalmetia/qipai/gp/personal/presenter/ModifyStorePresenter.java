/*
 * Sends a store's changed address, coordinates and phone, with the caller's timestamp and sign,
 * through CustomerModel. It tells an IModifyStoreView the outcome: modifyStoreComplect on success,
 * and onFaild with the error message otherwise.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IModifyStoreView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;

public class ModifyStorePresenter extends BasePresenter {

    private CustomerModel customerModel;
    private IModifyStoreView modifyStoreView;

    public ModifyStorePresenter(IModifyStoreView modifyStoreView) {
        this.modifyStoreView = modifyStoreView;
        customerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

    /**
     * 修改
     * @param token
     * @param store_address
     * @param lat_lon
     * @param store_phone
     * @param time_stamp
     * @param sign
     */
    public void modifyStore(String token, String store_address, String lat_lon, String store_phone, String time_stamp, String sign){
        // All values go to the model as given, and the presenter neither checks nor signs them; 1
        // is the request code.
        customerModel.modifyStore(token, store_address, lat_lon, store_phone, time_stamp, sign, new OnHttpCallBack <ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                modifyStoreView.modifyStoreComplect();
            }

            @Override
            public void onFaild(String errorMsg) {
                modifyStoreView.onFaild(errorMsg);
            }
        }, 1);
    }
}
