/*
 * Lets a user who signed in through a third-party account bind a phone number, and controls each
 * step from the SMS code request to loading the user's profile. Taps on the bound views go to
 * onClick, which checks the input and then calls PhoneBindFragmentPresenter. The presenter reports
 * back through the IPhoneBindView callbacks. A finished bind saves the returned token and requests
 * user info with it, and the user info callback saves account fields to shared preferences before
 * handing control to the login activity. A Handler ticks once per second to run a 60-second
 * cooldown on the send-code button.
 */
package com.zalmetia.qipai.gp.login.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.Guideline;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.login.interfaces.IPhoneBindView;
import com.zalmetia.qipai.gp.login.model.entity.PhoneBindReturnData;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
import com.zalmetia.qipai.gp.login.presenter.PhoneBindFragmentPresenter;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

public class PhoneBindFragment extends BaseFragment implements IPhoneBindView {
    /**
     * Message code the Handler treats as one countdown tick.
     */
    private static final int COUNT_DOWN = 1;
    /**
     * Length of the SMS cooldown in one-second ticks; count starts here and is reset to it.
     */
    private static final int TIME = 60;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.ed_bind_phone)
    EditText mEdBindPhone;
    @BindView(R.id.guideline3)
    Guideline mGuideline3;
    @BindView(R.id.ed_sms_code)
    EditText mEdSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView mTvGetSmsCode;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_why_bind_phone)
    TextView mTvWhyBindPhone;
    @BindView(R.id.tv_goto_mall)
    TextView mTvGotoMall;
    @BindView(R.id.editText5)
    TextView mEditText5;
    @BindView(R.id.guideline4)
    Guideline mGuideline4;
    private PhoneBindFragmentPresenter mPresenter;
    private LoginActivity mActivity;
    /**
     * Holds only the most recent dialog built by whyBindPhone, so the confirm button dismisses
     * that one.
     */
    private Dialog mDialog;

    public static PhoneBindFragment getInstance() {
        return new PhoneBindFragment();
    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_phone_binding;
    }

    @Override
    public void initView() {
        // The fragment must be hosted by LoginActivity; any other host makes this cast throw.
        mActivity = (LoginActivity) getActivity();
        // The explanation dialog opens as soon as the view is set up, without a tap.
        whyBindPhone();
    }

    @Override
    public void initListener() {
        mTvGotoMall.setOnClickListener(this);
        mEditText5.setOnClickListener(this);
        mTvGetSmsCode.setOnClickListener(this);
        mTvWhyBindPhone.setOnClickListener(this);
        mEdBindPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the raw, untrimmed phone text so the SMS-code watcher can read it.
                mEdPhone = s.toString();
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
                // The confirm button's look is rechecked only when the SMS field changes, so
                // editing just the phone number leaves it as it was.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEdPhone)) {
                    mTvGotoMall.setSelected(true);
                    mTvGotoMall.setTextColor(mActivity.getResources().getColor(R.color.btn_background_normal));
                } else {
                    mTvGotoMall.setSelected(false);
                    mTvGotoMall.setTextColor(mActivity.getResources().getColor(R.color.login_input_text));
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        // Read and trimmed for every click, although only the send-code and confirm branches use
        // it.
        String phone = mEdBindPhone.getText().toString().trim();
        switch (id) {
            case R.id.editText5:
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("first_login", "first_login");
                mActivity.startActivity(intent);
                mActivity.finish();
                break;
            case R.id.tv_determine:
                // tv_determine is the confirm button inside the dialog, wired to this listener in
                // whyBindPhone.
                mDialog.dismiss();
                break;
            case R.id.tv_get_sms_code:
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                    return;
                }
                boolean phoneFormat = Utils.checkPhone(phone);
                if (phoneFormat) {
                    getSmsCode(phone);
                } else {
                    showToast("手机号码格式不正确");
                }
                break;
            case R.id.tv_why_bind_phone:
                whyBindPhone();
                break;
            case R.id.tv_goto_mall:
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                    return;
                }
                boolean phoneFormat1 = Utils.checkPhone(phone);
                if (phoneFormat1) {
                    // The timestamp is taken once so the value sent matches the value hashed into
                    // the signature.
                    long time = System.currentTimeMillis();
                    String smsCode = mEdSmsCode.getText().toString().trim();
                    if (TextUtils.isEmpty(smsCode)) {
                        showToast("短信验证码不能为空");
                        return;
                    }
                    // The double-tap guard runs after all checks pass and before anything is
                    // stored or sent.
                    if (Utils.isFastClick()) {
                        return;
                    }
                    ShareDataUtils.setString(getActivity(), "user_phone", phone);
                    ShareDataUtils.setString(getActivity(), "phone", phone);
                    // The signature is the MD5 of timestamp + third-party user ID + a fixed
                    // suffix, sent next to that timestamp.
                    mPresenter.bindPhone(ShareDataUtils.getString(mActivity, "ThirdPartUSERID"), phone, ShareDataUtils.getString(mActivity, "ThirdPart"), smsCode, String.valueOf(time), MD5Util.MD5(time + ShareDataUtils.getString(mActivity, "ThirdPartUSERID") + "abcdefg"));
                    // This progress dialog stays up until bindPhoneComplete or bindPhoneError
                    // dismisses it.
                    mActivity.showProgressDialog("正在绑定手机号.....");
                } else {
                    showToast("手机号码格式不正确");
                }
                break;
            default:
                break;
        }
    }

    private void whyBindPhone() {
        // Each call builds a new dialog and replaces the reference held in mDialog.
        mDialog = new Dialog(mActivity);
        View view = View.inflate(mActivity, R.layout.dlg_why_bing_phone, null);
        TextView tvWhyBindPhone = view.findViewById(R.id.tv_determine);
        tvWhyBindPhone.setOnClickListener(this);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // Sizes the dialog to the full screen width and lets its height follow the content.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        mDialog.show();
    }

    private void getSmsCode(String params) {
        mPresenter.bindPhoneSendSms(params);
        // The button stays disabled until the Handler counts down to zero.
        mTvGetSmsCode.setEnabled(false);
        countDown();
    }

    /**
     * The number shown on the next tick; countDown lowers it and the Handler resets it.
     */
    private int count = TIME;

    /**
     * Trace: countDown shows 60 and sets count to 59, then posts a tick. Ticks show 59 down to 1.
     * After 1 is shown, count is 0, so the next tick re-enables the button, shows the resend text
     * and resets count to 60.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    if (count > 0) {
                        countDown();
                    } else {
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
    private String mEdPhone;

    private void countDown() {
        mTvGetSmsCode.setText(count + "");
        count--;
        // Schedules the next tick one second later; the Handler decides whether to continue.
        mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    @Override
    public void onDestroyView() {
        // Drops pending ticks so none reach the views after they are gone, and resets count so a
        // new view starts from 60.
        mHandler.removeCallbacksAndMessages(null);
        count = TIME;
        super.onDestroyView();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept as the concrete type so bindPhone, bindPhoneSendSms and userInfo can be called.
        mPresenter = new PhoneBindFragmentPresenter(this);
        return mPresenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccessful(Object data, int reqType) {
        super.onSuccessful(data, reqType);
        switch (reqType) {
            // For request type 18 this saves the token and shows a progress dialog but does not
            // dismiss it.
            case 18:
                PhoneBindReturnData phone = (PhoneBindReturnData) data;
                String token = phone.getData().getToken();
                ShareDataUtils.setString(mActivity, "token", token);
                mActivity.showProgressDialog("绑定手机号中.......");
                break;
        }
    }

    @Override
    public void onFaild(String message) {
        super.onFaild(message);

    }

    @Override
    public void getUserInfoComplete(UserReturnData userReturnData) {
        UserReturnData.DataBean data = userReturnData.getData();
        ShareDataUtils.setString(mActivity, "capital", String.valueOf(data.getCapital()));
        ShareDataUtils.setInt(mActivity, "have_pay_pwd", data.getHave_pay_pwd());//是否设置过支付密码
        ShareDataUtils.setInt(mActivity, "Shopkeeper", data.getType());
        int act_store = data.getAct_store();
        // A store id of 0 is not written, so any earlier stored value remains.
        if (act_store != 0) {
            ShareDataUtils.setString(mActivity, "store_id", String.valueOf(act_store));
        }


        mActivity.dismissProgressDialog();
        //绑定后可换掉三方账号的头像, 跳过则进首页
        mActivity.setClick(104);
    }

    @Override
    public void getUserInfoError(String msgError) {
        showToast("网络连接失败");
        mActivity.dismissProgressDialog();
    }

    @Override
    public void bindPhoneComplete(PhoneBindReturnData phoneBindReturnData) {
        mActivity.dismissProgressDialog();
        // The token is saved before it is used to request the user's profile.
        ShareDataUtils.setString(mActivity, "token", phoneBindReturnData.getData().getToken());
        mPresenter.userInfo(phoneBindReturnData.getData().getToken());
    }


    @Override
    public void bindPhoneError(String errorMsg) {
        mActivity.dismissProgressDialog();
        showToast("网络连接失败，请重试");
    }
}
