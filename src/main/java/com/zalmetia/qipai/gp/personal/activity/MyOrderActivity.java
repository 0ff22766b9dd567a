/*
 * Hosts the user's orders as five swipeable tabs, one fragment per order state, under a title bar
 * whose right button opens the search screen. initView builds the title bar and then calls
 * initContent, which fills the parallel title and fragment lists and attaches the pager adapter.
 * Only after that does initTab link the TabLayout to the pager, so the tabs are built from the
 * adapter's page titles. initData then reads the intent extra "order" to pick the tab the screen
 * opens on.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.personal.fragment.MyOrderFragment1;
import com.zalmetia.qipai.gp.personal.fragment.MyOrderFragment2;
import com.zalmetia.qipai.gp.personal.fragment.MyOrderFragment3;
import com.zalmetia.qipai.gp.personal.fragment.MyOrderFragment4;
import com.zalmetia.qipai.gp.personal.fragment.MyOrderFragment5;
import com.zalmetia.qipai.gp.personal.presenter.MyOrderFragmentPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private TabLayout tlTab;
    private ViewPager vpContainer;

    private CouponPagerAdapter couponAdapter;
    /**
     * Tab titles; index i here matches fragment i in tabFragments, and each fragment is also
     * created with its own title.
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
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_tab_vp;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter.setText("我的订单");
        tvRight = (TextView) findViewById(R.id.tv_right);

        // 设置右侧搜索图标
        Drawable drawable = getResources().getDrawable(R.drawable.nav_search);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size; without this the bounds stay empty and the icon is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(null, null, drawable, null);

        tlTab = (TabLayout) findViewById(R.id.tl_tab);
        vpContainer = (ViewPager) findViewById(R.id.vp_container);
        initContent(); // 初始化内容
        initTab(); // 初始化Tab

    }

    /**
     * 初始化内容
     */
    private void initContent() {
        tabIndicators = new ArrayList<>();

        tabIndicators.add("全部");
        tabIndicators.add("待付款");
        tabIndicators.add("待发货");
        tabIndicators.add("已发货");
        tabIndicators.add("已完成");

        tabFragments = new ArrayList<>();
        tabFragments.add(MyOrderFragment1.newInstance(tabIndicators.get(0)));
        tabFragments.add(MyOrderFragment2.newInstance(tabIndicators.get(1)));
        tabFragments.add(MyOrderFragment3.newInstance(tabIndicators.get(2)));
        tabFragments.add(MyOrderFragment4.newInstance(tabIndicators.get(3)));
        tabFragments.add(MyOrderFragment5.newInstance(tabIndicators.get(4)));

        couponAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(couponAdapter);
        // With five pages, a limit of 5 keeps every tab's fragment alive, so switching tabs does
        // not recreate them.
        vpContainer.setOffscreenPageLimit(5);
    }

    /**
     * 初始化Tab
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initTab() {
        tlTab.setTabMode(TabLayout.MODE_FIXED); // Tab模式,显示全部内容
        // Underline height in pixels.
        tlTab.setSelectedTabIndicatorHeight(5);
        // Creates one tab per adapter page, labelled by getPageTitle, and keeps tab taps and
        // swipes in sync.
        tlTab.setupWithViewPager(vpContainer);
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {


        // Starting tab index in tabIndicators order, defaulting to 0 (全部); for example, 2 opens
        // 待发货. It is selected without animation.
        int pager=getIntent().getIntExtra("order", 0);
        vpContainer.setCurrentItem(pager,false);
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                Intent toSearch = new Intent(this, SearchActivity.class);
               // The search screen receives Shopkeeper 1 only when the stored value is exactly 1;
               // any other stored value sends 2.
               if (ShareDataUtils.getInt(this, "Shopkeeper")==1) {
                   toSearch.putExtra("Shopkeeper", 1);
               }
               else{
                   toSearch.putExtra("Shopkeeper", 2);
               }
                startActivity(toSearch);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MyOrderFragmentPresenter(this);
    }

    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        // API 17 added start/end margins that follow right-to-left layouts; older versions only
        // have left and right, so start maps to left and end to right.
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
        } else {
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        }
    }

    /**
     * Serves pages from tabFragments and titles from tabIndicators by the same position, so the
     * two lists must stay the same length.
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
            return tabIndicators.get(position);
        }
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);

        // Closes the progress dialog after the base class has handled the response.
        dismissProgressDialog();
    }
}
