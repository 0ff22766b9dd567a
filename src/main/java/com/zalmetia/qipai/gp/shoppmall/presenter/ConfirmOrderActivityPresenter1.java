/*
 * Loads the data for an order-confirmation screen, keeps it, and computes the amounts the screen
 * shows. One of four loaders (cart or buy-now, each with a store variant) asks ShoppMallMode for
 * the order, and its callback runs initData. initData stores the response in mDataBean, derives
 * the freight fields, builds mList and hands the list to the view through buyNowComplete. The
 * price methods read mDataBean and mList, so they are meant to run only after a load has finished.
 * Payment and freight requests share mCallBack, which keeps the confirm-pay result or the freight
 * amount and forwards it to the view under the same request tag.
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
 * 确认订单界面的前期数据处理
 */
public class ConfirmOrderActivityPresenter1 extends BasePresenter {

    /**
     * Model that performs every network request here. Each call passes a callback plus an integer
     * tag that comes back to the callback as reqType.
     */
    private ShoppMallMode mShoppMallMode;
    /**
     * Display list built by initData. Index 0 always holds an address bean and the last index
     * always holds the ItemPriceCategory summary. The entries in between are the platform,
     * self_express and self_yourself sections in that order, each present only when the response
     * had it. The price loops and haveCoupon rely on this layout by skipping the first and last
     * positions.
     */
    private List mList;
    private IConfirmOrderView mBaseView;
    /**
     * Result of the last confirm-pay response (tag 83). It stays null until one arrives, which
     * getConfirmPrice and getOrderCode check for.
     */
    private ConfirmPayReturnData.DataBean confirmPayReturnDataData;
    /**
     * Order data from the last load. Most getters below dereference it directly, so they need a
     * finished load first.
     */
    private ConfirmOrderReturnData.DataBean mDataBean;

    //平台运费
    private double mTransport;

    /**
     * Freight of the self_express section alone. initData resets it to 0 and sums it again on each
     * run, so repeated loads do not add up. The platform freight is kept apart from it in
     * mTransport.
     */
    private double mSelfExpressTransport = 0;

    /**
     * The model is created here, so each presenter has its own. The view receives every result and
     * failure.
     */
    public ConfirmOrderActivityPresenter1(IConfirmOrderView mBaseView) {
        this.mBaseView = mBaseView;
        mShoppMallMode = new ShoppMallMode();
    }

    /**
     * Shared callback for the confirm-pay and freight requests. Success is routed by reqType, and
     * a tag other than 83 or 910 is dropped. Any failure is forwarded to the view's onFaild.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object object, int reqType) {
            switch (reqType) {
                case 83: {
                    // The cast matches the response because the confirm-pay methods are the
                    // callers that pass tag 83 with this callback.
                    ConfirmPayReturnData bean = (ConfirmPayReturnData) object;
                    confirmPayReturnDataData = bean.getData();
                    mBaseView.onSuccessful(confirmPayReturnDataData, reqType);

                }
                break;
                case 910: {
                    TransportReturnData transportReturnData = (TransportReturnData) object;
                    // Replaces the platform freight with the server's value. getFreight,
                    // getPlatformFreight and the totals built on them read mTransport, so amounts
                    // computed after this include it.
                    mTransport = transportReturnData.getData().getTransport();
                    mBaseView.onSuccessful(mTransport, reqType);
                }
                break;


            }

        }

        @Override
        public void onFaild(String context) {
            // Failures of both request kinds reach the same view method, with no tag to tell them
            // apart.
            mBaseView.onFaild(context);
        }
    };

    /**
     * Returns null until a load has completed.
     */
    public ConfirmOrderReturnData.DataBean getDataBean() {
        return mDataBean;
    }


    /**
     * Loads the order for the cart items named in shopIds. On success the list is rebuilt and
     * given to the view. On failure the message goes to buyNowFaild rather than onFaild.
     */
    public void shopcartInvoicing(String token, String shopIds) {
        mShoppMallMode.shopcartInvoicing(token, shopIds, new OnHttpCallBack<ConfirmOrderReturnData>() {
            @Override
            public void onSuccessful(ConfirmOrderReturnData mData, int reqType) {
                mList = initData(mData);
                mBaseView.buyNowComplete(mList);
            }

            @Override
            public void onFaild(String context) {
                mBaseView.buyNowFaild(context);
            }
        }, 81);
    }
    /**
     * Store variant of the cart load, with the same tag and the same success and failure handling.
     */
    public void shopcartInvoicingStore(String token, String shopIds) {
        mShoppMallMode.shopcartInvoicingStore(token, shopIds, new OnHttpCallBack<ConfirmOrderReturnData>() {
            @Override
            public void onSuccessful(ConfirmOrderReturnData mData, int reqType) {
                mList = initData(mData);
                mBaseView.buyNowComplete(mList);
            }

            @Override
            public void onFaild(String context) {
                mBaseView.buyNowFaild(context);
            }
        }, 81);
    }

    /**
     * Loads the order for a single product with the chosen property string and quantity. Success
     * and failure take the same path as the cart loads.
     */
    public void buyNow(String token, String id, String mProperty, int mCurrentNum) {
        mShoppMallMode.buyNow(token, id, mProperty, mCurrentNum, new OnHttpCallBack<ConfirmOrderReturnData>() {
            @Override
            public void onSuccessful(ConfirmOrderReturnData mData, int reqType) {
                mList = initData(mData);
                mBaseView.buyNowComplete(mList);
            }

            @Override
            public void onFaild(String context) {
                mBaseView.buyNowFaild(context);
            }
        }, 82);
    }

    /**
     * Store variant of the single-product load. It rebuilds mList the same way.
     */
    public void buyNowStore(String token, String id, String mProperty, int mCurrentNum) {
        mShoppMallMode.buyNowStore(token, id, mProperty, mCurrentNum, new OnHttpCallBack<ConfirmOrderReturnData>() {
            @Override
            public void onSuccessful(ConfirmOrderReturnData mData, int reqType) {
                mList = initData(mData);
                mBaseView.buyNowComplete(mList);
            }

            @Override
            public void onFaild(String context) {
                mBaseView.buyNowFaild(context);
            }
        }, 82);
    }

    /**
     * Submits the order with address, coupon ids, coin and remark. The result reaches mCallBack
     * under tag 83, which stores it for getConfirmPrice, getOrderCode and the other confirm
     * getters.
     */
    public void confirmPay(String token, String total_no, String addrId, String coupons_ids, String coin, String cusRemark) {
        mShoppMallMode.confirmPay(token, total_no, addrId, coupons_ids, coin, cusRemark, mCallBack, 83);
    }

    /**
     * No start-up work is done here. Loading begins only when a caller invokes one of the load
     * methods.
     */
    @Override
    public void onStart() {

    }

    /**
     * Overload without coin and remark. It uses the same tag and result path.
     */
    public void confirmPay(String token, String total_no, String addrId, String coupons_ids) {
        mShoppMallMode.confirmPay(token, total_no, addrId, coupons_ids, mCallBack, 83);
    }

    /**
     * Store confirm-pay with coin. Its result is stored the same way as the other tag 83 calls.
     */
    public void confirmPayStore(String token, String total_no, String addrId, String coupons_ids, String coin) {
        mShoppMallMode.confirmPayStore(token, total_no, addrId, coupons_ids, coin, mCallBack, 83);
    }

    /**
     * The store overloads also pass a distribution type, which callers can take from
     * getDistributionType.
     */
    public void confirmPayStore(String token, String total_no, String addrId, String coupons_ids, int distribution_type, String coin, String cusRemark) {
        mShoppMallMode.confirmPayStore(token, total_no, addrId, coupons_ids, distribution_type, coin, cusRemark, mCallBack, 83);
    }

    public void confirmPayStore(String token, String total_no, String addrId, String coupons_ids, int distribution_type) {
        mShoppMallMode.confirmPayStore(token, total_no, addrId, coupons_ids, distribution_type, mCallBack, 83);
    }

    /**
     * Requests platform freight for an address id and weight. initData issues this request itself
     * when freight applies, and the reply updates mTransport through mCallBack.
     */
    public void transport(String token, int addrId, double weight) {
        mShoppMallMode.transport(token, addrId, weight, mCallBack, 910);
    }


    /**
     * Returns 0 when the order has no address. initData also treats an id of 0 or below as no
     * usable address, since it asks for freight only when the id is above 0.
     */
    public int getAddrId() {
        return mDataBean.getAddr() != null ? mDataBean.getAddr().getId() : 0;
    }

    /**
     * Returns "" before any load.
     */
    public String getTotalNo() {
        return mDataBean != null ? mDataBean.getTotal_no() : "";
    }


    /**
     * Gross goods amount: the sum of total_price over the sections that exist, with no coupons or
     * freight. It reads only mDataBean, so initData can call it before mList is assigned. Example:
     * platform 200 and self_express 50 give 250, formatted by Utils.formatDouble.
     */
    public String calculationPriceSum() {
        if (mDataBean != null) {
            double sum = 0;
            if (mDataBean.getPlatform() != null)
                sum += mDataBean.getPlatform().getTotal_price();

            if (mDataBean.getSelf_yourself() != null)
                sum += mDataBean.getSelf_yourself().getTotal_price();

            if (mDataBean.getSelf_express() != null)
                sum += mDataBean.getSelf_express().getTotal_price();

            return Utils.formatDouble(sum);
        } else {
            return "0.00";
        }
    }


    /**
     * Payable amount for all sections. It starts from the goods sum and applies each selected
     * coupon in the list. Then it subtracts the number parsed from the summary entry's glob field
     * and adds getFreight.
     */
    public String calculationOrderSum() {
        double sum = 0;
        if (mDataBean != null) {
            if (mDataBean.getPlatform() != null)
                sum += mDataBean.getPlatform().getTotal_price();

            if (mDataBean.getSelf_yourself() != null)
                sum += mDataBean.getSelf_yourself().getTotal_price();

            if (mDataBean.getSelf_express() != null)
                sum += mDataBean.getSelf_express().getTotal_price();


            // getFreight dereferences mDataBean, which is non-null inside this branch.
            String freight = getFreight();
            double f = Double.parseDouble(freight);

            // Positions 0 and last are the address and summary entries, so only section entries
            // are examined.
            for (int position = 0; position < mList.size(); position++) {
                if (position == 0)
                    continue;
                if (position == mList.size() - 1) {
                    continue;
                }
                Object o = mList.get(position);
                if (o instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                    List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            // Each selected coupon is applied against the section's full
                            // total_price, not against an amount already lowered by another coupon
                            // of the same section.
                            if (mCoupons.get(i).isSelect()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                // Type 1 subtracts des_price. A total of 200 with des_price 30
                                // gives price 170, so sum drops by 30.
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                }
                            }
                        }

                    }
                }
                if (o instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean) {
                    List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            // Coupons in this section report selection through isSelcet, while the
                            // other two sections use isSelect.
                            if (mCoupons.get(i).isSelcet()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() + price;
                                }
                            }
                        }
                    }


                }
                if (o instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean) {
                    List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelect()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() + price;
                                }
                            }
                        }
                    }
                }
            }
            // The last list entry is always the ItemPriceCategory appended by initData, so the
            // cast matches. Its glob string is parsed and subtracted before freight is added.
            // Example: sum 250, glob "10" and freight 16 give 256.
            return Utils.formatDouble(sum - Double.parseDouble(((ConfirmOrderReturnData.DataBean.ItemPriceCategory) mList.get(mList.size() - 1)).glob) + f);
        } else {
            return "0.00";
        }
    }

    /**
     * 自营跟寄售部分的 订单总金额
     * @return 返回自营跟寄售部分的订单总金额
     */
    public String getSelfOrderPrice(){
        // Only the self_yourself and self_express sections and their coupons count here. The
        // platform section is left out, even when it appears in mList.
        if (mDataBean != null) {
            double sum = 0;
            if (mDataBean.getSelf_yourself() != null)
                sum += mDataBean.getSelf_yourself().getTotal_price();

            if (mDataBean.getSelf_express() != null)
                sum += mDataBean.getSelf_express().getTotal_price();

            // The freight added here is only the self_express freight, whatever the distribution
            // type.
            String freight = getSelfExpressTransport();
            double f = Double.parseDouble(freight);

            for (int position = 0; position < mList.size(); position++) {
                if (position == 0)
                    continue;
                if (position == mList.size() - 1) {
                    continue;
                }
                Object o = mList.get(position);

                // Same per-coupon rules as in calculationOrderSum: type 1 subtracts des_price and
                // type 2 scales the section total by discount.
                if (o instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean) {
                    List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelcet()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() + price;
                                }
                            }
                        }
                    }


                }
                if (o instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean) {
                    List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelect()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() + price;
                                }
                            }
                        }
                    }
                }
            }
            // Example: self_yourself 80 plus self_express 50, a type 1 coupon of 10 on
            // self_express and freight 6 give 126.
            return Utils.formatDouble(sum  + f );
        } else {
            return "0.00";
        }
    }



    /**
     * Same as calculationOrderSum except that the glob amount from the summary entry is not
     * subtracted. getCanCoin uses this as the larger side of its bound.
     */
    public String calculationOrderSumNoReduceCoin() {
        if (mDataBean != null) {
            double sum = 0;
            if (mDataBean.getPlatform() != null)
                sum += mDataBean.getPlatform().getTotal_price();

            if (mDataBean.getSelf_yourself() != null)
                sum += mDataBean.getSelf_yourself().getTotal_price();

            if (mDataBean.getSelf_express() != null)
                sum += mDataBean.getSelf_express().getTotal_price();


            // Includes platform freight only when the distribution type is 1, as decided in
            // getFreight.
            String freight = getFreight();
            double f = Double.parseDouble(freight);

            // The loop skips the address and summary positions, like the other totals.
            for (int position = 0; position < mList.size(); position++) {
                if (position == 0)
                    continue;
                if (position == mList.size() - 1) {
                    continue;
                }
                Object o = mList.get(position);
                // Platform coupons use isSelect. Their discounts reduce the sum exactly as in
                // calculationOrderSum.
                if (o instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                    List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelect()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                }
                            }
                        }

                    }
                }
                if (o instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean) {
                    List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelcet()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() + price;
                                }
                            }
                        }
                    }


                }
                if (o instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean) {
                    List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelect()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() + price;
                                }
                            }
                        }
                    }
                }
            }
            // Example: sections totalling 250, a type 1 coupon of 20 and freight 16 give 246.
            return Utils.formatDouble(sum + f);
        } else {
            return "0.00";
        }
    }

    /**
     * Goods of all sections with coupon adjustments, minus the glob amount, with no freight added.
     */
    public String calculationOrderSumNoReduceFreight() {
        if (mDataBean != null) {
            double sum = 0;
            if (mDataBean.getPlatform() != null)
                sum += mDataBean.getPlatform().getTotal_price();

            if (mDataBean.getSelf_yourself() != null)
                sum += mDataBean.getSelf_yourself().getTotal_price();

            if (mDataBean.getSelf_express() != null)
                sum += mDataBean.getSelf_express().getTotal_price();


            String freight = getFreight();
            Double.parseDouble(freight);

            // Same layout assumption: index 0 is the address and the last index is the summary.
            for (int position = 0; position < mList.size(); position++) {
                if (position == 0)
                    continue;
                if (position == mList.size() - 1) {
                    continue;
                }
                Object o = mList.get(position);
                if (o instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                    List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelect()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                }
                            }
                        }

                    }
                }
                if (o instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean) {
                    List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelcet()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getTotal_price() + price;
                                }
                            }
                        }
                    }


                }
                if (o instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean) {
                    List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelect()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getTotal_price() + price;
                                }
                            }
                        }
                    }
                }
            }
            // Same glob subtraction as calculationOrderSum, without the freight. Example: sum 250
            // and glob "10" give 240.
            return Utils.formatDouble(sum - Double.parseDouble(((ConfirmOrderReturnData.DataBean.ItemPriceCategory) mList.get(mList.size() - 1)).glob));

        } else {
            return "0.00";
        }
    }

    /**
     * 只有平台部分的订单金额（扣除已选优惠券），加上寄售的运费
     */
    public String calculationPlatformOrderSumNoReduceFreight() {
        // Only platform coupons are applied here. Self sections in the list are passed over, and
        // their goods are never added.
        if (mDataBean != null) {
            double sum = 0;
            if (mDataBean.getPlatform() != null)
                sum += mDataBean.getPlatform().getTotal_price();

            // The loop walks the middle entries but acts only on the platform section.
            for (int position = 0; position < mList.size(); position++) {
                if (position == 0)
                    continue;
                if (position == mList.size() - 1) {
                    continue;
                }
                Object o = mList.get(position);
                if (o instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                    List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelect()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                }
                            }
                        }

                    }
                }

            }
            // 订单总金额加上寄售的运费
            return Utils.formatDouble(sum + mSelfExpressTransport);


        } else {
            return "0.00";
        }
    }






    /**
     * 计算平台部分的订单总金额（含平台运费）
     */
    public String calculationPlatformOrderSum() {
        // Platform-only total: platform total_price adjusted by its selected coupons, plus
        // getPlatformFreight, which is 0 unless the order's distribution type is 1.
        if (mDataBean != null) {
            double sum = 0;
            if (mDataBean.getPlatform() != null)
                sum += mDataBean.getPlatform().getTotal_price();

            String freight = getPlatformFreight();
            double f = Double.parseDouble(freight);

            for (int position = 0; position < mList.size(); position++) {
                if (position == 0)
                    continue;
                if (position == mList.size() - 1) {
                    continue;
                }
                Object o = mList.get(position);
                // The platform section is at index 1 when present, but the check goes by type, not
                // position.
                if (o instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                    List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getCoupons();
                    if (mCoupons != null) {
                        for (int i = 0; i < mCoupons.size(); i++) {
                            if (mCoupons.get(i).isSelect()) {//判断是否选中
                                int coupon_type = mCoupons.get(i).getCoupon_type();
                                if (coupon_type == 1) {// 判断优惠券类型是否为满减
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() - mCoupons
                                            .get(i).getDes_price();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                } else if (coupon_type == 2) {// 判断优惠券为折扣劵
                                    double price = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() * mCoupons.get(i).getDiscount();
                                    sum = sum - ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getTotal_price() + price;
                                }
                            }
                        }

                    }
                }

            }
            // Example: platform 200 with a 0.9 discount coupon and platform freight 12 gives 180 +
            // 12 = 192.
            return Utils.formatDouble(sum + f);


        } else {
            return "0.00";
        }
    }


    /**
     * With distribution type 1, the platform freight in mTransport is added to the self_express
     * freight. Otherwise only the self_express freight counts. Example: mTransport 10 and
     * self_express 6 give 16 for type 1 and 6 for any other type.
     */
    public String getFreight() {
        return (mDataBean.getDistribution_type() == 1) ? Utils.formatDouble(mTransport+mSelfExpressTransport) : Utils.formatDouble(mSelfExpressTransport);
    }
    /**
     * Formatted self_express freight. getSelfOrderPrice parses it back to a number.
     */
    public String getSelfExpressTransport() {
        return Utils.formatDouble(mSelfExpressTransport);
    }

    /**
     * Platform freight alone for distribution type 1, or 0 for any other type.
     */
    public String getPlatformFreight() {
        return (mDataBean.getDistribution_type() == 1) ? Utils.formatDouble(mTransport) : Utils.formatDouble(0);
    }

    /**
     * Amount still to pay after the confirm-pay response. Example: total_pay 120 with coin 20
     * gives 100. Returns "" before any response.
     */
    public String getConfirmPrice() {
        if (confirmPayReturnDataData != null) {
            double total_pay = confirmPayReturnDataData.getTotal_pay();
            double coin = confirmPayReturnDataData.getCoin();
            return String.valueOf(Utils.formatDouble(total_pay - coin));
        } else {
            return "";
        }
    }

    /**
     * Needs a tag 83 response to have arrived, because it reads confirmPayReturnDataData directly.
     */
    public double getConfirmTotalPay() {
        return confirmPayReturnDataData.getTotal_pay();
    }

    /**
     * Same precondition as getConfirmTotalPay.
     */
    public double getConfirmCoin() {
        return confirmPayReturnDataData.getCoin();
    }


    /**
     * coin_virtual of the loaded order, the same value initData saves to shared preferences.
     */
    public double getCoin() {
        return mDataBean.getCoin_virtual();
    }

    /**
     * Upper limit for coin use: the smaller of coin_virtual and the all-section amount (without
     * glob) minus the self-section amount. That difference is the platform total after its coupons
     * plus platform freight, up to the rounding Utils.formatDouble applies. Example: 300 minus 100
     * gives 200, so coin_virtual 150 returns 150 and coin_virtual 250 returns 200.
     */
    public double getCanCoin() {
        double canCoin = Double.parseDouble(calculationOrderSumNoReduceCoin()) - Double.parseDouble(getSelfOrderPrice());
        double coin = mDataBean.getCoin_virtual();
        return coin > canCoin ? canCoin : coin;
    }


    /**
     * Order number from the confirm-pay response, or "" before it arrives.
     */
    public String getOrderCode() {
        return confirmPayReturnDataData != null ? confirmPayReturnDataData.getTotal_no() : "";
    }

    /**
     * When an address exists, its id is changed in place, so the same object at list index 0
     * reflects it. Otherwise a new AddrBean is attached to mDataBean only, and the empty
     * placeholder in the list stays as it was.
     */
    public void setAddresId(int id) {
        if (mDataBean.getAddr() != null) {
            mDataBean.getAddr().setId(id);
        } else {
            ConfirmOrderReturnData.DataBean.AddrBean addrBean = new ConfirmOrderReturnData.DataBean.AddrBean();
            addrBean.setId(id);
            mDataBean.setAddr(addrBean);
        }
    }

    /**
     * Distribution type after initData may have copied it from the platform section: 4 when the
     * platform total is above 1000, otherwise the value the server sent.
     */
    public int getDistributionType() {
        return mDataBean.getDistribution_type();
    }

    /**
     * Weight as recalculated in initData: the platform weight when that branch counted it,
     * otherwise 0.
     */
    public double getWeight() {
        return mDataBean.getTotal_weight();
    }


    /**
     * Rebuilds all derived state from a response and returns the new display list. Callers assign
     * the result to mList after this returns.
     */
    private List initData(ConfirmOrderReturnData mData) {
        // Must be assigned first, because calculationPriceSum and the code below read mDataBean.
        mDataBean = mData.getData();
        // Saves the coin balance as a string under "coin_virtual", using the view's context.
        ShareDataUtils.setString(mBaseView.getViewContext(), "coin_virtual", String.valueOf(mDataBean.getCoin_virtual()));
        List dataList = new ArrayList();
        // 收货地址部分
        if (mDataBean.getAddr() != null)
            dataList.add(mDataBean.getAddr());
        else
            dataList.add(new ConfirmOrderReturnData.DataBean.AddrBean());
        // transport collects the freight of every section present, while mSelfExpressTransport
        // takes only the self_express share.
        double transport = 0;
        mSelfExpressTransport = 0;

        double total_weight = 0;
        // The platform weight counts only when its total is above 1000 or its distribution type is
        // 1. In both cases the order's distribution type is copied from the platform. Example:
        // total 1200 sets type 4 and adds the weight. Total 800 with type 1 keeps 1 and adds the
        // weight. Total 800 with type 2 adds nothing.
        if (mDataBean.getPlatform() != null) {
            dataList.add(mDataBean.getPlatform());
            transport += mDataBean.getPlatform().getTotal_transport();

            //平台的订单金额超过1000时配送方式设为4
            if (mDataBean.getPlatform().getTotal_price() > 1000) {
                mDataBean.getPlatform().setDistribution_type(4);
                total_weight += mDataBean.getPlatform().getTotal_weight();
                mDataBean.setDistribution_type(mDataBean.getPlatform().getDistribution_type());
            } else if (mDataBean.getPlatform().getDistribution_type() == 1) {
                total_weight += mDataBean.getPlatform().getTotal_weight();
                mDataBean.setDistribution_type(mDataBean.getPlatform().getDistribution_type());
            }
        }
        if (mDataBean.getSelf_express() != null) {
            dataList.add(mDataBean.getSelf_express());
            transport += mDataBean.getSelf_express().getTotal_transport();
            mSelfExpressTransport += mDataBean.getSelf_express().getTotal_transport();
        }
        if (mDataBean.getSelf_yourself() != null) {
            dataList.add(mDataBean.getSelf_yourself());
            transport += mDataBean.getSelf_yourself().getTotal_transport();
        }

        // Replaces the server's total weight with the platform weight just computed, so freight
        // requests send only that weight.
        mDataBean.setTotal_weight(total_weight);

        // Summary entry, appended last so the price loops can find it at the final index.
        ConfirmOrderReturnData.DataBean.ItemPriceCategory itemPriceCategory = new ConfirmOrderReturnData.DataBean.ItemPriceCategory();

        // The freight request is sent only when an address with an id above 0 exists, the order's
        // distribution type is 1 and the summed freight is non-zero. Every other path takes the
        // summed freight directly.
        if (mDataBean.getAddr() != null) {
            int addId = mDataBean.getAddr().getId();
            if (addId > 0) {
                int type = mDataBean.getDistribution_type();
                if (type == 1) {
                    if (transport == 0) {
                        mTransport = transport;
                    } else {
                        // Uses the token saved in shared preferences rather than a parameter. The
                        // answer arrives later through mCallBack under tag 910.
                        transport(ShareDataUtils.getString(HqyzApp.getContext(), "token"),
                                mDataBean.getAddr().getId(), mDataBean.getTotal_weight());
                    }

                } else {
                    mTransport = transport;
                }

            } else {
                mTransport = transport;
            }
        } else {
            mTransport = transport;
        }

        // The discount starts at "0.00", and the goods price is the gross sum from
        // calculationPriceSum.
        itemPriceCategory.discoutPrice = "0.00";
        itemPriceCategory.goodsPrice = String.valueOf(calculationPriceSum());
        itemPriceCategory.total_no = mDataBean.getTotal_no();
        if (mDataBean.getAddr() != null) {
            itemPriceCategory.addrId = mDataBean.getAddr().getId();
        }
        // Runs on every path, so until a freight response arrives, mTransport is the summed
        // freight minus the self_express part. Example: platform 10 plus self_express 6 give
        // transport 16 and mTransport 10, while the summary's freight shows the full 16.
        mTransport = transport - mSelfExpressTransport;
        itemPriceCategory.freight = "" + transport;

        dataList.add(itemPriceCategory);

        return dataList;

    }

    /**
     * Returns mList, or null when no load has finished.
     */
    public List getListData() {
        return mList != null ? mList : null;
    }

    /**
     * Returns true as soon as any section entry has a non-null coupons list, even an empty one.
     * Returns false when no section has a list, or when the list holds only the address and
     * summary entries.
     */
    public boolean haveCoupon() {
        for (int position = 0; position < mList.size(); position++) {
            if (position == 0)
                continue;
            if (position == mList.size() - 1) {
                continue;
            }
            Object o = mList.get(position);
            if (o instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.PlatformBean) o).getCoupons();
                if (mCoupons != null) {
                    return true;
                }
            }
            if (o instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean) {
                List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) o).getCoupons();
                if (mCoupons != null) {
                    return true;
                }
            }
            if (o instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean) {
                List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> mCoupons = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) o).getCoupons();
                if (mCoupons != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
