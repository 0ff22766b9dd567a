/*
 * Holds one page of the order list response. data carries the total page count and the orders, and
 * each order carries its fees, its state code and its goods lines. Most fields have only getters,
 * so their values come from deserializing the response by field name. state, distribution_type and
 * goodsNum have setters, so the client can change an order after parsing. Each goods line has
 * setters for order_no and is_platform, so the parent order's values can be copied onto it.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

//我的订单列表返回数据
public class MyOrderReturnData extends ResponseData {
    /**
     * Null when the response carries no data object; nothing here substitutes a default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //总页数
        private int page;
        /**
         * Orders on this page; null rather than empty when the key is absent, since the field has
         * no initializer.
         */
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String order_no;
            private int is_platform;
            //1 待付款, 2 待发货, 21 待商家备货, 3 已发货, 31 待上门取货, 4 交易完成, 6 已失效, 7 交易关闭
            private int state;
            private double fee_total;
            private double fee_coin;
            private double fee_transport;
            private int distribution_type;
            //商品总件数(客户端计算)
            private int goodsNum;
            private List<GoodsBean> goods;

            public String getOrder_no() {
                return order_no;
            }

            public int getIs_platform() {
                return is_platform;
            }

            public int getState() {
                return state;
            }

            /**
             * Changes the state only in this object; the value should stay one of the codes listed
             * on the field above.
             */
            public void setState(int state) {
                this.state = state;
            }

            public double getFee_total() {
                return fee_total;
            }

            public double getFee_coin() {
                return fee_coin;
            }

            public double getFee_transport() {
                return fee_transport;
            }

            public int getDistribution_type() {
                return distribution_type;
            }

            public void setDistribution_type(int distribution_type) {
                this.distribution_type = distribution_type;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            /**
             * Nothing here fills goodsNum, so it stays 0 until a caller sums num over goods; two
             * lines with num 2 and 3 give 5.
             */
            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean {
                private String order_no;
                private int is_platform;
                private String goods_name;
                private String icon_url;
                private double price_app;
                /**
                 * Quantity of this goods line, the value a caller sums into the order's goodsNum.
                 */
                private int num;
                private int distribution_type;

                public String getOrder_no() {
                    return order_no;
                }

                /**
                 * Setter so the parent order's number can be copied onto each line.
                 */
                public void setOrder_no(String order_no) {
                    this.order_no = order_no;
                }

                public int getIs_platform() {
                    return is_platform;
                }

                public void setIs_platform(int is_platform) {
                    this.is_platform = is_platform;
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

                public int getNum() {
                    return num;
                }

                public int getDistribution_type() {
                    return distribution_type;
                }
            }
        }
    }
}
