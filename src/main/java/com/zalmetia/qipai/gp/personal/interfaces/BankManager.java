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
 * loginServer argument, and every result arrives through the callback.
 */
public interface BankManager {
    /**
     * The amount is a String here, so any formatting or rounding must be done before calling.
     */
    void apply(String userId, String withdrawAmount, String cardId, String payPWD, String mobile, String phone
    , String mobileSmsCode, int userRoleType,
               OnHttpCallBack<WithdrawalApplyResultReturnData> callBack);
    void bankCards(String userId, int p, OnHttpCallBack<BankCardsReturnData> callBack);



    void withdrawal(String userId, OnHttpCallBack<WithdrawalReturnData> callBack);
    void withdrawalList(String userId, int userRoleType, OnHttpCallBack<WithdrawablsDetailsReturnData> callBack);
    void withdrawalInfo(String userId, OnHttpCallBack<WithdrawalInfoReturnData> callBack);
    void defaultCard(String uid, String cardId, String thirdToken, String showDialog, OnHttpCallBack<ResponseData> callBack);

    /**
     * Nine String parameters in a row mean the compiler cannot catch swapped arguments; only their
     * position keeps them apart.
     */
    void bindBankCard(String uid, String bankUserName, String bankCardNum, String bankName, String Token, String bankCnaps, String bankPhone
            , String smsCode, String Timehap,
                      OnHttpCallBack<ResponseData> callBack);
    /**
     * bindCard 解绑
     */
    void cancelBoundCard(String uid, String bankCardId, String payPwd, String smsCode, String bankPhone, String showDialog, OnHttpCallBack<ResponseData> callBack);

    void bindBCardSendSMS(String bankPhone, OnHttpCallBack<ResponseData> callBack);

    /**
     * The amount is again passed as a String.
     */
    void transferCapital(String uid, String withdrawAmount, OnHttpCallBack<TransferCapitalReturnData> callBack);

    /**
     * 获取用户名和银行代码
     *
     * @param uid
     * @param bankid
     * @param bankName
     * @param mobileSmsCode
     * @param bankPhone
     * @param callBack
     */
    void getBindUName(String uid, String bankid, String bankName, String mobileSmsCode, String bankPhone, OnHttpCallBack<BindUNameReturnData> callBack);
}
