/*
 * Shows a paged list of beauticians in a RecyclerView, loaded through BeauticianFragmentPresenter
 * while a login token is stored. A load starts from initData, from setUserVisibleHint when the tab
 * becomes visible, and from each "StoreHome" post on RxBus; each clears mList, resets pageNum to 1
 * and requests page 1. onSuccessful then requests the remaining pages one per response, appending
 * each into mList and handing the whole list to the adapter. onFaild swaps the list for an
 * empty-state panel. mStoreHome is registered in initView, subscribed in onResume and released in
 * onDestroy, so initView must run before onResume.
 */
package com.zalmetia.qipai.gp.shoppmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.adapter.BeauticianAdapter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.BeauticianReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.BeauticianFragmentPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class BeauticianFragment extends BaseFragment {
    private static final String EXTRA_CONTENT = "content";
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.rl_coupon_empty)
    RelativeLayout mRlCouponEmpty;
    private BeauticianFragmentPresenter mPresenter;
    private MainActivity mActivity;
    private BeauticianAdapter mAdapter;
    private Observable<String> mStoreHome;
    private Subscription mStoreHomeSub;
    /**
     * Holds every page received since the last reset; the adapter is handed this same list after
     * each page.
     */
    List<BeauticianReturnData.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Last page number requested; reset to 1 before a fresh load and advanced by onSuccessful
     * while more pages remain.
     */
    int pageNum = 1;

    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        BeauticianFragment tabContentFragment = new BeauticianFragment();
        tabContentFragment.setArguments(arguments);
        return tabContentFragment;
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

    /**
     * Reloads from page 1 each time the tab becomes visible; the request is skipped while
     * mPresenter is still null, before createPresenter has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            String mToken = ShareDataUtils.getString(getActivity(), "token");
            // An empty stored token is taken as signed out, so nothing is requested and the
            // current list stays as it is.
            if (!"".equals(mToken)) {
                mList.clear();
                pageNum = 1;
                if (mPresenter != null) {
                    mPresenter.storeEmp(ShareDataUtils.getString(getActivity(), "token"), 1);
                }


            }

        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_lv;
    }

    @Override
    public void initView() {
        // Registers on the "StoreHome" channel here; onResume subscribes to this observable, so it
        // must exist before the first resume.
        mStoreHome = RxBus.get().register("StoreHome", String.class);
        mRv.setVisibility(View.VISIBLE);
        mRlCouponEmpty.setVisibility(View.GONE);
        mActivity = ((MainActivity) getActivity());
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BeauticianAdapter(mActivity, null);
        mRv.setBackgroundColor(mActivity.getResources().getColor(R.color.line));
        mRv.setAdapter(mAdapter);


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {


        String mToken = ShareDataUtils.getString(getActivity(), "token");
        if (!"".equals(mToken)) {
            mList.clear();
            pageNum = 1;
            mPresenter.storeEmp(ShareDataUtils.getString(getActivity(), "token"), 1);


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops the previous subscription before subscribing again, so repeated resumes leave one
        // listener and a single post triggers one reload rather than several.
        if (mStoreHomeSub != null) {
            mStoreHomeSub.unsubscribe();
        }
        mStoreHomeSub = mStoreHome.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                String mToken = ShareDataUtils.getString(getActivity(), "token");
                if (!"".equals(mToken)) {
                    mList.clear();
                    pageNum = 1;
                    mPresenter.storeEmp(ShareDataUtils.getString(getActivity(), "token"), 1);


                }

            }
        });
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    protected BasePresenter createPresenter() {
        mPresenter = new BeauticianFragmentPresenter(this);
        return mPresenter;
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        switch (reqType) {
            // Request type 42 carries a BeauticianReturnData page; the list is made visible again
            // in case an earlier failure showed the empty panel.
            case 42:
                mRv.setVisibility(View.VISIBLE);
                mRlCouponEmpty.setVisibility(View.GONE);
                BeauticianReturnData returnData = (BeauticianReturnData) o;

                // page is read as the total page count. With page 3, the first response moves
                // pageNum from 1 to 2 and requests page 2, and the next moves it to 3 and requests
                // page 3. The third stops because 3 < 3 is false. A single-page result requests
                // nothing more.
                int page = returnData.getData().getPage();
                if (page > 1 && pageNum < page) {
                    pageNum++;
                    mPresenter.storeEmp(ShareDataUtils.getString(getActivity(), "token"), pageNum);

                }
                // Appends rather than replaces, so the list grows across the chained pages and is
                // cleared only when a fresh load starts.
                mList.addAll(returnData.getData().getList());

                mAdapter.setDatas(mList);


                break;
        }

        super.onSuccessful(o, reqType);
    }

    @Override
    public void onFaild(String errorMsg) {
        // On failure the list is hidden and the empty panel shows the no-beautician message with
        // the service_nothing image.
        super.onFaild(errorMsg);
        mRv.setVisibility(View.GONE);
        mRlCouponEmpty.setVisibility(View.VISIBLE);
        mTvMessage.setText("暂无美容师介绍");
        mIvIcon.setImageResource(R.drawable.service_nothing);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription and unregisters the observable so no "StoreHome" events reach
        // the fragment after destruction.
        if (mStoreHomeSub != null) {
            mStoreHomeSub.unsubscribe();
        }
        RxBus.get().unregister("StoreHome", mStoreHome);
    }
}
