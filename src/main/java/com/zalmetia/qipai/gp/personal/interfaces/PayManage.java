package com.zalmetia.qipai.gp.personal.interfaces;

import android.content.Context;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;

/**
 * Payment and pay-password requests. Amounts are not typed the same way: coinAlipay takes a
 * double, while coinWechat and the order payments take strings, so callers must convert per
 * method. The Alipay calls and doPayWeChat also need a Context. coinWechat and doPayCapital have
 * no hasDialog flag; doPayCapital's last int selects the currency instead, 1 or 2 as documented
 * above it.
 */
public interface PayManage {
    /**
     * 充值支付宝
     *
     * @param uid
     * @param amount
     * @param out_trade_no
     * @param payPassword
     * @param listener
     */
    void coinAlipay(Context context, String uid, double amount, String out_trade_no, String payPassword, OnHttpCallBack<ResponseData> listener, int hasDialog);

    /**
     * 充值微信
     *
     * @param uid
     * @param amount
     * @param out_trade_no
     * @param payPassword
     * @param listener
     */
    void coinWechat(String uid, String amount, String out_trade_no, String payPassword, OnHttpCallBack<WeChatReturnData> listener);

    /**
     * 开通支付密码
     *
     * @param uid
     * @param password
     * @param verificationCode
     * @param messageId
     * @param listener
     */
    void startPayPwd(String uid, String password, String verificationCode, String messageId, OnHttpCallBack<ResponseData> listener, int hasDialog);

    /**
     * 修改支付密码
     *
     * @param uid
     * @param oldPassword
     * @param password
     * @param verificationCode
     * @param messageId
     * @param listener
     */
    void modifyPayPwd(String uid, String oldPassword, String password, String verificationCode, String messageId, OnHttpCallBack<ResponseData> listener, int hasDialog);

    /**
     * 找回支付密码
     *
     * @param uid
     * @param password
     * @param verificationCode
     * @param messageId
     * @param realName
     * @param idCard
     * @param bankId
     * @param listener
     */
    void foundPayPwd(String uid, String password, String verificationCode, String messageId, String realName, String idCard, String bankId, OnHttpCallBack<ResponseData> listener, int hasDialog);

    /**
     * 订单支付-微信
     *
     * @param uid
     * @param order_id
     * @param payment
     * @param payPassword
     * @param listener
     */
    void doPayWeChat(Context context, String uid, String order_id, String payment, String payPassword, OnHttpCallBack<WeChatReturnData> listener, int hasDialog);

    /**
     * 订单支付-支付宝
     *
     * @param uid
     * @param order_id
     * @param payment
     * @param payPassword
     * @param listener
     */
    void doPayAliPay(Context context, String uid, String order_id, String payment, String payPassword, OnHttpCallBack<ResponseData> listener, int hasDialog);

    /**
     * @param uid
     * @param order_id
     * @param payment
     * @param payPassword
     * @param smsCode        小额密码时候传null
     * @param listener
     * @param payCurrencType 1 金币,2 元宝
     */
    void doPayCapital(String uid, String order_id, String payment, String payPassword, String smsCode, OnHttpCallBack<ResponseData> listener, int payCurrencType);

    /**
     * Like most calls here, userInfo takes the int hasDialog flag as its last argument.
     */
    void userInfo(String uid, OnHttpCallBack<UserInfoData> listener, int hasDialog);


}
