/*
 * Callbacks for an after-sale detail screen. Besides refresh and failure, each after-sale state
 * has its own method taking the detail data, from awaiting review through refund to completion or
 * revocation by the user.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.AfterInfoData;

/**
 * Every state method receives the same AfterInfoData, so the state is told by which method is
 * called.
 */
public interface IafterDetailView extends BaseView{
   //刷新
   void refresh();
    //获取售后单详情失败
    void confirmAfterSaleFaild(String message);
    //待审核
    void Selling(AfterInfoData data);
    //审核未通过
    void notPass(AfterInfoData data);
    //待退货
    void waitingSentBack(AfterInfoData data);
    //待收货
    void waitingReceive(AfterInfoData data);
    //已发货
    void alreadySent(AfterInfoData data);
    //退款
    void Refunds(AfterInfoData data);
    //售后完成
    void saleCompletion(AfterInfoData data);
    //用户取消申请
    void revoked(AfterInfoData data);

}
