package com.zalmetia.qipai.gp.cart.interfaces;

import android.widget.ImageView;

/** 功能描述:更新视图接口*/
public interface UpdateView {
    void update(int totalCount);

    /**
     * allcount is the number of items in the cart and count the number selected, price is the
     * selected total, and isAllSelected carries the select-all state.
     */
    void update(boolean isAllSelected, int allcount, int count, double price);

    void onItemClick(int groupPosition, int childPosition);

    void modGoodsNum(String idNums);

    void delectGoods(String cart_ids);

    void callBackImg(ImageView imageView);
}
