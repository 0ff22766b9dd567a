/*
 * Connects the wallet screen to WalletModel: each request method forwards the token and its
 * arguments to the model, with a callback that turns the asynchronous result into calls on the
 * IWalletView. The excelstor response is also inspected, and its address id is remembered in
 * addrId before the view is notified, so the view can read getAddrId while it handles the result.
 * Both activationCode overloads report through the same pair of view methods. excelstorCoin hands
 * its work to the model without any callback here.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import android.content.Context;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IWalletView;
import com.zalmetia.qipai.gp.personal.model.WalletModel;
import com.zalmetia.qipai.gp.personal.model.entity.ExcelstorReturnData;

public class WalletPresenter extends BasePresenter {

    private final WalletModel mWalletModel;
    public IWalletView baseView;
    /**
     * Starts at 0 and keeps its last value whenever a response lacks data or an address, so it can
     * still hold an id from an earlier call.
     */
    private int addrId = 0;

    public WalletPresenter(IWalletView baseView) {
        this.baseView = baseView;
        mWalletModel = new WalletModel();
    }

    @Override
    public void onStart() {

    }

    public void excelstor(String userToken) {
        mWalletModel.excelstor(userToken, new OnHttpCallBack<ExcelstorReturnData>() {
            @Override
            public void onSuccessful(ExcelstorReturnData responseData, int reqType) {
                ExcelstorReturnData.DataBean dataBean = responseData.getData();
                if (dataBean != null) {
                    ExcelstorReturnData.DataBean.AddrBean addr = dataBean.getAddr();
                    if (addr != null) {
                        // Stored before getExcelstorComplete runs, so the view already sees the
                        // new id during that callback.
                        setAddrId(addr.getId());
                    }
                }
                baseView.getExcelstorComplete(responseData);
            }

            @Override
            public void onFaild(String string) {
                baseView.getExcelstorFail(string);
            }
        });
    }

    public void activationCode(String userToken, String code) {
        mWalletModel.activationCode(userToken, code, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                baseView.activationComplete();
            }

            @Override
            public void onFaild(String string) {
                baseView.activationFail(string);
            }
        });
    }

    /**
     * Signed variant: the cdkey, id, timestamp and sign go to the model unchanged, and results
     * reach the view exactly as in the two-argument form.
     */
    public void activationCode(String userToken, String cdkey, int id, String timestamp, String sign) {
        mWalletModel.activationCode(userToken, cdkey, id, timestamp, sign, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                baseView.activationComplete();
            }

            @Override
            public void onFaild(String string) {
                baseView.activationFail(string);
            }
        });
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }

    public int getAddrId() {
        return addrId;
    }

    public void excelstorCoin(Context context, String token, int id, String timestamp, String sign) {
        mWalletModel.excelstorCoin(context, token, id, timestamp, sign);
    }
}
