/*
 * Message-centre requests sent asynchronously through a MessageApi proxy on AppConstants.BASEURL,
 * each started on a new thread, with its result delivered to the caller's OnHttpCallBack on the
 * Android main thread. Every method takes a reqType and passes it back on success, so one callback
 * can serve several requests and tell them apart.
 */
package com.zalmetia.qipai.gp.personal.model;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.personal.interfaces.MessageManager;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;
import com.zalmetia.qipai.gp.personal.model.http.MessageApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageModel implements MessageManager {
    /**
     * Fetches the message data for the token. reqType is final so the anonymous subscriber can
     * capture it.
     */
    @Override
    public void message(String token, final OnHttpCallBack<MessageReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(MessageApi.class)
                .message(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<MessageReturnData>() {
                    @Override
                    public void onSuccess(MessageReturnData responseData) {
                        // Echoes the caller's reqType instead of a fixed 0, so a callback used for
                        // both message and getMessage4Type can branch on it.
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * messageType and pageNum are forwarded unchecked, in that order, after the token.
     */
    @Override
    public void getMessage4Type(String token, int messageType, int pageNum, final OnHttpCallBack<MessageTypeReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(MessageApi.class)
                .getMessage4Type(token, messageType, pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<MessageTypeReturnData>() {
                    @Override
                    public void onSuccess(MessageTypeReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Sends the token and the message id. On success, the caller's reqType is returned with the
     * ResponseData.
     */
    @Override
    public void readMessage(String token, int mesId, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(MessageApi.class)
                .readMessage(token,mesId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        // Unlike the other two methods, the failure text is only the code's
                        // digits, so code 401 gives "401" with no label. Callers that parse or
                        // show this text must handle both forms.
                        callBack.onFaild(code + "");
                    }
                });
    }
}
