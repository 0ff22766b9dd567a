/*
 * Shows one paged list of the user's coupons, requested with type 0 and request code 610. onResume
 * calls onRefresh, which resets pageNum to 1. onLoadmore raises pageNum. Both send the stored
 * token through the presenter. onSuccessful replaces mLists on page 1 and appends to it on later
 * pages, then hands the whole list to the adapter. onFaild shows the empty layout for a page-1
 * failure containing "400" and a toast otherwise, then steps pageNum back so the next load-more
 * asks for the same page again.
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

public class MyCouponFragment1 extends BaseRefreshFragment {
    
    private static final String EXTRA_CONTENT = "content";
    private MyCouponAdapter mAdapter;
    private MyCouponActivity mActivity;
    private MyCouponFragmentPresenter mPresenter;
    /**
     * Rows from every page loaded so far; after each page the adapter is given this same list.
     */
    List<MyCouponReturnData.DataBean.ListBean> mLists = new ArrayList<>();
    /**
     * Page most recently requested; onSuccessful and onFaild read it to tell a first page from a
     * later one.
     */
    int pageNum = 1;
    public static Fragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTENT, content);
        MyCouponFragment1 fragment = new MyCouponFragment1();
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
        // The cast requires the host to be MyCouponActivity; the activity supplies the adapter
        // context, the token lookup and the progress dialog.
        mActivity = (MyCouponActivity) getActivity();
    }
    
    @Override
    public void initListener() {
        
    }
    
    @Override
    public void initData() {
        // The adapter starts with null data; rows only arrive through setDatas in onSuccessful.
        mAdapter = new MyCouponAdapter(mActivity, null);
        mRv.setAdapter(mAdapter);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes.
        onRefresh();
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
        // Ends the refresh or load animation and undoes any empty layout that an earlier page-1
        // failure showed.
        mSpringView.onFinishFreshAndLoad();
        mSpringView.setVisibility(View.VISIBLE);
        mRlCouponEmpty.setVisibility(View.GONE);
        MyCouponReturnData.DataBean data = (MyCouponReturnData.DataBean) result;
        List<MyCouponReturnData.DataBean.ListBean> list = data.getList();
        // An empty page still runs the steps below, so an empty page 1 clears the list and the
        // adapter shows no rows.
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
        mActivity.dismissProgressDialog();
        mSpringView.onFinishFreshAndLoad();
        super.onFaild(result);
        // Example: page 3 fails with any text, so the toast shows and pageNum drops to 2, and the
        // next onLoadmore asks for page 3 again. A page-1 failure without "400" only shows the
        // toast.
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
        // Arguments are token, page, coupon type 0 and request code 610.
        mPresenter.myCoupon(ShareDataUtils.getString(mActivity, "token"), pageNum,0, 610);
    }
    
    @Override
    public void onLoadmore() {
        pageNum++;
        mPresenter.myCoupon(ShareDataUtils.getString(mActivity, "token"), pageNum, 0,610);
    }
}
