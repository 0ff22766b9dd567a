/*
 * Renders one order in the order list and runs that order's actions: paying, cancelling,
 * confirming receipt, nudging shipment and opening logistics tracking. onFindViews binds the row's
 * views and a nested goods list, then onRefreshView fills them from the bound ListBean and uses
 * the state code to choose the label and which action buttons show. Every button, whether in the
 * row or in the bottom dialogs it opens, goes to the single mListener, which switches on the view
 * id. DIALOG_TYPE and PAYMENT_TYPE are shared across those dialogs, so the sure_button branch
 * depends on which dialog last set them. Successful requests change the bean and the cached
 * balance or coin values in ShareDataUtils, then redraw the list through the adapter.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.activity.ForgotPaymentPwdActivity;
import com.zalmetia.qipai.gp.personal.activity.MyOrderActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.adapter.MyOrderAdapter;
import com.zalmetia.qipai.gp.personal.adapter.OrderGoodsAdapter;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MyOrderFragmentPresenter;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.personal.view.CircleImageView;
import com.zalmetia.qipai.gp.personal.view.CustomPassword;
import com.zalmetia.qipai.gp.personal.view.MyDialog;
import com.zalmetia.qipai.gp.shoppmall.activity.PaymentSuccessActivity;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.List;

/**
 * Row holder whose payment flow runs through up to two bottom dialogs: mPaymentMehtodDiglog1 for
 * choosing the method and mPaymentMehtodDiglog for setting or entering the payment password.
 */
public class MyOrderHolder extends BaseHolderRV<MyOrderReturnData.DataBean.ListBean> {
    private TextView mTvUserName;
    private TextView mTvUserPhone;
    private CircleImageView mIvUserIcon;
    private RecyclerView mRvOrderDetail;
    private TextView mTvOrderSource;
    private TextView mTvOrderState;
    private TextView mTvOrderShopFreight;
    private TextView mTvOrderShopPrice;
    private TextView mTvOrderShopNumber;
    private TextView mTvBuyersReceivingTime;
    private TextView mBtnOrderState2;
    private TextView mBtnOrderState3;
    private TextView mBtnOrderState31;
    private OrderGoodsAdapter mAdapter;
    private TextView mBtnOrderState1;
    private TextView mBtnOrderState11;
    private RelativeLayout mRlUserInfo;
    private TextView mT1;
    private TextView search_logistics;

    /**
     * Order state codes read from bean.getState(); the labels in onRefreshView give their meaning:
     * 1 awaiting payment, 2 awaiting shipment, 3 shipped, 4 complete, 6 and 7 closed, 21 awaiting
     * merchant stock-up, 31 awaiting pick-up; 5 gets no label.
     */
    private static final int ORDER_STATE_1 = 1;
    private static final int ORDER_STATE_2 = 2;
    private static final int ORDER_STATE_3 = 3;
    private static final int ORDER_STATE_4 = 4;
    private static final int ORDER_STATE_5 = 5;
    private static final int ORDER_STATE_6 = 6;
    private static final int ORDER_STATE_7 = 7;
    private static final int ORDER_STATE_21 = 21;
    private static final int ORDER_STATE_31 = 31;
    /**
     * One listener shared by the row buttons and by every dialog this holder builds; it dispatches
     * on view id, so a newly inflated dialog button only works if its id has a case here.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sure_button:
                    // DIALOG_TYPE 0 means the method picker set up by selectPaymentMethod is
                    // active; 1 means the set-password dialog from openPaymentPwd is active, so
                    // this shared button either confirms the method or submits a new password.
                    if (DIALOG_TYPE == 0) {
                        // Balance payment goes through the local password dialogs, while Alipay
                        // and WeChat hand off to the activity's presenter with the token, order
                        // number, a millisecond timestamp and a sign made as MD5(timestamp +
                        // uppercased token + fixed suffix), itself uppercased; this code casts
                        // context to MyOrderActivity for that call.
                        if (PAYMENT_TYPE == BALANCE_PAYMENT) {
                            if (ShareDataUtils.getInt(context, "have_pay_pwd") == 1) {    //是否已设置密码
                                inputPaymentPwd();
                            } else {
                                openPaymentPwd();
                            }
                        } else if (PAYMENT_TYPE == ALIPAY_PAYMENT) {
                            //支付宝支付
                            long time = System.currentTimeMillis();
                            ((MyOrderFragmentPresenter) ((MyOrderActivity) context).getPresenter()).doPayAliPay(context, ShareDataUtils.getString(context, "token"),
                                    String.valueOf(bean.getOrder_no()), time + "", MD5Util.MD5(time + ShareDataUtils.getString(context, "token").toUpperCase() + "abcdefg").toUpperCase());
                        } else if (PAYMENT_TYPE == WECHAT_PAYMENT) {
                            //微信支付
                            long time = System.currentTimeMillis();
                            ((MyOrderFragmentPresenter) ((MyOrderActivity) context).getPresenter()).doPayWeChat(context, ShareDataUtils.getString(context, "token"),
                                    String.valueOf(bean.getOrder_no()), time + "", MD5Util.MD5(time + ShareDataUtils.getString(context, "token").toUpperCase() + "abcdefg").toUpperCase());
                        } else {
                            // PAYMENT_TYPE is still 99 here, which happens when no method was
                            // picked or when selectPaymentMethod cleared the balance choice
                            // because the balance was too low.
                            adapter.showToast("请选择支付方式");
                        }
                    } else if (DIALOG_TYPE == 1) {
                        // The new password is never sent in plain text: its MD5 goes as the
                        // password, and the sign is MD5(timestamp + that MD5 + fixed suffix),
                        // uppercased.
                        String newPassword = mPpivPaymentPwd.getText().toString().trim();
                        long time = System.currentTimeMillis();
                        CustomerModel customerModel = new CustomerModel();
                        customerModel.startPayPwd(ShareDataUtils.getString(context, "token"), MD5Util.MD5(newPassword).trim(), time + "",
                                MD5Util.MD5(time + MD5Util.MD5(newPassword).trim() + "abcdefg").toUpperCase(), new OnHttpCallBack<ResponseData>() {
                                    @Override
                                    public void onSuccessful(ResponseData responseData, int reqType) {
                                        // Stores the flag before reopening, so the next balance
                                        // payment goes straight to inputPaymentPwd instead of
                                        // asking for a password again.
                                        adapter.showToast("支付密码开启成功");
                                        ShareDataUtils.setInt(context, "have_pay_pwd", 1);
                                        mPaymentMehtodDiglog.dismiss();
                                        // The password dialog replaces the set-password one in
                                        // mPaymentMehtodDiglog, so once the password is set the
                                        // user continues to the actual payment without another tap
                                        // on the order.
                                        inputPaymentPwd();
                                    }

                                    @Override
                                    public void onFaild(String errorMsg) {
                                        adapter.showToast("支付密码开启失败");
                                        mPaymentMehtodDiglog.dismiss();
                                    }
                                }, 231);
                    }
                    break;
                // The row and its checkbox act as a radio group: each of these six cases checks
                // exactly one of the three boxes and records the matching PAYMENT_TYPE that
                // sure_button reads later.
                case R.id.rl_balance_payment:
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
                case R.id.tv_forgot_payment_pwd:
                    // Extra INTENT=1 tells ForgotPaymentPwdActivity how it was opened; the
                    // password dialog stays open underneath.
                    Intent intent = new Intent(context,ForgotPaymentPwdActivity.class);
                    intent.putExtra("INTENT",1);
                    context.startActivity(intent);
                    break;
                case R.id.iv_exit:
                    // In the method picker, closing asks for confirmation instead of dismissing at
                    // once; "放弃" dismisses both the confirmation and the picker
                    // (mPaymentMehtodDiglog1), while "继续支付" closes only the confirmation.
                    if (DIALOG_TYPE == 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View view = View.inflate(context, R.layout.dlg_delete_address, null);
                        TextView txContent = (TextView) view.findViewById(R.id.tx_content);
                        txContent.setText("确认放弃放弃支付吗？");
                        TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
                        tvNegative.setText("放弃");
                        TextView tvPositive = (TextView) view.findViewById(R.id.tv_positive);
                        tvPositive.setText("继续支付");
                        tvPositive.setTextColor(context.getResources().getColor(R.color.btn_background_normal));

                        tvNegative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adapter.showToast("支付失败，请重新支付");
                                dialog.dismiss();
                                mPaymentMehtodDiglog1.dismiss();
                            }
                        });

                        tvPositive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(view);
                        dialog.show();
                    } else {
                        // When DIALOG_TYPE is 1, which openPaymentPwd sets, only the dialog
                        // currently held in mPaymentMehtodDiglog is dismissed.
                        mPaymentMehtodDiglog.dismiss();
                    }
                    break;
                case R.id.iv_back:
                    // iv_back lives in both password dialogs; whichever was built last is in
                    // mPaymentMehtodDiglog and is the one closed.
                    mPaymentMehtodDiglog.dismiss();
                    break;
                case R.id.tv_payment:
                    // Pays from the account balance with the order number, the MD5 of the entered
                    // password, a timestamp and a sign of MD5(timestamp + password MD5 + fixed
                    // suffix), uppercased.
                    String newPassword = mEtPaymentPwd.getText().toString().trim();
                    long time = System.currentTimeMillis();
                    CustomerModel customerModel = new CustomerModel();
                    customerModel.doPayCapital(ShareDataUtils.getString(context, "token"), bean.getOrder_no(), MD5Util.MD5(newPassword).trim(),
                            String.valueOf(time),
                            MD5Util.MD5(String.valueOf(time) + MD5Util.MD5(newPassword).trim() + "abcdefg").toUpperCase(), new OnHttpCallBack<ResponseData>() {
                                @Override
                                public void onSuccessful(ResponseData responseData, int reqType) {
                                    adapter.showToast("支付成功");
                                    // Updates the bean and cached balance locally instead of
                                    // reloading the list; state 2 makes the row redraw as awaiting
                                    // shipment.
                                    bean.setState(ORDER_STATE_2);
                                    // Deducts only the part not covered by coins: with capital
                                    // "100", fee_total 30 and fee_coin 5 the stored value becomes
                                    // "75.0"; a stored capital that is not a number makes
                                    // parseDouble throw here.
                                    double capital = Double.parseDouble(ShareDataUtils.getString(context, "capital"));
                                    ShareDataUtils.setString(context, "capital", String.valueOf(capital - (bean.getFee_total() - bean.getFee_coin())));
                                    adapter.notifyDataSetChanged();
                                    mPaymentMehtodDiglog.dismiss();
                                    // The method picker is null when the order cost nothing after
                                    // coins, because btn_order_state1 then skips
                                    // selectPaymentMethod and opens the password dialog directly.
                                    if (mPaymentMehtodDiglog1 != null) {
                                        mPaymentMehtodDiglog1.dismiss();
                                    }
                                    // The success screen shows the full fee_total, not the amount
                                    // after coins.
                                    context.startActivity(new Intent(context, PaymentSuccessActivity.class).putExtra("price", "￥" + Utils.formatDouble(bean.getFee_total())));
                                }

                                @Override
                                public void onFaild(String errorMsg) {
                                    // The error text is matched by substring: any message
                                    // containing "4091" is reported as a wrong password, anything
                                    // else as a general payment failure, and the dialog stays open
                                    // for another attempt.
                                    if (errorMsg.contains("4091")) {
                                        adapter.showToast("支付密码错误");
                                    } else {
                                        adapter.showToast("支付失败，请重新支付");
                                    }
                                }
                            }, 88);
                    // Runs right after the request is sent, without waiting for its callback.
                    hideKeyBoard();
                    break;
                // Records this order on the adapter before paying; the cancel path later reads the
                // same adapter slot.
                case R.id.btn_order_state1:
                    ((MyOrderAdapter) adapter).setSelectCancelOrder(bean);
                    // When coins cover the whole total (fee_total 30, fee_coin 30 gives 0) there
                    // is nothing to pick a method for, so it goes straight to the balance password
                    // step, first setting a password if none exists.
                    if (bean.getFee_total() - bean.getFee_coin() == 0) {
                        if (ShareDataUtils.getInt(context, "have_pay_pwd") == 1) {    //是否已设置密码
                            inputPaymentPwd();
                        } else {
                            openPaymentPwd();
                        }
                    } else {
                        selectPaymentMethod();
                    }
                    break;
                // Cancels only after the user confirms in a MyDialog.
                case R.id.btn_order_state1_1:
                    MyDialog myDialog = new MyDialog(context);
                    myDialog.show();
                    myDialog.setTvContent("是否确认取消订单");
                    myDialog.setOnDialogButtonClickListener(new MyDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onPositiveClick(final Dialog dialog) {
                            // The confirm dialog is dismissed only on success; on failure it stays
                            // open after the toast.
                            new CustomerModel().cancelOrder(ShareDataUtils.getString(context, "token"), bean.getOrder_no(), new OnHttpCallBack<ResponseData>() {
                                @Override
                                public void onSuccessful(ResponseData responseData, int reqType) {
                                    // The state change to 7 and distribution_type 0 are applied
                                    // only when the adapter holds a selected order; the state
                                    // change goes on this row's bean even though distribution_type
                                    // goes on the adapter's selected order.
                                    MyOrderReturnData.DataBean.ListBean selectCancelOrder = ((MyOrderAdapter) adapter).getSelectCancelOrder();
                                    if (selectCancelOrder != null) {
                                        selectCancelOrder.setDistribution_type(0);
                                        bean.setState(7);
                                    }
                                    // Returns the order's coins to the cached coin_virtual value:
                                    // "10" plus fee_coin 5 is stored as "15.0"; a stored value
                                    // that is not a number makes parseDouble throw.
                                    double coin_virtual = Double.parseDouble(ShareDataUtils.getString(context, "coin_virtual"));
                                    ShareDataUtils.setString(context, "coin_virtual", bean.getFee_coin() + coin_virtual + "");
                                    adapter.showToast("订单已取消");
                                    adapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFaild(String errorMsg) {
                                    adapter.showToast("订单取消失败");
                                }
                            }, 86);
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;
                // Confirms receipt of a shipped order; the dialog closes as soon as the request is
                // sent, and on success the bean moves to state 4 (complete) and the list redraws.
                case R.id.btn_order_state3:
                    final MyDialog sureDialog = new MyDialog(context);
                    sureDialog.show();
                    sureDialog.setTvContent("是否确认收到订单商品");
                    sureDialog.setOnDialogButtonClickListener(new MyDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onPositiveClick(final Dialog dialog) {
                            new CustomerModel().receivedOrder(ShareDataUtils.getString(context, "token"), bean.getOrder_no(), new OnHttpCallBack<ResponseData>() {
                                @Override
                                public void onSuccessful(ResponseData responseData, int reqType) {
                                    adapter.showToast("确认收货成功");
                                    bean.setState(4);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFaild(String errorMsg) {
                                    // A message containing "4101" means an after-sales case on the
                                    // order is still open, so receipt cannot be confirmed yet.
                                    if (errorMsg.contains("4101")) {
                                        adapter.showToast("订单有商品售后未完成，暂不能确认收货");
                                    } else {
                                        adapter.showToast("确认收货失败");
                                    }
                                }
                            }, 811);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;
                // Sends no request: it only shows a toast and hides the button and mT1 on this row
                // until it is bound again.
                case R.id.btn_order_state2:
                    adapter.showToast("已通知商家尽快发货，请耐心等候");
                    mBtnOrderState2.setVisibility(View.GONE);
                    mT1.setVisibility(View.GONE);
                    break;
                // Same receipt request as btn_order_state3, offered for pick-up orders (state 31)
                // with its own wording; success also sets state 4.
                case R.id.btn_order_state3_1:
                    final MyDialog receiveDialog = new MyDialog(context);
                    receiveDialog.show();
                    receiveDialog.setTvContent("是否确认已经上门领取商品？");
                    receiveDialog.setOnDialogButtonClickListener(new MyDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onPositiveClick(Dialog dialog) {
                            new CustomerModel().receivedOrder(ShareDataUtils.getString(context, "token"), bean.getOrder_no(), new OnHttpCallBack<ResponseData>() {
                                @Override
                                public void onSuccessful(ResponseData responseData, int reqType) {
                                    adapter.showToast("确认收货成功");
                                    bean.setState(4);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFaild(String errorMsg) {
                                    if (errorMsg.contains("4101")) {
                                        adapter.showToast("订单有商品售后未完成，暂不能确认收货");
                                    } else {
                                        adapter.showToast("确认收货失败");
                                    }
                                }
                            }, 811);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;

            }
        }
    };

    /**
     * 0 or 1, set by selectPaymentMethod and openPaymentPwd respectively; it chooses the
     * sure_button and iv_exit branches.
     */
    private int DIALOG_TYPE = 0;
    /**
     * 99 means no method chosen; 100, 101 and 102 are the balance, Alipay and WeChat codes
     * compared in sure_button, and the field keeps its value between dialogs.
     */
    private int PAYMENT_TYPE = 99;
    private int BALANCE_PAYMENT = 100;
    private int ALIPAY_PAYMENT = 101;
    private int WECHAT_PAYMENT = 102;
    /**
     * Holds whichever password dialog was built last, the set-password one or the enter-password
     * one; each build replaces the reference.
     */
    private BottomDialog.Builder mPaymentMehtodDiglog;
    /**
     * Input for a new payment password in the set-password dialog; read by the DIALOG_TYPE 1
     * branch.
     */
    private CustomPassword mPpivPaymentPwd;
    /**
     * The payment method picker; it stays null until selectPaymentMethod has run at least once.
     */
    private BottomDialog.Builder mPaymentMehtodDiglog1;
    /**
     * Checkboxes of the current method picker; rebuilt each time the picker is inflated.
     */
    private CheckBox mCbBalancePayment;
    private CheckBox mCbAlipyPayment;
    private CheckBox mCbWechatPayment;
    /**
     * Password entry in the enter-password dialog; read by the tv_payment case.
     */
    private EditText mEtPaymentPwd;

    /**
     * Inflates R.layout.item_order for each row through the base holder.
     */
    public MyOrderHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_order);
    }

    /**
     * Runs once per holder, so the nested goods adapter is created here and reused for every order
     * this holder shows.
     */
    @Override
    public void onFindViews(View itemView) {
        mRlUserInfo = ((RelativeLayout) itemView.findViewById(R.id.rl_user_info));
        mIvUserIcon = ((CircleImageView) itemView.findViewById(R.id.iv_user_icon));
        mTvUserName = ((TextView) itemView.findViewById(R.id.tv_user_name));
        mTvUserPhone = ((TextView) itemView.findViewById(R.id.tv_user_phone));
        mTvOrderSource = ((TextView) itemView.findViewById(R.id.tv_order_source));
        mTvOrderState = ((TextView) itemView.findViewById(R.id.tv_order_state));
        mRvOrderDetail = ((RecyclerView) itemView.findViewById(R.id.rv_order_detail));
        mTvOrderShopFreight = ((TextView) itemView.findViewById(R.id.tv_order_shop_freight));
        mTvOrderShopPrice = ((TextView) itemView.findViewById(R.id.tv_order_shop_price));
        mTvOrderShopNumber = ((TextView) itemView.findViewById(R.id.tv_order_shop_number));
        mBtnOrderState3 = ((TextView) itemView.findViewById(R.id.btn_order_state3));
        mBtnOrderState31 = ((TextView) itemView.findViewById(R.id.btn_order_state3_1));
        mTvBuyersReceivingTime = ((TextView) itemView.findViewById(R.id.tv_buyers_receiving_time));
        mBtnOrderState2 = ((TextView) itemView.findViewById(R.id.btn_order_state2));
        mBtnOrderState1 = ((TextView) itemView.findViewById(R.id.btn_order_state1));
        mBtnOrderState11 = ((TextView) itemView.findViewById(R.id.btn_order_state1_1));
        mT1 = ((TextView) itemView.findViewById(R.id.t1));
        search_logistics = ((TextView) itemView.findViewById(R.id.search_logistics));

        // Starts with no data; onRefreshView supplies each order's goods.
        mAdapter = new OrderGoodsAdapter(context, null);
        // Vertical scrolling is turned off so the goods list lays out all its rows inside the
        // order row and the outer list does the scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvOrderDetail.setLayoutManager(manager);
        mRvOrderDetail.setAdapter(mAdapter);
    }

    /**
     * Called for each bind; since holders are reused, every visibility that varies by state must
     * be set here or in setBtnShowOrHind, or it carries over from the previously shown order.
     */
    @Override
    protected void onRefreshView(final MyOrderReturnData.DataBean.ListBean bean, int position) {

        // is_platform 1 is labelled as the platform warehouse; any other value as self-operated.
        int is_platform = bean.getIs_platform();
        if (is_platform == 1) {
            mTvOrderSource.setText("云品平台仓");
        } else {
            mTvOrderSource.setText("自营仓");
        }
        // When an order has no goods list the nested adapter is not updated and keeps the previous
        // order's goods.
        final List<MyOrderReturnData.DataBean.ListBean.GoodsBean> goods = bean.getGoods();
        if (goods != null && (goods.size() == bean.getGoods().size())) {
            mAdapter.setDatas(goods);
        }
        String orderState = "";

        final int state = bean.getState();
        // Sets button visibility first; the switch below then overrides mT1 and a few buttons for
        // some states.
        setBtnShowOrHind(state);
        switch (state) {
            case ORDER_STATE_1:
                orderState = "待付款";
                mT1.setVisibility(View.VISIBLE);
                break;
            case ORDER_STATE_2:
                orderState = "待发货";
                mT1.setVisibility(View.GONE);
                break;
            case ORDER_STATE_3:
                orderState = "已发货";
                mBtnOrderState3.setVisibility(View.VISIBLE);

                break;
            case ORDER_STATE_4:
                orderState = "交易完成";
                mT1.setVisibility(View.GONE);
                break;
            // State 5 leaves orderState empty, so the state label shows nothing.
            case ORDER_STATE_5:
                break;
            case ORDER_STATE_6:
                orderState = "交易关闭";
                mT1.setVisibility(View.GONE);
                break;
            case ORDER_STATE_7:
                orderState = "交易关闭";
                mT1.setVisibility(View.GONE);
                break;
            // mT1 is left as setBtnShowOrHind set it, which is hidden for state 21.
            case ORDER_STATE_21:
                orderState = "待商家备货";
                break;
            case ORDER_STATE_31:
                orderState = "待上门取货";
                mBtnOrderState31.setVisibility(View.VISIBLE);
                break;
        }
        // States outside the switch also show an empty label.
        mTvOrderState.setText(orderState);
        bean.getState();
        // Unpaid orders show the amount still due after coins, and other states show the full
        // total: with fee_total 30 and fee_coin 5, state 1 shows the formatted 25 and any other
        // state the formatted 30.
        if (state == ORDER_STATE_1) {
            mTvOrderShopNumber.setText("共" + bean.getGoodsNum() + "件商品" + " 需付款");
            mTvOrderShopPrice.setText("￥" + Utils.formatDouble(bean.getFee_total() - bean.getFee_coin()));
        } else {
            mTvOrderShopNumber.setText("共" + bean.getGoodsNum() + "件商品" + " 实付款");
            mTvOrderShopPrice.setText("￥" + Utils.formatDouble(bean.getFee_total()));
        }
        // Freight is shown only for distribution_type 3 with a non-zero fee; INVISIBLE keeps the
        // text's space in the layout.
        if (bean.getDistribution_type() == 3) {
            if (bean.getFee_transport() == 0) {
                mTvOrderShopFreight.setText("");
                mTvOrderShopFreight.setVisibility(View.INVISIBLE);
            } else {
                mTvOrderShopFreight.setVisibility(View.VISIBLE);
                mTvOrderShopFreight.setText("(含运费 ￥" + Utils.formatDouble(bean.getFee_transport()) + ")");
            }
        } else {
            mTvOrderShopFreight.setText("");
            mTvOrderShopFreight.setVisibility(View.INVISIBLE);

        }
        // Listeners are reattached on each bind; mListener reads the holder's bean, so a click
        // acts on the order the holder was last bound to.
        mBtnOrderState1.setOnClickListener(mListener);
        mBtnOrderState2.setOnClickListener(mListener);
        mBtnOrderState3.setOnClickListener(mListener);
        mBtnOrderState11.setOnClickListener(mListener);
        mRvOrderDetail.setOnClickListener(mListener);
        mBtnOrderState31.setOnClickListener(mListener);

        // Opens a WebActivity titled "查看物流" on a tracking page URL built from the order number;
        // the bean is captured from this bind's parameter.
        search_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(context, WebActivity.class);
                intent1.putExtra("url", "https://m.kuaidi100.com/index_all.html?type=auto&postid=" + bean.getOrder_no() + "&callbackurl=return#result");
                intent1.putExtra("title", "查看物流");
                context.startActivity(intent1);
            }
        });
    }

    /**
     * Uses toggleSoftInput, which switches the keyboard's shown state rather than hiding it
     * outright, and only when the input method reports it is active.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sets the base visibility of the action buttons and mT1 for a state code; also stores the
     * holder's bean as the adapter's selected order when the state is 1.
     */
    public void setBtnShowOrHind(int state) {
        if (state == ORDER_STATE_1) {
            ((MyOrderAdapter) adapter).setSelectCancelOrder(bean);
            mBtnOrderState11.setVisibility(View.VISIBLE);
            mBtnOrderState1.setVisibility(View.VISIBLE);
        } else {
            mBtnOrderState11.setVisibility(View.GONE);
            mBtnOrderState1.setVisibility(View.GONE);
        }
        // Both branches hide mBtnOrderState2, so it is hidden for every state after a bind.
        if (state == ORDER_STATE_2) {
            mBtnOrderState2.setVisibility(View.GONE);
        } else {
            mBtnOrderState2.setVisibility(View.GONE);
        }
        // The mT1 checks run in order and the later ones win: 21 gives GONE, 4 to 7 give GONE, and
        // every other state ends VISIBLE.
        if (state == ORDER_STATE_21) {
            mT1.setVisibility(View.GONE);
        } else {
            mT1.setVisibility(View.VISIBLE);
        }
        if (state == ORDER_STATE_3) {
            mBtnOrderState3.setVisibility(View.VISIBLE);
        } else {
            mBtnOrderState3.setVisibility(View.GONE);
        }
        if (state == ORDER_STATE_4 || state == ORDER_STATE_5 || state == ORDER_STATE_6 || state == ORDER_STATE_7) {
            mT1.setVisibility(View.GONE);
        } else {
            mT1.setVisibility(View.VISIBLE);
        }
        if (state == ORDER_STATE_21) {
            mT1.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows the payment method picker for the holder's bean, preselecting balance for
     * non-shopkeepers and handling a balance that is too low.
     */
    private void selectPaymentMethod() {
        // Must be 0 so that sure_button and iv_exit in this dialog take the method-picker
        // branches.
        DIALOG_TYPE = 0;
        View view = View.inflate(context, R.layout.dlg_payment_method, null);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvBalanceText = (TextView) view.findViewById(R.id.tv_balance_text);
        mCbBalancePayment = ((CheckBox) view.findViewById(R.id.cb_balance_payment));
        mCbAlipyPayment = ((CheckBox) view.findViewById(R.id.cb_alipy_payment));
        mCbWechatPayment = ((CheckBox) view.findViewById(R.id.cb_wechat_payment));
        RelativeLayout rlAlipyPayment = (RelativeLayout) view.findViewById(R.id.rl_alipy_payment);
        RelativeLayout rlBalancePayment = (RelativeLayout) view.findViewById(R.id.rl_balance_payment);
        RelativeLayout rlWechatPayment = (RelativeLayout) view.findViewById(R.id.rl_wechat_payment);
        TextView sureButton = (TextView) view.findViewById(R.id.sure_button);
        ImageView ivExit = (ImageView) view.findViewById(R.id.iv_exit);
        sureButton.setOnClickListener(mListener);
        ivExit.setOnClickListener(mListener);
        // Both branches show the Alipay and WeChat rows; only non-shopkeepers (flag not 1) get
        // balance preselected, while shopkeepers keep whatever PAYMENT_TYPE was left from before.
        if (ShareDataUtils.getInt(context, "Shopkeeper") == 1) {
            view.findViewById(R.id.rl_alipy_payment).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_wechat_payment).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rl_alipy_payment).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_wechat_payment).setVisibility(View.VISIBLE);
            mCbBalancePayment.setChecked(true);
            PAYMENT_TYPE = BALANCE_PAYMENT;
        }
        // The amount shown is fee_total minus fee_coin, the same figure the balance check below
        // compares with the cached capital.
        tvPrice.setText("请在30分钟内完成支付  金额￥" + Utils.formatDouble(bean.getFee_total() - bean.getFee_coin()) + "元");
        tvBalanceText.setText("账户余额(" + ShareDataUtils.getString(context, "capital") + ")");
        // Balance is refused when the amount due exceeds the cached capital: for example 25 due
        // against "20.0" grays and disables the balance option.
        if (bean.getFee_total() - bean.getFee_coin() > Double.parseDouble(ShareDataUtils.getString(context, "capital"))) { //账户余额不足
            tvBalanceText.setTextColor(context.getResources().getColor(R.color.login_input_text));
            mCbBalancePayment.setBackgroundResource(R.drawable.circular);
            // Shopkeepers get a disabled row; others also lose the preselection, PAYMENT_TYPE goes
            // back to 99, and the row only shows a top-up toast.
            if (ShareDataUtils.getInt(context, "Shopkeeper") == 1) {
                mCbBalancePayment.setEnabled(false);
                rlBalancePayment.setEnabled(false);
            } else {
                mCbBalancePayment.setChecked(false);
                mCbBalancePayment.setEnabled(false);
                PAYMENT_TYPE = 99;
                rlBalancePayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.showToast("账户余额不足，请及时充值");
                    }
                });
            }
        } else {
            // With enough balance, the row goes to mListener so tapping anywhere on it selects
            // balance.
            tvBalanceText.setTextColor(context.getResources().getColor(R.color.login_jump));
            mCbBalancePayment.setBackgroundResource(R.drawable.distribution_method_select);
            rlBalancePayment.setOnClickListener(mListener);
        }
        // Index 15 is the ￥ in the fixed prefix, and the end stops before the last character 元, so
        // only the ￥ sign and the amount are colored.
        String priceText = tvPrice.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(priceText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.btn_background_normal));
        builder.setSpan(redSpan, 15, priceText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
        // Shown before the checkbox and row listeners are attached; those are set right after, on
        // views already in the dialog.
        mPaymentMehtodDiglog1 = new BottomDialog.Builder(context, view);
        mPaymentMehtodDiglog1.create().show();
        mCbBalancePayment.setOnClickListener(mListener);
        mCbAlipyPayment.setOnClickListener(mListener);
        mCbWechatPayment.setOnClickListener(mListener);
        rlAlipyPayment.setOnClickListener(mListener);
        rlWechatPayment.setOnClickListener(mListener);
    }

    /**
     * Shows the dialog for creating a payment password; its sure_button is handled by the
     * DIALOG_TYPE 1 branch of mListener, which submits the password and then opens
     * inputPaymentPwd.
     */
    private void openPaymentPwd() {
        // Switches the shared sure_button handling to the set-password branch; it stays 1 until
        // selectPaymentMethod runs again.
        DIALOG_TYPE = 1;
        View view = View.inflate(context, R.layout.dlg_open_payment, null);
        mPpivPaymentPwd = ((CustomPassword) view.findViewById(R.id.ppiv_payment_pwd));
        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        TextView sureBtn = (TextView) view.findViewById(R.id.sure_button);
        mPpivPaymentPwd.setOnClickListener(mListener);
        ivBack.setOnClickListener(mListener);
        sureBtn.setOnClickListener(mListener);
        // Replaces any earlier dialog reference in mPaymentMehtodDiglog; iv_back and the
        // set-password result dismiss through this field.
        mPaymentMehtodDiglog = new BottomDialog.Builder(context, view);
        mPaymentMehtodDiglog.create().show();
    }

    /**
     * Shows the dialog for entering the payment password; tv_payment then pays from the balance
     * for the holder's bean through mListener.
     */
    private void inputPaymentPwd() {

        View view1 = View.inflate(context, R.layout.dlg_input_payment_pwd, null);
        ImageView ivBack = (ImageView) view1.findViewById(R.id.iv_back);
        TextView tvForgotPaymentPwd = (TextView) view1.findViewById(R.id.tv_forgot_payment_pwd);
        LinearLayout layout = (LinearLayout) view1.findViewById(R.id.ll_password);
        mEtPaymentPwd = (EditText) view1.findViewById(R.id.et_payment_pwd);
        TextView tvPayment = (TextView) view1.findViewById(R.id.tv_payment);
        // Stored in mPaymentMehtodDiglog so the tv_payment success path and iv_back can dismiss
        // it.
        mPaymentMehtodDiglog = new BottomDialog.Builder(context, view1);
        mPaymentMehtodDiglog.create().show();
        // Keeps the pay button enabled only while the field has text, graying it whenever the
        // field becomes empty.
        mEtPaymentPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String pwd = editable.toString();
                if (TextUtils.isEmpty(pwd)) {
                    tvPayment.setEnabled(false);
                    tvPayment.setTextColor(context.getResources().getColor(R.color.gravy));
                } else {
                    tvPayment.setEnabled(true);
                    tvPayment.setTextColor(context.getResources().getColor(R.color.login_jump));
                }
            }
        });
        // Starts disabled because the field is empty when the dialog opens; the watcher above
        // enables it on the first input.
        tvPayment.setEnabled(false);
        tvPayment.setOnClickListener(mListener);
        tvForgotPaymentPwd.setOnClickListener(mListener);
        ivBack.setOnClickListener(mListener);
    }

}
