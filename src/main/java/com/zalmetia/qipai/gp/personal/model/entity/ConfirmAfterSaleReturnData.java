/*
 * Response model for submitting an after-sale request; its only content is the error_code inside
 * data, whose values are listed on the field.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

//提交售后申请返回数据
public class ConfirmAfterSaleReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //0 成功, 1 已申请, 2 已超时, 3 订单不存在, 4 无申请原因, 5 订单商品不存在, 6 数量超过购买数量
        private int error_code;

        public int getError_code() {
            return error_code;
        }
    }
}
