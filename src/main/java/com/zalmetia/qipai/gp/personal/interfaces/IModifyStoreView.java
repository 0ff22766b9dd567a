/*
 * Signals the store-edit screen that a store change succeeded.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;

/**
 * desc   : 修改店铺结果接口
 */

public interface IModifyStoreView extends BaseView {
    void modifyStoreComplect();
}
