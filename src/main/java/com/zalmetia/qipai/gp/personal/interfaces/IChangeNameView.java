package com.zalmetia.qipai.gp.personal.interfaces;

/**
 *
 *  修改用户vipcode
 *
 */
public interface IChangeNameView {
    /**
     * 修改成功
     */
    void ChangeComplet();
}
