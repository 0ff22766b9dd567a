/*
 * Fetches one page of withdrawal history through BankModel and hands the result to a generic
 * BaseView. On success the response's data and the request type go to onSuccessful; on failure the
 * message goes to onFaild.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.BankModel;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawablsDetailsReturnData;

/**
 *
 * 提现详情presenter
 *
 */

public class WithdrawalsDetailsPresenter extends BasePresenter {
    private BaseView mBaseView;

    /*提现*/
    private final BankModel mBankModel;

    public WithdrawalsDetailsPresenter(BaseView baseView) {
        this.mBaseView = baseView;
        mBankModel = new BankModel();
    }

    @Override
    public void onStart() {

    }

    /**
     *
     * 获取提现详情数据
     *
     * @param accessToken 用户token
     * @param pageindex 页码
     */
    public void getWithdrawalsDetailsData(String accessToken,int pageindex) {
        // pageindex is passed through untouched, so paging and the starting value are decided by
        // the caller and the model.
        mBankModel.withdrawalList(accessToken,pageindex, new OnHttpCallBack<WithdrawablsDetailsReturnData>() {
            @Override
            public void onSuccessful(WithdrawablsDetailsReturnData withdrawablsDetailsReturnData, int reqType) {
                // Only the inner data is forwarded, not the wrapper response.
                mBaseView.onSuccessful(withdrawablsDetailsReturnData.getData(), reqType);
            }

            @Override
            public void onFaild(String string) {
                mBaseView.onFaild(string);
            }
        });
    }


}
