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
    void consumptionDetails(String token, int page, OnHttpCallBack<ConsumptionDetailsReturnData> callBack);
    //充值提现记录
    void rechargeDetails(String token,int page, OnHttpCallBack<RechargeDetailsReturnData> callBack);
    //激活码激活门店
    void activationCode(String token, String cd_code, int addr_id, String time_stamp, String sign, OnHttpCallBack<ResponseData> callBack);
    /**
     * Shorter overload without addr_id, time_stamp or sign; keep both in step when the
     * activation request changes.
     */
    void activationCode(String token, String cd_code, OnHttpCallBack<ResponseData> callBack);
    //获取当前门店额外信息
    void excelstor(String token,OnHttpCallBack<ExcelstorReturnData> callBack);
}
