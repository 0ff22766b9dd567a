/*
 * Entry screen for the bank-card flow. It sets the title and wires two clicks: the left title view
 * closes the screen, and the card image opens MyBankCardActivity. It has no presenter and loads no
 * data. Its views are injected by field binding from the layout ids named in the annotations.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;

/**
 * 添加银行卡
 */

public class AddMyBankCardActivity extends BaseActivity {
    /**
     * Butter Knife fills these fields from the annotated ids, so the fields must not be private
     * and hold views only once binding has run.
     */
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.bindingcard)
    ImageView bindingcard;


    @Override
    public int getLayoutRes() {
        return R.layout.act_personal_addcard;
    }

    @Override
    public void initView() {
        tvCenter.setText("我的银行卡");

    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        bindingcard.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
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

        // Switches on the clicked view's own id. Both registered views are handled, and any other
        // id falls through to default.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.bindingcard:
                // This screen stays on the back stack, unlike the left-view case, which finishes
                // it.
                startActivity(new Intent(this, MyBankCardActivity.class));
                break;
            default:
                break;
        }
    }
}
