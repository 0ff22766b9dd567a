/*
 * Sends the customer-settings fetch and the head-picture upload through CustomerModel and relays
 * the results to a BaseView. Both requests share mCallBack, which tells them apart by the request
 * code passed with each call: 23 for settings and 24 for the upload. A successful settings fetch
 * is also kept in mUserSettingReturnData, so getUserNickName gives a real name only after one has
 * arrived.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.UserSettingReturnData;

import okhttp3.RequestBody;

/**
 * 客户设置KP
 */

public class CustomerSettingActivityPresenter extends BasePresenter {

    private BaseView mBaseView;
    private CustomerModel mCustomerModel;
    /**
     * Holds the last settings response; it stays null until a code-23 success arrives.
     */
    private UserSettingReturnData mUserSettingReturnData;

    public CustomerSettingActivityPresenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

    public void userSetting(String reqToken) {
        // Code 23 makes mCallBack cast the result to UserSettingReturnData and pass on only its
        // data part.
        mCustomerModel.userSetting(reqToken, mCallBack, 23);
    }

    public void uploadFiles(String reqToken,RequestBody head_img_url) {
        // Code 24 makes mCallBack forward the upload result unchanged.
        mCustomerModel.uploadHeadPic(reqToken,head_img_url, mCallBack, 24);
    }

    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object o, int reqType) {
            switch (reqType) {
                case 23:
                    mUserSettingReturnData = (UserSettingReturnData) o;
                    mBaseView.onSuccessful(mUserSettingReturnData.getData(),reqType);
                    break;
                case 24:
                    mBaseView.onSuccessful(o, reqType);
                    break;
            }
        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };

    public String getUserNickName() {
        // Gives an empty string, not null, before any settings have loaded.
        return mUserSettingReturnData != null
                ? mUserSettingReturnData.getData().getNick_name()
                : "";
    }
}
