/*
 * Connects the cart screen to its models: each public method starts a request on ShoppingCartModel
 * or ShoppMallMode and passes the callback result to the IShoppingCartView given at construction.
 * Deleting items and changing quantities do nothing on success. On failure they show the error and
 * reload the whole cart, so DoGetShopCart is the one path that pushes cart data to the view.
 */
package com.zalmetia.qipai.gp.cart.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartFragment;
import com.zalmetia.qipai.gp.cart.interfaces.IShoppingCartView;
import com.zalmetia.qipai.gp.cart.model.ShoppingCartModel;
import com.zalmetia.qipai.gp.cart.model.entity.ShoppingCartList;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;

public class ShoppingCartPresenter extends BasePresenter{
    private IShoppingCartView iShoppingCartView;
    private ShoppingCartModel shoppingCartModel;
    private ShoppMallMode mShoppMallMode;


    @Override
    public void onStart() {

    }

    /**
     * Both models are created here, one pair per presenter, and the view reference is kept for
     * every later callback.
     */
    public ShoppingCartPresenter(IShoppingCartView iShoppingCartView) {
        this.iShoppingCartView = iShoppingCartView;
        shoppingCartModel = new ShoppingCartModel();
        mShoppMallMode = new ShoppMallMode();
    }


    /**
     * 获取购物车信息
     */
    public void DoGetShopCart(String token) {

        shoppingCartModel.getShopCart(token, new OnHttpCallBack<ShoppingCartList>() {
            @Override
            public void onSuccessful(ShoppingCartList responseData, int reqType) {
                iShoppingCartView.getShopCartComplect(responseData);
            }

            // Requires the view to be a ShoppingCartFragment; any other IShoppingCartView
            // implementation throws a ClassCastException here when the load fails.
            @Override
            public void onFaild(String errorMsg) {
                ((ShoppingCartFragment)iShoppingCartView).getFail();

            }
        }, 1);
    }

    /**
     * 删除购物车商品
     */
    public void DoDelShopCart(final String token, String ids) {

        shoppingCartModel.delShopCart(token, ids, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
            }

            @Override
            public void onFaild(String errorMsg) {
                iShoppingCartView.showToastMessage(errorMsg);
                // token is final so the anonymous callback can reuse it to reload the cart after
                // the error toast.
                DoGetShopCart(token);
            }
        }, 1);
    }

    /**
     * 修改购物车商品数量
     *
     * @param ids
     */
    public void DoModGoodsNum(final String token, String ids) {

        // ids is sent as the idNums query parameter of modGoodsNum; the failure path is the same
        // as in DoDelShopCart.
        shoppingCartModel.modGoodsNum(token, ids, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
            }

            @Override
            public void onFaild(String errorMsg) {
                iShoppingCartView.showToastMessage(errorMsg);
                DoGetShopCart(token);
            }
        }, 1);
    }


    /**
     * Adds goodsCode as a favourite through the shop mall model. Success calls CollectComplect,
     * and failure only shows the error, without reloading the cart.
     */
    public void addCollect(String token, String goodsCode) {
        mShoppMallMode.addCollect(token, goodsCode, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData bean, int reqType) {
                iShoppingCartView.CollectComplect();

            }
            @Override
            public void onFaild(String errorMsg) {
                iShoppingCartView.showToastMessage(errorMsg);
            }
        }, 215);
    }
}
