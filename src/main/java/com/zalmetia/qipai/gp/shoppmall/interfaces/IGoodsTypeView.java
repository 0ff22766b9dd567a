/*
 * Callbacks that deliver a loaded goods type list and a brand list. Unlike the sibling view
 * interfaces, it declares no failure callbacks.
 */
package com.zalmetia.qipai.gp.shoppmall.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeDetailList;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeList;

public interface IGoodsTypeView extends BaseView {
    void getGoodsTypeComplect(GoodsTypeList data);
    void getBrandListComplect(GoodsTypeDetailList data);
}
