/*
 * Backs a tabbed pager with fixed lists of fragments and titles matched by index. The page count
 * comes from the fragment list, so the title list needs at least as many entries as there are
 * fragments.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 美容院页面的标签页: 标题与页面按位置一一对应
 */
public class BeautyPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<Fragment> mFragments;

    public BeautyPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * 新页面立即加入: 各页在setUserVisibleHint(true)时就要用到activity和presenter
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super attaches or adds the fragment in a pending transaction, and finishUpdate commits
        // it at once rather than waiting for the pager's own finishUpdate call.
        Object page = super.instantiateItem(container, position);
        finishUpdate(container);
        return page;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
