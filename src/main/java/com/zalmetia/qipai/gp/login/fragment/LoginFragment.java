/*
 * Drives the login screen: phone-and-password login plus WeChat, QQ and Alipay sign-in. Each path
 * ends in a presenter call whose result comes back through the ILoginView callbacks below. Text
 * watchers keep the login button's selected state and the clear icons in step with the two fields,
 * and onClick dispatches every tap by view id. Social SDK callbacks and the Alipay worker thread
 * post Messages to the Handler built in initView, so handleMessage runs their results on the
 * thread that called initView. After a login succeeds, userInfo is requested with the stored
 * token, and getUserInfoComplete caches the profile in shared data and opens MainActivity.
 */
package com.zalmetia.qipai.gp.login.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.login.dagger2.component.DaggerLoginFragmentComponent;
import com.zalmetia.qipai.gp.login.dagger2.module.LoginFragmentModule;
import com.zalmetia.qipai.gp.login.interfaces.ILoginView;
import com.zalmetia.qipai.gp.login.model.entity.PaySign;
import com.zalmetia.qipai.gp.login.model.entity.ThirdPartRespondata;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
import com.zalmetia.qipai.gp.login.presenter.LoginFragmentPresenter;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.utils.AuthResult;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 登录页面
 */

public class LoginFragment extends BaseFragment implements PlatformActionListener, Handler.Callback, ILoginView {
    @BindView(R.id.tv_forgot_password)
    TextView mTvForgotPassword;
    @BindView(R.id.ed_phone_number)
    EditText mEdPhoneNumber;
    @BindView(R.id.iv_delete_phone)
    ImageView mIvDeletePhone;
    @BindView(R.id.ed_password)
    EditText mEdPassword;
    @BindView(R.id.tv_hint_or_show_pwd)
    TextView mTvHintOrShowPwd;
    @BindView(R.id.iv_delete_pwd)
    ImageView mIvDeletePwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.iv_wechat_login)
    ImageView mIvWechatLogin;
    @BindView(R.id.iv_qq_login)
    ImageView mIvQqLogin;
    @BindView(R.id.iv_alipay_login)
    ImageView mIvAlipayLogin;
    @BindView(R.id.tv_to_register)
    TextView mTvToRegister;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Filled by the Dagger component in initView and null until then. It is used for input
     * validation (isLogin) and userInfo, while the network login calls go through getPresenter().
     */
    @Inject
    LoginFragmentPresenter mPresenter;
    /**
     * ALIPAY   ID 支付类型默认需要的 ID
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    /**
     * authV2 checks both values; if either is empty it shows a warning dialog and starts no
     * authorization.
     */
    public static final String PID = "YOUR_ALIPAY_PID";
    /**
     * 支付宝返回标识
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message code for the Alipay authorization result posted from the worker thread in authV2.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private static List list = new ArrayList<>();
    /**
     * 密码是否处于可见状态
     */
    private boolean flag = false;
    /**
     * Created in initView with this fragment as its Callback, so every posted message lands in
     * handleMessage.
     */
    private Handler handler;
    private LoginActivity mActivity;

    /**
     * Both text fields are refreshed by the watchers and by checkEditContainer, but onClick reads
     * the EditTexts directly and trims them instead of using these.
     */
    private String mPhoneNumber;
    private String mPassword;
    /**
     * Set on each social-login tap before the SDK call; onComplete reads it to tag the login
     * request and stores it under "ThirdPart".
     */
    private String third_type;

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_login;
    }

    @Override
    public void initView() {
        // Requires the host to be a LoginActivity; any other host throws ClassCastException here.
        mActivity = (LoginActivity) getActivity();
        handler = new Handler(this);
        mTvRight.setText("忘记密码");

        // Must run before anything touches mPresenter, because the field is only injected here.
        DaggerLoginFragmentComponent.builder()
                .loginFragmentModule(new LoginFragmentModule(this))
                .build()
                .inject(this);

        //给用户手机号做一个记录
        String userPhone = ShareDataUtils.getString(getActivity(), "user_phone");
        mEdPhoneNumber.setText(userPhone);
        // Only an exact empty string hides the clear-phone icon; any restored number shows it.
        if ("".equals(userPhone)) {
            mIvDeletePhone.setVisibility(View.INVISIBLE);
        } else {
            mIvDeletePhone.setVisibility(View.VISIBLE);
        }
        //初始时隐藏密码删除按钮
        mIvDeletePwd.setVisibility(View.INVISIBLE);


    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvForgotPassword.setOnClickListener(this);
        mTvToRegister.setOnClickListener(this);
        mTvHintOrShowPwd.setOnClickListener(this);
        mIvWechatLogin.setOnClickListener(this);
        mIvQqLogin.setOnClickListener(this);
        mIvAlipayLogin.setOnClickListener(this);
        mIvDeletePhone.setOnClickListener(this);
        mIvDeletePwd.setOnClickListener(this);

        mEdPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPhoneNumber = s.toString();

                // Visibility of the clear icon follows emptiness of the raw, untrimmed text.
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    mIvDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePhone.setVisibility(View.INVISIBLE);
                }
                checkEditContainer();
            }
        });

        // This watcher only ever shows the clear-password icon; hiding it when the field empties
        // is left to checkEditContainer.
        mEdPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPassword = s.toString();
                if (!TextUtils.isEmpty(mPassword)) {
                    mIvDeletePwd.setVisibility(View.VISIBLE);
                }
                checkEditContainer();
            }
        });
    }

    /**
     * The login button is selected only when the phone is non-empty and the untrimmed password has
     * at least 6 characters. For example, phone "138" with "abc12" leaves it unselected, and
     * "abc123" selects it. When the phone is empty, the clear-password icon is left as it was.
     */
    public void checkEditContainer() {
        mPhoneNumber = mEdPhoneNumber.getText().toString();
        mPassword = mEdPassword.getText().toString();
        boolean empty = TextUtils.isEmpty(mPhoneNumber);
        if (empty) {
            mBtnLogin.setSelected(false);
        } else {
            empty = TextUtils.isEmpty(mPassword);
            if (empty) {
                mBtnLogin.setSelected(false);
                mIvDeletePwd.setVisibility(View.INVISIBLE);
            } else {
                // "> 5" means 6 or more characters, counted before trimming, so "12345 "
                // qualifies.
                if (mPassword.length() > 5) {
                    mBtnLogin.setSelected(true);
                    mIvDeletePwd.setVisibility(View.VISIBLE);
                } else {
                    mBtnLogin.setSelected(false);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    /**
     * One counter is shared by the register and forgot-password taps, so only the first of either
     * since the fragment was last shown reaches the activity. onHiddenChanged resets it when the
     * fragment becomes visible again.
     */
    int CLICK_COUNT = 0;

    @Override
    public void onClick(View v, int id) {
        // These trimmed copies are used only by the btn_login branch.
        String phone = mEdPhoneNumber.getText().toString().trim();
        String password = mEdPassword.getText().toString().trim();
        switch (id) {

            case R.id.tv_left:
                int result = ((LoginActivity) getActivity()).mResult;
                // A result of 5 opens MainActivity directly. Any other value is returned to the
                // caller with result code 2, and both paths pass the value as "pageNum".
                if (result == 5) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("pageNum", result);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pageNum", result);
                    getActivity().setResult(2, intent);
                    getActivity().finish();
                }
                break;

            case R.id.tv_to_register:
                CLICK_COUNT++;
                //为了防止多次点击
                if (CLICK_COUNT == 1) {
                    mActivity.setClick(101);
                }
                break;
            case R.id.tv_forgot_password:
            // The title-bar right text is labelled in initView and behaves exactly like the
            // forgot-password link.
            case R.id.tv_right:
                CLICK_COUNT++;
                //为了防止点击一次加载多个fragment
                if (CLICK_COUNT == 1) {
                    mActivity.setClick(102);
                }
                break;

            case R.id.iv_delete_pwd:
                // Clearing the field fires the password watcher, which updates the icon and the
                // login button.
                mEdPassword.setText("");
                break;
            case R.id.iv_delete_phone:
                mEdPhoneNumber.setText("");
                break;

            case R.id.tv_hint_or_show_pwd:
                showOrhintPwd();
                break;
            case R.id.btn_login:
                phoneLogin(phone, password);
                break;

            case R.id.iv_wechat_login:
                third_type = "wechat";
                // WeChat goes through authorize (showUser), QQ through qqLogin, and Alipay through
                // server-signed auth info.
                Wechat wechat = new Wechat(getContext());
                authorize(wechat);
                break;
            case R.id.iv_qq_login:
                third_type = "qq";
                // This QQ instance is used only to test for an existing valid authorization; a
                // fresh authorization uses ShareSDK.getPlatform instead.
                QQ qq = new QQ(mActivity);
                qqLogin(qq);
                break;
            case R.id.iv_alipay_login:
                third_type = "alipay";
                alipayLogin();
                break;

        }
    }

    /**
     * Requests Alipay auth info with the current millisecond timestamp. The sign is the uppercased
     * MD5 of that timestamp followed by a fixed suffix. The reply arrives in getAuthInfo, which
     * starts authV2.
     */
    private void alipayLogin() {
        long time = System.currentTimeMillis();
        ((LoginFragmentPresenter) getPresenter()).DoGetAuthInfo("alipay", time + "", MD5Util.MD5(time + "alipayabcdefg").toUpperCase());
    }

    /**
     * If a cached QQ authorization is valid and has a user id, this logs in at once with the
     * cached id and token. Otherwise it starts authorization with this fragment as listener, and
     * onComplete performs the login.
     */
    private void qqLogin(Platform plat_qq) {
        Platform qq;
        if (plat_qq.isAuthValid()) {
            //如果已经授权过直接请求登录接口
            String userId = plat_qq.getDb().getUserId();
            if (userId != null) {
                ((LoginFragmentPresenter) getPresenter()).DoLoginByThirdPart("", userId, plat_qq.getDb().getToken(), "qq");
                ShareDataUtils.setString(getActivity(), "ThirdPart", "qq");

                return;
            }
        }
        qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.authorize();

        qq.getDb().getToken();
        qq.getDb().getUserId();
        qq.getDb().get("nickname");
    }

    /**
     * Each call flips flag and swaps the transformation method. It then sets the selection to
     * text.length(), putting the cursor after the last character. The label shows the action the
     * next tap will perform.
     */
    private void showOrhintPwd() {
        if (flag) {
            //隐藏密码
            mEdPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            flag = false;

            CharSequence text = mEdPassword.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            mTvHintOrShowPwd.setText("显示");

        } else {
            //显示密码
            mEdPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            flag = true;
            CharSequence text = mEdPassword.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            mTvHintOrShowPwd.setText("隐藏");

        }
    }

    /**
     * isLogin returns 0 for valid input and 1, 2 and 3 for empty phone, invalid phone and empty
     * password. The length checks run only when the code is none of these, so a 3-character
     * password with code 4 shows the length message rather than the format one.
     */
    private void phoneLogin(String phone, String password) {
        int temp = mPresenter.isLogin(phone, password);

        if (temp == 0) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // mRoot is the fragment's root view from BaseFragment; its window token identifies the
            // window whose keyboard is closed.
            imm.hideSoftInputFromWindow(mRoot.getWindowToken(), 0);

            long t = System.currentTimeMillis();
            // The phone is saved before the request, so initView restores it next time even if
            // this login fails.
            ShareDataUtils.setString(getActivity(), "user_phone", phone);

            ((LoginFragmentPresenter) getPresenter()).doLogin(phone, MD5Util.MD5(password).trim(), t + "", MD5Util.MD5(t + MD5Util.MD5(password.trim()).toUpperCase() + "abcdefg").toUpperCase());
            ShareDataUtils.setString(mActivity, "phone", phone);
            // Closed by loginComplete, onFaild, getUserInfoComplete or getUserInfoError.
            mActivity.showProgressDialog("登陆中....");
        } else if (temp == 1) {
            showToast("手机号不能为空");
        } else if (temp == 2) {
            showToast("请填写有效的手机号");
        } else if (temp == 3) {
            showToast("密码不能为空");
        }  else if (mEdPassword.getText().toString().trim().length() < 6) {
            showToast("密码长度必须在6-12之间");
        } else if (mEdPassword.getText().toString().trim().length() > 12) {
            showToast("密码长度必须在6-12之间");
        } else if (temp == 4) {
            showToast("输入密码格式不正确");
        }

    }

    //第三方平台授权
    private void authorize(Platform plat) {
        // showUser(null) asks for the signed-in user's own profile. Its outcome comes back through
        // onComplete, onError or onCancel with ACTION_USER_INFOR.
        if (plat != null) {
            plat.setPlatformActionListener(this);
            // true不使用SSO授权，false使用SSO授权
            plat.SSOSetting(false);
            //获取用户资料
            plat.showUser(null);
        }
    }

    /**
     * 支付宝登陆授权
     *
     * @param authInfo 服务器上获取的签名、用户信息 、协议参数信息
     */

    public void authV2(final String authInfo) {
        // Both identifiers must be non-empty before any authorization thread starts.
        if (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID)) {
            new AlertDialog.Builder(getActivity()).setTitle("警告").setMessage(
                    "需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

        // AuthTask.authV2 blocks until the user finishes. Its result map is therefore posted as an
        // SDK_AUTH_FLAG message, so it is handled on the Handler's thread.
        final Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(getActivity());
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread thread = new Thread(authRunnable);
        thread.start();

    }

    //第三方授权成功回调
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        ((LoginFragmentPresenter) getPresenter()).DoLoginByThirdPart("", "" + platform.getDb().getUserId(), "" + platform.getDb().getToken(), third_type);
        ShareDataUtils.setString(getActivity(), "ThirdPart", third_type);
        // Only profile fetches forward the returned map to handleMessage, where each entry is
        // logged.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), hashMap};
            handler.sendMessage(msg);
        }
    }
    //第三方授权失败

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only profile-fetch failures reach the toast; the stack trace is printed for every
        // action.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    /**
     * Runs on the Handler's thread. An Alipay result triggers a login with its auth code only when
     * the status is "9000" and the code is "200"; any other outcome is silently dropped.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_ERROR:
                showToast("授权失败");
                break;
            case MSG_AUTH_COMPLETE:
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];

                Iterator<Map.Entry<String, Object>> ite = res.entrySet().iterator();
                while (ite.hasNext()) {
                    Map.Entry<String, Object> entry = ite.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    KLog.e(key + "： " + value);
                }
                break;

            case SDK_AUTH_FLAG: {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    String authCode = authResult.getAuthCode();
                    ((LoginFragmentPresenter) getPresenter()).DoLoginByThirdPart(authCode + "", "", "", "alipay");
                    ShareDataUtils.setString(getActivity(), "ThirdPart", "alipay");
                }
                break;
            }
            default:
                break;

        }
        // Returning false lets the Handler's own handleMessage also run after this callback.
        return false;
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
        // Each call builds a new presenter bound to this view.
        return new LoginFragmentPresenter(this);
    }

    @Override
    public void loginComplete() {
        mActivity.dismissProgressDialog();
        KLog.e("登录请求成功");
        // The token is read back from shared data under "token".
        mPresenter.userInfo(ShareDataUtils.getString(mActivity, "token"));
    }

    @Override
    public void bindingphone(ThirdPartRespondata responseData) {
        //获取到别人的用户id
        ShareDataUtils.setString(getActivity(), "ThirdPartUSERID", responseData.getData().getOtherUserId());
        mActivity.setClick(103);

    }

    @Override
    public void getAuthInfo(PaySign paySign) {
        // Authorization starts only when the server returned data, but userInfo is requested in
        // either case.
        if (paySign.getData() != null) {
            authV2(paySign.getData());
        }
        mPresenter.userInfo(ShareDataUtils.getString(mActivity, "token"));
    }

    @Override
    public void thirtpartloginsucces(ThirdPartRespondata thirtPartLoginSuccessData) {
        // The token is written through the application context and read back through the activity
        // under the same "token" key.
        ShareDataUtils.setString(HqyzApp.getInstance(), "token", thirtPartLoginSuccessData.getData().getToken());
        mPresenter.userInfo(ShareDataUtils.getString(mActivity, "token"));
    }

    /**
     * Caches the profile fields in shared data, then opens MainActivity with the token as an extra
     * and finishes the login activity.
     */
    @Override
    public void getUserInfoComplete(UserReturnData returnData) {
        UserReturnData.DataBean data = returnData.getData();
        ShareDataUtils.setString(mActivity, "capital", String.valueOf(data.getCapital()));
        ShareDataUtils.setInt(mActivity, "have_pay_pwd", data.getHave_pay_pwd() );
        ShareDataUtils.setInt(mActivity, "Shopkeeper", data.getType());
        ShareDataUtils.setString(mActivity, "user_phone", data.getPhone());
        ShareDataUtils.setString(mActivity, "phone", data.getPhone());
        ShareDataUtils.setInt(mActivity, "agents", data.getAgents());
        // An act_store of 0 becomes "", and any other value becomes its decimal text, so 12
        // becomes "12".
        String storeId = data.getAct_store()==0?"":data.getAct_store()+"";
        ShareDataUtils.setString(mActivity, "store_id", String.valueOf(storeId));
        mActivity.dismissProgressDialog();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("token", ShareDataUtils.getString(getActivity(), "token"));
        startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void getUserInfoError(String error) {
        showToast("网络连接失败");
        mActivity.dismissProgressDialog();

    }


    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        mActivity.dismissProgressDialog();
        // A "406" anywhere in the message selects the register prompt; every other failure is
        // reported as wrong credentials.
        if (errorMsg.contains("406")) {
            showToast("请先注册后在进行登陆");
        } else {
            showToast("用户名或密码错误");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-arms the register and forgot-password taps.
        if (!hidden) {
            CLICK_COUNT = 0;
        }
    }
}
