/*
 * Callbacks for the personal-center screen. It loads three things independently: store home, user
 * home and per-state order counts.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.OrderStateNumReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.StoreHomeReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.UserHomeReturnData;

/**
 *
 * 个人中心界面
 *
 */
public interface ICustomerView extends BaseView {
    //获取门店信息
    void getStoreHomeComplete(StoreHomeReturnData data);
    /**
     * Store home data failed to load; carries the message.
     */
    void getStoreHomeFail(String message);
    //获取用户信息
    void getUserHomeComplete(UserHomeReturnData data);
    /**
     * User home data failed to load.
     */
    void getUserHomeFail(String message);
    //获取当前本地 订单各种状态的数量
    void getOrderStateNumComplete(OrderStateNumReturnData data);
    /**
     * Order counts failed to load.
     */
    void getOrderStateNumFail(String message);
}
