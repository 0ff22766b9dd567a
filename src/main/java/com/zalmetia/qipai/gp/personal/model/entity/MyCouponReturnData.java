/*
 * Response model for the user's coupons: each ListBean row carries its use state, coupon type,
 * texts, three price-related doubles and a validity window given as two time strings.
 * CouponReturnData and MyCouponAdapter use the same row type.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

//我的优惠券返回数据
public class MyCouponReturnData extends ResponseData {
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
            //0 未使用, 1 已使用, 2 已过期
            private int is_use;
            //1 满减, 2 折扣
            private int coupon_type;
            private String title;
            private String about;
            private String scope_describe;
            /**
             * All three amounts come with every row whatever its coupon_type; nothing here checks
             * which ones are set.
             */
            private double des_price;
            private double discount;
            private double org_price;
            /**
             * start_time and over_time stay strings, so any date comparison is left to the code
             * that reads them.
             */
            private String start_time;
            private String over_time;

            public int getIs_use() {
                return is_use;
            }

            public int getCoupon_type() {
                return coupon_type;
            }

            public String getTitle() {
                return title;
            }

            public String getAbout() {
                return about;
            }

            public String getScope_describe() {
                return scope_describe;
            }

            public double getDes_price() {
                return des_price;
            }

            public double getDiscount() {
                return discount;
            }

            public double getOrg_price() {
                return org_price;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getOver_time() {
                return over_time;
            }
        }
    }
}
