package com.zalmetia.qipai.gp.cart.interfaces;

import android.widget.ImageView;

/** 功能描述:更新视图接口*/
public interface UpdateView {
    void update(int totalCount);

    /**
     * groupPosition and childPosition locate one item, and isCheckAll carries the select-all
     * state.
     */
    void update(boolean isCheckAll, int groupPosition, int childPosition, double recordPrice);

    void onItemClick(int groupPosition, int childPosition);

    void modGoodsNum(String idNums);

    void delectGoods(String cart_ids);

    void callBackImg(ImageView imageView);
}
