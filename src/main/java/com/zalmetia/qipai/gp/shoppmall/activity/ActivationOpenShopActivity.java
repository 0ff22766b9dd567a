/*
 * Shows one store's details and lets the user activate it as their store. initData reads the store
 * id from the launching intent and asks the presenter for the store detail. onSuccessful then
 * dispatches presenter results by request type: it fills the header, confirms activation, or
 * reports a store outside the activation range. Pressing the activation button signs a timestamp
 * with the store id and sends it with the saved token; when a store id is already saved, a
 * confirmation dialog comes first. A successful activation saves the new id under store_id and
 * opens MainActivity with pageNum 1.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.presenter.ActivateShopActivityPresenter;
import com.zalmetia.qipai.gp.personal.view.MyDialog;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreInfoReturnData;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class ActivationOpenShopActivity extends BaseActivity {

	@BindView(R.id.tv_left)
	TextView mTvLeft;
	@BindView(R.id.tv_center)
	TextView mTvCenter;
	@BindView(R.id.tv_right)
	TextView mTvRight;
	@BindView(R.id.iv_shop_icon)
	ImageView mIvShopIcon;
	@BindView(R.id.tv_shop_name)
	TextView mTvShopName;
	@BindView(R.id.tv_shop_address)
	TextView mTvShopAddress;
	@BindView(R.id.tv_shop_phone)
	TextView mTvShopPhone;
	@BindView(R.id.btn_activation)
	Button mBtnActivation;
	@BindView(R.id.title)
	LinearLayout mTitle;
	private ActivateShopActivityPresenter mPresenter;
	/**
	 * Store id taken from the intent's storeId extra; the signature and the saved store_id are
	 * both built from it.
	 */
	private String mStore_id;

	@Override
	protected BasePresenter createPresenter() {
		return new ActivateShopActivityPresenter(this);
	}

	@Override
	public void onSuccessful(Object response, int reqType) {
		super.onSuccessful(response, reqType);
		// Request type 213 saves the id and opens MainActivity, 40 carries the store detail, and
		// 218 only shows a message; any other type is ignored.
		switch (reqType){
			case 213:
				showToast("激活成功");
				ShareDataUtils.setString(this, "store_id",""+mStore_id);

				Intent intent=new Intent();
				intent.putExtra("pageNum", 1);
				intent.setClass(ActivationOpenShopActivity.this, MainActivity.class);
				startActivity(intent);
				break;
			case 40:
				StoreInfoReturnData.DataBean data = (StoreInfoReturnData.DataBean) response;
				initStoreInfo(data);
				break;
			case 218:
				showToast(String.valueOf("此店不在激活范围，已将店铺添加至我的 - 关注的店铺列表"));
				break;

		}

	}

	private void initStoreInfo(StoreInfoReturnData.DataBean data) {
		// The logo is delivered to a SimpleTarget that sets the drawable on the icon itself, with
		// the avatar mipmap shown as the placeholder.
		Glide.with(this).load(data.getLogo()).dontAnimate().placeholder(R.mipmap.avatar).crossFade().into(new SimpleTarget<GlideDrawable>() {
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
				mIvShopIcon.setImageDrawable(resource);
			}
		});
		// String.valueOf turns a null title into the text null rather than throwing.
		mTvShopName.setText(String.valueOf(data.getTitle()));
		mTvShopAddress.setText(String.valueOf("店面地址：" + data.getAddress()));
		mTvShopPhone.setText(String.valueOf("店铺联系电话：" + data.getPhone()));
	}

	@Override
	public void onFaild(String errorMeg) {
		super.onFaild(errorMeg);
		showToast("激活失败");
	}

	@Override
	public int getLayoutRes() {
		return R.layout.act_activation_open_shop;
	}

	@Override
	public void initView() {
	   mBtnActivation.setSelected(true);
		mTvCenter.setText("优品商城");

	}

	@Override
	public void initListener() {
		mTvLeft.setOnClickListener(this);
		mBtnActivation.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mPresenter = (ActivateShopActivityPresenter)getPresenter();
		mStore_id = getIntent().getStringExtra("storeId");
		// A missing or empty extra shows a toast and closes the screen instead of requesting the
		// store details.
		if (TextUtils.isEmpty(mStore_id)) {
			showToast("获取店铺信息失败");
			finish();
		} else {
			mPresenter.getStoreDetail(mStore_id);
		}
	}

	@Override
	public void onClick(View v, int id) {
		switch (id){
			case R.id.btn_activation:
				String storeId = ShareDataUtils.getString(this, "store_id");
				// Only an exact empty string skips the dialog; any saved id, and also a null
				// value, asks the user to confirm the switch first.
				if ("".equals(storeId)){
					activation();
				} else {
					MyDialog myDialog = new MyDialog(this);
					myDialog.show();
					myDialog.setTvContent(String.valueOf("确认将院妆商城切换为该美容院商城？"));
					myDialog.setOnDialogButtonClickListener(new MyDialog.OnDialogButtonClickListener() {
						@Override
						public void onPositiveClick(Dialog dialog) {
							activation();
							dialog.dismiss();
						}

						@Override
						public void onNegativeClick(Dialog dialog) {
							dialog.dismiss();
						}
					});

				}
				break;
			case R.id.tv_left:
				finish();
			    break;
		}
	}

	private void activation() {
		long time = System.currentTimeMillis();
		// The signature is the upper-cased MD5 of the time, the store id and a fixed suffix,
		// joined in that order; for example, time 1000 and id 42 hash the string 100042 followed
		// by the suffix.
		mPresenter.actStore(ShareDataUtils.getString(this, "token"),mStore_id,String.valueOf(time),MD5Util.MD5(String.valueOf(time)+mStore_id+"abcdefg").toUpperCase());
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
}
