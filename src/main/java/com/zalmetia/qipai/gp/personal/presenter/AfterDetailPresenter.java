/*
 * Loads one after-sale record through SellAfterModel and picks the view method that matches its
 * state. Revoking, confirming receipt and submitting the return shipment all report success only
 * by asking the view to refresh. Every failure, for any of the four calls, goes to the same
 * confirmAfterSaleFaild method, so the view cannot tell which action failed.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IafterDetailView;
import com.zalmetia.qipai.gp.personal.model.SellAfterModel;
import com.zalmetia.qipai.gp.personal.model.entity.AfterInfoData;

public class AfterDetailPresenter extends BasePresenter {
    private IafterDetailView iafterDetailView;
    private SellAfterModel mSellAfterModel;

    @Override
    public void onStart() {

    }

    public AfterDetailPresenter(IafterDetailView iafterDetailView) {
        this.iafterDetailView = iafterDetailView;
        mSellAfterModel = new SellAfterModel();
    }

    public void afterSaleInfo(String token, String after_no) {
        mSellAfterModel.afterSaleInfo(token, after_no, new OnHttpCallBack<AfterInfoData>() {
            @Override
            public void onSuccessful(AfterInfoData afterInfoData, int reqType) {
                // Maps state codes to view methods: 1 selling, 2 waiting to send back, 3 waiting
                // to receive, 4 sent, 5 refunds, 8 completed, 91 revoked and 99 not passed. Any
                // other state matches no case, so no view method runs; for example, a record in
                // state 6 leaves the screen unchanged.
                switch (afterInfoData.getData().getState()) {
                    case 1:
                        iafterDetailView.Selling(afterInfoData);
                        break;
                    case 2:
                        iafterDetailView.waitingSentBack(afterInfoData);
                        break;
                    case 3:
                        iafterDetailView.waitingReceive(afterInfoData);
                        break;
                    case 4:
                        iafterDetailView.alreadySent(afterInfoData);
                        break;
                    case 5:
                        iafterDetailView.Refunds(afterInfoData);
                        break;
                    case 8:
                        iafterDetailView.saleCompletion(afterInfoData);
                        break;
                    case 91:
                        iafterDetailView.revoked(afterInfoData);
                        break;
                    case 99:
                        iafterDetailView.notPass(afterInfoData);
                        break;
                }

            }

            @Override
            public void onFaild(String errorMsg) {
                iafterDetailView.confirmAfterSaleFaild(errorMsg);
            }
        });
    }

    public void revokeApply(String token, String after_no) {
        // The response body is not inspected; success only triggers a refresh of the view.
        mSellAfterModel.revokeApply(token, after_no, new OnHttpCallBack<ResponseData>() {

            @Override
            public void onSuccessful(ResponseData confirmAfterSaleReturnData, int reqType) {
                iafterDetailView.refresh();
            }

            @Override
            public void onFaild(String errorMsg) {
                iafterDetailView.confirmAfterSaleFaild(errorMsg);
            }
        });
    }

    public void confirmReceived(String token, String after_no) {
        // As with revokeApply, only the refresh call tells the view that the receipt was
        // confirmed.
        mSellAfterModel.confirmReceived(token, after_no, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData confirmAfterSaleReturnData, int reqType) {
                iafterDetailView.refresh();
            }

            @Override
            public void onFaild(String errorMsg) {
                iafterDetailView.confirmAfterSaleFaild(errorMsg);
            }
        });
    }

    public void returnExpress(String token, String after_no, String render_express_name, String render_express_number) {
        // Sends the courier name and tracking number for the returned goods, then asks the view to
        // refresh.
        mSellAfterModel.returnExpress(token, after_no, render_express_name, render_express_number, new OnHttpCallBack<ResponseData>() {

            @Override
            public void onSuccessful(ResponseData confirmAfterSaleReturnData, int reqType) {
                iafterDetailView.refresh();
            }

            @Override
            public void onFaild(String errorMsg) {
                iafterDetailView.confirmAfterSaleFaild(errorMsg);
            }
        });
    }
}
