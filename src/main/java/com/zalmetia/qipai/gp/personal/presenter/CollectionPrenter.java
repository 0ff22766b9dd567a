/*
 * Loads the user's collection and recommendations through CustomerModel and sends adding and
 * removing collected goods to the server. List results reach the view's onSuccessful, and the
 * request code tells the view which kind of payload it holds.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.ICollecttionView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.MyCollectionReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RecommendRetrunData;

import java.util.List;

public class CollectionPrenter extends BasePresenter {
    private ICollecttionView iFocusView;
    private CustomerModel customerModel;

    @Override
    public void onStart() {

    }

    public CollectionPrenter(ICollecttionView iFocusView) {
        this.iFocusView = iFocusView;
        customerModel = new CustomerModel();
    }


    public void DogetMyCollect(String token, int pagenum) {
        customerModel.getMyCollect(token, pagenum,new OnHttpCallBack<MyCollectionReturnData>() {
            @Override
            public void onSuccessful(MyCollectionReturnData responseData, int reqType) {
                // Unwraps the response down to its list before passing it on, under code 216.
                MyCollectionReturnData.DataBean data = responseData.getData();
                List<MyCollectionReturnData.DataBean.ListBean> list = data.getList();
                iFocusView.onSuccessful(list,reqType);
            }

            @Override
            public void onFaild(String errorMsg) {
                iFocusView.onFaild(errorMsg);
            }
        },216);

    }


    public void DoAddCollect(String token, String goodCodes) {
        // A successful add is not reported to the view; only failures reach it. Add and delete
        // both use code 1.
        customerModel.addCollect(token, goodCodes, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {

            }

            @Override
            public void onFaild(String errorMsg) {
                iFocusView.onFaild(errorMsg);
            }
        },1);
    }

    public void DoDelCollect(String token, String goodCodes) {
        customerModel.delCollect(token, goodCodes, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {

            }

            @Override
            public void onFaild(String errorMsg) {
                iFocusView.onFaild(errorMsg);
            }
        },1);
    }

    public void recommendYou(String token, int pageNum) {
        // Passes the whole RecommendRetrunData under code 65, so the view's onSuccessful receives
        // a list for code 216 and a response object for code 65.
        customerModel.recommendYou(token, pageNum, new OnHttpCallBack<RecommendRetrunData>(){
            @Override
            public void onSuccessful(RecommendRetrunData recommendRetrunData, int reqType) {
                iFocusView.onSuccessful(recommendRetrunData,reqType);
            }

            @Override
            public void onFaild(String errorMsg) {
                iFocusView.onFaild(errorMsg);
            }
        },65);
    }
}
