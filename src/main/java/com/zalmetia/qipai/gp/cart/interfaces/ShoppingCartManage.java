/*
 * Asynchronous cart operations: fetch the cart, delete entries and change quantities. Each takes a
 * token and reports through a callback that also receives the caller's request type.
 */
package com.zalmetia.qipai.gp.cart.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.cart.model.entity.ShoppingCartList;

public interface ShoppingCartManage {
    void getShopCart(String token, OnHttpCallBack<ShoppingCartList> httpCallBack,int requestType);
    void delShopCart(String token, String cart_ids, OnHttpCallBack<ResponseData> httpCallBack,int requestType);
    void modGoodsNum(String token, String stidNums, OnHttpCallBack<ResponseData> httpCallBack,int requestType);

}
