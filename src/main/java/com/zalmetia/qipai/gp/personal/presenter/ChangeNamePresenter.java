/*
 * Changes the nickname through CustomerModel and tells the view whether it worked. The response
 * body is discarded on success.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IChangeNameView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;

public class ChangeNamePresenter extends BasePresenter {
    private IChangeNameView iChangeNameView;
    private CustomerModel customerModel;


    public ChangeNamePresenter(IChangeNameView iChangeNameView) {
        this.iChangeNameView = iChangeNameView;
        customerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

    public void DochangeName(String token, String nickname) {
        // Passes 1 as the request type, and the callback does not read it.
        customerModel.modNickName(token, nickname, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                iChangeNameView.ChangeComplet();
            }

            @Override
            public void onFaild(String errorMsg) {
                iChangeNameView.onFaild(errorMsg);
            }
        }, 1);
    }

}
