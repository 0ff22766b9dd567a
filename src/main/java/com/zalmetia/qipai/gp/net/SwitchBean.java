/*
 * Gson target for the startup switch reply: a status int plus a result holding the strings vs, url
 * and ud. Callers do the branching on these values.
 */
package com.zalmetia.qipai.gp.net;

/**
 * 启动页开关: status为0时按result.vs跳转("4"网页, "5"下载安装包, 其他正常进入)
 */
public class SwitchBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String vs;
        private String url;
        private String ud;

        public String getVs() {
            return vs;
        }

        public String getUrl() {
            return url;
        }

        public String getUd() {
            return ud;
        }
    }
}
