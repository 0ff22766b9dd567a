/*
 * Lets the user pick a sex, showing the current choice from stored preferences and sending changes
 * to the server through SelectSexActivityPresenter. A pick updates the check marks, calls modSex
 * with the token and a code ("1" or "2"), and saves the code locally. onSuccessful and the back
 * key both return RESULT_OK and close the screen.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.presenter.SelectSexActivityPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class SelectSexActivity extends BaseActivity {

    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private RelativeLayout rlBoy;
    private ImageView ivBoy;
    private RelativeLayout rlGirl;
    private ImageView ivGirl;
    private String mToken;
    private SelectSexActivityPresenter mPresenter;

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
        return SelectSexActivity.this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_select_sex;
    }

    @Override
    public void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter.setText("选择性别");
        tvRight = (TextView) findViewById(R.id.tv_right);
        rlBoy = (RelativeLayout) findViewById(R.id.rl_boy);
        ivBoy = (ImageView) findViewById(R.id.iv_boy);
        rlGirl = (RelativeLayout) findViewById(R.id.rl_girl);
        ivGirl = (ImageView) findViewById(R.id.iv_girl);
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        rlBoy.setOnClickListener(this);
        rlGirl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The token is read here and used in onClick, so initData must run before any pick is
        // made. A stored sex of 1 marks the boy row and 2 marks the girl row; any other value
        // leaves both check marks as the layout defines them.
        mToken = ShareDataUtils.getString(SelectSexActivity.this, "token");
        int sex = ShareDataUtils.getInt(SelectSexActivity.this, "user_sex");
        if (sex == 1) {
            ivBoy.setVisibility(View.VISIBLE);
            ivGirl.setVisibility(View.INVISIBLE);
        } else if (sex == 2) {
            ivBoy.setVisibility(View.INVISIBLE);
            ivGirl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v, int viewId) {
        switch (viewId) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.rl_boy:
                ivBoy.setVisibility(View.VISIBLE);
                ivGirl.setVisibility(View.INVISIBLE);
                // mPresenter is set only by createPresenter. The local value is saved right after
                // the request is sent, without waiting for onSuccessful.
                mPresenter.modSex(mToken, "1");
                ShareDataUtils.setInt(SelectSexActivity.this, "user_sex", 1);
                break;
            case R.id.rl_girl:
                ivBoy.setVisibility(View.INVISIBLE);
                ivGirl.setVisibility(View.VISIBLE);
                mPresenter.modSex(mToken, "2");
                ShareDataUtils.setInt(SelectSexActivity.this, "user_sex", 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Assigns the field as well as returning it, so onClick can reach the presenter directly.
        return mPresenter = new SelectSexActivityPresenter(this);
    }

    @Override
    public void onSuccessful(Object data, int reqType) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also reports RESULT_OK before finishing. Returning false for every key, back
        // included, reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }
}
