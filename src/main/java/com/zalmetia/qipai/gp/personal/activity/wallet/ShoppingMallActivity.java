/*
 * Screen that opens the mobile mall by starting an Alipay payment through PayPresenter, allowed
 * only once the agreement checkbox has been accepted. initView reads the "storePermis" extra and
 * hides the purchase controls when it is 3. Clicks go to onClick(View, int), which branches on the
 * view id. Starting a payment sets the static STATE to 1. The next onResume resets it and shows a
 * result dialog whose confirm button closes the screen. isAgreement and STATE are static, so every
 * instance of this activity shares them.
 */
package com.zalmetia.qipai.gp.personal.activity.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.personal.presenter.PayPresenter;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IPayView;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class ShoppingMallActivity extends BaseActivity implements IPayView {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.iv_shopping_mall_banner)
    ImageView mIvShoppingMallBanner;
    @BindView(R.id.tv_open_shoppingMall)
    TextView mTvOpenShoppingMall;
    @BindView(R.id.cb_agreement_of_consent)
    CheckBox mCbAgreementOfConsent;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    /**
     * Because the field is static, its value outlives a single instance, so onResume reads it
     * again from the checkbox.
     */
    private static boolean isAgreement = false;
    /**
     * STATE is set in onClick and used up in onResume, so the result dialog appears once for each
     * payment that is started.
     */
    private static int STATE = 0;//当前页面的状态: 0默认 1已发起支付

    private PayPresenter mPresenter;
    /**
     * Holds a value only after showResule has run; the tv_determine click dismisses it.
     */
    private Dialog mResuleDialo;

    @Override
    public int getLayoutRes() {
        return R.layout.act_open_shopping_mall;
    }

    @Override
    public void initView() {
        mTvCenter.setText("移动商城");
        // With no extra, the value defaults to 1 and the controls stay visible; only 3 hides them.
        final int storePermis = getIntent().getIntExtra("storePermis", 1);
        switch (storePermis) {
            case 3:
                mTvOpenShoppingMall.setVisibility(View.GONE);
                mCbAgreementOfConsent.setVisibility(View.GONE);
                mTvAgreement.setVisibility(View.GONE);
                break;
            default:
                mTvOpenShoppingMall.setVisibility(View.VISIBLE);
                mCbAgreementOfConsent.setVisibility(View.VISIBLE);
                mTvAgreement.setVisibility(View.VISIBLE);
                break;
        }

    }


    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mTvOpenShoppingMall.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns back on the two views that onClick disables when it opens the agreement page or
        // starts a payment.
        mTvAgreement.setEnabled(true);
        mTvOpenShoppingMall.setEnabled(true);

        // isAgreement is reset from the checkbox on each resume; between resumes it changes only
        // in the cb_agreement_of_consent case.
        isAgreement = mCbAgreementOfConsent.isChecked();
        if (STATE == 1) {
            STATE = 0;
            showResule();
        }
    }

    /**
     * 支付结果提示
     */
    private void showResule() {
        // A new untitled dialog is built on each call; its confirm view passes clicks back to
        // onClick, which handles the tv_determine case.
        View inflate = View.inflate(this, R.layout.dlg_recharge_result, null);
        mResuleDialo = new Dialog(this);
        mResuleDialo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mResuleDialo.setContentView(inflate);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_resule_title);
        tvTitle.setText("温馨提示");
        TextView tvPhone = (TextView) inflate.findViewById(R.id.tv_phone);
        tvPhone.setText("支付结果将会在10分钟内给予反馈，请返回个人中心等待片刻后查看开通状态。");
        TextView tvSure = (TextView) inflate.findViewById(R.id.tv_determine);
        tvSure.setOnClickListener(this);
        mResuleDialo.show();
    }

    @Override
    public void initData() {
        // The cast holds only while getPresenter returns the PayPresenter made in createPresenter.
        mPresenter = (PayPresenter) getPresenter();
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
        return new PayPresenter(this);
    }

    /**
     * The payment callbacks do nothing; the user sees the outcome only through the dialog shown on
     * resume.
     */
    @Override
    public void complectPay() {

    }

    @Override
    public void complectPay(UserInfoData userInfoData) {

    }

    @Override
    public void coinWeChatComplect(WeChatReturnData weChatReturnData) {

    }

    @Override
    public void coinWeChatonFaild(String message) {

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_open_shoppingMall:
                if (isAgreement) {
                    long time = System.currentTimeMillis();
                    // The amount "4980" parses to 4980.0. The same timestamp is sent as an
                    // argument and put into the signature: the uppercased MD5 of time, then the
                    // uppercased token, then a fixed suffix. For example, time 1000 and token "ab"
                    // hash "1000AB" followed by the suffix.
                    mPresenter.coinAlipay(ShareDataUtils.getString(this, "token"), Double.parseDouble("4980"), "" + time, MD5Util.MD5(time + ShareDataUtils.getString(this, "token").toUpperCase() + "abcdefg").toUpperCase());
                    // The button stays disabled to block repeat payment requests until onResume
                    // turns it back on.
                    mTvOpenShoppingMall.setEnabled(false);
                    // Set only after the request has been sent, so the next onResume shows the
                    // result dialog.
                    STATE = 1;
                } else {
                    showToast("请阅读并同意院妆充值协议");
                }
                break;
            case R.id.tv_determine:
                mResuleDialo.dismiss();
                finish();
                break;
            case R.id.tv_agreement:
                // WebActivity receives the agreement page through its "title" and "url" extras.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "院妆充值协议");
                intent.putExtra("url", AppConstants.WEB_BASEURL + "/web/document/top_up.html");
                startActivity(intent);
                // The link stays disabled while the page is open and is turned back on in
                // onResume.
                mTvAgreement.setEnabled(false);
                break;
            case R.id.cb_agreement_of_consent:
                // The checkbox and the flag are changed together so they stay equal.
                if (isAgreement) {
                    mCbAgreementOfConsent.setChecked(false);
                    isAgreement = false;
                } else {
                    mCbAgreementOfConsent.setChecked(true);
                    isAgreement = true;
                }
                break;
        }
    }

}
