/*
 * Holds the result of a withdrawal request. Here error_code is an int, unlike the string code of
 * the transfer result, so it is compared with 0 numerically.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 提现申请的结果: error_code 0 成功
 */
public class WithdrawalApplyResultReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int error_code;

        public int getError_code() {
            return error_code;
        }
    }
}
