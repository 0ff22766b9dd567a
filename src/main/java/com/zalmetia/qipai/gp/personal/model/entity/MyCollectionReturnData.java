/*
 * Response model for the user's favorited goods; each ListBean row feeds one MyCollectionHolder.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

//我的收藏返回数据
public class MyCollectionReturnData extends ResponseData {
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
            /**
             * goods_code is what the holder passes to the goods detail screen when the row is
             * tapped.
             */
            private String goods_code;
            private String goods_name;
            private String icon_url;
            /**
             * price_app is a double that MyCollectionHolder formats with Utils.formatDouble before
             * showing it.
             */
            private double price_app;

            public String getGoods_code() {
                return goods_code;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public double getPrice_app() {
                return price_app;
            }
        }
    }
}
