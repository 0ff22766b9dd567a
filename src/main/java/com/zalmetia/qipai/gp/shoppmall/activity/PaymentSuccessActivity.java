/*
 * Shows the payment-complete screen: the title is set to 支付完成 and the amount passed in the "price"
 * intent extra is displayed. Leaving through the back control or the order button finishes the
 * screen with result code 10. The mall button opens MainActivity and finishes without setting a
 * result, so the caller gets the default canceled result.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.main.activity.MainActivity;

/**
 * 支付成功
 */
public class PaymentSuccessActivity extends BaseActivity {

    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_show_order)
    TextView tvShowOrder;
    @BindView(R.id.tv_goto_mall)
    TextView tvGotoMall;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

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
        return R.layout.act_payment_success;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mTvCenter.setText("支付完成");
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String price = getIntent().getStringExtra("price");
        // A missing extra leaves price null, and String.valueOf then shows the text "null" rather
        // than throwing.
        tvPrice.setText(String.valueOf(price));
    }

    @Override
    public void onClick(View v, int id) {
        switch (id){
            case R.id.tv_show_order://显示订单详情
                // Result code 10 goes to the activity that started this one with
                // startActivityForResult, and the back path returns the same code, so the caller
                // cannot tell the two apart.
                setResult(10);
                finish();
                break;
            case R.id.tv_goto_mall://去商城
                // The mall path opens MainActivity and then closes this screen without setting a
                // result.
                startActivity(new Intent(PaymentSuccessActivity.this,MainActivity.class));
                finish();
                break;
            case R.id.tv_left://返回键
                setResult(10);
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
