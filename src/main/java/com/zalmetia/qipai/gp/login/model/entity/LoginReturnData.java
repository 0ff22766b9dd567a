/*
 * Phone-number login reply; its data carries the token handed out on success.
 */
package com.zalmetia.qipai.gp.login.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

//手机号登录返回数据
public class LoginReturnData extends ResponseData {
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
