/*
 * Declares after-sale requests: loading application data, submitting an application, reading
 * details, confirming receipt, revoking before review, and sending goods back with a courier name
 * and code. Each result returns through the callback passed last.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.AfterInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.ApplyReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ConfirmAfterSaleReturnData;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;

import retrofit2.http.PartMap;

/**
 * Submission takes one LinkedHashMap of RequestBody parts keyed by part name instead of separate
 * arguments.
 */
public interface IAfterManager {
    //申请售后数据
    void getApplyData(String token, String orderId, String goods_no,OnHttpCallBack<ApplyReturnData> callBack);
    //提交用户申请售后
     void confirmAfterSale(@PartMap LinkedHashMap<String, RequestBody> params, OnHttpCallBack<ConfirmAfterSaleReturnData> callBack);
   //售后单详情
    void afterSaleInfo(String token, String after_no,OnHttpCallBack<AfterInfoData> callBack);
    //买家确认收货
    void confirmReceived(String token, String after_no ,OnHttpCallBack<ResponseData> callBack);

    //买家在售后审核之前撤销申请
    void revokeApply(String token, String after_no ,OnHttpCallBack<ResponseData> callBack);
    //发货申请售后
    void returnExpress(String token, String after_no, String exxpressName, String expressCode,
                       OnHttpCallBack<ResponseData> callBack);

}
