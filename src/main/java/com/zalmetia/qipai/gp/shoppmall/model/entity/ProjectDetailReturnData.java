/*
 * Maps the detail response for one beauty salon project: the inherited response fields plus a
 * DataBean. The bean's fields are private and have no setters, so only reflection during
 * deserialization fills them, and callers read them through the getters.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 美容院项目详情
 */
public class ProjectDetailReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String describe;
        /**
         * Kept as text so callers can format it with BigDecimal, for example through
         * Utils.formatPrice.
         */
        private String price;
        private String ser_introduce;
        private String pic_url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getPrice() {
            return price;
        }

        public String getSer_introduce() {
            return ser_introduce;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
