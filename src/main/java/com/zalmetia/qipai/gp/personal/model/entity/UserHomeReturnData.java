/*
 * Holds the data for the personal home screen in one object. It carries the identity and type
 * flags, the balances, the store fields, the follow and collect counts, the order and customer
 * totals, the apply state and a turnover trend list. Each trend entry pairs a day label with a
 * float sum. Every field is getter-only, so all values come from the response.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 我的首页
 */
public class UserHomeReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * User id; store_id below is a separate id for the linked store.
         */
        private int id;
        private int type;
        private int have_pay_pwd;
        private int agents;
        /**
         * Balances as double; capital and coin_virtual are separate amounts, and nothing here
         * relates them.
         */
        private double capital;
        private double coin_virtual;
        private int store_id;
        private String logo;
        private String title;
        private String head_url;
        private String nick_name;
        private int focus_brand_num;
        private int collect_num;
        /**
         * total_price, order_num, order_user_num and customer_count are totals as sent; none of
         * them is derived on the client.
         */
        private double total_price;
        private int order_num;
        private int order_user_num;
        private int customer_count;
        private int apply_state;
        /**
         * Null rather than empty when the key is absent; entries keep the order the response gives
         * them.
         */
        private List<TurnoverTrendBean> turnoverTrend;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getHave_pay_pwd() {
            return have_pay_pwd;
        }

        public int getAgents() {
            return agents;
        }

        public double getCapital() {
            return capital;
        }

        public double getCoin_virtual() {
            return coin_virtual;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getFocus_brand_num() {
            return focus_brand_num;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public double getTotal_price() {
            return total_price;
        }

        public int getOrder_num() {
            return order_num;
        }

        public int getOrder_user_num() {
            return order_user_num;
        }

        public int getCustomer_count() {
            return customer_count;
        }

        public int getApply_state() {
            return apply_state;
        }

        public List<TurnoverTrendBean> getTurnoverTrend() {
            return turnoverTrend;
        }

        public static class TurnoverTrendBean {
            /**
             * Day label as a string, not a date; callers parse or display it as sent.
             */
            private String days;
            /**
             * Sum as float, unlike the double amounts above, so it keeps only about seven
             * significant digits.
             */
            private float fee_total_sum;

            public String getDays() {
                return days;
            }

            public float getFee_total_sum() {
                return fee_total_sum;
            }
        }
    }
}
