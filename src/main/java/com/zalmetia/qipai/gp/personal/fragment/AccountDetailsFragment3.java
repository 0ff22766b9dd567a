/*
 * Account-detail tab that shows two fixed text rows, without any presenter or network request.
 * initView attaches the shared adapter to the base class's list view, and initData then hands it
 * the two strings. Refresh and load-more do nothing, so the list stays the same.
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

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsFragment3 extends BaseRefreshFragment {

    private static final String EXTRA_CONTENT = "content";
    private AccountDetailsActivity mActivity;
    private AccountDetailsAdapter mAdapter;

    public static Fragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT, content);
        AccountDetailsFragment3 account_details_frag = new AccountDetailsFragment3();
        account_details_frag.setArguments(args);
        return account_details_frag;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, so nothing here calls one.
        return null;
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
        // Returns null, not the host activity as the other account-detail tabs do.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // The cast needs the host to be an AccountDetailsActivity.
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
        // The raw List lets plain strings be passed to setDatas without a compile-time element
        // type.
        List list = new ArrayList();
        list.add("退款成功-来自第三方");
        list.add("退款成功-来自肯德基");
        // Replaces the adapter's empty start with exactly these two rows.
        mAdapter.setDatas(list);
    }

    @Override
    public void onClick(View v, int viewId) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadmore() {

    }

}
