/*
 * Callbacks a confirm-order view gets when a buy-now request succeeds with a list or fails.
 */
package com.zalmetia.qipai.gp.shoppmall.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;

import java.util.List;

public interface IConfirmOrderView extends BaseView {
    void buyNowComplete(List date);
    void buyNowFaild(String msg);
}
