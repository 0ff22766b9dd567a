/*
 * Title-bar screen labelled as a shop address that reuses the receipt-address layout. It sets the
 * title texts, listens for clicks on the left and right title views, and finishes when the left
 * one is tapped.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;

/**
 * The sensor callbacks are empty and createPresenter returns null, so the screen holds no
 * presenter.
 */
public class AddressActivity extends BaseActivity implements SensorEventListener {
    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;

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
        return R.layout.act_add_goods_receipt_address;
    }

    @Override
    public void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setText("");
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter.setText("店铺地址");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setTextSize(15);
        tvRight.setTextColor(Color.parseColor("#292929"));
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v, int id) {
        // Only the left title view has a case; a click on the right one matches nothing and has no
        // effect.
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
