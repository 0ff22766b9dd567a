/*
 * Drives the shop-activation screen by calling CustomerModel for followed stores, activation and
 * follow, and ShoppMallMode for store details. Every call shares one callback, which tells the
 * requests apart by the request code passed with each call. Successes go to the generic view's
 * onSuccessful together with that code.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.ActivateShopReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreInfoReturnData;

public class ActivateShopActivityPresenter extends BasePresenter {
    private BaseView mBaseView;
    private final CustomerModel mCustomerModel;
    private final ShoppMallMode mShoppMallMode;

    public ActivateShopActivityPresenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
        mShoppMallMode = new ShoppMallMode();
    }

    /**
     * Request codes 220 (followed stores) and 40 (store details) are unwrapped to their data part.
     * Each cast relies on the model returning the matching type for that code. Other codes, such
     * as 213 and 218, pass the raw response. Failures carry only the message, so the view cannot
     * tell which request failed.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object response, int reqType) {
            switch (reqType){
                case 220:
                    ActivateShopReturnData activateShop = (ActivateShopReturnData) response;
                    mBaseView.onSuccessful(activateShop.getData(),reqType);
                    break;
                case 40:
                    StoreInfoReturnData storeInfoReturnData = (StoreInfoReturnData) response;
                    StoreInfoReturnData.DataBean data = storeInfoReturnData.getData();
                    mBaseView.onSuccessful(data, reqType);
                    break;
                default:
                    mBaseView.onSuccessful(response,reqType);
                    break;
            }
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
     * 获取关注门店
     * @param token
     */
    public void getFoucsStores(String token,int pageNum){
        mCustomerModel.getFoucsStores(token,pageNum,mCallBack,220);
    }

    /**
     * 确定激活门店
     */
    public void actStore(String token,String store_id,String time_stamp, String sign){
        // Code 213 matches no case in the callback, so the view gets the raw response.
        mCustomerModel.actStore(token,store_id,time_stamp, sign,mCallBack,213);
    }

    /**
     * 添加关注门店
     * @param token
     * @param store_id
     */
    public void addFoucsStore(String token , String store_id){
        mCustomerModel.addFoucsStore(token, store_id,mCallBack,218);
    }

    /**
     * 获取门店详情数据
     * @param store_id 门店ID
     */
    public void getStoreDetail(String store_id) {
        mShoppMallMode.storeInfo(store_id,mCallBack,40);
    }
}
