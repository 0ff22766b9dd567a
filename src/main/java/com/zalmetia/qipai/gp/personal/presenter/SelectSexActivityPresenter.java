/*
 * Sends the user's new sex through CustomerModel with request type 26 and passes a successful
 * response to the BaseView unchanged.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;

public class SelectSexActivityPresenter extends BasePresenter {

    /**
     * Forwards the raw response together with its reqType, so the view recognises this result by
     * the value 26.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack() {

        @Override
        public void onSuccessful(Object responseData, int reqType) {
            mBaseView.onSuccessful(responseData, reqType);
        }

        @Override
        public void onFaild(String errorMsg) {
        }
    };

    /**
     * Created in the constructor and used only by modSex.
     */
    private final CustomerModel mModel;
    private BaseView mBaseView;

    public SelectSexActivityPresenter(BaseView baseView) {
        mBaseView = baseView;
        mModel = new CustomerModel();
    }

    public void modSex(String token, String sex) {
        mModel.modSex(token, sex, mCallBack, 26);
    }


    @Override
    public void onStart() {

    }
}
