/*
 * Scans a QR code with the camera, takes the store id from it and asks the presenter to follow
 * that store, then opens the store activation screen. The camera runs only between onResume and
 * onPause, and only while camera permission is held. initData requests that permission, and a
 * denial closes the screen. handleResult parses the text and mStoreId carries the id to
 * onSuccessful; a rejected code or a failed request restarts the preview for another scan.
 */
package com.zalmetia.qipai.gp.focus.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.Result;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.presenter.ActivateShopActivityPresenter;
import com.zalmetia.qipai.gp.shoppmall.activity.ActivationOpenShopActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫一扫: 扫描美容院的店铺二维码("storeId=店铺ID", 可带"$下载地址"), 关注该店铺后进入激活店铺页面
 */
public class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler,
        EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CAMERA = 100;
    private static final String STORE_PREFIX = "storeId=";
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.scanner_view)
    ZXingScannerView mScannerView;
    private ActivateShopActivityPresenter mPresenter;
    /**
     * Set by handleResult and read in onSuccessful, which passes it to the activation screen.
     */
    private String mStoreId;

    @Override
    public int getLayoutRes() {
        return R.layout.act_simple_scanner;
    }

    @Override
    public void initView() {
        mTvCenter.setText("扫一扫");
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter = (ActivateShopActivityPresenter) getPresenter();
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要使用相机", REQUEST_CAMERA, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission is checked on every resume, so the camera starts on the first resume
        // after the user grants it.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped unconditionally, so the camera is released whenever the screen leaves the
        // foreground.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        String text = result.getText();
        if (text == null || !text.startsWith(STORE_PREFIX)) {
            showToast("不是有效的店铺二维码");
            // The scanner view stops reporting after one result; resuming the preview lets the
            // user try another code.
            mScannerView.resumeCameraPreview(this);
            return;
        }
        mStoreId = text.substring(STORE_PREFIX.length()).split("\\$")[0];
        showProgressDialog("");
        // The stored login token goes with the request; the reply comes back through onSuccessful
        // or onFaild.
        mPresenter.addFoucsStore(ShareDataUtils.getString(this, "token"), mStoreId);
    }

    @Override
    public void onSuccessful(Object response, int reqType) {
        dismissProgressDialog();
        // Only reqType 218 leads to the activation screen. Any other reply just closes the
        // progress dialog, and the preview is not restarted.
        if (reqType == 218) {
            showToast("已关注该店铺");
            Intent intent = new Intent(this, ActivationOpenShopActivity.class);
            intent.putExtra("storeId", mStoreId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onFaild(String msg) {
        super.onFaild(msg);
        dismissProgressDialog();
        // A message containing "401" gets no toast and no preview restart.
        if (!msg.contains("401")) {
            showToast("关注店铺失败");
            mScannerView.resumeCameraPreview(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //相机在onResume中开启
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("没有相机权限，无法扫描");
        finish();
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
        return new ActivateShopActivityPresenter(this);
    }

    @Override
    public void showToastMessage(String str) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
