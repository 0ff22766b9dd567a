/*
 * Runs two four-character payment-PIN flows on one screen: turning the payment password on, and
 * changing it. Each flow has its own panel, input box, input-over listener and state trio (panel
 * state, second-entry flag, the two captured strings). The first tap on a flow's setting row opens
 * its panel and keyboard, the listener stores the first entry and then moves to the second, and a
 * later tap on the same row submits through PayPresenter. complectPay records in shared
 * preferences that a password exists, and initView and onClick read that record to decide which
 * row is usable.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.personal.presenter.PayPresenter;
import com.zalmetia.qipai.gp.personal.view.CustomPassword;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IPayView;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;

/**
 * Acts as the IPayView for its own PayPresenter, which reports results back through
 * showToastMessage and complectPay.
 */
public class PaymentPwdActivity extends BaseActivity implements IPayView {
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv_input_pwd)
    TextView tvInputPwd;
    @BindView(R.id.ppiv_payment_pwd)
    CustomPassword ppivPaymentPwd;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;

    @BindView(R.id.tv_input_pwd_md)
    TextView tvInputPwdMd;
    @BindView(R.id.ppiv_payment_pwd_md)
    CustomPassword ppivPaymentPwdMd;
    @BindView(R.id.ll_password_md)
    LinearLayout llPasswordMd;
    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private SettingItemView setPaymentPwd;
    private SettingItemView setChangePaymentPwd;
    /**
     * pay_state is VISIABLE while the enable panel is closed and GONE while it is open; the two
     * names are state values, not View visibilities.
     */
    private final int VISIABLE = 0;
    private final int GONE = 1;
    private int pay_state = VISIABLE;
    /**
     * Becomes true once the first four-character entry is stored in old_pw; from then on each
     * reported entry overwrites new_pw until the flow is submitted.
     */
    private boolean is_new_pw = false;
    private String old_pw = "";
    private String new_pw = "";

    /**
     * Same state trio for the change-password panel; here old_pw_md holds the current password and
     * new_pw_md the replacement.
     */
    private final int VISIABLE_MD = 0;
    private final int GONE_MD = 1;
    private int pay_state_md = VISIABLE_MD;
    private boolean is_new_pw_md = false;
    private String old_pw_md = "";
    private String new_pw_md = "";

    private ToastUtil toast;
    private PayPresenter payPresenter;
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showToastMessage(String message) {
        showNewToast(message);
    }
    /**
     * Besides showing the message for 500 ms, this clears both input boxes, so every presenter
     * message or validation toast wipes typed text; the captured strings and flags are left as
     * they were.
     */
    private void showNewToast(String msg) {
        toast = new ToastUtil(PaymentPwdActivity.this, msg);
        toast.show(500);
        ppivPaymentPwd.ClearText();
        ppivPaymentPwdMd.ClearText();
    }
    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_payment_pwd;
    }

    @Override
    public void initView() {

        // The cast holds only because createPresenter below returns a PayPresenter.
        payPresenter = (PayPresenter) getPresenter();

        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter.setText("支付密码");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("忘记支付密码");
        tvRight.setTextSize(12);
        tvRight.setTextColor(Color.parseColor("#ff6699"));

        setPaymentPwd = (SettingItemView) findViewById(R.id.set_payment_pwd);
        setPaymentPwd.setRightTvText("开启");
        setPaymentPwd.setRightTvColor(getResources().getColor(R.color.login_jump));
        setPaymentPwd = (SettingItemView) findViewById(R.id.set_payment_pwd);

        setChangePaymentPwd = (SettingItemView) findViewById(R.id.set_change_payment_pwd);
        setChangePaymentPwd.setRightTvText("更改");
        setChangePaymentPwd.setRightTvColor(getResources().getColor(R.color.login_jump));

        // A stored value of 1 means a password already exists, so the enable row is hidden;
        // otherwise the change row's label is greyed and onClick ignores taps on it.
        if (ShareDataUtils.getInt(this,"have_pay_pwd")==1){
            setPaymentPwd.setVisibility(View.GONE);
        }else {
            setChangePaymentPwd.setRightTvColor(Color.parseColor("#cccccc"));
        }
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        setPaymentPwd.setOnClickListener(this);
        ppivPaymentPwd.setOnInputOverListener(inputOverListener);
        ppivPaymentPwdMd.setOnInputOverListener(inputOverListener_ed);
        setChangePaymentPwd.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left://返回
                finish();
                break;
            case R.id.tv_right://忘记支付密码
                // The forgotten-password screen is opened only when a phone number is stored; an
                // empty value gives a toast instead.
                if (ShareDataUtils.getString(PaymentPwdActivity.this, "phone").isEmpty()){
                    showNewToast("请绑定手机号");
                }else {
                    Intent intent = new Intent(this, ForgotPaymentPwdActivity.class);
                    startActivity(intent);
                }
                break;


            case R.id.set_payment_pwd://开启支付密码
                String IS_START_PYA_PW = "IS_START_PYA_PW";
                // This flag is set true in complectPay; once set, a tap clears and disables the
                // row instead of starting the flow again.
                boolean isFirstOpen = ShareDataUtils.getBoolean(this, IS_START_PYA_PW);
                if (!isFirstOpen) {
                    startPayClick();
                }else {
                    showNewToast("您已启动支付密码，无需重复启动");
                    setPaymentPwd.setRightTvText("");
                    setPaymentPwd.setClickable(false);
                }
                break;
            case R.id.set_change_payment_pwd://更改支付密码
                if (ShareDataUtils.getInt(this,"have_pay_pwd")==1){
                    changeClick();
                }
                break;
            default:
                break;
        }
    }

    public void startPayClick() {
        // A tap does one of three things: when idle it opens the panel, after the first entry it
        // confirms, and with the panel open but nothing captured it cancels.
        if (pay_state == VISIABLE && !is_new_pw) {
            setPaymentPwd.setRightTvText("取消");
            setPaymentPwd.setRightTvColor(getResources().getColor(R.color.gravy));
            pay_state = GONE;
            llPassword.setVisibility(View.VISIBLE);
            //弹出输入密码
            InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
            if (null != imm) {
                ppivPaymentPwd.requestFocus();
                imm.showSoftInput(ppivPaymentPwd, InputMethodManager.SHOW_IMPLICIT);
            }

        } else {
            if (is_new_pw) {
                // An empty new_pw means the listener has not yet reported a second entry.
                if (new_pw.isEmpty()){
                    showNewToast("内容不能为空");
                }else {
                    if (old_pw.equals(new_pw)){
                        // The request is signed with the current time in milliseconds as
                        // product_id: for a timestamp of 123 and a PIN hash H, sign is
                        // "123Habcdefg" and key is the upper-case MD5 of that string.
                        long yourmilliseconds = System.currentTimeMillis();
                        String token = ShareDataUtils.getString(this, "token");
                        String product_id = "" + yourmilliseconds;//时间戳
                        String pw = MD5Util.MD5(new_pw).trim();
                        String sign = product_id + pw + "abcdefg";
                        String key = MD5Util.MD5(sign).toUpperCase();
                        payPresenter.startPayPwd(token, pw, product_id, key);

                        // State and UI are reset right after the request is sent, not when the
                        // server answers, so the panel closes whatever the outcome.
                        is_new_pw = false;
                        old_pw = "";
                        new_pw = "";
                        pay_state = VISIABLE;
                        llPassword.setVisibility(View.GONE);

                        tvInputPwd.setText( getString(R.string.pay_pw_tx));
                        setPaymentPwd.setRightTvColor(getResources().getColor(R.color.login_jump));
                        setPaymentPwd.setRightTvText("开启");
                    }else {
                        // On a mismatch old_pw is kept and the toast clears the box, so the next
                        // entry only replaces new_pw.
                        showNewToast("两次密码不一致");
                    }

                }

            } else {
                // Cancel branch: the panel closes and the label returns to its idle text;
                // is_new_pw is already false here, so no captured value carries over.
                setPaymentPwd.setRightTvText("开启");
                setPaymentPwd.setRightTvColor(getResources().getColor(R.color.login_jump));
                pay_state = VISIABLE;
                llPassword.setVisibility(View.GONE);
            }

        }
    }

    public void changeClick() {
        if (pay_state_md == VISIABLE_MD && !is_new_pw_md) {
            //改变textview颜色
            setChangePaymentPwd.setRightTvColor(getResources().getColor(R.color.gravy));
            setChangePaymentPwd.setRightTvText("取消");
            setChangePaymentPwd.setRightTvColor(getResources().getColor(R.color.gravy));
            pay_state_md = GONE_MD;
            llPasswordMd.setVisibility(View.VISIBLE);
            //弹出输入密码
            InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
            if (null != imm) {
                ppivPaymentPwdMd.requestFocus();
                imm.showSoftInput(ppivPaymentPwdMd, InputMethodManager.SHOW_IMPLICIT);
            }

        } else {
            // No equality check here: the first entry is the old password and the second is the
            // new one. Both are hashed, but the signature covers only the timestamp and the new
            // hash.
            if (is_new_pw_md) {
                if (new_pw_md.isEmpty()){
                    showNewToast("内容不能为空");
                }else {
                    long yourmilliseconds = System.currentTimeMillis();
                    String token = ShareDataUtils.getString(this, "token");
                    String product_id = "" + yourmilliseconds;//时间戳
                    String old_md5 = MD5Util.MD5(old_pw_md).trim();
                    String new_md5 = MD5Util.MD5(new_pw_md).trim();
                    String sign = product_id + new_md5 + "abcdefg";
                    String key = MD5Util.MD5(sign).toUpperCase();
                    payPresenter.modifyPayPwd(token, old_md5, new_md5, product_id, key);

                    // As in the enable flow, reset happens as soon as modifyPayPwd is called.
                    is_new_pw_md = false;
                    old_pw_md = "";
                    new_pw_md = "";
                    pay_state_md = VISIABLE_MD;
                    llPasswordMd.setVisibility(View.GONE);
                    //修改成默认文字
                    tvInputPwdMd.setText( getString(R.string.please_income_old_pay_pw));
                    setChangePaymentPwd.setRightTvColor(getResources().getColor(R.color.login_jump));
                    setChangePaymentPwd.setRightTvText("修改");

                }

            } else {
                setChangePaymentPwd.setRightTvText("修改");
                setChangePaymentPwd.setRightTvColor(getResources().getColor(R.color.login_jump));
                pay_state_md = VISIABLE_MD;
                llPasswordMd.setVisibility(View.GONE);
            }

        }
    }

    //定义一个输入结束的回调
    private CustomPassword.onInputOverListener inputOverListener = new CustomPassword.onInputOverListener() {
        @Override
        public void onInputOver(String text) {
            // A first-stage entry counts only if it is exactly four characters long; shorter
            // reports are ignored. In the second stage any reported text replaces new_pw.
            if (text.length() == 4 && !is_new_pw) {
                old_pw = "";
                old_pw=text;
                //重新赋值
                ppivPaymentPwd.ClearText();
                tvInputPwd.setText(getString(R.string.pay_pw_tx_once));

                setPaymentPwd.setRightTvColor(getResources().getColor(R.color.banktiosnum));
                setPaymentPwd.setRightTvText( "确定");

                is_new_pw = true;
            } else {
                if (is_new_pw) {
                    new_pw = "";
                    new_pw = text;
                }

            }

        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return new PayPresenter(this);
    }

    //修改密码回调
    @Override
    public void complectPay() {
        // Stores both markers read elsewhere: have_pay_pwd gates the change row and
        // IS_START_PYA_PW blocks starting the enable flow again.
        ShareDataUtils.setInt(this,"have_pay_pwd",1);
        ShareDataUtils.setBoolean(PaymentPwdActivity.this,"IS_START_PYA_PW",true);
        //有支付密码隐藏启动密码
        setPaymentPwd.setVisibility(View.GONE);
        showToast("修改成功");
    }

    @Override
    public void complectPay(UserInfoData userInfoData) {

    }


    @Override
    public void coinWeChatComplect(WeChatReturnData data) {

    }

    @Override
    public void coinWeChatonFaild(String data) {

    }

    //更改支付密码输入框的回调
    private CustomPassword.onInputOverListener inputOverListener_ed = new CustomPassword.onInputOverListener() {
        @Override
        public void onInputOver(String text) {
            // Mirrors the enable listener for the change panel: a four-character first entry
            // becomes old_pw_md, and later reports fill new_pw_md.
            if (text.length() == 4 && !is_new_pw_md) {
                old_pw_md = "";
                old_pw_md=text;
                //重新赋值
                ppivPaymentPwdMd.ClearText();

                tvInputPwdMd.setText( getString(R.string.please_income_new_pay_pw));
                setChangePaymentPwd.setRightTvColor(getResources().getColor(R.color.banktiosnum));
                setChangePaymentPwd.setRightTvText( "确定");
                is_new_pw_md = true;
            } else {
                if (is_new_pw_md) {
                    new_pw_md = "";
                    new_pw_md = text;
                }

            }

        }
    };

}
