/*
 * Models the beautician list response. data wraps the total page count and a list of entries, each
 * with a name, picture URL, age, introduction, rank name and skills, all read-only.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 美容师列表, page 为总页数
 */
public class BeauticianReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int page;
        /**
         * Null unless the response fills it, so guard before iterating.
         */
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String pic_url;
            /**
             * An int, so it reads 0 when the response never sets it.
             */
            private int age;
            private String introduce;
            private String rank_name;
            private String skills;

            public String getName() {
                return name;
            }

            public String getPic_url() {
                return pic_url;
            }

            public int getAge() {
                return age;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getRank_name() {
                return rank_name;
            }

            public String getSkills() {
                return skills;
            }
        }
    }
}
