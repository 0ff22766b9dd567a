/*
 * Drives the order-confirmation screen. It loads either a single buy-now item or selected cart
 * entries into a list shown through ConfirmOrderAdapter, then leads the user through coupon and
 * coin prompts, order submission and payment. ConfirmOrderActivityPresenter1 holds the order data
 * and totals, while PayPresenter and PayMode carry out balance, Alipay and WeChat payment and
 * password setup. One onClick serves the page and several bottom dialogs, so DIALOG_TYPE,
 * PAYMENT_TYPE, INTENT_STATE and SELECT_COIN_PAY carry the current step between clicks. Totals are
 * refreshed by the RxBus "update" and "updatePrice" streams, which are registered in initView,
 * subscribed in initData and unregistered in onDestroy.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.activity.ForgotPaymentPwdActivity;
import com.zalmetia.qipai.gp.personal.activity.MyOrderActivity;
import com.zalmetia.qipai.gp.personal.model.PayMode;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.personal.presenter.PayPresenter;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.personal.view.CustomPassword;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.adapter.ConfirmOrderAdapter;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IConfirmOrderView;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IPayView;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmPayReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.ConfirmOrderActivityPresenter1;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 功能描述：确认订单页面
 */

public class ConfirmOrderActivity extends BaseActivity implements IPayView, IConfirmOrderView {

    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    private TextView mTvPrice;
    private TextView mTvBalanceText;
    private CheckBox mCbBalancePayment;
    private CheckBox mCbAlipyPayment;
    private CheckBox mCbWechatPayment;
    private TextView mTvPayment;
    private EditText mEtPaymentPwd;
    private ConfirmOrderActivityPresenter1 mPresenter;
    private ConfirmOrderAdapter mAdapter;
    /**
     * Holds whichever of the three payment bottom dialogs was opened last (method list, password
     * setup or password entry), so every dismiss call acts on that latest one.
     */
    private BottomDialog.Builder mPaymentMehtodDiglog;
    @BindView(R.id.tv_confirm_order_price)
    TextView mTvConfirmOrderPrice;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Order rows as delivered by buyNowComplete. Slot 0 holds the address row, which
     * onActivityResult replaces, and the last slot is read as the price summary when freight
     * arrives.
     */
    private List mList;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_submit_order)
    TextView mTvSubmitOrder;
    /**
     * Value of the "INTENT" extra. A value of 1 opens password entry right away in initView and
     * makes balance payment prefer the restored order number.
     */
    private int mIntent1;
    private CustomPassword mPpivPaymentPwd;
    private ImageView mIvBack;
    /**
     * -1 means no payment method has been chosen, and the method dialog's confirm button refuses
     * to go on in that state. The row and checkbox clicks set it to one of the constants below,
     * and non-shopkeeper accounts get BALANCE_PAYMENT set in advance.
     */
    private int PAYMENT_TYPE = -1;
    /**
     * These values are only compared against PAYMENT_TYPE, so only their being distinct matters.
     */
    private int BALANCE_PAYMENT = 100;
    private int ALIPAY_PAYMENT = 101;
    private int WECHAT_PAYMENT = 102;
    /**
     * Tells the shared click handler which bottom dialog is on screen: 0 is the payment method
     * list, 1 is password setup and 2 is password entry. The ids iv_back and sure_button occur in
     * more than one dialog, so this value picks the branch.
     */
    private int DIALOG_TYPE = 0;
    /**
     * Mirrors the password entry field on every text change; tv_payment checks it for emptiness
     * before paying.
     */
    private String mPwd;
    private TextView mTvForgotPaymentPwd;
    private IWXAPI api;
    /**
     * Order number restored from saved instance state; it stays null unless onRestoreInstanceState
     * ran.
     */
    private String mOrderNo;
    /**
     * Set to 1 only when Alipay is picked, which makes onResume leave for the order list whenever
     * this screen resumes in that state.
     */
    private int INTENT_STATE = 0;
    private TextView mSureButton;
    private CheckBox mCbCoinBalancePayment;
    private BottomDialog.Builder mCoinDialog;
    /**
     * Parity flag for coin use: odd means coins are applied and even means they are not. It starts
     * at 1, so coins are used unless the user unticks the coin checkbox.
     */
    private int SELECT_COIN_PAY = 1;

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToastMessage(String message) {
        // Server messages are matched by substring in this order: "4091" is shown as a wrong
        // payment password, "2031" as insufficient balance, and anything else after a generic
        // failure prefix. A message containing both codes therefore reports the password error.
        if (message.contains("4091")) {
            showToast("支付密码错误");
        } else if(message.contains("2031")){
            showToast("余额不足");
        }else {
            showToast("支付失败" + message);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_confirm_order;
    }

    private PayPresenter payPresenter;
    private Observable<Double> mUpdate;
    private Observable<String> mUpdatePrice;
    /**
     * Static, so every instance of this screen shares it. initView resets it to true on each
     * creation, and either button of the coupon reminder clears it so later submits skip that
     * reminder.
     */
    private static boolean IS_FOR_THE_FIRST_TIME = true;

    @Override
    public void initView() {

        // The API object is registered with the app id here, and coinWeChatComplect sends its
        // payment request through this same instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        IS_FOR_THE_FIRST_TIME = true;

        // Both streams are created here so that initData can subscribe to them; onDestroy
        // unregisters them under the same tags.
        mUpdate = RxBus.get().register("update", Double.class);
        mUpdatePrice = RxBus.get().register("updatePrice", String.class);

        // An "INTENT" value of 1 opens the password entry dialog at once instead of waiting for
        // order submission.
        mIntent1 = getIntent().getIntExtra("INTENT", 0);
        if (mIntent1 == 1) {
            inputPaymentPwd();
        }

        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows; buyNowComplete hands it the loaded list.
        mAdapter = new ConfirmOrderAdapter(this, null);
        mRv.setAdapter(mAdapter);

        mTvCenter.setText("确认订单");

        payPresenter = new PayPresenter(this);

    }

    @Override
    public void initListener() {
        // Only the title-bar back text and the submit button are wired here; each dialog attaches
        // its own listeners when it is built.
        mTvLeft.setOnClickListener(this);
        mTvSubmitOrder.setOnClickListener(this);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        // createPresenter below supplies a ConfirmOrderActivityPresenter1, and this cast relies on
        // that.
        mPresenter = (ConfirmOrderActivityPresenter1) getPresenter();

        // is_buyNow selects the loading path: 1 loads one item from goodsId, textureNo and
        // goodsNum, 0 loads the cart entries in shopIds, and any other value sends no request. A
        // "Shopkeeper" flag of 1 uses the plain presenter call and anything else the Store
        // variant. buyNowComplete, buyNowFaild, onSuccessful or onFaild closes the progress
        // dialog.
        mIs_buyNow = intent.getIntExtra("is_buyNow", 0);
        if (mIs_buyNow == 1) {
            //立即购买
            mGoodsId = intent.getIntExtra("goodsId", 0);
            mTextureNo = intent.getStringExtra("textureNo");
            mNum = intent.getIntExtra("goodsNum", 0);
            if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
                mPresenter.buyNow(ShareDataUtils.getString(this, "token"), String.valueOf(mGoodsId), mTextureNo, mNum);
                showProgressDialog("正在加载。。。。。。。");
            } else {
                mPresenter.buyNowStore(ShareDataUtils.getString(this, "token"), String.valueOf(mGoodsId), mTextureNo, mNum);
                showProgressDialog("正在加载。。。。。。。");
            }

        } else if (mIs_buyNow == 0) {
            //购物车
            mShopIds = intent.getStringExtra("shopIds");
            if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
                mPresenter.shopcartInvoicing(ShareDataUtils.getString(this, "token"), mShopIds);
                showProgressDialog("正在加载。。。。。。。");
            } else {
                mPresenter.shopcartInvoicingStore(ShareDataUtils.getString(this, "token"), mShopIds);
                showProgressDialog("正在加载。。。。。。。");
            }
        }

        // The posted Double is not used. The total is recomputed from the presenter's order sum,
        // which includes freight, and passed through formatDouble before display.
        mUpdate.subscribe(new Action1<Double>() {
            @Override
            public void call(Double aDouble) {
                //这里获取商品合计和运费总和
                String s = mPresenter.calculationOrderSum();
                mTvConfirmOrderPrice.setText(String.valueOf("￥" + Utils.formatDouble(Double.parseDouble(s))));
            }
        });

        mUpdatePrice.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                String s1 = mPresenter.calculationOrderSum();
                int selectDistributionType = mAdapter.getSelectDistributionType();
                // Distribution type 4 removes the freight from the shown total, floored at zero. A
                // sum of "50" with freight "10" shows 40.0, while a sum of "5" with freight "10"
                // gives -5 and shows the formatted zero. Other types show the full sum.
                if (selectDistributionType == 4) {
                    double price = Double.parseDouble(s1) - Double.parseDouble(mPresenter.getFreight());
                    if (price < 0) {
                        mTvConfirmOrderPrice.setText(String.valueOf("￥" + Utils.formatPrice("0", false)));
                    } else {
                        mTvConfirmOrderPrice.setText(String.valueOf("￥" + Utils.formatDouble(price)));
                    }
                } else {
                    mTvConfirmOrderPrice.setText(String.valueOf("￥" + Utils.formatDouble(Double.parseDouble(s1))));
                }
            }
        });
    }

    /**
     * Time of the last back press in milliseconds; onKeyDown compares against it to require a
     * second press within two seconds.
     */
    private long firstTime = 0;
    private int mGoodsId;
    private String mTextureNo;
    private int mNum;
    private String mShopIds;
    private int mIs_buyNow;

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_submit_order:
                KLog.e("输入框内的备注为1：     " + mAdapter.getCusRemarks() + "---");
                // An address id of 0 means no delivery address is set, so submission stops with a
                // prompt.
                if (mPresenter.getAddrId() == 0) {
                    KLog.e("输入框内的备注为：     " + mAdapter.getCusRemarks() + "---");
                    showToast("请填写收货地址2");
                } else {
                    KLog.e("输入框内的备注为3：     " + mAdapter.getCusRemarks() + "---");
                    //是否有可用优惠券
                    boolean has = mPresenter.haveCoupon();
                    if (has) {
                        //当前是否已经选择了优惠券
                        int couponId = mAdapter.getCouponId();
                        if (couponId == 0) {
                            //还未选择
                            if (IS_FOR_THE_FIRST_TIME) {
                                showUsingCoupons();
                            } else {

                                //判断当前虚拟币是否有值,并且可用虚拟币是否有值
                                double coin = mPresenter.getCoin();
                                // max is the part of the order that coins may cover. A sum of
                                // "120" with a self-order price of "20" gives 100, so any positive
                                // coin balance opens the coin dialog; a sum equal to the
                                // self-order price gives 0 and skips it.
                                double max = Double.parseDouble(mPresenter.calculationOrderSum()) - Double.parseDouble(mPresenter.getSelfOrderPrice());
                                if (coin > 0 && max > 0) {
                                    showSelectCoinVirtualDialog();
                                } else {
                                    confirmPay();
                                }

                            }
                        } else {
                            //已选择
                            //判断当前虚拟币是否有值,并且可用虚拟币是否有值
                            double coin = mPresenter.getCoin();
                            double max = Double.parseDouble(mPresenter.calculationOrderSum()) - Double.parseDouble(mPresenter.getSelfOrderPrice());
                            if (coin > 0 && max > 0) {
                                showSelectCoinVirtualDialog();
                            } else {
                                confirmPay();
                            }
                        }

                    } else {
                        //无优惠券可用
                        double coin = mPresenter.getCoin();
                        double max = Double.parseDouble(mPresenter.calculationOrderSum()) - Double.parseDouble(mPresenter.getSelfOrderPrice());
                        if (coin > 0 && max > 0) {
                            showSelectCoinVirtualDialog();
                        } else {
                            confirmPay();
                        }
                    }
                }
                break;
            case R.id.iv_back:
                // Back from password entry with a confirm price of 0 leaves nothing to choose, so
                // the dialog closes and the order list opens. Otherwise the user goes to the
                // method list if a payment password exists, or to password setup if not.
                if (DIALOG_TYPE == 2) {
                    double price = Double.parseDouble(mPresenter.getConfirmPrice());
                    if (price == 0) {
                        mPaymentMehtodDiglog.dismiss();
                        startActivity(new Intent(this, MyOrderActivity.class));
                        finish();
                    } else {
                        int isPaymentPwd = ShareDataUtils.getInt(this, "have_pay_pwd");
                        if (isPaymentPwd == 1) {
                            selectPaymentMethod();
                        } else {
                            openPaymentPwd();
                        }
                    }
                }
                else if (DIALOG_TYPE == 1) {
                    mPaymentMehtodDiglog.dismiss();
                }
                break;
            case R.id.sure_button:
                // In the method list, balance payment needs a password, so the stored
                // "have_pay_pwd" flag picks password entry or password setup. Alipay and WeChat
                // are started directly through PayPresenter with the presenter's order code.
                if (DIALOG_TYPE == 0) {
                    if (PAYMENT_TYPE == -1) {
                        showToast("请选择支付方式");
                    } else if (PAYMENT_TYPE == BALANCE_PAYMENT) {

                        int isPaymentPwd = ShareDataUtils.getInt(this, "have_pay_pwd");
                        if (isPaymentPwd == 1) {
                            inputPaymentPwd();
                        } else {
                            openPaymentPwd();
                        }
                    } else if (PAYMENT_TYPE == ALIPAY_PAYMENT) {
                        long currentTimeMillis = System.currentTimeMillis();
                        String token = ShareDataUtils.getString(this, "token");
                        // The signature is the uppercase MD5 of the timestamp, the uppercased
                        // token and a fixed suffix. It is built from the same timestamp that is
                        // sent as the third argument, so the two match.
                        payPresenter.doPayAliPay(token, mPresenter.getOrderCode(), "" + currentTimeMillis, MD5Util.MD5(currentTimeMillis + token.toUpperCase() + "abcdefg").toUpperCase());
                    } else if (PAYMENT_TYPE == WECHAT_PAYMENT) {
                        long currentTimeMillis = System.currentTimeMillis();
                        String token = ShareDataUtils.getString(this, "token");
                        // Same signing scheme as the Alipay branch, applied to the WeChat request.
                        payPresenter.doPayWeChat(token, mPresenter.getOrderCode(), "" + currentTimeMillis, MD5Util.MD5(currentTimeMillis + token.toUpperCase() + "abcdefg").toUpperCase());
                    }
                } else if (DIALOG_TYPE == 1) {
                    String newPassword = mPpivPaymentPwd.getInputText();

                    if ("".equals(newPassword) || newPassword.length() != 4) {
                        showToast("请输入四位数的支付密码");
                        break;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // The password is sent as its MD5, and the signature hashes the timestamp,
                    // that MD5 and the fixed suffix. On success the entry dialog opens so the new
                    // password can be used at once; on failure the screen hands over to the order
                    // list.
                    String trim = MD5Util.MD5(newPassword).trim();
                    new PayMode().startPayPwd(ShareDataUtils.getString(this, "token"), trim,
                            "" + currentTimeMillis, MD5Util.MD5(currentTimeMillis + MD5Util.MD5(newPassword).trim() + "abcdefg").toUpperCase(), new OnHttpCallBack<ResponseData>() {

                                @Override
                                public void onSuccessful(ResponseData data, int reqType) {
                                    showToast("开启成功");
                                    mPaymentMehtodDiglog.dismiss();
                                    inputPaymentPwd();
                                }

                                @Override
                                public void onFaild(String errorMsg) {
                                    showToast("开启支付密码失败");
                                    startActivity(new Intent(ConfirmOrderActivity.this, MyOrderActivity.class));
                                    finish();
                                }
                            }, 1);
                } else {
                    showToast("请输入四位数的支付密码");
                }
                break;
            case R.id.tv_forgot_payment_pwd:
                // The recovery screen receives the same "INTENT" key and value of 1 that initView
                // checks.
                Intent intent1 = new Intent(this, ForgotPaymentPwdActivity.class);
                intent1.putExtra("INTENT", 1);
                startActivity(intent1);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_exit:
                // Closing the method list asks for confirmation in a two-button dialog built on
                // the delete-address layout. Abandoning opens the order list and ends this screen,
                // and continuing only closes the prompt.
                if (DIALOG_TYPE == 0) {
                    final Dialog dialog = new Dialog(this);
                    //去掉dialog标题
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    View inflate = View.inflate(this, R.layout.dlg_delete_address, null);
                    TextView txContent = (TextView) inflate.findViewById(R.id.tx_content);
                    txContent.setText("确认放弃支付吗？");
                    TextView tvNegative = (TextView) inflate.findViewById(R.id.tv_negative);
                    tvNegative.setText("放弃");

                    TextView tvPositive = (TextView) inflate.findViewById(R.id.tv_positive);
                    tvPositive.setText("继续支付");
                    tvPositive.setTextColor(getResources().getColor(R.color.btn_background_normal));
                    //放弃支付
                    tvNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        }
                    });
                    //继续支付
                    tvPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    //将布局设置给Dialog
                    dialog.setContentView(inflate);
                    dialog.show();//显示对话框
                } else {
                    // Null until one of the payment dialogs has been opened. When it is set,
                    // closing a non-method dialog goes to the order list without asking.
                    if (mPaymentMehtodDiglog != null) {
                        mPaymentMehtodDiglog.dismiss();
                        startActivity(new Intent(this, MyOrderActivity.class));
                        finish();
                    }
                }
                break;
            case R.id.tv_payment:
                Utils.hideInput(this);
                // An empty mPwd means nothing was typed; the text watcher also disables the button
                // in that state.
                if (TextUtils.isEmpty(mPwd)) {
                    showToast("支付密码不能为空");
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    String token = ShareDataUtils.getString(this, "token");

                    // When opened with "INTENT" 1, the restored order number is preferred, falling
                    // back to the presenter's total number if none was saved. The signature is the
                    // uppercase MD5 of the timestamp, the uppercased MD5 of the typed password and
                    // the fixed suffix.
                    if (mIntent1 == 1) {
                        payPresenter.doPayCapital(
                                token,
                                mOrderNo != null ? mOrderNo : mPresenter.getTotalNo(),
                                MD5Util.MD5(mEtPaymentPwd.getText().toString()),
                                "" + currentTimeMillis, MD5Util.MD5(currentTimeMillis + MD5Util.MD5(mEtPaymentPwd.getText().toString()).toUpperCase() + "abcdefg").toUpperCase());
                    } else {
                        payPresenter.doPayCapital(
                                token,
                                mPresenter.getTotalNo(),
                                MD5Util.MD5(mEtPaymentPwd.getText().toString()),
                                "" + currentTimeMillis, MD5Util.MD5(currentTimeMillis + MD5Util.MD5(mEtPaymentPwd.getText().toString()).toUpperCase() + "abcdefg").toUpperCase());
                    }
                }
                break;
            // Each row and its checkbox act as one radio option, and ticking one method unticks
            // the other two. Balance and WeChat leave INTENT_STATE at 0, while Alipay sets it to
            // 1.
            case R.id.rl_balance_payment:
                mCbBalancePayment.setChecked(true);
                mCbAlipyPayment.setChecked(false);
                mCbWechatPayment.setChecked(false);
                INTENT_STATE = 0;
                PAYMENT_TYPE = BALANCE_PAYMENT;
                break;
            case R.id.cb_balance_payment:
                mCbBalancePayment.setChecked(true);
                mCbAlipyPayment.setChecked(false);
                mCbWechatPayment.setChecked(false);
                INTENT_STATE = 0;
                PAYMENT_TYPE = BALANCE_PAYMENT;
                break;
            case R.id.rl_alipy_payment:
                mCbBalancePayment.setChecked(false);
                mCbAlipyPayment.setChecked(true);
                INTENT_STATE = 1;
                mCbWechatPayment.setChecked(false);
                PAYMENT_TYPE = ALIPAY_PAYMENT;
                break;
            case R.id.cb_alipy_payment:
                mCbBalancePayment.setChecked(false);
                mCbAlipyPayment.setChecked(true);
                INTENT_STATE = 1;
                mCbWechatPayment.setChecked(false);
                PAYMENT_TYPE = ALIPAY_PAYMENT;
                break;
            case R.id.rl_wechat_payment:
            case R.id.cb_wechat_payment:
                mCbBalancePayment.setChecked(false);
                mCbAlipyPayment.setChecked(false);
                INTENT_STATE = 0;
                mCbWechatPayment.setChecked(true);
                PAYMENT_TYPE = WECHAT_PAYMENT;
                break;
            case R.id.iv_coin_exit:
                mCoinDialog.dismiss();
                break;
            case R.id.rl_coin_balance_payment:
            case R.id.cb_coin_balance_payment:
                //奇数次为使用虚拟币,偶数次为不使用
                SELECT_COIN_PAY++;
                if (SELECT_COIN_PAY % 2 == 0) {
                    mCbCoinBalancePayment.setChecked(false);
                } else {
                    mCbCoinBalancePayment.setChecked(true);
                }
                break;
            // Submits with whatever coin choice SELECT_COIN_PAY currently holds.
            case R.id.coin_sure_button:
                confirmPay();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the password entry dialog and marks DIALOG_TYPE 2. The pay button starts disabled and
     * grey; the watcher enables it and changes its colour once the field holds any text, and mPwd
     * follows every change. Its views report back to onClick through iv_back, tv_payment and
     * tv_forgot_payment_pwd.
     */
    private void inputPaymentPwd() {
        DIALOG_TYPE = 2;
        View viewPayment = View.inflate(this, R.layout.dlg_input_payment_pwd, null);

        mIvBack = (ImageView) viewPayment.findViewById(R.id.iv_back);
        mEtPaymentPwd = (EditText) viewPayment.findViewById(R.id.et_payment_pwd);
        mTvPayment = (TextView) viewPayment.findViewById(R.id.tv_payment);
        mTvForgotPaymentPwd = (TextView) viewPayment.findViewById(R.id.tv_forgot_payment_pwd);
        mTvForgotPaymentPwd.setOnClickListener(this);

        mIvBack.setOnClickListener(this);

        mPaymentMehtodDiglog = new BottomDialog.Builder(this, viewPayment);
        mPaymentMehtodDiglog.create().show();

        mEtPaymentPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPwd = s.toString();
                if (TextUtils.isEmpty(mPwd)) {
                    mTvPayment.setEnabled(false);
                    mTvPayment.setTextColor(getResources().getColor(R.color.gravy));
                } else {
                    mTvPayment.setEnabled(true);
                    mTvPayment.setTextColor(getResources().getColor(R.color.login_jump));
                }
            }
        });
        mTvPayment.setEnabled(false);
        mTvPayment.setOnClickListener(this);
        mTvForgotPaymentPwd.setOnClickListener(this);

    }

    /**
     * Opens the dialog for setting a first payment password and marks DIALOG_TYPE 1; onClick
     * handles its sure_button and iv_back under that type.
     */
    private void openPaymentPwd() {
        DIALOG_TYPE = 1;
        View viewPayment = View.inflate(ConfirmOrderActivity.this, R.layout.dlg_open_payment, null);
        mPpivPaymentPwd = (CustomPassword) viewPayment.findViewById(R.id.ppiv_payment_pwd);
        ImageView iv_back = (ImageView) viewPayment.findViewById(R.id.iv_back);
        TextView sure_button = (TextView) viewPayment.findViewById(R.id.sure_button);
        mPpivPaymentPwd.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        sure_button.setOnClickListener(this);
        mPaymentMehtodDiglog = new BottomDialog.Builder(this, viewPayment);
        mPaymentMehtodDiglog.create().show();
    }

    /**
     * Builds the payment method list, marks DIALOG_TYPE 0 and keeps the three checkboxes in fields
     * so onClick can switch between them. Cancelling the dialog, for example with the back key,
     * opens the order list and ends this screen.
     */
    private void selectPaymentMethod() {
        DIALOG_TYPE = 0;
        View view = View.inflate(ConfirmOrderActivity.this, R.layout.dlg_payment_method, null);

        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvBalanceText = (TextView) view.findViewById(R.id.tv_balance_text);

        mCbBalancePayment = (CheckBox) view.findViewById(R.id.cb_balance_payment);
        mCbAlipyPayment = (CheckBox) view.findViewById(R.id.cb_alipy_payment);
        mCbWechatPayment = (CheckBox) view.findViewById(R.id.cb_wechat_payment);

        RelativeLayout rl_balance_payment = (RelativeLayout) view.findViewById(R.id.rl_balance_payment);
        RelativeLayout rl_wechat_payment = (RelativeLayout) view.findViewById(R.id.rl_wechat_payment);
        RelativeLayout rl_alipy_payment = (RelativeLayout) view.findViewById(R.id.rl_alipy_payment);

        mSureButton = (TextView) view.findViewById(R.id.sure_button);
        ImageView iv_exit = (ImageView) view.findViewById(R.id.iv_exit);

        // Both account kinds show Alipay and WeChat; non-shopkeepers also get balance ticked and
        // selected in advance.
        if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
            view.findViewById(R.id.rl_alipy_payment).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_wechat_payment).setVisibility(View.VISIBLE);
        } else {
            mCbBalancePayment.setChecked(true);
            PAYMENT_TYPE = BALANCE_PAYMENT;
            view.findViewById(R.id.rl_alipy_payment).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_wechat_payment).setVisibility(View.VISIBLE);
        }

        mTvBalanceText.setText(String.valueOf("账户余额(" + ShareDataUtils.getString(this, "capital") + ")"));

        iv_exit.setOnClickListener(this);
        mSureButton.setOnClickListener(this);
        iv_exit.setOnClickListener(this);

        mTvPrice.setText(String.valueOf("请在30分钟内完成支付  金额￥" + mPresenter.getConfirmPrice() + "元"));
        // Both values are parsed from strings; for example, price "30" against capital "25.5"
        // greys out the balance option. In that case shopkeepers cannot tap the balance row, and
        // for other accounts the row shows an insufficient-balance toast. When the balance covers
        // the price, the row selects balance through onClick.
        if (Double.parseDouble(mPresenter.getConfirmPrice()) > Double.parseDouble(ShareDataUtils.getString(this, "capital"))) {
            mTvBalanceText.setTextColor(getResources().getColor(R.color.login_input_text));
            mCbBalancePayment.setBackgroundResource(R.drawable.circular);
            if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
                mCbBalancePayment.setEnabled(false);
                rl_balance_payment.setEnabled(false);
            } else {
                rl_balance_payment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("账户余额不足，请及时充值");
                    }
                });
            }
        } else {
            rl_balance_payment.setOnClickListener(this);
            mTvBalanceText.setTextColor(getResources().getColor(R.color.login_jump));
            mCbBalancePayment.setBackgroundResource(R.drawable.distribution_method_select);
        }
        String content = mTvPrice.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.btn_background_normal));
        // Colours the amount in the prompt. Index 15 is the "￥" after the fixed leading text, and
        // the end stops before the final "元". For a price of "12.50" the text is 22 characters
        // long and characters 15 to 20, "￥12.50", are coloured.
        builder.setSpan(redSpan, 15, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPrice.setText(builder);

        mPaymentMehtodDiglog = new BottomDialog.Builder(this, view);
        BottomDialog create = mPaymentMehtodDiglog.create();
        create.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Intent intent = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
        create.show();

        // The checkbox listeners and the Alipay and WeChat row listeners are attached after the
        // dialog is shown. The balance row was already wired above, depending on the balance
        // check.
        mCbBalancePayment.setOnClickListener(this);
        mCbAlipyPayment.setOnClickListener(this);
        mCbWechatPayment.setOnClickListener(this);
        rl_alipy_payment.setOnClickListener(this);
        rl_wechat_payment.setOnClickListener(this);

    }

    /**
     * Shows the usable coin amount, highlighted through an HTML font colour, and the coin balance
     * from the presenter. The checkbox starts ticked, matching the odd starting value of
     * SELECT_COIN_PAY. The close icon, row, checkbox and confirm button all send their clicks to
     * onClick.
     */
    private void showSelectCoinVirtualDialog() {
        View coinDialog = View.inflate(this, R.layout.dlg_select_coin, null);

        ImageView ivCoinExit = (ImageView) coinDialog.findViewById(R.id.iv_coin_exit);
        TextView tvCoinVirtual = (TextView) coinDialog.findViewById(R.id.tv_coin_virtual);

        String s = "本订单可使用院妆币为<font color='#ff5773'> ￥" + mPresenter.getCanCoin() + "</font>";
        tvCoinVirtual.setText(Html.fromHtml(s));

        RelativeLayout rlCoinBalancePayment = (RelativeLayout) coinDialog.findViewById(R.id.rl_coin_balance_payment);
        mCbCoinBalancePayment = (CheckBox) coinDialog.findViewById(R.id.cb_coin_balance_payment);
        mCbCoinBalancePayment.setChecked(true);

        TextView tvCoinBalanceText = (TextView) coinDialog.findViewById(R.id.tv_coin_balance_text);
        tvCoinBalanceText.setText("院妆币余额 （" + mPresenter.getCoin() + "）");

        TextView coinSureButton = (TextView) coinDialog.findViewById(R.id.coin_sure_button);

        ivCoinExit.setOnClickListener(this);
        mCbCoinBalancePayment.setOnClickListener(this);
        coinSureButton.setOnClickListener(this);
        rlCoinBalancePayment.setOnClickListener(this);

        mCoinDialog = new BottomDialog.Builder(this, coinDialog);
        mCoinDialog.create().show();
    }

    /**
     * Submits the token, total number, address id, coupon id, coin amount and remarks. Shopkeepers
     * call confirmPay with the raw coupon id, which is 0 when none is chosen. Others call
     * confirmPayStore, which also receives the distribution type and gets an empty string in place
     * of a 0 coupon id. An even SELECT_COIN_PAY sends "0" coins, and an odd one sends the usable
     * coin amount.
     */
    private void confirmPay() {
        if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
            if (SELECT_COIN_PAY % 2 == 0) {
                mPresenter.confirmPay(ShareDataUtils.getString(this, "token"), mPresenter.getTotalNo(),
                        String.valueOf(mPresenter.getAddrId()), String.valueOf(mAdapter.getCouponId()),
                        String.valueOf(0), mAdapter.getCusRemarks());
            } else {
                mPresenter.confirmPay(ShareDataUtils.getString(this, "token"), mPresenter.getTotalNo(),
                        String.valueOf(mPresenter.getAddrId()), String.valueOf(mAdapter.getCouponId()),
                        String.valueOf(mPresenter.getCanCoin()), mAdapter.getCusRemarks());
            }
            showProgressDialog("");
        } else {
            if (SELECT_COIN_PAY % 2 == 0) {
                mPresenter.confirmPayStore(ShareDataUtils.getString(this, "token"), mPresenter.getTotalNo(),
                        String.valueOf(mPresenter.getAddrId()), String.valueOf(mAdapter.getCouponId() == 0 ? "" : mAdapter.getCouponId()),
                        mAdapter.getSelectDistributionType(), String.valueOf(0), mAdapter.getCusRemarks());
            } else {
                mPresenter.confirmPayStore(ShareDataUtils.getString(this, "token"), mPresenter.getTotalNo(),
                        String.valueOf(mPresenter.getAddrId()), String.valueOf(mAdapter.getCouponId() == 0 ? "" : mAdapter.getCouponId()),
                        mAdapter.getSelectDistributionType(), String.valueOf(mPresenter.getCanCoin()), mAdapter.getCusRemarks());
            }
            showProgressDialog("");
        }
    }

    /**
     * Coupon reminder for the first submit when coupons exist but none is chosen. "继续提交" clears
     * the first-time flag and carries on with the coin check or confirmPay. "前往使用" only clears the
     * flag and closes, so the user picks a coupon in the list and submits again.
     */
    private void showUsingCoupons() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.dlg_tip, null);
        dialog.setContentView(view);
        dialog.show();
        // The layout's title view is hidden, so only the message and the two buttons are used.
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setVisibility(View.GONE);
        TextView tv = (TextView) view.findViewById(R.id.insure_tx);
        tv.setText("您有可使用的优惠券，请点击订单处的店铺优惠选择优惠券");
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        TextView textView2 = (TextView) view.findViewById(R.id.textView2);
        textView1.setText("继续提交");
        textView2.setText("前往使用");
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IS_FOR_THE_FIRST_TIME = false;
                //判断当前虚拟币是否有值,并且可用虚拟币是否有值

                double coin = mPresenter.getCoin();
                double max = Double.parseDouble(mPresenter.calculationOrderSum()) - Double.parseDouble(mPresenter.getSelfOrderPrice());
                if (coin > 0 && max > 0) {
                    showSelectCoinVirtualDialog();
                } else {
                    confirmPay();
                }
                dialog.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IS_FOR_THE_FIRST_TIME = false;
                dialog.dismiss();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ConfirmOrderActivityPresenter1(this);
    }

    /**
     * 获取地址管理的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置支付密码
        if (requestCode == 1 && resultCode == 2) {
            inputPaymentPwd();
        }
        //选择了地址
        if (requestCode == 99 && resultCode == 99) {
            // The chosen address arrives as the Serializable "isConfirm" extra and is copied field
            // by field into the address type this list uses. If the extra is missing, an empty
            // address row still replaces slot 0.
            AddressReturnData.DataBean.ListBean serializableExtra = (AddressReturnData.DataBean.ListBean) data.getSerializableExtra("isConfirm");
            ConfirmOrderReturnData.DataBean.AddrBean addrBean = new ConfirmOrderReturnData.DataBean.AddrBean();
            if (serializableExtra != null) {
                addrBean.setName(serializableExtra.getName());
                addrBean.setId(serializableExtra.getId());
                addrBean.setIs_default(serializableExtra.getIs_default());
                addrBean.setAddr(serializableExtra.getAddr());
                addrBean.setPhone(serializableExtra.getPhone());
                addrBean.setProvince(serializableExtra.getProvince());
                addrBean.setCity(serializableExtra.getCity());
                addrBean.setArea(serializableExtra.getArea());
                // The presenter keeps this id, and it is the value the submit button checks
                // against 0.
                mPresenter.setAddresId(serializableExtra.getId());
                addrBean.setId(serializableExtra.getId());
                List listData = mPresenter.getListData();
                boolean isPlatform = false;
                int size = listData.size();
                // Scans every row for a platform item; isPlatform only matters together with
                // distribution type 1 below.
                for (int i = 0; i < size; i++) {
                    if (listData.get(i) instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                        isPlatform = true;
                    }
                }
                int selectDistributionType = mPresenter.getDistributionType();
                // Freight is requested for the new address and the order weight.
                mPresenter.transport(ShareDataUtils.getString(HqyzApp.getContext(), "token"), serializableExtra.getId(), mPresenter.getWeight());
                // For platform items with distribution type 1, the freight is read and a second
                // transport request is sent.
                if (isPlatform && selectDistributionType == 1) {
                    mPresenter.getFreight();
                    mPresenter.transport(ShareDataUtils.getString(HqyzApp.getContext(), "token"), serializableExtra.getId(), mPresenter.getWeight());
                }
            }
            // Slot 0 of the list is the address row, and the whole adapter is refreshed
            // afterwards.
            mList.set(0, addrBean);
            mAdapter.notifyDataSetChanged();
        }
        // 重新加载订单数据
        if (requestCode == 99 && resultCode == 98) {
            // Result 98 reloads the order through the same four presenter calls as initData, keyed
            // by the saved buy-now flag, goods values and cart ids.
            if (mIs_buyNow == 1) {
                //立即购买
                if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
                    mPresenter.buyNow(ShareDataUtils.getString(this, "token"), String.valueOf(mGoodsId), mTextureNo, mNum);
                    showProgressDialog("正在加载。。。。。。。");
                } else {
                    mPresenter.buyNowStore(ShareDataUtils.getString(this, "token"), String.valueOf(mGoodsId), mTextureNo, mNum);
                    showProgressDialog("正在加载。。。。。。。");
                }

            } else if (mIs_buyNow == 0) {
                //购物车
                if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
                    mPresenter.shopcartInvoicing(ShareDataUtils.getString(this, "token"), mShopIds);
                    showProgressDialog("正在加载。。。。。。。");
                } else {
                    mPresenter.shopcartInvoicingStore(ShareDataUtils.getString(this, "token"), mShopIds);
                    showProgressDialog("正在加载。。。。。。。");
                }
            }
        }

    }


    @Override
    public void onSuccessful(Object data, int reqType) {
        super.onSuccessful(data, reqType);
        dismissProgressDialog();
        switch (reqType) {
            case 83:
                //确认支付
                ConfirmPayReturnData.DataBean confirmPayReturnData = ((ConfirmPayReturnData.DataBean) data);
                //存储是否已设置支付密码
                ShareDataUtils.setInt(this, "have_pay_pwd", confirmPayReturnData.getHave_pay_pwd());
                // A confirm price of 0 skips the method list and goes to password entry, or to
                // password setup if no password exists. Any other price opens the payment method
                // list.
                double price = Double.parseDouble(mPresenter.getConfirmPrice());
                if (price == 0) {
                    if (confirmPayReturnData.getHave_pay_pwd() == 1) {
                        inputPaymentPwd();
                    } else {
                        openPaymentPwd();
                    }
                } else {
                    selectPaymentMethod();
                }
                break;
            case 910:
                //运费
                double transport = (Double) data;
                // The last row is taken as the price summary. Its freight becomes the self-express
                // freight plus the new transport cost; for example, "8.0" plus 12.0 gives "20.0".
                Object object = mList.get(mList.size() - 1);
                if (object != null) {
                    ConfirmOrderReturnData.DataBean.ItemPriceCategory itemPriceCategory = (ConfirmOrderReturnData.DataBean.ItemPriceCategory) mList.get(mList.size() - 1);
                    String selfExpressTransport = mPresenter.getSelfExpressTransport();
                    double v = Double.parseDouble(selfExpressTransport) + transport;
                    itemPriceCategory.freight = String.valueOf(v);

                    String s = mPresenter.calculationOrderSum();
                    int distributionType = mPresenter.getDistributionType();
                    // Only distribution type 1 redraws the total and posts "updateAddress" and
                    // "updatePrice", so the listeners on those tags, including the price
                    // subscriber in initData, recompute with the new freight.
                    if (distributionType == 1) {
                        mTvConfirmOrderPrice.setText(String.valueOf("￥" + Utils.formatDouble(Double.parseDouble(s))));
                        RxBus.get().post("updateAddress", "");
                        RxBus.get().post("updatePrice", "");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        dismissProgressDialog();
        // An error containing "452" closes the screen with a prompt to activate the shop first.
        // Other errors keep the screen open with a generic submit-failure toast.
        if (errorMsg.contains("452")) {
            showToast("请先激活店家在进行购买");
            finish();
        } else {
            showToast("提交失败" + errorMsg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen only on a second press within 2000 ms. With firstTime at
        // 0, a press at 10000 ms only records the time, and another at 11500 ms (1500 ms later)
        // finishes. Returning false without calling super keeps the default back handling from
        // starting here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                firstTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // INTENT_STATE is 1 only after Alipay was picked, and resuming in that state sends the
        // user to the order list and ends this screen.
        if (INTENT_STATE != 0) {
            startActivity(new Intent(this, MyOrderActivity.class));
            finish();
        }
    }

    @Override
    public void complectPay() {
        // After a successful payment the stored balances are reduced locally. A capital of "100.0"
        // with a confirm price of "30" is stored as "70.0", and the coin balance drops by the
        // confirmed coin amount.
        showToast("支付成功");
        ShareDataUtils.setString(this, "capital", String.valueOf(Double.parseDouble(ShareDataUtils.getString(this, "capital")) - Double.parseDouble(mPresenter.getConfirmPrice())));
        double coinVirtual = Double.parseDouble(ShareDataUtils.getString(this, "coin_virtual"));
        ShareDataUtils.setString(this, "coin_virtual", String.valueOf(coinVirtual - mPresenter.getConfirmCoin()));
        startActivity(new Intent(this, MyOrderActivity.class));
        finish();
    }

    @Override
    public void complectPay(UserInfoData userInfoData) {

    }

    @Override
    public void coinWeChatComplect(WeChatReturnData data) {
        // Copies the server's prepay fields into a WeChat PayReq, turning the numeric timestamp
        // into a string. The request is handed to the API instance registered in initView.
        PayReq req = new PayReq();

        req.appId = data.getData().getAppid();
        req.partnerId = data.getData().getPartnerid();
        req.prepayId = data.getData().getPrepayid();
        req.nonceStr = data.getData().getNoncestr();
        req.timeStamp = "" + data.getData().getTimestamp();
        req.packageValue = data.getData().getPackageX();
        KLog.e(data.getData().getPackageX());
        req.sign = data.getData().getSign();
        req.extData = "app data";
        api.sendReq(req);
    }

    @Override
    public void coinWeChatonFaild(String data) {

    }

    /**
     * 后台存储订单号
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's order number is saved so that, after recreation, tv_payment can still
        // pay the same order when the screen was opened with "INTENT" 1.
        outState.putString("order_no", mPresenter.getTotalNo());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The bundle is non-null here, because the framework calls this method only when saved
        // state exists.
        mOrderNo = savedInstanceState.getString("order_no");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both streams registered in initView, plus the adapter's "update" and
        // "updateAddress" streams, under the tags they were registered with.
        RxBus.get().unregister("update", mUpdate);
        RxBus.get().unregister("updatePrice", mUpdatePrice);
        RxBus.get().unregister("update", mAdapter.mUpdate);
        RxBus.get().unregister("updateAddress", mAdapter.mUpdateAddress);
    }

    @Override
    public void buyNowComplete(List list) {
        dismissProgressDialog();
        // Unlike the event handlers, this first total is shown without formatDouble. The list kept
        // in mList is the one that later address and freight updates edit.
        String s = mPresenter.calculationOrderSum();
        mTvConfirmOrderPrice.setText("￥" + s);
        mList = list;
        mAdapter.setDatas(mList);
    }

    @Override
    public void buyNowFaild(String errorMsg) {
        // A load failure leaves no order to confirm, so the screen closes after the toast.
        dismissProgressDialog();
        showToast("购买失败" + errorMsg);
        finish();
    }
}
