/*
 * Sends the after-sale requests of AfterApi for callers of IAfterManager. Each method passes its
 * arguments unchanged to one AfterApi call and runs the request on a new RxJava thread. It then
 * delivers the parsed result, or a message holding only the numeric error code, to the caller's
 * OnHttpCallBack on the Android main thread. No fields are kept, so calls share no state and need
 * no set order here. Every success is reported with 0 as the second argument.
 */
package com.zalmetia.qipai.gp.personal.model;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.personal.interfaces.IAfterManager;
import com.zalmetia.qipai.gp.personal.model.entity.AfterInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.ApplyReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ConfirmAfterSaleReturnData;
import com.zalmetia.qipai.gp.personal.model.http.AfterApi;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * describe:售后
 */
public class SellAfterModel implements IAfterManager {
    /**
     * Requests ApplyReturnData for one order_no and goods_no pair. Its data can carry an after_no,
     * the same key that afterSaleInfo, revokeApply, confirmReceived and returnExpress take.
     */
    @Override
    public void getApplyData(String token, String order_no, String goods_no, final OnHttpCallBack<ApplyReturnData> callBack) {
         // subscribeOn(newThread) moves the network call off the caller's thread.
         // observeOn(mainThread) brings onSuccess and onFail back to the main thread, so the
         // callback may update views. Without observeOn, both would run on the worker thread.
         RetrofitUtils.newInstence(AppConstants.BASEURL).create(AfterApi.class)
                .apply(token,order_no,goods_no)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ApplyReturnData>() {
                    @Override
                    public void onSuccess(ApplyReturnData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        // Only the code reaches the caller: for code 500 the callback gets
                        // 错误码为：500, meaning "error code is: 500".
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }

    /**
     * The map is sent as the caller built it. LinkedHashMap keeps the entries in insertion order.
     * No token argument exists here, so any token the endpoint needs must already be in the map.
     */
    @Override
    public void confirmAfterSale(LinkedHashMap<String,RequestBody> map, final OnHttpCallBack<ConfirmAfterSaleReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(AfterApi.class)
                .confirmAfterSale(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmAfterSaleReturnData>() {
                    @Override
                    public void onSuccess(ConfirmAfterSaleReturnData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }

    /**
     * Looks up one record by after_no and returns it as AfterInfoData. The same token and after_no
     * pair is what revokeApply and confirmReceived send.
     */
    @Override
    public void afterSaleInfo(String token, String after_no, final OnHttpCallBack<AfterInfoData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(AfterApi.class)
                .afterSaleInfo(token,after_no)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<AfterInfoData>() {
                    @Override
                    public void onSuccess(AfterInfoData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }

    /**
     * revokeApply and confirmReceived return plain ResponseData, so the callback learns only the
     * outcome, not the updated record. Call afterSaleInfo to read the record again.
     */
    @Override
    public void revokeApply(String token, String after_no, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(AfterApi.class)
                .revokeApply(token,after_no)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }

    @Override
    public void confirmReceived(String token, String after_no, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(AfterApi.class)
                .confirmReceived(token,after_no)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }

    /**
     * The courier name and number go to the server as given. Nothing here checks that they are
     * non-empty.
     */
    @Override
    public void returnExpress(String token, String after_no, String express_name, String express_no, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(AfterApi.class)
                .returnExpress(token,after_no,express_name,express_no)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }
}
