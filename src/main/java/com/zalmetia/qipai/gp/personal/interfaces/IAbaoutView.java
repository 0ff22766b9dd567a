package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.personal.model.entity.VersionReturnData;

/**
 *
 *  关于的界面
 *
 */
public interface IAbaoutView extends BaseView {
    //获取包的版本信息成功
    void getPackageVersionComplete(VersionReturnData data);
    //获取包的版本信息失败
    void getPackageVersionFail(String message);
}
