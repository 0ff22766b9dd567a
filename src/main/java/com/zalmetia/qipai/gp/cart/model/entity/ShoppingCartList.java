/*
 * Gson model of the cart response: a list of groups, each with its own selected flag and its list
 * of goods, plus cart-wide totals and a select-all flag. Gson maps fields by name, so each field
 * name must match its JSON key; a renamed field is silently left at its default. The totals, the
 * selected flags and item quantities have setters, so the client can change them after parsing
 * without a new response.
 */
package com.zalmetia.qipai.gp.cart.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 购物车: 按仓分组 (title 为 "platform" 是平台仓, 否则为店铺名); allcount / allmoney 为选中商品的件数和金额
 */
public class ShoppingCartList extends ResponseData {
    private int allcount;
    private double allmoney;
    /**
     * Select-all flag for the whole cart, kept apart from each group's isselected.
     */
    private boolean allSelect;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getAllcount() {
        return allcount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public double getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(double allmoney) {
        this.allmoney = allmoney;
    }

    public boolean isAllSelect() {
        return allSelect;
    }

    public void setAllSelect(boolean allSelect) {
        this.allSelect = allSelect;
    }

    public static class DataBean {
        private String title;
        /**
         * Group-level selected flag, stored independently of the flags on the items in list.
         */
        private boolean isselected;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public boolean isselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String goods_code;
            private String goods_name;
            private String icon_url;
            private String texture_name;
            /**
             * Item quantity in the cart; it is the only item field besides isselected that has a
             * setter.
             */
            private int num;
            private int inventory;
            private double price_app;
            private double price_market;
            private int distribution_type;
            /**
             * Item-level selected flag, set on its own; nothing in this class derives it from or
             * writes it back to the group flag.
             */
            private boolean isselected;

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

            public String getTexture_name() {
                return texture_name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getInventory() {
                return inventory;
            }

            public double getPrice_app() {
                return price_app;
            }

            public double getPrice_market() {
                return price_market;
            }

            public int getDistribution_type() {
                return distribution_type;
            }

            public boolean isselected() {
                return isselected;
            }

            public void setIsselected(boolean isselected) {
                this.isselected = isselected;
            }
        }
    }
}
