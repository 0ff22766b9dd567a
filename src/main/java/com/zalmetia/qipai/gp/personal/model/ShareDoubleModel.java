/*
 * Calls ShareDouble.shareDoubleCoin with the token against SHARE_DOUBLE_BASEURL, a different base
 * URL from the other models. The request runs on a new thread, and its result or error code comes
 * back on the Android main thread.
 */
package com.zalmetia.qipai.gp.personal.model;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.personal.interfaces.ShareDoubleCoinManage;
import com.zalmetia.qipai.gp.personal.model.http.ShareDouble;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * describe:分享加倍
 */
public class ShareDoubleModel implements ShareDoubleCoinManage {
    @Override
    public void shareDoubleCoin(String token, final OnHttpCallBack<ResponseData> callback) {
        RetrofitUtils.newInstence(AppConstants.SHARE_DOUBLE_BASEURL).create(ShareDouble.class)
                .shareDoubleCoin(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        // The other models shown pass 0 here, but this success passes 1. Callers
                        // that read the second argument depend on that value.
                        callback.onSuccessful(data,1);
                    }

                    @Override
                    public void onFail(int code) {
                        callback.onFaild("错误码为："+code);
                    }
                });
    }
}
