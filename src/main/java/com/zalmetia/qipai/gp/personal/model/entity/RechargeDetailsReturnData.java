/*
 * Holds the recharge history response. data wraps a list whose entries give the pay time as a
 * string, the amount as a double and two int codes for category and pay type. All fields are
 * getter-only and are filled from the response.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 充值明细
 */
public class RechargeDetailsReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when the key is absent.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String payTime;
            private double payPrice;
            private int category;
            private int payType;

            public String getPayTime() {
                return payTime;
            }

            public double getPayPrice() {
                return payPrice;
            }

            public int getCategory() {
                return category;
            }

            public int getPayType() {
                return payType;
            }
        }
    }
}
