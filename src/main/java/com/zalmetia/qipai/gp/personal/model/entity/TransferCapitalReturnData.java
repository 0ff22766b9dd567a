/*
 * Holds the result of moving earnings into the balance. error_code is a string, so it is compared
 * with "0" by equals and not as a number; error_msg carries the accompanying message.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 收益转余额的结果: error_code "0" 成功, "1" 盈利金额不足, "2" 失败
 */
public class TransferCapitalReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String error_code;
        private String error_msg;

        public String getError_code() {
            return error_code;
        }

        public String getError_msg() {
            return error_msg;
        }
    }
}
