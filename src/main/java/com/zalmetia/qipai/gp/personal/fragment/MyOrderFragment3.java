/*
 * Shows a paged list of the user's orders of type 2 (awaiting receipt or pickup, per the class
 * title). onResume, onRefresh and onLoadmore ask the presenter for a page. onSuccessful writes the
 * rows into mList and the adapter, and onFaild rolls pageNum back when a later page fails. A
 * cancel result reloads page 1, and a confirm-receipt result only redraws the current rows.
 */
package com.zalmetia.qipai.gp.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseRefreshFragment;
import com.zalmetia.qipai.gp.personal.activity.MyOrderActivity;
import com.zalmetia.qipai.gp.personal.adapter.MyOrderAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MyOrderFragmentPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 我的订单-待收货/提货
 */
public class MyOrderFragment3 extends BaseRefreshFragment {
    private static final String EXTRA_CONTENT = "content";
    private MyOrderActivity mActivity;
    private MyOrderAdapter mAdapter;
    private MyOrderFragmentPresenter mPresenter;
    /**
     * Orders loaded so far; a page-1 response replaces them and later pages append.
     */
    List<MyOrderReturnData.DataBean> mList = new ArrayList<>();
    /**
     * Last page asked for; onLoadmore raises it first, and onFaild lowers it if that page fails.
     */
    int pageNum = 1;

    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        MyOrderFragment3 fragment = new MyOrderFragment3();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void initView() {
        super.initView();
        // The host must be MyOrderActivity or the cast throws; the progress-dialog calls need it.
        mActivity = (MyOrderActivity) getActivity();

         // Holds no rows until the first page arrives through setDatas.
         mAdapter = new MyOrderAdapter(getActivity(),null);
        mRv.setAdapter( mAdapter);

    }

    @Override
    public void initListener() {
        mRlCouponEmpty.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter = (MyOrderFragmentPresenter) getPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always restarts at page 1.
        pageNum = 1;
        mPresenter.myOrder(ShareDataUtils.getString(mActivity,"token")
                ,2,pageNum);
    }

    @Override
    public void onClick(View v,int id) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new MyOrderFragmentPresenter(this);
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);
        // The activity dialog and the refresh spinner stop for every success type.
        mActivity.dismissProgressDialog();
        mSpringView.onFinishFreshAndLoad();
        switch (reqType) {
            case 84:
                List<MyOrderReturnData.DataBean> mOrderListDataBean = (List<MyOrderReturnData.DataBean>) o;
                // Page 1 replaces the list and later pages append: 10 rows plus a second page of
                // 10 gives 20.
                if (pageNum == 1) {
                    mList.clear();
                }
                mList.addAll(mOrderListDataBean);
                mAdapter.setDatas(mList);
                break;
            case 86://取消订单
                showToast("订单已取消");
                // Reloads page 1 under a progress dialog so the cancelled order drops out;
                // onSuccessful or onFaild closes the dialog.
                pageNum = 1;
                mPresenter.myOrder(ShareDataUtils.getString(mActivity,"token"),2,1);
                mActivity.showProgressDialog("正在加载........");
                break;
            case 811://确认收货
                showToast("确认收货成功");
                // Only redraws the current rows; the list is not fetched again here.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    public MyOrderAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFaild(String errorMsg) {
        mActivity.dismissProgressDialog();
        super.onFaild(errorMsg);
        // A 400 error neither shows a toast nor changes pageNum. Other errors past page 1 step
        // back one page, so the next load-more retries that page.
        if (errorMsg.contains("400")) {

        } else if (pageNum > 1) {
            pageNum -= 1;
            showToast("没有更多的订单了");
        }
    }

    @Override
    public void onRefresh() {
        // pageNum is set to 1 so the page-1 response clears the list instead of appending.
        mPresenter.myOrder(ShareDataUtils.getString(mActivity,"token"),2,1);
        pageNum = 1;
    }

    @Override
    public void onLoadmore() {
        // Raised before the request so the response appends; onFaild undoes this on failure.
        pageNum += 1;
        mPresenter.myOrder(ShareDataUtils.getString(mActivity,"token"),2,pageNum);
    }
}
