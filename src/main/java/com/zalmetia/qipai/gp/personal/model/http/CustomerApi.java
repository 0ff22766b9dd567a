/*
 * Declares the Retrofit service behind the customer and store screens: each abstract method
 * becomes an HTTP call under /closamake_app, and its annotations set the verb and whether
 * arguments travel in the query string, a form-encoded body or multipart parts. Each call returns
 * an RxJava 1 Observable that emits the parsed response type. Most calls take a token, list calls
 * take a pageNum, and calls that bind cards, set payment passwords, activate or modify a store or
 * pay also need time_stamp and sign strings that the caller must build. No method here uses the
 * int constants at the top.
 */
package com.zalmetia.qipai.gp.personal.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 顾客接口
 */

public interface CustomerApi {

    /**
     * Fields in an interface are implicitly public static final, so these are compile-time
     * constants copied into every class that reads them; after changing a value, recompile those
     * classes as well. All 40 values are distinct and follow no order, so check a new value
     * against the whole list before adding it.
     */
    int REQUEST_TYPE_MY_ORDER = 84;//我的订单列表
    int REQUEST_TYPE_RECEIVED_ORDER =811;//确认收货
    int REQUEST_TYPE_CANCEL_ORDER = 86;//取消订单
    int REQUEST_TYPE_GET_ORDER_STATE_NUM = 919;//订单不同状态数量
    int REQUEST_TYPE_STORE_HOME  = 87;//门店后台
    int REQUEST_TYPE_PACKAGE_VERSION  = 19;//apk最新版本
    int REQUEST_TYPE_USER_HOME = 21;//我
    int REQUEST_TYPE_USER_INFO =22;//店主基础信息
    int REQUEST_TYPE_USER_SETTING = 23;//设置
    int REQUEST_TYPE_USER_UPLOAD_HEAD_PIC = 24;//店主上传头像
    int REQUEST_TYPE_USER_MOD_NICKNAME = 25;//修改昵称
    int REQUEST_TYPE_USER_MOD_SEX = 26;//修改性别
    int REQUEST_TYPE_ADD_ADDRESS = 27;//添加地址
    int REQUEST_TYPE_MODIFY_ADDRESS = 28;//修改地址
    int REQUEST_TYPE_DEL_ADDRESS = 29;//删除地址
    int REQUEST_TYPE_GET_ADDRESS = 210;//地址列表
    int REQUEST_TYPE_UPDATE_ISDEFAULT_ADDR = 211;//设为默认地址
    int REQUEST_TYPE_GET_MESSAGE = 31;//获取消息
    int REQUEST_TYPE_ACT_STORE = 213;//激活分店铺的接口
    int REQUEST_TYPE_ADD_FOUCS_STORE = 218; //关注分店
    int REQUEST_TYPE_GET_MY_COLLECT = 216;//获取我的收藏数据
    /**
     * The only constant in the block without a note; its name matches the getFoucsStores method
     * further down, spelling included.
     */
    int REQUEST_TYPE_GET_FOUCS_STORES = 220;
    int REQUEST_TYPE_RECOMMEND_YOU = 65;//获取邀请的人
    int REQUEST_TYPE_INVITATION_CODE = 111;//邀请码
    int REQUEST_TYPE_APPLY_STORE = 221;//发出成为门店的申请
    int REQUEST_TYPE_BIND_CARD_SEND_SMS = 222;//绑定银行卡前获取验证码
    int REQUEST_TYPE_GET_BIND_UNAME = 223;//绑定银行卡前获取用户名
    int REQUEST_TYPE_BIND_BANK_CARD = 224;//绑定银行卡
    int REQUEST_TYPE_BANK_CARDS = 225;//绑定卡列表
    int REQUEST_TYPE_DEFAULT_CARD = 226;//设为默认卡
    int REQUEST_TYPE_CANCEL_BOUND_CARD = 227;//解除绑定银行卡
    int REQUEST_TYPE_UPLOAD_STORE_LOGO = 228;//更新门店LOGO
    int REQUEST_TYPE_MODIFY_STORE = 229;//修改门店地址
    int REQUEST_TYPE_STORE_CUSTOMER_LIST = 230;//门店客户管理列表
    /**
     * MODIFY_PAY_PWD is 232 and START_PAY_PWD 231, the reverse of their textual order, so go by
     * the value and not by position in the list.
     */
    int REQUEST_TYPE_MODIFY_PAY_PWD = 232;//修改支付密码
    int REQUEST_TYPE_START_PAY_PWD = 231;//开启修改支付密码
    int REQUEST_TYPE_MY_COUPON0 = 610;//未使用优惠券
    int REQUEST_TYPE_MY_COUPON1 = 611;//已使用优惠券
    int REQUEST_TYPE_MY_COUPON2 = 612;//过期优惠券
    /**
     * CUSTOMER_COUPON_LIST is 61 while the three my-coupon constants are 610, 611 and 612, so
     * compare whole values, never leading digits, when matching them.
     */
    int REQUEST_TYPE_CUSTOMER_COUPON_LIST = 61;//客户端优惠券列表

    //我的订单
    @GET("/closamake_app/order/Order/myOrder")
    Observable<MyOrderReturnData> myOrder(@Query("token") String token,
                                          @Query("state") int order_state,
                                          @Query("pageNum") int pageNum);

    //我的优惠券列表
    @GET("/closamake_app/activity/Coupon/customerCouponList")
    Observable<CouponReturnData> customerCouponList(@Query("token") String token,
                                                    @Query("pageNum") int pageNum);

    //我的订单--门店
    @GET("/closamake_app/order/Order/myOrderStore")
    Observable<MyOrderReturnData> myOrderStore(@Query("token") String token,
                                          @Query("state") int order_state,
                                          @Query("pageNum") int pageNum);

    //添加关注品牌
    @GET("/closamake_app/goods/Brand/focusBrand")
    Observable<ResponseData> focusBrand(@Query("token") String token,
                                                       @Query("brand_id") int brandId);

    //取消关注品牌
    @GET("/closamake_app/user/User/cancelFocusBrand")
    Observable<ResponseData> cancelFocusBrand(@Query("token") String token,
                                              @Query("brand_id") int brandId);

    //确认收货
    @GET("/closamake_app/order/Order/receivedOrder")
    Observable<ResponseData> receivedOrder(@Query("token") String token,
                                               @Query("order_no") String order_no);

    //添加收藏
    @GET("/closamake_app/user/User/addCollect")
    Observable<ResponseData> addCollect(@Query("token") String token,
                                           @Query("goodCodes") String goodCodes);

    //取消收藏
    @GET("/closamake_app/user/User/delCollect")
    Observable<ResponseData> delCollect(@Query("token") String token,
                                        @Query("goodCodes") String goodCodes);

    //取消订单
    @GET("/closamake_app/order/Order/cancelOrder")
    Observable<ResponseData> cancelOrder(@Query("token") String token,
                                               @Query("order_no") String order_no);

    /**
     * GET with only the token in the query string; the StoreHomeReturnData is emitted once the
     * Observable is subscribed and the reply parsed.
     */
    @GET("/closamake_app/goods/Store/storeHome")
    Observable<StoreHomeReturnData> storeHome(@Query("token")String token);

    /**
     * Takes no arguments, not even a token, so the request URL is the same for every caller.
     */
    @GET("/closamake_app/user/User/packageVersion")
    Observable<VersionReturnData> packageVersion();

    /**
     * Token-only GET like storeHome; the reply is parsed into UserHomeReturnData.
     */
    @GET("/closamake_app/user/User/userHome")
    Observable<UserHomeReturnData> userHome(@Query("token") String token);

    /**
     * Returns UserReturnData from the login package rather than a personal-package type, so a
     * change to that class affects this call as well as login.
     */
    @GET("/closamake_app/user/User/userInfo")
    Observable<UserReturnData> userInfo(@Query("token") String token);

    /**
     * Token-only GET whose reply is parsed into UserSettingReturnData.
     */
    @GET("/closamake_app/user/User/userSetting")
    Observable<UserSettingReturnData> userSetting(@Query("token") String token);

    //用户上传头像
    @Multipart
    @POST("/closamake_app/user/User/uploadHeadPic")
    Observable<ResponseData> uploadHeadPic(@Query("token") String token,
                                                   @Part("head_url\"; filename=\"image.jpg")RequestBody head_url);

    //门店上传头像
    @Multipart
    @POST("/closamake_app/user/User/uploadStoreLogo")
    Observable<ResponseData> uploadStoreLogo(@Query("token") String token,
                                           @Query("time_stamp") String time_stamp,
                                           @Query("sign") String sign,
                                           @Part("head_url\"; filename=\"image.jpg")RequestBody head_url);

    @FormUrlEncoded
    @POST("/closamake_app/user/User/modNickName")
    Observable<ResponseData>  modNickName(@Field("token") String token,@Field("nickName") String nickName);

    @POST("/closamake_app/user/User/modSex")
    Observable<ResponseData> modSex(@Query("token") String token, @Query("sex") String sex);

    /**
     * Sends the address in parts (province, city, area, addr) with isDefault as an int, all in a
     * form body; modifyAddress below takes the same fields plus addId to pick the record to
     * change.
     */
    @FormUrlEncoded
    @POST("/closamake_app/user/Address/addAddress")
    Observable<ResponseData> addAddress(@Field("token") String token,
                                        @Field("name") String name,
                                        @Field("phone") String phone,
                                        @Field("province") String province,
                                        @Field("city") String city,
                                        @Field("area") String area,
                                        @Field("addr") String addr,
                                        @Field("isDefault") int isDefault);
    //修改收货地址
    @FormUrlEncoded
    @POST("/closamake_app/user/Address/modifyAddress")
    Observable<ResponseData> modifyAddress(@Field("token") String token,
                                        @Field("name") String name,
                                        @Field("phone") String phone,
                                        @Field("province") String province,
                                        @Field("city") String city,
                                        @Field("area") String area,
                                        @Field("addr") String addr,
                                        @Field("isDefault") int isDefault,
                                           @Field("addId")String addId);

    /**
     * Deletes by addId with a GET; addId is a String here, in modifyAddress and in
     * updateIsDefaultAddr, so callers pass the identifier as text.
     */
    @GET("/closamake_app/user/Address/delAddress")
    Observable<ResponseData> delAddress(@Query("token") String token,@Query("addId") String addId);

    /**
     * Pages through the saved addresses with pageNum in the query string and returns them as
     * AddressReturnData.
     */
    @GET("/closamake_app/user/Address/getAddress")
    Observable<AddressReturnData> getAddress(@Query("token") String token ,@Query("pageNum") int pageNum);

    //数量
    @GET("/closamake_app/order/Order/getOrderStateNum")
    Observable<OrderStateNumReturnData> getOrderStateNum(@Query("token") String token);

    //设置默认地址
    @GET("/closamake_app/user/Address/updateIsDefaultAddr")
    Observable<ResponseData> updateIsDefaultAddr(@Query("token") String token,
                                                 @Query("addId") String addId);

    //门店激活店铺
    @FormUrlEncoded
    @POST("closamake_app/goods/Store/actStore")
    Observable<ResponseData> actStore(@Field("token") String token,
                                          @Field("store_id") String store_id,
                                          @Field("time_stamp")String time_stamp,
                                          @Field("sign")String sign);
    //订单详情
    @GET("/closamake_app/order/Order/orderDtl")
    Observable<OrderDetailData> orderDtl(@Query("token")String token, @Query("order_no")String order_no);

    //订单详情
    @GET("/closamake_app/order/Order/orderDtlStore")
    Observable<OrderDetailData> orderDtlStore(@Query("token")String token,
                                              @Query("order_no")String order_no);

    //门店关注门店
    @GET("/closamake_app/goods/Store/addFoucsStore")
    Observable<ResponseData> addFoucsStore(@Query("token")String token,
                                                      @Query("store_id") String store_id);
    //获取消息
    @GET("/closamake_app/user/Message/getMessage")
    Observable<MessageReturnData> getMessage(@Query("token")String token,@Query("pageNum")int pageNum);

    //获取我的收藏数据
    @GET("/closamake_app/user/User/getMyCollect")
    Observable<MyCollectionReturnData> getMyCollect(@Query("token")String token,
                                                    @Query("pageNum")int pageNum);

    //获取关注的品牌
    @GET("/closamake_app/user/User/getFocusBrands")
    Observable<FucusData> getFocusBrands(@Query("token")String token,
                                         @Query("pageNum")int pageNum);


    //获取关注的门店
    @GET("/closamake_app/user/User/getFoucsStores")
    Observable<ActivateShopReturnData> getFoucsStores(@Query("token") String token,
                                                      @Query("pageNum") int pageNum);

    //获取邀请的人
    @GET("/closamake_app/home/found/recommendYou")
    Observable<RecommendRetrunData> recommendYou(@Query("token") String token,
                                         @Query("pageNum")int pageNum);

    //填写邀请码
    @GET("/closamake_app/user/Apply/invitationCode")
    Observable<ResponseData> invitationCode(@Query("invitation") String invitation);

    //发出成为门店的申请
    @Multipart
    @POST("/closamake_app/user/Apply/applyStore")
    Observable<ResponseData> applyStore(@PartMap Map<String, RequestBody> maps);

    /**
     * Same path, arguments and return type as BankApi.bankCards, so this request can be sent
     * through either interface and a path change has to be made in both.
     */
    @GET("/closamake_app/pay/BankCard/bankCards")
    Observable<BankCardsReturnData> bankCards(@Query("token") String token,
                                              @Query("pageNum") int pageNum);

    /**
     * Sends only the phone number, with no token, to request the code that is needed before
     * binding a card.
     */
    @GET("/closamake_app/pay/BankCard/bindBCardSendSMS")
    Observable<ResponseData> bindBCardSendSMS(@Query("phone")String phone);

    /**
     * Overloaded with the next method: this one has nine String parameters and posts to
     * BankCard/bindBankCard, the same fields as BankApi.bindBankCard, while the next has twelve.
     * Java picks between them by the number of arguments.
     */
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/bindBankCard")
    Observable<ResponseData> bindBankCard(@Field("token")String token,
                                          @Field("cardholder") String cardholder,
                                          @Field("bank_no") String bank_no,
                                          @Field("id_card") String id_card,
                                          @Field("bank_account") String bank_account,
                                          @Field("belong_addr") String belong_addr,
                                          @Field("bank_mobile") String bank_mobile,
                                          @Field("time_stamp") String time_stamp,
                                          @Field("sign") String sign);

    /**
     * Posts to the v1 path and adds belong_province, belong_city and belong_area ahead of
     * belong_addr, the same four fields each BcListBean in WithdrawalInfoReturnData carries. All
     * twelve parameters are Strings, so the compiler cannot catch two arguments passed in swapped
     * order.
     */
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/v1/bindBankCard")
    Observable<ResponseData> bindBankCard(@Field("token") String token,
                                          @Field("cardholder") String cardholder,
                                          @Field("bank_no") String bank_no,
                                          @Field("id_card") String id_card,
                                          @Field("bank_account") String bank_account,
                                          @Field("belong_province")String belong_province,//所属省份
                                          @Field("belong_city")String belong_city,//所属城市
                                          @Field("belong_area")String belong_area,//所属区县
                                          @Field("belong_addr") String belong_addr,
                                          @Field("bank_mobile") String bank_mobile,
                                          @Field("time_stamp") String time_stamp,
                                          @Field("sign") String sign);

    /**
     * Same path and fields as BankApi.cancelBoundCard: the card id, a validCode and phone, plus
     * time_stamp and sign, all sent in a form body.
     */
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/cancelBoundCard")
    Observable<ResponseData> cancelBoundCard(@Field("token") String token, @Field("id") String id,
                                             @Field("validCode") String validCode,
                                             @Field("phone")String phone,
                                             @Field("time_stamp")String time_stamp,
                                             @Field("sign")String sign);

    //设为默认卡
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/defaultCard")
    Observable<ResponseData> defaultCard(@Field("token")String token, @Field("id") String id,
                                         @Field("time_stamp")String time_stamp,
                                         @Field("sign")String sign);
    //获取绑定用户
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/getBindUName")
    Observable<BindUNameReturnData> getBindUName(@Field("phone")String phone,@Field("token")String token,
                                                 @Field("validCode")String validCode,
                                                 @Field("time_stamp")String time_stamp,
                                                 @Field("sign")String sign);

    //获取门店客户管理列表
    @GET("/closamake_app/user/User/storeCustomerList")
    Observable<CustomerListReturnData> storeCustomerList(@Query("token")String token,
                                                         @Query("pageNum")int pageNum);

    //修改门店地址和经纬度
    @POST("/closamake_app/user/User/modifyStore")
    Observable<ResponseData> modifyStore(@Query("token")String token,
                                                    @Query("address")String address,
                                                    @Query("lat_lon")String lat_lon,
                                         @Query("phone")String phone,
                                         @Query("time_stamp")String time_stamp,
                                         @Query("sign")String sign);

    //开启修改支付密码
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/startPayPwd")
    Observable<ResponseData> startPayPwd(@Field("token")String token,
                                         @Field("validCode")String validCode,
                                         @Field("phone")String phone,
                                         @Field("new_pay_pwd")String new_pay_pwd,
                                         @Field("time_stamp")String time_stamp,
                                         @Field("sign")String sign);

    //修改支付密码
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/modifyPayPwd")
    Observable<ResponseData> modifyPayPwd(@Field("token") String token,
                                          @Field("validCode") String validCode,
                                          @Field("phone") String phone,
                                          @Field("id_card") String id_card,
                                          @Field("new_pay_pwd") String new_pay_pwd,
                                          @Field("time_stamp")String time_stamp,
                                          @Field("sign")String sign);
    //微信支付
    @POST("/closamake_app/pay/OrderPay/doPayWeChat")
    Observable<ResponseData> doPayWeChat(@Query("token")String token,@Query("total_no")String total_no,
                                         @Query("time_stamp")String time_stamp,
                                         @Query("sign")String sign);

    //获取我的优惠券列表
    @GET("/closamake_app/activity/Coupon/myCoupon")
    Observable<MyCouponReturnData> myCoupon(@Query("token")String token,@Query("pageNum")int pageNum,
                                            @Query("state")int state);


}
