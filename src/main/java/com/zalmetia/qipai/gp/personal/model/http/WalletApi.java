/*
 * Declares the wallet endpoints for redeeming codes, withdrawing and paging through recharge and
 * consumption history, each as a Retrofit call returning an RxJava Observable. Every call sends
 * the token, and the history calls page with pageNum.
 */
package com.zalmetia.qipai.gp.personal.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.ConsumptionDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ExcelstorReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RechargeDetailsReturnData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The two activationCode overloads post to the same path. One also sends addr_id, time_stamp and
 * sign as form fields, and the other sends only token and cdkey. The two history paths lack a
 * leading slash, so Retrofit resolves them against the base URL's path.
 */
public interface WalletApi {
    /**
     * 兑换码
     */

    //    /closamake_app/pay/Coin/activationCode
    //    {cdkey,addr_id,time_stamp,sign}
    @FormUrlEncoded
    @POST("/closamake_app/pay/Coin/activationCode")
    Observable<ResponseData> activationCode(@Field("token") String token, @Field("cdkey") String cdkey, @Field
            ("addr_id") int addrId, @Field("time_stamp") String timeStamp, @Field("sign") String sign);

    /**
     * 激活
     */

    //    /closamake_app/pay/Coin/activationCode
    @FormUrlEncoded
    @POST("/closamake_app/pay/Coin/activationCode")
    Observable<ResponseData> activationCode(@Field("token") String token, @Field("cdkey") String cdkey);

    /**
     * 钱包提现
     */

    //    /closamake_app/pay/Coin/excelstor {token}
    @FormUrlEncoded
    @POST("/closamake_app/pay/Coin/excelstor")
    Observable<ExcelstorReturnData> excelstor(@Field("token") String token);

    /**
     * 充值明细
     */
    //    /closamake_app/user/orderEarnings/rechargeDetails
    @GET("closamake_app/user/orderEarnings/rechargeDetails")
    Observable<RechargeDetailsReturnData> rechargeDetails(@Query("token") String token, @Query("pageNum") int pageNum);

    /**
     * 消费明细
     */
    //    /closamake_app/user/orderEarnings/consumptionDetails
    @GET("closamake_app/user/orderEarnings/consumptionDetails")
    Observable<ConsumptionDetailsReturnData> consumptionDetails(@Query("token") String token, @Query("pageNum") int
            pageNum);
}
