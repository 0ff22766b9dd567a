/*
 * Carries out every LoginManager request against the server at AppConstants.BASEURL through
 * Retrofit and RxJava. Each method follows the same path: obtain a client from RetrofitUtils,
 * create the LoginApi proxy (or CustomerApi for user info), start the call on a new thread, and
 * switch delivery to the Android main thread before calling the caller's OnHttpCallBack. Success
 * passes the parsed body plus a request number, either fixed per method or taken from the caller.
 * Failure passes a string. The class keeps no fields, so calls do not share state here and each
 * request stands on its own.
 */
package com.zalmetia.qipai.gp.login.model;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.login.interfaces.LoginManager;
import com.zalmetia.qipai.gp.login.model.entity.LoginReturnData;
import com.zalmetia.qipai.gp.login.model.entity.PaySign;
import com.zalmetia.qipai.gp.login.model.entity.PhoneBindReturnData;
import com.zalmetia.qipai.gp.login.model.entity.ThirdPartRespondata;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
import com.zalmetia.qipai.gp.login.model.http.LoginApi;
import com.zalmetia.qipai.gp.main.activity.VersonData;
import com.zalmetia.qipai.gp.personal.model.http.CustomerApi;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * With no fields, every method builds its request chain afresh from its arguments, so a single
 * instance can issue several requests at once.
 */
public class LoginModel implements LoginManager {
    /**
     * Sends the fields to LoginApi.userLogin in the order username, time stamp, password, sign,
     * which differs from this method's own parameter order. Those positions must stay matched to
     * userLogin's declaration. Because of observeOn, the callback runs on the main thread.
     */
    @Override
    public void login(String username, String password, String time_stamp, String sign, final OnHttpCallBack<LoginReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .userLogin(username, time_stamp, password, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<LoginReturnData>() {
                    // The fixed number 11 is what the callback receives as the request number for
                    // a login result.
                    @Override
                    public void onSuccess(LoginReturnData responseData) {
                        callBack.onSuccessful(responseData, 11);
                    }

                    // RxSubscriber hands over only an int here, so the callback gets just its
                    // decimal text; for example, code 500 arrives as "500".
                    @Override
                    public void onFail(int code) {
                        callBack.onFaild(String.valueOf(code));
                    }
                });
    }

    /**
     * Passes the validation code second and the password fourth to userRegister, so the order must
     * keep matching that method's parameters. Success is tagged 13 and failure carries the numeric
     * code as text.
     */
    @Override
    public void register(String username, String password, String ValidCode, String time_stamp, String sign, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .userRegister(username, ValidCode, time_stamp, password,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, 13);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild(String.valueOf(code));
                    }
                });
    }

    /**
     * Requests an SMS code through LoginApi.SendSMS. Success is tagged 12, distinct from the 11 of
     * login and the 13 of register.
     */
    @Override
    public void sentSms(String phone, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .SendSMS(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, 12);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild(String.valueOf(code));
                    }
                });
    }

    /**
     * Same flow as sentSms but through LoginApi.modifySendSMS, with success tagged 14.
     */
    @Override
    public void modifySendSMS(String phone, final OnHttpCallBack<ResponseData> onHttpCallBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .modifySendSMS(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        onHttpCallBack.onSuccessful(responseData, 14);
                    }

                    @Override
                    public void onFail(int code) {
                        onHttpCallBack.onFaild(String.valueOf(code));
                    }
                });
    }

    /**
     * Reorders the arguments for LoginApi.modifyPassword as username, code, time stamp, new
     * password, sign. Success is tagged 15 and failure carries the numeric code as text.
     */
    @Override
    public void modifyPassword(String username,String newpassword, String code, String time_stamp,String sign, final OnHttpCallBack<ResponseData> onHttpCallBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .modifyPassword(username, code,time_stamp,newpassword,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        onHttpCallBack.onSuccessful(responseData, 15);
                    }

                    @Override
                    public void onFail(int code) {
                        onHttpCallBack.onFaild(String.valueOf(code));
                    }
                });
    }

    /**
     * Logs in with third-party credentials and tags success 16. Several server codes count as
     * success here, so the caller must inspect the returned body to learn which outcome occurred.
     */
    @Override
    public void loginByThirdPart(String code, String openid, String accessToken, String loginStyle,final OnHttpCallBack<ThirdPartRespondata> onHttpCallBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .loginByThirdPart(code,openid,accessToken,loginStyle)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ThirdPartRespondata>() {
                    // Overriding onNext puts the status decision here rather than in
                    // RxSubscriber's own onNext. Any code outside the three accepted ones goes to
                    // onFail; for example, a body with code 500 becomes onFaild("500").
                    @Override
                    public void onNext(ThirdPartRespondata t) {
                        // codes 406 and 407 are handed to the caller like 200
                        if(t.getCode()==406||t.getCode()==407||t.getCode()==200){
                            // A caller that receives a 406 or 407 body through onSuccessful has to
                            // read getCode() itself to tell it apart from a 200.
                            onSuccess(t);
                        }else {
                            onFail(t.getCode());
                        }
                    }
                    @Override
                    public void onSuccess(ThirdPartRespondata responseData) {
                        onHttpCallBack.onSuccessful(responseData, 16);
                    }

                    @Override
                    public void onFail(int code) {
                        onHttpCallBack.onFaild(String.valueOf(code));
                    }
                });
    }

    /**
     * Uses a plain rx Subscriber instead of RxSubscriber, so both transport errors and body codes
     * are mapped inside this method. Only a body code of 200 counts as success.
     */
    @Override
    public void getAuthInfo(String code, String time_stamp,String sign ,  final OnHttpCallBack<PaySign> onHttpCallBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .getAuthInfo(code,time_stamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PaySign>() {
                    // Nothing is needed on completion, because every result is already delivered
                    // from onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Prints the stack trace first, then picks the message for the callback
                        // according to the exception type.
                        e.printStackTrace();
                        // HTTP 500 and 404 report a server error; any other HTTP status reports
                        // its numeric code as text.
                        if (e instanceof HttpException){
                            HttpException httpException=(HttpException)e;
                            int code=httpException.code();
                            if (code==500||code==404){
                                onHttpCallBack.onFaild("服务器出错");
                            }else {
                                onHttpCallBack.onFaild(String.valueOf(code));
                            }
                        }else if (e instanceof ConnectException){
                            // A connection that cannot be made is reported as the network being
                            // off, asking the user to turn it on.
                            onHttpCallBack.onFaild("网络断开,请打开网络!");
                        }else if (e instanceof SocketTimeoutException){
                            // A socket timeout is reported as a connection timeout.
                            onHttpCallBack.onFaild("网络连接超时!!");
                        }else {
                            // Any other throwable gets a generic unknown-error prefix followed by
                            // e.getMessage(); a null message is concatenated as the text "null".
                            onHttpCallBack.onFaild("发生未知错误"+e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(PaySign loginResultUserHttpResult) {

                        // Only code 200 is success. The 202, 300, 401, 500 and 403 branches and
                        // the final else all pass getMsg() to onFaild, so every other code, listed
                        // or not, ends the same way with the server's own message.
                        if (loginResultUserHttpResult.getCode() == 200) {
                            // The request number here is 1, unlike the 11 to 16 used by the other
                            // methods that tag with a fixed number.
                            onHttpCallBack.onSuccessful(loginResultUserHttpResult, 1);
                        } else if (loginResultUserHttpResult.getCode() == 202) {
                            onHttpCallBack.onFaild(loginResultUserHttpResult.getMsg());
                        } else if (loginResultUserHttpResult.getCode() == 300) {
                            onHttpCallBack.onFaild(loginResultUserHttpResult.getMsg());
                        } else if (loginResultUserHttpResult.getCode() == 401) {
                            onHttpCallBack.onFaild(loginResultUserHttpResult.getMsg());
                        } else if (loginResultUserHttpResult.getCode() == 500) {
                            onHttpCallBack.onFaild(loginResultUserHttpResult.getMsg());
                        } else if (loginResultUserHttpResult.getCode() == 403) {
                            onHttpCallBack.onFaild(loginResultUserHttpResult.getMsg());
                        } else {

                            onHttpCallBack.onFaild(loginResultUserHttpResult.getMsg());
                        }
                    }


                });
    }

    /**
     * Unlike the fixed-number methods, this returns the caller's reqType with the result, so the
     * caller chooses the tag. The callback is taken as a raw OnHttpCallBack, so the VersonData
     * result is passed to it without a generic type check.
     */
    @Override
    public void VersonData(final OnHttpCallBack onHttpCallBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .VersonData()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<VersonData>() {
                    @Override
                    public void onSuccess(VersonData responseData) {
                        onHttpCallBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        onHttpCallBack.onFaild(String.valueOf(code));
                    }
                });
    }

    /**
     * Sends the SMS used for phone binding. Success echoes the caller's reqType, and failure
     * carries the numeric code as text.
     */
    @Override
    public void bindPhoneSendSMS(String phone, final OnHttpCallBack onHttpCallBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .bindPhoneSendSMS(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        onHttpCallBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        onHttpCallBack.onFaild(String.valueOf(code));
                    }
                });
    }

    /**
     * Passes all six fields to LoginApi.bindPhone in the order this method receives them, and
     * success echoes reqType.
     */
    @Override
    public void bindPhone(String userId,String phone,String loginStyle, String code, String time_stamp,String sign, final OnHttpCallBack<PhoneBindReturnData> onHttpCallBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(LoginApi.class)
                .bindPhone(userId,phone,loginStyle,code,time_stamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<PhoneBindReturnData>() {
                    @Override
                    public void onSuccess(PhoneBindReturnData responseData) {
                        onHttpCallBack.onSuccessful(responseData, reqType);
                    }

                    // Unlike most methods here, this prefixes the numeric code with a fixed
                    // Chinese label meaning "error code is", so the callback gets display text
                    // rather than a bare number.
                    @Override
                    public void onFail(int code) {
                        onHttpCallBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Fetches the user profile by token through CustomerApi rather than LoginApi, though against
     * the same base URL. Success echoes reqType.
     */
    @Override
    public void userInfo(String token, final OnHttpCallBack<UserReturnData> onHttpCallBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .userInfo(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<UserReturnData>() {
                    @Override
                    public void onSuccess(UserReturnData responseData) {
                        onHttpCallBack.onSuccessful(responseData, reqType);
                    }


                    // Failures carry the same labelled code text as in bindPhone; for example, 401
                    // arrives with the label before "401".
                    @Override
                    public void onFail(int code) {
                        onHttpCallBack.onFaild("错误码为：" + code);
                    }
                });
    }
}
