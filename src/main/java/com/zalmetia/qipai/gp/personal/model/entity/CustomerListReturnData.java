/*
 * Response model for a store's customers: data holds a page number and a list of ListBean rows,
 * which CustomerListAdapter displays.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 门店顾客列表
 */
public class CustomerListReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int page;
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each row mixes profile fields (sex as an int, head url, nickname, phone) with purchase
         * totals: an int order count and a double total price.
         */
        public static class ListBean {
            private int sex;
            private String head_url;
            private String nick_name;
            private int order_num;
            private String phone;
            private double total_price;

            public int getSex() {
                return sex;
            }

            public String getHead_url() {
                return head_url;
            }

            public String getNick_name() {
                return nick_name;
            }

            public int getOrder_num() {
                return order_num;
            }

            public String getPhone() {
                return phone;
            }

            public double getTotal_price() {
                return total_price;
            }
        }
    }
}
