/*
 * Serves the registration screen. checkRegister validates the phone, SMS code and password
 * locally; DoSentSms requests the code; DoRegitster submits the account; loginByPhone logs in and
 * stores the token. getUserInfo then loads the account data. Every request goes through one
 * LoginModel and reports to the IRegitsterView, with a separate view method for each outcome.
 */
package com.zalmetia.qipai.gp.login.presenter;

import android.text.TextUtils;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.login.interfaces.IRegitsterView;
import com.zalmetia.qipai.gp.login.model.LoginModel;
import com.zalmetia.qipai.gp.login.model.entity.LoginReturnData;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragmentPresenter extends BasePresenter {
    /**
     * Status codes returned by checkRegister and checkPhone. Unlike the login presenter's codes
     * they are public, and SMS_CODE_EMPTY (5) is added.
     */
    public static int PHONE_EMPTY = 1; //手机号码为空
    public static int PHONE_FORMAT_ERROR = 2;//手机号码格式错误
    public static int PASSWORD_EMPTY = 3;//密码为空
    public static int PASSWORD_FORMAT_ERROR = 4;//密码格式错误
    public static int SMS_CODE_EMPTY = 5 ; //短信为空
    public static int SUCCESS = 0;//成功


    private LoginModel loginModel;
    private IRegitsterView mBaseView;


    public RegisterFragmentPresenter(IRegitsterView mBaseView) {
        this.mBaseView = mBaseView;
        loginModel = new LoginModel();
    }

//  登录页面登录的请求
    public void loginByPhone(String phone, String password,String time, String sign) {
        loginModel.login(phone, password, time,sign,new OnHttpCallBack<LoginReturnData>() {

            @Override
            public void onSuccessful(LoginReturnData testData, int reqType) {
                // The token is stored under "token" before loginComplete runs, the same key that
                // LoginFragmentPresenter writes.
                String token = testData.getData().getToken();
                ShareDataUtils.setString(HqyzApp.getInstance(), "token", token);
                mBaseView.loginComplete();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.loginError(errorMsg);
            }
        });

    }


    /**
     * 检查注册信息是否合法
     *
     * @param phone
     * @param smsCode
     * @param password
     */
    public int checkRegister(String phone, String smsCode, String password) {
        // Checks run in the order phone, SMS code, password, and the first failure wins. A valid
        // phone with an empty code and an empty password returns SMS_CODE_EMPTY (5), not
        // PASSWORD_EMPTY (3). Only the code's presence is checked, not its content.
        int phoneState = checkPhone(phone);
        if (phoneState == SUCCESS) {
            //此时说明手机号码输入成功
            if (TextUtils.isEmpty(smsCode)) {
                phoneState = SMS_CODE_EMPTY;
            } else {
                int pwds = checkPassword(password);
                if (pwds != SUCCESS) {
                    //此时说明密码输入失败了
                    phoneState = pwds;
                } else {
                    //需要注册
                    phoneState = SUCCESS;
                }
            }
        }
        return phoneState;
    }

    /**
     * 手机号码格式验证
     *
     * @param phone 手机号
     * @return
     */
    public int checkPhone(String phone) {
        int result = SUCCESS;
        if (TextUtils.isEmpty(phone)) {
            result = PHONE_EMPTY;//手机号码为空
        } else {
            // Same rule as the login screen: 11 digits whose first two are 13, 14, 15, 17 or 18.
            String strPattern = "^((13[0-9])|(14[0-9])|(15([0-9]))|(18[0-9])|(17[0-9]))\\d{8}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(phone);
            if (!m.matches()) {
                result = PHONE_FORMAT_ERROR;//手机格式错误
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

        int result = SUCCESS;//成功
        if (TextUtils.isEmpty(password)) {
            result = PASSWORD_EMPTY;
        } else {
            // Allows 6 to 12 characters of any kind. A line break does not match the dot, so a
            // password containing one fails with PASSWORD_FORMAT_ERROR.
            String strPattern = "^.{6,12}$";

            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(password);
            if (!m.matches()) {
                result = PASSWORD_FORMAT_ERROR;
            }
        }
        return result;
    }

    /**
     * 注册请求
     *
     * @param username
     * @param password
     */
    public void DoRegitster(String username, String ValidCode, String password,String time_stamp, String sign) {
        // The model receives the password before the code, the reverse of this method's parameter
        // order.
        loginModel.register(username, password, ValidCode,time_stamp,sign, new OnHttpCallBack<ResponseData>() {

            @Override
            public void onSuccessful(ResponseData testData, int reqType) {
                mBaseView.RegisterComplete();

            }


            @Override
            public void onFaild(String errorMsg) {
                mBaseView.registerError(errorMsg);
            }
        });
    }

    /**
     * 注册时的 发送短信
     *
     * @param phone
     */
    public void DoSentSms(final String phone) {
        // On success the view context is cast to LoginActivity to show a toast. getViewContext
        // must return a LoginActivity, or a ClassCastException is thrown before SmsComplete runs.
        loginModel.sentSms(phone, new OnHttpCallBack<ResponseData>() {

            @Override
            public void onSuccessful(ResponseData testData, int reqType) {
                ((LoginActivity) mBaseView.getViewContext()).showToast("验证码发送成功");
                mBaseView.SmsComplete();

            }

            @Override
            public void onFaild(String errorMsg) {

                mBaseView.sendSmsError(errorMsg);
            }
        });
    }


    /**
     * 获取用户信息
     *
     * @param token
     */
    public void getUserInfo(String token) {
        loginModel.userInfo(token, new OnHttpCallBack<UserReturnData>() {

            @Override
            public void onSuccessful(UserReturnData returnData, int reqType) {
                mBaseView.getUserInfoComplete(returnData);
            }

            @Override
            public void onFaild(String errorMsg) {
                // String.valueOf turns a null message into the text "null", so the view always
                // receives a non-null string.
                mBaseView.getUserInfoError(String.valueOf(errorMsg));
            }
        }, 22);
    }

    /**
     * Empty: every request here starts from a call made by the view.
     */
    @Override
    public void onStart() {
    }

}
