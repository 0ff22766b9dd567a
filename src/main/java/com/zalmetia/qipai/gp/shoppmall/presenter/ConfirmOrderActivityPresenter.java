/*
 * Drives the order confirmation screen: it loads an order draft from one of four server requests,
 * flattens it into a display list, keeps the freight and payment replies, and computes the totals
 * the view shows. Each load path hands the response to initData, which stores the draft in
 * mDataBean and builds mList as an address entry, then the platform, self-express and
 * self-yourself sections that are present, then one ItemPriceCategory summary entry last. Payment
 * and freight requests share mCallBack, which tells them apart by request code 83 or 910 and
 * stores the result in confirmPayReturnDataData or mTransport. Most total and freight getters
 * dereference mDataBean or mList without a null check, so they belong after a successful load, and
 * the payment getters after a payment reply.
 */
package com.zalmetia.qipai.gp.shoppmall.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IConfirmOrderView;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmPayReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.TransportReturnData;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one confirmation session; a new load replaces mDataBean and mList, and
 * initData resets mTransport and mSelfExpressTransport from the new draft.
 */
public class ConfirmOrderActivityPresenter extends BasePresenter {
    /**
     * View that receives load, payment and freight results and supplies the Context used to cache
     * the virtual coin count.
     */
    private   IConfirmOrderView mBaseView;
    /**
     * Model that issues every network request made here; created per presenter in the constructor.
     */
    private final ShoppMallMode mShoppMallMode;
    /**
     * Raw list handed to the view: index 0 is the address, the last index is the ItemPriceCategory
     * summary, and the indices between hold section beans; the loops below rely on this layout by
     * skipping the first and last entries.
     */
    private List mList;
    /**
     * Draft from the last successful load; initData rewrites its distribution type and total
     * weight, and setAddresId can change its address.
     */
    private ConfirmOrderReturnData.DataBean mDataBean;
    /**
     * Freight of the whole draft: initData sets it to the sum of each section's total_transport,
     * and a 910 reply overwrites it with the server's quoted value.
     */
    private double mTransport;
    /**
     * Payment reply data from the last code 83 response; null until one arrives, which
     * getConfirmPrice and getOrderCode check but the other payment getters do not.
     */
    private ConfirmPayReturnData.DataBean confirmPayReturnDataData;
    /**
     * Transport of the self-express section alone, reset to 0 and refilled on each initData call;
     * getFreight counts it whatever the distribution type.
     */
    private double mSelfExpressTransport=0;

    /**
     * Binds the view and creates the model; nothing is requested until a load or pay method is
     * called.
     */
    public ConfirmOrderActivityPresenter(IConfirmOrderView baseView){
        mBaseView = baseView;
        mShoppMallMode = new ShoppMallMode();
    }
    /**
     * Exposes the current draft; null before the first successful load.
     */
    public ConfirmOrderReturnData.DataBean getDataBean(){
        return mDataBean;
    }
    /**
     * No start-up work; loading is driven by the explicit request methods.
     */
    @Override
    public void onStart() {

    }
    /**
     * 列表获取生成订单
     * @param token
     */
    public void shopcartInvoicing(String token,String shopIds){
        // Cart checkout load, tagged 81: on success the response goes through initData and the new
        // list replaces mList before the view is told; on failure only the error text reaches the
        // view and the previous mList is kept.
        mShoppMallMode.shopcartInvoicing(token, shopIds,new OnHttpCallBack<ConfirmOrderReturnData>() {
            @Override
            public void onSuccessful(ConfirmOrderReturnData confirmOrderReturnData, int reqType) {
                mList = initData(confirmOrderReturnData);
                mBaseView.buyNowComplete(mList);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.buyNowFaild(errorMsg);
            }
        },81);

    }
    /**
     * 商城首页实体店跳转来的列表生成订单
     * @param token
     */
    public void shopcartInvoicingStore(String token,String shopIds){
        // Same flow as shopcartInvoicing through the model's store endpoint, also tagged 81.
        mShoppMallMode.shopcartInvoicingStore(token, shopIds,new OnHttpCallBack<ConfirmOrderReturnData>() {
            @Override
            public void onSuccessful(ConfirmOrderReturnData confirmOrderReturnData, int reqType) {
                mList = initData(confirmOrderReturnData);
                mBaseView.buyNowComplete(mList);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.buyNowFaild(errorMsg);
            }
        },81);

    }
    /**
     * 立即购买
     * @param token
     */
    public void buyNow(String token,String goodsId,String textureNo,int num){
        // Single-goods checkout load, tagged 82, for the given goods id, texture number and
        // quantity; success and failure are handled as in shopcartInvoicing.
        mShoppMallMode.buyNow(token, goodsId,textureNo,num,new OnHttpCallBack<ConfirmOrderReturnData>() {
            @Override
            public void onSuccessful(ConfirmOrderReturnData confirmOrderReturnData, int reqType) {
                mList = initData(confirmOrderReturnData);
                mBaseView.buyNowComplete(mList);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.buyNowFaild(errorMsg);
            }
        },82);
    }
    /**
     * 商城首页实体店跳转来的立即购买
     * @param token
     */
    public void buyNowStore(String token,String goodsId,String textureNo,int num){
        // Store variant of buyNow with the same tag and the same handling.
        mShoppMallMode.buyNowStore(token, goodsId,textureNo,num,new OnHttpCallBack<ConfirmOrderReturnData>() {
            @Override
            public void onSuccessful(ConfirmOrderReturnData confirmOrderReturnData, int reqType) {
                mList = initData(confirmOrderReturnData);
                mBaseView.buyNowComplete(mList);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.buyNowFaild(errorMsg);
            }
        },82);
    }
    /**
     * 确认支付
     * @param token
     */
    public void confirmPay(String token,String totalNo,String addrId,String coupon,String coin){
        // Sends the payment request with coin; the reply lands in mCallBack under code 83, which
        // stores it and forwards it to the view.
        mShoppMallMode.confirmPay(token,totalNo,addrId,coupon,coin,mCallBack,83);
    }
    /**
     * 确认支付
     * 不使用虚拟币支付
     */
    public void confirmPay(String token,String totalNo,String addrId,String coupon){
        // Overload without the coin argument; still answered through mCallBack case 83.
        mShoppMallMode.confirmPay(token,totalNo,addrId,coupon,mCallBack,83);
    }

    /**
     * 确认支付
     * @param token
     */
    public void confirmPayStore(String token,String totalNo,String addrId,String coupon,String coin){
        // The store overloads differ only in which of coin and distribution_type they pass; all
        // use code 83, so their replies are handled alike.
        mShoppMallMode.confirmPayStore(token,totalNo,addrId,coupon,coin,mCallBack,83);
    }
    /**
     * 确认支付
     * @param token
     */
    public void confirmPayStore(String token,String totalNo,String addrId,String coupon,int distribution_type){
        // Passes the distribution type instead of coin.
        mShoppMallMode.confirmPayStore(token,totalNo,addrId,coupon,distribution_type,mCallBack,83);
    }
    /**
     * 确认支付
     * @param token
     */
    public void confirmPayStore(String token,String totalNo,String addrId,String coupon,int distribution_type,String coin){
        // Passes both the distribution type and coin.
        mShoppMallMode.confirmPayStore(token,totalNo,addrId,coupon,distribution_type,coin,mCallBack,83);
    }
    /**
     * Asks the server for freight to the given address and weight; the reply comes back through
     * mCallBack case 910 and replaces mTransport. initData calls this itself when the draft's type
     * is 1 and there is freight to quote.
     */
    public void transport(String token, int addrId,double weight){
        mShoppMallMode.transport(token,addrId,weight,mCallBack,910);
    }
    /**
     * Shared callback for payment and freight requests; it is a raw OnHttpCallBack, so each branch
     * casts the payload to the reply type matching its code.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack(){


        @Override
        public void onSuccessful(Object o, int reqType) {
            // Codes other than 83 and 910 fall through with no effect and the view is not
            // notified.
            switch (reqType){
                case 83://确认支付
                    ConfirmPayReturnData confirmPayReturnData = (ConfirmPayReturnData)o;
                    // Kept so getConfirmPrice, getCanCoin, getOrderCode and the other payment
                    // getters can read it after the view is notified.
                    confirmPayReturnDataData = confirmPayReturnData.getData();
                    mBaseView.onSuccessful(confirmPayReturnDataData,reqType);
                    break;
                case 910://运费
                    TransportReturnData transportData = (TransportReturnData)o;
                   // Overwrites the transport sum that initData stored; the view then receives the
                   // new number with code 910.
                   mTransport = transportData.getData().getTransport();
                    mBaseView.onSuccessful(mTransport,reqType);
                    break;
            }
        }

        @Override
        public void onFaild(String errorMsg) {
            // Both codes share this path, so the view can't tell from the callback whether payment
            // or freight failed.
            mBaseView.onFaild(errorMsg);
        }
    };
    /**
     * Returns 0 when the draft has no address; mDataBean itself must already be loaded.
     */
    public int getAddrId(){
       return mDataBean.getAddr()!=null? mDataBean.getAddr().getId():0;
    }
    /**
     * Empty string before any load.
     */
    public String getTotalNo(){
        return mDataBean!=null?mDataBean.getTotal_no():"";
    }
    /**
     * Sum of the three section totals before coupons and freight; a missing section counts as 0
     * and no draft gives "0.00". For example platform 120 and self-express 30 with no
     * self-yourself section gives formatDouble(150).
     */
    public String calculationPriceSum(){
        String pricesum = "0.00";
        if(mDataBean!=null){
            double platformPrice = 0;
            double selfYourSelfPrice = 0;
            double selfExpressPrice = 0;
            if(mDataBean.getPlatform()!=null){
                platformPrice = mDataBean.getPlatform().getTotal_price();
            }
            if(mDataBean.getSelf_yourself()!=null){
                selfYourSelfPrice = mDataBean.getSelf_yourself().getTotal_price();
            }
            if(mDataBean.getSelf_express()!=null){
                selfExpressPrice = mDataBean.getSelf_express().getTotal_price();
            }
            pricesum = Utils.formatDouble(platformPrice+selfYourSelfPrice+selfExpressPrice);
        }else{
            pricesum = "0.00";
        }
        return pricesum;
    }
    /**
     * Order total after selected coupons, minus the summary entry's glob value, plus getFreight().
     * Needs mList loaded and the last entry's glob set to a number, since Double.parseDouble
     * throws on null or non-numeric text.
     */
    public String calculationOrderSum(){
        String ordersum = "0.00";
        if(mDataBean!=null){
            double platformPrice = 0;
            double selfYourSelfPrice = 0;
            double selfExpressPrice = 0;
            if(mDataBean.getPlatform()!=null){
                platformPrice = mDataBean.getPlatform().getTotal_price();
            }
            if(mDataBean.getSelf_yourself()!=null){
                selfYourSelfPrice = mDataBean.getSelf_yourself().getTotal_price();
            }
            if(mDataBean.getSelf_express()!=null){
                selfExpressPrice = mDataBean.getSelf_express().getTotal_price();
            }
            // Freight depends on the distribution type: type 1 includes mTransport, any other type
            // only the self-express transport.
            double freight = Double.parseDouble(getFreight());
            // Only entries between the address at index 0 and the summary at the last index are
            // sections, so the first and last are skipped.
            for(int i=0;i<mList.size();i++){
                if(i!=0&&i!=mList.size()-1){
                    Object item = mList.get(i);
                    if(item instanceof ConfirmOrderReturnData.DataBean.PlatformBean){
                        List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelect()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    // Type 1 takes des_price off the section: with total 200 and
                                    // des_price 20, coinPrice is 180 and platformPrice goes 200 -
                                    // 200 + 180 = 180. A second selected coupon is applied against
                                    // the section's original total, so one of 30 then gives 180 -
                                    // 200 + 170 = 150.
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        platformPrice = platformPrice-((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        platformPrice = platformPrice -((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }

                    }
                    // Self-express coupons use isSelcet as their selection flag; the arithmetic
                    // matches the platform branch but adjusts selfExpressPrice.
                    if(item instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean){
                        List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelcet()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        selfExpressPrice = selfExpressPrice-((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        selfExpressPrice = selfExpressPrice -((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }

                    }
                    // Self-yourself coupons are applied the same way to selfYourSelfPrice.
                    if(item instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean){
                        List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelect()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        selfYourSelfPrice = selfYourSelfPrice-((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        selfYourSelfPrice = selfYourSelfPrice -((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: discounted sections 180 + 50, glob "10" and freight 12 give
            // formatDouble(232).
            ordersum = Utils.formatDouble(platformPrice+selfYourSelfPrice+selfExpressPrice-Double.parseDouble(((ConfirmOrderReturnData.DataBean.ItemPriceCategory)mList.get(mList.size()-1)).glob)+freight);
        }else{
            ordersum = "0.00";
        }
        return ordersum;
    }
    /**
     * Same coupon arithmetic as calculationOrderSum, but glob is not subtracted, so it needs no
     * value here; freight from getFreight() is still added.
     */
    public String calculationOrderSumNoReduceCoin(){
        String ordersum = "0.00";
        if(mDataBean!=null){
            double platformPrice = 0;
            double selfYourSelfPrice = 0;
            double selfExpressPrice = 0;
            if(mDataBean.getPlatform()!=null){
                platformPrice = mDataBean.getPlatform().getTotal_price();
            }
            if(mDataBean.getSelf_yourself()!=null){
                selfYourSelfPrice = mDataBean.getSelf_yourself().getTotal_price();
            }
            if(mDataBean.getSelf_express()!=null){
                selfExpressPrice = mDataBean.getSelf_express().getTotal_price();
            }
            double freight = Double.parseDouble(getFreight());
            for(int i=0;i<mList.size();i++){
                if(i!=0&&i!=mList.size()-1){
                    Object item = mList.get(i);
                    if(item instanceof ConfirmOrderReturnData.DataBean.PlatformBean){
                        List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelect()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        platformPrice = platformPrice-((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        platformPrice = platformPrice -((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }

                    }
                    if(item instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean){
                        List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelcet()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        selfExpressPrice = selfExpressPrice-((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        selfExpressPrice = selfExpressPrice -((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }

                    }
                    if(item instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean){
                        List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelect()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        selfYourSelfPrice = selfYourSelfPrice-((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        selfYourSelfPrice = selfYourSelfPrice -((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: discounted sections 180 + 50 and freight 12 give formatDouble(242).
            ordersum = Utils.formatDouble(platformPrice+selfYourSelfPrice+selfExpressPrice+freight);
        }else{
            ordersum = "0.00";
        }
        return ordersum;

    }

    /**
     * 不包含运费计算
     * @return
     */
    public String calculationOrderSumNoReduceFreight(){
        // Coupon-adjusted section total minus the summary entry's glob, with no freight added to
        // the result.
        String ordersum = "0.00";
        if(mDataBean!=null){
            double platformPrice = 0;
            double selfYourSelfPrice = 0;
            double selfExpressPrice = 0;
            if(mDataBean.getPlatform()!=null){
                platformPrice = mDataBean.getPlatform().getTotal_price();
            }
            if(mDataBean.getSelf_yourself()!=null){
                selfYourSelfPrice = mDataBean.getSelf_yourself().getTotal_price();
            }
            if(mDataBean.getSelf_express()!=null){
                selfExpressPrice = mDataBean.getSelf_express().getTotal_price();
            }
            double freight = Double.parseDouble(getFreight());
            for(int i=0;i<mList.size();i++){
                if(i!=0&&i!=mList.size()-1){
                    Object item = mList.get(i);
                    if(item instanceof ConfirmOrderReturnData.DataBean.PlatformBean){
                        List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelect()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        platformPrice = platformPrice-((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        platformPrice = platformPrice -((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }

                    }
                    if(item instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean){
                        List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelcet()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        selfExpressPrice = selfExpressPrice-((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        selfExpressPrice = selfExpressPrice -((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }

                    }
                    if(item instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean){
                        List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelect()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        selfYourSelfPrice = selfYourSelfPrice-((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        selfYourSelfPrice = selfYourSelfPrice -((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: discounted sections 180 + 50 and glob "10" give formatDouble(220); glob
            // must parse as a number.
            ordersum = Utils.formatDouble(platformPrice+selfYourSelfPrice+selfExpressPrice-Double.parseDouble(((ConfirmOrderReturnData.DataBean.ItemPriceCategory)mList.get(mList.size()-1)).glob));
        }else{
            ordersum = "0.00";
        }
        return ordersum;
    }
    /**
     * 计算平台订单优惠后的金额加上自营快递运费，保留两位小数
     * @return
     */
    public String calculationPlatformOrderSumNoReduceFreight(){
        // Platform section only: its coupon-adjusted total plus the self-express transport,
        // leaving out the other sections' prices.
        String ordersum = "0.00";
        if(mDataBean!=null){
            double platformPrice = 0;
            if(mDataBean.getPlatform()!=null){
                platformPrice = mDataBean.getPlatform().getTotal_price();
            }
            // Read straight from the field initData fills from the self-express section rather
            // than through getFreight, so it is added whatever the distribution type.
            double freight = mSelfExpressTransport;
            for(int i=0;i<mList.size();i++){
                if(i!=0&&i!=mList.size()-1){
                    Object item = mList.get(i);
                    // Only platform entries are adjusted; other section beans in mList are passed
                    // over.
                    if(item instanceof ConfirmOrderReturnData.DataBean.PlatformBean){
                        List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelect()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        platformPrice = platformPrice-((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        platformPrice = platformPrice -((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: platform 200 with a selected 0.9 discount coupon and self-express transport
            // 8 gives formatDouble(188).
            ordersum = Utils.formatDouble(platformPrice+freight);
        }else{
            ordersum = "0.00";
        }
        return ordersum;
    }
    /**
     * 计算平台订单优惠后的金额加上平台运费，保留两位小数
     * @return
     */
    public String calculationPlatformOrderSum(){
        // Platform section only: its coupon-adjusted total plus getPlatformFreight(), which is
        // mTransport under type 1 and zero otherwise.
        String ordersum = "0.00";
        if(mDataBean!=null){
            double platformPrice = 0;
            if(mDataBean.getPlatform()!=null){
                platformPrice = mDataBean.getPlatform().getTotal_price();
            }
            double freight = Double.parseDouble(getPlatformFreight());
            for(int i=0;i<mList.size();i++){
                if(i!=0&&i!=mList.size()-1){
                    Object item = mList.get(i);
                    if(item instanceof ConfirmOrderReturnData.DataBean.PlatformBean){
                        List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getCoupons();
                        if(couponsBeanList!=null){
                            for(int m=0;m<couponsBeanList.size();m++){
                                if(couponsBeanList.get(m).isSelect()){
                                    int coupon_type = couponsBeanList.get(m).getCoupon_type();
                                    if(coupon_type==1){
                                        double coinPrice = 0;
                                        coinPrice = (((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()-couponsBeanList.get(m).getDes_price());
                                        platformPrice = platformPrice-((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+coinPrice;
                                    }else if(coupon_type==2){
                                        double price = 0;
                                        price = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()*couponsBeanList.get(m).getDiscount();
                                        platformPrice = platformPrice -((ConfirmOrderReturnData.DataBean.PlatformBean) item).getTotal_price()+price;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: platform 200 with a selected des_price 20 coupon, type 1 and mTransport 15
            // gives formatDouble(195); under type 4 the same order gives formatDouble(180).
            ordersum = Utils.formatDouble(platformPrice+freight);
        }else{
            ordersum = "0.00";
        }
        return ordersum;
    }
    /**
     * Type 1 adds mTransport to the self-express transport; any other type, including the 4 that
     * initData sets for platform totals over 1000, returns the self-express part alone. mDataBean
     * must be loaded.
     */
    public String getFreight(){
      return   mDataBean.getDistribution_type()==1?Utils.formatDouble(mTransport+mSelfExpressTransport):Utils.formatDouble(mSelfExpressTransport);

    }
    public String getSelfExpressTransport(){
        return Utils.formatDouble(mSelfExpressTransport);
    }
    /**
     * Platform freight counts only under type 1; otherwise this is formatDouble(0).
     */
    public String getPlatformFreight(){
        return mDataBean.getDistribution_type()==1?Utils.formatDouble(mTransport):Utils.formatDouble(0);

    }
    /**
     * Amount left after coin: total_pay 100 with coin 30 gives formatDouble(70); empty string
     * before any payment reply.
     */
    public String getConfirmPrice(){
      String totalPay = confirmPayReturnDataData!=null?String.valueOf(Utils.formatDouble(confirmPayReturnDataData.getTotal_pay() - confirmPayReturnDataData.getCoin())):"";
      return totalPay;
    }
    /**
     * Needs a payment reply, as confirmPayReturnDataData is read without a null check; the same
     * holds for getConfirmCoin and getCanCoin.
     */
    public double getConfirmTotalPay(){
      return   confirmPayReturnDataData.getTotal_pay();
    }
    public double getConfirmCoin(){
        return confirmPayReturnDataData.getCoin();
    }
    /**
     * The lesser of coin and total_pay: coin 50 against total_pay 30 gives 30, coin 20 against 30
     * gives 20; equal values take the else branch and return coin.
     */
    public double getCanCoin(){
        if(confirmPayReturnDataData.getCoin()>confirmPayReturnDataData.getTotal_pay()){
            return confirmPayReturnDataData.getTotal_pay();
        }else{
            return confirmPayReturnDataData.getCoin();
        }
    }
    /**
     * Order number from the payment reply, or an empty string before one arrives.
     */
    public String getOrderCode(){
        String ordercode = confirmPayReturnDataData!=null?confirmPayReturnDataData.getTotal_no():"";
        return ordercode;
    }
    /**
     * Updates the draft's address id, creating an address bean when the draft had none. That new
     * bean is set on mDataBean only; the empty AddrBean that initData put at index 0 of mList is a
     * different object and keeps its own id.
     */
    public void setAddresId(int addresId){
        if(mDataBean.getAddr()!=null){
            mDataBean.getAddr().setId(addresId);
        }else{
            ConfirmOrderReturnData.DataBean.AddrBean addrBean = new ConfirmOrderReturnData.DataBean.AddrBean();
            addrBean.setId(addresId);
            mDataBean.setAddr(addrBean);
        }

    }
    /**
     * Distribution type after initData's adjustments, which may differ from the one the server
     * sent.
     */
    public int getDistributionType(){
      return   mDataBean.getDistribution_type();
    }
    /**
     * Total weight as recomputed by initData, which counts only the platform section and only when
     * it ends up as type 1 or 4.
     */
    public double getWeight(){
        return mDataBean.getTotal_weight();
    }
    /**
     * Turns a load response into the display list and resets freight state; mDataBean is assigned
     * first because calculationPriceSum, called further down, reads it.
     */
    private List initData(ConfirmOrderReturnData confirmOrderReturnData){
        mDataBean = confirmOrderReturnData.getData();
        //缓存虚拟币数量
        ShareDataUtils.setString(mBaseView.getViewContext(),"coin_virtual",String.valueOf(mDataBean.getCoin_virtual()));
        List list = new ArrayList();
        // Index 0 is always an address entry: a new empty AddrBean is added when the draft has
        // none, so sections start at index 1.
        if(mDataBean.getAddr()!=null){
            list.add(mDataBean.getAddr());
        }else{
            list.add(new ConfirmOrderReturnData.DataBean.AddrBean());
        }
        double totalWeight = 0;
        double totalTransport = 0;
        // Reset so a second load does not add onto the previous self-express transport.
        mSelfExpressTransport = 0;
        if(mDataBean.getPlatform()!=null){
            list.add(mDataBean.getPlatform());
            // totalTransport gathers each present section's total_transport, e.g. platform 10 +
            // self-express 5 + self-yourself 3 = 18.
            totalTransport += mDataBean.getPlatform().getTotal_transport();
            // Platform totals over 1000 are forced to type 4 and copied to the draft: 1000.01
            // gives type 4, exactly 1000 does not. Under type 4 getFreight and getPlatformFreight
            // leave out mTransport.
            if(mDataBean.getPlatform().getTotal_price() >1000){
                mDataBean.getPlatform().setDistribution_type(4);
                totalWeight += mDataBean.getPlatform().getTotal_weight();
                mDataBean.setDistribution_type(mDataBean.getPlatform().getDistribution_type());
            }else{
                // At or below the threshold the draft takes the platform type only when it is 1;
                // otherwise it keeps the type the server sent.
                if (mDataBean.getPlatform().getDistribution_type() == 1) {
                    totalWeight += mDataBean.getPlatform().getTotal_weight();
                    mDataBean.setDistribution_type(mDataBean.getPlatform().getDistribution_type());
                }
            }

        }
        if(mDataBean.getSelf_express()!=null){
            list.add(mDataBean.getSelf_express());
            totalTransport += mDataBean.getSelf_express().getTotal_transport();
            // Also tracked separately for getFreight and the platform-only sums.
            mSelfExpressTransport += mDataBean.getSelf_express().getTotal_transport();
        }
        if(mDataBean.getSelf_yourself()!=null){
            list.add(mDataBean.getSelf_yourself());
            totalTransport += mDataBean.getSelf_yourself().getTotal_transport();
        }
        // Replaces the server's total weight with the platform weight gathered above, 0 when it
        // was not counted; transport() below sends this value.
        mDataBean.setTotal_weight(totalWeight);
        ConfirmOrderReturnData.DataBean.ItemPriceCategory eachPriceItem = new ConfirmOrderReturnData.DataBean.ItemPriceCategory();
        // With a positive address id, type 1 and nonzero summed transport, the server is asked for
        // a quote; every other case keeps the summed section transport.
        if(mDataBean.getAddr()!=null){
            int addr_id = mDataBean.getAddr().getId();
            if(addr_id>0){
                if(mDataBean.getDistribution_type()==1){
                    if(totalTransport==0){
                        mTransport = totalTransport;
                    }else{
                        // Asynchronous: the 910 reply arrives after this method returns and then
                        // overwrites mTransport; the token is read from shared preferences under
                        // "token".
                        transport(ShareDataUtils.getString(HqyzApp.getContext(),"token"),
                                mDataBean.getAddr().getId(),
                                mDataBean.getTotal_weight());
                    }
                }else{
                    mTransport = totalTransport;
                }
            }else{
                mTransport = totalTransport;
            }
        }else{
            mTransport = totalTransport;
        }
        eachPriceItem.discoutPrice = "0.00";
        // Goods price is the section sum before coupons; discoutPrice starts at "0.00".
        eachPriceItem.goodsPrice = String.valueOf(calculationPriceSum());
        eachPriceItem.total_no = mDataBean.getTotal_no();
        if(mDataBean.getAddr()!=null){
            eachPriceItem.addrId = mDataBean.getAddr().getId();
        }
        // mTransport is set to the summed transport here on every path, so the summary's freight
        // holds that sum and only a later 910 reply replaces mTransport.
        mTransport = totalTransport;
        // Plain concatenation of the double, so 18 becomes "18.0" rather than a formatDouble
        // string.
        eachPriceItem.freight = ""+mTransport;
        list.add(eachPriceItem);
        return list;
    }
    /**
     * Null until a load succeeds.
     */
    public List getListData(){
        return mList!=null?mList:null;
    }

    /**
     * True as soon as any section entry has a non-null coupon list, even an empty one; false when
     * none does. Needs mList loaded.
     */
    public boolean haveCoupon(){
        for(int i=0;i<mList.size();i++){
            if(i!=0&&i!=mList.size()-1){
               Object item  = mList.get(i);
                if(item instanceof ConfirmOrderReturnData.DataBean.PlatformBean){
                    List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.PlatformBean) item).getCoupons();
                    if(couponsBeanList!=null){
                        return true;
                    }
                }
                if(item instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean){
                    List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) item).getCoupons();
                    if(couponsBeanList!=null){
                        return true;
                    }

                }
                if(item instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean){
                    List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> couponsBeanList = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) item).getCoupons();
                    if(couponsBeanList!=null){
                        return true;
                    }

                }
            }

        }
        return false;
    }
}
