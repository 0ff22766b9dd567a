/*
 * Screen for resetting a forgotten password with a phone number, an SMS code and a new password.
 * Text watchers copy each field into edPhone, edSms and edPwd and call checkInput, which marks the
 * reset button selected only when all three are filled and the password has at least six
 * characters. Clicks read the trimmed fields and either request an SMS code or validate and send
 * the reset through ForgotPasswordFragmentPresenter, which reports back through the
 * IForgetPassword callbacks. A Handler runs a 60-second countdown on the SMS button after sending
 * succeeds; the countdown is reset on onFaild, and pending ticks are dropped in onDestroy.
 */
package com.zalmetia.qipai.gp.login.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.login.dialog.LoginErrorStateDiaolog;
import com.zalmetia.qipai.gp.login.interfaces.IForgetPassword;
import com.zalmetia.qipai.gp.login.presenter.ForgotPasswordFragmentPresenter;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPasswordFragment extends BaseFragment implements IForgetPassword {
    /**
     * Message code for a countdown tick and the countdown length in seconds.
     */
    private static final int COUNT_DOWN = 1;
    private static final int TIME = 60;
    private LoginActivity mActivity;
    private LoginErrorStateDiaolog mDiaolog;
    /**
     * Looked up in initView from the same id as the bound btnGetSmsCode; the countdown and SMS
     * callbacks update this field.
     */
    Button mBtnGetSmsCode;
    private ForgotPasswordFragmentPresenter mPresenter;
    /**
     * Latest raw text of each field, written by the watchers and read by checkInput; they start
     * empty, so untouched fields count as empty.
     */
    private String edPhone = "";
    private String edSms = "";
    private String edPwd = "";

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.ed_reset_phone)
    EditText mEdResetPhone;
    @BindView(R.id.iv_delete_phone)
    ImageView ivDeletePhone;
    @BindView(R.id.ed_sms_code)
    EditText mEdSmsCode;
    @BindView(R.id.btn_get_sms_code)
    Button btnGetSmsCode;
    @BindView(R.id.ed_reset_password)
    EditText mEdResetPassword;
    @BindView(R.id.tv_hint_or_show_pwd)
    TextView mTvHintOrShowPwd;
    @BindView(R.id.iv_delete_new_pwd)
    ImageView ivDeleteNewPwd;
    @BindView(R.id.btn_reset)
    Button mBtnReset;

    /**
     * Found in initView from the same ids as the bound delete icons; the listeners and visibility
     * changes use these fields.
     */
    private ImageView mIvDeletePhone;
    private ImageView mIvDeletePwd;
    /**
     * Trimmed field values captured at the start of every onClick and used by forgotPassword and
     * getSmsCode.
     */
    private String mSmsCode;
    /**
     * True while the password is shown as plain text; toggled by showOrhintPwd.
     */
    private boolean flag = false;
    private String mPhone;
    private String mPassword;

    public static ForgotPasswordFragment getInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_forgot_password;
    }

    @Override
    public void initView() {
        // Views are looked up from mRoot, which must already be inflated here; both delete icons
        // start hidden until their fields have text.
        mBtnGetSmsCode = (Button) mRoot.findViewById(R.id.btn_get_sms_code);
        mTvRight.setVisibility(View.INVISIBLE);
        mTvCenter.setVisibility(View.GONE);
        // The cast requires the host to be LoginActivity, whose onBack and setClick are called
        // later.
        mActivity = (LoginActivity) getActivity();
        mIvDeletePhone = (ImageView) mRoot.findViewById(R.id.iv_delete_phone);
        mIvDeletePhone.setVisibility(View.INVISIBLE);
        mIvDeletePwd = (ImageView) mRoot.findViewById(R.id.iv_delete_new_pwd);
        mIvDeletePwd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvHintOrShowPwd.setOnClickListener(this);
        mIvDeletePhone.setOnClickListener(this);
        mIvDeletePwd.setOnClickListener(this);
        mEdResetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password watcher shows the delete icon only while the field has text, then
                // rechecks the button state.
                edPwd = s.toString();
                if (!TextUtils.isEmpty(edPwd)) {
                    mIvDeletePwd.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePwd.setVisibility(View.INVISIBLE);
                }
                checkInput();
            }
        });
        mEdSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                edSms = s.toString();
                checkInput();

            }
        });

        mEdResetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edPhone = s.toString();
                // The phone watcher only shows the icon here; hiding it when the field is empty is
                // done in checkInput.
                if (!TextUtils.isEmpty(edPhone)) {
                    mIvDeletePhone.setVisibility(View.VISIBLE);
                }

                checkInput();
            }
        });


    }

    //校验输入框内的内容是否可以执行下一步
    public void checkInput() {
        // Conditions are checked in order and the first failure unselects the button. For example,
        // a filled phone, code "1234" and password "abc12" fail at length 5, and adding one
        // character selects the button. An empty phone also hides the phone delete icon.
        if (TextUtils.isEmpty(edPhone)) {
            mBtnReset.setSelected(false);
            mIvDeletePhone.setVisibility(View.INVISIBLE);
        } else if (TextUtils.isEmpty(edPwd)) {
            mBtnReset.setSelected(false);
        } else if (TextUtils.isEmpty(edSms)) {
            mBtnReset.setSelected(false);
        } else if (edPwd.length() < 6) {
            mBtnReset.setSelected(false);
        } else {
            mBtnReset.setSelected(true);
        }
    }

    @Override
    public void initData() {
        // The presenter is built here with this fragment as its view, while createPresenter
        // returns null.
        mPresenter = new ForgotPasswordFragmentPresenter(this);
    }

    @Override
    public void onClick(View v, int id) {
        // The click handlers work on trimmed copies, while the watchers keep the untrimmed text.
        mPhone = mEdResetPhone.getText().toString().trim();
        mPassword = mEdResetPassword.getText().toString().trim();
        mSmsCode = mEdSmsCode.getText().toString().trim();
        switch (id) {
            case R.id.iv_delete_phone:
                mEdResetPhone.setText("");
                break;
            case R.id.tv_left:
                mActivity.onBack();
                break;
            case R.id.tv_hint_or_show_pwd:
                showOrhintPwd();
                break;
            case R.id.btn_get_sms_code:
                // The phone is checked for emptiness first, then for format by Utils.checkPhone;
                // only a passing number triggers a request.
                if ("".equals(mPhone)) {
                    showToast("手机号码不能为空");
                } else {
                    boolean phoneFormat = Utils.checkPhone(mPhone);
                    if (phoneFormat) {
                        getSmsCode();
                    } else {
                        showToast("手机号码格式不正确");
                    }
                }
                break;
            case R.id.iv_delete_new_pwd:
                mEdResetPassword.setText("");
                break;
            case R.id.btn_reset:
                forgotPassword();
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
        return getActivity();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    private void showOrhintPwd() {
        // Switches between masked and plain text, and each time puts the cursor back at the end of
        // the text. The label then names the opposite action: 显示 (show) while masked, 隐藏 (hide)
        // while plain.
        if (flag) {
            mEdResetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            flag = false;
            CharSequence text = mEdResetPassword.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            mTvHintOrShowPwd.setText("显示");
        } else {
            mEdResetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            flag = true;
            CharSequence text = mEdResetPassword.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            mTvHintOrShowPwd.setText("隐藏");
        }

    }

    private void forgotPassword() {
        // Each field's background is reset to R.drawable.black_rim_white_bg before validation
        // starts.
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.black_rim_white_bg);
        mEdSmsCode.setBackground(drawable);
        mEdResetPassword.setBackground(drawable);
        mEdResetPhone.setBackground(drawable);
        final boolean phoneFormat;
        // Checks run in this order: phone format, password non-empty, password length, SMS code
        // non-empty. Each failure shows a toast and stops. matches() with ^.{6,12} requires the
        // whole password to be 6 to 12 characters, so a password of 5 or 13 characters fails.
        phoneFormat = Utils.checkPhone(mPhone);
        if (phoneFormat) {
            if ("".equals(mPassword)) {
                showToast("密码不能为空");
                return;
            } else {
                String strPattern = "^.{6,12}";
                Pattern p = Pattern.compile(strPattern);
                Matcher m = p.matcher(mPassword);
                if (!m.matches()) {
                    showToast("密码格式不正确");
                    return;
                }
            }
            if ("".equals(mSmsCode)) {
                showToast("短信验证码不能为空");
                return;
            } else {
                // The request carries the password's MD5, the current time in milliseconds as a
                // string, and a signature. The signature is the upper-cased MD5 of the time string
                // followed by the upper-cased MD5 of the password and a fixed suffix. Both use the
                // same time value, so they match.
                long time = System.currentTimeMillis();
                mPresenter.forgotPassword(mPhone, MD5Util.MD5(mPassword).trim(), mSmsCode, time + "", MD5Util.MD5(time + MD5Util.MD5(mPassword.trim()).toUpperCase() + "abcdefg").toUpperCase());
            }
        } else {
            // Reached only when the format check fails; an empty phone gets the empty-field
            // message instead of the format one.
            showToast("".equals(mPhone) ? "手机号码不能为空" : "手机号码格式不正确");
        }
    }

    /**
     * The button stays disabled until the presenter reports back: SmsComplete starts the
     * countdown, and smsError re-enables the button.
     */
    private void getSmsCode() {
        //get sms code
        mPresenter.DoSentSms(mPhone);
        mBtnGetSmsCode.setEnabled(false);
    }

    /**
     * Seconds left. countDown shows this value and then decrements it; it returns to TIME when the
     * countdown ends or a request fails.
     */
    private int count = TIME;
    /**
     * Uses the Looper of the thread that creates the fragment. Each COUNT_DOWN tick either counts
     * down again or, once count reaches 0, re-enables the button with the resend label and resets
     * count.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    if (count > 0) {
                        countDown();
                    } else {
                        mBtnGetSmsCode.setEnabled(true);
                        mBtnGetSmsCode.setText("重新发送");
                        count = TIME;
                    }
                    break;
            }
        }
    };

    /**
     * Shows the current number, decrements it and schedules the next tick one second later.
     * Starting from 60 the button reads 60 down to 1, and the tick that finds count at 0 ends the
     * countdown about 60 seconds after SmsComplete.
     */
    private void countDown() {
        mBtnGetSmsCode.setText("" + count);
        count--;
        mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so none fire after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void SmsComplete() {
        countDown();
    }

    @Override
    public void smsError(String errorMsg) {
        // An error text containing "300" anywhere (for example "1300") shows the
        // unregistered-phone toast; any other error shows the general failure toast.
        if (errorMsg.contains(String.valueOf(300))) {
            showToast("手机号未注册");
        } else {
            showToast("获取短信验证码失败");
        }
        mBtnGetSmsCode.setEnabled(true);
    }

    @Override
    public void ForgetPasswordComplete() {
        // After a successful reset the activity opens the login screen.
        showToast("修改登录密码成功");
        mActivity.setClick(100);
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        // Stops any running countdown and restores the resend state so a new code can be
        // requested.
        mHandler.removeCallbacksAndMessages(null);
        mBtnGetSmsCode.setEnabled(true);
        mBtnGetSmsCode.setText("重新发送");
        count = TIME;
    }
}
