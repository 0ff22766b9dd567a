/*
 * Implements FoundManager by getting a FoundApi from RetrofitUtils for AppConstants.BASEURL on
 * each call. The request runs on a new thread and its result is delivered on the Android main
 * thread. RxSubscriber's success and failure are mapped onto the caller's OnHttpCallBack:
 * onSuccessful receives the parsed body plus a request type, and onFaild receives a text message
 * built from the numeric error code.
 */
package com.zalmetia.qipai.gp.found.model;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.found.interfaces.FoundManager;
import com.zalmetia.qipai.gp.found.model.entity.FirstAd;
import com.zalmetia.qipai.gp.found.model.http.FoundApi;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;

import retrofit2.http.PartMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoundModel implements  FoundManager {

    @Override
    public void pubDynaMsg(String token, RequestBody content, @PartMap LinkedHashMap<String, RequestBody> file_path, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(FoundApi.class)
                .pubDynaMsg(token,content,file_path)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // Echoes the caller's reqType, so a callback shared by several requests
                        // can tell which one finished.
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        // The message is a fixed prefix followed by the code; a code of 404, for
                        // instance, yields the prefix followed by "404".
                        callBack.onFaild("错误码为："+code);
                    }

                });

    }

    @Override
    public void FirstAd(String type_id, final OnHttpCallBack<FirstAd> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(FoundApi.class)
                .shuf(type_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<FirstAd>() {
                    @Override
                    public void onSuccess(FirstAd responseData) {
                        // This call always reports request type 1, whatever the caller passes.
                        callBack.onSuccessful(responseData, 1);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);
                    }

                });
    }
}
