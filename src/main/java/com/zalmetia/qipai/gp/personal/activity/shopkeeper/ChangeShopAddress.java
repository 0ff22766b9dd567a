/*
 * Lets the user edit a store's address and save it through ModifyStorePresenter. The detail field
 * starts from the "Address" intent extra. The region label comes either from a wheel popup
 * (selectPCA) or from ShopAddressActivity started for result. Both paths rewrite the detail field,
 * but only the activity result sets the coordinate string. Saving checks both fields, signs the
 * request with a timestamp and the stored token, and calls modifyStore; modifyStoreComplect then
 * shows a toast and closes the screen.
 */
package com.zalmetia.qipai.gp.personal.activity.shopkeeper;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.ShopAddressActivity;
import com.zalmetia.qipai.gp.personal.interfaces.IModifyStoreView;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.personal.presenter.ModifyStorePresenter;
import com.zalmetia.qipai.gp.personal.view.wheelview.ChangeAddressPopwindow;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;
import com.zalmetia.qipai.gp.utils.Utils;

public class ChangeShopAddress extends BaseActivity implements IModifyStoreView {
    /**
     * Request code for ShopAddressActivity; onActivityResult only reads the returned extras when
     * this code comes back together with RESULT_OK.
     */
    private static int LOCATION = 0x8;
    ModifyStorePresenter modifyStorePresenter;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.edit_address_detail)
    EditText editAddressDetail;
    @BindView(R.id.change_location)
    TextView changeLocation;
    @BindView(R.id.show_address)
    TextView showAddress;
    private String province_p = "";
    private String city_c = "";
    private String area_a = "";
    private String error = "";
    private AddressReturnData.DataBean.ListBean mListBean;
    /**
     * Sent as the location argument of modifyStore. It stays "0,0" unless a result from
     * ShopAddressActivity replaces it, so a region picked only through the popup is saved with
     * "0,0".
     */
    private String lan_lon = "0,0";
    private int ACTIVITY_TYPE_ADD = 0X65;
    private int ACTIVITY_TYPE_UPDATE = 0X66;
    private int ACTIVITY_TYPE = ACTIVITY_TYPE_ADD;
    private com.zalmetia.qipai.gp.utils.ToastUtil toast;

    @Override
    public int getLayoutRes() {
        return R.layout.act_shop_location;
    }

    @Override
    public void initView() {
        // The cast only holds while createPresenter below returns a ModifyStorePresenter, so the
        // two must change together.
        modifyStorePresenter = (ModifyStorePresenter) getPresenter();
        tvCenter.setText("修改地址");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        changeLocation.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        showAddress.setOnClickListener(this);


    }

    @Override
    public void initData() {
        String address = getIntent().getStringExtra("Address");
        editAddressDetail.setText(address);

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;

            case R.id.iv_shop_qr:
                startActivity(new Intent(this, ShopQRActivity.class));
                break;

            case R.id.show_address:
                selectPCA();
                break;

            case R.id.change_location:
                startActivityForResult(new Intent(this, ShopAddressActivity.class), LOCATION);
                break;

            case R.id.tv_right:

                // Both the region label and the detail text must be non-empty before anything is
                // sent; this check runs before the token is read.
                if (showAddress.getText().toString().isEmpty() || editAddressDetail.getText().toString().isEmpty()) {
                    showNewToast("地址不能为空");
                    return;
                }

                String token = ShareDataUtils.getString(this, "token");
                long time = System.currentTimeMillis();
                String storeAdd = editAddressDetail.getText().toString();
                if ("".equals(storeAdd)) {
                    showToast("店铺地址不能为空");
                    return;
                }
                // The sign argument is the MD5Util.MD5 digest of the millisecond timestamp, the
                // uppercased token and a fixed key, joined in that order and then uppercased. The
                // same timestamp string is also passed on its own, so both must come from the one
                // time value. The fourth argument is sent empty.
                modifyStorePresenter.modifyStore(token, editAddressDetail.getText().toString(), lan_lon, "", time + "", MD5Util.MD5(time + token.toUpperCase() + "SIGN_KEY_PLACEHOLDER").toUpperCase());
                break;
        }
    }


    /***
     * 选择联系地址
     */
    private void selectPCA() {
        Utils.hideInput(this, showAddress);
        // A new popup is built on each tap, and the input method is hidden first so the keyboard
        // does not cover the bottom-anchored wheel.
        ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
        mChangeAddressPopwindow.showAtLocation(showAddress, Gravity.BOTTOM, 0, 0);
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                ChangeShopAddress.this.province_p = province;
                ChangeShopAddress.this.city_c = city;
                ChangeShopAddress.this.area_a = area;
                showAddress.setText(province + "  " + city + "  " + area);
                // 保存时只发送详细地址: 选的省市区放在它前面, 如商铺地址页的结果
                editAddressDetail.setText(province + city + area);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 商铺地址页选好的省市区和详细地址、经纬度
        if (requestCode == LOCATION && resultCode == RESULT_OK) {
            // The parts are joined without separators, unlike the popup label, which puts two
            // spaces between them. For example, extras A, B and C with details D give the label
            // "ABC" and the detail "ABCD".
            String pca = data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("area");
            showAddress.setText(pca);
            editAddressDetail.setText(pca + data.getStringExtra("details"));
            // Only this path replaces the default coordinates, with whatever string arrives under
            // "lat_lon".
            lan_lon = data.getStringExtra("lat_lon");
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
        // The presenter gets this activity as its view, so a successful save comes back through
        // modifyStoreComplect.
        return new ModifyStorePresenter(this);
    }


    @Override
    public void modifyStoreComplect() {
        // Runs only after the presenter reports success; finish returns the user to the previous
        // screen.
        showNewToast("修改成功");
        finish();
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


    /**
     * Builds a new ToastUtil on every call and keeps only the latest one in the toast field; 500
     * is passed to show unchanged.
     */
    private void showNewToast(String message) {
        toast = new com.zalmetia.qipai.gp.utils.ToastUtil(this, message);
        toast.show(500);
    }
}
