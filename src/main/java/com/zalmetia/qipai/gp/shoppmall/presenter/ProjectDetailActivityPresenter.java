/*
 * A presenter for one service project's detail screen. serviceDtl fetches the project (request
 * type 411) and hands only its data part to complectDetails, or the error text to errorDetails.
 * preServiec books the project (request type 44) and signals only completion through
 * complectPreService, or the error text through errorPreService. The view owns all display, and
 * this class only routes results to the view's dedicated methods.
 */
package com.zalmetia.qipai.gp.shoppmall.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IProjectView;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ProjectDetailReturnData;

public class ProjectDetailActivityPresenter extends BasePresenter {


    private final ShoppMallMode mShoppMallMode;
    private IProjectView mBaseView;

    public ProjectDetailActivityPresenter(IProjectView baseView) {
        mBaseView = baseView;
        mShoppMallMode = new ShoppMallMode();
    }

    @Override
    public void onStart() {

    }

    /**
     * 服务项目详情
     *
     * @param token
     * @param projectId
     */
    public void serviceDtl(String token, int projectId) {

        // The inner data is unwrapped here, so the view never receives the ProjectDetailReturnData
        // envelope, only its DataBean.
        mShoppMallMode.serviceDtl(token, projectId, new OnHttpCallBack<ProjectDetailReturnData>() {
            @Override
            public void onSuccessful(ProjectDetailReturnData responseData, int reqType) {
                mBaseView.complectDetails(responseData.getData());
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.errorDetails(errorMsg);
            }
        }, 411);

    }

    /**
     * 项目预约
     *
     * @param token
     * @param phone
     * @param service_id
     */
    public void preServiec(String token, String phone, String service_id) {
        mShoppMallMode.preService(token, phone, service_id, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                // The body of a successful booking response is not read, so the view learns only
                // that the call succeeded.
                mBaseView.complectPreService();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.errorPreService(errorMsg);
            }
        }, 44);
    }

    /**
     * A generic alternative callback. It also unwraps getData() but routes through the view's
     * onSuccessful and onFaild, and it passes the request type along so one handler can serve
     * several request types.
     */
    OnHttpCallBack mCallBack = new OnHttpCallBack<ProjectDetailReturnData>() {

        @Override
        public void onSuccessful(ProjectDetailReturnData responseData, int reqType) {
            ProjectDetailReturnData projectDetailReturnData = responseData;
            ProjectDetailReturnData.DataBean data = projectDetailReturnData.getData();
            mBaseView.onSuccessful(data, reqType);

        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };
}
