/*
 * Collects a bank-card verification code sent by SMS and submits it to confirm the card holder's
 * name. Getting a code asks the presenter to send an SMS to the stored user phone and starts a
 * 60-second countdown driven by delayed handler messages. Submitting signs the request with a
 * timestamp and the phone and passes it to the presenter. Results come back through the
 * IMyBankCardView callbacks: success opens MyCardAuditingActivity with the returned name, and
 * onFaild matches status codes inside the error text. The count field is shared by the countdown,
 * its handler and the failure path, which resets it.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.interfaces.IMyBankCardView;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MyBankCardActivityPresenter;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class MyBankCardActivity extends BaseActivity implements IMyBankCardView {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.et_bank_card_code)
    EditText mEtBankCardCode;
    @BindView(R.id.mycard_next_tx)
    TextView mMycardNextTx;
    @BindView(R.id.tv_get_bank_code)
    TextView mTvGetBankCode;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;

    /**
     * Message code for one countdown tick. The handler reacts only to this value.
     */
    private static final int COUNT_DOWN = 1;
    private static final int TIME = 60;
    /**
     * Seconds left in the current countdown. countDown shows the value and then decrements it. The
     * value is reset to TIME when the countdown ends or when the SMS request fails.
     */
    private int count = TIME;
    /**
     * Created on the main thread while the activity is constructed, so ticks run there and may
     * update views directly. Trace: when count is 1 it is shown and becomes 0; the next tick finds
     * 0, re-enables the button and restores count to 60.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    if (count > 0) {
                        countDown();
                    } else {
                        mTvGetBankCode.setEnabled(true);
                        mTvGetBankCode.setText("重新发送");
                        count = TIME;
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.act_personal_mycard;
    }

    @Override
    public void initView() {
        mTvCenter.setText("我的银行卡");
        // The same stored phone is read again for both presenter requests.
        mTvUserPhone.setText(ShareDataUtils.getString(this, "user_phone"));
        mTvGetBankCode.setText("获取验证码");
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mMycardNextTx.setOnClickListener(this);
        mTvGetBankCode.setOnClickListener(this);
        mEtBankCardCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Any non-empty text, including spaces only, marks the next button as selected.
                // Trimming applies only when the code is submitted.
                if ("".equals(code)) {
                    mMycardNextTx.setSelected(false);
                } else {
                    mMycardNextTx.setSelected(true);
                }
            }
        });
    }

    @Override
    public void initData() {


    }

    @Override
    protected BasePresenter createPresenter() {
        return new MyBankCardActivityPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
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
    public void onClick(View v, int id) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.mycard_next_tx:
                // request signature: upper-case MD5 of timestamp + phone + salt
                long time = System.currentTimeMillis();
                // The single time value feeds both the signature and the request, so the two
                // always carry the same timestamp.
                String sign = MD5Util.MD5(String.valueOf(time)+ShareDataUtils.getString(MyBankCardActivity.this, "user_phone")+"abcdefg").toUpperCase();
                ((MyBankCardActivityPresenter) getPresenter()).getBindUName(ShareDataUtils.getString(MyBankCardActivity.this, "user_phone"),
                        ShareDataUtils.getString(MyBankCardActivity.this, "token"),
                        String.valueOf(mEtBankCardCode.getText().toString().trim()),
                        String.valueOf(time), sign);
                break;
            case R.id.tv_get_bank_code:
                getBankCode();
                break;
            default:
                break;

        }
    }

    private void getBankCode() {
        ((MyBankCardActivityPresenter) getPresenter()).bindBCardSendSMS(ShareDataUtils.getString(this, "user_phone"));
        // The countdown starts as soon as the request is handed to the presenter, without waiting
        // for a result. A failure whose text contains 0000 undoes it in onFaild.
        countDown();
        // Disabled so a new code cannot be requested until the handler re-enables it at zero.
        mTvGetBankCode.setEnabled(false);
    }

    /**
     * Trace from a fresh start: the label shows 60, count becomes 59, and one tick is queued a
     * second later. Labels run from 60 down to 1, so the button comes back after about 60 seconds.
     */
    private void countDown() {
        mTvGetBankCode.setText(count + "后重新获取");
        count--;
        mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    @Override
    public void getBankCodeComplet() {

    }

    @Override
    public void getBindUNameComplet(BindUNameReturnData data) {
        Intent intent = new Intent(this, MyCardAuditingActivity.class);
        intent.putExtra("UName", data.getData().getName());
        startActivity(intent);
        // Finishing removes this screen, so pressing back on the auditing screen does not return
        // here.
        finish();
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        // The checks are independent ifs, so an error text holding more than one code triggers
        // every matching branch.
        if (errorMsg.contains("0000")) {
            showToast("获取短信验证码失败");
            mTvGetBankCode.setEnabled(true);
            mTvGetBankCode.setText("重新发送");
            count = TIME;
            // Drops the queued tick so the stopped countdown does not carry on.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (errorMsg.contains("403")) {
            showToast("验证码错误");
        }
        if (errorMsg.contains("400")) {
            // Opened without the UName extra that the success path supplies.
            startActivity(new Intent(this, MyCardAuditingActivity.class));
            finish();
        }
        // Runs for every failure, whichever codes matched.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending ticks so none of them touch views after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
