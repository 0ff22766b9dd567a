/*
 * Sends payment, recharge and payment-password requests from a payment screen to a PayMode model,
 * plus one SMS-code request to a CustomerModel. Each asynchronous result comes back to the
 * IPayView given at construction. Every request method builds its own anonymous OnHttpCallBack. On
 * success most of them call complectPay or coinWeChatComplect, and on failure most show a toast.
 * Several callbacks cast the view to a concrete activity (PaymentPwdActivity,
 * PaymentPwdSwitchActivity or ForgotPaymentPwdActivity), so those methods expect that activity as
 * the view. userInfo caches the returned user data bean, and getStorePermis later reads it.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.activity.ForgotPaymentPwdActivity;
import com.zalmetia.qipai.gp.personal.activity.PaymentPwdActivity;
import com.zalmetia.qipai.gp.personal.activity.PaymentPwdSwitchActivity;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.PayMode;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IPayView;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

/**
 * 支付Presenter
 */
public class PayPresenter extends BasePresenter {

    /**
     * Receives every callback result; its getViewContext is also passed to the Alipay and WeChat
     * order requests.
     */
    private IPayView iPayView;
    private PayMode payMode;
    /**
     * Used only by SentSms, to request the SMS code.
     */
    private CustomerModel customerModel;

    /**
     * Both models are created here, so any request method can be called right after construction;
     * the view must be non-null because every callback that reports dereferences it.
     */
    public PayPresenter(IPayView iPayView) {
        this.iPayView = iPayView;
        payMode = new PayMode();
        customerModel = new CustomerModel();
    }

    /**
     * 发起支付宝支付
     * 将用户的token、订单ID、当前时间戳、sign传递给服务端
     */
    public void doPayAliPay(String token, String total_no, String time_stamp, String sign) {

        // Success and failure both reach the view. The view context is passed here but not for
        // capital payment.
        payMode.doPayAliPay(iPayView.getViewContext() ,token, total_no, time_stamp, sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                iPayView.complectPay();
            }

            @Override
            public void onFaild(String errorMsg) {
                iPayView.showToastMessage(errorMsg);
            }
        }, 1);
    }

    /**
     * 选择资金账户付款
     */
    public void doPayCapital(String token, String total_no, String pay_pwd, String time_stamp, String sign) {

        // Sends the payment password with the order number, timestamp and sign; no view context is
        // passed, and success and failure are handled the same way as in doPayAliPay.
        payMode.doPayCapital(token, total_no, pay_pwd, time_stamp, sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                iPayView.complectPay();
            }

            @Override
            public void onFaild(String errorMsg) {
                iPayView.showToastMessage(errorMsg);
            }
        }, 1);
    }

    public void coinAlipay(String token ,double price, String time_stamp, String sign) {
        // Recharges by amount rather than by order number: price is a double here, while
        // coinWeChat takes it as a String.
        payMode.coinAlipay(iPayView.getViewContext(), token, price, time_stamp, sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {

            }

            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);
    }

    /**
     * 发起微信支付
     */
    public void doPayWeChat(String token, String total_no, String time_stamp, String sign) {

        // Success goes to coinWeChatComplect, the same view handler that the balance recharge in
        // coinWeChat uses.
        payMode.doPayWeChat(iPayView.getViewContext(), token, total_no, time_stamp, sign, new OnHttpCallBack<WeChatReturnData>() {
            @Override
            public void onSuccessful(WeChatReturnData responseData, int reqType) {
                iPayView.coinWeChatComplect(responseData);
            }
            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);

    }

    /**
     * 启用支付密码
     * @param token
     * @param new_pay_pwd
     */
    public void startPayPwd(String token, String new_pay_pwd, String time_stamp, String sign) {

        // The have_pay_pwd flag in shared data follows the latest attempt: 1 after a success, 0
        // after a failure.
        payMode.startPayPwd(token, new_pay_pwd, time_stamp, sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                iPayView.complectPay();
                ShareDataUtils.setInt(HqyzApp.getContext(), "have_pay_pwd", 1);
                ((PaymentPwdActivity)iPayView).showToastMessage("已启用支付密码");
            }
            @Override
            public void onFaild(String errorMsg) {
                // A failed attempt resets the flag to 0 even when it was 1 before, and the
                // server's message is replaced by a fixed toast.
                ShareDataUtils.setInt(HqyzApp.getContext(), "have_pay_pwd", 0);
                ((PaymentPwdActivity)iPayView).showToastMessage("失败");
            }
        }, 1);
    }

    /**
     * 修改支付密码
     * @param token
     * @param old_pay_pwd
     * @param new_pay_pwd
     */
    public void modifyPayPwd(String token, String old_pay_pwd, String new_pay_pwd, String time_stamp, String sign) {

        // Unlike startPayPwd, changing the password leaves the have_pay_pwd flag as it is; a
        // failure shows the server's message unchanged.
        payMode.modifyPayPwd(token, old_pay_pwd, new_pay_pwd, time_stamp, sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                iPayView.complectPay();
            }

            @Override
            public void onFaild(String errorMsg) {
                ((PaymentPwdActivity)iPayView).showToastMessage(errorMsg);
            }
        }, 1);
    }

    /**
     * 找回支付密码
     * @param token
     * @param phone
     * @param id_card
     * @param validCode
     * @param new_pay_pwd
     */
    public void foundPayPwd(String token, String phone, String id_card, String validCode,
            String new_pay_pwd, String time_stamp, String sign) {


        // The reset is checked with phone, ID card and SMS code. On success the toast is shown on
        // the PaymentPwdSwitchActivity before complectPay is called.
        payMode.foundPayPwd(token, phone, id_card, validCode, new_pay_pwd, time_stamp, sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                ((PaymentPwdSwitchActivity)iPayView).showToastMessage("修改成功");
                iPayView.complectPay();
            }

            @Override
            public void onFaild(String errorMsg) {

                // Only the "403" error gets its own toast. Other errors show their message.
                if (errorMsg.equals("403")) {
                    ((PaymentPwdSwitchActivity)iPayView).showToastMessage("验证码错误");
                } else {
                    iPayView.showToastMessage(errorMsg);
                }
            }
        }, 1);
    }

    /**
     * 发送验证码，成功后通知界面
     * @param phone
     */
    public void SentSms(String phone) {

        // The SMS is sent through the bank-card binding request. Both outcomes notify the view.
        customerModel.bindBCardSendSMS(phone, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                ((ForgotPaymentPwdActivity)iPayView).sentSucesss();
            }

            @Override
            public void onFaild(String errorMsg) {
                ((ForgotPaymentPwdActivity)iPayView).dismissProgressDialog();
                // The button was disabled when sending; it is enabled again so the code can be asked for again.
                ((ForgotPaymentPwdActivity)iPayView).findViewById(R.id.tv_forgot_get_sms_code).setEnabled(true);
                ((ForgotPaymentPwdActivity)iPayView).showToast(errorMsg);
            }
        }, 1);
    }

    //获取用户信息
    public void userInfo(String token){
        // The result is cached before the view is notified, so getStorePermis already returns the
        // new value inside the view's complectPay(UserInfoData) handler.
        payMode.userInfo(token, new OnHttpCallBack<UserInfoData>() {

            @Override
            public void onSuccessful(UserInfoData responseData, int reqType) {
                mData = responseData.getData();
                iPayView.complectPay(responseData);
            }

            @Override
            public void onFaild(String errorMsg) {
                // Failures go to the view's own onFaild handler, not to a toast.
                iPayView.onFaild(errorMsg);

            }
        },1);
    }

    /*
        余额充值
         */
    public void coinWeChat(String token, String price, String time_stamp, String sign){
        // Balance recharge through WeChat. It is the only request here that passes no trailing
        // request-type number, and it reports through the dedicated coinWeChat view callbacks.
        payMode.coinWechat(token, price, time_stamp, sign, new OnHttpCallBack<WeChatReturnData>() {

            @Override
            public void onSuccessful(WeChatReturnData data, int reqType) {
                iPayView.coinWeChatComplect(data);
            }

            @Override
            public void onFaild(String errorMsg) {
                iPayView.coinWeChatonFaild(errorMsg);
            }
        });
    }

    @Override
    public void onStart() {

    }

    /**
     * Data bean from the last successful userInfo call; null until the first one.
     */
    private UserInfoData.DataBean mData;


    /**
     * Returns the cached store permission, or 1 when nothing is cached; for example, a call made
     * before userInfo succeeds gives 1.
     */
    public int getStorePermis(){

        return mData!=null?mData.getStore_permis():1;

    }

}
