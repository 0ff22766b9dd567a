/*
 * Parses the discovery page's first-screen ad reply into a list of ad items on top of the shared
 * response fields.
 */
package com.zalmetia.qipai.gp.found.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

//发现页首屏广告
public class FirstAd extends ResponseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ad: image address, title, an int jump and a value string; the code here does not
     * interpret jump or value.
     */
    public static class DataBean {
        private String pic_url;
        private int jump;
        private String value;
        private String title;

        public String getPic_url() {
            return pic_url;
        }

        public int getJump() {
            return jump;
        }

        public String getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }
    }
}
