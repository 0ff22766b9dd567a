/*
 * Registration screen hosted by LoginActivity. It checks phone, password and SMS code, asks a
 * presenter to send the SMS code and to register, then on success logs in and loads the user
 * profile before opening MainActivity. Text watchers keep live copies of the three fields, which
 * drive the clear icons and the register button's selected look, while clicks take trimmed
 * snapshots. Presenter callbacks then run in order: SmsComplete starts a 60-second Handler
 * countdown on the SMS button, RegisterComplete triggers login, loginComplete fetches user info,
 * and getUserInfoComplete stores it and leaves.
 */
package com.zalmetia.qipai.gp.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.login.dialog.LoginErrorStateDiaolog;
import com.zalmetia.qipai.gp.login.interfaces.IRegitsterView;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
import com.zalmetia.qipai.gp.login.presenter.RegisterFragmentPresenter;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class RegisterFragment extends BaseFragment implements IRegitsterView {

    @BindView(R.id.tv_left) TextView mTvLeft;
    @BindView(R.id.tv_center) TextView mTvCenter;
    @BindView(R.id.tv_right) TextView mTvRight;
    @BindView(R.id.title) LinearLayout title;
    @BindView(R.id.ed_register_phone) EditText mEdRegisterPhone;
    @BindView(R.id.iv_delete_phone) ImageView ivDeletePhone;
    @BindView(R.id.ed_register_password) EditText mEdRegisterPassword;
    @BindView(R.id.tv_hint_or_show_pwd) TextView mTvHintOrShowPwd;
    @BindView(R.id.iv_delete_pwd) ImageView ivDeletePwd;
    @BindView(R.id.ed_sms_code) EditText mEdSmsCode;
    @BindView(R.id.btn_get_sms_code) Button btnGetSmsCode;
    @BindView(R.id.btn_register) Button mBtnRegister;
    Unbinder unbinder;
    @BindView(R.id.user_private) TextView userPrivate;
    private LoginActivity mActivity;
    /**
     * Live text of the three fields, rewritten by the watchers on every edit; they start empty so
     * inspectEdit has values before any input.
     */
    private String edPhone = "";
    private String edPwd = "";
    private String edSmsCode = "";
    /**
     * Countdown length in seconds; count restarts from this value after each full run.
     */
    private static final int TIME = 60;
    private static final int COUNT_DOWN = 1;//倒计时

    /**
     * 显示和隐藏状态
     */
    private boolean flag = false;
    private ImageView mIvDeletePhone;
    private ImageView mIvDeletePwd;
    /**
     * Two presenter instances are used: this one, built in initData, handles the checks, login and
     * user info, while getPresenter(), built by createPresenter, sends the SMS and registration
     * requests; both report back to this view.
     */
    private RegisterFragmentPresenter mPresenter;
    /**
     * Trimmed snapshots taken at the start of each onClick, used by the SMS and register branches.
     */
    private String mPhone;
    private String mPassword;
    private String mSmsCode;

    /**
     * Looked up in initView by the same id as btnGetSmsCode; all countdown text and enable changes
     * go through this reference.
     */
    Button mBtnGetSmsCode;
    /**
     * Seconds left; decremented by countDown and reset to TIME when a run reaches zero.
     */
    private int count = TIME;
    private LoginErrorStateDiaolog mDiaolog;

    /**
     * 倒计时
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    // Trace: the first countDown shows 60 and schedules a tick, and each tick
                    // shows the current value and decrements. The button therefore reads 60 down
                    // to 1, and the tick that finds 0 re-enables it with the resend text.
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
     * 获取本类对象
     *
     * @return 新的注册页面
     */
    public static final RegisterFragment getInstance() {
        // Each call builds a fresh fragment with no arguments.
        RegisterFragment registerFragment = new RegisterFragment();
        return registerFragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_register;
    }

    @Override
    public void initView() {
        mBtnGetSmsCode = mRoot.findViewById(R.id.btn_get_sms_code);
        // The cast requires the host to be LoginActivity; onBack, the dialogs, the progress dialog
        // and finish are all called on it later.
        mActivity = (LoginActivity) getActivity();
        mTvRight.setVisibility(View.INVISIBLE);
        mTvCenter.setVisibility(View.GONE);
        mIvDeletePhone = mRoot.findViewById(R.id.iv_delete_phone);
        // Both clear icons stay hidden until the watchers see text.
        mIvDeletePhone.setVisibility(View.INVISIBLE);
        mIvDeletePwd = mRoot.findViewById(R.id.iv_delete_pwd);
        mIvDeletePwd.setVisibility(View.INVISIBLE);
        userPrivate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvHintOrShowPwd.setOnClickListener(this);
        mIvDeletePhone.setOnClickListener(this);
        mIvDeletePwd.setOnClickListener(this);
        userPrivate.setOnClickListener(this);
        mEdRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 编辑框的内容
                edPhone = s.toString();
                // The clear icon is visible only while the field has text.
                if (!TextUtils.isEmpty(edPhone)) {
                    mIvDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePhone.setVisibility(View.INVISIBLE);
                }
                inspectEdit();
            }
        });

        mEdRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 编辑框的内容
                edPwd = s.toString();
                if (!TextUtils.isEmpty(edPwd)) {
                    mIvDeletePwd.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePwd.setVisibility(View.INVISIBLE);
                }
                inspectEdit();
            }
        });

        mEdSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 编辑框的内容
                edSmsCode = s.toString();
                // The SMS code field has no clear icon, so only the register button state is
                // refreshed.
                inspectEdit();
            }
        });
    }

    @Override
    public void initData() {
        mPresenter = new RegisterFragmentPresenter(this);
    }

    @Override
    public void onClick(View v, int id) {
        // Read afresh on every click, whichever view was tapped, so the branches below see current
        // trimmed values.
        mPhone = mEdRegisterPhone.getText().toString().trim();
        mPassword = mEdRegisterPassword.getText().toString().trim();
        mSmsCode = mEdSmsCode.getText().toString().trim();
        switch (id) {
            case R.id.iv_delete_phone:
                mEdRegisterPhone.setText("");
                break;
            case R.id.tv_left:
                // 关闭当前页面
                mActivity.onBack();
                break;
            case R.id.tv_hint_or_show_pwd:
                // 切换显示密码还是隐藏状态
                showOrhintPwd();
                break;
            case R.id.iv_delete_pwd:
                mEdRegisterPassword.setText("");
                break;

            case R.id.btn_get_sms_code:
                // 获取手机验证码
                int checkCode = mPresenter.checkPhone(mPhone);
                if (checkCode == RegisterFragmentPresenter.SUCCESS) {
                    ((RegisterFragmentPresenter) getPresenter()).DoSentSms(mPhone);
                    // Stays disabled until the countdown ends or sendSmsError/onFaild re-enable
                    // it, which blocks repeat requests.
                    mBtnGetSmsCode.setEnabled(false);
                } else if (checkCode == RegisterFragmentPresenter.PHONE_FORMAT_ERROR) {
                    mDiaolog = LoginErrorStateDiaolog.newInstance("手机号码格式不正确");
                    mDiaolog.show(mActivity.getSupportFragmentManager(), "");

                } else if (checkCode == RegisterFragmentPresenter.PHONE_EMPTY) {
                    mDiaolog = LoginErrorStateDiaolog.newInstance("手机号码不能为空");
                    mDiaolog.show(mActivity.getSupportFragmentManager(), "");
                }
                break;
            case R.id.btn_register:
                // 注册
                register();
                break;
            case R.id.user_private:
                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                intent1.putExtra("title", "用户注册协议");
                intent1.putExtra("url", AppConstants.WEB_BASEURL + "/web/document/user_registration_agreement.html");
                getActivity().startActivity(intent1);
                break;
        }
        // Once any error dialog has been created, each later click posts a dismissal of the last
        // one 1.5 seconds later through the app main handler.
        if (mDiaolog != null) {
            HqyzApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDiaolog.dismiss();
                }
            }, 1500);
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
        return new RegisterFragmentPresenter(this);
    }

    /**
     * 隐藏或者显示密码
     */
    private void showOrhintPwd() {
        // A true flag means the password is currently shown in plain text.
        if (flag) {
            // 隐藏密码
            mEdRegisterPassword
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            flag = false;
            // After switching the transformation, the caret is placed at the end of the text.
            CharSequence text = mEdRegisterPassword.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            // The label names the action the next tap will take.
            mTvHintOrShowPwd.setText("显示");
        } else {
            // 显示密码
            mEdRegisterPassword
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            flag = true;
            CharSequence text = mEdRegisterPassword.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            mTvHintOrShowPwd.setText("隐藏");
        }
    }

    /**
     * 1.检查手机号码和密码 2.发送请求
     */
    private void register() {

        // Codes: 0 valid, 1 empty phone, 2 bad phone format, 3 empty password, 4 bad password
        // format, 5 empty SMS code; any other value shows nothing.
        int registerState = mPresenter.checkRegister(
                mPhone,
                mSmsCode,
                mPassword);

        if (registerState == 0) {
            // The timestamp is sent with a signature derived from it: upper-cased MD5 of the
            // timestamp digits, then the upper-cased MD5 of the trimmed password, then a fixed
            // suffix. For example, time 1234 hashes "1234" + HASH + suffix.
            long time = System.currentTimeMillis();
            ((RegisterFragmentPresenter) getPresenter()).DoRegitster(
                    mPhone,
                    mSmsCode,
                    MD5Util.MD5(mPassword).trim(),
                    time + "",
                    MD5Util.MD5(time + MD5Util.MD5(mPassword.trim()).toUpperCase() + "abcdefg").toUpperCase());
            // The progress dialog stays up through the register, login and user-info calls; each
            // error callback or the final success dismisses it.
            mActivity.showProgressDialog("请稍后......");
        } else if (registerState == 1) {
            showToast("手机号不能为空");
        } else if (registerState == 2) {
            showToast("手机号格式不正确");
        } else if (registerState == 3) {
            showToast("密码不能为空");
        } else if (registerState == 4) {
            showToast("密码格式不正确");
        } else if (registerState == 5) {
            showToast("短信验证码不能为空");
        }

    }

    /**
     * 获取手机短信验证码
     */
    private void getSmsCode() {
    }


    /**
     * 倒计时
     */
    private void countDown() {
        // Shows the value before decrementing, so the first call displays 60.
        mBtnGetSmsCode.setText(count + "");
        count = count - 1;
        // Each call schedules the next tick one second later; the handler ends the chain at zero.
        mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1 * 1000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none touch views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void SmsComplete() {
        // The countdown starts only once the presenter reports the SMS as sent.
        countDown();
    }

    @Override
    public void sendSmsError(String errorMsg) {
        // Error text containing 202 is shown as phone already registered.
        if (errorMsg.contains("202")) {
            showToast("手机号已注册");
        } else {
            showToast("短信验证码发送失败");
        }
        mBtnGetSmsCode.setEnabled(true);
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        if (errorMsg.contains("202")) {
            showToast("手机号已注册");
        } else {
            showToast("注册失败");
        }
        // Re-enables the SMS button so a failed request can be retried.
        mBtnGetSmsCode.setEnabled(true);
    }

    @Override
    public void RegisterComplete() {
        showToast("注册成功");
        long time = System.currentTimeMillis();
        // Logs in at once with the just-registered credentials. The hash and signature are rebuilt
        // from the current field text the same way register() builds them, with a new timestamp.
        mPresenter.loginByPhone(
                mEdRegisterPhone.getText().toString(),
                MD5Util.MD5(mEdRegisterPassword.getText().toString().trim()).trim(),
                time + "",
                MD5Util.MD5(time + MD5Util.MD5(mEdRegisterPassword.getText().toString().trim()).toUpperCase() + "abcdefg").toUpperCase()
        );
        // The phone number is saved under two keys once registration succeeds, before login
        // finishes.
        ShareDataUtils.setString(getActivity(), "phone", mEdRegisterPhone.getText().toString());
        ShareDataUtils.setString(getActivity(), "user_phone", mEdRegisterPhone.getText().toString());
    }

    @Override
    public void registerError(String errorMsg) {
        // The progress dialog shown by register() is closed before the reason is shown.
        mActivity.dismissProgressDialog();

        // Error text containing 403 is shown as a wrong verification code.
        if (errorMsg.contains("403")) {
            showToast("验证码错误");
        } else {
            showToast("注册失败");
        }
    }

    @Override
    public void loginComplete() {
        // Fetches the profile with whatever token is stored under the key token.
        mPresenter.getUserInfo(ShareDataUtils.getString(mActivity, "token"));
    }

    @Override
    public void loginError(String errorMsg) {
        mActivity.dismissProgressDialog();
        // Registration has already succeeded at this point, so the user is told to log in from the
        // login screen.
        showToast("请前往登录界面进行登录");
    }

    @Override
    public void getUserInfoComplete(UserReturnData returnData) {
        UserReturnData.DataBean data = returnData.getData();
        // Balance, pay-password flag and account type are cached for later screens.
        ShareDataUtils.setString(mActivity, "capital", String.valueOf(data.getCapital()));
        ShareDataUtils.setInt(mActivity, "have_pay_pwd", data.getHave_pay_pwd());
        ShareDataUtils.setInt(mActivity, "Shopkeeper", data.getType());
        int store_id = data.getAct_store();
        // The store id is saved only when non-zero; otherwise any earlier saved value is left
        // untouched.
        if (store_id != 0) {
            ShareDataUtils.setString(mActivity, "store_id", String.valueOf(store_id));
        }
        mActivity.dismissProgressDialog();
        // Opens MainActivity and finishes LoginActivity, so back does not return to registration.
        startActivity(new Intent(getActivity(), MainActivity.class));
        mActivity.finish();
    }

    @Override
    public void getUserInfoError(String msgError) {
        showToast("网络连接失败");
        mActivity.dismissProgressDialog();
    }


    //验证输入框 内容
    public void inspectEdit() {
        // Controls only the register button's selected look; register() validates separately
        // through checkRegister. Selected needs a non-empty phone, password and SMS code, a
        // password of 6 or more characters and a phone of 11 or more. For example, a 10-digit
        // phone with password "abcdef" stays unselected.
        if (TextUtils.isEmpty(edPhone)) {
            mIvDeletePhone.setVisibility(View.INVISIBLE);
            mBtnRegister.setSelected(false);
        } else if (TextUtils.isEmpty(edPwd)) {
            mBtnRegister.setSelected(false);
        } else if (TextUtils.isEmpty(edSmsCode)) {
            mBtnRegister.setSelected(false);
        } else if (edPwd.length() < 6) {
            mBtnRegister.setSelected(false);
        } else if (edPhone.length() < 11) {
            mBtnRegister.setSelected(false);
        } else {
            mBtnRegister.setSelected(true);
        }
    }
}
