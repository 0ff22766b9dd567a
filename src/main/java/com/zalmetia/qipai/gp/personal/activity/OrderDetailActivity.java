/*
 * Shows a single order's details and runs the actions allowed in its current state: paying,
 * cancelling, confirming receipt or pickup, tracking the shipment, and contacting the store or
 * support by phone. Each time the screen resumes, it asks OrderDetailPresenter to load the order;
 * the presenter calls getOrderDetailComplet, which fills the views, switches the state-specific
 * button rows and starts a ten-minute countdown refresh for unpaid orders. Payment goes through
 * bottom sheets that register this activity as their click listener. DIALOG_TYPE and PAYMENT_TYPE
 * record which sheet is open and which method is chosen, so onClick can act on them. Account
 * values cached in ShareDataUtils (token, balance, coin, payment-password flag, store phone) are
 * read and updated along the way.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.adapter.OrderDetailAdapter;
import com.zalmetia.qipai.gp.personal.interfaces.IOrderDetailView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.OrderDetailData;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.personal.presenter.OrderDetailPresenter;
import com.zalmetia.qipai.gp.personal.presenter.PayPresenter;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.personal.view.CustomPassword;
import com.zalmetia.qipai.gp.personal.view.MyDialog;
import com.zalmetia.qipai.gp.shoppmall.activity.PaymentSuccessActivity;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IPayView;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;
import com.socks.library.KLog;

import java.util.List;

/**
 * Acts as the order-detail view for OrderDetailPresenter and as the payment view for PayPresenter.
 * Every click, including clicks inside dynamically inflated dialogs, is routed to the single
 * onClick(View, int) switch below.
 */
public class OrderDetailActivity extends BaseActivity
        implements IOrderDetailView, IPayView {

    @BindView(R.id.fee_total)
    TextView mFeeTotal;
    @BindView(R.id.tv_consignee_name)
    TextView tvConsigneeName;
    @BindView(R.id.tv_consignee_phone)
    TextView tvConsigneePhone;
    @BindView(R.id.tv_consignee_addreses)
    TextView tvConsigneeAddreses;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv4)
    TextView tv4;

    @BindView(R.id.order_number_info)
    RelativeLayout mOrderNumberInfo;
    @BindView(R.id.rv_order_detail)
    RecyclerView mRvOrderDetail;
    @BindView(R.id.tv_order_source)
    TextView tvOrderSource;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.iv_copy_order_number)
    ImageView ivCopyOrderNumber;
    @BindView(R.id.tv_payment1)
    TextView mTvPayment1;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.express)
    RelativeLayout mExpress;
    @BindView(R.id.ll_order_state_1)
    LinearLayout mLlOrderState1;
    @BindView(R.id.ll_order_state_2)
    LinearLayout mLlOrderState2;
    @BindView(R.id.iv_copy_distribution_number)
    ImageView mIvCopyDistributionNumber;
    @BindView(R.id.tv_distribution_number)
    TextView mTvDistributionNumber;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_contact_store)
    TextView tvContactStore;
    @BindView(R.id.tv_determine_goods)
    TextView mTvDetermineGoods;
    @BindView(R.id.tv_determine_order)
    TextView mTvDetermineOrder;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.ll_order_state_4)
    LinearLayout mLlOrderState4;
    @BindView(R.id.tv_distribution)
    TextView mTvDistribution;
    @BindView(R.id.ll_order_state_3)
    LinearLayout mLlOrderState3;
    @BindView(R.id.tv_receive)
    TextView mTvReceive;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;
    @BindView(R.id.remaining_time)
    TextView mRemainingTime;
    @BindView(R.id.ll_remarks)
    LinearLayout mLlRemarks;
    @BindView(R.id.tv_remarks)
    TextView mTvRemarks;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;

    /**
     * Message code for the countdown refresh. It shares the value 1 with the permission request
     * code below, but the two are used in separate channels (Handler.what and permission request
     * codes), so they cannot clash.
     */
    private static final int COUNT_DOWN = 1;
    private TextView mCamera;
    private TextView mAlbum;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the CALL_PHONE request made
     * by ifPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Number chosen while the CALL_PHONE request is pending; dialled once the request is granted.
     */
    private String mPendingPhone;

    /**
     * Holds whichever sheet was last built by selectPaymentMethod or openPaymentPwd; both methods
     * assign it, so it only refers to the most recently opened one.
     */
    private BottomDialog.Builder mPaymentMehtodDiglog;

    private BottomDialog.Builder mPhoneDialog;
    /**
     * Password-entry sheet built by inputPaymentPwd. It is kept apart from the sheet above so that
     * both can be dismissed after a successful balance payment.
     */
    private BottomDialog.Builder mMPaymentMehtodDiglog;
    private OrderDetailAdapter mAdapter;
    private CustomPassword mPpivPaymentPwd;
    /**
     * Runs on the main thread. Each COUNT_DOWN message carries the order's DataBean, so
     * getRemainTime can recompute the remaining time from create_time without fetching the order
     * again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    OrderDetailData.DataBean data = (OrderDetailData.DataBean) msg.obj;
                    getRemainTime(data);
                    break;
                default:
                    break;
            }

        }
    };
    private String mOrderNo;
    /**
     * 0 while the payment-method or password-entry sheet is active, 1 while the set-password sheet
     * is active. The shared ids sure_button, iv_back and iv_exit are interpreted according to this
     * value.
     */
    private int DIALOG_TYPE = 0;
    private EditText mEtPaymentPwd;
    private CheckBox mCbBalancePayment;
    private CheckBox mCbAlipyPayment;
    private CheckBox mCbWechatPayment;
    /**
     * 99 means no method is chosen. Otherwise it holds one of the three method codes below and is
     * set by the row and checkbox clicks in onClick.
     */
    private int PAYMENT_TYPE = 99;
    private int BALANCE_PAYMENT = 100;
    private int ALIPAY_PAYMENT = 101;
    private int WECHAT_PAYMENT = 102;
    /**
     * Waybill number from the last loaded order, used as the postid parameter when the logistics
     * page is opened.
     */
    private String logistics_no;

    @Override
    public int getLayoutRes() {
        return R.layout.act_order_detail;
    }

    /**
     * The adapter starts with no items; getOrderDetailComplet supplies the goods list once the
     * order has loaded.
     */
    @Override
    public void initView() {
        mTvCenter.setText("订单详情");
        mRvOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderDetailAdapter(this, null);
        mRvOrderDetail.setAdapter(mAdapter);

        // Shopkeeper accounts see "contact store" unless the intent marks the order as
        // platform-fulfilled (is_platform == 1). Other accounts always see "contact support". The
        // tv_contact_store click follows the same branching.
        int shopkeeper = ShareDataUtils.getInt(this, "Shopkeeper");
        if (shopkeeper == 1) {
            int is_platform = getIntent().getIntExtra("is_platform", 0);
            if (is_platform == 1) {
                tvContactStore.setText("联系客服");
            } else {
                tvContactStore.setText("联系店家");
            }
        } else {
            tvContactStore.setText("联系客服");
        }


    }

    @Override
    public void initListener() {

        mTvLeft.setOnClickListener(this);
        tvContactStore.setOnClickListener(this);
        ivCopyOrderNumber.setOnClickListener(this);
        mTvDetermineGoods.setOnClickListener(this);
        mTvDetermineOrder.setOnClickListener(this);
        mTvReceive.setOnClickListener(this);
        mTvCancelOrder.setOnClickListener(this);
        mTvPayment1.setOnClickListener(this);
        mIvCopyDistributionNumber.setOnClickListener(this);
        mTvRemind.setOnClickListener(this);
        tvLogistics.setOnClickListener(this);
    }

    /**
     * Reloads on every resume, so the order is refreshed after returning from dialler, settings or
     * other screens as well as on first display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取数据
        ((OrderDetailPresenter) getPresenter()).getOrderDetail(ShareDataUtils.getString(this, "token"),
                getIntent().getStringExtra("order_no"));

    }

    @Override
    public void initData() {
        // Cached for onActivityResult. Other calls read the extra from the intent directly.
        mOrderNo = getIntent().getStringExtra("order_no");
    }

    /**
     * One switch handles the activity's own views and also the views inside the payment, password
     * and contact dialogs, because those dialogs set this activity as their listener when they are
     * built.
     */
    @Override
    public void onClick(View v, int id) {
        switch (id) {
            //关闭弹框
            case R.id.iv_back:
                // With DIALOG_TYPE 1 the open sheet is the set-password one
                // (mPaymentMehtodDiglog). Otherwise it is the password-entry sheet from
                // inputPaymentPwd.
                if (DIALOG_TYPE == 1) {
                    mPaymentMehtodDiglog.dismiss();
                } else {
                    mMPaymentMehtodDiglog.dismiss();
                }
                break;
            case R.id.sure_button:
                //选择支付方式
                if (DIALOG_TYPE == 0) {
                    // Balance payment first needs a payment password. If the cached flag
                    // have_pay_pwd is 1 the user enters it; any other value opens the sheet that
                    // sets one.
                    if (PAYMENT_TYPE == BALANCE_PAYMENT) {
                        int password_status = ShareDataUtils.getInt(this, "have_pay_pwd");
                        if (password_status == 1) {
                            inputPaymentPwd();
                        } else {
                            openPaymentPwd();
                        }
                    } else if (PAYMENT_TYPE == ALIPAY_PAYMENT) {
                        // Request signature: uppercase MD5 of the millisecond timestamp, the
                        // uppercased token and a fixed suffix, in that order. The same timestamp
                        // string is sent alongside, so the signature can be recomputed from the
                        // sent values. The result comes back through the IPayView callbacks.
                        long time = System.currentTimeMillis();
                        String token = ShareDataUtils.getString(this, "token");
                        PayPresenter payPresenter = new PayPresenter(this);
                        String order_no = ((OrderDetailPresenter) getPresenter()).getOrderDetailData().getData().getOrder_no();
                        payPresenter.doPayAliPay(token, order_no,
                                time + "",
                                MD5Util.MD5(time + token.toUpperCase() + "abcdefg").toUpperCase());
                    } else if (PAYMENT_TYPE == WECHAT_PAYMENT) {
                        long time = System.currentTimeMillis();
                        String token = ShareDataUtils.getString(this, "token");
                        PayPresenter payPresenter = new PayPresenter(this);
                        String order_no = ((OrderDetailPresenter) getPresenter()).getOrderDetailData().getData().getOrder_no();
                        payPresenter.doPayWeChat(token, order_no,
                                time + "",
                                MD5Util.MD5(time + token.toUpperCase() + "abcdefg").toUpperCase());
                    } else {
                        // Reached when PAYMENT_TYPE is still 99, for example when a
                        // non-shopkeeper's balance check cleared the preselection and nothing else
                        // was tapped.
                        showToast("请选择支付方式");
                    }
                } else if (DIALOG_TYPE == 1) {
                    //确认支付密码
                    String newPassword = mPpivPaymentPwd.getText().toString().trim();
                    // DIALOG_TYPE 1 means the set-password sheet is open. The new password is sent
                    // as its MD5, and the signature is the uppercased MD5 of timestamp + hashed
                    // password + suffix. openPwdComplet or openPwdError closes the progress
                    // dialog.
                    long time = System.currentTimeMillis();

                    ((OrderDetailPresenter) getPresenter()).startPayPwd(ShareDataUtils.getString(this, "token"),
                            MD5Util.MD5(newPassword).trim(),
                            time + "",
                            MD5Util.MD5(time + MD5Util.MD5(newPassword).trim() + "abcdefg").toUpperCase());
                    // Dismissed in openPwdComplet or openPwdError.
                    showProgressDialog("");
                }
                break;
            //联系商家
            case R.id.tv_contact_store:
                // If a store phone was cached under activate_phone (written by
                // getOrderDetailComplet), a sheet offers to dial it. With an empty value, or for
                // platform orders and non-shopkeepers, the support sheet from contactWe is shown
                // instead.
                int shopkeeper = ShareDataUtils.getInt(this, "Shopkeeper");
                if (shopkeeper == 1) {
                    int is_platform = getIntent().getIntExtra("is_platform", 0);
                    if (is_platform == 1) {
                        contactWe();
                    } else {
                        String activate_phone = ShareDataUtils.getString(this, "activate_phone");
                        if ("".equals(activate_phone)) {
                            contactWe();
                        } else {
                            View view = View.inflate(this, R.layout.dlg_call_phone, null);
                            final BottomDialog.Builder callPhoneDialog = new BottomDialog.Builder(this, view);
                            callPhoneDialog.create().show();
                            TextView phone = (TextView) view.findViewById(R.id.tv_phone);
                            phone.setText(ShareDataUtils.getString(this, "activate_phone") + "");

                            phone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String activate_phone = ShareDataUtils.getString(OrderDetailActivity.this, "activate_phone");
                                    if (!"".equals(activate_phone)) {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in, so unlike callPhone it needs no CALL_PHONE
                                        // permission. The number is read again at tap time rather
                                        // than captured when the sheet was built.
                                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                                Uri.parse("tel:" + ShareDataUtils.getString(OrderDetailActivity.this, "activate_phone")));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        callPhoneDialog.dismiss();
                                    }

                                }
                            });
                            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callPhoneDialog.dismiss();
                                }
                            });
                        }
                    }
                } else {
                    contactWe();
                }
                break;

            //复制订单号
            case R.id.iv_copy_order_number:
                copyOrderNumber();
                break;
            //复制快递号
            case R.id.iv_copy_distribution_number:
                copyExpressNo();
                break;
            //取消订单
            case R.id.tv_cancel_order:
                //取消订单确认弹框
                final MyDialog myDialog = new MyDialog(this);
                // The confirmation dialog is shown before its text and listener are set, so the
                // positive button must be wired before the user can tap it.
                myDialog.show();
                myDialog.setTvContent("是否取消订单？");
                myDialog.setOnDialogButtonClickListener(new MyDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        //取消订单
                        ((OrderDetailPresenter) getPresenter()).cancelOrder(ShareDataUtils.getString(OrderDetailActivity.this, "token"),
                                getIntent().getStringExtra("order_no"));
                        // The progress dialog is closed in cancelOrderComplet, which also reloads
                        // the order.
                        showProgressDialog("正在取消");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            //待支付付款
            case R.id.tv_payment1:
                // Amount still due after coin credit, e.g. fee_total 20.0 and fee_coin 20.0 give
                // 0. In that case the method sheet is skipped and the flow goes straight to the
                // balance password. Any other amount opens the method choice.
                float fee_total = ((OrderDetailPresenter) getPresenter()).getConfirmPayReturnData().getData().getFee_total() - ((OrderDetailPresenter) getPresenter()).getConfirmPayReturnData().getData().getFee_coin();
                if (fee_total == 0) {
                    int password_status = ShareDataUtils.getInt(this, "have_pay_pwd");
                    if (password_status == 1) {
                        inputPaymentPwd();
                    } else {
                        openPaymentPwd();
                    }
                } else {
                    selectPaymentMethod();
                }

                break;
            //查看物流
            case R.id.tv_logistics:
                Intent intent = new Intent(this, WebActivity.class);
                // Opens an external tracking web page in WebActivity, with logistics_no (set in
                // getOrderDetailComplet) as the tracking id.
                intent.putExtra("url", "https://m.kuaidi100.com/index_all.html?type=auto&postid=" + logistics_no + "&callbackurl=return#result");
                intent.putExtra("title", "查看物流");
                startActivity(intent);
                break;
            //确认收货
            case R.id.tv_determine_goods:
                // receivedOrder reports back through receivedOrderComplet, which reloads the
                // order, or through receivedOrderError.
                final MyDialog dialog2 = new MyDialog(this);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.show();
                dialog2.setTvContent("是否确认收到订单商品？");
                dialog2.setOnDialogButtonClickListener(new MyDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        //确认收货
                        ((OrderDetailPresenter) getPresenter()).receivedOrder(ShareDataUtils.getString(OrderDetailActivity.this, "token"),
                                getIntent().getStringExtra("order_no"));
                        // Reloading in receivedOrderComplet switches the layout to the next order
                        // state.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            //确认取货
            case R.id.tv_receive:
                // Pickup orders (state 31) use the same receivedOrder call as delivered orders;
                // only the confirmation text differs.
                final MyDialog dialog1 = new MyDialog(this);
                dialog1.show();
                dialog1.setTvContent("是否确认已经上门领取商品？");
                dialog1.setOnDialogButtonClickListener(new MyDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        //确认收货
                        ((OrderDetailPresenter) getPresenter()).receivedOrder(ShareDataUtils.getString(OrderDetailActivity.this, "token"),
                                getIntent().getStringExtra("order_no"));
                        dialog.dismiss();


                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });


                break;
            //确认订单
            case R.id.tv_determine_order:
                showToast("确认订单");
                break;
            //提醒发货
            case R.id.tv_remind:
                // No request is sent. The notice is shown and the state-4 row is hidden locally
                // until the next reload.
                showToast("我们会尽快通知商家尽快发货");
                mLlOrderState4.setVisibility(View.GONE);
                break;
            //返回按钮
            case R.id.tv_left:
                finish();
                break;
            //关闭联系我们弹框
            case R.id.cancel:
                mPhoneDialog.dismiss();
                break;
            case R.id.iv_exit:
                // While the method sheet is open, closing it asks for confirmation. "Give up"
                // closes both the confirmation and the sheet; "continue paying" closes only the
                // confirmation.
                if (DIALOG_TYPE == 0) {
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View inflate = View.inflate(this, R.layout.dlg_delete_address, null);
                    TextView txContent = (TextView) inflate.findViewById(R.id.tx_content);
                    txContent.setText("确认放弃支付吗？");
                    TextView tvNegative = (TextView) inflate.findViewById(R.id.tv_negative);
                    tvNegative.setText("放弃");
                    TextView tvPositive = (TextView) inflate.findViewById(R.id.tv_positive);
                    tvPositive.setText("继续支付");
                    tvPositive.setTextColor(getResources().getColor(R.color.btn_background_normal));
                    tvNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both dismissals are needed: the confirmation is a separate Dialog
                            // layered over the bottom sheet.
                            showToast("支付失败，请重新支付");
                            dialog.dismiss();
                            mPaymentMehtodDiglog.dismiss();
                        }
                    });
                    tvPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(inflate);
                    dialog.show();

                } else {
                    mPaymentMehtodDiglog.dismiss();
                }
                break;
            case R.id.tv_payment:
                //支付
                String newPassword = mEtPaymentPwd.getText().toString().trim();
                // Balance payment from the password-entry sheet. The request goes through
                // CustomerModel directly with request type 88, not through the presenter, and its
                // signature uppercases the hashed password before appending the suffix.
                long time = System.currentTimeMillis();
                String order_no = ((OrderDetailPresenter) getPresenter()).getOrderDetailData().getData().getOrder_no();
                CustomerModel customerModel = new CustomerModel();
                customerModel.doPayCapital(ShareDataUtils.getString(this, "token"),
                        order_no,
                        MD5Util.MD5(newPassword),
                        String.valueOf(time),
                        MD5Util.MD5(time + MD5Util.MD5(newPassword).toUpperCase() + "abcdefg").toUpperCase(),
                        new OnHttpCallBack<ResponseData>() {
                            @Override
                            public void onSuccessful(ResponseData data, int reqType) {
                                // Deducts the paid amount from the cached balance string. Example:
                                // capital "100.0", fee_total 30, fee_coin 5 gives capital_pay 25,
                                // so "75.0" is stored. The order state text is updated locally and
                                // the success screen then triggers a full reload.
                                float capital_pay = ((OrderDetailPresenter) getPresenter()).getConfirmPayReturnData().getData().getFee_total() - ((OrderDetailPresenter) getPresenter()).getConfirmPayReturnData().getData().getFee_coin();
                                ShareDataUtils.setString(OrderDetailActivity.this, "capital",
                                        Double.parseDouble(ShareDataUtils.getString(OrderDetailActivity.this, "capital"))
                                                - capital_pay + "");
                                showToast("支付成功");
                                tvOrderState.setText("待发货");
                                mTvDetermineOrder.setVisibility(View.GONE);
                                mMPaymentMehtodDiglog.dismiss();
                                // The method sheet exists only if the user went through
                                // selectPaymentMethod. When the amount due was 0 the flow skipped
                                // it, so it is checked before dismissing.
                                if (mPaymentMehtodDiglog != null) {
                                    mPaymentMehtodDiglog.dismiss();
                                }
                                capitalPaymentComplet();
                            }

                            @Override
                            public void onFaild(String error) {
                                // The server error text is checked for the code 4091, which is
                                // shown as a wrong payment password. Any other error text is shown
                                // as received.
                                if (error.contains("4091")) {
                                    showToast("支付密码错误");
                                } else {
                                    showToast(error);
                                }

                            }
                        }, 88);
                Utils.hideInput(this);

                break;
            case R.id.camera:
                // The two numbers shown by contactWe are passed as the dial string, after
                // trimming.
                ifPermission(mCamera.getText().toString().trim());
                break;
            case R.id.album:
                ifPermission(mAlbum.getText().toString().trim());
                break;
            //点击相应布局
            case R.id.rl_balance_payment:
                // Row and checkbox clicks give radio-button behaviour: exactly one box is checked
                // and PAYMENT_TYPE follows it. Each method has two equivalent cases, one for the
                // row and one for the box itself.
                mCbBalancePayment.setChecked(true);
                mCbAlipyPayment.setChecked(false);
                mCbWechatPayment.setChecked(false);
                PAYMENT_TYPE = BALANCE_PAYMENT;
                break;
            case R.id.cb_balance_payment:
                mCbBalancePayment.setChecked(true);
                mCbAlipyPayment.setChecked(false);
                mCbWechatPayment.setChecked(false);
                PAYMENT_TYPE = BALANCE_PAYMENT;
                break;
            case R.id.rl_alipy_payment:
                mCbBalancePayment.setChecked(false);
                mCbAlipyPayment.setChecked(true);
                mCbWechatPayment.setChecked(false);
                PAYMENT_TYPE = ALIPAY_PAYMENT;
                break;
            case R.id.cb_alipy_payment:
                mCbBalancePayment.setChecked(false);
                mCbAlipyPayment.setChecked(true);
                mCbWechatPayment.setChecked(false);
                PAYMENT_TYPE = ALIPAY_PAYMENT;
                break;
            case R.id.rl_wechat_payment:
                mCbBalancePayment.setChecked(false);
                mCbAlipyPayment.setChecked(false);
                mCbWechatPayment.setChecked(true);
                PAYMENT_TYPE = WECHAT_PAYMENT;
                break;
            case R.id.cb_wechat_payment:
                mCbBalancePayment.setChecked(false);
                mCbAlipyPayment.setChecked(false);
                mCbWechatPayment.setChecked(true);
                PAYMENT_TYPE = WECHAT_PAYMENT;
                break;
            default:
                break;
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    /**
     * Called by the presenter when the order loads. Fills the address and price fields, caches the
     * store phone and waybill number, then uses the numeric state to pick the status text and
     * which action row is visible. The state checks run in sequence, so later checks can hide rows
     * an earlier branch showed.
     */
    @Override
    public void getOrderDetailComplet(OrderDetailData data) {

        dismissProgressDialog();
        tvConsigneeName.setText("收货人：" + data.getData().getConsignee());
        tvConsigneePhone.setText(data.getData().getPhone());
        tvConsigneeAddreses.setText("收货地址：" + data.getData().getProvince()
                + data.getData().getCity() + data.getData().getArea() + data.getData().getAddr());
        // Remarks are shown only for platform orders with a non-empty customer remark. The row is
        // hidden otherwise.
        if (data.getData().getIs_platform() == 1) {
            tvOrderSource.setText("平台仓");
            mLlRemarks.setVisibility(View.VISIBLE);
            String cus_remark = data.getData().getCus_remark();
            if ("".equals(cus_remark)) {
                mLlRemarks.setVisibility(View.GONE);
            } else {
                mLlRemarks.setVisibility(View.VISIBLE);
                mTvRemarks.setText(cus_remark);
            }
        } else {
            mLlRemarks.setVisibility(View.GONE);
            tvOrderSource.setText("自营仓");
        }
        // Amounts go through Utils.formatDouble with fixed currency prefixes: goods, plus freight,
        // minus coupon, order total.
        tvGoodsPrice.setText(String.valueOf("￥" + Utils.formatDouble(data.getData().getFee_goods())));
        tvFreight.setText(String.valueOf("+￥" + Utils.formatDouble(data.getData().getFee_transport())));
        tvDiscount.setText(String.valueOf("-￥" + Utils.formatDouble(data.getData().getCoupon_price())));
        tvOrderPrice.setText(String.valueOf("￥" + Utils.formatDouble(data.getData().getFee_total())));
        tvOrderNumber.setText(String.valueOf("订单编号:" + getIntent().getStringExtra("order_no")));
        tvOrderTime.setText(String.valueOf("下单时间:" + data.getData().getCreate_time()));
        tv4.setText("订单总价 (含院妆币￥" + data.getData().getFee_coin() + ")");
        // Caching the store phone here is what lets tv_contact_store dial the store later. An
        // empty value leaves any earlier cached number in place.
        String store_phone = data.getData().getStore_phone();
        if (!"".equals(store_phone)) {
            ShareDataUtils.setString(this, "activate_phone", store_phone);
        }

        List<OrderDetailData.DataBean.GoodsBean> goods = data.getData().getGoods();
        mAdapter.setDatas(goods);

        // The adapter receives the state as well, so its item views can follow the order state.
        mAdapter.setOrderState(data.getData().getState());
        //根据订单状态切换界面
        int states = data.getData().getState();
        // State 1 (awaiting payment) shows the amount due and the pay/cancel row and starts the
        // countdown. Every other state hides them.
        if (states == 1) {
            //待支付
            mRemainingTime.setVisibility(View.VISIBLE);
            mFeeTotal.setVisibility(View.VISIBLE);
            mLlOrderState1.setVisibility(View.VISIBLE);
            tvOrderState.setText("待付款");
            mFeeTotal.setText("需付款：￥" + Utils.formatDouble(data.getData().getFee_total()));
            // Starts the first countdown update. Each later update is queued by getRemainTime
            // itself.
            getRemainTime(data.getData());


        } else {
            mLlOrderState1.setVisibility(View.GONE);
            mRemainingTime.setVisibility(View.INVISIBLE);
            mFeeTotal.setVisibility(View.INVISIBLE);
        }

        // Courier name and waybill number are shown only when express_no is non-null. The copy
        // action later strips the five-character label from this text.
        if (data.getData().getExpress_no() != null) {
            mExpress.setVisibility(View.VISIBLE);
            mTvDistribution.setText("承运来源：" + data.getData().getExpress_name());
            mTvDistributionNumber.setText(String.valueOf("运单编号：" + data.getData().getExpress_no()));

        } else {
            mExpress.setVisibility(View.GONE);
        }
        // Stored even when null; the logistics button then builds its page address with that
        // value.
        logistics_no = data.getData().getExpress_no();

        //待发货
        if (states == 2) {
            // State 2 (awaiting shipment) shows the remind-shipment button and hides the
            // confirm-order button.
            mLlOrderState4.setVisibility(View.GONE);
            mTvRemind.setVisibility(View.VISIBLE);
            mTvDetermineOrder.setVisibility(View.GONE);
            tvOrderState.setText("待发货");
        } else {
            mLlOrderState2.setVisibility(View.GONE);
        }


        //待商家备货
        if (states == 21) {
            // State 21 only changes the status text and leaves the button rows as set by the
            // checks above.
            tvOrderState.setText("待商家备货");
        }

        //已发货
        if (states == 3) {
            // State 3 (shipped) shows the row holding the confirm-receipt button.
            mLlOrderState2.setVisibility(View.VISIBLE);
            tvOrderState.setText("已发货");
            int distribution_type = data.getData().getDistribution_type();
        }else {
            mLlOrderState2.setVisibility(View.GONE);
        }

        //待上门取货
        if (states == 31) {
            // State 31 (awaiting pickup) shows the row with the confirm-pickup button.
            mLlOrderState3.setVisibility(View.VISIBLE);
            tvOrderState.setText("待上门取货");
        } else {
            mLlOrderState3.setVisibility(View.GONE);
        }

        // States 4, 6 and 7 only set the status text; every action row has already been hidden by
        // the checks above.
        if (states == 4) {
            tvOrderState.setText("交易完成");
        }
        if (states == 6) {
            tvOrderState.setText("已失效");
        }
        if (states == 7) {
            tvOrderState.setText("交易关闭");
        }


    }

    /*
    * 待付款状态下的倒计时功能
    * */
    private void getRemainTime(OrderDetailData.DataBean data) {
        // Works in minutes from a 1440-minute (24-hour) window. The elapsed interval comes from
        // Utils.getTimeInterval on the creation time.
        String create_time = data.getCreate_time();
        KLog.e("订单创建时间为  ： " + create_time);
        long time_difference = Utils.getTimeInterval(create_time);

        KLog.e("订单距离现在过去的时间为：" + time_difference);
        // An elapsed value of 0 leaves the full 1440 minutes. Example: elapsed 90 gives time 1350.
        long time = 1440;
        if (time_difference != 0) {
            time = time - time_difference;
        }


        KLog.e("剩余的分钟时间为  ： " + time);

        // Once the window has passed, the countdown and amount-due views are hidden, but the
        // message below is still queued.
        if (time < 0) {
            mRemainingTime.setVisibility(View.INVISIBLE);
            mFeeTotal.setVisibility(View.INVISIBLE);
        }

        long day = time_difference * 60 / 86400;
        // time is treated as minutes and converted to seconds before splitting. For 1350: 60*1350
        // = 81000; 81000 % 86400 / 3600 = 22 hours, and 81000 % 3600 / 60 = 30 minutes, so the
        // text reads 22 hours 30 minutes.
        long hour = (60 * time % 86400) / 3600;
        long minute = (60 * time % 3600) / 60;
        long second = (60 * time_difference % 60) / 60;

        // A full window would give 0 hours from the modulo above (86400 % 86400), so it gets its
        // own 24-hours text.
        if (time == 1440) {

            mRemainingTime.setText("剩余24小时0分");
        } else {
            mRemainingTime.setText("剩余" + hour + "小时" + minute + "分");
        }
        // Message.obtain reuses pooled messages. The same DataBean is passed forward so the next
        // update can recompute from create_time.
        Message message = Message.obtain();
        message.obj = data;
        message.what = COUNT_DOWN;
        // Re-runs every ten minutes (600000 ms) for as long as the activity lives. onDestroy
        // clears the queue.
        mHandler.sendMessageDelayed(message, 1000 * 60 * 10);
    }

    @Override
    public void cancelOrderComplet() {
        // Called after the server cancels the order. The coin credit used on the order is added
        // back to the cached coin_virtual, e.g. "12.0" plus fee_coin 3 stores "15.0". The order is
        // then reloaded to show its new state.
        dismissProgressDialog();
        showToast("取消订单成功");
        // Parses the cached balance with Double.parseDouble, so the stored string must be numeric.
        double coin_virtual = Double.parseDouble(ShareDataUtils.getString(this, "coin_virtual"));
        float fee_coin = ((OrderDetailPresenter) getPresenter()).getConfirmPayReturnData().getData().getFee_coin();
        ShareDataUtils.setString(this, "coin_virtual", (coin_virtual + fee_coin) + "");
        ((OrderDetailPresenter) getPresenter()).getOrderDetail(ShareDataUtils.getString(this, "token"),
                getIntent().getStringExtra("order_no"));
        showProgressDialog("");
    }

    /*
     * 开通支付密码回调
     * */
    @Override
    public void openPwdComplet() {
        dismissProgressDialog();
        ShareDataUtils.setInt(this, "have_pay_pwd", 1);
    }

    /*
     * 开通支付密码异常回调
     * */
    @Override
    public void openPwdError(String error) {
        dismissProgressDialog();
        showToast(error + "");
    }

    /*
     * 支付成功回调
     * */
    @Override
    public void capitalPaymentComplet() {
        // Reached after a successful balance payment. Passes the order total as a display string
        // to the success screen.
        Intent intent = new Intent(this, PaymentSuccessActivity.class);
        double price = ((OrderDetailPresenter) getPresenter()).getOrderDetailData().getData().getFee_total();
        intent.putExtra("price", String.valueOf("￥" + price));
        // Request code 10 is matched in onActivityResult, which reloads the order when the success
        // screen returns.
        startActivityForResult(intent, 10);

    }

    /*
     * 支付异常回调
     * */
    @Override
    public void capitalPaymentError(String error) {
        showToast(error);
    }

    @Override
    public void receivedOrderComplet() {

        showToast("确认收货成功");
        ((OrderDetailPresenter) getPresenter()).getOrderDetail(ShareDataUtils.getString(this, "token"),
                getIntent().getStringExtra("order_no"));
    }

    @Override
    public void receivedOrderError(String error) {
        // The server error text is checked for the code 4101, which means an after-sales request
        // on the order is still open. Any other failure gets a generic message.
        if (error.contains("4101")) {
            showToast("订单有商品售后未完成，暂不能确认收货");
        } else {
            showToast("确认收货失败");
        }

    }


    /*
    * 复制订单号到剪贴板
    * */
    private void copyOrderNumber() {
        // Puts the number on the clipboard through the system ClipboardManager service.
        ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Drops the five-character label "订单编号:" that getOrderDetailComplet prepended, leaving
        // only the number.
        copy.setText("" + tvOrderNumber.getText().toString().trim().substring(5));
        showToast("复制订单号成功");
    }

    /*
     * 复制运单号到剪贴板
     * */
    private void copyExpressNo() {
        ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Drops the five-character label "运单编号：" from the waybill text in the same way.
        copy.setText("" + mTvDistributionNumber.getText().toString().trim().substring(5));
        showToast("复制运单号成功");
    }

    /**
     * 粘贴剪切板内容
     */
    private void pasteOrderNumber() {
        ClipboardManager plaster = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String result = plaster.getText().toString().trim();
    }

    /*
    * 选择支付方式的弹框
    * */
    private void selectPaymentMethod() {
        // The method sheet uses DIALOG_TYPE 0, so sure_button runs the payment-method branch and
        // iv_exit asks before abandoning.
        DIALOG_TYPE = 0;
        View view = View.inflate(this, R.layout.dlg_payment_method, null);
        TextView mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView mTvBalanceText = (TextView) view.findViewById(R.id.tv_balance_text);
        mCbBalancePayment = (CheckBox) view.findViewById(R.id.cb_balance_payment);
        mCbAlipyPayment = (CheckBox) view.findViewById(R.id.cb_alipy_payment);
        mCbWechatPayment = (CheckBox) view.findViewById(R.id.cb_wechat_payment);
        RelativeLayout rlAlipyPayment = (RelativeLayout) view.findViewById(R.id.rl_alipy_payment);
        RelativeLayout rlBalancePayment = (RelativeLayout) view.findViewById(R.id.rl_balance_payment);
        RelativeLayout rlWechatPayment = (RelativeLayout) view.findViewById(R.id.rl_wechat_payment);
        TextView mSureButton = (TextView) view.findViewById(R.id.sure_button);
        ImageView mIvExit = (ImageView) view.findViewById(R.id.iv_exit);
        mSureButton.setOnClickListener(this);
        mIvExit.setOnClickListener(this);

        // Both third-party rows are made visible for every account. The difference is that
        // non-shopkeepers get balance payment preselected.
        int shopkeeper = ShareDataUtils.getInt(this, "Shopkeeper");

        if (shopkeeper == 1) {
            view.findViewById(R.id.rl_alipy_payment).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_wechat_payment).setVisibility(View.VISIBLE);

        } else {
            mCbBalancePayment.setChecked(true);
            PAYMENT_TYPE = BALANCE_PAYMENT;
            view.findViewById(R.id.rl_alipy_payment).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_wechat_payment).setVisibility(View.VISIBLE);

        }

        OrderDetailData data = ((OrderDetailPresenter) getPresenter()).getOrderDetailData();
        // Shows the amount due after coin credit, i.e. fee_total minus fee_coin, formatted.
        mTvPrice.setText("请在30分钟30分钟内完成支付  金额￥" + Utils.formatDouble(data.getData().getFee_total() - data.getData().getFee_coin()) + "元");
        String capital = ShareDataUtils.getString(this, "capital");
        mTvBalanceText.setText("账户余额(" + capital + ")");
        //校验余额
        if (Double.parseDouble(data.getData().getFee_total() - data.getData().getFee_coin() + "") > Double.parseDouble(ShareDataUtils.getString(this, "capital"))) {
            mTvBalanceText.setTextColor(getResources().getColor(R.color.login_input_text));
            mCbBalancePayment.setBackgroundResource(R.drawable.circular);
            // Shopkeepers simply get the balance row disabled. Non-shopkeepers also lose the
            // preselection (PAYMENT_TYPE back to 99), and their row shows an insufficient-balance
            // toast instead of selecting.
            if (shopkeeper == 1) {
                mCbBalancePayment.setEnabled(false);
                rlBalancePayment.setEnabled(false);
            } else {
                mCbBalancePayment.setChecked(false);
                mCbBalancePayment.setEnabled(false);
                PAYMENT_TYPE = 99;
                rlBalancePayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("账户余额不足，请及时充值");
                    }
                });
            }


        } else {
            mTvBalanceText.setTextColor(getResources().getColor(R.color.login_jump));
            mCbBalancePayment.setBackgroundResource(R.drawable.distribution_method_select);
            // The balance row becomes selectable only when the balance covers the amount.
            rlBalancePayment.setOnClickListener(this);
        }
        String src = mTvPrice.getText().toString();

        SpannableStringBuilder style = new SpannableStringBuilder(src);

        // Colours from offset 15 up to, but not including, the last character. In the fixed prefix
        // this starts at the spaces before the amount, so the amount is highlighted and the
        // trailing unit character keeps the default colour.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_background_normal)), 15, src.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPrice.setText(style);
        // The sheet is assigned to the shared field so iv_exit and a successful payment can
        // dismiss it.
        mPaymentMehtodDiglog = new BottomDialog.Builder(this, view);
        mPaymentMehtodDiglog.create().show();


        mCbBalancePayment.setOnClickListener(this);
        mCbAlipyPayment.setOnClickListener(this);
        mCbWechatPayment.setOnClickListener(this);
        rlAlipyPayment.setOnClickListener(this);
        rlWechatPayment.setOnClickListener(this);


    }

    /*
    * 还未开通支付密码时调起设置支付密码的弹框
    * */
    private void openPaymentPwd() {
        // DIALOG_TYPE 1 makes sure_button submit the new password through startPayPwd and makes
        // iv_back close this sheet.
        DIALOG_TYPE = 1;
        View view = View.inflate(this, R.layout.dlg_open_payment, null);
        mPpivPaymentPwd = (CustomPassword) view.findViewById(R.id.ppiv_payment_pwd);
        ImageView mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        TextView mSureBtn = (TextView) view.findViewById(R.id.sure_button);
        mPpivPaymentPwd.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        // Reuses the field of the method sheet; any earlier reference is overwritten.
        mPaymentMehtodDiglog = new BottomDialog.Builder(this, view);
        mPaymentMehtodDiglog.create().show();

    }


    /*
    * 获取支付密码
    * */
    private void inputPaymentPwd() {
        // Resets DIALOG_TYPE to 0 so iv_back closes the password-entry sheet
        // (mMPaymentMehtodDiglog) and not the method sheet.
        DIALOG_TYPE = 0;
        View view = View.inflate(this, R.layout.dlg_input_payment_pwd, null);
        ImageView mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        mEtPaymentPwd = (EditText) view.findViewById(R.id.et_payment_pwd);
        TextView tvForgotPaymentPwd = (TextView) view.findViewById(R.id.tv_forgot_payment_pwd);

        // Extra INTENT = 1 is passed to the forgot-password screen.
        tvForgotPaymentPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转忘记支付密码界面
                Intent intent = new Intent(OrderDetailActivity.this, ForgotPaymentPwdActivity.class);
                intent.putExtra("INTENT", 1);
                startActivity(intent);
            }
        });
        final TextView mTvPayment = (TextView) view.findViewById(R.id.tv_payment);
        mIvBack.setOnClickListener(this);
        // Kept in its own field so the balance payment callback can close it on success.
        mMPaymentMehtodDiglog = new BottomDialog.Builder(this, view);
        mMPaymentMehtodDiglog.create().show();
        // The pay button is enabled only while the field has text; an empty field disables it and
        // greys it out.
        mEtPaymentPwd.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mPwd = s.toString();
                if (TextUtils.isEmpty(mPwd)) {
                    mTvPayment.setEnabled(false);
                    mTvPayment.setTextColor(getResources().getColor(R.color.gravy));

                } else {
                    mTvPayment.setEnabled(true);
                    mTvPayment.setTextColor(getResources().getColor(R.color.login_jump));
                }

            }
        });
        // Starts disabled because the field is empty when the sheet first appears.
        mTvPayment.setEnabled(false);
        mTvPayment.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the code used when PaymentSuccessActivity was started; returning from it reloads
        // the order with the cached order number.
        if (requestCode == 10) {
            ((OrderDetailPresenter) getPresenter()).getOrderDetail(ShareDataUtils.getString(this, "token"),
                    mOrderNo);
        }

    }

    @Override
    public void complectPay() {
    }

    @Override
    public void complectPay(UserInfoData data) {

    }

    @Override
    public void coinWeChatComplect(WeChatReturnData data) {

    }

    @Override
    public void coinWeChatonFaild(String errorMessage) {

    }

    //联系我们的弹框
    private void contactWe() {
        // Reuses a two-option layout. Its two text views hold the support numbers, and tapping
        // either goes to ifPermission via the camera and album cases in onClick.
        View view = View.inflate(this, R.layout.dlg_open_camera_album, null);
        mPhoneDialog = new BottomDialog.Builder(this, view);
        mPhoneDialog.create().show();
        mCamera = (TextView) view.findViewById(R.id.camera);
        // The displayed text is what gets dialled, so changing it changes the number called.
        mCamera.setText(String.valueOf("000-00000001"));
        mAlbum = (TextView) view.findViewById(R.id.album);
        mAlbum.setText(String.valueOf("000-00000002"));
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        mCamera.setOnClickListener(this);
        mAlbum.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }


    /*
    * 获取打电话的权限
    * */
    private void ifPermission(String num) {
        int checkSelfPermission;
        // Without CALL_PHONE, a call is either sent to the app's settings page or preceded by a
        // runtime request. With the permission granted, the number is dialled directly.
        if ((checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)) != PackageManager.PERMISSION_GRANTED) {
            //判断权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                // When the platform says a rationale should be shown, the user is sent to the
                // app's system settings page to grant the permission there; no runtime request is
                // made and nothing is dialled.
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                //跳转到系统设置权限页面
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                i.setData(uri);
                startActivity(i);
            } else {
                //申请权限
                mPendingPhone = num;
                // The number is stored first so onRequestPermissionsResult can dial it once access
                // is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            callPhone(num);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pending number is cleared before checking the result, so a denied or repeated result
        // never dials a stale number. An empty grantResults (an interrupted request) is treated as
        // not granted.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            String phone = mPendingPhone;
            mPendingPhone = null;
            if (phone != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);
            }
        }
    }

    private void callPhone(String num) {

        // Assumes the contact sheet from contactWe is open, since ifPermission is only reached
        // from its two number views.
        mPhoneDialog.dismiss();
        Intent intent = new Intent();
        //设置拨打电话的动作
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL places the call immediately, which is why the CALL_PHONE permission check in
        // ifPermission is required first.
        Uri data = Uri.parse("tel:" + num);
        //设置拨打电话的号码
        intent.setData(data);
        //开启打电话的意图
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown messages so none is handled after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
