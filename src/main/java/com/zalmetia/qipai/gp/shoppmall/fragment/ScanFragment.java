/*
 * Shows a static scan prompt in the shop-mall tab. When the icon is tapped it opens the scanner
 * activity if a login token is stored, or the login screen if not. It has no presenter and loads
 * no data, so only initView, initListener and onClick do any work.
 */
package com.zalmetia.qipai.gp.shoppmall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.focus.activity.SimpleScannerActivity;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class ScanFragment extends BaseFragment {
    private static final String EXTRA_CONTENT = "content";
    Unbinder unbinder;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_message)
    TextView mTvMessage;

    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        ScanFragment tabContentFragment = new ScanFragment();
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
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_scan;
    }

    @Override
    public void initView() {
        // Hides both side title items so only the centered title text is visible.
        mTvLeft.setVisibility(View.INVISIBLE);
        mTvRight.setVisibility(View.INVISIBLE);
        mTvCenter.setText("院妆商城");
        mTvMessage.setText(String.valueOf("到店扫一扫添加关注美容院"));


    }

    @Override
    public void initListener() {
        // The fragment itself is the listener; taps arrive in onClick(View, int) with the tapped
        // view's id.
        mIvIcon.setOnClickListener(this);

    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.iv_icon:
                // An empty stored token counts as signed out and sends the user to LoginActivity;
                // any other value opens SimpleScannerActivity.
                String token = ShareDataUtils.getString(getActivity(), "token");
                if ("".equals(token)) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), SimpleScannerActivity.class));

                }

                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, because this screen makes no requests.
        return null;
    }
}
