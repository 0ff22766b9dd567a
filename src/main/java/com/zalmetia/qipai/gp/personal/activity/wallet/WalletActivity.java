/*
 * Shows the account balance and lets the user pick or type a top-up amount, choose one of two
 * payment channels and accept an agreement before a signed request is handed to PayPresenter.
 * Clicks from the title bar, the three preset amounts, the channel buttons and the dialogs all
 * arrive in the id switch of onClick(View, int). The fields isSET_INPUT, RECHARGE_TYPE and
 * isAgreement are shared between that switch, the amount field's TextWatcher and btnNextIsSelect.
 * Presenter results come back through complectPay(UserInfoData), which shows the balances, and
 * coinWeChatComplect, which builds a WeChat SDK payment request.
 */
package com.zalmetia.qipai.gp.personal.activity.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.AccountDetailsActivity;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.personal.presenter.PayPresenter;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IPayView;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WalletActivity extends BaseActivity implements IPayView {

    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.money_1)
    TextView mMoney1;
    @BindView(R.id.money_2)
    TextView mMoney2;
    @BindView(R.id.money_3)
    TextView mMoney3;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.et_recharge_price)
    EditText mEtRechargePrice;
    @BindView(R.id.btn_alipay_recharg)
    TextView mBtnAlipayRecharg;
    @BindView(R.id.btn_weichat_recharge)
    TextView mBtnWeichatRecharge;
    @BindView(R.id.cb_agreement_of_consent)
    CheckBox mCbAgreementOfConsent;
    @BindView(R.id.tv_glob)
    TextView mTvGlob;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    private Dialog mSuccessDialog;
    /**
     * Set just before a preset button writes its amount into the edit text, so the onTextChanged
     * that setText triggers consumes it and keeps that preset highlighted instead of clearing all
     * three.
     */
    private boolean isSET_INPUT = false;
    /**
     * Starts at ALIPAY_RECHARG (1) because static fields are initialized before any instance; the
     * shown code only ever assigns 1 or 2, so the RECHARGE_TYPE == 0 branches are reached only if
     * it is set to 0 some other way.
     */
    private int RECHARGE_TYPE = ALIPAY_RECHARG;
    /**
     * Toggled only by the cb_agreement_of_consent case, and must be true before btn_next sends a
     * request or btnNextIsSelect marks the button selected.
     */
    private boolean isAgreement = false;
    private Dialog mDialog;
    private TextView tvTitle;
    private EditText etSmsCode;
    private TextView tvNegative;
    private TextView tvPositive;
    private static int ALIPAY_RECHARG = 1;//支付宝充值
    private static int WEICHAT_RECHARGE = 2;//微信充值
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Public static and read in onResume: the balance is fetched again on every resume only while
     * it is 0.
     */
    public static int PAGE_STATE = 0;
    private PayPresenter payPresenter;

    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {

    }

    /**
     * Hands the presenter this activity as its Context.
     */
    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_customer_wallet;
    }

    @Override
    public void initView() {
        // Casts the presenter that createPresenter builds; it is also used in onResume and by
        // btn_next.
        payPresenter = (PayPresenter) getPresenter();
        mTvCenter.setText("我的账户");
        mTvRight.setText("账户明细");
        mTvRight.setTextSize(14);
        // Stored integer read under "Shopkeeper"; values 1 and 2 both set the same three preset
        // labels, and any other value leaves the labels from the layout.
        int state = ShareDataUtils.getInt(WalletActivity.this, "Shopkeeper");
        if (state == 1) {
            mMoney1.setText(String.valueOf("1980"));
            mMoney2.setText(String.valueOf("4980"));
            mMoney3.setText(String.valueOf("3980"));
        } else {
            if (state == 2) {
                mMoney1.setText(String.valueOf("1980"));
                mMoney2.setText(String.valueOf("4980"));
                mMoney3.setText(String.valueOf("3980"));
            }
        }

    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mBtnAlipayRecharg.setOnClickListener(this);
        mBtnWeichatRecharge.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mMoney1.setOnClickListener(this);
        mMoney2.setOnClickListener(this);
        mMoney3.setOnClickListener(this);
        mEtRechargePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trace: tapping money_1 sets the flag, setText fires this callback, the flag is
                // reset and money_1 stays selected; a keystroke typed by the user finds the flag
                // false and deselects all three presets.
                if (isSET_INPUT) {
                    isSET_INPUT = false;
                } else {
                    mMoney1.setSelected(false);
                    mMoney2.setSelected(false);
                    mMoney3.setSelected(false);
                }
                // Re-evaluates the next button's look after every edit, whether from typing or
                // from a preset.
                btnNextIsSelect();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Runs the check once more after the edit is applied whenever the field has been
                // emptied.
                if (TextUtils.isEmpty(str)) {
                    btnNextIsSelect();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shows the balance passed by the caller under "value" until complectPay replaces it with
        // the value fetched in onResume.
        String value = getIntent().getStringExtra("value");
        mTvMoney.setText(value);

        // Hides the account-details entry but keeps its space in the title bar.
        mTvRight.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v, int id) {
        switch (id) {
            //退出
            case R.id.tv_left:
                this.finish();
                break;
            //账单
            case R.id.tv_right:
                startActivity(new Intent(WalletActivity.this, AccountDetailsActivity.class));
                break;
            //充值金额1
            case R.id.money_1:
                // Highlights only this preset and sets isSET_INPUT before setText, so the watcher
                // keeps the highlight; the cursor moves to the end, e.g. index 4 for "1980".
                mMoney1.setSelected(true);
                mMoney2.setSelected(false);
                mMoney3.setSelected(false);
                isSET_INPUT = true;
                String money1 = mMoney1.getText().toString().trim();
                mEtRechargePrice.setText(String.valueOf(money1));
                mEtRechargePrice.setSelection(money1.length());
                //设置光标到
                mEtRechargePrice.requestFocus();
                break;
            //充值金额2
            case R.id.money_2:
                // Same steps as money_1 with the second preset.
                mMoney1.setSelected(false);
                mMoney2.setSelected(true);
                mMoney3.setSelected(false);
                isSET_INPUT = true;
                String money2 = mMoney2.getText().toString().trim();
                mEtRechargePrice.setText(String.valueOf(money2));
                mEtRechargePrice.setSelection(money2.length());
                //设置光标到
                mEtRechargePrice.requestFocus();
                break;
            //充值金额3
            case R.id.money_3:
                // Same steps as money_1 with the third preset.
                mMoney1.setSelected(false);
                mMoney2.setSelected(false);
                mMoney3.setSelected(true);
                isSET_INPUT = true;
                String money3 = mMoney3.getText().toString().trim();
                mEtRechargePrice.setText(String.valueOf(money3));
                mEtRechargePrice.setSelection(money3.length());
                //设置光标到
                mEtRechargePrice.requestFocus();
                break;
            //选择支付宝充值
            case R.id.btn_alipay_recharg:
                // Only the last channel tapped is selected, and RECHARGE_TYPE decides which
                // presenter call btn_next makes.
                mBtnAlipayRecharg.setSelected(true);
                mBtnWeichatRecharge.setSelected(false);
                RECHARGE_TYPE = ALIPAY_RECHARG;
                break;
            //选择微信充值
            case R.id.btn_weichat_recharge:
                Log.e("????", "?????????????????/");
                showToast("目前暂未开放微信支付");
                mBtnAlipayRecharg.setSelected(false);
                mBtnWeichatRecharge.setSelected(true);
                RECHARGE_TYPE = WEICHAT_RECHARGE;
                break;
            //取消充值
            case R.id.tv_negative:
                // tv_negative and tv_positive exist only in the dialog built by showDialog, so
                // mDialog is set whenever these ids arrive here.
                mDialog.dismiss();
                break;
            //支付充值金额
            case R.id.tv_positive:
                mDialog.dismiss();
                // Closes the confirm dialog first, then opens a new success dialog.
                showSuccessDialog();
                break;
            //充值成功
            case R.id.success:
                // The success id belongs to the view inflated in showSuccessDialog, which set
                // mSuccessDialog.
                mSuccessDialog.dismiss();
                break;
            //同意充值协议
            case R.id.cb_agreement_of_consent:
                // Sets the checkbox from the flag rather than reading its state, so the box and
                // isAgreement always flip together.
                if (isAgreement) {
                    mCbAgreementOfConsent.setChecked(false);
                    isAgreement = false;
                } else {
                    mCbAgreementOfConsent.setChecked(true);
                    isAgreement = true;
                }
                btnNextIsSelect();
                break;
            //查看充值协议
            case R.id.tv_agreement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "院妆充值协议");
                intent.putExtra("url", AppConstants.WEB_BASEURL + "/web/document/top_up.html");
                startActivity(intent);
                break;
            //点击下一步，检查在开始充值
            case R.id.btn_next:
                //检查金额是否正确
                String inputMoney = mEtRechargePrice.getText().toString().trim();
                // A lone "." is rejected because Double.parseDouble(".") throws
                // NumberFormatException in the branches below.
                if (TextUtils.isEmpty(inputMoney) || ".".equals(inputMoney)) {
                    showToast("请输入充值金额");
                } else if (RECHARGE_TYPE == 0) {
                    showToast("请选择充值方式");
                } else if (!isAgreement) {
                    showToast("请阅读并同意院妆充值协议");
                } else {
                    //开始发起充值请求
                    if (RECHARGE_TYPE == ALIPAY_RECHARG) {
                        // The signature is MD5 of the millisecond timestamp, the upper-cased token
                        // and a fixed suffix, upper-cased; e.g. timea 1000 and token "ab" hash
                        // "1000AB" followed by the suffix, and the same timestamp string is sent
                        // so both can be matched.
                        long timea = System.currentTimeMillis();
                        String token = ShareDataUtils.getString(WalletActivity.this, "token");
                        payPresenter.coinAlipay(token, Double.parseDouble(mEtRechargePrice.getText().toString().trim()), "" + timea, MD5Util.MD5((timea + token.toUpperCase() + "abcdefg")).toUpperCase());
                        // The activity closes right after handing off the request, without waiting
                        // for the presenter's outcome.
                        finish();
                    } else if (RECHARGE_TYPE == WEICHAT_RECHARGE) {
                        //微信充值调用支付接口
                        showToast("暂不支持微信充值");
                        long timea = System.currentTimeMillis();
                        String token = ShareDataUtils.getString(WalletActivity.this, "token");
                        // The amount goes out as the string of the parsed double, so typing "1980"
                        // sends "1980.0"; the signature is built the same way as the other
                        // channel.
                        payPresenter.coinWeChat(token, "" + Double.parseDouble(mEtRechargePrice.getText().toString().trim()), "" + timea, MD5Util.MD5(timea + token.toUpperCase() + "abcdefg").toUpperCase());
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PAGE_STATE == 0) {
            // Results of this request are shown by complectPay(UserInfoData).
            payPresenter.userInfo(ShareDataUtils.getString(this, "token"));
        }
    }

    private void showSuccessDialog() {
        // A new dialog is built on every call; tapping its success view routes back to the
        // R.id.success case in onClick.
        mSuccessDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dlg_recharge_success, null);
        TextView success = (TextView) view.findViewById(R.id.success);
        success.setOnClickListener(this);
        mSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSuccessDialog.setContentView(view);
        Window dialogWindow = mSuccessDialog.getWindow();
        // The window attributes are read and written back unchanged.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        mSuccessDialog.show();
    }

    private void showDialog() {
        // Builds the confirm dialog whose two buttons route to the tv_negative and tv_positive
        // cases in onClick.
        mDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dlg_recharge, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        etSmsCode = (EditText) view.findViewById(R.id.et_sms_code);
        tvNegative = (TextView) view.findViewById(R.id.tv_negative);
        tvPositive = (TextView) view.findViewById(R.id.tv_positive);
        tvNegative.setOnClickListener(this);
        tvPositive.setOnClickListener(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Supplies the PayPresenter that initView obtains through getPresenter.
        return new PayPresenter(this);
    }

    /**
     * @function 改变下一个选中状态
     */
    private void btnNextIsSelect() {
        // Only changes the button's selected look; a btn_next click runs its own checks, so an
        // input of "." is shown as ready here but still rejected on click.
        String inputMoney = mEtRechargePrice.getText().toString().trim();
        if (TextUtils.isEmpty(inputMoney)) {
            mBtnNext.setSelected(false);
        } else if (RECHARGE_TYPE == 0) {
            mBtnNext.setSelected(false);
        } else if (!isAgreement) {
            mBtnNext.setSelected(false);
        } else {
            mBtnNext.setSelected(true);
        }
    }

    @Override
    public void complectPay() {

    }

    @Override
    public void complectPay(UserInfoData data) {
        // Capital goes to the balance line and coin_virtual to mTvGlob, both converted to strings
        // and formatted by Utils.formatPrice with false as the second argument.
        mTvMoney.setText(Utils.formatPrice(String.valueOf(data.getData().getCapital()), false));
        mTvGlob.setText(Utils.formatPrice(String.valueOf(data.getData().getCoin_virtual()), false));
    }

    @Override
    public void coinWeChatComplect(WeChatReturnData data) {
        // Clears the progress dialog and re-enables the channel button before either showing an
        // error or starting payment.
        dismissProgressDialog();
        mBtnWeichatRecharge.setEnabled(true);
        if (data != null) {
            weChatPay(data);
        } else {
            showToast("网络异常");
        }
    }

    private void weChatPay(WeChatReturnData data) {
        WeChatReturnData.DataBean dataBean = data.getData();
        KLog.e(dataBean.toString());
        // The API object is created and registered with the app id returned by the server, and
        // that id is stored under "APP_WECHAT_ID" in shared preferences.
        IWXAPI api = WXAPIFactory.createWXAPI(this, dataBean.getAppid());
        ShareDataUtils.setString(this, "APP_WECHAT_ID", dataBean.getAppid());
        api.registerApp(dataBean.getAppid());
        // Each PayReq field is copied one to one from the server's order data before sendReq hands
        // it to the SDK.
        PayReq req = new PayReq();
        req.appId = dataBean.getAppid();
        req.partnerId = dataBean.getPartnerid();
        req.prepayId = dataBean.getPrepayid();
        req.packageValue = dataBean.getPackageX();
        req.nonceStr = dataBean.getNoncestr();
        req.timeStamp = dataBean.getTimestamp();
        req.sign = dataBean.getSign();
        api.sendReq(req);
    }

    @Override
    public void coinWeChatonFaild(String code) {
        // Same clean-up as the success path, so the button is usable again after a failure.
        dismissProgressDialog();
        mBtnWeichatRecharge.setEnabled(true);
        // Any code containing "300" as a substring, e.g. "1300", is shown as a network error;
        // other codes are shown as they are.
        if (code.contains("300")) {
            showToast("网络异常");
        } else {
            showToast("服务连接中：  " + code);
        }
    }

}
