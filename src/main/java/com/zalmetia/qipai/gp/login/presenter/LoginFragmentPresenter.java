/*
 * Handles the phone-login screen. isLogin only validates the phone and password locally and sends
 * nothing, so doLogin must be called separately with a time stamp and sign. A successful login
 * saves the returned token in shared data under "token" before the view is told. DoGetAuthInfo and
 * DoLoginByThirdPart serve third-party login, and userInfo loads the account data. Every request
 * goes through the one LoginModel made in the constructor and reports to the ILoginView given
 * there.
 */
package com.zalmetia.qipai.gp.login.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.login.interfaces.ILoginView;
import com.zalmetia.qipai.gp.login.model.LoginModel;
import com.zalmetia.qipai.gp.login.model.entity.LoginReturnData;
import com.zalmetia.qipai.gp.login.model.entity.PaySign;
import com.zalmetia.qipai.gp.login.model.entity.ThirdPartRespondata;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragmentPresenter extends BasePresenter<ILoginView> {
    /**
     * Status codes returned by isLogin. 0 means both inputs passed; any other value comes from the
     * first check that failed.
     */
    private static int PHONE_EMPTY = 1; //手机号码为空
    private static int PHONE_FORMAT_ERROR = 2;//手机号码格式错误
    private static int PASSWORD_EMPTY = 3;//密码为空
    private static int PASSWORD_FORMAT_ERROR = 4;//密码格式错误
    private static int SUCCESS = 0;//成功

    private LoginModel loginModel;
    private ILoginView iLoginView;

    public LoginFragmentPresenter(ILoginView iLoginView) {
        this.loginModel = new LoginModel();
        this.iLoginView = iLoginView;
    }

    /**
     * 判断是否可以登录 由于存在请求额API所以要进行检查
     */
    public int isLogin(String phone, String password) {
        // The phone is checked first, and the password only if the phone passed. An empty phone
        // with an empty password therefore returns PHONE_EMPTY (1), not PASSWORD_EMPTY (3).
        int phoneState = checkPhone(phone);
        Log.i("AAA", "处理逻辑时获取的状态码为手机的状态码" + phoneState);
        if (phoneState == SUCCESS) {
            int pwds = checkPassword(password);
            Log.i("AAA", "处理逻辑时获取的状态码为密码状态码" + pwds);
            if (pwds != SUCCESS) {
                phoneState = pwds;
            } else {
                //登录
                phoneState = SUCCESS;
            }
        }
        return phoneState;
    }

    /**
     * 正则匹配
     *
     * @param phone
     * @return
     */
    private int checkPhone(String phone) {
        int result = SUCCESS;
        if (TextUtils.isEmpty(phone)) {
            result = PHONE_EMPTY;//手机号码为空
        } else {
            // Accepts exactly 11 digits whose first two are 13, 14, 15, 17 or 18. For example
            // 13812345678 passes, while 16812345678 or any 10-digit number gives
            // PHONE_FORMAT_ERROR.
            String strPattern = "^((13[0-9])|(14[0-9])|(15([0-9]))|(18[0-9])|(17[0-9]))\\d{8}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(phone);
            if (!m.matches()) {
                result = PHONE_FORMAT_ERROR;//手机格式错误
                Log.i("AAAA", "手机号码格式不正确");

            }
        }
        return result;
    }

    /**
     * 密码检查
     *
     * @param password
     * @return
     */
    private int checkPassword(String password) {
        int result = SUCCESS;
        if (TextUtils.isEmpty(password)) {
            result = PASSWORD_EMPTY;
        } else {
            // The pattern has no closing $, but matches() must cover the whole input, so the rule
            // is still 6 to 12 characters. "abc12" (5 characters) fails with
            // PASSWORD_FORMAT_ERROR, and "abcdef" (6) passes.
            String strPattern = "^.{6,12}";

            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(password);
            if (!m.matches()) {
                result = PASSWORD_FORMAT_ERROR;
                Log.i("AAAA", "密码格式不正确");
            }
        }
        return result;
    }


    @Override
    public void onStart() {
    }


    /**
     * 按照手机登录的请求
     *
     * @param username 手机账号
     * @param password 密码
     */
    public void doLogin(String username, String password, String time_stamp, String sign) {
        loginModel.login(username, password, time_stamp, sign, new OnHttpCallBack<LoginReturnData>() {
            @Override
            @SuppressLint("CommitPrefEdits")
            public void onSuccessful(LoginReturnData testData, int reqType) {
                // The token is saved before loginComplete runs, so it can already be read from
                // shared data when the view reacts.
                String token = testData.getData().getToken();
                ShareDataUtils.setString(HqyzApp.getInstance(), "token", token);

                iLoginView.loginComplete();

            }

            @Override
            public void onFaild(String errorMsg) {
                iLoginView.onFaild(errorMsg);
            }
        });

    }


    /**
     * 三方登录的请求
     *
     * @param authCode    已授权标志
     * @param openid      openid
     * @param accessToken 三方平台的access——token
     * @param loginStyle  三方平台的标示
     */
    public void DoLoginByThirdPart(String authCode, String openid, String accessToken, String loginStyle) {
        loginModel.loginByThirdPart(authCode, openid, accessToken, loginStyle, new OnHttpCallBack<ThirdPartRespondata>() {
            @Override
            public void onSuccessful(ThirdPartRespondata responseData, int reqType) {
                // Only code 200 counts as a finished login. Any other code in a delivered response
                // sends the same data to the view's phone-binding path instead.
                if (responseData.getCode() == 200) {
                    iLoginView.thirtpartloginsucces(responseData);
                } else {
                    //跳到登录界面去注册
                    iLoginView.bindingphone(responseData);
                }
            }

            // Failures are passed on to the view's onFaild.
            @Override
            public void onFaild(String errorMsg) {
                iLoginView.onFaild(errorMsg);
            }
        });
    }

    /**
     * 获取授权时的信息
     * @param loginStyle
     */
    public void DoGetAuthInfo(String loginStyle, String time_stamp, String sign){
        loginModel.getAuthInfo(loginStyle, time_stamp, sign, new OnHttpCallBack<PaySign>() {
            @Override
            public void onSuccessful(PaySign responseData, int reqType) {
                // The PaySign goes to the view unchanged; this presenter never reads it.
                iLoginView.getAuthInfo(responseData);
            }

            @Override
            public void onFaild(String errorMsg) {
                iLoginView.onFaild(errorMsg);
            }
        });
    }


    //获取个人信息

    public void userInfo(String token) {

        // Success goes to getUserInfoComplete; a failure goes to getUserInfoError.
        loginModel.userInfo(token, new OnHttpCallBack<UserReturnData>() {
                    @Override
                    public void onSuccessful(UserReturnData responseData, int reqType) {
                        iLoginView.getUserInfoComplete(responseData);

                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        iLoginView.getUserInfoError(errorMsg);
                    }
                }, 22
        );
    }
}
