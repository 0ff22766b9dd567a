/*
 * Models the confirm-order response. DataBean holds the combined order number, address and three
 * sections. Each section is a Section with its own coupon and goods subclasses, so the three share
 * total price, total_transport, distribution type and list fields while staying distinct types.
 * Coupon keeps a protected selection flag that only the per-section coupon classes expose, so
 * selection state lives on each coupon object.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 确认订单 (预下单): 一个 total_no 下分平台仓 / 自营快递 / 自营自提三部分, 各为一个订单
 */
public class ConfirmOrderReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_no;
        private double coin_virtual;
        /**
         * Top-level distribution type, separate from the one each Section holds; both have
         * setters, and changing one leaves the other as it was.
         */
        private int distribution_type;
        /**
         * Separate from PlatformBean.total_weight; setting this does not touch the platform
         * section's value.
         */
        private double total_weight;
        /**
         * Settable, so the address can be replaced after the response is parsed.
         */
        private AddrBean addr;
        /**
         * Each section field is null unless the response includes that part.
         */
        private PlatformBean platform;
        private SelfExpressBean self_express;
        private SelfYourselfBean self_yourself;

        public String getTotal_no() {
            return total_no;
        }

        public double getCoin_virtual() {
            return coin_virtual;
        }

        public int getDistribution_type() {
            return distribution_type;
        }

        public void setDistribution_type(int distribution_type) {
            this.distribution_type = distribution_type;
        }

        public double getTotal_weight() {
            return total_weight;
        }

        public void setTotal_weight(double total_weight) {
            this.total_weight = total_weight;
        }

        public AddrBean getAddr() {
            return addr;
        }

        public void setAddr(AddrBean addr) {
            this.addr = addr;
        }

        public PlatformBean getPlatform() {
            return platform;
        }

        public SelfExpressBean getSelf_express() {
            return self_express;
        }

        public SelfYourselfBean getSelf_yourself() {
            return self_yourself;
        }

        /**
         * Every address field has a getter and a setter except is_default, which can only be
         * written here.
         */
        public static class AddrBean {
            private int id;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String area;
            private String addr;
            private int is_default;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }
        }

        /**
         * 平台仓 / 自营快递 / 自营自提 各部分共有的字段
         */
        public static class Section<C, G> {
            private double total_price;
            private double total_transport;
            /**
             * Among the section fields, only distribution_type has a setter; the totals and lists
             * are read-only.
             */
            private int distribution_type;
            /**
             * C and G are the section's own coupon and goods classes, so the lists of different
             * sections are not interchangeable types.
             */
            private List<C> coupons;
            private List<G> goods;

            public double getTotal_price() {
                return total_price;
            }

            public double getTotal_transport() {
                return total_transport;
            }

            public int getDistribution_type() {
                return distribution_type;
            }

            public void setDistribution_type(int distribution_type) {
                this.distribution_type = distribution_type;
            }

            public List<C> getCoupons() {
                return coupons;
            }

            public List<G> getGoods() {
                return goods;
            }
        }

        public static class Coupon {
            /**
             * Protected, so only subclasses expose it; it starts false, and each section's
             * CouponsBean reads and writes this same inherited field.
             */
            protected boolean select;
            private int id;
            private String title;
            private int coupon_type;
            private double des_price;
            private double discount;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getCoupon_type() {
                return coupon_type;
            }

            public double getDes_price() {
                return des_price;
            }

            public double getDiscount() {
                return discount;
            }
        }

        /**
         * Count, app price and icon shared by every section's goods; the per-section GoodsBean
         * subclasses add no fields.
         */
        public static class Goods {
            private int num;
            private double price_app;
            private String icon_url;

            public int getNum() {
                return num;
            }

            public double getPrice_app() {
                return price_app;
            }

            public String getIcon_url() {
                return icon_url;
            }
        }

        /**
         * Besides the shared section fields, the platform part carries its own total weight and
         * order number.
         */
        public static class PlatformBean extends Section<PlatformBean.CouponsBean, PlatformBean.GoodsBean> {
            private double total_weight;
            private String order_no;

            public double getTotal_weight() {
                return total_weight;
            }

            public String getOrder_no() {
                return order_no;
            }

            public static class CouponsBean extends Coupon {
                /**
                 * Wraps the inherited select flag.
                 */
                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }

            /**
             * Empty subclass that gives the platform section a goods type distinct from the other
             * sections.
             */
            public static class GoodsBean extends Goods {
            }
        }

        /**
         * Express section with no fields beyond Section.
         */
        public static class SelfExpressBean extends Section<SelfExpressBean.CouponsBean, SelfExpressBean.GoodsBean> {
            public static class CouponsBean extends Coupon {
                /**
                 * Same inherited flag as the other sections, but exposed as isSelcet and
                 * setSelcet, so code written for another section's coupons must use these names
                 * here.
                 */
                public boolean isSelcet() {
                    return select;
                }

                public void setSelcet(boolean select) {
                    this.select = select;
                }
            }

            public static class GoodsBean extends Goods {
            }
        }

        /**
         * Pickup section with no fields beyond Section; its coupon accessors match the platform
         * ones.
         */
        public static class SelfYourselfBean extends Section<SelfYourselfBean.CouponsBean, SelfYourselfBean.GoodsBean> {
            public static class CouponsBean extends Coupon {
                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }

            public static class GoodsBean extends Goods {
            }
        }

        /**
         * 确认订单列表末行的价格汇总 (本地数据)
         */
        public static class ItemPriceCategory {
            /**
             * Amounts are held as display strings, not numbers.
             */
            public String discoutPrice;
            public String goodsPrice;
            public String total_no;
            /**
             * An int that stays 0 until assigned.
             */
            public int addrId;
            public String freight;
            /**
             * The only field with a preset value; the other strings stay null until assigned.
             */
            public String glob = "0";
        }
    }
}
