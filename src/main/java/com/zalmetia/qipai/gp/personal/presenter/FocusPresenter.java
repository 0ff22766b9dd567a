/*
 * Loads the followed brands and follows or unfollows a brand through CustomerModel, reporting to
 * an IFocusView. Each method builds its own typed callback, so no request code is needed to route
 * results. Only the brand-list load delivers a success to the view. Follow and unfollow report
 * failures alone, so the view must update itself after those calls.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IFocusView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.FucusData;

import java.util.List;

/**
 * 关注
 */
public class FocusPresenter extends BasePresenter {

    private CustomerModel customerModel;
    private IFocusView iFocusView;

    public FocusPresenter(IFocusView iFocusView) {
        this.iFocusView = iFocusView;

        customerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

    /**
     * 获取关注品牌
     * @param token
     * @param pagenum
     */
    public void DoGetFocusBrands(String token, int pagenum){
        // pagenum selects the page; the trailing 1 is the request code handed to the model.
        customerModel.getFocusBrands(token, pagenum,  new OnHttpCallBack <FucusData>(){

            @Override
            public void onSuccessful(FucusData responseData, int reqType) {

                // Every entry of the page is flagged as checked before the view sees it, so the
                // view receives the response already marked.
                List <FucusData.DataBean.ListBean> list = responseData.getData().getList();

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_check(true);
                }

                // The whole FucusData response, not just the list, goes to the view.
                iFocusView.getFocusBrandsComplet(responseData);
            }

            @Override
            public void onFaild(String errorMsg) {
                iFocusView.onFaild(errorMsg);
            }
        },  1);

    }

    /**
     * 取消关注品牌
     * @param token
     * @param brand_id
     */
    public void DoCancelFocusBrand(String token, int brand_id){
        // A success of this call does not reach the view; a failure does.
        customerModel.cancelFocusBrand(token, brand_id, new OnHttpCallBack <ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {

            }

            @Override
            public void onFaild(String errorMsg) {
                iFocusView.onFaild(errorMsg);
            }
        }, 1);
    }

    /**
     * 关注品牌
     * @param token
     * @param brand_id
     */
    public void DoFocusBrand(String token, int brand_id){
        // As with unfollow, only a failure message is passed on; a successful follow leaves the
        // view untouched.
        customerModel.focusBrand(token, brand_id, new OnHttpCallBack <ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {

            }
            @Override
            public void onFaild(String errorMsg) {
                iFocusView.onFaild(errorMsg);
            }
        }, 1);
    }

}
