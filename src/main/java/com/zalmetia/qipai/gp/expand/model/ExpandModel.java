/*
 * Requests group details from the expand server and reports the result through OnHttpCallBack.
 * Each call builds a new Retrofit instance, runs the request on a new thread and delivers the
 * callback on the main thread.
 */
package com.zalmetia.qipai.gp.expand.model;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.expand.model.entity.ShareBean;
import com.zalmetia.qipai.gp.expand.model.http.ExpandApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 易拓客(拼团)接口, 请求 EXPAND_WEB_BASEURL
 */
public class ExpandModel {

    public void groupDetails(String groupId, String token, final OnHttpCallBack<ShareBean> callBack) {
        RetrofitUtils.newInstence(AppConstants.EXPAND_WEB_BASEURL).create(ExpandApi.class)
                .groupDetails(groupId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean shareBean) {
                        // The request type passed is 0; this class issues only this one request.
                        callBack.onSuccessful(shareBean, 0);
                    }

                    @Override
                    public void onFail(int code) {
                        // The caller gets only the error code, inside the message text; for
                        // example, code 500 gives "错误码为：500".
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
}
