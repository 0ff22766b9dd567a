/*
 * Maps the store information response: a DataBean of display strings for the shop's logo, name,
 * address, phone, hours, introduction, label, cover and store code, filled only through
 * deserialization and read through getters.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 美容院信息
 */
public class StoreInfoReturnData extends ResponseData {
    private DataBean data;

    /**
     * Null when the response had no data object, since nothing else assigns this field; callers
     * check it before reading the bean.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String title;
        private String address;
        private String phone;
        private String business_hours;
        private String introduce;
        private String label;
        private String cover_url;
        private String store_code;

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLabel() {
            return label;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getStore_code() {
            return store_code;
        }
    }
}
