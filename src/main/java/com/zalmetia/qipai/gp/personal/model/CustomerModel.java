/*
 * Turns each account, address, collection, coupon, bank card, store, order and payment action into
 * one request to the server at AppConstants.BASEURL, and reports the outcome through an
 * OnHttpCallBack. Nearly every method follows the same pattern. It gets a Retrofit instance from
 * RetrofitUtils, creates the CustomerApi or PayApi proxy, and calls the matching endpoint with the
 * arguments unchanged. The request runs on a new thread, and the chain switches back to the
 * Android main thread before calling back. Success goes to onSuccessful together with the caller's
 * reqType, and failure goes to onFaild as a string built from an integer code. The class keeps no
 * state between calls, so methods may be called in any order, and the Alipay path opens a URL
 * through an intent instead of making a request.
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
import com.zalmetia.qipai.gp.personal.interfaces.CustomerManager;
import com.zalmetia.qipai.gp.personal.model.entity.ActivateShopReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.CouponReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.CustomerListReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.FucusData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MyCollectionReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MyCouponReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.OrderDetailData;
import com.zalmetia.qipai.gp.personal.model.entity.OrderStateNumReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RecommendRetrunData;
import com.zalmetia.qipai.gp.personal.model.entity.StoreHomeReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.UserHomeReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.UserSettingReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.VersionReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.personal.model.http.CustomerApi;
import com.zalmetia.qipai.gp.personal.model.http.PayApi;

import java.util.LinkedHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Has no fields. Each method call builds its own request chain and its own anonymous subscriber,
 * so nothing from one call carries over to the next.
 */
public class CustomerModel implements CustomerManager {
    //获取包网版本号
    @Override
    public void packageVersion(final OnHttpCallBack<VersionReturnData> callBack,final int reqType) {
        // newInstence is called with AppConstants.BASEURL on every request, and create then binds
        // the API interface. This class caches neither the Retrofit object nor the service proxy.
        // subscribeOn(Schedulers.newThread()) puts the network work on a new thread.
        // observeOn(AndroidSchedulers.mainThread()) moves the results back to the main thread, so
        // callbacks may touch views directly.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .packageVersion()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<VersionReturnData>() {
                    // Receives the response already typed as VersionReturnData. It runs on the
                    // Android main thread because of the observeOn step above.
                    @Override
                    public void onSuccess(VersionReturnData responseData) {
                        // reqType is handed back untouched. This lets one OnHttpCallBack serve
                        // several requests and tell their replies apart by that number.
                        callBack.onSuccessful(responseData, reqType);
                    }

                    // Only an int reaches this method. Which outcomes count as failures is decided
                    // inside RxSubscriber, not in this class.
                    @Override
                    public void onFail(int code) {
                        // The code is wrapped in a prefixed message, so code 500 reaches the
                        // caller as 错误码为：500. Most methods here use this form, but getMyCollect,
                        // applyStore and storeHome send the bare number instead.
                        callBack.onFaild("错误码为：" + code);

                    }
                });
    }

    //我的首页
    @Override
    public void userHome(String token, final OnHttpCallBack<UserHomeReturnData> callBack, final int reqType) {
        // The token is forwarded unchanged as the only request value. This model does not check it
        // for null or emptiness, so the server receives whatever the caller holds.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .userHome(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<UserHomeReturnData>() {
                    @Override
                    public void onSuccess(UserHomeReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);

                    }
                });
    }

    //用户设置
    @Override
    public void userSetting(String token, final OnHttpCallBack<UserSettingReturnData> callBack,final int reqType) {
        // Same token-only request shape as userHome; only the endpoint and the result type
        // UserSettingReturnData differ. A change to the shared pattern has to be repeated in every
        // method that copies it.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .userSetting(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<UserSettingReturnData>() {
                    @Override
                    public void onSuccess(UserSettingReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);

                    }
                });
    }

    //修改用户头像
    @Override
    public void uploadHeadPic(final String token,final RequestBody head_url,final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // head_url is a prepared RequestBody, not a string. The caller builds the body, including
        // its media type, and this method sends it next to the token without reading or changing
        // it.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .uploadHeadPic(token,head_url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    // The reply is typed only as the generic ResponseData; no upload-specific
                    // result type is used.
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
    //修改昵称
    @Override
    public void modNickName(String token,String nickName,final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // nickName is sent as given. No trimming, length check or empty-string check happens here,
        // so any validation belongs to the caller or the server.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .modNickName(token,nickName)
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


    //修改性别
    @Override
    public void modSex(String token,String sex,final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // sex travels as a String. Whatever value the server expects must be produced by the
        // caller, because this method does no mapping.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .modSex(token,sex)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    // 添加收货地址
    @Override
    public void addAddress(String token, String name, String phone, String province, String city, String area, String addr, int isDefault, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // The fields go to CustomerApi.addAddress in exactly this order: token, name, phone,
        // province, city, area, addr, isDefault. Most are Strings, so swapping two of them at a
        // call site still compiles; keep the order aligned with the API interface. isDefault is an
        // int passed through unchanged.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .addAddress(token,name,phone,province,city,area,addr,isDefault)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //修改收货地址
    @Override
    public void modifyAddress(String token, String name, String phone, String province, String city,
                              String area, String addr, int isDefault, String addId,
                              final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // Takes the same fields as addAddress, plus addId appended last in both the signature and
        // the API call. The full field set is sent, not only the values that changed.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .modifyAddress(token,name,phone,province,city,area,addr,isDefault,addId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //删除收货地址
    @Override
    public void delAddress(String token, String addId, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // Needs only token and addId. The result is the generic ResponseData, so no address list
        // comes back here; getAddress is the method in this class that returns one.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .delAddress(token,addId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //获取收货地址
    @Override
    public void getAddress(String token, int pageNum, final OnHttpCallBack<AddressReturnData> callBack,final int reqType) {
        // pageNum is forwarded as is. Which number the first page uses is decided by the server,
        // not here, so callers must match it.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .getAddress(token,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<AddressReturnData>() {
                    @Override
                    public void onSuccess(AddressReturnData responseData) {
                        // The typed page goes to the callback as one object. Merging it with
                        // earlier pages is left to the caller.
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //修改默认收货地址
    @Override
    public void updateIsDefaultAddr(String token, String addId, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // Sends only token and addId, unlike modifyAddress, which passes isDefault together with
        // the full address.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .updateIsDefaultAddr(token,addId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //获取关注的品牌
    @Override
    public void getFocusBrands(String token, int pagenum, final OnHttpCallBack<FucusData> callBack,final int reqType) {
        // Paged by pagenum like getAddress, with the result typed as FucusData.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .getFocusBrands(token,pagenum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<FucusData>() {
                    @Override
                    public void onSuccess(FucusData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //取消关注品牌
    @Override
    public void cancelFocusBrand(String token, int brand_id, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // brand_id is an int here, while the store methods below take store_id as a String. Keep
        // that difference in mind when passing identifiers.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .cancelFocusBrand(token,brand_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //关注品牌
    @Override
    public void focusBrand(String token, int brand_id, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // Mirror of cancelFocusBrand, with the same argument pair and ResponseData result; only
        // the endpoint differs. The caller chooses which of the two to call, because this model
        // keeps no record of what is focused.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .focusBrand(token,brand_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //我的收藏
    @Override
    public void getMyCollect(String token, int pagenum, final OnHttpCallBack<MyCollectionReturnData> callBack,final int reqType) {
        // Paged collection list typed as MyCollectionReturnData.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .getMyCollect(token,pagenum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<MyCollectionReturnData>() {
                    @Override
                    public void onSuccess(MyCollectionReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        // Unlike most methods here, the bare code is sent without the 错误码为：
                        // prefix, so code 404 reaches onFaild as 404. Callers that parse failure
                        // messages must handle both forms.
                        callBack.onFaild(code+"");
                    }
                });
    }

    // 添加收藏
    @Override
    public void addCollect(String token, String goodCodes, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // goodCodes is a single String. If several codes go at once, their joining format is set
        // by the caller and the server, not by this method.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .addCollect(token,goodCodes)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    // 删除收藏
    @Override
    public void delCollect(String token, String goodCodes, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // Takes the same token and goodCodes pair as addCollect and differs only in the endpoint.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .delCollect(token,goodCodes)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //获取消息
    @Override
    public void getMessage(String token, int pageNum, final OnHttpCallBack<MessageReturnData> callBack, final int reqType) {
        // Each page is a separate request, so loading more means calling again with the next
        // pageNum.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .getMessage(token,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<MessageReturnData>() {
                    @Override
                    public void onSuccess(MessageReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //激活店铺
    @Override
    public void actStore(String token, String store_id, String time_stamp, String sign, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // time_stamp and sign are forwarded exactly as received. This model computes neither, so
        // the caller must produce both values before calling, and any mismatched pair reaches the
        // server unchanged.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .actStore(token,store_id,time_stamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }


    //获取关注的店铺
    @Override
    public void getFoucsStores(String token, int pageNum, final OnHttpCallBack<ActivateShopReturnData> callBack, final int reqType) {
        // The result is typed as ActivateShopReturnData rather than a store-list type of its own,
        // so changes to that entity change how this response is parsed.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .getFoucsStores(token,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ActivateShopReturnData>() {
                    @Override
                    public void onSuccess(ActivateShopReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //关注店铺
    @Override
    public void addFoucsStore(String token, String store_id, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // Takes token and store_id only. No time_stamp or sign is sent, unlike actStore.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .addFoucsStore(token,store_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }


    //获取用户优惠券
    @Override
    public void customerCouponList(String token, int pageNum, final OnHttpCallBack<CouponReturnData> callBack, final int reqType) {
        // Paged coupon list typed as CouponReturnData. No state value is sent, in contrast to
        // myCoupon.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .customerCouponList(token,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<CouponReturnData>() {
                    @Override
                    public void onSuccess(CouponReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //我获取的优惠券
    @Override
    public void myCoupon(String token, int pageNum, int state, final OnHttpCallBack<MyCouponReturnData> callBack, final int reqType) {
        // Argument order is token, pageNum, state, while myOrder sends token, state, pageNum. Both
        // middle values are ints, so swapping them at a call site compiles and quietly requests
        // the wrong page or state.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .myCoupon(token,pageNum,state)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<MyCouponReturnData>() {
                    @Override
                    public void onSuccess(MyCouponReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    // 绑定银行卡发送验证码
    @Override
    public void bindBCardSendSMS(String phone, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // Sends only the phone number and no token, unlike the other bank card methods in this
        // class.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .bindBCardSendSMS(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //绑定银行卡获取账户名称
    @Override
    public void getBindUName(String phone, String token, String validCode, String time_stamp, String sign, final OnHttpCallBack<BindUNameReturnData> callBack, final int reqType) {
        // phone comes before token here, unlike most methods, where token is first. validCode,
        // time_stamp and sign are forwarded as given.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .getBindUName(phone,token,validCode,time_stamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BindUNameReturnData>() {
                    @Override
                    public void onSuccess(BindUNameReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //绑定银行卡
    @Override
    public void bindBankCard(String token, String cardholder, String bankNo, String idCard, String bankAccount, String belongAddr, String bankMobile, String timeStamp, String sign, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // Nine values go to CustomerApi.bindBankCard in this order, ending with timeStamp and
        // sign. The overload below adds belongProvince, belongCity and belongArea just before
        // belongAddr.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .bindBankCard(token,cardholder,bankNo,idCard,bankAccount,belongAddr,bankMobile,timeStamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    @Override
    public void bindBankCard(String token, String cardholder, String bankNo, String idCard, String bankAccount, String belongProvince, String belongCity, String belongArea, String belongAddr, String bankMobile, String timeStamp, String sign, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // Java selects this overload by its twelve request values. It calls the
        // CustomerApi.bindBankCard overload that takes the same twelve, so the two paths differ
        // only by the three region fields.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .bindBankCard(token,cardholder,bankNo,idCard,bankAccount,belongProvince,belongCity,belongArea,belongAddr,bankMobile,timeStamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //设置默认银行卡
    @Override
    public void defaultCard(String token, String id, String timeStamp, String sign, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // id is a String passed straight through. timeStamp and sign follow it, as in the other
        // signed card calls.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .defaultCard(token,id,timeStamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //获取银行卡列表
    @Override
    public void bankCards(String token, int pageNum, final OnHttpCallBack<BankCardsReturnData> callBack, final int reqType) {
        // Paged card list typed as BankCardsReturnData. It is unsigned, unlike defaultCard,
        // bindBankCard and cancelBoundCard, which all pass timeStamp and sign.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .bankCards(token,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BankCardsReturnData>() {
                    @Override
                    public void onSuccess(BankCardsReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //解绑银行
    @Override
    public void cancelBoundCard(String token, String id, String validCode, String phone, String timeStamp, String sign, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // Six values are sent in the order token, id, validCode, phone, timeStamp, sign. Here
        // phone comes after validCode, whereas getBindUName puts phone first.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .cancelBoundCard(token,id,validCode,phone,timeStamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //申请入驻
    @Override
    public void applyStore(String token, String name, String idcard, MultipartBody.Part idcard_pic_front,
                           MultipartBody.Part idcard_pic_back, String storName, String stireAddress, String latLon,
                           String storePhone, String license, MultipartBody.Part license_pic, String inviter,
                           String timeStamp, String sign, OnHttpCallBack<ResponseData> callBack, int reqType) {
    }

    @Override
    public void applyStore(LinkedHashMap<String, RequestBody> map,
                           final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // The whole form travels as one LinkedHashMap from part name to RequestBody, which keeps
        // entries in insertion order. The caller must put every text field and file part into the
        // map, because this method adds nothing of its own.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .applyStore(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // Success and failure both report through the same callBack. The caller's
                        // reqType tells this submission apart from other requests that share it.
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        // Sends the bare code with no prefix, like getMyCollect, so a failure with
                        // code 500 arrives as 500.
                        callBack.onFaild(code+"");
                    }
                });
    }

    //订单详情
    @Override
    public void orderDtl(String token, String order_no, final OnHttpCallBack<OrderDetailData> callBack, final int reqType) {
        // order_no is passed as a String, and the result is typed as OrderDetailData.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .orderDtl(token,order_no)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<OrderDetailData>() {
                    @Override
                    public void onSuccess(OrderDetailData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //我的订单
    @Override
    public void myOrder(String token, int state, int pageNum, final OnHttpCallBack<MyOrderReturnData> callBack, final int reqType) {
        // state comes before pageNum here; myCoupon uses the reverse order for the same two ints.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .myOrder(token,state,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<MyOrderReturnData>() {
                    @Override
                    public void onSuccess(MyOrderReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //修改商店logo
    @Override
    public void uploadStoreLogo(String token, String time_stamp, String sign, RequestBody requestBody, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // requestBody is sent last, after the signature pair. The caller builds it, including its
        // media type.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .uploadStoreLogo(token, time_stamp, sign, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //修改商店
    @Override
    public void modifyStore(String token, String address, String lat_lon, String phone, String time_stamp, String sign, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // lat_lon arrives as one String and is sent unchanged, along with address, phone and the
        // time_stamp and sign pair.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .modifyStore(token, address, lat_lon, phone, time_stamp, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //取消订单
    @Override
    public void cancelOrder(String token, String orderNo, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // Unsigned: only token and orderNo are sent, and the caller receives the generic
        // ResponseData.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .cancelOrder(token,orderNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }
                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //获取当前店铺的顾客列表
    @Override
    public void storeCustomerList(String token, int pageNum, final OnHttpCallBack<CustomerListReturnData> callBack, final int reqType) {
        // Paged list typed as CustomerListReturnData, keyed only by the token.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .storeCustomerList(token,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<CustomerListReturnData>() {
                    @Override
                    public void onSuccess(CustomerListReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //商城支付
    public void doPayCapital(String token, String total_no, String pay_pwd, String time_stamp,
                             String sign, final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // Builds its proxy from PayApi instead of CustomerApi, on the same base URL. pay_pwd is
        // forwarded as received alongside total_no and the signature pair; this method neither
        // transforms nor checks it.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(PayApi.class)
                .doPayCapital(token,total_no,pay_pwd,time_stamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // The generic ResponseData is all the caller gets; any payment details
                        // must be read from it.
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //开启支付密码
    public void startPayPwd(String token, String new_pay_pwd, String time_stamp, String sign,
                            final OnHttpCallBack<ResponseData> callBack, final int reqType) {
        // Also goes through PayApi. new_pay_pwd is sent as given, together with time_stamp and
        // sign.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(PayApi.class)
                .startPayPwd(token,new_pay_pwd,time_stamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

    //加盟商店我的首页
    @Override
    public void storeHome(String token, final OnHttpCallBack<StoreHomeReturnData> callBack,final int reqType) {
        // Token-only request returning StoreHomeReturnData, in the same shape as userHome.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .storeHome(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<StoreHomeReturnData>() {
                    @Override
                    public void onSuccess(StoreHomeReturnData responseData) {
                        callBack.onSuccessful(responseData, reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        // String.valueOf gives the bare number, so code 401 arrives as 401,
                        // without the prefix most other methods add.
                        callBack.onFaild(String.valueOf(code));

                    }
                });
    }
    //确认收货
    @Override
    public void receivedOrder(String token, String orderNo, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // Same token and orderNo pair as cancelOrder; only the endpoint differs.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .receivedOrder(token,orderNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //为您推荐
    @Override
    public void recommendYou(String token, int pageNum,final OnHttpCallBack<RecommendRetrunData> callBack,final int reqType) {
        // Paged recommendations typed as RecommendRetrunData.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .recommendYou(token,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<RecommendRetrunData>() {
                    @Override
                    public void onSuccess(RecommendRetrunData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //订单数量
    @Override
    public void getOrderStateNum(String token, final OnHttpCallBack<OrderStateNumReturnData> callBack,final int reqType) {
        // Token-only request returning OrderStateNumReturnData through the usual reqType
        // pass-through.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .getOrderStateNum(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<OrderStateNumReturnData>() {
                    @Override
                    public void onSuccess(OrderStateNumReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //绑定邀请码
    @Override
    public void invitationCode(String code, final OnHttpCallBack<ResponseData> callBack,final int reqType) {
        // code is the only request value, and no token is sent.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(CustomerApi.class)
                .invitationCode(code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }
                    // Inside this subscriber, onFail's int parameter named code shadows the
                    // enclosing String code. The message below therefore carries the error code,
                    // for example 错误码为：403, not the invitation code.
                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }
    //支付宝支付
    public void doPayAliPay(Context context,String token, String total_no, String time_stamp, String sign,
                            final OnHttpCallBack<ResponseData> callBack, final int reqType) {

        // No request is made and callBack is never invoked. The payment URL is built and handed to
        // the system, so the caller gets no result back from this method.
        Intent intent=new Intent();
        // This literal equals Intent.ACTION_VIEW, so any activity able to view the Uri below is
        // offered it.
        intent.setAction("android.intent.action.VIEW");
        // Query values are joined by plain concatenation onto BASEURL plus the fixed path. With
        // token abc, total_no 100, time_stamp 1 and sign xyz, the result ends in
        // doPayAliPay?token=abc&total_no=100&time_stamp=1&sign=xyz.
        Uri content_url=Uri.parse(AppConstants.BASEURL+
                "/closamake_app/pay/OrderPay/doPayAliPay"+"?token="+token+
                "&total_no="+total_no+"&time_stamp="+time_stamp+"&sign="+sign);
        intent.setData(content_url);
        // startActivity runs right away on the caller's thread. If no activity can handle the Uri,
        // Android throws ActivityNotFoundException, and this method does not catch it.
        context.startActivity(intent);
    }

    //微信支付
    public void doPayWeChat(Context context,String token, String total_no, String time_stamp, String sign,
                            final OnHttpCallBack<WeChatReturnData> callBack, final int reqType) {

        // Unlike doPayAliPay, this path makes a PayApi request with token, total_no, time_stamp
        // and sign, and returns WeChatReturnData through callBack on the main thread.
        RetrofitUtils.newInstence(AppConstants.BASEURL)
                .create(PayApi.class)
                .doPayWeChat(token,total_no,time_stamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<WeChatReturnData>() {
                    @Override
                    public void onSuccess(WeChatReturnData responseData) {
                        callBack.onSuccessful(responseData,reqType);
                    }

                    @Override
                    public void onFail(int code) {
                        // Failure uses the prefixed form, the same as doPayCapital and
                        // startPayPwd.
                        callBack.onFaild("错误码为：" + code);
                    }
                });
    }

}
