/*
 * Pairs the earnings amount with the withdrawal flag; the flag comes from the response, and
 * nothing here compares the earnings against any threshold.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 收益余额及能否提取 (withdrawal 0 不可提取)
 */
public class WithdrawalReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double earnings;
        private int withdrawal;

        public double getEarnings() {
            return earnings;
        }

        public int getWithdrawal() {
            return withdrawal;
        }
    }
}
