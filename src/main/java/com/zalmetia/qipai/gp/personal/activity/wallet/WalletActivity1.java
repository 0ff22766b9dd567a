/*
 * Shows the user's account balance and virtual coin, takes a recharge amount and starts an Alipay
 * or WeChat recharge through PayPresenter, and opens the shopping-mall and expand-customer
 * screens. The view-id switch in onClick drives all actions. Each payment button sets
 * RECHARGE_TYPE and calls alipayRecharge, which checks the input with btnNextIsSelect before
 * calling the presenter. Presenter results return through complectPay(UserInfoData), which
 * refreshes balances and entry buttons from store_permis, and coinWeChatComplect, which hands a
 * PayReq to the WeChat API. The static STATE marks an Alipay recharge in progress, so the next
 * onResume shows a result notice instead of reloading user info.
 */
package com.zalmetia.qipai.gp.personal.activity.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.expand.activity.ExpandCustomerWebActivity;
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

public class WalletActivity1 extends BaseActivity implements IPayView {

    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.btn_alipay_recharg)
    TextView mBtnAlipayRecharg;
    @BindView(R.id.btn_weichat_recharge)
    TextView mBtnWeichatRecharge;
    @BindView(R.id.et_recharge_price)
    EditText mEtRechargePrice;
    @BindView(R.id.cb_agreement_of_consent)
    CheckBox mCbAgreementOfConsent;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_capital)
    TextView mTvCapital;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.iv_shopping_mall_icon)
    ImageView mIvShoppingMallIcon;
    @BindView(R.id.tv_shopping_mall_title)
    TextView mTvShoppingMallTitle;
    @BindView(R.id.tv_shopping_mall_price)
    TextView mTvShoppingMallPrice;
    @BindView(R.id.tv_immediately_open_shopping_mall)
    TextView mTvImmediatelyOpenShoppingMall;
    @BindView(R.id.tv_already_open_shopping_mall)
    TextView mTvAlreadyOpenShoppingMall;
    @BindView(R.id.rl_shopping_mall)
    RelativeLayout mRlShoppingMall;
    @BindView(R.id.tv_coin_virtual)
    TextView mTvCoinVirtual;
    @BindView(R.id.iv_unopen)
    ImageView mIvUnopen;
    @BindView(R.id.iv_yituoke_icon)
    ImageView mIvYituokeIcon;
    @BindView(R.id.tv_yituoke_title)
    TextView mTvYituokeTitle;
    @BindView(R.id.tv_yituoke_price)
    TextView mTvYituokePrice;
    @BindView(R.id.tv_immediately_open_yituoke)
    TextView mTvImmediatelyOpenYituoke;
    @BindView(R.id.tv_immediately_use_yituoke)
    TextView mTvImmediatelyUseYituoke;
    @BindView(R.id.tv_see_express_yituoke)
    TextView mTvSeeExpressYituoke;
    @BindView(R.id.rl_yituoke)
    RelativeLayout mRlYituoke;

    /**
     * Set in initView from getPresenter(); onClick and onResume use it to read storePermis and to
     * send requests.
     */
    private PayPresenter payPresenter;
    private boolean isSET_INPUT = false;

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
     * initView casts getPresenter() back to PayPresenter, so this must keep returning that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_wallet_1;
    }

    /**
     * Both values are only compared with RECHARGE_TYPE inside alipayRecharge, so they only need to
     * differ.
     */
    private static int ALIPAY_RECHARG = 1;   //支付宝充值
    private static int WEICHAT_RECHARGE = 2; //微信充值

    /**
     * Starts as Alipay, but each payment button overwrites it just before calling alipayRecharge,
     * so the default is never the one acted on there.
     */
    private int RECHARGE_TYPE = ALIPAY_RECHARG;  //充值方式

    /**
     * Kept in step with the checkbox; while false, btnNextIsSelect blocks every recharge.
     */
    private boolean isAgreement = false;

    /**
     * Creates and registers the WeChat API object with the same app id; api must exist before
     * coinWeChatComplect calls sendReq on it.
     */
    @Override
    public void initView() {
        //微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        // The cast holds because createPresenter builds a PayPresenter.
        payPresenter = (PayPresenter) getPresenter();
        mTvCenter.setText("我的账户");
        mTvRight.setText("账户明细");
        mTvRight.setTextSize(14);
        mTvRight.setTextColor(getResources().getColor(R.color.banktiosnum));

        // The markup greys only the prefix; the rest keeps the view's own text colour.
        String s = "<font color='#6c6c6c'>温馨提示:\n</font>" + "开通美容院移动商城后，每次单笔充值达到1000元以上即可获赠院妆币";
        mTvHint.setText(Html.fromHtml(s));
        // Zero amounts stay shown until the userInfo request made in onResume comes back through
        // complectPay.
        mTvCapital.setText(Utils.formatPrice("0.00", false));
        mTvCoinVirtual.setText(Utils.formatPrice("0.00",false));

        // These defaults match the store_permis 0 layout in complectPay, so the screen is
        // consistent before that data arrives.
        mTvImmediatelyUseYituoke.setVisibility(View.GONE);
        mTvSeeExpressYituoke.setVisibility(View.GONE);

        mTvImmediatelyOpenShoppingMall.setVisibility(View.VISIBLE);
        mTvAlreadyOpenShoppingMall.setVisibility(View.GONE);

    }

    @Override
    public void initListener() {
        // Each view registers this activity as its listener; onClick(View, int) then dispatches on
        // the view id.
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mBtnAlipayRecharg.setOnClickListener(this);
        mBtnWeichatRecharge.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mTvImmediatelyOpenShoppingMall.setOnClickListener(this);
        mTvImmediatelyOpenYituoke.setOnClickListener(this);
        mTvImmediatelyUseYituoke.setOnClickListener(this);
        mTvAlreadyOpenShoppingMall.setOnClickListener(this);

        mIvUnopen.setOnClickListener(this);

        mRlShoppingMall.setOnClickListener(this);
        mRlYituoke.setOnClickListener(this);


        // Every edit re-runs the validation, so the selected state of mBtnNext always reflects the
        // current amount and agreement.
        mEtRechargePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnNextIsSelect();

            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * A static field outlives this activity instance; it is set to 1 right before an Alipay
     * request and cleared by the next onResume.
     */
    private static int STATE = 0;// 标记充值页面的状态

    /**
     * Dialog buttons share this switch, because showSuccessDialog and showResule also register
     * this activity as their click listener.
     */
    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            // Both payment buttons start a recharge at once; mBtnNext only shows whether the input
            // is complete, through its selected state.
            case R.id.btn_alipay_recharg:  //支付宝充值
                mBtnAlipayRecharg.setSelected(true);
                mBtnAlipayRecharg.setSelected(true);
                mBtnWeichatRecharge.setSelected(false);
                RECHARGE_TYPE = ALIPAY_RECHARG;
                alipayRecharge();
                break;
            case R.id.btn_weichat_recharge:  //微信充值
                mBtnAlipayRecharg.setSelected(false);
                mBtnWeichatRecharge.setSelected(true);
                RECHARGE_TYPE = WEICHAT_RECHARGE;
                alipayRecharge();
                break;
            // Flips the flag and the checkbox together and then re-validates, so error and isAgain
            // match the new agreement state.
            case R.id.cb_agreement_of_consent: //是否同意协议
                if (isAgreement) {
                    mCbAgreementOfConsent.setChecked(false);
                    isAgreement = false;
                } else {
                    mCbAgreementOfConsent.setChecked(true);
                    isAgreement = true;
                }
                btnNextIsSelect();
                break;
            case R.id.tv_agreement:     //查看协议
                Intent intent = new Intent(WalletActivity1.this, WebActivity.class);
                intent.putExtra("title", "院妆充值协议");
                intent.putExtra("url", AppConstants.WEB_BASEURL + "/web/document/top_up.html");
                startActivity(intent);
                break;
            case R.id.tv_right:
                startActivity(new Intent(WalletActivity1.this, AccountDetailsActivity.class));
                break;
            // The entry buttons stay disabled until onResume enables them again, so more taps
            // before the new screen covers this one do nothing.
            case R.id.rl_shopping_mall:     //商城入口
            case R.id.tv_immediately_open_shopping_mall:
                Intent intent5 = new Intent(WalletActivity1.this, ShoppingMallActivity.class);
                intent5.putExtra("storePermis", payPresenter.getStorePermis());
                startActivity(intent5);
                mTvImmediatelyUseYituoke.setEnabled(false);
                mTvImmediatelyOpenYituoke.setEnabled(false);
                mTvImmediatelyOpenShoppingMall.setEnabled(false);
                mTvAlreadyOpenShoppingMall.setEnabled(false);
                break;

            // tv_positive closes the first dialog and then opens the success dialog.
            case R.id.tv_negative:
                mDialog.dismiss();
                break;
            case R.id.tv_positive:
                mDialog.dismiss();
                showSuccessDialog();
                break;
            case R.id.success:
                mSuccessDialog.dismiss();
                break;
            // tv_determine belongs to the result dialog built by showResule, so this closes the
            // most recent one.
            case R.id.tv_determine:
                mResuleDialo.dismiss();
                break;
            case R.id.tv_immediately_open_yituoke:      //立即开通 (易拓客)
                Intent intent1 = new Intent(WalletActivity1.this, ExpandCustomerActivity.class);
                intent1.putExtra("storePermis", payPresenter.getStorePermis());
                startActivity(intent1);
                mTvImmediatelyOpenYituoke.setEnabled(false);

                break;
            case R.id.tv_already_open_shopping_mall://已经开通
                Intent intent3 = new Intent(WalletActivity1.this, ShoppingMallActivity.class);
                intent3.putExtra("storePermis", payPresenter.getStorePermis());
                startActivity(intent3);
                mTvImmediatelyUseYituoke.setEnabled(false);
                mTvImmediatelyOpenYituoke.setEnabled(false);
                mTvImmediatelyOpenShoppingMall.setEnabled(false);
                mTvAlreadyOpenShoppingMall.setEnabled(false);
                break;
            // storePermis 2 or 3 opens the web page; every other value, 0, 1 and unknown codes
            // alike, opens ExpandCustomerActivity. For example, storePermis 3 loads the goods list
            // URL with the saved token.
            case R.id.tv_immediately_use_yituoke:       //立即使用  (易拓客)
                int storePermis = payPresenter.getStorePermis();
                switch (storePermis)  {
                    case 0:
                        Intent intent6 = new Intent(WalletActivity1.this, ExpandCustomerActivity.class);
                        intent6.putExtra("storePermis", payPresenter.getStorePermis());
                        startActivity(intent6);
                        mRlYituoke.setEnabled(false);
                        break;
                    case 1:
                    default:
                        Intent intent7 = new Intent(WalletActivity1.this, ExpandCustomerActivity.class);
                        intent7.putExtra("storePermis", payPresenter.getStorePermis());
                        startActivity(intent7);
                        mRlYituoke.setEnabled(false);
                        break;
                    case 2:
                    case 3:
                        Intent intent4 = new Intent(WalletActivity1.this, ExpandCustomerWebActivity.class);
                        // The token is read from ShareDataUtils under "token" and added unencoded
                        // as the last query parameter.
                        intent4.putExtra("url", AppConstants.EXPAND_WEB_BASEURL +"/closamake_vip/spell/goods/goodsList?token=" + ShareDataUtils.getString(this, "token"));
                        intent4.putExtra("title", "易拓客");
                        startActivity(intent4);
                        mRlYituoke.setEnabled(false);
                        break;
                }


                break;

            case R.id.rl_yituoke: //易拓客入口
                Intent intent8 = new Intent(WalletActivity1.this, ExpandCustomerActivity.class);
                intent8.putExtra("storePermis", payPresenter.getStorePermis());
                startActivity(intent8);
                mRlYituoke.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * If STATE is 1, an Alipay request was started, so STATE is reset and the result notice
     * replaces the user-info refresh. Otherwise, when PAGE_STATE is 0, userInfo is requested and
     * its reply arrives in complectPay(UserInfoData). In both cases the entry views that onClick
     * disabled are enabled again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (STATE == 1) {
            STATE = 0;
            showResule();

        } else if (PAGE_STATE == 0) {
            payPresenter.userInfo(ShareDataUtils.getString(this, "token"));
        }
        mTvImmediatelyUseYituoke.setEnabled(true);
        mTvImmediatelyOpenYituoke.setEnabled(true);
        mTvImmediatelyOpenShoppingMall.setEnabled(true);
        mTvAlreadyOpenShoppingMall.setEnabled(true);
        mRlYituoke.setEnabled(true);

    }

    //微信支付
    private IWXAPI api;


    private Dialog mDialog;

    private Dialog mSuccessDialog;

    /**
     * 提交成功支付码display框
     */
    private void showSuccessDialog() {
        // Each call builds a new dialog; tapping R.id.success reaches onClick, which dismisses
        // whatever this field holds at that moment.
        mSuccessDialog = new Dialog(WalletActivity1.this);
        View inflate = View.inflate(WalletActivity1.this, R.layout.dlg_recharge_success, null);
        TextView success = (TextView) inflate.findViewById(R.id.success);
        success.setOnClickListener(this);
        mSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSuccessDialog.setContentView(inflate);
        Window dlgWindow = mSuccessDialog.getWindow();
        WindowManager.LayoutParams lp = dlgWindow.getAttributes();
        dlgWindow.setAttributes(lp);
        mSuccessDialog.show();
    }


    /**
     * Holds the message from the last failed btnNextIsSelect check; alipayRecharge shows it as a
     * toast when isAgain is false.
     */
    String error = "";   //错误信息

    public boolean isAgain = false;//充值信息是否完整


    /**
     * The amount is checked before the agreement, so an empty amount with the box ticked reports
     * the amount message. Only emptiness is checked here: text such as "12abc" passes, and the
     * Alipay branch of alipayRecharge rejects it when parsing.
     */
    private void btnNextIsSelect() {
        String price = mEtRechargePrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            error = "请输入充值金额";
            mBtnNext.setSelected(false);
            isAgain = false;
        } else if (!isAgreement) {
            error = "请阅读并同意院妆充值协议";
            mBtnNext.setSelected(false);
            isAgain = false;
        } else {
            error = "";
            isAgain = true;
            mBtnNext.setSelected(true);
        }
    }

    /**
     * Handles both payment types; the branch is chosen by RECHARGE_TYPE, which the calling button
     * has just set.
     */
    private void alipayRecharge() {
        btnNextIsSelect();
        if (!isAgain) {
            showToast(error);
        } else {
            if (RECHARGE_TYPE == ALIPAY_RECHARG) {  //如果是支付宝支付
                // The same millisecond value is sent as the timestamp and used in the signature:
                // MD5 over time, the upper-cased token and a fixed suffix, upper-cased again.
                long time = System.currentTimeMillis();
                String token = ShareDataUtils.getString(WalletActivity1.this, "token");

                double price;
                try {
                    price = Double.parseDouble(mEtRechargePrice.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showToast("请输入充值金额");
                    return;
                }
                // STATE is set only after parsing succeeds and before the request, so returning
                // from the payment flow triggers the result notice in onResume.
                STATE = 1;
                payPresenter.coinAlipay(
                        token,
                        price,
                        time + "",
                        MD5Util.MD5(time + token.toUpperCase() + "abcdefg").toUpperCase());
            } else if (RECHARGE_TYPE == WEICHAT_RECHARGE) {
                // The trimmed text goes to the presenter unparsed. The signature uses the token as
                // stored and keeps the digest's own case, unlike the Alipay branch. STATE is not
                // set, so no result notice follows.
                String s = mEtRechargePrice.getText().toString().trim();

                String timeStamp = String.valueOf(System.currentTimeMillis());
                String sing = MD5Util.MD5(timeStamp + ShareDataUtils.getString(WalletActivity1.this, "token") + "abcdefg");
                payPresenter.coinWeChat(ShareDataUtils.getString(WalletActivity1.this, "token"), s, timeStamp, sing);

            }
        }
    }

    @Override
    public void complectPay() {  //支付宝支付成功回调

    }

    /**
     * Public and static, and read only in onResume: any nonzero value stops the user-info reload
     * there.
     */
    public static int PAGE_STATE = 0;
    private int mState; //状态码保存

    /**
     * When getData() is null nothing on screen changes, and the placeholders from initView remain.
     */
    @Override
    public void complectPay(UserInfoData t) {  //刷新页面

        UserInfoData.DataBean data = t.getData();

        if (data != null) {
            // A negative capital is shown in red with the notice visible. The first character of
            // the formatted text is dropped and "-￥" is put in front; for example, formatted text
            // "-12.50" is shown as "-￥12.50".
            if (t.getData().getCapital() < 0) {
                mTvCapital.setTextColor(getResources().getColor(R.color.redFC));
                String s = Utils.formatPrice(String.valueOf(t.getData().getCapital()),false);
                String substring = s.substring(1, s.length());

                mTvCapital.setText("-￥"+substring);
                mTvNotice.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the notice's space in the layout, so the screen
                // does not shift when the balance changes sign.
                mTvCapital.setTextColor(getResources().getColor(R.color.black));
                mTvCapital.setText("￥" + Utils.formatPrice(String.valueOf(t.getData().getCapital()),false));
                mTvNotice.setVisibility(View.INVISIBLE);
            }

            mTvCoinVirtual.setText(Utils.formatPrice(String.valueOf(t.getData().getCoin_virtual()),false));

            // 0 offers both "open" actions; 2 shows "use" for expand-customer and keeps "open
            // mall"; 3 also swaps in "already opened" for the mall. Code 1 and any value outside 0
            // to 3 leave the current visibility as it is.
            int stroePermis = t.getData().getStore_permis();

            switch (stroePermis) {
                case 0:    //没开通
                    mTvImmediatelyUseYituoke.setVisibility(View.GONE);
                    mTvImmediatelyUseYituoke.setVisibility(View.GONE);

                    mTvImmediatelyOpenYituoke.setVisibility(View.VISIBLE);
                    mTvImmediatelyOpenShoppingMall.setVisibility(View.VISIBLE);
                    mTvAlreadyOpenShoppingMall.setVisibility(View.GONE);

                    break;
                case 1:     //开通商城普通会员
                    break;
                case 2:     //开通商城代理
                    mTvImmediatelyUseYituoke.setVisibility(View.VISIBLE);
                    mTvImmediatelyUseYituoke.setVisibility(View.VISIBLE);

                    mTvImmediatelyOpenYituoke.setVisibility(View.GONE);
                    mTvImmediatelyOpenShoppingMall.setVisibility(View.VISIBLE);
                    mTvAlreadyOpenShoppingMall.setVisibility(View.GONE);
                    break;
                case 3:     //开通商城渠道商
                    mTvImmediatelyUseYituoke.setVisibility(View.VISIBLE);
                    mTvImmediatelyUseYituoke.setVisibility(View.VISIBLE);

                    mTvImmediatelyOpenYituoke.setVisibility(View.GONE);
                    mTvImmediatelyOpenShoppingMall.setVisibility(View.GONE);
                    mTvAlreadyOpenShoppingMall.setVisibility(View.VISIBLE);
                    break;

            }

        }
    }

    /**
     * Copies each field of the server's prepay data into a PayReq, turning the timestamp into a
     * string, then sends it through the api registered in initView.
     */
    @Override
    public void coinWeChatComplect(WeChatReturnData data) { //微信充值成功回调

        PayReq req = new PayReq();
        req.appId = data.getData().getAppid();                  // 应用ID

        req.partnerId = data.getData().getPartnerid();            // 商户号

        req.prepayId = data.getData().getPrepayid();              // 预支付交换单

        req.nonceStr = data.getData().getNoncestr();              // 随机字符串

        req.timeStamp = data.getData().getTimestamp() + "";      // 时间戳

        req.packageValue = data.getData().getPackageX();        // 商家根据财付通文档填写的数据和签名

        KLog.e(data.getData().getPackageX());

        req.sign = data.getData().getSign();                   // 商户签名

        req.extData = "app data";                                 // optional

        api.sendReq(req);
    }

    @Override
    public void coinWeChatonFaild(String data) {

    }

    /**
     * Writing STATE to the bundle lets a recreated activity restore an unfinished Alipay marker,
     * even if the static field was reset.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.e("AAAAAA", "保存时的状态码为：“" + STATE);
        outState.putInt("state", STATE);
    }

    /**
     * Restores STATE from the bundle; getInt gives 0 when the key is missing, so no result notice
     * is shown then.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // 取得保存时的状态资料
        STATE = savedState.getInt("state");
        KLog.e("AAAAAA", "一回来后的状态码为：“" + STATE);

    }

    /**
     * Replaced on each showResule call; tv_determine in onClick dismisses only the latest
     * instance.
     */
    private Dialog mResuleDialo;

    /**
     * Shows a notice that the recharge result will arrive within ten minutes. It does not reload
     * the balance, because onResume skipped userInfo on this pass.
     */
    private void showResule() {
        View inflate = View.inflate(WalletActivity1.this, R.layout.dlg_recharge_result, null);
        mResuleDialo = new Dialog(WalletActivity1.this);
        mResuleDialo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mResuleDialo.setContentView(inflate);
        TextView resuleTitle = (TextView) inflate.findViewById(R.id.tv_resule_title);
        resuleTitle.setText("温馨提示");
        TextView phoneResule = (TextView) inflate.findViewById(R.id.tv_phone);
        phoneResule.setText("充值结果将会在10分钟内给予反馈，请注意查看账户余额。");
        TextView tvSure = (TextView) inflate.findViewById(R.id.tv_determine);
        tvSure.setOnClickListener(this);
        mResuleDialo.show();
    }

}
