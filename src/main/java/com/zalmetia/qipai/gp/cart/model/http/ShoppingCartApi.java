/*
 * Declares the Retrofit endpoints for the shopping cart. Each one is a GET that takes the user
 * token as a query parameter and returns an RxJava Observable: one reads the cart as a
 * ShoppingCartList, and two change it (delete items by ids, set quantities through idNums) and
 * return ResponseData.
 */
package com.zalmetia.qipai.gp.cart.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.cart.model.entity.ShoppingCartList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ShoppingCartApi {

    /**
     * 获取购物车信息
     *
     * @param token
     * @return
     */
    @GET("/closamake_app/order/ShopCart/getShopCart")
    Observable<ShoppingCartList> getShopCart(@Query("token") String token);

    /**
     * 删除购物车商品
     *
     * @param ids
     * @return
     */
    @GET("/closamake_app/order/ShopCart/delShopCart")
    Observable<ResponseData> delShopCart(@Query("token") String token, @Query("ids") String ids);

    /**
     * 修改购物车商品数量
     *
     * @param ids
     * @return
     */
    @GET("/closamake_app/order/ShopCart/modGoodsNum")
    Observable<ResponseData> modGoodsNum(@Query("token") String token, @Query("idNums") String ids);

}
