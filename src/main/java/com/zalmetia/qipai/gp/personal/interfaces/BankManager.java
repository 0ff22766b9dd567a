/*
 * Groups the card and withdrawal requests a screen issues: listing, binding, defaulting and
 * unbinding cards, applying for, listing and describing withdrawals, and a profit-to-capital
 * transfer. Most calls take a session token first. The calls that change a card binding or default
 * also take a timeStamp and sign, which the caller supplies.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.TransferCapitalReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawablsDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalApplyResultReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalInfoReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalReturnData;

/**
 * Bank-card and withdrawal requests. Unlike the matching calls in CustomerManager, none takes a
 * reqType argument, and every result arrives through the callback.
 */
public interface BankManager {
    /**
     * Card details and the amount are all passed as text; only bankAccountType is numeric, and the
     * interface sets no range for it.
     */
    void apply(String token, String bankcardId, String bankAccount, String bankAddr, String bankProv, String bankCity
    , String price, int bankAccountType,
               OnHttpCallBack<WithdrawalApplyResultReturnData> callBack);
    /**
     * pageNum picks which page of bound cards to fetch; the first page's number is left to the
     * implementation.
     */
    void bankCards(String token, int pageNum, OnHttpCallBack<BankCardsReturnData> callBack);



    /**
     * Takes only the token, while withdrawalList pages its results with pageNum.
     */
    void withdrawal(String token, OnHttpCallBack<WithdrawalReturnData> callBack);
    void withdrawalList(String token, int pageNum, OnHttpCallBack<WithdrawablsDetailsReturnData> callBack);
    void withdrawalInfo(String token, OnHttpCallBack<WithdrawalInfoReturnData> callBack);
    /**
     * cardId names the card to mark as default; timeStamp and sign travel with it.
     */
    void defaultCard(String token, String cardId, String timeStamp, String sign, OnHttpCallBack<ResponseData> callBack);

    /**
     * Unlike cancelBoundCard and getBindUName, binding takes no validCode, only the holder's
     * details and bankMobile.
     */
    void bindBankCard(String token, String cardholder, String bankNo, String idCard, String bankAccount, String belongAddr, String bankMobile
            , String timeStamp, String sign,
                      OnHttpCallBack<ResponseData> callBack);
    /**
     * bindCard 解绑
     */
    void cancelBoundCard(String token, String bankCardId, String validCode, String phone, String timeStamp, String sign, OnHttpCallBack<ResponseData> callBack);

    /**
     * Takes no token, only the phone number that receives the code.
     */
    void bindBCardSendSMS(String bankPhone, OnHttpCallBack<ResponseData> callBack);

    /**
     * Returns a TransferCapitalReturnData rather than a bare ResponseData.
     */
    void transferCapital(String token, String price, OnHttpCallBack<TransferCapitalReturnData> callBack);

    /**
     * 获取用户名和银行代码
     *
     * @param phone
     * @param token
     * @param validCode
     * @param time_stamp
     * @param sign
     * @param callBack
     */
    void getBindUName(String phone, String token, String validCode, String time_stamp, String sign, OnHttpCallBack<BindUNameReturnData> callBack);
}
