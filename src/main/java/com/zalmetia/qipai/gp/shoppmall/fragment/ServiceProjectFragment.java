/*
 * Lists a store's service projects in a RecyclerView, loaded page by page through
 * ServiceProjectFragmentPresenter while a login token is stored. Loads start from initData, from
 * setUserVisibleHint when the tab becomes visible, and from each "StoreHome" RxBus post.
 * onSuccessful chains requests for the remaining pages and appends each into mList before passing
 * it to the adapter. A response of request type 44 instead shows a SuccessDialog, and a failure
 * switches to an empty-state panel. The last instance built by newInstance is kept in a static
 * field so that getFragment can return it.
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
import com.zalmetia.qipai.gp.shoppmall.adapter.ServiceProjectAdapter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreServiceReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.ServiceProjectFragmentPresenter;
import com.zalmetia.qipai.gp.shoppmall.view.SuccessDialog;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ServiceProjectFragment extends BaseFragment {
    private static final String EXTRA_CONTENT = "content";
    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.rl_coupon_empty)
    RelativeLayout mRlCouponEmpty;
    private ServiceProjectFragmentPresenter mPresenter;

    /**
     * Holds the most recent instance from newInstance; it is null until newInstance first runs and
     * is replaced on each call.
     */
    private static ServiceProjectFragment tabContentFragment;
    private MainActivity mActivity;
    private ServiceProjectAdapter mAdapter;
    private Observable<String> mStoreHome;
    /**
     * Token cached by initData and by each "StoreHome" post; setUserVisibleHint reuses this value
     * instead of reading storage again.
     */
    private String mToken;
    private Subscription mStoreHomeSubscription;
    List<StoreServiceReturnData.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Page counter for the chained requests; the "StoreHome" handler and setUserVisibleHint reset
     * it to 1 before loading.
     */
    int pageNuM = 1;


    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        tabContentFragment = new ServiceProjectFragment();
        tabContentFragment.setArguments(arguments);
        return tabContentFragment;
    }

    public static ServiceProjectFragment getFragment() {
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
        return null;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.view_lv;
    }

    @Override
    public void initView() {

        mStoreHome = RxBus.get().register("StoreHome", String.class);
        mRv.setVisibility(View.VISIBLE);
        mRlCouponEmpty.setVisibility(View.GONE);
        mActivity = ((MainActivity) getActivity());
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRv.setBackgroundColor(mActivity.getResources().getColor(R.color.line));
        mAdapter = new ServiceProjectAdapter(mActivity, null);

        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Reads storage through mActivity, so initView must already have set it.
        mToken = ShareDataUtils.getString(mActivity, "token");
        if (!"".equals(mToken)) {
            mList.clear();
            mPresenter.storeService(mToken, pageNuM);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any "StoreHome" post re-reads the token, clears the list, and requests from page 1.
        if (mStoreHomeSubscription != null) {
            // Unsubscribing first keeps one live subscription across repeated resumes, so one post
            // causes one reload.
            mStoreHomeSubscription.unsubscribe();
        }
        mStoreHomeSubscription = mStoreHome.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mToken = ShareDataUtils.getString(mActivity, "token");
                if (!"".equals(mToken)) {
                    mList.clear();
                    pageNuM = 1;
                    mPresenter.storeService(mToken, pageNuM);

                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() ) {
            if (!"".equals(mToken)) {
                mList.clear();
                pageNuM = 1;
                mPresenter.storeService(mToken, pageNuM);

            }

        }
    }


    @Override
    public void onClick(View v, int id) {

    }

    @Override
    protected BasePresenter createPresenter() {
        mPresenter = new ServiceProjectFragmentPresenter(this);
        return mPresenter;
    }

    /**
     * Narrows the base return type, so anyone holding this fragment, for example through
     * getFragment, gets the typed presenter.
     */
    @Override
    public ServiceProjectFragmentPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        switch (reqType) {
            // Request type 41 carries a StoreServiceReturnData page.
            case 41:
                mRv.setVisibility(View.VISIBLE);
                mRlCouponEmpty.setVisibility(View.GONE);
                StoreServiceReturnData data = (StoreServiceReturnData) o;
                List<StoreServiceReturnData.DataBean.ListBean> list = data.getData().getList();
                // page is treated as the total page count. With page 2, the first response raises
                // pageNuM to 2 and requests page 2, and the second response stops because 2 < 2 is
                // false.
                int page = data.getData().getPage();
                if (page > 1 && pageNuM < page) {
                    pageNuM++;
                    mPresenter.storeService(mToken, pageNuM);

                }

                // Appends the received page; mList is cleared only when a new load begins.
                mList.addAll(list);
                mAdapter.setDatas(mList);


                break;
            // Request type 44 shows the success dialog and leaves the list untouched.
            case 44:
                preServiceSuccess();


                break;
        }

        super.onSuccessful(o, reqType);
    }

    private void preServiceSuccess() {
        SuccessDialog dialog = new SuccessDialog(getActivity());
        dialog.show();
    }

    @Override
    public void onFaild(String errorMsg) {
        // Hides the list and shows the empty panel with the no-service-project message and the
        // service_nothing image.
        super.onFaild(errorMsg);
        mRv.setVisibility(View.GONE);
        mRlCouponEmpty.setVisibility(View.VISIBLE);
        mTvMessage.setText("暂无服务项目介绍");
        mIvIcon.setImageResource(R.drawable.service_nothing);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister("StoreHome", mStoreHome);
    }
}
