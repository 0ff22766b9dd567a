/*
 * Builds a three-tab coupon screen. A titles list and a fragment list, filled in the same order,
 * back a FragmentPagerAdapter. TabLayout takes its tab labels from that adapter once it is linked
 * to the ViewPager. Keeping the two lists index-aligned is what pairs each title with its page.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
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
import com.zalmetia.qipai.gp.personal.fragment.MyCouponFragment1;
import com.zalmetia.qipai.gp.personal.fragment.MyCouponFragment2;
import com.zalmetia.qipai.gp.personal.fragment.MyCouponFragment3;
import com.zalmetia.qipai.gp.personal.presenter.MyCouponActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: 未使用/已使用/已过期三个标签页
 */
public class MyCouponActivity extends BaseActivity {
    private TextView tvLeft;
    /**
     * Entry i is the title of the page at index i in tabFragments; both lists must stay the same
     * length.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;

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
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_tab_vp;
    }

    @Override
    public void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ((TextView) findViewById(R.id.tv_center)).setText("我的优惠券");

        tabIndicators = new ArrayList<>();
        tabIndicators.add("未使用");
        tabIndicators.add("已使用");
        tabIndicators.add("已过期");
        tabFragments = new ArrayList<>();
        // Each fragment receives the title at its own index, for example "已使用" for index 1.
        tabFragments.add(MyCouponFragment1.newInstance(tabIndicators.get(0)));
        tabFragments.add(MyCouponFragment2.newInstance(tabIndicators.get(1)));
        tabFragments.add(MyCouponFragment3.newInstance(tabIndicators.get(2)));

        ViewPager vpContainer = (ViewPager) findViewById(R.id.vp_container);
        vpContainer.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count, 3, covers every page from any position, so pages are
        // kept alive rather than rebuilt when switching tabs.
        vpContainer.setOffscreenPageLimit(tabFragments.size());

        TabLayout tlTab = (TabLayout) findViewById(R.id.tl_tab);
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        // The height is given in pixels, so 5 looks thinner on denser screens.
        tlTab.setSelectedTabIndicatorHeight(5);
        // Called after setAdapter, so the tabs are created at once from the adapter's getPageTitle
        // values.
        tlTab.setupWithViewPager(vpContainer);
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_left) {
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MyCouponActivityPresenter(this);
    }

    private class CouponPagerAdapter extends FragmentPagerAdapter {

        CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragments. FragmentPagerAdapter calls this only when the
            // manager has no fragment for that position yet.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }
}
