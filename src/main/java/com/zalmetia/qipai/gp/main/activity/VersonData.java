/*
 * Version-check reply: data gives the newest package version and its download address, both plain
 * strings left to the caller to compare and use.
 */
package com.zalmetia.qipai.gp.main.activity;

import com.zalmetia.qipai.gp.base.ResponseData;

//版本信息
public class VersonData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pack_version;
        private String package_url;

        public String getPack_version() {
            return pack_version;
        }

        public String getPackage_url() {
            return package_url;
        }
    }
}
