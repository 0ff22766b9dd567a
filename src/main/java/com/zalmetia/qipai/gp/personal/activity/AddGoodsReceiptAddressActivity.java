/*
 * Form screen for adding a new delivery address or editing an existing one; which mode applies
 * depends on whether the launching intent carries an "editAddress" entry. Clicks arrive through
 * onClick(View, int), which clears a field, opens the province/city/area picker, requests location
 * permission, closes the screen or saves. Province, city and area live in three string fields. The
 * picker callback, the edit prefill and onActivityResult all write them, and saveAddress sends
 * them with the typed name, phone and detail through the presenter. A successful request posts a
 * message on the "addAddress" RxBus tag and finishes the screen, while validation failures appear
 * in a dialog that dismisses itself.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.login.dialog.LoginErrorStateDiaolog;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.personal.presenter.AddGoodsReceiptAddressPresenter;
import com.zalmetia.qipai.gp.personal.view.wheelview.ChangeAddressPopwindow;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AddGoodsReceiptAddressActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;
    private EditText mEdDeliveryUserName;
    private EditText mEdDeliveryPhone;
    private TextView mTvDeliveryAddress;
    private EditText mAddContent;
    /**
     * Assigned in createPresenter and used directly by saveAddress for the add and modify
     * requests.
     */
    private AddGoodsReceiptAddressPresenter mPresenter;
    private Bundle mSavedInstanceState;
    /**
     * Request code matched in onActivityResult, which then reads region values stored under the
     * "province", "city" and "area" keys.
     */
    private static int LOCATION = 8;
    private int ACTIVITY_TYPE_ADD = 101;
    private int ACTIVITY_TYPE_UPDATE = 102;
    /**
     * Mode flag: starts as add and is switched to update in initData when an address to edit is
     * passed in; saveAddress branches on it.
     */
    private int ACTIVITY_TYPE = ACTIVITY_TYPE_ADD;
    /**
     * The address being edited, read from the intent; null in add mode, so its id and default flag
     * are read only on the update path.
     */
    private AddressReturnData.DataBean.ListBean mListBean;
    private int mIsConfirm;

    /**
     * Region parts sent on save; they stay empty until the picker, the edit prefill or a location
     * result sets them, and an empty province blocks saving.
     */
    private String province_p = "";
    private String city_c = "";
    private String area_a = "";
    /**
     * Last validation message; saveAddress resets it to empty when every check passes, and shows
     * any non-empty value in a dialog.
     */
    private String error = "";
    private TextView mTvLocation;
    private ImageView mIvDeleteContent;
    private ImageView mIvDeleteUserName;
    private ImageView mIvDeletePhone;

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
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the field is already set for anything the superclass
        // runs during creation.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvLeft.setText("");
        mTvCenter = (TextView) findViewById(R.id.tv_center);
        mTvCenter.setText("收货地址");
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setText("保存");
        mTvRight.setTextSize(15);
        mTvRight.setTextColor(Color.parseColor("#292929"));

        mEdDeliveryUserName = (EditText) findViewById(R.id.ed_delivery_user_name);
        mEdDeliveryPhone = (EditText) findViewById(R.id.ed_delivery_phone);
        mTvDeliveryAddress = (TextView) findViewById(R.id.tv_delivery_address);
        mAddContent = (EditText) findViewById(R.id.add_content);

        mTvLocation = (TextView) findViewById(R.id.tv_location);

        mIvDeleteContent = (ImageView) findViewById(R.id.iv_delete_content);
        mIvDeleteUserName = (ImageView) findViewById(R.id.iv_delete_user_name);
        mIvDeletePhone = (ImageView) findViewById(R.id.iv_delete_phone);

        // Clear icons start invisible, which keeps their layout space, and only appear once their
        // field has text.
        mIvDeleteUserName.setVisibility(View.INVISIBLE);
        mIvDeletePhone.setVisibility(View.INVISIBLE);
        mIvDeleteContent.setVisibility(View.INVISIBLE);

    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mTvDeliveryAddress.setOnClickListener(this);
        mIvDeleteContent.setOnClickListener(this);
        mIvDeletePhone.setOnClickListener(this);
        mIvDeleteUserName.setOnClickListener(this);

        // afterTextChanged decides the name icon's final state, hiding it again when the field
        // becomes empty.
        mEdDeliveryUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    mIvDeleteUserName.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    mIvDeleteUserName.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteUserName.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEdDeliveryPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same split as the name field: this callback only shows the clear icon, and
                // afterTextChanged hides it when the phone field is empty.
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    mIvDeletePhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    mIvDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePhone.setVisibility(View.INVISIBLE);
                }
            }
        });
        mAddContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the name and phone watchers, both callbacks here show or hide the icon,
                // so its state follows every edit of the detailed address.
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    mIvDeleteContent.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteContent.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    mIvDeleteContent.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteContent.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    @Override
    public void initData() {
        // A serialized address under "editAddress" puts the screen into update mode; without it
        // the fields stay empty and saving adds a new address.
        mListBean = (AddressReturnData.DataBean.ListBean) getIntent().getSerializableExtra("editAddress");
        if (mListBean != null) {
            ACTIVITY_TYPE = ACTIVITY_TYPE_UPDATE;
            mTvCenter.setText("修改收货地址");
            mEdDeliveryPhone.setText(mListBean.getPhone());
            mEdDeliveryUserName.setText(mListBean.getName());
            mAddContent.setText(mListBean.getAddr());
            // Region parts are copied so that saving without reopening the picker resends the
            // stored values.
            province_p = mListBean.getProvince();
            city_c = mListBean.getCity();
            area_a = mListBean.getArea();
            mTvDeliveryAddress.setText(mListBean.getProvince() + "  " + mListBean.getCity() + "  " + mListBean.getArea());

            // All three clear icons are made visible whether or not each prefilled value is empty.
            mIvDeleteUserName.setVisibility(View.VISIBLE);
            mIvDeletePhone.setVisibility(View.VISIBLE);
            mIvDeleteContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.iv_delete_user_name:
                mEdDeliveryUserName.setText("");
                break;
            case R.id.iv_delete_phone:
                mEdDeliveryPhone.setText("");
                break;
            case R.id.tv_delivery_address:
                selectPCA();
                break;
            case R.id.tv_location:
                // Requests the two location permissions only when they are not all granted; if
                // they are, this branch does nothing more, and results return through
                // onRequestPermissionsResult.
                String mPerList[] = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (!EasyPermissions.hasPermissions(this, mPerList)) {
                    EasyPermissions.requestPermissions(this, "请求定位权限", SDK_PERMISSION_REQUEST, mPerList);
                }
                break;
            case R.id.iv_delete_content:
                mAddContent.setText("");
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                saveAddress();
                break;
        }
    }

    private void selectPCA() {
        // Hides the soft keyboard before showing the picker at the bottom of the window; the
        // listener set afterwards receives the chosen values.
        Utils.hideInput(this, mTvDeliveryAddress);
        ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
        mChangeAddressPopwindow.showAtLocation(mTvDeliveryAddress, Gravity.BOTTOM, 0, 0);
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                province_p = province;
                city_c = city;
                area_a = area;

                // When the area is empty, the stored values shift down one level while the label
                // still shows the raw picker values. Example: province "X市", city "Y", area ""
                // gives province_p "X" (last character dropped because it contains 市), city_c "X市"
                // and area_a "Y".
                if ("".equals(area)) {
                    if (province_p.contains("市")) {
                        province_p = province_p.substring(0, province_p.length() - 1);
                    }
                    city_c = province;
                    area_a = city;
                }

                //设置省  市  区
                mTvDeliveryAddress.setText(province + "  " + city + "  " + area);
            }
        });
    }


    private void saveAddress() {
        // Inputs are trimmed, so entries of only whitespace count as empty.
        String toString = mEdDeliveryUserName.getText().toString().trim();
        String eTP = mEdDeliveryPhone.getText().toString().trim();
        String content = mAddContent.getText().toString().trim();
        String token = ShareDataUtils.getString(this, "token");
        // The phone format check is computed up front but only decides the outcome after all the
        // emptiness checks pass.
        boolean checkPhone = Utils.checkPhone(eTP);

        // Checks run in order and only the first failure is reported; the empty-province case
        // reuses the detailed-address message.
        if (TextUtils.isEmpty(toString)) {
            error = "请填写收货人信息";
        } else if (TextUtils.isEmpty(eTP)) {
            error = "请填写手机号码";
        } else if (TextUtils.isEmpty(content)) {
            error = "请填写详细地址";
        } else if (TextUtils.isEmpty(province_p)) {
            error = "请填写详细地址";
        } else if (!checkPhone) {
            error = "手机号格式错误";
        } else {
            error = "";
            // Add mode sends 0 as the default flag; update mode keeps the edited address's default
            // flag and sends its numeric id as a string.
            if (ACTIVITY_TYPE == ACTIVITY_TYPE_ADD) {
                mPresenter.addAddress(token, toString, eTP, province_p, city_c, area_a, content, 0);
            } else if (ACTIVITY_TYPE == ACTIVITY_TYPE_UPDATE) {
                mPresenter.modifyAddress(token, toString, eTP, province_p, city_c, area_a, content, mListBean.getIs_default(), mListBean.getId() + "");
            }
        }
        if (!TextUtils.isEmpty(error)) {
            createNewToast(error);
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        // Kept in mPresenter as well as returned, because saveAddress calls the add and modify
        // methods on it directly.
        mPresenter = new AddGoodsReceiptAddressPresenter(this);
        return mPresenter;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request the region values come from ShareDataUtils storage rather than from the
        // returned intent, and they replace whatever the picker set.
        if (requestCode == LOCATION) {
            province_p = ShareDataUtils.getString(this, "province");
            city_c = ShareDataUtils.getString(this, "city");
            area_a = ShareDataUtils.getString(this, "area");
            //设置省  市  区
            mTvDeliveryAddress.setText(province_p + "  " + city_c + "  " + area_a);
        }
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);
        // Request type 27 posts the add-success text and 28 the modify-success text, both under
        // "addAddress"; any other type posts nothing, but the screen still finishes.
        switch (reqType) {
            case 27:
                RxBus.get().post("addAddress", "添加收货地址成功");
                break;
            case 28:
                RxBus.get().post("addAddress", "修改收货地址成功");
                break;
        }
        AddGoodsReceiptAddressActivity.this.finish();
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consume the back key so it does not close the screen
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void createNewToast(String s) {
        // Shows the message in a dialog and dismisses it 1500 ms later on the main handler if it
        // is still added; dismissAllowingStateLoss lets the dismissal run even after the activity
        // has saved its state.
        final LoginErrorStateDiaolog err = LoginErrorStateDiaolog.newInstance(s);
        err.show(getSupportFragmentManager(), "");
        if (err != null) {
            HqyzApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (err.isAdded()) {
                        err.dismissAllowingStateLoss();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Request code used for the location permission request and for the settings dialog opened
     * after a permanent denial.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs; a grant triggers no further action on this screen.
        Log.e("tag", "授权了:" + requestCode + ":" + perms.size());

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e("tag", "拒绝了:" + requestCode + ":" + perms.size());
        // For the location request, a denial shows a toast, and if any permission was permanently
        // denied, a dialog also offers to open the app settings.
        if (requestCode == SDK_PERMISSION_REQUEST) {
            Toast.makeText(this, "用户拒绝了某些权限了", Toast.LENGTH_SHORT).show();
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this, "为了您能正常使用，请开启权限！").
                        setTitle("提示")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消", null /* click listener */)
                        .setRequestCode(SDK_PERMISSION_REQUEST)
                        .build()
                        .show();
            }
        }
    }
}
