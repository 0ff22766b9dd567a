/*
 * Uploads a store logo and loads the user settings through CustomerModel, sending both results to
 * the same BaseView through one shared callback. The view tells them apart by reqType: 228 for the
 * logo upload and 23 for the settings.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;

import okhttp3.RequestBody;

public class UploadShopingLogoPresenter extends BasePresenter{

    private BaseView mBaseView;
    private CustomerModel customerModel;

    public UploadShopingLogoPresenter(BaseView baseView) {
        mBaseView = baseView;
        customerModel = new CustomerModel();
    }

    /**
     * Responses are forwarded without conversion, so the view must cast responseData according to
     * reqType.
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

    @Override
    public void onStart() {

    }

    /**
     * The caller builds the RequestBody holding the image; it is passed on with the token,
     * timestamp and sign.
     */
    public void uploadStoreLogo(String token, String time_stamp, String sign, RequestBody requestBody) {
        customerModel.uploadStoreLogo(token, time_stamp, sign, requestBody, mCallBack, 228);
    }

    public void settingInfo(String token) {
        customerModel.userSetting(token, mCallBack, 23);
    }
}
