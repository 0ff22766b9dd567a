/*
 * Collects a shop address and returns it to the caller as an activity result. Location permissions
 * are requested at creation, before the base onCreate runs. The province, city and district come
 * from ChangeAddressPopwindow through selectPCA and are kept in province_p, city_c and area_a; the
 * detail line comes from the text field. The confirm button (tvRight) checks both inputs and
 * returns them together with a latitude,longitude string. Errors are shown with showNewToast, a
 * dialog that closes itself after 1.5 seconds.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.login.dialog.LoginErrorStateDiaolog;
import com.zalmetia.qipai.gp.personal.view.wheelview.ChangeAddressPopwindow;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.ArrayList;

public class ShopAddressActivity extends BaseActivity {
    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private TextView mTvProvincialCity;
    private EditText etDetailAddress;
    private TextView mTvMyLocation;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult switches on the code
     * it receives.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Sent in the result as "lat,lon". Doubles hold 0.0 until they are assigned.
     */
    private double mLatitude;
    private double mLongitude;
    private LocationClient mLocationClient;
    /**
     * Collects a note for each storage or phone-state permission for which addPermission returns
     * true.
     */
    private String permissionInfo;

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
    protected void onCreate(Bundle savedInstanceState) {
        // Permissions are requested before the base class's onCreate runs.
        getPersimmions();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_shop_address;
    }

    @Override
    public void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter.setText("商铺地址");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("确定");
        mTvProvincialCity = (TextView) findViewById(R.id.tv_provincial_city);
        etDetailAddress = (EditText) findViewById(R.id.et_detail_address);
        mTvMyLocation = (TextView) findViewById(R.id.tv_my_location);
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        mTvProvincialCity.setOnClickListener(this);
        mTvMyLocation.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v, int viewId) {
        switch (viewId) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                String locationDetail = etDetailAddress.getText().toString().trim();
                String pca = mTvProvincialCity.getText().toString().trim();
                // Both the typed detail and the label must be non-empty after trimming. The
                // extras, however, take province_p, city_c and area_a rather than the label text.
                if (!TextUtils.isEmpty(locationDetail) && !TextUtils.isEmpty(pca)) {
                    Intent intent = new Intent();
                    intent.putExtra("province", province_p);
                    intent.putExtra("city", city_c);
                    intent.putExtra("area", area_a);
                    intent.putExtra("details", locationDetail);
                    // Latitude comes first, then longitude; for example, 30.5 and 114.3 give
                    // "30.5,114.3".
                    intent.putExtra("lat_lon", mLatitude + "," + mLongitude);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showNewToast("地址信息不能为空");
                }
                break;
            case R.id.tv_provincial_city:
                selectPCA();
                break;
            case R.id.tv_my_location:
                showProgressDialog("正在获取位置信息");
                if (TextUtils.isEmpty(String.valueOf(mLongitude))) {

                }
                // The label is filled only when all three parts are set, and in this class they
                // are set only by the picker callback in selectPCA. The progress dialog is
                // dismissed on both paths.
                if (!TextUtils.isEmpty(province_p) && !TextUtils.isEmpty(city_c) && !TextUtils.isEmpty(area_a)) {
                    dismissProgressDialog();
                    mTvProvincialCity.setText(province_p + "  " + city_c + "  " + area_a);
                } else {
                    dismissProgressDialog();
                    showNewToast("获取地址失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * These default to empty strings so that TextUtils.isEmpty treats them as unset before a pick.
     * They are public and written by the picker callback.
     */
    public String province_p = "", city_c = "", area_a = "";

    private void selectPCA() {
        // The keyboard is hidden before the popup is shown at the bottom of the window.
        Utils.hideInput(this, mTvProvincialCity);
        ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
        mChangeAddressPopwindow.showAtLocation(mTvProvincialCity, Gravity.BOTTOM, 0, 0);
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                // The callback stores all three parts for the result and shows them in the label
                // separated by two spaces.
                province_p = province;
                city_c = city;
                area_a = area;
                mTvProvincialCity.setText(province + "  " + city + "  " + area);
            }
        });
    }

    /**
     * @param msg 需要提示的内容
     */
    public void showNewToast(String msg) {
        // show commits the dialog fragment. The isAdded check in the delayed task skips a dialog
        // that is already gone, and dismissAllowingStateLoss lets the close run even after the
        // activity has saved its state.
        LoginErrorStateDiaolog diaolog = LoginErrorStateDiaolog.newInstance(msg);
        diaolog.show(getSupportFragmentManager(), "");
        HqyzApp.getMainHandler()
                .postDelayed(() -> {
                    if (diaolog.isAdded()) {
                        diaolog.dismissAllowingStateLoss();
                    }

                }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @TargetApi(23)
    private void getPersimmions() {
        // Runtime permissions exist only from API 23, so nothing is requested below that level.
        // Fine and coarse location are added whenever they are not granted, while storage and
        // phone state go through addPermission.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // All missing permissions are requested in one batch, and only when the list is
            // non-empty.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // In the code-1 branch, a granted first result leads to a GPS provider check that
                // shows a toast either way, while a refusal runs getPersimmions again.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                    // 判断GPS是否正常启动
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        Toast.makeText(this, "请打开定位系统", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "开始定位", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    getPersimmions();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 未授权且无需说明理由时加入待申请列表并返回false，否则返回true
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != (PackageManager.PERMISSION_GRANTED)) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            // When a rationale should be shown, the permission is left out of the batch. Since an
            // already granted permission also returns true, false means only that the permission
            // was added to the list.
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {

            return true;
        }
    }

}
