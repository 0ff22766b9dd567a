/*
 * Response model for consumption details: a list of payments, each with the payer, the time as a
 * string and two amounts.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 消费明细
 */
public class ConsumptionDetailsReturnData extends ResponseData {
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
            private String payUser;
            private String payTime;
            /**
             * payBalance and payCoin are separate doubles, so one payment can carry an amount in
             * each; no total is stored.
             */
            private double payBalance;
            private double payCoin;

            public String getPayUser() {
                return payUser;
            }

            public String getPayTime() {
                return payTime;
            }

            public double getPayBalance() {
                return payBalance;
            }

            public double getPayCoin() {
                return payCoin;
            }
        }
    }
}
