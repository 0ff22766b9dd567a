/*
 * Response model for followed brands: each ListBean row has the brand id, name, cover image url,
 * follower count and a client-side check flag.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

//关注的品牌返回数据
public class FucusData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int brand_id;
            private String brand_name;
            private String cover_url;
            private int focus_num;
            //是否关注(客户端状态)
            private boolean is_check;

            public int getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getCover_url() {
                return cover_url;
            }

            public int getFocus_num() {
                return focus_num;
            }

            /**
             * The getter is named is_check() rather than isIs_check(), and is_check is the only
             * field with a setter, so the flag can be toggled per row in memory.
             */
            public boolean is_check() {
                return is_check;
            }

            public void setIs_check(boolean is_check) {
                this.is_check = is_check;
            }
        }
    }
}
