/*
 * Reply to binding a phone number; data carries the token returned after binding.
 */
package com.zalmetia.qipai.gp.login.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

//绑定手机号返回数据
public class PhoneBindReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
