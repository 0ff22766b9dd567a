/*
 * Payment and pay-password actions, done in one of two ways. doPayAliPay and coinAlipay build a
 * GET URL on AppConstants.BASEURL with the token, order number or price, timestamp and signature
 * in the query, then open it with an ACTION_VIEW intent. That hands control to whichever app
 * handles the link, with no HTTP call made here. All other methods call PayApi on a new thread and
 * report to the callback on the main thread. Each of them echoes the caller's reqType except
 * coinWechat, which always reports 0.
 */
package com.zalmetia.qipai.gp.personal.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.personal.interfaces.PayManage;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.personal.model.http.PayApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayMode implements PayManage {
    @Override
    public void doPayAliPay(Context context, String token, String total_no, String time_stamp, String sign, OnHttpCallBack<ResponseData> callBack, int reqType) {
        Intent intent = new Intent();
        // This string is the value of Intent.ACTION_VIEW, so the system picks an activity able to
        // show the URL, typically a browser.
        intent.setAction("android.intent.action.VIEW");
        // The query string is built by plain concatenation in the order token, total_no,
        // time_stamp, sign, with each value inserted as given.
        Uri content_url = Uri.parse(AppConstants.BASEURL + "/closamake_app/pay/OrderPay/doPayAliPay?token=" + token + "&total_no=" + total_no + "&time_stamp=" + time_stamp + "&sign=" + sign);
        intent.setData(content_url);
        // If no installed app can handle the URL, startActivity throws ActivityNotFoundException.
        // Nothing here catches it, so it reaches the caller.
        context.startActivity(intent);
    }

    @Override
    public void doPayWeChat(Context context, String token, String total_no, String time_stamp, String sign, final OnHttpCallBack<WeChatReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(PayApi.class)
                .doPayWeChat(token, total_no, time_stamp, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<WeChatReturnData>() {
                    @Override
                    public void onSuccess(WeChatReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * pay_pwd is forwarded exactly as given, so any hashing or masking must happen before this
     * call.
     */
    @Override
    public void doPayCapital(String token, String total_no, String pay_pwd, String time_stamp, String sign, OnHttpCallBack<ResponseData> callBack, int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(PayApi.class)
                .doPayCapital(token, total_no, pay_pwd, time_stamp, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    @Override
    public void coinAlipay(Context context, String token, double price, String time_stamp, String sign, OnHttpCallBack<ResponseData> callBack, int reqType) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // price is a double, so Java's string conversion decides its text. 10 becomes
        // "price=10.0", 0.5 becomes "0.5", and ten million becomes "1.0E7".
        Uri content_url = Uri.parse(AppConstants.BASEURL + "/closamake_app/pay/Coin/coinAlipay?token=" + token + "&price=" + price + "&time_stamp=" + time_stamp + "&sign=" + sign);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    @Override
    public void startPayPwd(String token, String new_pay_pwd, String time_stamp, String sign, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(PayApi.class)
                .startPayPwd(token, new_pay_pwd, time_stamp, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Sends the old and new passwords together, then the timestamp and signature, in that order.
     */
    @Override
    public void modifyPayPwd(String token, String old_pay_pwd, String new_pay_pwd, String time_stamp, String sign, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(PayApi.class)
                .modifyPayPwd(token, old_pay_pwd, new_pay_pwd, time_stamp, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Resets the pay password using the phone, ID card and verification code, all forwarded
     * unchanged in the listed order.
     */
    @Override
    public void foundPayPwd(String token, String phone, String id_card, String validCode, String new_pay_pwd, String time_stamp, String sign, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(PayApi.class)
                .foundPayPwd(token, phone, id_card, validCode, new_pay_pwd, time_stamp, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        // Like MessageModel.readMessage, the failure text is just the code's
                        // digits, with no label prefix.
                        callBack.onFaild(code + "");
                    }
                });
    }

    /**
     * Fetches UserInfoData for the token and echoes reqType on success.
     */
    @Override
    public void userInfo(String token, final OnHttpCallBack<UserInfoData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(PayApi.class)
                .userInfo(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<UserInfoData>() {
                    @Override
                    public void onSuccess(UserInfoData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Takes price as a String, while coinAlipay takes a double. It has no reqType parameter and
     * always reports 0 on success.
     */
    @Override
    public void coinWechat(String token, String price, String timeStamp, String sign, final OnHttpCallBack<WeChatReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(PayApi.class)
                .coinWechat(token,price,timeStamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<WeChatReturnData>() {
                    @Override
                    public void onSuccess(WeChatReturnData responseData) {
                        callBack.onSuccessful(responseData, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
}
