/*
 * Bank-card and withdrawal requests, each made as one asynchronous HTTP call through a BankApi
 * proxy built on AppConstants.BASEURL. Every method takes the same path: create the proxy, call
 * the matching endpoint with its arguments passed through unchanged, run the request on a new
 * thread, switch to the Android main thread, and hand the outcome to the caller's OnHttpCallBack.
 * No fields are kept between calls, so the methods share no state and need no particular order of
 * calls. Success always reports request type 0, and failure reports a text message built from the
 * numeric code.
 */
package com.zalmetia.qipai.gp.personal.model;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.personal.interfaces.BankManager;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.TransferCapitalReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawablsDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalApplyResultReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalInfoReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalReturnData;
import com.zalmetia.qipai.gp.personal.model.http.BankApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields and asks RetrofitUtils for a client on every call, so each method works on its
 * own and nothing carries over from one request to the next.
 */
public class BankModel implements BankManager {
    /**
     * Sends only the token and passes the WithdrawalReturnData the subscriber receives straight to
     * the callback.
     */
    @Override
    public void withdrawal(String token, final OnHttpCallBack<WithdrawalReturnData> callBack) {
        // subscribeOn(Schedulers.newThread()) starts each request on a fresh thread, and
        // observeOn(AndroidSchedulers.mainThread()) moves onSuccess and onFail onto the UI thread,
        // so callbacks can update views directly. Every method in this class repeats this chain.
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .withdrawal(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<WithdrawalReturnData>() {
                    @Override
                    public void onSuccess(WithdrawalReturnData responseData) {
                        // The request type is fixed at 0 here and in every other method of this
                        // class, so a callback shared between several of these calls cannot tell
                        // them apart by this value.
                        callBack.onSuccessful(responseData, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        // The failure text is a fixed label followed by the code, so code 500
                        // gives the label then "500". The callback gets only this string, not the
                        // number on its own.
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Sends only the phone number, with no token, timestamp or signature, unlike getBindUName and
     * bindBankCard.
     */
    @Override
    public void bindBCardSendSMS(String phone, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .bindBCardSendSMS(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * time_stamp and sign come from the caller and are forwarded as they are. This class does no
     * signing or checking of any argument.
     */
    @Override
    public void getBindUName(String phone, String token, String validCode
            , String time_stamp, String sign, final OnHttpCallBack<BindUNameReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .getBindUName(phone, token, validCode, time_stamp, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BindUNameReturnData>() {
                    @Override
                    public void onSuccess(BindUNameReturnData responseData) {
                        callBack.onSuccessful(responseData, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * The nine request values are passed to BankApi.bindBankCard in the same order they are
     * declared here. Because all of them are Strings, reordering parameters in one place but not
     * the other would still compile and would send values under the wrong fields.
     */
    @Override
    public void bindBankCard(String token, String cardholder, String bankNo, String idCard
            , String bankAccount, String belongAddr, String bankMobile, String timeStamp, String sign, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .bindBankCard(token, cardholder, bankNo, idCard, bankAccount, belongAddr, bankMobile, timeStamp, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Takes the card id as a String and forwards it, with the token, timestamp and signature, to
     * BankApi.defaultCard.
     */
    @Override
    public void defaultCard(String token, String id, String timeStamp, String sign, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .defaultCard(token,id,timeStamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * pageNum is forwarded with no bounds check, so zero or negative page numbers reach the server
     * as given.
     */
    @Override
    public void bankCards(String token, final int pageNum, final OnHttpCallBack<BankCardsReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .bankCards(token,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BankCardsReturnData>() {
                    @Override
                    public void onSuccess(BankCardsReturnData bankCardsReturnData) {
                        callBack.onSuccessful(bankCardsReturnData, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * The call passes token, id, validCode, phone, timeStamp and sign in the same order as this
     * parameter list. All are Strings, so swapping any two would compile unnoticed.
     */
    @Override
    public void cancelBoundCard(String token, String id, String validCode, String phone, String timeStamp, String sign, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .cancelBoundCard(token, id, validCode, phone ,timeStamp ,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Paged like bankCards: the token and an unchecked int page number go straight to
     * BankApi.withdrawalList.
     */
    @Override
    public void withdrawalList(String token, final int pageNum, final OnHttpCallBack<WithdrawablsDetailsReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .withdrawalList(token,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<WithdrawablsDetailsReturnData>() {
                    @Override
                    public void onSuccess(WithdrawablsDetailsReturnData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Takes only the token and returns the server's WithdrawalInfoReturnData through the callback.
     */
    @Override
    public void withdrawalInfo(String token, final OnHttpCallBack<WithdrawalInfoReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .withdrawalInfo(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<WithdrawalInfoReturnData>() {
                    @Override
                    public void onSuccess(WithdrawalInfoReturnData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * price is a String, so its format is whatever the caller builds. bankAccountType is the only
     * int and is passed last, after price.
     */
    @Override
    public void apply(String token, String bankcardId, String bankAccount, String bankAddr
            , String bankProv, String bankCity, String price, int bankAccountType, final OnHttpCallBack<WithdrawalApplyResultReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .apply(token, bankcardId, bankAccount, bankAddr, bankProv, bankCity, price,bankAccountType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<WithdrawalApplyResultReturnData>() {
                    @Override
                    public void onSuccess(WithdrawalApplyResultReturnData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * The amount is sent as a String with the token only, and there is no timestamp or signature,
     * unlike the card-binding calls.
     */
    @Override
    public void transferCapital(String token, String price, final OnHttpCallBack<TransferCapitalReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(BankApi.class)
                .transferCapital(token,price)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<TransferCapitalReturnData>() {
                    @Override
                    public void onSuccess(TransferCapitalReturnData transferCapitalReturnData) {
                        callBack.onSuccessful(transferCapitalReturnData, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
}
