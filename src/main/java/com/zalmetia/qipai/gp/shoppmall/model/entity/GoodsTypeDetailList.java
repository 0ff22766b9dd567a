/*
 * Models a category detail response. data wraps one list whose entries serve both goods and
 * brands: goods use the code, name and icon, brands use brand_name and logo.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 分类下的商品列表, 或品牌列表 (品牌没有 goods_code 和 icon_url)
 */
public class GoodsTypeDetailList extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One type for both kinds of entry; fields that a kind doesn't carry stay null, so check
         * them before display.
         */
        public static class ListBean {
            private int id;
            private String goods_code;
            private String goods_name;
            private String icon_url;
            private String brand_name;
            private String logo;

            public int getId() {
                return id;
            }

            public String getGoods_code() {
                return goods_code;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
