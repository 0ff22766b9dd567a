/*
 * Shows an account-details screen with two swipeable pages, each backed by its own fragment, under
 * a tab strip whose labels come from a shared title list. initView looks up the views, then
 * initContent builds the title and fragment lists and attaches the pager adapter, and only after
 * that initTab links the tab strip to the pager so the tabs are built from the adapter's titles.
 * The left title view closes the screen. The presenter, loading and toast hooks are left empty.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.fragment.AccountDetailsFragment1;
import com.zalmetia.qipai.gp.personal.fragment.AccountDetailsFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细
 */
public class AccountDetailsActivity extends BaseActivity {
    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private TabLayout tlTab;
    private ViewPager vpContainer;
    /**
     * Pages in display order. Index i here must match index i in tabIndicators, because the
     * adapter reads both lists with the same position.
     */
    private List<Fragment> tabFragments;
    private List<String> tabIndicators;

    private CouponPagerAdapter couponAdapter;


    @Override
    public int getLayoutRes() {
        return R.layout.view_tab_vp;
    }

    @Override
    public void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter.setText("账户明细");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tlTab = (TabLayout) findViewById(R.id.tl_tab);
        vpContainer = (ViewPager) findViewById(R.id.vp_container);

        initContent();
        // Must follow initContent. setupWithViewPager creates tabs from the adapter's page titles,
        // so with no adapter set the strip would stay empty.
        initTab();
    }

    /**
     * Each fragment gets its own tab title, so title 0 goes to the first fragment and title 1 to
     * the second.
     */
    private void initContent() {

        tabIndicators = new ArrayList<>();
        tabIndicators.add("交易金额");
        tabIndicators.add("充值金额");

        tabFragments = new ArrayList<>();
        tabFragments.add(AccountDetailsFragment1.newInstance(tabIndicators.get(0)));
        tabFragments.add(AccountDetailsFragment2.newInstance(tabIndicators.get(1)));

        // The adapter reads tabFragments and tabIndicators each time it is asked, so both lists
        // must be filled before the pager gets it.
        couponAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(couponAdapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initTab() {
        tlTab.setTabMode(TabLayout.MODE_FIXED); // 设置tab模式，当前为系统默认模式
        tlTab.setSelectedTabIndicatorHeight(2); // 选中条的高度
        tlTab.setupWithViewPager(vpContainer); // 将TabLayout和ViewPager关联起来
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public Context getViewContext() {
        return this;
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
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Serves the fragments built in initContent. FragmentPagerAdapter calls getItem only for a
     * position whose fragment the fragment manager does not already hold.
     */
    public class CouponPagerAdapter extends FragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab labels once the strip is linked to the pager.
            return tabIndicators.get(position);
        }
    }
}
