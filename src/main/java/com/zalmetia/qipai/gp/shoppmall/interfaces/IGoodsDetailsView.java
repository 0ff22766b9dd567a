/*
 * Callbacks for a goods detail screen. Loading the details delivers a list, while collecting,
 * uncollecting and adding to the cart each report either success or a failure message.
 */
package com.zalmetia.qipai.gp.shoppmall.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;

import java.util.List;

public interface IGoodsDetailsView extends BaseView {
    void getDetailsComplete(List date);
    void getDetailsFaild(String msg);

    void addCollectionComplete();
    void addCollectionFaild(String msg);
    void delCollectComplete();
    void delCollectFaild(String msg);
    void addShopCartComplete();
    void addShopCartFaild(String msg);

}
