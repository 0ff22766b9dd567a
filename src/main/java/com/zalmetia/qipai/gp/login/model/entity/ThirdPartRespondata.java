/*
 * Third-party login reply. Its data carries either token or otherUserId; the field the server
 * leaves out stays null after parsing.
 */
package com.zalmetia.qipai.gp.login.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

//三方登录返回数据: 200 已绑定(token), 其他为需绑定手机号(otherUserId)
public class ThirdPartRespondata extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String otherUserId;

        public String getToken() {
            return token;
        }

        public String getOtherUserId() {
            return otherUserId;
        }
    }
}
