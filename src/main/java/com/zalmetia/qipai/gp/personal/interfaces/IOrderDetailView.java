/*
 * Callbacks for the order-detail screen: opening password-free small payments, paying, cancelling,
 * loading details and confirming receipt.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.OrderDetailData;

/**
 * 订单详情
 */
public interface IOrderDetailView extends BaseView {
    //开通小额免密
    void openPwdComplet();
    void openPwdError(String message);
    //支付订单
    void capitalPaymentComplet();
    void capitalPaymentError(String message);
    //取消订单
    void cancelOrderComplet();
    //订单详情
    void getOrderDetailComplet(OrderDetailData data);
    //确认收货
    void receivedOrderComplet();
    /**
     * Cancelling and loading details declare no error callback, unlike receipt confirmation.
     */
    void receivedOrderError(String message);
}
