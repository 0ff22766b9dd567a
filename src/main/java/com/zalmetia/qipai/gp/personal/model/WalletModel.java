/*
 * Issues the wallet requests of WalletApi against BASEURL and, separately, opens a payment page
 * outside the app. Each of the five request methods makes one WalletApi call on a new thread. It
 * delivers the parsed result with 0, or a code-only error message, to the OnHttpCallBack on the
 * Android main thread. excelstorCoin does no request of its own: it builds a URL from the token
 * and sign parameters and hands it to Android as a view intent, so its outcome never returns
 * through a callback. No fields are kept, so calls are independent.
 */
package com.zalmetia.qipai.gp.personal.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.base.RetrofitUtils;
import com.zalmetia.qipai.gp.base.RxSubscriber;
import com.zalmetia.qipai.gp.personal.interfaces.WalletManager;
import com.zalmetia.qipai.gp.personal.model.entity.ConsumptionDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ExcelstorReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RechargeDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.http.WalletApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * describe:钱包
 */
public class WalletModel implements WalletManager {

    /**
     * Needs only the token and returns ExcelstorReturnData through the callback. This is unlike
     * excelstorCoin, which leaves the app instead.
     */
    @Override
    public void excelstor(String token, final OnHttpCallBack<ExcelstorReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(WalletApi.class)
                .excelstor(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ExcelstorReturnData>() {
                    @Override
                    public void onSuccess(ExcelstorReturnData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);
                    }
                });
    }

    /**
     * The short overload sends only token and cd_code. The overload below adds addr_id, time_stamp
     * and sign; both report through a ResponseData callback.
     */
    @Override
    public void activationCode(String token, String cd_code, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(WalletApi.class)
                .activationCode(token,cd_code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }

    /**
     * time_stamp and sign pass through untouched. This class neither computes the signature nor
     * checks it against the other values, so the caller must build them together.
     */
    @Override
    public void activationCode(String token, String cd_code, int addr_id, String time_stamp, String sign, final OnHttpCallBack<ResponseData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(WalletApi.class)
                .activationCode(token,cd_code,addr_id,time_stamp,sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }

    /**
     * page is sent exactly as given, with no bounds check here. A caller loading further pages
     * must advance it itself.
     */
    @Override
    public void rechargeDetails(String token, int page, final OnHttpCallBack<RechargeDetailsReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(WalletApi.class)
                .rechargeDetails(token,page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<RechargeDetailsReturnData>() {
                    @Override
                    public void onSuccess(RechargeDetailsReturnData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }

    /**
     * Follows the same paging pattern as rechargeDetails but returns ConsumptionDetailsReturnData.
     */
    @Override
    public void consumptionDetails(String token, int page, final OnHttpCallBack<ConsumptionDetailsReturnData> callBack) {
        RetrofitUtils.newInstence(AppConstants.BASEURL).create(WalletApi.class)
                .consumptionDetails(token,page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ConsumptionDetailsReturnData>() {
                    @Override
                    public void onSuccess(ConsumptionDetailsReturnData responseData) {
                        callBack.onSuccessful(responseData,0);
                    }

                    @Override
                    public void onFail(int code) {
                        callBack.onFaild("错误码为："+code);

                    }
                });
    }

    // Opens the coin payment page in an external browser
    public void excelstorCoin(Context context, String token, int addr_id, String time_stamp, String sign) {
        Intent intent = new Intent();
        // The VIEW action with a web URI lets Android choose the handling app. If no app can
        // handle it, startActivity throws ActivityNotFoundException.
        intent.setAction("android.intent.action.VIEW");
        // Values are concatenated without URL encoding, so they must already be URL-safe. For
        // example, token abc, addr_id 5, time_stamp t and sign s give BASEURL +
        // /closamake_app/pay/Coin/excelstorCoin?token=abc&addr_id=5&time_stamp=t&sign=s.
        Uri content_url = Uri.parse(AppConstants.BASEURL+"/closamake_app/pay/Coin/excelstorCoin?token="+token+
                "&addr_id="+addr_id+"&time_stamp="+time_stamp+"&sign="+sign);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
