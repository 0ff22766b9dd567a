/*
 * Lists the user's coupons of type 2 page by page. Every onResume reloads page 1 with request code
 * 611, while pull-to-refresh and load-more use request code 612. Results pass through
 * onSuccessful, which resets mLists on page 1, appends the rows and rebinds the adapter with the
 * whole list. onFaild switches to the empty layout when page 1 fails with "400" and otherwise
 * shows a toast. A failed later page lowers pageNum again, so retrying load-more repeats that
 * page.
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

public class MyCouponFragment3 extends BaseRefreshFragment {
    
    private static final String EXTRA_CONTENT = "content";
    private MyCouponAdapter mAdapter;
    private MyCouponActivity mActivity;
    /**
     * Last requested page. onRefresh and onResume set it to 1, and onLoadmore increments it before
     * each request.
     */
    int pageNum = 1;
    private MyCouponFragmentPresenter mPresenter;
    /**
     * All rows loaded so far across pages, passed whole to the adapter after each response.
     */
    List<MyCouponReturnData.DataBean.ListBean> mLists = new ArrayList<>();
    public static Fragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTENT, content);
        MyCouponFragment3 fragment = new MyCouponFragment3();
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
        // Requires a MyCouponActivity host; it provides the token context and the progress dialog
        // dismissed in onFaild.
        mActivity = (MyCouponActivity) getActivity();
        // The adapter is attached with null data and filled only from onSuccessful.
        mAdapter = new MyCouponAdapter(mActivity, null);
        mRv.setAdapter(mAdapter);
    }
    
    @Override
    public void initListener() {
        
    }
    
    /**
     * Does nothing, because the first load comes from onResume.
     */
    @Override
    public void initData() {     
                       
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so onSuccessful replaces the list.
        pageNum = 1;
        // Token, page 1, coupon type 2 and request code 611; the refresh and load-more calls below
        // pass 612 instead.
        mPresenter.myCoupon(ShareDataUtils.getString(mActivity, "token"), pageNum, 2,611);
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
        // Ends the spring view's refresh or load state and restores the list in place of the empty
        // layout.
        mSpringView.onFinishFreshAndLoad();
        mSpringView.setVisibility(View.VISIBLE);
        mRlCouponEmpty.setVisibility(View.GONE);
        MyCouponReturnData.DataBean data = (MyCouponReturnData.DataBean) result;
        List<MyCouponReturnData.DataBean.ListBean> list = data.getList();
        if (list.size() == 0) {
            showToast("没有更多优惠券了");
        }
        // Pages after the first are appended. For example, with 10 rows loaded, a 5-row page 2
        // leaves 15 rows in the adapter.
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
        // The empty layout appears only for a first-page failure whose text contains "400". Any
        // other failure, including other page-1 failures, shows the toast.
        if (pageNum == 1 && result.contains("400")) {
            mSpringView.setVisibility(View.GONE);
            mRlCouponEmpty.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(R.drawable.none_ticket);
            mTvMessage.setText("暂无可用优惠券");
        } else if (pageNum >= 1) {
            showToast("没有更多优惠券了");
        }
        // Rolls back the increment from onLoadmore. Example: pageNum 4 fails and becomes 3, so the
        // next load-more asks for page 4 again.
        if (pageNum > 1) {
            pageNum--;
        }
    }
    
    @Override
    public void onRefresh() {
        pageNum = 1;
        // Token, page 1, coupon type 2 and request code 612.
        mPresenter.myCoupon(ShareDataUtils.getString(getActivity(), "token"), pageNum,2, 612);
    }
    
    @Override
    public void onLoadmore() {
        pageNum++;
        mPresenter.myCoupon(ShareDataUtils.getString(getActivity(), "token"), pageNum, 2,612);
    }
}
