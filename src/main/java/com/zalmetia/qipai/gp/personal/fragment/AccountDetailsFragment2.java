/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more. It keeps
 * the same state and flow as the consumption screen: an empty adapter is attached in initView. The
 * fragment requests pages of recharge details from the presenter with the stored token and
 * pageNum, then fills or extends the list in the recharge callbacks. Here it is the recharge
 * failure path that lowers pageNum after a failed later page; the consumption callbacks keep their
 * own list and do not change the page.
 */
package com.zalmetia.qipai.gp.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseRefreshFragment;
import com.zalmetia.qipai.gp.personal.activity.bank.AccountDetailsActivity;
import com.zalmetia.qipai.gp.personal.adapter.AccountDetailsAdapter;
import com.zalmetia.qipai.gp.personal.interfaces.IAccountDetailsView;
import com.zalmetia.qipai.gp.personal.model.entity.ConsumptionDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RechargeDetailsReturnData;
import com.zalmetia.qipai.gp.personal.presenter.AccountDetailsPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

//充值明细
public class AccountDetailsFragment2 extends BaseRefreshFragment implements IAccountDetailsView {

    private static final String EXTRA_CONTENT = "content";
    private AccountDetailsActivity mActivity;
    private AccountDetailsPresenter mPresenter;
    private AccountDetailsAdapter mAdapter;
    /**
     * Page last requested, starting at 1; page 1 results replace the rows and later pages append.
     */
    private int pageNum = 1;
    /**
     * Recharge rows for every page loaded so far; these are what this fragment requests.
     */
    private List<RechargeDetailsReturnData.DataBean.ListBean> rechargeDetailsList = new ArrayList<>();
    private List<ConsumptionDetailsReturnData.DataBean.ListBean> list = new ArrayList<>();

    public static Fragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT, content);
        AccountDetailsFragment2 account_details_frag = new AccountDetailsFragment2();
        account_details_frag.setArguments(args);
        return account_details_frag;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }


    @Override
    public void initView() {
        super.initView();
        // Requires the host to be an AccountDetailsActivity, or the cast throws.
        mActivity = (AccountDetailsActivity) getActivity();
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new AccountDetailsAdapter(mActivity, null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Relies on createPresenter having returned an AccountDetailsPresenter.
        mPresenter = (AccountDetailsPresenter) getPresenter();
        mPresenter.rechargeDetails(ShareDataUtils.getString(getViewContext(), "token"), pageNum);
    }

    @Override
    public void onClick(View v, int viewId) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new AccountDetailsPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes getRechargeDetailsComplete clear the old rows.
        pageNum = 1;
        mPresenter.rechargeDetails(ShareDataUtils.getString(getViewContext(), "token"), pageNum);
    }

    @Override
    public void onLoadmore() {
        // Raised before the request; getRechargeDetailsOnFail lowers it again if the page fails.
        pageNum++;
        mPresenter.rechargeDetails(ShareDataUtils.getString(getViewContext(), "token"), pageNum);
    }

    @Override
    public void getRechargeDetailsComplete(RechargeDetailsReturnData.DataBean data) {
        mSpringView.onFinishFreshAndLoad();
        if (pageNum == 1) {
            rechargeDetailsList.clear();
        }
        // Null data or a null list adds nothing, so a page-1 response without a list leaves the
        // view empty.
        if (data != null && data.getList() != null)
            rechargeDetailsList.addAll(data.getList());
        mAdapter.setDatas(rechargeDetailsList);
    }

    @Override
    public void getRechargeDetailsOnFail(String error) {
        mSpringView.onFinishFreshAndLoad();
        // With pageNum 2 and a "400" message the user sees "no more records"; with pageNum 1 the
        // first branch is skipped and "400" lands in the silent branch.
        if (error.contains("400") && pageNum > 1) {
            showToast("没有更多记录了");
        } else if (error.contains("401")) {
            showToast("登录超时，请重新登录");
        } else if (error.contains("400")) {

        } else {
            showToast("操作失败" + error);
        }
        // Example: after page 3 fails, pageNum drops back to 2, so the next load-more requests 3
        // again and not 4.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void getConsumptionDetailsComplete(ConsumptionDetailsReturnData rechargeDetailsReturnData) {
        mSpringView.onFinishFreshAndLoad();
        // The response must carry a data object, because its list is read without a null check.
        ConsumptionDetailsReturnData.DataBean data = rechargeDetailsReturnData.getData();
        if (pageNum == 1) {
            list.clear();
        }
        if (data.getList() != null)
            list.addAll(data.getList());
        mAdapter.setDatas(list);
    }

    @Override
    public void getConsumptionDetailsOnFail(String errorMessage) {
        mSpringView.onFinishFreshAndLoad();
        // The same substring checks as the recharge path, but this handler leaves pageNum
        // unchanged.
        if (errorMessage.contains("400") && pageNum > 1) {
            showToast("没有更多记录了");
        } else if (errorMessage.contains("401")) {
            showToast("登录超时，请重新登录");
        } else if (errorMessage.contains("400")) {

        } else {
            showToast("操作失败" + errorMessage);
        }
    }
}
