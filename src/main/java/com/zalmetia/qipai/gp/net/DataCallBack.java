package com.zalmetia.qipai.gp.net;

/**
 * HttpCent请求的回调, 都在主线程调用
 */
public interface DataCallBack {
    /**
     * 请求成功, obj为返回的json文本
     */
    void dataBack(Object obj, int cmd);

    /**
     * 服务器返回非200
     */
    void failBack(Object obj, int cmd);

    /**
     * 请求结束
     */
    void finishBack();

    /**
     * 网络异常
     */
    void errorBack(String error);
}
