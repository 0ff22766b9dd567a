/*
 * Holds the withdrawal record list. data wraps entries that each carry the apply time string, an
 * apply type code, the bank number and account, the amount and a state code.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawablsDetailsReturnData extends ResponseData {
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
            private String apply_time;
            /**
             * apply_type and state are int codes whose meanings are not defined here.
             */
            private int apply_type;
            private String bank_no;
            private String bank_account;
            /**
             * Amount as double, not rounded here.
             */
            private double withdrawal_price;
            private int state;

            public String getApply_time() {
                return apply_time;
            }

            public int getApply_type() {
                return apply_type;
            }

            public String getBank_no() {
                return bank_no;
            }

            public String getBank_account() {
                return bank_account;
            }

            public double getWithdrawal_price() {
                return withdrawal_price;
            }

            public int getState() {
                return state;
            }
        }
    }
}
