/*
 * Shows two pending-message tabs, each backed by its own fragment, in a ViewPager with a TabLayout
 * strip. initView builds the parallel title and fragment lists and attaches the inner adapter,
 * which reads both lists by position. It then links the tab strip to the pager. The launching
 * intent picks the starting tab. initData only shows a progress dialog for a fixed delay.
 */
package com.zalmetia.qipai.gp.personal.activity.message;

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

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.personal.fragment.message.CustomerOrderMessageFragment;
import com.zalmetia.qipai.gp.personal.fragment.message.ProjectAppointmentMessageFragment;
import com.zalmetia.qipai.gp.personal.presenter.MyOrderFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class PendingMessageActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tl_tab)
    TabLayout mTlTab;
    @BindView(R.id.vp_container)
    ViewPager mVpContainer;

    /**
     * Tab titles, aligned by index with tabFragments. The adapter reads both lists with the same
     * position, so they must stay the same length.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private PendingMessageAdapter mPendingMessageAdapter;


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
        mTvCenter.setText("待处理消息");
        // initContent must run before initTab, because setupWithViewPager takes its tabs from the
        // pager's adapter and its page titles.
        initContent();
        initTab();
    }


    private void initContent() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("顾客订单消息");
        tabIndicators.add("项目预约消息");

        tabFragments = new ArrayList<>();
        // Each fragment receives its own tab title, taken from the same index.
        tabFragments.add(CustomerOrderMessageFragment.newInstance(tabIndicators.get(0)));
        tabFragments.add(ProjectAppointmentMessageFragment.newInstance(tabIndicators.get(1)));

        mPendingMessageAdapter = new PendingMessageAdapter(getSupportFragmentManager());
        mVpContainer.setAdapter(mPendingMessageAdapter);
        // The "PENDING_MESSAGE_NUMBER" extra selects the opening page; when it is absent, the
        // first tab (0) opens.
        mVpContainer.setCurrentItem(getIntent().getIntExtra("PENDING_MESSAGE_NUMBER", 0));
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initTab() {
        mTlTab.setTabMode(TabLayout.MODE_FIXED);
        // The indicator height is given in pixels.
        mTlTab.setSelectedTabIndicatorHeight(5);
        mTlTab.setupWithViewPager(mVpContainer);
    }


    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showProgressDialog("");
        // The dialog is dismissed on the main thread after 1500 ms, however long the fragments
        // take to load.
        HqyzApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 1500);
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MyOrderFragmentPresenter(this);
    }

    /**
     * An inner, non-static class, so it reads the activity's lists directly. FragmentPagerAdapter
     * calls getItem only when the FragmentManager does not yet hold the fragment for that
     * position.
     */
    public class PendingMessageAdapter extends FragmentPagerAdapter {

        public PendingMessageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, which holds two entries here.
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

}
