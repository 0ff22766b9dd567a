/*
 * Loads one order's detail, keeps the response, and runs the order actions of the detail screen:
 * cancel, confirm receipt, enable a pay password and pay from balance. getOrderDetail stores the
 * response in mConfirmPayReturnData, and the getters read that cache. They therefore return
 * defaults until the first successful load and keep returning the previous response until the next
 * one succeeds. Each action has its own callback, which calls one IOrderDetailView method per
 * outcome.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IOrderDetailView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.OrderDetailData;

public class OrderDetailPresenter extends BasePresenter {

    private IOrderDetailView iOrderDetailView;
    private CustomerModel customerModel;
    private int mReqType;
    /**
     * Last order detail response, set only on success; a later failure leaves the previous value
     * in place.
     */
    private OrderDetailData mConfirmPayReturnData;

    @Override
    public void onStart() {

    }

    public OrderDetailPresenter(IOrderDetailView iOrderDetailView) {
        this.iOrderDetailView = iOrderDetailView;
        customerModel = new CustomerModel();
    }

    /**
     * Returns the same cached object as getOrderDetailData, or null before the first successful
     * load.
     */
    public OrderDetailData getConfirmPayReturnData() {
        return mConfirmPayReturnData;
    }

    public void getOrderDetail(String token, String order_no) {

        customerModel.orderDtl(token, order_no, new OnHttpCallBack<OrderDetailData>() {
            @Override
            public void onSuccessful(OrderDetailData confirmPayReturnData, int reqType) {
                // The cache is written before the view is notified, so the view can already read
                // it through the getters from inside getOrderDetailComplet.
                mConfirmPayReturnData = confirmPayReturnData;
                mReqType = reqType;
                iOrderDetailView.getOrderDetailComplet(confirmPayReturnData);
            }

            // A failure reaches neither the cache nor the view.
            @Override
            public void onFaild(String errorMsg) {
            }

        }, 1);
    }

    /**
     * Returns 0 until a detail has loaded. After that, the cached response must hold data, since
     * getData() is read without a check.
     */
    public int getIsPlatform() {
        OrderDetailData detailData = mConfirmPayReturnData;
        int is_platform = 0;
        if (detailData != null) {
            OrderDetailData.DataBean data = detailData.getData();
            is_platform = data.getIs_platform();
        }
        return is_platform;
    }

    /**
     * Returns the store phone from the cache, or an empty string when nothing is cached or the
     * response has no data.
     */
    public String getStorePhone() {
        OrderDetailData detailData = mConfirmPayReturnData;

        if (detailData != null) {
            OrderDetailData.DataBean data = detailData.getData();

            if (data != null) {
                return data.getStore_phone();
            }
        }
        return "";
    }

    public void cancelOrder(String token, String order_no) {
        customerModel.cancelOrder(token, order_no, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                // Only success is reported, and the view gets no data, just notice that the cancel
                // went through.
                iOrderDetailView.cancelOrderComplet();
            }

            @Override
            public void onFaild(String errorMsg) {
            }
        }, 86);
    }


    public OrderDetailData getOrderDetailData() {
        return mConfirmPayReturnData;
    }

    /**
     * Follows the same pattern as getIsPlatform: 0 before any load, otherwise the state field of
     * the cached data.
     */
    public int getOrderState() {
        OrderDetailData detailData = mConfirmPayReturnData;
        int state = 0;
        if (detailData != null) {
            OrderDetailData.DataBean data = detailData.getData();
            state = data.getState();
        }
        return state;
    }

    public void startPayPwd(String token, String new_pay_pwd,
                            String time_stamp, String sign) {
        customerModel.startPayPwd(token, new_pay_pwd, time_stamp,
                sign, new OnHttpCallBack<ResponseData>() {

                    @Override
                    public void onSuccessful(ResponseData responseData, int reqType) {
                        iOrderDetailView.openPwdComplet();
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        // On failure the view always gets this fixed message, and the server's
                        // error text is dropped.
                        iOrderDetailView.openPwdError("打开支付密码失败");
                    }
                }, 231);
    }

    public void doPayCapital(String token, String total_no,
                             String pay_pwd, String time_stamp, String sign) {
        customerModel.doPayCapital(token,
                total_no, pay_pwd, time_stamp, sign, new OnHttpCallBack<ResponseData>() {
                    @Override
                    public void onSuccessful(ResponseData responseData, int reqType) {
                        iOrderDetailView.capitalPaymentComplet();
                    }

                    @Override
                    public void onFaild(String errorMsg) {

                        // Messages containing 4091 reach the view as a wrong-password error.
                        // Other payment failures pass the server's message through.
                        if (errorMsg.contains("4091")) {

                            iOrderDetailView.capitalPaymentError("支付密码错误");
                        } else {
                            iOrderDetailView.capitalPaymentError(errorMsg);
                        }
                    }
                }, 88);
    }

    public void receivedOrder(String token, String orderNo) {
        customerModel.receivedOrder(token, orderNo, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                iOrderDetailView.receivedOrderComplet();
            }

            @Override
            public void onFaild(String errorMsg) {
                // Unlike cancelOrder, a failed receipt is passed to the view with the server's
                // message.
                iOrderDetailView.receivedOrderError(errorMsg);
            }
        }, 811);
    }

}
