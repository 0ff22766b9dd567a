/*
 * Backs the transfer of earnings into the capital account. withdrawalInfo fetches the account
 * figures from BankModel, stores them and reports them to the view with type 0. getEarnings reads
 * those stored figures, so it returns 0 until that call has succeeded. transferCapital sends the
 * amount the caller chooses and reports the outcome through the view's separate transfer
 * callbacks.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.interfaces.IProfitToCapitalView;
import com.zalmetia.qipai.gp.personal.model.BankModel;
import com.zalmetia.qipai.gp.personal.model.entity.TransferCapitalReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalInfoReturnData;

/**
 *  收益转资金
 */

public class ProfitToCapitalPresenter extends BasePresenter {

    private BankModel mBankModel;
    private IProfitToCapitalView mBaseView;

    /**
     * Last withdrawalInfo result, which can also be replaced through setInfoData; null until set.
     */
    private WithdrawalInfoReturnData infoData;
    public WithdrawalInfoReturnData getInfoData() {
        return infoData;
    }

    public void setInfoData(WithdrawalInfoReturnData infoData) {
        this.infoData = infoData;
    }

    public ProfitToCapitalPresenter(IProfitToCapitalView view) {
        mBankModel = new BankModel();
        mBaseView = view;
    }

    @Override
    public void onStart() {

    }

    public void withdrawalInfo(String token) {
        mBankModel.withdrawalInfo(token, new OnHttpCallBack<WithdrawalInfoReturnData>() {
            @Override
            public void onSuccessful(WithdrawalInfoReturnData withdrawalInfoReturnData, int reqType) {
                // Stored before the view is told, so getEarnings called from the view's
                // onSuccessful already sees the new figures.
                setInfoData(withdrawalInfoReturnData);
                mBaseView.onSuccessful(withdrawalInfoReturnData, 0);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.onFaild(errorMsg);
            }
        });
    }

    /**
     * Clamps at zero: it returns 0 when nothing is stored or the data bean is null, and otherwise
     * the earnings only if they are positive; for example, -5.0 gives 0 and 12.5 gives 12.5.
     */
    public double getEarnings() {
        WithdrawalInfoReturnData info = getInfoData();
        if (info != null) {
            WithdrawalInfoReturnData.DataBean data = info.getData();
            if (data != null) {
                return info.getData().getEarnings() > 0 ? info.getData().getEarnings() : 0;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 转账
     */
    public void transferCapital(String token, String price) {
        // The amount is sent as the caller's string; success and failure go to
        // transferCapitalComplet and transferCapitalFaild rather than the generic view callbacks.
        mBankModel.transferCapital(token, price, new OnHttpCallBack<TransferCapitalReturnData>() {
            @Override
            public void onSuccessful(TransferCapitalReturnData transferCapitalReturnData, int reqType) {
                mBaseView.transferCapitalComplet(transferCapitalReturnData);
            }
            @Override
            public void onFaild(String errorMsg) {
                mBaseView.transferCapitalFaild(errorMsg);
            }
        });
    }

}
