/*
 * Turns each shop-mall manager call into one asynchronous HTTP request through ShoppMallApi and
 * reports the outcome to an OnHttpCallBack. Every method runs the same pipeline. It gets a client
 * for AppConstants.BASEURL from RetrofitUtils and creates the ShoppMallApi proxy. It calls the
 * matching endpoint, subscribes on a new Rx thread, observes on the Android main thread and
 * attaches an RxSubscriber. On success the typed response goes to onSuccessful together with the
 * caller's reqType; on failure the integer code becomes a text message for onFaild. The class
 * holds no fields, so nothing here carries over from one call to the next.
 */
package com.zalmetia.qipai.gp.shoppmall.model;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.shoppmall.interfaces.ShoppMallManager;
import com.zalmetia.qipai.gp.shoppmall.model.entity.BeauticianReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmPayReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeDetailList;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeList;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ProjectDetailReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreInfoReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreServiceReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.TransportReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.http.ShoppMallApi;

import retrofit2.http.Query;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each method returns as soon as the subscription is set up; the request runs on a new thread, and
 * its result arrives later on the main thread.
 */
public class ShoppMallMode implements ShoppMallManager {

    /**
     * Fetches store information for store_id and, unlike most requests here, sends no token.
     * reqType plays no part in the request; it is only handed back on success, so one callback
     * shared by several requests can tell which one answered.
     */
    @Override
    public void storeInfo(String store_id, final OnHttpCallBack<StoreInfoReturnData> callBack,
                          final int reqType) {
        // The ShoppMallApi proxy is created on every call from whatever RetrofitUtils.newInstence
        // returns, and nothing is stored on this object. Every method below repeats this chain, so
        // a change to the scheduling or error handling has to be made in each one.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .storeInfo(store_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<StoreInfoReturnData>() {
                    // Because of observeOn(AndroidSchedulers.mainThread()), this runs on the
                    // Android main thread, so the callback may update views directly.
                    @Override
                    public void onSuccess(StoreInfoReturnData responseData) {
                        // The RxSubscriber's generic type fixes the response type as
                        // StoreInfoReturnData, so the callback receives it without a cast.
                        callBack.onSuccessful(responseData, reqType);
                    }

                    // Only an int code reaches this point; no other error detail is passed on to
                    // the caller.
                    @Override
                    public void onFail(int code) {
                        // The message is the fixed prefix "错误码为：" ("error code is:") followed by
                        // the code, so a code of 500 arrives as "错误码为：500". reqType is not passed
                        // on failure, so a callback shared by several requests cannot tell from
                        // this call alone which one failed.
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Requests one page of store services for the token. pageNum is forwarded unchanged, so the
     * caller must follow whatever page numbering the server expects.
     */
    @Override
    public void storeService(String token, int pageNum,
                             final OnHttpCallBack<StoreServiceReturnData> callBack,
                             final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .storeService(token, pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<StoreServiceReturnData>() {
                    @Override
                    public void onSuccess(StoreServiceReturnData responseData) {
                        // The page is delivered exactly as parsed; no merging with earlier pages
                        // happens here, so any appending of pages happens in the callback.
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Sends phone and service_id with the token. The reply is plain ResponseData, so the callback
     * gets only the generic response fields and no typed payload.
     */
    @Override
    public void preService(String token, String phone, String service_id,
                           final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .preService(token, phone, service_id)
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
     * Pages through store staff into BeauticianReturnData, with the same paging contract as
     * storeService: pageNum is sent as given and each page comes back on its own.
     */
    @Override
    public void storeEmp(String token, int pageNum,
                         final OnHttpCallBack<BeauticianReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .storeEmp(token, pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BeauticianReturnData>() {
                    @Override
                    public void onSuccess(BeauticianReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Loads one item's detail by good_code into GoodsDetailsReturnData. goodDtlStore further down
     * has the same signature but calls a different endpoint, so the two cannot be swapped for each
     * other.
     */
    @Override
    public void goodDtl(String token, String good_code,
                        final OnHttpCallBack<GoodsDetailsReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .goodDtl(token, good_code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<GoodsDetailsReturnData>() {
                    @Override
                    public void onSuccess(GoodsDetailsReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Adds goodsCode with texture_no and quantity num to the cart. Here num is a String, while
     * buyNow takes an int, so the caller must format it. Nothing is checked locally: an empty or
     * non-numeric num is sent as is.
     */
    @Override
    public void addShopCart(String token, String goodsCode,String texture_no,String num,
                            final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .addShopCart(token, goodsCode, texture_no, num)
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
     * Adds goodsCode to the collection. This pairs with delCollect below: both take token and
     * goodsCode and return plain ResponseData, so a toggle can send either result to one callback
     * and tell them apart by reqType.
     */
    @Override
    public void addCollect(@Query("token") String token, @Query("goodCodes") String goodsCode,
                           final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .addCollect(token, goodsCode)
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
     * Removes goodsCode from the collection. Nothing here keeps track of what is collected, so the
     * screen's state comes only from the callback's result.
     */
    @Override
    public void delCollect(String token, String goodsCode,
                           final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .delCollect(token, goodsCode)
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
     * Fetches a project's detail by the numeric projectId, while goods elsewhere in this class are
     * identified by string codes.
     */
    @Override
    public void serviceDtl(String token, int projectId,
                           final OnHttpCallBack<ProjectDetailReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .serviceDtl(token, projectId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ProjectDetailReturnData>() {
                    @Override
                    public void onSuccess(ProjectDetailReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Starts checkout for the cart entries given in shopIds. The string is forwarded untouched, so
     * if several ids travel in this one value, the caller builds that string.
     */
    @Override
    public void shopcartInvoicing(String token, String shopIds,
                                  final OnHttpCallBack<ConfirmOrderReturnData> callBack,
                                  final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .shopcartInvoicing(token, shopIds)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmOrderReturnData>() {
                    @Override
                    public void onSuccess(ConfirmOrderReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Checkout that bypasses the cart: a single goodsId, textureNo and int num go straight to the
     * order step. It yields the same ConfirmOrderReturnData as shopcartInvoicing, so one confirm
     * screen can handle both paths.
     */
    @Override
    public void buyNow(String token, String goodsId, String textureNo, int num,
                       final OnHttpCallBack<ConfirmOrderReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .buyNow(token, goodsId, textureNo, num)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmOrderReturnData>() {
                    @Override
                    public void onSuccess(ConfirmOrderReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * First of three confirmPay overloads that differ only in their trailing arguments. This one
     * sends token, totalNo, addrId and coupon, and each overload calls the ShoppMallApi overload
     * that takes the same arguments.
     */
    @Override
    public void confirmPay(String token, String totalNo, String addrId, String coupon,
                           final OnHttpCallBack<ConfirmPayReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .confirmPay(token, totalNo, addrId, coupon)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmPayReturnData>() {
                    @Override
                    public void onSuccess(ConfirmPayReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Adds coin after the four base fields. Java picks among the confirmPay overloads by argument
     * count, so a call with five strings before the callback lands here.
     */
    @Override
    public void confirmPay(String token, String totalNo, String addrId, String coupon,
                           String coin, final OnHttpCallBack<ConfirmPayReturnData> callBack,
                           final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .confirmPay(token, totalNo, addrId, coupon, coin)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmPayReturnData>() {
                    @Override
                    public void onSuccess(ConfirmPayReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Fullest confirmPay form, adding cusRemark after coin. All six values are Strings, so passing
     * them in the wrong order would still compile; the order must match ShoppMallApi's parameter
     * order.
     */
    @Override
    public void confirmPay(String token, String totalNo, String addrId, String coupon,
                           String coin, String cusRemark, final OnHttpCallBack<ConfirmPayReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .confirmPay(token, totalNo, addrId, coupon, coin, cusRemark)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmPayReturnData>() {
                    @Override
                    public void onSuccess(ConfirmPayReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Store counterpart of shopcartInvoicing, with the same arguments and result type but a
     * separate endpoint. The caller decides which of the two to use; nothing here chooses between
     * them.
     */
    @Override
    public void shopcartInvoicingStore(String token, String shopIds,
                                       final OnHttpCallBack<ConfirmOrderReturnData> callBack,
                                       final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .shopcartInvoicingStore(token, shopIds)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmOrderReturnData>() {
                    @Override
                    public void onSuccess(ConfirmOrderReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Store counterpart of buyNow. num stays an int and is passed with goodsId and textureNo to
     * the buyNowStore endpoint, which returns a ConfirmOrderReturnData.
     */
    @Override
    public void buyNowStore(String token, String goodsId, String textureNo, int num,
                            final OnHttpCallBack<ConfirmOrderReturnData> callBack,
                            final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .buyNowStore(token, goodsId, textureNo, num)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmOrderReturnData>() {
                    @Override
                    public void onSuccess(ConfirmOrderReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Base form of five confirmPayStore overloads. It mirrors the four-argument confirmPay but
     * calls the store endpoint.
     */
    @Override
    public void confirmPayStore(String token, String totalNo, String addrId, String coupon,
                                final OnHttpCallBack<ConfirmPayReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .confirmPayStore(token, totalNo, addrId, coupon)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmPayReturnData>() {
                    @Override
                    public void onSuccess(ConfirmPayReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Here the fifth argument is the String coin. A call whose fifth argument is an int resolves
     * to the distribution_type overload below instead: for example, (t, n, a, c, 2, cb, r) picks
     * distribution_type, while (t, n, a, c, "2", cb, r) lands here.
     */
    @Override
    public void confirmPayStore(String token, String totalNo, String addrId, String coupon,
                                String coin, final OnHttpCallBack<ConfirmPayReturnData> callBack,
                                final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .confirmPayStore(token, totalNo, addrId, coupon, coin)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmPayReturnData>() {
                    @Override
                    public void onSuccess(ConfirmPayReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Sends the int distribution_type with the base fields. No range check is made here; any int
     * reaches the server unchanged.
     */
    @Override
    public void confirmPayStore(String token, String totalNo, String addrId, String coupon,
                                int distribution_type, final OnHttpCallBack<ConfirmPayReturnData> callBack,
                                final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .confirmPayStore(token, totalNo, addrId, coupon, distribution_type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmPayReturnData>() {
                    @Override
                    public void onSuccess(ConfirmPayReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Sends distribution_type, then coin. No overload takes coin before distribution_type, so a
     * call with both must follow this order.
     */
    @Override
    public void confirmPayStore(String token, String totalNo, String addrId, String coupon,
                                int distribution_type, String coin,
                                final OnHttpCallBack<ConfirmPayReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .confirmPayStore(token, totalNo, addrId, coupon, distribution_type, coin)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmPayReturnData>() {
                    @Override
                    public void onSuccess(ConfirmPayReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Fullest store form, appending cusRemark. On the store path a remark can only be sent
     * together with distribution_type and coin, while confirmPay accepts a remark without
     * distribution_type.
     */
    @Override
    public void confirmPayStore(String token, String totalNo, String addrId, String coupon,
                                int distribution_type, String coin, String cusRemark,
                                final OnHttpCallBack<ConfirmPayReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .confirmPayStore(token, totalNo, addrId, coupon, distribution_type, coin, cusRemark)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConfirmPayReturnData>() {
                    @Override
                    public void onSuccess(ConfirmPayReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Store counterpart of goodDtl: the same token and good_code go to the goodDtlStore endpoint
     * and come back as GoodsDetailsReturnData, so a detail screen can parse either result the same
     * way.
     */
    @Override
    public void goodDtlStore(String token, String good_code,
                             final OnHttpCallBack<GoodsDetailsReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .goodDtlStore(token, good_code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<GoodsDetailsReturnData>() {
                    @Override
                    public void onSuccess(GoodsDetailsReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Store counterpart of addShopCart, with num again a String. Items added here go through the
     * store cart endpoint, not the one addShopCart uses.
     */
    @Override
    public void addShopCartStore(String token, String goodsCode, String texture_no, String num,
                                 final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .addShopCartStore(token, goodsCode, texture_no, num)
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
     * Loads the goods category list. It takes neither token nor page, so every call sends the same
     * request.
     */
    @Override
    public void goodsTypeList(final OnHttpCallBack<GoodsTypeList> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .goodsTypeList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<GoodsTypeList>() {
                    @Override
                    public void onSuccess(GoodsTypeList responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }


    /**
     * Loads goods of one goods_type, one page at a time, into GoodsTypeDetailList. This is a
     * different result type from the GoodsTypeList that goodsTypeList returns.
     */
    @Override
    public void allGoodsList(String token, int goods_type, int pageNum,
                             final OnHttpCallBack<GoodsTypeDetailList> callBack, final int reqType) {
        // The endpoint used is the three-argument ShoppMallApi.goodsTypeList overload; the token,
        // goods_type and pageNum arguments select it instead of the no-argument one.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .goodsTypeList(token, goods_type, pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<GoodsTypeDetailList>() {
                    @Override
                    public void onSuccess(GoodsTypeDetailList responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Pages brands without a token. It shares GoodsTypeDetailList with allGoodsList, so both
     * results can feed the same list handling.
     */
    @Override
    public void brandList(int pageNum,
                          final OnHttpCallBack<GoodsTypeDetailList> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .brandList(pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<GoodsTypeDetailList>() {
                    @Override
                    public void onSuccess(GoodsTypeDetailList responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    /**
     * Asks for transport data for address addrId and a total weight. weight is a double forwarded
     * as given, so 1.5 is sent as 1.5, and any units or rounding are the caller's responsibility.
     */
    @Override
    public void transport(String token, int addrId, double weight,
                          final OnHttpCallBack<TransportReturnData> callBack, final int reqType) {
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(ShoppMallApi.class)
                .transport(token, addrId, weight)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<TransportReturnData>() {
                    @Override
                    public void onSuccess(TransportReturnData responseData) {
                        // The reply comes back with its reqType, so an order screen that is also
                        // waiting on a confirm call can tell the two responses apart.
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
}
