/*
 * Manages bound bank cards and withdrawal data through BankModel for an IBankView. Each method
 * creates a typed callback and passes no request code, so results are routed by which callback
 * fires. Each success maps to its own view method. Failures go to onFaild, except for the card
 * list, which uses getBankListDataFaile. withdrawal also keeps the returned data bean, and
 * getEarnings and getWithdrawal read from it, returning zero until a withdrawal response arrives
 * or setDataBean is called.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IBankView;
import com.zalmetia.qipai.gp.personal.model.BankModel;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalReturnData;

import java.util.List;

/**
 * 绑定银行卡KP
 */

public class MyBindingCardPresenter1 extends BasePresenter {

    private IBankView mBaseView;
    private BankModel mBankModel;

    /**
     * Holds cached withdrawal data. It is null until withdrawal succeeds or setDataBean is called,
     * and each later success replaces it.
     */
    private WithdrawalReturnData.DataBean mDataBean;
    /**
     * 构造函数
     */
    public MyBindingCardPresenter1(IBankView baseView) {
        mBaseView = baseView;
        mBankModel = new BankModel();
    }

    @Override
    public void onStart() {

    }

    /**
     * 设置默认银行卡
     * @param reqToken
     * @param id
     * @param time_stamp
     * @param sign
     */
    public void defaultCard(String reqToken, String id,String time_stamp,String sign) {
        // Only the outcome reaches the view; the response body is dropped.
        mBankModel.defaultCard(reqToken, id, time_stamp, sign, new OnHttpCallBack <ResponseData>() {

            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                mBaseView.defaultCardComplet();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.onFaild(errorMsg);
            }
        });
    }

    /**
     * 银行卡列表
     * @param reqToken
     * @param reqpage
     */
    public void bankCards(String reqToken,int reqpage) {
        mBankModel.bankCards(reqToken, reqpage, new OnHttpCallBack<BankCardsReturnData>() {

            @Override
            public void onSuccessful(BankCardsReturnData bankCardsReturnData, int reqType) {
                // The view gets just the card entries of the page, not the paging wrapper.
                BankCardsReturnData.DataBean data = bankCardsReturnData.getData();
                List<BankCardsReturnData.DataBean.ListBean> list = data.getList();
                mBaseView.getBankListDataComplet(list);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.getBankListDataFaile(errorMsg);
            }
        });
    }

    /**
     * 删除绑定银行卡
     * @param reqToken
     * @param id
     * @param dynamic_verify_code
     * @param mobile
     * @param time_stamp
     * @param sign
     */
    public void cancelBoundCard(String reqToken,String id,String dynamic_verify_code,String mobile,String time_stamp,String sign) {
        // Needs the verification code and mobile besides the card id; success again reports no
        // data.
        mBankModel.cancelBoundCard(reqToken, id, dynamic_verify_code, mobile, time_stamp, sign, new OnHttpCallBack <ResponseData>() {

            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                mBaseView.cancelBoundCardComplet();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.onFaild(errorMsg);
            }
        });
    }


    public WithdrawalReturnData.DataBean getDataBean() {
        return mDataBean;
    }

    /**
     * Lets a caller supply withdrawal data directly, which the two getters below then read.
     */
    public void setDataBean(WithdrawalReturnData.DataBean dataBean) {
        mDataBean = dataBean;
    }

    /**
     * Example: before any withdrawal response this returns 0.0; after one whose data holds
     * earnings of 12.5, it returns 12.5.
     */
    public double getEarnings() {
        WithdrawalReturnData.DataBean dataBean = getDataBean();
        return dataBean != null ? dataBean.getEarnings() : 0d;
    }

    /**
     * Uses the same fallback as getEarnings, giving 0 when no bean is cached.
     */
    public int getWithdrawal() {
        WithdrawalReturnData.DataBean dataBean = getDataBean();
        return dataBean != null ? dataBean.getWithdrawal() : 0;
    }

    public void withdrawal(String reqToken) {
        mBankModel.withdrawal(reqToken, new OnHttpCallBack <WithdrawalReturnData>() {

            @Override
            public void onSuccessful(WithdrawalReturnData responseData, int reqType) {
                // The bean is cached before the view is notified, so withdrawalComplet can already
                // read getEarnings and getWithdrawal.
                setDataBean(responseData.getData());
                mBaseView.withdrawalComplet(responseData);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.onFaild(errorMsg);
            }
        });

    }
}
