/*
 * Declares the shop-mall HTTP endpoints for Retrofit, which builds the implementation from the
 * annotations; each method returns an RxJava Observable of a response entity. The REQUEST_TYPE_*
 * constants are tags that presenters hand to ShoppMallMode together with an OnHttpCallBack and get
 * back as reqType, so one callback can tell replies apart. Order and cart endpoints come in pairs,
 * a plain one and a ...Store one for pick-up. The confirm-pay calls are overloaded so that the
 * overload chosen decides which optional form fields (coin, distribution_type, cus_remark) are
 * sent.
 */
package com.zalmetia.qipai.gp.shoppmall.model.http;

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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ShoppMallApi {


    /**
     * -----------------------------------------------商品------------------------------------
     */
    int REQUEST_TYPE_GOOD_DTL = 43; //商品--详情
    /**
     * Tag for the storeInfo lookup by store_id; like every tag here its value only has to differ
     * from the others one callback may switch on, and the thirteen values declared here are all
     * distinct.
     */
    int REQUEST_TYPE_STORE_INFO = 40; //商品--门店详情
    /**
     * Tag for the paged storeService list; paging is by pageNum in the query string, with token
     * naming the user.
     */
    int REQUEST_TYPE_STORE_SERVICE = 41; //商品--美容院项目

    /**
     * BeauticianFragmentPresenter sends this with storeEmp and casts the reply to
     * BeauticianReturnData only in the case labelled with this constant, so the value can change
     * without touching that switch.
     */
    int REQUEST_TYPE_STORE_EMP = 42; //商品--美容师

    /**
     * Tag for preService, which sends phone and service_id in the query and gets back only the
     * base ResponseData, with no extra payload.
     */
    int REQUEST_TYPE_PRE_SERVICE = 44; //商品--预约
    /**
     * Used for both addShopCart and addShopCartStore, so a callback keyed on this tag cannot tell
     * which cart the item went into; both endpoints take num as a String query value.
     */
    int REQUEST_TYPE_ADD_SHOP_CART = 45; //商品--添加购物车
    /**
     * Tag for the freight lookup; transport sends addr_id as an int and weight as a double, which
     * Retrofit writes into the query string via toString, so 1.5 becomes "1.5".
     */
    int REQUEST_TYPE_TRANSPORT= 910; //订单--运费

    /**
     * Tag for addCollect, which sits under goods/Goods; the matching removal delCollect sits under
     * user/User, though both send the same token and goodCodes query pair.
     */
    int REQUEST_TYPE_ADD_COLLECT= 215; //商品--收藏

    /**
     * Tag for delCollect; GoodsDetailsActivityPresenter passes it but its per-call callback never
     * reads reqType, so there the value is not inspected.
     */
    int REQUEST_TYPE_DEL_COLLECT= 217; //商品--删除收藏
    /**
     * -------------------------------------------------订单--------------------------------------
     */

    int REQUEST_TYPE_BUY_NOW = 82; //订单--立即购买
    /**
     * Tag for serviceDtl, which, unlike the goods detail calls keyed by a String good_code, takes
     * the project id as an int.
     */
    int REQUEST_TYPE_SERVICE_DTL = 411; //商品--项目详情

    /**
     * Tag for cart checkout: shopcartInvoicing and its pick-up twin shopcartInvoicingStore both
     * post one shopIds string and return ConfirmOrderReturnData, the same type buyNow and
     * buyNowStore return.
     */
    int REQUEST_TYPE_SHOPCART_INVOICING = 81; //订单--购物车结算
    /**
     * Tag for the payment step. Java picks the confirmPay or confirmPayStore overload by argument
     * type: confirmPayStore(token, no, addr, coupon, 1) reaches the distribution_type version
     * while confirmPayStore(token, no, addr, coupon, "1") reaches the coin version. Retrofit
     * leaves a null coin or cus_remark String out of the form, whereas the int distribution_type
     * is always sent.
     */
    int REQUEST_TYPE_CONFIRM_PAY = 83; //订单--确认支付


    /**
     * -------------------------------------------------美容院--------------------------------------
     */

    /**
     * 商品--分类列表
     */
    @GET("/closamake_app/goods/Goods/goodsTypeList")
    Observable<GoodsTypeList> goodsTypeList();


    /**
     * 商品--品牌分类列表
     *
     * @param pageNum 页码
     */
    @GET("/closamake_app/goods/Brand/brandList")
    Observable<GoodsTypeDetailList> brandList(@Query("pageNum") int pageNum);

    /**
     * 商品--各分类类别商品详情列表
     *
     * @param token   用户令牌
     * @param type    商品类型
     * @param pageNum 页码
     */

    @POST("/closamake_app/goods/Goods/allGoodsList")
    Observable<GoodsTypeDetailList> goodsTypeList(@Query("token") String token, @Query("goods_type") int type, @Query("pageNum") int pageNum);


    /**
     * 商品--美容院信息
     *
     * @param store_id 门店id
     */
    @GET("/closamake_app/goods/Store/storeInfo")
    Observable<StoreInfoReturnData> storeInfo(@Query("store_id") String store_id);


    /**
     * 商品--美容院项目
     *
     * @param token   用户令牌
     * @param pageNum 页码
     */
    @GET("/closamake_app/goods/Store/storeService")
    Observable<StoreServiceReturnData> storeService(@Query("token") String token, @Query("pageNum") int pageNum);

    /**
     * 商品--预约美容院项目
     *
     * @param token      用户令牌
     * @param phone      手机号码
     * @param service_id 美容院商品code
     */
    @GET("/closamake_app/goods/Store/preService")
    Observable<ResponseData> preService(@Query("token") String token, @Query("phone") String phone, @Query("service_id") String service_id);

    /**
     * 商品--美容师列表
     *
     * @param token   用户令牌
     * @param pageNum 页码
     */
    @GET("/closamake_app/goods/Store/storeEmp")
    Observable<BeauticianReturnData> storeEmp(@Query("token") String token, @Query("pageNum") int pageNum);

    /**
     * 商品--美容院项目详情
     *
     * @param token 用户令牌
     * @param id    项目id
     */
    @GET("/closamake_app/goods/Store/serviceDtl")
    Observable<ProjectDetailReturnData> serviceDtl(@Query("token") String token, @Query("id") int id);


    /**
     * 订单--立即购买
     *
     * @param token      用户令牌
     * @param id         商品id
     * @param textureNos 规格编号
     * @param num        数量
     */
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/buyNow")
    Observable<ConfirmOrderReturnData> buyNow(@Field("token") String token, @Field("goods_id") String id,
                                              @Field("texture_no") String textureNos, @Field("num") int num);


    //订单--购物车结算
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/shopcartInvoicing")
    Observable<ConfirmOrderReturnData> shopcartInvoicing(@Field("token") String token, @Field("shopIds") String shopIds);

    //订单--购物车结算 pick up
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/shopcartInvoicingStore")
    Observable<ConfirmOrderReturnData> shopcartInvoicingStore(@Field("token") String token, @Field("shopIds") String shopIds);


    /**
     * 订单--运费
     *
     * @param token   用户令牌
     * @param addr_id 地址id
     * @param weight  重量
     */
    @GET("/closamake_app/order/Order/transport")
    Observable<TransportReturnData> transport(@Query("token") String token, @Query("addr_id") int addr_id, @Query("weight") double weight);



    /**
     * confirmPay
     *
     * @param token    用户令牌
     * @param total_no 唯一订单号
     * @param addr_id  地址id
     * @param coupon   代金券id
     */
    //未扣币
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/confirmPay")
    Observable<ConfirmPayReturnData> confirmPay(@Field("token") String token, @Field("total_no") String total_no,
                                          @Field("addr_id") String addr_id, @Field("coupon") String coupon);

    //扣币的
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/confirmPay")
    Observable<ConfirmPayReturnData> confirmPay(@Field("token") String token, @Field("total_no") String total_no,
                                          @Field("addr_id") String addr_id, @Field("coupon") String coupon, @Field("coin") String coin);





    //未扣币
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/confirmPayStore")
    Observable<ConfirmPayReturnData> confirmPayStore(@Field("token") String token, @Field("total_no") String total_no,
                                                     @Field("addr_id") String addr_id, @Field("coupon") String coupon);

    //未扣币 + pick up
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/confirmPayStore")
    Observable<ConfirmPayReturnData> confirmPayStore(@Field("token") String token, @Field("total_no") String total_no,
                                                     @Field("addr_id") String addr_id, @Field("coupon") String coupon, @Field("distribution_type")  int distribution_type);


    //扣币的
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/confirmPayStore")
    Observable<ConfirmPayReturnData> confirmPayStore(@Field("token") String token, @Field("total_no") String total_no,
                                                     @Field("addr_id") String addr_id, @Field("coupon") String coupon, @Field("coin") String coin);

    //扣币的 + pick up
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/confirmPayStore")
    Observable<ConfirmPayReturnData> confirmPayStore(@Field("token") String token, @Field("total_no") String total_no,
                                                     @Field("addr_id") String addr_id, @Field("coupon") String coupon,@Field("distribution_type")  int distribution_type, @Field("coin") String coin);


    //扣币的 + 客户留言
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/confirmPay")
    Observable<ConfirmPayReturnData> confirmPay(@Field("token") String token, @Field("total_no") String total_no,
                                                @Field("addr_id") String addr_id, @Field("coupon") String coupon,
                                                @Field("coin") String coin,@Field("cus_remark")  String cus_remark);

    //扣币的 + pick up + 客户留言
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/confirmPayStore")
    Observable<ConfirmPayReturnData> confirmPayStore(@Field("token") String token, @Field("total_no") String total_no,
                                                     @Field("addr_id") String addr_id, @Field("coupon") String coupon,
                                                     @Field("distribution_type") int distribution_type, @Field("coin") String coin,
                                                     @Field("cus_remark") String cus_remark);




    /**
     * -------------------------------------------------商品详情--------------------------------------
     */

    /***
     * 立即购买_pick up
     * @param token      用户令牌
     * @param id         商品id
     * @param textureNos 规格编号
     * @param num        数量
     */
    @FormUrlEncoded
    @POST("/closamake_app/order/Order/buyNowStore")
    Observable<ConfirmOrderReturnData> buyNowStore(@Field("token") String token, @Field("goods_id") String id,
                                                   @Field("texture_no") String textureNos, @Field("num") int num);



    //商品--详情
    @GET("/closamake_app/goods/Goods/goodDtl")
    Observable<GoodsDetailsReturnData> goodDtl(@Query("token") String token, @Query("good_code") String good_code);


    //商品--门店商品详情
    @GET("/closamake_app/goods/Goods/goodDtlStore")
    Observable<GoodsDetailsReturnData> goodDtlStore(@Query("token") String token, @Query("good_code") String good_code);

    //商品--添加收藏
    @GET("/closamake_app/goods/Goods/addCollect")
    Observable<ResponseData> addCollect(@Query("token") String token, @Query("goodCodes") String goodCodes);

    //商品--删除收藏
    @GET("/closamake_app/user/User/delCollect")
    Observable<ResponseData> delCollect(@Query("token") String token, @Query("goodCodes") String goodCodes);

    /**
     * 添加购物车
     *
     * @param token      用户令牌
     * @param goodsCode  商品code
     * @param texture_no 规格编号
     * @param num        数量
     */
    @GET("/closamake_app/order/ShopCart/addShopCart")
    Observable<ResponseData> addShopCart(@Query("token") String token, @Query("goodsCode") String goodsCode, @Query("texture_no") String texture_no,
                                         @Query("num") String num);

    /**
     * 添加购物车 pick up
     *
     * @param token      用户令牌
     * @param goodsCode  商品code
     * @param texture_no 规格编号
     * @param num        数量
     */
    @GET("/closamake_app/order/ShopCart/addShopCartStore")
    Observable<ResponseData> addShopCartStore(@Query("token") String token, @Query("goodsCode") String goodsCode, @Query("texture_no") String texture_no,
                                         @Query("num") String num);



}
