package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.ConsumptionDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ExcelstorReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RechargeDetailsReturnData;

/**
 * No call here takes reqType or a dialog flag.
 */
public interface WalletManager {
    //消费明细
    void consumptionDetails(String uid, int p, OnHttpCallBack<ConsumptionDetailsReturnData> callBack);
    //充值提现记录
    void rechargeDetails(String uid,int status, OnHttpCallBack<RechargeDetailsReturnData> callBack);
    //激活码激活门店
    void activationCode(String uid, String verificationCode, int storeId, String qrCodeUrl, String deviceId, OnHttpCallBack<ResponseData> callBack);
    /**
     * Shorter overload without storeId, qrCodeUrl or deviceId; keep both in step when the
     * activation request changes.
     */
    void activationCode(String uid, String verificationCode, OnHttpCallBack<ResponseData> callBack);
    //获取当前门店额外信息
    void excelstor(String uid,OnHttpCallBack<ExcelstorReturnData> callBack);
}
