/*
 * Base subscriber for requests that reduces results to two callbacks: onSuccess for usable data
 * and onFail with a code. A ResponseData whose code is not 200 counts as a failure. Errors reach
 * onFail only when they are HTTP or IO failures.
 */
package com.zalmetia.qipai.gp.base;

import com.zalmetia.qipai.gp.utils.ToastUtil;
import com.socks.library.KLog;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * ================================================
 * 描述：RxJava的Subscriber
 * ================================================
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private ToastUtil toast;

    @Override
    public void onCompleted() { }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            KLog.e(e);
        }
        //捕获请求的所有异常
        e.printStackTrace();
        //网络、超时或HTTP错误才交给onFail；onSuccess/onFail里抛出的异常不算请求失败，以免回调再跑一次
        if (e instanceof HttpException || e instanceof IOException) {
            // An HTTP error passes its status code, for example 404; an IOException such as a
            // timeout passes -1.
            onFail(e instanceof HttpException ? ((HttpException) e).code() : -1);
        }
    }

    @Override
    public void onNext(T t) {
        // Only ResponseData is checked, and any other type goes straight to onSuccess. A code of
        // 500, say, calls onFail(500) and skips onSuccess.
        if (t instanceof ResponseData) {
            ResponseData rspData = (ResponseData) t;
            if (rspData.getCode() != 200) {
                onFail(rspData.getCode());
                return;
            }
        }
        onSuccess(t);
    }

    public abstract void onSuccess(T o);

    public abstract void onFail(int code);

    private void showNewToast(String info) {
        toast = new ToastUtil(HqyzApp.getContext(), info);
        toast.show(500);
    }

}
