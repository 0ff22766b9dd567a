/*
 * Edits the user's nickname. The current value is prefilled, and on save the trimmed, non-empty
 * entry is sent with the stored token through ChangeNamePresenter. The presenter then calls
 * ChangeComplet, which reports success and closes the screen.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.interfaces.IChangeNameView;
import com.zalmetia.qipai.gp.personal.presenter.ChangeNamePresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

/**
 * 修改昵称, 由个人信息页带着当前昵称("nickName")打开, 修改成功后返回RESULT_OK
 */
public class ChangeNameActivity extends BaseActivity implements IChangeNameView {
    private TextView mTvLeft;
    private TextView mTvRight;
    private EditText mEtNickName;
    /**
     * Set inside createPresenter; the save branch relies on that having run before any click.
     */
    private ChangeNamePresenter mPresenter;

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
        return R.layout.act_change_name;
    }

    @Override
    public void initView() {
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        ((TextView) findViewById(R.id.tv_center)).setText("修改昵称");
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setText("保存");
        mTvRight.setTextColor(Color.parseColor("#292929"));
        mEtNickName = (EditText) findViewById(R.id.et_nick_name);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String nickName = getIntent().getStringExtra("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            mEtNickName.setText(nickName);
            // Places the cursor at the end of the prefilled name, for example after the fifth
            // character of a five-character name, so typing appends.
            mEtNickName.setSelection(nickName.length());
        }
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Trimming means input of only spaces counts as empty and is refused before any
                // request; for example, "  Ann " is sent as "Ann".
                String nickName = mEtNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    showToast("昵称不能为空");
                } else {
                    mPresenter.DochangeName(ShareDataUtils.getString(this, "token"), nickName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Assigns and returns in one step, so the base class and the save handler share the same
        // presenter instance.
        return mPresenter = new ChangeNamePresenter(this);
    }

    @Override
    public void ChangeComplet() {
        showToast("修改成功");
        // RESULT_OK lets the opener tell a saved change apart from leaving through the back arrow,
        // which keeps the default RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
