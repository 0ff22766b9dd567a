/*
 * Shows the user's consumption records as a paged list that can be refreshed by pulling down and
 * extended by loading more. initView attaches an empty adapter to the base class's list view.
 * initData, onRefresh and onLoadmore each ask the presenter for one page of consumption details,
 * using the stored token and the shared pageNum. The presenter answers through the callbacks
 * below, which stop the pull animation, then either replace the rows (page 1) or append them. The
 * recharge callbacks keep their own list, but this fragment only requests consumption data.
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

//消费明细
public class AccountDetailsFragment1 extends BaseRefreshFragment implements IAccountDetailsView {

    /**
     * Bundle key under which newInstance stores the content string.
     */
    private static final String EXTRA_CONTENT = "content";
    private AccountDetailsActivity mActivity;
    private AccountDetailsPresenter mPresenter;
    private AccountDetailsAdapter mAdapter;
    /**
     * Page most recently requested, starting at 1, stepped back when a later consumption page
     * fails. The result callbacks read it to choose between
     * replacing rows and appending them.
     */
    private int pageNum = 1;
    /**
     * Rows gathered by the recharge callbacks, kept apart from the consumption rows so neither
     * overwrites the other.
     */
    private List<RechargeDetailsReturnData.DataBean.ListBean> rechargeDetailsList = new ArrayList<>();
    /**
     * Consumption rows for every page loaded so far; cleared when page 1 arrives and appended to
     * for later pages.
     */
    private List<ConsumptionDetailsReturnData.DataBean.ListBean> list = new ArrayList<>();


    public static Fragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT, content);
        AccountDetailsFragment1 account_details_frag = new AccountDetailsFragment1();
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
        // Requires the host to be an AccountDetailsActivity; any other activity throws
        // ClassCastException here.
        mActivity = (AccountDetailsActivity) getActivity();
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; rows arrive later through setDatas in the result callbacks.
        mAdapter = new AccountDetailsAdapter(mActivity, null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The cast holds because createPresenter returns an AccountDetailsPresenter, so that must
        // run before this method.
        mPresenter = (AccountDetailsPresenter) getPresenter();
        mPresenter.consumptionDetails(ShareDataUtils.getString(getViewContext(), "token"), pageNum);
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
        // Resetting to 1 makes the success callback clear the old rows instead of appending to
        // them.
        pageNum = 1;
        mPresenter.consumptionDetails(ShareDataUtils.getString(getViewContext(), "token"), pageNum);
    }

    @Override
    public void onLoadmore() {
        // The page is raised before the request, so a failed request lowers it again in
        // getConsumptionDetailsOnFail.
        pageNum++;
        mPresenter.consumptionDetails(ShareDataUtils.getString(getViewContext(), "token"), pageNum);
    }

    @Override
    public void getRechargeDetailsComplete(RechargeDetailsReturnData.DataBean data) {
        // Ends the refresh or load-more animation whether or not rows came back.
        mSpringView.onFinishFreshAndLoad();
        if (pageNum == 1) {
            rechargeDetailsList.clear();
        }
        // A null data or list adds nothing; on page 1 the list is still cleared, so the view
        // becomes empty.
        if (data != null && data.getList() != null)
            rechargeDetailsList.addAll(data.getList());
        mAdapter.setDatas(rechargeDetailsList);
    }

    @Override
    public void getRechargeDetailsOnFail(String error) {
        mSpringView.onFinishFreshAndLoad();
        // Branch order matters: with pageNum 3 and a message containing "400", the user is told
        // there are no more records; with pageNum 1 the same message reaches the empty branch and
        // shows nothing.
        if (error.contains("400") && pageNum > 1) {
            showToast("没有更多记录了");
        } else if (error.contains("401")) {
            showToast("登录超时，请重新登录");
        } else if (error.contains("400") && pageNum == 1) {

        } else {
            showToast("操作失败" + error);
        }
    }

    @Override
    public void getConsumptionDetailsComplete(ConsumptionDetailsReturnData rechargeDetailsReturnData) {
        mSpringView.onFinishFreshAndLoad();
        // The response must carry a data object, because its list is read below without a check.
        ConsumptionDetailsReturnData.DataBean data = rechargeDetailsReturnData.getData();
        if (pageNum == 1) {
            list.clear();
        }
        if (data.getList() != null)
            list.addAll(data.getList());
        // The same list instance is passed each time, holding every page loaded so far.
        mAdapter.setDatas(list);
    }

    @Override
    public void getConsumptionDetailsOnFail(String errorMessage) {
        mSpringView.onFinishFreshAndLoad();
        if (errorMessage.contains("400") && pageNum > 1) {
            showToast("没有更多记录了");
        } else if (errorMessage.contains("401")) {
            showToast("登录超时，请重新登录");
        } else if (errorMessage.contains("400") && pageNum == 1) {

        } else {
            showToast("操作失败" + errorMessage);
        }
        // Steps back so the next load-more asks for the same page again: after page 2, load-more
        // sets 3; if page 3 fails, pageNum returns to 2, and the next pull requests 3 again.
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
