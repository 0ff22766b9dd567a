/*
 * Shows the outcome of a merchant application in one of two states, chosen by the ApplyState
 * extra. initData sets the texts and records whether the application failed. The action button
 * reopens InfoAuthenticationActivity only in the failed state. Every click, on the back arrow or
 * on the action button, closes this screen.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;

/**
 * 商家入驻申请结果: 提交申请后不带参数打开(已提交, 等待审核);
 * 个人中心带"ApplyState"=4打开(申请失败, 可重新申请)
 */
public class AuthenticationResultActivity extends BaseActivity {
    /**
     * 申请失败
     */
    private static final int APPLY_FAIL = 4;
    private TextView mTvLeft;
    private TextView mTvResultAction;
    private boolean mIsFail;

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
        return R.layout.act_authentication_result;
    }

    @Override
    public void initView() {
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        ((TextView) findViewById(R.id.tv_center)).setText("认证结果");
        mTvResultAction = (TextView) findViewById(R.id.tv_result_action);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvResultAction.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only 4 means failure. A missing extra defaults to 0, and any other value, such as 2,
        // shows the submitted state.
        mIsFail = getIntent().getIntExtra("ApplyState", 0) == APPLY_FAIL;
        TextView state = (TextView) findViewById(R.id.tv_result_state);
        TextView detail = (TextView) findViewById(R.id.tv_result_detail);
        if (mIsFail) {
            state.setText("申请失败");
            detail.setText("您的入驻申请未通过审核，请核对信息后重新提交");
            mTvResultAction.setText("重新申请");
        } else {
            state.setText("提交成功");
            detail.setText("您的入驻申请已提交，请耐心等待审核");
            mTvResultAction.setText("完成");
        }
    }

    @Override
    public void onClick(View v, int id) {
        // In the submitted state the action button just closes the page. In the failed state
        // finish runs after the form is started, so this page leaves the back stack.
        if (id == R.id.tv_result_action && mIsFail) {
            startActivity(new Intent(this, InfoAuthenticationActivity.class));
        }
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
