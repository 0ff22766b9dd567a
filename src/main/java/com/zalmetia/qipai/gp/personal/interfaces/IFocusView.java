/*
 * Delivers the followed-brands list to its screen.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.FucusData;

/**
 *
 * 用户关注品牌界面
 *
 */
public interface IFocusView extends BaseView {
    /**
     * No failure callback is declared for this load.
     */
    void getFocusBrandsComplet(FucusData data);
}
