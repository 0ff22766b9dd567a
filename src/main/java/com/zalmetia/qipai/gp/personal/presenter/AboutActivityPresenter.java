/*
 * Fetches package version data through CustomerModel and hands the result or the error text to the
 * about view. The presenter keeps no state beyond the view and the model.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.interfaces.IAbaoutView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.VersionReturnData;

public class AboutActivityPresenter extends BasePresenter {
    private final CustomerModel mCustomerModel;
    private IAbaoutView mIAbaoutView;

    public AboutActivityPresenter(IAbaoutView iAbaoutView) {
        mIAbaoutView = iAbaoutView;
        mCustomerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

    public void getPackageVersion() {
        // Passes 19 as the request type, but the callback ignores reqType and routes on success or
        // failure alone.
        mCustomerModel.packageVersion(new OnHttpCallBack<VersionReturnData>() {
            @Override
            public void onSuccessful(VersionReturnData versionReturnData, int reqType) {
                mIAbaoutView.getPackageVersionComplete(versionReturnData);
            }

            @Override
            public void onFaild(String errorMsg) {
                mIAbaoutView.getPackageVersionFail(errorMsg);
            }
        }, 19);
    }
}
