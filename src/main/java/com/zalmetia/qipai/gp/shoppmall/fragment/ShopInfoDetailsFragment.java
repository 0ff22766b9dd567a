/*
 * Shows a store's address, phone, opening hours and introduction, fetched through
 * ShopInfoDetailsPresenter with the "store_id" saved in ShareDataUtils each time the tab becomes
 * visible. initView looks the text views up from mRoot, and initListener makes the phone text
 * clickable. onSuccessful fills the four views, putting a placeholder in any field the response
 * leaves null. Tapping the phone opens a bottom dialog that hands the displayed number to the
 * dialer.
 */
package com.zalmetia.qipai.gp.shoppmall.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreInfoReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.ShopInfoDetailsPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class ShopInfoDetailsFragment extends BaseFragment {
    private static final String EXTRA_CONTENT = "content";
    private ShopInfoDetailsPresenter mPresenter;
    private MainActivity mActivity;


    private TextView mTvShopAddress;
    private TextView mTvShopPhone;
    private TextView mTvShopHours;
    private TextView mTvShopInfo;

    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        ShopInfoDetailsFragment tabContentFragment = new ShopInfoDetailsFragment();
        tabContentFragment.setArguments(arguments);

        return tabContentFragment;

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
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_shop_info_details;
    }

    @Override
    public void initView() {
        mActivity = ((MainActivity) getActivity());

        // Views are looked up by hand from mRoot, so initListener and onSuccessful depend on
        // initView having run first.
        mTvShopAddress = (TextView) mRoot.findViewById(R.id.tv_shop_address);
        mTvShopPhone = (TextView) mRoot.findViewById(R.id.tv_shop_phone);
        mTvShopHours = (TextView) mRoot.findViewById(R.id.tv_shop_hours);
        mTvShopInfo = (TextView) mRoot.findViewById(R.id.tv_shop_info);


    }

    @Override
    public void initListener() {
        mTvShopPhone.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // Requests again every time the tab becomes visible, so the details follow the current
            // store_id; initData requests nothing.
            mPresenter.storeInfo(ShareDataUtils.getString(getActivity(), "store_id"));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_shop_phone:
                contactWe();

                break;
        }
    }

    /**
     * Builds a bottom dialog from dlg_call_phone that shows the number currently in mTvShopPhone.
     * Tapping the number opens the dialer, and tapping cancel only closes the dialog.
     */
    private void contactWe() {


        //引用自定义的Dialog布局
        View view = View.inflate(getActivity(), R.layout.dlg_call_phone, null);
        //将自定义的布局设置到BottomDialog中
        final BottomDialog.Builder callPhoneDialog = new BottomDialog.Builder(getActivity(), view);
        //获得dialog并显示
        callPhoneDialog.create().show();

        //需要对内容进行改变的找出来
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvPhone.setText("" + mTvShopPhone.getText().toString());

        //设置事件监听
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL puts the number into the dialer without placing the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mTvShopPhone.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Closes the dialog after handing off to the dialer, so it is not still showing
                // when the user returns.
                callPhoneDialog.dismiss();
            }
        });
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        //设置事件监听
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDialog.dismiss();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        mPresenter = new ShopInfoDetailsPresenter(this);
        return mPresenter;
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);

        // Every reqType is handled the same way, with the object treated as StoreInfoReturnData.
        StoreInfoReturnData responseData = (StoreInfoReturnData) o;
        StoreInfoReturnData.DataBean data = responseData.getData();
        String address = data.getAddress();
        // A null field shows the placeholder text; otherwise the value is concatenated onto an
        // empty string, so it is set as a String.
        if (data.getAddress() == null) {
            mTvShopAddress.setText("暂无");
        } else {
            mTvShopAddress.setText("" + data.getAddress());

        }
        String hours = data.getBusiness_hours();
        if (data.getBusiness_hours() == null) {
            mTvShopHours.setText("暂无");


        } else {
            mTvShopHours.setText("" + data.getBusiness_hours());

        }
        String phone = data.getPhone();
        if (data.getPhone() == null) {
            mTvShopPhone.setText("暂无");


        } else {
            // contactWe reads the number back from this view's text, so whatever is set here is
            // what the dialog offers for dialing.
            mTvShopPhone.setText("" + data.getPhone());

        }
        String info = data.getIntroduce();
        if (data.getIntroduce() == null) {
            mTvShopInfo.setText("暂无");


        } else {
            mTvShopInfo.setText("" + data.getIntroduce());

        }
        String label = data.getLabel();
    }
}
