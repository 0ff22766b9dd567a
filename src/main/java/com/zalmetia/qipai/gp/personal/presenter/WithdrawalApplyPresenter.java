/*
 * Drives the withdrawal form. getWithdrawalApplyInfo loads the account's withdrawal info through
 * BankModel and caches its data in mDataBean. The bank-list, default-bank, selected-bank and
 * maximum-amount getters all read that cache, so they return null or 0 until a load has succeeded.
 * applyWithdrawal submits the form and turns the server's error code into either a success call or
 * a failure message on the IWithdrawalApplyView.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import android.support.annotation.Nullable;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.interfaces.IWithdrawalApplyView;
import com.zalmetia.qipai.gp.personal.model.BankModel;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalApplyResultReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalInfoReturnData;

import java.util.List;

public class WithdrawalApplyPresenter extends BasePresenter {
    private IWithdrawalApplyView mApplyView;
    private BankModel mBankModel;

    public WithdrawalInfoReturnData.DataBean getDataBean() {
        return mDataBean;
    }

    public void setDataBean(WithdrawalInfoReturnData.DataBean dataBean) {
        this.mDataBean = dataBean;
    }

    /**
     * Cache filled by getWithdrawalApplyInfo or setDataBean; it stays null until then.
     */
    private WithdrawalInfoReturnData.DataBean mDataBean;

    public WithdrawalApplyPresenter(IWithdrawalApplyView applyView) {
        mApplyView = applyView;
        mBankModel = new BankModel();
    }

    @Override
    public void onStart() {

    }

    public void getWithdrawalApplyInfo(String accessToken) {
        mBankModel.withdrawalInfo(accessToken, new OnHttpCallBack<WithdrawalInfoReturnData>() {
            @Override
            public void onSuccessful(WithdrawalInfoReturnData withdrawalInfoReturnData, int reqType) {
                WithdrawalInfoReturnData.DataBean dataBean = withdrawalInfoReturnData.getData();
                // A response without data leaves the cache untouched and does not notify the view.
                if (dataBean != null) {
                    setDataBean(dataBean);
                    mApplyView.getWithdrawalInfoComplet(dataBean);
                }
            }

            @Override
            public void onFaild(String string) {
                mApplyView.onFaild(string);
            }
        });
    }

    public void applyWithdrawal(String accessToken, String id, String account, String addr_name,
                                String bc_province, String bc_city, String price, int userBankId) {
        mBankModel.apply(accessToken, id, account, addr_name,
                bc_province, bc_city, price, userBankId, new OnHttpCallBack<WithdrawalApplyResultReturnData>() {
                    @Override
                    public void onSuccessful(WithdrawalApplyResultReturnData withdrawalApplyResultReturnData, int reqType) {
                        WithdrawalApplyResultReturnData.DataBean dataBean = withdrawalApplyResultReturnData.getData();
                        if (dataBean != null) {
                            // Code 0 means success and code 1 is reported as the city being empty.
                            // Any other code is shown with its number, so 3 becomes the
                            // application-failed text followed by 3.
                            if (dataBean.getError_code() == 0) {
                                mApplyView.applyWithdrawalComplet(dataBean);
                            } else if (dataBean.getError_code() == 1) {
                                mApplyView.applyWithdrawalOnFaild("城市不能为空");
                            } else {
                                mApplyView.applyWithdrawalOnFaild("申请失败，错误码：" + dataBean.getError_code());
                            }
                        } else {
                            // A response with no data object at all gives a try-again-later
                            // message rather than a code.
                            mApplyView.applyWithdrawalOnFaild("申请失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onFaild(String string) {
                        // Request-level failures pass the model's message through unchanged.
                        mApplyView.applyWithdrawalOnFaild(string);
                    }
                });
    }

    @Nullable
    public List<WithdrawalInfoReturnData.DataBean.BcListBean> getBankList() {
        List<WithdrawalInfoReturnData.DataBean.BcListBean> list = null;
        WithdrawalInfoReturnData.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            list = dataBean.getBcList();
            // An empty list is turned into null, so callers only need a null check.
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     *
     * 获取获取默认银行卡
     *
     * @return 银行卡基本信息
     */
    @Nullable
    public WithdrawalInfoReturnData.DataBean.BcListBean getDefaultBank() {
        WithdrawalInfoReturnData.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            List<WithdrawalInfoReturnData.DataBean.BcListBean> bcListBeen = dataBean.getBcList();
            if (bcListBeen != null && bcListBeen.size() > 0) {
                int size = bcListBeen.size();
                // Returns the first card whose is_default equals 1. If several are flagged, later
                // ones are never reached, and null means none is flagged.
                for (int i = 0; i < size; i++) {
                    if (bcListBeen.get(i).getIs_default() == 1) {
                        return bcListBeen.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     *
     * 获取最大提现金额
     *
     * @return 最大提现金额
     */
    public double getMaxEarnings(){
        // Falls back to 0 while no withdrawal info is cached.
        double earnings = 0;
        WithdrawalInfoReturnData.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            earnings = dataBean.getEarnings();
        }
        return earnings;
    }

    @Nullable
    public WithdrawalInfoReturnData.DataBean.BcListBean getSelectBank(int position) {
        WithdrawalInfoReturnData.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            List<WithdrawalInfoReturnData.DataBean.BcListBean> bankListbeens = dataBean.getBcList();

            if (bankListbeens != null) {
                // position indexes straight into the cached list and must lie in 0 to size minus
                // 1. Unlike getBankList, this method does not turn an empty list into null.
                return bankListbeens.get(position);
            }
        }
        return null;
    }

}
