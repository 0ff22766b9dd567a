/*
 * Reply whose data is one Alipay authorization string.
 */
package com.zalmetia.qipai.gp.login.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

//支付宝授权信息
public class PaySign extends ResponseData {
    private String data;

    public String getData() {
        return data;
    }
}
