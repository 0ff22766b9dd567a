/*
 * Asks ShareDoubleModel to grant the share double-coin reward for the given token. The presenter
 * takes no view and passes no result back to any caller.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.ShareDoubleModel;

public class SignPresenter extends BasePresenter {


    /**
     * Package-private and created in the constructor, so shareDoubleCoin needs no other setup.
     */
    ShareDoubleModel shareDoubleModel;

    public SignPresenter() {
        shareDoubleModel = new ShareDoubleModel();
    }


    @Override
    public void onStart() {

    }

    public void shareDoubleCoin(String token) {
        shareDoubleModel.shareDoubleCoin(token, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {

            }

            @Override
            public void onFaild(String errorMsg) {

            }
        });
    }
}
