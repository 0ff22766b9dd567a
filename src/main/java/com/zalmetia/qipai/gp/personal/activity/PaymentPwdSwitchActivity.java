/*
 * Sets a new payment PIN at the end of the password-recovery path. The phone, cardid and code
 * values come from the launching Intent. The same box takes the PIN twice through its input-over
 * listener, and the confirm button sends the matching value with those values to
 * PayPresenter.foundPayPwd. The screen closes when the presenter calls complectPay; other
 * callbacks are left empty.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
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
import com.zalmetia.qipai.gp.shoppmall.interfaces.IPayView;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;

public class PaymentPwdSwitchActivity extends BaseActivity implements IPayView {
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv_input_pwd)
    TextView tvInputPwd;
    @BindView(R.id.ppiv_payment_pwd)
    CustomPassword ppivPaymentPwd;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.insure_change)
    TextView insureChange;
    /**
     * is_new_pw flips once the first four-character entry is stored in old_pw; later reported
     * entries overwrite new_pw.
     */
    private boolean is_new_pw = false;
    private String old_pw = "";
    private String new_pw = "";
    private ToastUtil toast;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private int mIntent;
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
     * Unlike PaymentPwdActivity, this toast leaves the input box untouched.
     */
    private void showNewToast(String msg) {
        toast = new ToastUtil(PaymentPwdSwitchActivity.this, msg);
        toast.show(500);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_payment_pwd_switch;
    }

    @Override
    public void initView() {
        mTvCenter.setText("启用支付密码");
        payPresenter=(PayPresenter) getPresenter();
        insureChange.setOnClickListener(this);
        mIntent=getIntent().getIntExtra("INTENT",0);
        // The keyboard is requested as soon as the views are set up, so the PIN box has focus when
        // the screen opens.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        if (null != imm) {
            ppivPaymentPwd.requestFocus();
            imm.showSoftInput(ppivPaymentPwd, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void initListener() {
  mTvLeft.setOnClickListener(this);
        ppivPaymentPwd.setOnInputOverListener(inputOverListener);
    }

    @Override
    public void initData() {

    }

    private CustomPassword.onInputOverListener inputOverListener = new CustomPassword.onInputOverListener() {
        @Override
        public void onInputOver(String text) {
            // A first entry counts only if it is exactly four characters long; after that,
            // whatever the box reports becomes the confirmation value.
            if (text.length() == 4 && !is_new_pw) {
                old_pw = "";
                old_pw=text;
                //重新赋值
                ppivPaymentPwd.ClearText();
                tvInputPwd.setText(getString(R.string.pay_pw_tx_once));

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
    public void onClick(View v, int id) {
        switch (id){
            case R.id.tv_left:
                finish();
                break;
            case R.id.insure_change:
                // Nothing is sent, and no message is shown, unless a second entry exists and
                // matches the first exactly.
                if (!new_pw.isEmpty() && old_pw.equals(new_pw)) {
                long yourmilliseconds = System.currentTimeMillis();
                String token = ShareDataUtils.getString(this, "token");

                getIntent().getStringExtra("pw");
                // Sends the token, the three recovery values from the Intent, the PIN's trimmed
                // MD5, the millisecond timestamp as a string, and a key equal to the upper-case
                // MD5 of timestamp + PIN hash + "abcdefg".
                payPresenter.foundPayPwd(token,getIntent().getStringExtra("phone"),getIntent().getStringExtra("cardid"),getIntent().getStringExtra("code"),MD5Util.MD5(new_pw).trim(),""+yourmilliseconds,MD5Util.MD5(yourmilliseconds+MD5Util.MD5(new_pw).trim()+"abcdefg").toUpperCase());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public void complectPay() {
        // On success the screen simply closes and returns to whichever screen started it.
        finish();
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
