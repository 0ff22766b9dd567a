/*
 * Carries the parameters the server signs for a WeChat app payment. All of them are kept as
 * strings so they can be handed to the pay request unchanged.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 微信支付参数 (交给 PayReq)
 */
public class WeChatReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * Signature computed over the other fields; changing any value here invalidates it.
         */
        private String sign;
        /**
         * package is a Java keyword, so the field is named packageX and Gson maps the JSON key
         * package onto it.
         */
        @SerializedName("package")
        private String packageX;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getPackageX() {
            return packageX;
        }
    }
}
