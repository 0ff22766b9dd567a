/*
 * Hosts the found page: a title bar with search and scan buttons above a pager of two child
 * fragments with matching tabs. initView builds the pages once and links the tabs to the pager.
 * initData subscribes to the "is_visiable" RxBus event to show or hide the title bar, and
 * onDestroy unregisters that subscription. Scanning needs a login, so the scan button opens the
 * login screen first when no token is stored.
 */
package com.zalmetia.qipai.gp.found.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.focus.activity.SimpleScannerActivity;
import com.zalmetia.qipai.gp.found.view.widget.CustomViewpage;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import rx.Observable;
import rx.functions.Action1;

/**
 * 发现页: 顶部搜索/扫码和两个标签(发现, 动态)
 */
public class FoundTabFragment extends BaseFragment {

    ImageView searchBtn;
    ImageView scanBtn;
    TabLayout tlTab;
    FrameLayout foundTitle;
    CustomViewpage vpContent;

    /**
     * Tab titles, also passed to each page's newInstance; their order must match the pages array.
     */
    private final String[] titles = {"发现", "动态"};
    private Observable<Boolean> is_visiable;

    /**
     * The title goes into the arguments Bundle, which is kept when the fragment is recreated.
     */
    public static Fragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        FoundTabFragment fragment = new FoundTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_found_tab;
    }

    @Override
    public void initView() {
        // Both pages are created here once, and the adapter returns these same instances. The
        // child fragment manager keeps them scoped to this fragment.
        final Fragment[] pages = {FoundFragment.newInstance(titles[0]), MomentShowFragment.newInstance(titles[1])};
        vpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tabs take their labels from getPageTitle and follow the pager's current page.
        tlTab.setupWithViewPager(vpContent);
    }

    @Override
    public void initListener() {
        searchBtn.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 网页全屏时隐藏标题栏, 回到普通页面时再显示
        is_visiable = RxBus.get().register("is_visiable", Boolean.class);
        // true shows the title bar; false sets it to GONE, so it takes no space and the content
        // below moves up.
        is_visiable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean visible) {
                foundTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.search_btn:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.scan_btn:
                // A stored token equal to the empty string is treated as logged out, so scanning
                // goes to login first.
                if ("".equals(ShareDataUtils.getString(getActivity(), "token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SimpleScannerActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key and Observable as the register call in initData, so the subscription
        // made there is released.
        RxBus.get().unregister("is_visiable", is_visiable);
    }

    @Override
    public void showToastMessage(String str) {
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
