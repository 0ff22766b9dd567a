/*
 * Callbacks for a store's customer-list screen.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.CustomerListReturnData;

/**
 *
 *
 *  门店客户列表界面
 *
 */
public interface ICustomerList extends BaseView {
    /**
     * Receives the whole response, not only its list.
     */
    void getStoreCustomerListComplete(CustomerListReturnData data);
    void getStoreCustmerListFail(String message);
}
