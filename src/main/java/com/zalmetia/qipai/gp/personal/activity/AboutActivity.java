/*
 * Shows an about screen with the app version, a link that opens the user registration agreement in
 * WebActivity, and a bottom dialog offering two phone numbers to call. A tap on either number goes
 * through ifPermission. If CALL_PHONE is already granted, it dials at once. If a rationale should
 * be shown, it opens the app's system settings page instead. Otherwise it keeps the number in
 * mPendingPhone and requests the permission, and onRequestPermissionsResult dials that number only
 * if the first result is granted. contactWe must have built the dialog before any of its rows can
 * be clicked, since onClick and callPhone use mPhoneDialog, mCamera and mAlbum.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.interfaces.IAbaoutView;
import com.zalmetia.qipai.gp.personal.model.entity.VersionReturnData;
import com.zalmetia.qipai.gp.personal.presenter.AboutActivityPresenter;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements IAbaoutView {

    @BindView(R.id.iv_about_logo)
    ImageView mIvAboutLogo;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R.id.tv_contact_we)
    TextView mTvContactWe;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title)
    LinearLayout mTitle;
    /**
     * Each contactWe call builds this anew, so cancel and callPhone dismiss only the dialog
     * created most recently.
     */
    private BottomDialog.Builder mPhoneDialog;
    private TextView mCamera;
    private TextView mAlbum;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Number chosen while the CALL_PHONE request is pending; dialled once the request is granted.
     */
    private String mPendingPhone;

    @Override
    public int getLayoutRes() {
        return R.layout.act_about;
    }

    @Override
    public void initView() {
        mTvCenter.setText("关于院妆");
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvContactWe.setOnClickListener(this);
        mTvVersionCode.setText("版本号 " + Utils.getVersion(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v, int id) {
        // One handler serves both the activity's own views and the dialog rows, because contactWe
        // registers this activity as the rows' click listener too.
        switch (id) {
            case R.id.tv_user_agreement://用户注册协议
                registrationAgreement();
                break;
            case R.id.tv_contact_we://联系我们
                contactWe();
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.cancel:
                mPhoneDialog.dismiss();
                break;
            case R.id.camera:
                // The row's displayed text is the number that gets dialled, so changing the text
                // set in contactWe changes the call target.
                ifPermission(mCamera.getText().toString().trim());
                break;
            case R.id.album:
                ifPermission(mAlbum.getText().toString().trim());
                break;
        }
    }

    /**
     * 用户注册协议
     */
    private void registrationAgreement() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "用户注册协议");
        intent.putExtra("url", AppConstants.WEB_BASEURL
                + "/web/document/user_registration_agreement.html");
        startActivity(intent);
    }

    /**
     * 联系我们
     */
    private void contactWe() {
        // The inflated layout's camera and album rows are reused here to show the two phone
        // numbers, and its cancel row closes the dialog.
        View view = View.inflate(this, R.layout.dlg_open_camera_album, null);
        mPhoneDialog = new BottomDialog.Builder(this, view);
        mPhoneDialog.create().show();
        mCamera = (TextView) view.findViewById(R.id.camera);
        mCamera.setText(String.valueOf("020-00000000"));
        mAlbum = (TextView) view.findViewById(R.id.album);
        mAlbum.setText(String.valueOf("020-00000001"));
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        mCamera.setOnClickListener(this);
        mAlbum.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    //Android6.0权限处理
    private void ifPermission(String phone) {
        // 检查该权限是否已经获取
        int i = ContextCompat.checkSelfPermission(this, permission.CALL_PHONE);
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (i != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            // 如果用户之前拒绝过此权限，再提示一次准备授权
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.CALL_PHONE)) {
                // In this branch no request is sent and the chosen number is not kept, so
                // returning from settings does not place a call; the user must tap the number
                // again.
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                // 跳转到系统设置权限页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // 系统会弹出权限许可对话框
                mPendingPhone = phone;
                ActivityCompat.requestPermissions
                        (this, new String[]{permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            callPhone(phone);
        }
    }

    private void callPhone(String phone) {
        mPhoneDialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // For example, the first row's text becomes "tel:020-00000000", and ACTION_CALL dials it
        // directly without a confirmation screen.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // The pending number is read and cleared before the result is checked. A denial, or an
            // empty result array from a cancelled request, therefore discards it, and a later
            // result cannot redial an old number.
            String phone = mPendingPhone;
            mPendingPhone = null;
            if (phone != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);
            }
        }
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
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AboutActivityPresenter(this);
    }

    @Override
    public void getPackageVersionComplete(VersionReturnData versionReturnData) {
        // Both version callbacks only close the progress dialog; the returned version data is not
        // shown on this screen.
        dismissProgressDialog();
    }

    @Override
    public void getPackageVersionFail(String errorMsg) {
        dismissProgressDialog();
    }
}
