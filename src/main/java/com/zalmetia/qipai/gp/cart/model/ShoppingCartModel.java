/*
 * Carries out cart requests through Retrofit against the base URL, calling the endpoint that
 * matches each method with the caller's token. Every request is subscribed on a new background
 * thread and observed on the Android main thread. Its RxSubscriber passes a success to the
 * callback together with the caller's requestType, and passes a failure as a message holding the
 * error code. The methods return before the request finishes, so results arrive only through the
 * callback.
 */
package com.zalmetia.qipai.gp.cart.model;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.cart.interfaces.ShoppingCartManage;
import com.zalmetia.qipai.gp.cart.model.entity.ShoppingCartList;
import com.zalmetia.qipai.gp.cart.model.http.ShoppingCartApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShoppingCartModel implements ShoppingCartManage {

    @Override
    public void getShopCart(String token, final OnHttpCallBack<ShoppingCartList> httpCallBack, final int requestType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppingCartApi.class)
                .getShopCart(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ShoppingCartList>() {
                    @Override
                    public void onSuccess(ShoppingCartList responseData) {
                        // requestType is echoed back unchanged, so one callback object can tell
                        // which request has finished.
                        httpCallBack.onSuccessful(responseData, requestType);
                    }

                    @Override
                    public void onFail(int code) {
                        // The failure message is a fixed prefix meaning "the error code is:"
                        // followed by the number, so code 404 yields "错误码为：404".
                        httpCallBack.onFaild("错误码为：" + code);
                    }
                });
    }

    @Override
    public void delShopCart(String token, String cart_ids, final OnHttpCallBack<ResponseData> httpCallBack, final int requestType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppingCartApi.class)
                .delShopCart(token,cart_ids)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        httpCallBack.onSuccessful(responseData, requestType);
                    }

                    @Override
                    public void onFail(int code) {
                        httpCallBack.onFaild("错误码为：" + code);
                    }
                });
    }

    @Override
    public void modGoodsNum(String token, String stidNums, final OnHttpCallBack<ResponseData> httpCallBack, final int requestType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppingCartApi.class)
                .modGoodsNum(token,stidNums)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        httpCallBack.onSuccessful(responseData, requestType);
                    }

                    @Override
                    public void onFail(int code) {
                        httpCallBack.onFaild("错误码为：" + code);
                    }
                });

    }

}
