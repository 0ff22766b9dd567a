/*
 * Response model for the coupon list; its rows are MyCouponReturnData row objects, so
 * MyCouponAdapter can show either list unchanged.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

//客户端优惠券列表返回数据
public class CouponReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyCouponReturnData.DataBean.ListBean> list;

        public List<MyCouponReturnData.DataBean.ListBean> getList() {
            return list;
        }
    }
}
