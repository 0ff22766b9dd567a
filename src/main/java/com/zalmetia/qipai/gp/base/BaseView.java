package com.zalmetia.qipai.gp.base;

import android.content.Context;

public interface BaseView extends OnHttpCallBack {

    /**
     * 显示toast
     *
     * @param str str
     */
    void showToastMessage(String str);

    /**
     * 获得当前页面上下文
     *
     * @return Context
     */
    Context getViewContext();

    /**
     * 显示网络加载进度
     */
    void showLoading();

    /**
     * 隐藏网络加载框
     */
    void hideLoading();

}
