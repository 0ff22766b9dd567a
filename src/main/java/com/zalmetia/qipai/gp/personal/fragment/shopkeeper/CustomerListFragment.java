/*
 * Lists a store's customers page by page, with pull-to-refresh and load-more. The presenter is
 * taken in initView and initData asks for page 1. onRefresh and onLoadmore reset or advance
 * pageNuM before repeating the same storeCustomerList request. Replies come back through
 * onSuccessful and onFaild, and a failure rolls pageNuM back so that the same page is requested
 * again on the next load-more.
 */
package com.zalmetia.qipai.gp.personal.fragment.shopkeeper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseRefreshFragment;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.CustomerListActivity;
import com.zalmetia.qipai.gp.personal.adapter.CustomerListAdapter;
import com.zalmetia.qipai.gp.personal.presenter.CustomerListPersenter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreServiceReturnData;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment extends BaseRefreshFragment{
    private CustomerListActivity mActivity;
    private CustomerListAdapter mAdapter;
    List<StoreServiceReturnData.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Current page. initData requests page 1 with a literal and leaves this value unchanged.
     */
    int pageNuM =1;
    private CustomerListPersenter mPersenter;
    public CustomerListFragment() {
    }

    public static CustomerListFragment newInstance(String content){
        Bundle bundle = new Bundle();
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.setArguments(bundle);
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
        // Requires the host to be a CustomerListActivity; it also serves as the context for the
        // layout manager, the colour lookup, the adapter and the token reads.
        mActivity = (CustomerListActivity) getActivity();
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRv.setBackgroundColor(mActivity.getResources().getColor(R.color.line));
        mAdapter = new CustomerListAdapter(mActivity,null);
        mRv.setAdapter(mAdapter);
        // Taken here so that mPersenter is set before initData, onRefresh or onLoadmore sends a
        // request.
        mPersenter = (CustomerListPersenter) getPresenter();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {


        ShareDataUtils.getString(mActivity, "token");
        mPersenter.storeCustomerList(ShareDataUtils.getString(mActivity, "token"),1);

    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new CustomerListPersenter(this);
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        // Only request type 230 stops the refresh or load-more indicator; every type is then
        // passed on to the base handler.
        switch (reqType){
            case 230:
                mSpringView.onFinishFreshAndLoad();
                break;
            default:
                break;
        }
        super.onSuccessful(o, reqType);
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        // For example, a failed load of page 4 sets pageNuM to 3, so the next load-more asks for
        // page 4 again; a value of 1 is never stepped below 1.
        if (pageNuM > 1) {
            pageNuM = pageNuM - 1;
        }
        // Builds a new empty-state view with its own icon and message and stores it in mRoot.
        mRoot = View.inflate(mActivity, R.layout.view_empty, null);
        ((ImageView) mRoot.findViewById(R.id.iv_icon)).setImageResource(R.drawable.service_nothing);
        ((TextView) mRoot.findViewById(R.id.tv_message)).setText("暂无用户");

    }

    @Override
    public void onRefresh() {
        pageNuM = 1;
        mPersenter.storeCustomerList(ShareDataUtils.getString(mActivity, "token"),pageNuM);

    }

    @Override
    public void onLoadmore() {
        // Increments before the request; if the request fails, the decrement in onFaild undoes it.
        pageNuM = pageNuM+1;
        mPersenter.storeCustomerList(ShareDataUtils.getString(mActivity, "token"),pageNuM);


    }
}
