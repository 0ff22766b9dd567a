/*
 * Service-project view callbacks that report either detail data or an error message, for loading
 * the details and for pre-service booking.
 */
package com.zalmetia.qipai.gp.shoppmall.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ProjectDetailReturnData;

public interface IProjectView extends BaseView {
    void complectDetails(ProjectDetailReturnData.DataBean data);
    void errorDetails(String msg);
    void complectPreService();
    void errorPreService(String msg);
}
