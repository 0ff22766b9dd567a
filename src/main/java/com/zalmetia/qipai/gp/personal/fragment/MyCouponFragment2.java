/*
 * Shows the user's coupons of type 1 as a paged list, using request code 611. The first page is
 * requested from initData. Pull-to-refresh resets pageNum to 1 and load-more raises it.
 * onSuccessful clears mLists on page 1, appends every page and passes the whole list to the
 * adapter. onFaild shows the empty layout for a page-1 failure containing "400" and a toast
 * otherwise, and it steps pageNum back after a failed later page.
 */
package com.zalmetia.qipai.gp.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseRefreshFragment;
import com.zalmetia.qipai.gp.personal.activity.MyCouponActivity;
import com.zalmetia.qipai.gp.personal.adapter.MyCouponAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.MyCouponReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MyCouponFragmentPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCouponFragment2 extends BaseRefreshFragment {
    
    private static final String EXTRA_CONTENT = "content";
    private MyCouponAdapter mAdapter;
    private MyCouponActivity mActivity;
    private MyCouponFragmentPresenter mPresenter;
    /**
     * Holds the rows of every page loaded so far; the adapter always receives this whole list.
     */
    List<MyCouponReturnData.DataBean.ListBean> mLists = new ArrayList<>();
    /**
     * Current page. A reload resets it to 1, which tells onSuccessful to clear the list first.
     */
    int pageNum = 1;
    public static Fragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTENT, content);
        MyCouponFragment2 fragment = new MyCouponFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void showToastMessage(String msg) {
        
    }
    
    @Override
    public void showLoading() {
        
    }
    
    @Override
    public Context getViewContext() {
        return null;
    }
    
    @Override
    public void hideLoading() {
        
    }
    
    @Override
    public void initView() {
        super.initView();
        // The host must be MyCouponActivity. onFaild calls its dismissProgressDialog.
        mActivity = (MyCouponActivity) getActivity();
        // The adapter is created here with no data, before initData issues the first request, so
        // setDatas in onSuccessful has a target.
        mAdapter = new MyCouponAdapter(mActivity, null);
        mRv.setAdapter(mAdapter);
    }
    
    @Override
    public void initListener() {
        
    }
    
    @Override
    public void initData() {
              // The initial load uses the field's starting value, page 1. There is no onResume
              // override here, so the list reloads only on pull-to-refresh.
              mPresenter.myCoupon(ShareDataUtils.getString(mActivity, "token"), pageNum,1, 611);
                        
    }
    
    @Override
    public void onClick(View v, int id) {
        
    }
    
    @Override
    protected BasePresenter createPresenter() {
        mPresenter = new MyCouponFragmentPresenter(this);
        return mPresenter;
    }
    
    @Override
    public void onSuccessful(Object result, int reqCode) {
        super.onSuccessful(result, reqCode);
        // Stops the pull or load indicator and hides the empty layout in case an earlier page-1
        // failure showed it.
        mSpringView.onFinishFreshAndLoad();
        mSpringView.setVisibility(View.VISIBLE);
        mRlCouponEmpty.setVisibility(View.GONE);
        MyCouponReturnData.DataBean data = (MyCouponReturnData.DataBean) result;
        List<MyCouponReturnData.DataBean.ListBean> list = data.getList();
        // The toast shows on any empty page, including the first, and the list is still cleared
        // and rebound below.
        if (list.size() == 0) {
            showToast("没有更多优惠券了");
        }
        if(pageNum == 1){
            mLists.clear();
        }
        mLists.addAll(list);
        mAdapter.setDatas(mLists);
    }
    
    @Override
    public void onFaild(String result) {
        super.onFaild(result);
        mActivity.dismissProgressDialog();
        mSpringView.onFinishFreshAndLoad();
        // Example: pageNum is 2 and the call fails, so the toast shows and pageNum becomes 1. The
        // next load-more then requests page 2 again instead of skipping it.
        if (pageNum == 1 && result.contains("400")) {
            mSpringView.setVisibility(View.GONE);
            mRlCouponEmpty.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(R.drawable.none_ticket);
            mTvMessage.setText("暂无可用优惠券");
        } else if (pageNum >= 1) {
            showToast("没有更多优惠券了");
        }
        if (pageNum > 1) {
            pageNum--;
        }
    }
    
    @Override
    public void onRefresh() {
        pageNum = 1;
        // Token, page 1, coupon type 1 and request code 611. The token is read with getActivity()
        // as the context.
        mPresenter.myCoupon(ShareDataUtils.getString(getActivity(), "token"), pageNum, 1,611);
    }
    
    @Override
    public void onLoadmore() {
        pageNum++;
        mPresenter.myCoupon(ShareDataUtils.getString(getActivity(), "token"), pageNum, 1, 611);
    }
}
