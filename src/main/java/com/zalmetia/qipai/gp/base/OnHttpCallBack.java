package com.zalmetia.qipai.gp.base;

/**
 * 功能：接收返回值的通用回调接口.
 */
public interface OnHttpCallBack<T> {
    /**
     * 成功返回
     */
    void onSuccessful(T result, int reqType);

    /**
     * 失败返回
     */
    void onFaild(String msg);
}
