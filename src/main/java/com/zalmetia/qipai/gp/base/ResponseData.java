/*
 * Gson fills code and msg from the response JSON by field name.
 */
package com.zalmetia.qipai.gp.base;

/**
 * 接口返回数据的基类: code为200表示成功
 */
public class ResponseData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
