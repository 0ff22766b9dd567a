package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;

/**
 * desc   : 添加银行卡页面
 */

public interface IMyBankCardView extends BaseView {
    //获取用户名成功
    void getBindUNameComplet(BindUNameReturnData beans);
    //获取银行代码成功
    void getBankCodeComplet();

}
