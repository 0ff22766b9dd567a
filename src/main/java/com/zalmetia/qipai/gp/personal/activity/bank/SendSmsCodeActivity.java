/*
 * Screen where the user enters a phone number and an SMS code, requests a code with a 60-second
 * resend countdown, and then submits. When a phone number arrives in the intent, the field is
 * locked and submitting calls the presenter's card-cancel request; otherwise it calls the
 * name-lookup request with the typed phone. Results come back through onSuccessful, keyed by
 * request type, and through onFaild, which matches on the error text. A Handler drives the
 * countdown by posting itself a message each second. The count field is shared by that Handler,
 * countDown and the phone watcher.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.login.dialog.LoginErrorStateDiaolog;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;
import com.zalmetia.qipai.gp.personal.presenter.SendSmsCodeActivityPresenter;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

public class SendSmsCodeActivity extends BaseActivity {


    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.bt_send_sms_code)
    Button btSendSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView mTvGetSmsCode;


    private SendSmsCodeActivityPresenter mPresenter;
    /**
     * A non-empty value here fixes the phone number and selects the card-cancel path when the code
     * is submitted.
     */
    private String mPhone;
    /**
     * Defaults to 0 when the intent carries no "bankId" extra.
     */
    private int mBankId;

    /*倒计时相关*/
    private int count = TIME;
    /**
     * Message code for one countdown tick; count starts at TIME and counts down in seconds.
     */
    private static final int COUNT_DOWN = 1;
    private static final int TIME = 60;


    @Override
    public int getLayoutRes() {
        return R.layout.act_send_sms_code;
    }

    @Override
    public void initView() {
        // The code link stays disabled until the phone field has text.
        mTvGetSmsCode.setEnabled(false);
        mTvCenter.setText("短信验证");
    }

    /**
     * Each COUNT_DOWN tick either calls countDown, which posts the next tick, or, at zero,
     * re-enables the link and resets count to TIME. The phone watcher relies on count == TIME to
     * mean that no countdown is running.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    if (count > 0) {
                        //刷新时间
                        countDown();
                    } else {
                        //停止倒计时,重置时间。完成重新发送功能
                        mTvGetSmsCode.setEnabled(true);
                        mTvGetSmsCode.setText("重新发送");
                        count = TIME;
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * True while the phone field is empty; the code watcher reads it so the submit button is
     * selected only when both fields have text.
     */
    private boolean mBoolean;

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        mTvGetSmsCode.setOnClickListener(this);
        btSendSmsCode.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mBoolean = s.toString().isEmpty();
                if (s.toString().isEmpty()) {
                    mTvGetSmsCode.setEnabled(false);
                    btSendSmsCode.setSelected(false);
                    btSendSmsCode.setTextColor(getResources().getColor(R.color.transparent));
                } else {
                    // Enables the link only when no countdown is running, e.g. with count at 45 it
                    // stays disabled until the Handler resets it.
                    mTvGetSmsCode.setEnabled(count == TIME);
                    btSendSmsCode.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        mEtSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    btSendSmsCode.setSelected(false);
                } else {
                    if (!mBoolean) {
                        btSendSmsCode.setSelected(true);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        //获取通过意图传递的数据
        Intent intent = getIntent();
        mPhone = intent.getStringExtra("phone");
        mBankId = intent.getIntExtra("bankId", 0);
        if (!TextUtils.isEmpty(mPhone)) {
            // A phone number passed in the intent is shown but cannot be edited.
            mEtPhone.setFocusable(false);
            mEtPhone.setEnabled(false);
            mEtPhone.setText(mPhone);
        }
        mPresenter = (SendSmsCodeActivityPresenter) getPresenter();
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
        return new SendSmsCodeActivityPresenter(this);
    }

    @Override
    public void onClick(View v, int id) {
        // The trimmed phone is read once and used only by the get-code and name-lookup cases.
        String phone = mEtPhone.getText().toString().trim();
        switch (id) {
            case R.id.tv_left:
                this.finish();
                break;
            case R.id.tv_get_sms_code:
                if (TextUtils.isEmpty(phone)) {
                    showErrorDialog("手机号码不能为空");
                    break;
                }
                boolean b = Utils.checkPhone(phone);
                if (b) {
                    mPresenter.bindBCardSendSMS(phone);
                    // The countdown starts as soon as the request is sent, without waiting for a
                    // response.
                    countDown();
                } else {
                    showErrorDialog("手机号码格式错误");
                }
                break;
            case R.id.bt_send_sms_code:
                String smsCode = mEtSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    showErrorDialog("短信验证码不能为空");
                    return;
                }
                // mPhone comes from the intent, not the field, so this branch depends on how the
                // screen was opened.
                if (!TextUtils.isEmpty(mPhone)) {
                    long time = System.currentTimeMillis();
                    // The timestamp in milliseconds is sent as a string and also hashed with the
                    // phone number and a fixed suffix into an MD5 signature.
                    mPresenter.cancelBoundCard(ShareDataUtils.getString(this, "token"), mBankId + "", mEtSmsCode.getText().toString().trim(), mPhone, time + "", MD5Util.MD5(time + mPhone + "abcdefg"));
                } else {
                    long time = System.currentTimeMillis();
                    mPresenter.getBindUName(phone, ShareDataUtils.getString(this, "token"), mEtSmsCode.getText().toString().trim(), time + "", MD5Util.MD5(time + phone + "abcdefg").toUpperCase());
                }
                break;
        }

    }

    /**
     * Shows the current count, decrements it, and schedules the next tick. From 60 the label shows
     * 60 down to 1; about a second after it shows 1, the Handler sees 0 and resets.
     */
    private void countDown() {
        mTvGetSmsCode.setText(count + "后重新获取");
        count--;
        mTvGetSmsCode.setEnabled(false);
        mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    /**
     * 显示错误提示，1.5秒后自动关闭
     *
     * @param msg 提示内容
     */
    public void showErrorDialog(String msg) {
        // The empty tag lets several error dialogs be shown at once.
        final LoginErrorStateDiaolog diaolog = LoginErrorStateDiaolog.newInstance(msg);
        diaolog.show(getSupportFragmentManager(), "");
        // Posted on the app's main handler rather than mHandler, so onDestroy does not remove this
        // dismissal.
        HqyzApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismissal if the dialog is already gone; dismissAllowingStateLoss also
                // works after the activity state has been saved.
                if (diaolog.isAdded()) {
                    diaolog.dismissAllowingStateLoss();
                }
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks stops the countdown from touching views after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);
        switch (reqType) {
            // For this type, the result is cast to BindUNameReturnData.DataBean and its name is
            // passed on as "UName". The code field is cleared before this screen closes.
            case 223:
                Intent intent = new Intent(this, MyCardAuditingActivity.class);
                intent.putExtra("UName", ((BindUNameReturnData.DataBean) o).getName());
                mEtSmsCode.setText("");
                startActivity(intent);
                finish();
                break;
            case 227:
                // Posts a "CANCEL_BOUND_CARD" event on RxBus so that subscribers can react before
                // this screen closes.
                RxBus.get().post("CANCEL_BOUND_CARD", "删除成功");
                this.finish();
                break;
        }
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        // Matches status codes inside the message text. A "400" opens the auditing screen without
        // a "UName" extra and leaves this screen open.
        if (errorMsg.contains("403")) {
            showErrorDialog("短信验证码错误");
        } else if (errorMsg.contains("400")) {
            Intent intent = new Intent(this, MyCardAuditingActivity.class);
            startActivity(intent);
            mEtSmsCode.setText("");
        }
    }


}
