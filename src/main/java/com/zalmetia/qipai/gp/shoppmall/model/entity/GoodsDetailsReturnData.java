/*
 * Models the goods detail response. One DataBean holds identifiers, display text and URLs, app and
 * market prices, int flags, brand info and two lists. The first list holds specification groups,
 * each with selectable options; the second holds specification combinations with their stock. Only
 * is_collect and each option's state have setters, so those two can change after parsing while
 * everything else stays as received.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 商品详情: textures 为规格分组, gtextures 为规格组合 (texture_ids 如 "3_7") 及其库存
 */
public class GoodsDetailsReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String goods_code;
        private String goods_name;
        private String icon_url;
        private String view_url;
        private String goods_details_url;
        private String goods_describe;
        private String label;
        private double price_app;
        private double price_market;
        /**
         * is_platform and is_collect are ints, not booleans, so compare them with numbers.
         */
        private int is_platform;
        private int is_collect;
        private int distribution_type;
        private int brand_id;
        private String brand_name;
        private String brand_logo;
        /**
         * Option groups; each option is listed under its group's ttitle.
         */
        private List<TexturesBean> textures;
        /**
         * Linked to textures only through the option ids inside texture_ids, not by object
         * reference.
         */
        private List<GtexturesBean> gtextures;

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

        public String getView_url() {
            return view_url;
        }

        public String getGoods_details_url() {
            return goods_details_url;
        }

        public String getGoods_describe() {
            return goods_describe;
        }

        public String getLabel() {
            return label;
        }

        public double getPrice_app() {
            return price_app;
        }

        public double getPrice_market() {
            return price_market;
        }

        public int getIs_platform() {
            return is_platform;
        }

        public int getIs_collect() {
            return is_collect;
        }

        /**
         * Lets the collection status be updated locally after parsing.
         */
        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getDistribution_type() {
            return distribution_type;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_logo() {
            return brand_logo;
        }

        public List<TexturesBean> getTextures() {
            return textures;
        }

        public List<GtexturesBean> getGtextures() {
            return gtextures;
        }

        public static class TexturesBean {
            private String ttitle;
            private List<ListBean> list;

            public String getTtitle() {
                return ttitle;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * state: 0 选中, 1 可选, 3 不可选
             */
            public static class ListBean {
                /**
                 * Public flag kept apart from state; setting one does not change the other.
                 */
                public boolean isSelect;
                private int id;
                private String tname;
                private int state;

                public int getId() {
                    return id;
                }

                public String getTname() {
                    return tname;
                }

                public int getState() {
                    return state;
                }

                /**
                 * Writable so option availability can be recomputed after a choice; any int is
                 * stored as given.
                 */
                public void setState(int state) {
                    this.state = state;
                }
            }
        }

        public static class GtexturesBean {
            private String texture_no;
            private String texture_ids;
            /**
             * Stock count for this one combination.
             */
            private int inventory;

            public String getTexture_no() {
                return texture_no;
            }

            public String getTexture_ids() {
                return texture_ids;
            }

            public int getInventory() {
                return inventory;
            }
        }
    }
}
