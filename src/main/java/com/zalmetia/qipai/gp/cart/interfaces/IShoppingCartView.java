/*
 * Screen callbacks for the cart: one receives the loaded cart list, the other signals that a
 * collect operation has finished.
 */
package com.zalmetia.qipai.gp.cart.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.cart.model.entity.ShoppingCartList;

public interface IShoppingCartView extends BaseView {

    void getShopCartComplect(ShoppingCartList mShoppingCartList);

//    操作回调
    void CollectComplect();

}
