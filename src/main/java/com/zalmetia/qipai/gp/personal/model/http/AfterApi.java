/*
 * Declares the Retrofit calls for the after-sale flow of an order: apply opens a case from
 * order_no and goodsId, and the other five act on an existing case named by afterNo. Each returns
 * an RxJava 1 Observable that sends its request when subscribed. confirmAfterSale takes a
 * LinkedHashMap of multipart parts, so the parts go out in the order they were put into the map.
 */
package com.zalmetia.qipai.gp.personal.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.AfterInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.ApplyReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ConfirmAfterSaleReturnData;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 售后相关
 */

public interface AfterApi {

    //申请售后服务
    @GET("/closamake_app/order/afterSale/apply")
    Observable<ApplyReturnData> apply(@Query("token") String token,
                                   @Query("order_no") String order_no,
                                      @Query("goodsId") String goodsId);

    /**
     * Fetches one case by afterNo, with the token in the query string, and emits it as
     * AfterInfoData; it only reads, while the calls below change the case.
     */
    @GET("/closamake_app/order/afterSale/afterSaleInfo")
    Observable<AfterInfoData> afterSaleInfo(@Query("token") String token,
                                         @Query("afterNo") String afterNo);

    //售后单详情填写返回信息
    @Multipart
    @POST("/closamake_app/order/afterSale/confirmAfterSale")
    Observable<ConfirmAfterSaleReturnData> confirmAfterSale(@PartMap LinkedHashMap<String, RequestBody> maps);

    //售后单详情确定收到货
    @GET("/closamake_app/order/afterSale/confirmReceived")
    Observable<ResponseData> confirmReceived(@Query("token") String token,
                                             @Query("afterNo") String afterNo);

    //售后撤销申请
    @GET("/closamake_app/order/afterSale/revokeApply")
    Observable<ResponseData> revokeApply(@Query("token") String token,
                                         @Query("afterNo") String afterNo);

    //填写退货物流信息
    @POST("/closamake_app/order/afterSale/returnExpress")
    @FormUrlEncoded
    Observable<ResponseData> returnExpress(@Field("token") String token,
                                         @Field("afterNo") String afterNo,
                                           @Field("expressName")String expressName,
                                           @Field("expressNo")String expressNo);
}
