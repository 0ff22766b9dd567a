/*
 * Maps one page of the store's project list: a DataBean with the page total and the items, each
 * carrying the same id, title, price, picture and description as the project detail bean, without
 * its service introduction.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 美容院项目列表, page 为总页数
 */
public class StoreServiceReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int page;
        /**
         * Null when the response omits the list; items keep the order in which they were sent.
         */
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;
            private String price;
            private String pic_url;
            private String describe;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getDescribe() {
                return describe;
            }
        }
    }
}
