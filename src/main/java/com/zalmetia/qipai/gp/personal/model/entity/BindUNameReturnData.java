/*
 * Response model carrying the cardholder name fetched before a card is bound, read through
 * data.getName().
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 绑卡前获取的持卡人姓名
 */
public class BindUNameReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
