/*
 * Callbacks through which ExpandPresenter delivers a group-details request: the parsed ShareBean
 * on success, or an error message on failure.
 */
package com.zalmetia.qipai.gp.expand.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.expand.model.entity.ShareBean;

public interface IExpandView extends BaseView {
    /**
     * 请求数据成功
     *
     * @param shareBean
     */
    public void onComplete(ShareBean shareBean);

    /**
     * 请求数据失败
     *
     * @param errorMsg 错误信息
     */
    public void onError(String errorMsg);
}
