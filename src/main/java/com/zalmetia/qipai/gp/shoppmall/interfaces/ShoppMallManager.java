/*
 * Declares the mall module's network operations. Every method takes an OnHttpCallBack typed to its
 * response entity and an int requestCode, always as its last two parameters, so a caller can tell
 * apart results that share one callback. Regular goods and store-coin goods follow parallel flows:
 * fetch the details, add to the cart, then invoice the cart or buy now, both of which yield
 * ConfirmOrderReturnData, and finally confirm payment by totalNo, which yields
 * ConfirmPayReturnData. The store-coin cart add takes goodIds and nums as single strings.
 * storeInfo also needs no token, only a store_id.
 */
package com.zalmetia.qipai.gp.shoppmall.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.BeauticianReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmPayReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeDetailList;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeList;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ProjectDetailReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreInfoReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreServiceReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.TransportReturnData;

/**
 * Network operations of the mall module. Most calls take the user token, but the type and brand
 * lists do not. Goods ids are mostly strings, while transport takes an int address id and a
 * double weight.
 */
public interface ShoppMallManager {
    /** 得到商品类型列表数据 */
    void goodsTypeList(OnHttpCallBack<GoodsTypeList> callBack, int requestCode);
    /** 得到品牌详情列表数据 */
    void brandList(int pageNum,  OnHttpCallBack<GoodsTypeDetailList> callBack, int requestCode);
    /** 得到所有商品列表数据 */
    void allGoodsList(String token, int goods_type, int pageNum, OnHttpCallBack<GoodsTypeDetailList> callBack, int requestCode);
    /** 购物车获取商品详情 */
    void goodDtl(String token, String goodsId, OnHttpCallBack<GoodsDetailsReturnData> callBack, int requestCode);
    /** 商品详情 加入收藏 */
    void addCollect(String token, String goodsId, OnHttpCallBack<ResponseData> callBack, int requestCode);
    /** 商品详情 取消收藏 */
    void delCollect(String token, String goodsId, OnHttpCallBack<ResponseData> callBack, int requestCode);
    /** 商品详情 加入购物车 */
    void addShopCart(String token, String goodsId, String texture_no, String num, OnHttpCallBack<ResponseData> callBack, int requestCode);
    /** 运费计算 */
    void transport(String token, int addrId, double weight, OnHttpCallBack<TransportReturnData> callBack, int requestCode);
    /** 购物车开票 */
    void shopcartInvoicing(String token, String shopIds, OnHttpCallBack<ConfirmOrderReturnData> callBack, int requestCode);
    /** 立即购买 */
    void buyNow(String token, String goodsId, String textureNo, int num, OnHttpCallBack<ConfirmOrderReturnData> callBack, int requestCode);
    /** 确认支付（商城） */
    void confirmPay(String token, String totalNo, String addrId, String coupon, OnHttpCallBack<ConfirmPayReturnData> callBack, int requestCode);
    /**
     * Overloads of confirmPay add coin, then coin plus cusRemark.
     */
    void confirmPay(String token, String totalNo, String addrId, String coupon, String coin, OnHttpCallBack<ConfirmPayReturnData> callBack, int requestCode);
    /**
     * cusRemark is added after coin. Every value before the callback is a String (token, totalNo,
     * addrId, coupon, coin, cusRemark), so swapped arguments still compile, and only their
     * position tells the values apart.
     */
    void confirmPay(String token, String totalNo, String addrId, String coupon, String coin, String cusRemark, OnHttpCallBack<ConfirmPayReturnData> callBack, int requestCode);
    /** 灵石获取商品详情 */
    void goodDtlStore(String token, String goodsId, OnHttpCallBack<GoodsDetailsReturnData> callBack, int requestCode);
    /** 灵石立即购买 */
    void buyNowStore(String token, String goodsId, String textureNo, int num, OnHttpCallBack<ConfirmOrderReturnData> callBack, int requestCode);
    /** 灵石购物车添加多个商品 */
    void addShopCartStore(String token, String goodIds, String texture_no, String nums, OnHttpCallBack<ResponseData> callBack, int requestCode);
    /** 灵石购物车开票 */
    void shopcartInvoicingStore(String token, String shopIds, OnHttpCallBack<ConfirmOrderReturnData> callBack, int requestCode);
    /** 灵石确认支付（商城） */
    void confirmPayStore(String token, String totalNo, String addrId, String coupon, int distribution_type, OnHttpCallBack<ConfirmPayReturnData> callBack, int requestCode);
    /**
     * Store-coin payment with distribution_type, also overloaded with coin and then cusRemark.
     */
    void confirmPayStore(String token, String totalNo, String addrId, String coupon, int distribution_type, String coin, OnHttpCallBack<ConfirmPayReturnData> callBack, int requestCode);
    /**
     * distribution_type stays an int between coupon and coin in all three of these overloads. It
     * is the only non-string value, which keeps them from clashing with the overloads below that
     * have the same string count.
     */
    void confirmPayStore(String token, String totalNo, String addrId, String coupon, int distribution_type, String coin, String cusRemark, OnHttpCallBack<ConfirmPayReturnData> callBack, int requestCode);

    /**
     * The same store-coin payment without distribution_type, with or without coin.
     */
    void confirmPayStore(String token, String totalNo, String addrId, String coupon, OnHttpCallBack<ConfirmPayReturnData> callBack, int requestCode);
    /**
     * This overload and the one above that has coin and distribution_type differ only by the int.
     * Dropping or adding distribution_type therefore switches which overload is chosen, while a
     * mix-up among the string arguments goes unnoticed by the compiler.
     */
    void confirmPayStore(String token, String totalNo, String addrId, String coupon, String coin, OnHttpCallBack<ConfirmPayReturnData> callBack, int requestCode);



    // 商城模块
    // ☆美容院获取服务项目列表
    void storeService(String token, int pageNum, OnHttpCallBack<StoreServiceReturnData> callBack, int requestCode);
    // ☆美容院获取服务项目详情
    void serviceDtl(String token, int projectId, OnHttpCallBack<ProjectDetailReturnData> callBack, int requestCode);
    // ☆美容院获取美容师列表
    void storeEmp(String token, int pageNum, OnHttpCallBack<BeauticianReturnData> callBack, int requestCode);
    // ☆美容院服务预约
    void preService(String token, String strphone, String service_id, OnHttpCallBack<ResponseData> callBack, int requestCode);
    // ☆美容院基本信息
    void storeInfo(String store_id,  OnHttpCallBack<StoreInfoReturnData> callBack, int requestCode);

}
