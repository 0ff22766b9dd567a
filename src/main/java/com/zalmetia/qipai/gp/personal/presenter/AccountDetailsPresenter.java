/*
 * Loads paged recharge and consumption history through WalletModel and passes the results to the
 * account-details view. Each method takes the token and page number from the caller, and the
 * presenter keeps no page state of its own.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.interfaces.IAccountDetailsView;
import com.zalmetia.qipai.gp.personal.model.WalletModel;
import com.zalmetia.qipai.gp.personal.model.entity.ConsumptionDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RechargeDetailsReturnData;

public class AccountDetailsPresenter extends BasePresenter {
    private final WalletModel mModel;
    private IAccountDetailsView mBaseView;

    public AccountDetailsPresenter(IAccountDetailsView view) {
        mBaseView = view;
        mModel = new WalletModel();
    }

    @Override
    public void onStart() {

    }

    public void rechargeDetails(String token,int pageNum){
        mModel.rechargeDetails(token, pageNum, new OnHttpCallBack<RechargeDetailsReturnData>() {
            @Override
            public void onSuccessful(RechargeDetailsReturnData responseData, int reqType) {
                // A successful call whose data part is null is reported through the failure path
                // with a fixed message, so the view never receives a null DataBean.
                RechargeDetailsReturnData.DataBean data = responseData.getData();
                if(data != null) {
                    mBaseView.getRechargeDetailsComplete(data);
                }else{
                    mBaseView.getRechargeDetailsOnFail("错误码：400");
                }
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.getRechargeDetailsOnFail(errorMsg);
            }
        });
    }

    public void consumptionDetails(String token,int pageNum){
        mModel.consumptionDetails(token, pageNum, new OnHttpCallBack<ConsumptionDetailsReturnData>() {
            @Override
            public void onSuccessful(ConsumptionDetailsReturnData responseData, int reqType) {
                // Here the whole response object is passed, not its data part, and there is no
                // null check, so the view must unwrap it itself.
                mBaseView.getConsumptionDetailsComplete(responseData);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.getConsumptionDetailsOnFail(errorMsg);
            }
        });
    }
}
