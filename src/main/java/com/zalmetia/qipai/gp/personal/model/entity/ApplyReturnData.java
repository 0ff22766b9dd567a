/*
 * Holds the result type of SellAfterModel.getApplyData: the inherited ResponseData fields plus one
 * DataBean for the requested order and goods. DataBean mixes camelCase and snake_case names and
 * keeps amounts as doubles. It also holds an int order state, its own error_code, an after_no and
 * a single nested GoodsBean. All three classes are plain holders with getters and setters, so each
 * value is whatever was last set or the Java default.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

public class ApplyReturnData extends ResponseData {
    /**
     * Stays null until setData is called; check it before reading any DataBean value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean{
        private String orderNo;
        /**
         * sCouponPrice is accessed through getSCouponPrice and setSCouponPrice. By JavaBeans
         * naming that is property SCouponPrice, not sCouponPrice, which matters to anything that
         * maps by property name.
         */
        private double couponPrice;
        private double sCouponPrice;
        private double feeTotal;
        private double refundSubCoin;
        private double refundPrice;
        private double refundTotal;
        private double sFeeCoin;
        private double feeGoodsTotal;
        /**
         * orderState is a raw int with no constants defined here; it defaults to 0 when unset.
         */
        private int orderState;
        /**
         * goods is one GoodsBean, not a list, and is null when unset.
         */
        private GoodsBean goods;
        /**
         * This error_code lives inside data, apart from the inherited ResponseData fields, so a
         * caller may need to check both.
         */
        private int error_code;
        /**
         * after_no is the key the other SellAfterModel methods take. It is a String, so it is null
         * when unset.
         */
        private String after_no;
        private int only_one_kind;
        /**
         * A primitive double, so a missing value reads as 0.0. AfterInfoData's refund_transpor, by
         * contrast, can be null.
         */
        private double feeTransport;

        public int getOnly_one_kind() {
            return only_one_kind;
        }

        public void setOnly_one_kind(int only_one_kind) {
            this.only_one_kind = only_one_kind;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public double getFeeTotal() {
            return feeTotal;
        }

        public void setFeeTotal(double feeTotal) {
            this.feeTotal = feeTotal;
        }

        public double getRefundSubCoin() {
            return refundSubCoin;
        }

        public void setRefundSubCoin(double refundSubCoin) {
            this.refundSubCoin = refundSubCoin;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getError_code() {
            return error_code;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }

        public double getSCouponPrice() {
            return sCouponPrice;
        }

        public void setSCouponPrice(double sCouponPrice) {
            this.sCouponPrice = sCouponPrice;
        }

        public String getAfter_no() {
            return after_no;
        }

        public void setAfter_no(String after_no) {
            this.after_no = after_no;
        }

        public double getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(double refundPrice) {
            this.refundPrice = refundPrice;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public double getRefundTotal() {
            return refundTotal;
        }

        public void setRefundTotal(double refundTotal) {
            this.refundTotal = refundTotal;
        }

        public double getFeeGoodsTotal() {
            return feeGoodsTotal;
        }

        public void setFeeGoodsTotal(double feeGoodsTotal) {
            this.feeGoodsTotal = feeGoodsTotal;
        }

        public double getSFeeCoin() {
            return sFeeCoin;
        }

        public void setSFeeCoin(double sFeeCoin) {
            this.sFeeCoin = sFeeCoin;
        }

        public double getFeeTransport() {
            return feeTransport;
        }

        public void setFeeTransport(double feeTransport) {
            this.feeTransport = feeTransport;
        }

        /**
         * GoodsBean repeats the order number as order_no, while DataBean uses orderNo. The same
         * number can therefore appear under two names.
         */
        public static class GoodsBean {
            private int goods_id;
            private String goods_code;
            private String goods_name;
            private String order_no;
            private String texture_no;
            private String texture_names;
            private String icon_url;
            /**
             * price_app is double here but float in AfterInfoData.DataBean.
             */
            private double price_app;
            /**
             * num has no range check, so 0 or negative counts pass through unchanged.
             */
            private int num;
            private int distribution_type;

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_code() {
                return goods_code;
            }

            public void setGoods_code(String goods_code) {
                this.goods_code = goods_code;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getTexture_no() {
                return texture_no;
            }

            public void setTexture_no(String texture_no) {
                this.texture_no = texture_no;
            }

            public String getTexture_names() {
                return texture_names;
            }

            public void setTexture_names(String texture_names) {
                this.texture_names = texture_names;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public double getPrice_app() {
                return price_app;
            }

            public void setPrice_app(double price_app) {
                this.price_app = price_app;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getDistribution_type() {
                return distribution_type;
            }

            public void setDistribution_type(int distribution_type) {
                this.distribution_type = distribution_type;
            }
        }
    }
}
