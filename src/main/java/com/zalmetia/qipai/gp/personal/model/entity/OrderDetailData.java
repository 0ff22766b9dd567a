/*
 * Holds the detail response for a single order. It carries the state and platform flag, the
 * consignee and the address split into province, city, area and street, the money fields, the
 * shipping info and the goods lines. Every field has only a getter, so the object is read-only
 * after deserialization. Each goods line carries afterNo and afterBtnState, which describe the
 * after-sales state of that line.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

//订单详情返回数据
public class OrderDetailData extends ResponseData {
    /**
     * Null when the response has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_no;
        //1 待付款, 2 待发货, 21 待商家备货, 3 已发货, 31 待上门取货, 4 交易完成, 6 已失效, 7 交易关闭
        private int state;
        //1 平台仓
        private int is_platform;
        private int distribution_type;
        /**
         * Consignee, phone and the four address parts are kept separate; joining them for display
         * is left to callers.
         */
        private String consignee;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String addr;
        private String cus_remark;
        /**
         * fee_total and fee_coin are float while the other money fields below are double;
         * arithmetic that mixes them widens the float values to double.
         */
        private float fee_total;
        private float fee_coin;
        private double fee_goods;
        private double fee_transport;
        private double coupon_price;
        /**
         * Kept as the string the response sends; no parsing is done here.
         */
        private String create_time;
        private String store_phone;
        //未发货时为null
        private String express_no;
        private String express_name;
        /**
         * Goods lines of the order; null rather than empty when the key is absent.
         */
        private List<GoodsBean> goods;

        public String getOrder_no() {
            return order_no;
        }

        public int getState() {
            return state;
        }

        public int getIs_platform() {
            return is_platform;
        }

        public int getDistribution_type() {
            return distribution_type;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddr() {
            return addr;
        }

        public String getCus_remark() {
            return cus_remark;
        }

        public float getFee_total() {
            return fee_total;
        }

        public float getFee_coin() {
            return fee_coin;
        }

        public double getFee_goods() {
            return fee_goods;
        }

        public double getFee_transport() {
            return fee_transport;
        }

        public double getCoupon_price() {
            return coupon_price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getExpress_no() {
            return express_no;
        }

        public String getExpress_name() {
            return express_name;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String order_no;
            /**
             * Both an int goods_id and a string goods_code are carried; which one a request needs
             * is decided by callers.
             */
            private int goods_id;
            private String goods_code;
            private String goods_name;
            private String icon_url;
            private double price_app;
            private int num;
            private int distribution_type;
            /**
             * String read together with afterBtnState below; nothing in this class ties the two
             * together.
             */
            private String afterNo;
            //0 不可申请, 1 申请售后, 2 查看售后, 3 联系客服
            private int afterBtnState;

            public String getOrder_no() {
                return order_no;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_code() {
                return goods_code;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public double getPrice_app() {
                return price_app;
            }

            public int getNum() {
                return num;
            }

            public int getDistribution_type() {
                return distribution_type;
            }

            public String getAfterNo() {
                return afterNo;
            }

            public int getAfterBtnState() {
                return afterBtnState;
            }
        }
    }
}
