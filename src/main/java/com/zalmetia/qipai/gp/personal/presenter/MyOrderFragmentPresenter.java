/*
 * Drives an order list screen. It fetches pages of orders and enriches each order before display,
 * runs the cancel, receive, pay-password and balance-payment actions, and starts Alipay and WeChat
 * payment. The shared requests pass through mCallBack with a numeric tag, and the tag returned in
 * onSuccessful selects the handling. A list response is kept in mOrderListDataBean, which
 * getOrderGoodsNumber reads by position, so that method works only after a successful myOrder.
 * WeChat payment turns the server's signed order into a PayReq for the WeChat SDK.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import android.content.Context;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.activity.MyOrderActivity;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Every order request except the Alipay and WeChat ones shares mCallBack, which switches on the
 * tag given at call time. Successes tagged 231 or 88 are passed to the view as they arrived, as
 * are their failures.
 */
public class MyOrderFragmentPresenter extends BasePresenter {

    /**
     * Page number from the latest order-list response, overwritten by each new one.
     */
    private int mPage;

    private final CustomerModel mCustomerModel;
    private BaseView mBaseView;
    /**
     * Orders of the most recent list page. Each response replaces the list rather than appending
     * to it.
     */
    private List<MyOrderReturnData.DataBean.ListBean> mOrderListDataBean;
    OnHttpCallBack mCallBack = new OnHttpCallBack() {

        @Override
        public void onSuccessful(Object returnData, int reqType) {

            switch (reqType) {
                case 84:
                    MyOrderReturnData myOrderReturnData = (MyOrderReturnData) returnData;
                    // The response must carry data, since the page is read from it before the list
                    // is checked.
                    mPage = myOrderReturnData.getData().getPage();
                    MyOrderReturnData.DataBean data = myOrderReturnData.getData();
                    // A missing order list reaches the view as a failure with an empty message,
                    // not as an empty list.
                    if (data.getList() == null) {
                        mBaseView.onFaild("");
                    } else {
                        mOrderListDataBean = myOrderReturnData.getData().getList();

                        // 得到每个订单商品的数量
                        for (int i = 0; i < mOrderListDataBean.size(); i++) {
                            MyOrderReturnData.DataBean.ListBean listBean = mOrderListDataBean.get(i);
                            // Each order's goodsNum becomes the sum of its items' num; for
                            // example, items with num 2 and 3 give 5. This relies on
                            // mOrderListDataBean having been assigned just above.
                            int orderGoodsNumber = getOrderGoodsNumber(i);
                            listBean.setGoodsNum(orderGoodsNumber);
                        }


                        // Copies the parent order's order_no and is_platform onto each goods item,
                        // so an item handled on its own still identifies its order. Orders with
                        // null goods are skipped.
                        for (int i = 0; i < mOrderListDataBean.size(); i++) {
                            String order_no = mOrderListDataBean.get(i).getOrder_no();
                            int is_platform = mOrderListDataBean.get(i).getIs_platform();

                            List<MyOrderReturnData.DataBean.ListBean.GoodsBean> goods =
                                    mOrderListDataBean.get(i).getGoods();
                            if (goods != null) {
                                int size = goods.size();
                                for (int j = 0; j < size; j++) {
                                    MyOrderReturnData.DataBean.ListBean.GoodsBean goodsBean = goods.get(j);
                                    goodsBean.setOrder_no(order_no);
                                    goodsBean.setIs_platform(is_platform);
                                }
                            }
                        }

                        // The view gets this list object itself, with the goods counts and copied
                        // fields already set.
                        mBaseView.onSuccessful(mOrderListDataBean, reqType);
                    }
                    break;
                // Results for cancel (86), receive (811), balance payment (88) and pay-password
                // setup (231) go to the view as they arrived.
                case 88:
                case 231:
                case 86:
                    mBaseView.onSuccessful(returnData, reqType);
                    break;
                case 811:
                    mBaseView.onSuccessful(returnData, reqType);
                    break;
            }
        }

        @Override
        public void onFaild(String errorMsg) {
            // The view hears of every failure first. The checks below then add a toast when the
            // message contains one of the two codes, and both toasts fire if it contains both.
            // errorMsg must not be null, and the view's context must be a MyOrderActivity or the
            // cast throws.
            mBaseView.onFaild(errorMsg);

            if (errorMsg.contains("4091")) {
                MyOrderActivity orderActivity = (MyOrderActivity) mBaseView.getViewContext();
                orderActivity.showToast("支付密码错误");
            }
            if (errorMsg.contains("2031")) {
                MyOrderActivity orderActivity = (MyOrderActivity) mBaseView.getViewContext();
                orderActivity.showToast("余额不足");
            }
        }
    };

    @Override
    public void onStart() {

    }

    public MyOrderFragmentPresenter(BaseView baseView) {
        super();
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    /**
     * state and pageNum go to the model unchanged, and the answer returns through mCallBack with
     * tag 84.
     */
    public void myOrder(String token, int state, int pageNum) {
        mCustomerModel.myOrder(token, state, pageNum, mCallBack, 84);
    }


    /**
     * Sums num over the goods of the order at position in the last list page; an order with null
     * goods counts as 0. A list must already be loaded and position must be a valid index, or the
     * get call throws.
     */
    public int getOrderGoodsNumber(int position) {
        MyOrderReturnData.DataBean.ListBean listBean = mOrderListDataBean.get(position);
        List<MyOrderReturnData.DataBean.ListBean.GoodsBean> goods = listBean.getGoods();

        int orderNum = 0;
        if (goods != null) {
            for (int j = 0; j < goods.size(); j++) {
                MyOrderReturnData.DataBean.ListBean.GoodsBean goodsBean = goods.get(j);
                int num = goodsBean.getNum();
                orderNum = orderNum + num;
            }
        }
        return orderNum;
    }


    public void cancelOrder(String token, String order_no) {
        mCustomerModel.cancelOrder(token, order_no, mCallBack, 86);
    }

    public void startPayPwd(String token, String new_pay_pwd,
                            String time_stamp, String sign) {
        mCustomerModel.startPayPwd(token, new_pay_pwd, time_stamp,
                sign, mCallBack, 231);
    }


    public void doPayCapital(String token, String total_no,
                             String pay_pwd, String time_stamp, String sign) {
        mCustomerModel.doPayCapital(token,
                total_no, pay_pwd, time_stamp, sign, mCallBack,
                88);
    }

    public void receivedOrder(String token, String order_no) {
        mCustomerModel.receivedOrder(token, order_no, mCallBack, 811);
    }

    /**
     * Uses the view's context, while the other overload takes one from the caller. Both pass tag 1
     * and callbacks that do nothing, so neither outcome reaches the view from this presenter.
     */
    public void doPayAliPay(String token, String total_no, String time_stamp, String sign) {
        mCustomerModel.doPayAliPay(mBaseView.getViewContext(), token, total_no, time_stamp, sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {

            }

            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);
    }

    public void doPayAliPay(Context context, String token, String total_no, String time_stamp, String sign) {
        mCustomerModel.doPayAliPay(context, token, total_no, time_stamp, sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {

            }

            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);
    }

    /**
     * On success, copies each field of the server's order data into a PayReq and sends it through
     * an IWXAPI built from the given context. The app is registered with the API before sendReq. A
     * failure is not reported.
     */
    public void doPayWeChat(Context context, String token, String total_no, String time_stamp, String sign) {
        mCustomerModel.doPayWeChat(context, token, total_no, time_stamp, sign, new OnHttpCallBack<WeChatReturnData>() {
            @Override
            public void onSuccessful(WeChatReturnData weChatReturnData, int reqType) {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                PayReq req = new PayReq();
                req.appId = weChatReturnData.getData().getAppid();
                req.partnerId = weChatReturnData.getData().getPartnerid();
                req.prepayId = weChatReturnData.getData().getPrepayid();
                req.nonceStr = weChatReturnData.getData().getNoncestr();
                // PayReq takes timeStamp as a String, so the number is converted by concatenation.
                req.timeStamp = weChatReturnData.getData().getTimestamp() + "";
                req.packageValue = weChatReturnData.getData().getPackageX();
                KLog.e(weChatReturnData.getData().getPackageX());
                req.sign = weChatReturnData.getData().getSign();
                req.extData = "app data"; // optional
                wxapi.sendReq(req);
            }

            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);
    }
}
