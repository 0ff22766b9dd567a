package com.zalmetia.qipai.gp.personal.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.TransferCapitalReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawablsDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalApplyResultReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalInfoReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalReturnData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 银行卡
 */

public interface BankApi {

    //获取已绑定银行卡
    @GET("/closamake_app/pay/BankCard/bankCards")
    Observable<BankCardsReturnData> bankCards(@Query("token") String token,
                                              @Query("pageNum") int pageNum);

    //获取银行卡验证码
    @GET("/closamake_app/pay/BankCard/bindBCardSendSMS")
    Observable<ResponseData> bindBCardSendSMS(@Query("phone")String phone);

    //新增绑定银行卡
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
    //解除绑定银行卡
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

    //获取绑定用户名
    @FormUrlEncoded
    @POST("/closamake_app/pay/BankCard/getBindUName")
    Observable<BindUNameReturnData> getBindUName(@Field("phone")String phone,@Field("token")String token,
                                                 @Field("validCode")String validCode,
                                                 @Field("time_stamp")String time_stamp,
                                                 @Field("sign")String sign);

    //提现
    @GET("/closamake_app/pay/Withdrawal/withdrawal")
    Observable<WithdrawalReturnData> withdrawal(@Query("token")String token);

    //提现详情
    @GET("/closamake_app/pay/Withdrawal/withdrawalInfo")
    Observable<WithdrawalInfoReturnData> withdrawalInfo(@Query("token")String token);

    //提现列表
    @GET("/closamake_app/pay/Withdrawal/list")
    Observable<WithdrawablsDetailsReturnData> withdrawalList(@Query("token")String token,
                                                             @Query("pageNum")int pageNum);

    //提现申请
    @FormUrlEncoded
    @POST("/closamake_app/pay/Withdrawal/apply")
    Observable<WithdrawalApplyResultReturnData> apply(@Field("token")String token,
                                                      @Field("bankcardId")String bankcardId,
                                                      @Field("bankAccount")String bankAccount,
                                                      @Field("bankAddr")String bankAddr,
                                                      @Field("bankProv")String bankProv,
                                                      @Field("bankCity")String bankCity,
                                                      @Field("price")String price,
                                                      @Field("bankAccountType")int bankAccountType);

    //转移额度
    @FormUrlEncoded
    @POST("/closamake_app/pay/Withdrawal/transferCapital")
    Observable<TransferCapitalReturnData> transferCapital(@Field("token")String token,
                                                                         @Field("price")String price);
}
