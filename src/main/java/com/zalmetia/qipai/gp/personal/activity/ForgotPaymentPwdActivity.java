/*
 * Collects the stored phone number, an SMS code and an ID number to begin resetting the payment
 * password, then forwards all three to PaymentPwdSwitchActivity. Tapping the code link asks
 * PayPresenter to send an SMS and disables the link. sentSucesss then starts a 60-second countdown
 * that mHandler drives through countDown, one message per second, until count reaches 0 and the
 * link is enabled again. The phone watcher and onDestroy both clear pending handler messages,
 * which stops the countdown.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.personal.presenter.PayPresenter;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IPayView;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

public class ForgotPaymentPwdActivity extends BaseActivity implements IPayView {
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.et_forgot_phone)
    EditText mEtForgotPhone;
    @BindView(R.id.et_forgot_sms_code)
    EditText etForgotSmsCode;
    @BindView(R.id.et_forgot_id)
    EditText etForgotId;
    @BindView(R.id.fogot_pw_next)
    Button fogotPwNext;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_forgot_get_sms_code)
    TextView mTvForgotGetSmsCode;
    private PayPresenter payPresenter;
    /**
     * Seconds left in the current countdown; reset to TIME once it runs out.
     */
    private int count = TIME;

    private static final int COUNT_DOWN = 1;
    private static final int TIME = 60;
    private int mIntent_state;

    /**
     * Each COUNT_DOWN message shows one more tick while count is above 0; at 0 it enables the
     * link, shows the resend label and restores count for the next send.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    if (count > 0) {
                        countDown();
                    } else {
                        mTvForgotGetSmsCode.setEnabled(true);
                        mTvForgotGetSmsCode.setText("重新发送");
                        count = TIME;
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.act_forgot_payment_pwd;
    }

    @Override
    public void initView() {
        payPresenter = (PayPresenter) getPresenter();
        mTvCenter.setText("找回支付密码");
        // Caller's mode flag, 0 when absent, passed on unchanged to the next screen.
        mIntent_state = getIntent().getIntExtra("INTENT", 0);
        mEtForgotPhone.setText(ShareDataUtils.getString(this, "phone"));
        // The phone comes from stored data and cannot be edited on this screen.
        mEtForgotPhone.setEnabled(false);
        mEtForgotPhone.setClickable(false);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvForgotGetSmsCode.setOnClickListener(this);
        fogotPwNext.setOnClickListener(this);
        mEtForgotPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                boolean isPhone = Utils.checkPhone(phone);
                if (isPhone) {
                    mTvForgotGetSmsCode.setEnabled(true);
                    mTvForgotGetSmsCode.setTextColor(getResources().getColor(R.color.login_jump));
                } else {
                    mTvForgotGetSmsCode.setTextColor(getResources().getColor(R.color.gravy));
                    mTvForgotGetSmsCode.setText("获取验证码");
                    mHandler.removeCallbacksAndMessages(null);
                    mTvForgotGetSmsCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_forgot_get_sms_code:
                getSmsCode();
                break;
            case R.id.fogot_pw_next:
                // All three fields must be non-empty; if any is blank, the tap does nothing and no
                // message is shown.
                if (mEtForgotPhone.getText().toString().isEmpty() || etForgotSmsCode.getText().toString().isEmpty()
                        || etForgotId.getText().toString().isEmpty()) {

                    return;
                }
                Intent intent = new Intent(this, PaymentPwdSwitchActivity.class);
                intent.putExtra("phone", mEtForgotPhone.getText().toString());
                intent.putExtra("code", etForgotSmsCode.getText().toString());
                intent.putExtra("cardid", etForgotId.getText().toString());
                intent.putExtra("INTENT", mIntent_state);
                startActivity(intent);
                break;
            case R.id.tv_left:
                finish();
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
    public void showToastMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    /**
     * Dismisses the dialog opened in getSmsCode and starts counting: with count at 60 the link
     * shows 60, then 59 a second later, down to 1, and the next message enables the link again,
     * about 60 seconds in all.
     */
    public void sentSucesss() {
        dismissProgressDialog();
        mTvForgotGetSmsCode.setEnabled(false);
        countDown();
    }

    private void getSmsCode() {

        payPresenter.SentSms(mEtForgotPhone.getText().toString());
        showProgressDialog("正在发送验证码");
        // Disabled at once so repeated taps cannot send more requests while the dialog is showing.
        mTvForgotGetSmsCode.setEnabled(false);

    }

    /**
     * Shows the current value before decrementing, then schedules the next tick one second later.
     */
    private void countDown() {
        mTvForgotGetSmsCode.setText(count + "");
        count--;
        mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so no message reaches the views after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public void complectPay() {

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
}
