/*
 * Drives an after-sale application. getApplyData fetches the application details for one order
 * line and caches the data bean. The getters read numbers and amounts from that cache, and
 * confirmAfterSale posts the application, with optional images, as a map of multipart bodies.
 * Until getApplyData succeeds, the getters return 0 or an empty string, and getAfterNo also shows
 * a cannot-apply toast.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.activity.after.SellAfterActivity;
import com.zalmetia.qipai.gp.personal.interfaces.IAfterView;
import com.zalmetia.qipai.gp.personal.model.SellAfterModel;
import com.zalmetia.qipai.gp.personal.model.entity.ApplyReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ConfirmAfterSaleReturnData;
import com.socks.library.KLog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SellAfterPresenter extends BasePresenter {

    private IAfterView baseView;

    private final SellAfterModel mSellAfterModel;
    /**
     * Bean from the last successful getApplyData call; null until then.
     */
    private ApplyReturnData.DataBean mDataBean;

    public SellAfterPresenter(IAfterView baseView) {
        this.baseView = baseView;
        mSellAfterModel = new SellAfterModel();
    }





    public void getApplyData(String token, String orderNo, String goods_id){
        mSellAfterModel.getApplyData(token, orderNo, goods_id, new OnHttpCallBack<ApplyReturnData>() {

            @Override
            public void onSuccessful(ApplyReturnData data, int reqType) {
                // Cached before the view callback, so the getters already return the new values
                // inside getApplyDataComplet.
                mDataBean = data.getData();
                baseView.getApplyDataComplet(data);
            }

            @Override
            public void onFaild(String errorMsg) {
                baseView.getApplyDataFaild(errorMsg);
            }
        });

    }

    /**
     * Each text field becomes a text/plain body, and afterType is sent as its decimal string, for
     * example 2 becomes "2". mList must be non-null because its size is read.
     */
    public void confirmAfterSale(String token, String afterNo, String cause, String num, int afterType, List<String> mList){

        // A LinkedHashMap iterates in insertion order: token, afterNo, cause, num and afterType
        // first, then the files in list order.
        LinkedHashMap<String, RequestBody> fileMap = new LinkedHashMap<String, RequestBody>();

        fileMap.put("token" , toRequestBody(token));
        fileMap.put("afterNo" , toRequestBody(afterNo));
        fileMap.put("cause" , toRequestBody(cause));
        fileMap.put("num" , toRequestBody(num));
        fileMap.put("afterType" , toRequestBody(String.valueOf(afterType)));

        KLog.e("afterNo = " + afterNo);
        KLog.e("cause = " + cause);
        KLog.e("num = " + num);
        KLog.e("afterType = " + String.valueOf(afterType));

        // An empty list adds no file bodies. Each path becomes a key with its index and file name
        // spliced in; for example, path /x/a.png at index 0 gives the key file0"; filename="a.png.
        // Every file is labelled image/png whatever its extension.
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                File file1 = new File(mList.get(i));

                //  "file" + i + "\"; filename=\"" : 上传服务器的参数名及文件名
                fileMap.put("file" + i + "\"; filename=\"" + file1.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file1));

            }
        }

        mSellAfterModel.confirmAfterSale(fileMap, new OnHttpCallBack<ConfirmAfterSaleReturnData>() {

            @Override
            public void onSuccessful(ConfirmAfterSaleReturnData confirmAfterSaleReturnData, int reqType) {
                baseView.confirmAfterSaleComplet(confirmAfterSaleReturnData);
            }

            @Override
            public void onFaild(String errorMsg) {
                baseView.confirmAfterSaleFaild(errorMsg);
            }
        });
    }

    /**
     * A null value gives a null body instead of an empty one, so a null field is stored in the map
     * as null.
     */
    public static RequestBody toRequestBody(String value){
        RequestBody body=null;
        if(value!=null){
            body=RequestBody.create(MediaType.parse("text/plain"),value);
        }
        return body;
    }


    /**
     * Returns an empty string rather than null when nothing is cached.
     */
    public String getOrderNo() {
        ApplyReturnData.DataBean dataBean = mDataBean;
        return dataBean != null ? dataBean.getOrderNo() : "";
    }

    /**
     * Returns the goods count from the cached data, or 0 when there is no data or no goods object.
     */
    public int getApplyGoodsNumSum(){
        int sum = 0;
        if (mDataBean != null) {

            if (mDataBean.getGoods() != null) {
                sum = mDataBean.getGoods().getNum();
            }


        }
        return sum;
    }

    /**
     * This getter and the three amount getters below all fall back to 0 when nothing is cached.
     */
    public double getRefundPrice() {
        return mDataBean != null ? mDataBean.getRefundPrice() : 0;
    }

    public double getFeeCoin() {
        return mDataBean != null ? mDataBean.getSFeeCoin() : 0;
    }

    public double getSCouponPrice() {
        return mDataBean != null ? mDataBean.getSCouponPrice() : 0;
    }

    public double getRefundTotal() {
        return mDataBean != null ? mDataBean.getRefundTotal() : 0;
    }

    /**
     * The toast appears for an empty number, which includes the case where nothing is cached; the
     * view's context must be a SellAfterActivity for the cast. A null after_no in the data skips
     * the toast and is returned as null.
     */
    public String getAfterNo(){
        String after_no = mDataBean != null ? mDataBean.getAfter_no() : "";
        if ("".equals(after_no)){
            ((SellAfterActivity)baseView.getViewContext()).showToast("该商品无法申请售后");
        }
        return after_no;
    }

    @Override
    public void onStart() {

    }
}
