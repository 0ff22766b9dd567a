package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;

/**
 *
 *  修改用户vipcode
 *
 */
public interface IChangeNameView extends BaseView {
    /**
     * 修改成功
     */
    void ChangeComplet();
}
