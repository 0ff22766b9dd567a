/*
 * Declares the Retrofit endpoints for user info, pay-password management and paying or topping up
 * by balance, Alipay or WeChat, each returning an RxJava Observable. Callers supply time_stamp and
 * sign alongside the token on every payment and password call, and the interface only forwards
 * them. Calls marked FormUrlEncoded put their arguments in the form body, while the other POST
 * calls put theirs in the URL query string. Only the WeChat calls decode into WeChatReturnData,
 * and userInfo decodes into UserInfoData.
 */
package com.zalmetia.qipai.gp.personal.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Most paths start with a slash, so Retrofit resolves them from the host root. coinWechat's path
 * has no leading slash, so Retrofit resolves it against the base URL's own path.
 */
public interface PayApi {
    /**
     * 获取用户信息
     */
    //    /closamake_app/user/User/userInfo
    @GET("/closamake_app/user/User/userInfo")
    Observable<UserInfoData> userInfo(@Query("token") String token);

    /**
     * 设置支付密码
     */
    //    /closamake_app/pay/BankCard/startPayPwd
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/startPayPwd")
    Observable<ResponseData> startPayPwd(@Field("token") String token, @Field("new_pay_pwd") String new_pay_pwd, @Field("time_stamp") String time_stamp, @Field("sign") String sign);

    /**
     * 修改支付密码
     */

    //    /closamake_app/pay/BankCard/modifyPayPwd
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/modifyPayPwd")
    Observable<ResponseData> modifyPayPwd(@Field("token") String token, @Field("old_pay_pwd") String old_pay_pwd, @Field("new_pay_pwd") String new_pay_pwd, @Field("time_stamp") String time_stamp, @Field("sign") String sign);

    /**
     * 修改找回密码
     */

    //    /closamake_app/pay/BankCard/foundPayPwd
    @POST("/closamake_app/pay/BankCard/foundPayPwd")
    Observable<ResponseData> foundPayPwd(@Query("token") String token,@Query("phone") String phone,@Query("id_card") String id_card,@Query("validCode") String validCode,@Query("new_pay_pwd") String new_pay_pwd, @Query("time_stamp") String time_stamp, @Query("sign") String sign);

    /**
     * 智能盒支付付款
     */

    //    /closamake_app/pay/OrderPay/doPayCapital
    //
    //    以POST的方式请求接口 参数
    //
    //    token
    //
    //    total_no
    //
    //    pay_pwd
    @POST("/closamake_app/pay/OrderPay/doPayCapital")
    Observable<ResponseData> doPayCapital(@Query("token") String token,@Query("total_no") String total_no,@Query("pay_pwd") String pay_pwd, @Query("time_stamp") String time_stamp, @Query("sign") String sign);

    /**
     * 智能盒子内充值商品（支付宝）
     */

    //    地址:/closamake_app/pay/Coin/coinAlipay
    //
    //            请求方式:post
    //
    //    参数：
    //
    //    token
    //    price
    @POST("/closamake_app/pay/Coin/coinAlipay")
    Observable<ResponseData> coinAlipay(@Query("token") String token , @Query("price") String price , @Query("time_stamp") String time_stamp, @Query("sign") String sign);

    /**
     * 智能盒支付付款（支付宝）
     */

    //    地址：  /closamake_app/pay/OrderPay/doPayAliPay
    //
    //    请求方式：post
    //
    //    参数：     token
    //
    //    total_no
    @POST("/closamake_app/pay/OrderPay/doPayAliPay")
    Observable<ResponseData> doPayAliPay(@Query("token") String token,@Query("total_no") String total_no, @Query("time_stamp") String time_stamp, @Query("sign") String sign);

    /**
     * 平板购买商品（微信）
     */

    //    地址：/closamake_app/pay/OrderPay/doPayWeChat
    //
    //    请求方式：post
    //
    //    参数：  token
    //
    //    total_no
    @POST("/closamake_app/pay/OrderPay/doPayWeChat")
    Observable<WeChatReturnData> doPayWeChat(@Query("token") String token,@Query("total_no") String total_no, @Query("time_stamp") String time_stamp, @Query("sign") String sign);

    /**
     * 原生充值商品（微信）
     */

    //    地址:/closamake_app/pay/Coin/coinWechat
    //
    //    请求方式:post
    //
    //    参数：
    //
    //    token
    //    price
    @FormUrlEncoded
    @POST("closamake_app/pay/Coin/coinWechat")
    Observable<WeChatReturnData> coinWechat(@Field("token") String token, @Field("price") String price, @Field("time_stamp") String time_stamp, @Field
            ("sign") String sign);
}
