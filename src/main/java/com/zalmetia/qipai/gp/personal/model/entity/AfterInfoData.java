/*
 * Holds the result type of SellAfterModel.afterSaleInfo: the inherited ResponseData part plus one
 * nested DataBean for the record. DataBean keeps identifiers, goods details, float amounts,
 * user-side and platform-side express name/number pairs, text timestamps and a list of voucher
 * URLs. Each value has a getter and setter with no logic. Nothing is validated or derived, so any
 * field may hold its Java default and callers must allow for that.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * describe:售后详情
 */
public class AfterInfoData extends ResponseData{
    /**
     * Stays null until setData is called, so check it before calling getData().get… chains.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean{
        /**
         * after_no is the key that SellAfterModel passes to afterSaleInfo, revokeApply,
         * confirmReceived and returnExpress.
         */
        private String after_no;
        private int after_type;
        private String order_no;
        private int goods_id;
        private String icon_url;
        private String goods_name;
        /**
         * Amounts here are float, while ApplyReturnData holds similar amounts as double. Moving
         * values between the two can lose precision.
         */
        private float price_app;
        private int goods_num;
        private float refund_coin;
        private float refund_price;
        private float refund_price_total;
        /**
         * A boxed Double, unlike the primitive fields that default to 0. It can be null, and
         * unboxing it unchecked throws NullPointerException.
         */
        private Double refund_transpor;
        private String cause;
        /**
         * state is a raw int code; this class defines no constants for its values.
         */
        private int state;
        private String users_express_name;
        private String users_express_no;
        private String platform_express_name;
        private String platform_express_no;
        /**
         * create_time is kept as text; no parsing or time zone handling happens here.
         */
        private String create_time;
        private String reject_remark;
        private String after_sale_consignee;
        private String after_sale_phone;
        private String after_sale_addr;
        /**
         * reapply is a String, not a number or boolean, so compare it with equals rather than ==.
         */
        private String reapply;
        /**
         * Stays null, not empty, until a list is set, so guard before iterating.
         */
        private List<String> voucher_url;

        public Double getRefund_transpor() {
            return refund_transpor;
        }

        public void setRefund_transpor(Double refund_transpor) {
            this.refund_transpor = refund_transpor;
        }

        public String getReapply() {
            return reapply;
        }

        public void setReapply(String reapply) {
            this.reapply = reapply;
        }

        public String getAfter_no() {
            return after_no;
        }

        public void setAfter_no(String after_no) {
            this.after_no = after_no;
        }

        public int getAfter_type() {
            return after_type;
        }

        public void setAfter_type(int after_type) {
            this.after_type = after_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public float getPrice_app() {
            return price_app;
        }

        /**
         * This setter takes an int, which Java widens to float on assignment. Only whole values
         * can come in through it, even though the getter returns float. The three refund setters
         * below behave the same.
         */
        public void setPrice_app(int price_app) {
            this.price_app = price_app;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public float getRefund_coin() {
            return refund_coin;
        }

        public void setRefund_coin(int refund_coin) {
            this.refund_coin = refund_coin;
        }

        public float getRefund_price() {
            return refund_price;
        }

        public void setRefund_price(int refund_price) {
            this.refund_price = refund_price;
        }

        public float getRefund_price_total() {
            return refund_price_total;
        }

        public void setRefund_price_total(int refund_price_total) {
            this.refund_price_total = refund_price_total;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUsers_express_name() {
            return users_express_name;
        }

        public void setUsers_express_name(String users_express_name) {
            this.users_express_name = users_express_name;
        }

        public String getUsers_express_no() {
            return users_express_no;
        }

        public void setUsers_express_no(String users_express_no) {
            this.users_express_no = users_express_no;
        }

        public String getPlatform_express_name() {
            return platform_express_name;
        }

        public void setPlatform_express_name(String platform_express_name) {
            this.platform_express_name = platform_express_name;
        }

        public String getPlatform_express_no() {
            return platform_express_no;
        }

        public void setPlatform_express_no(String platform_express_no) {
            this.platform_express_no = platform_express_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getReject_remark() {
            return reject_remark;
        }

        public void setReject_remark(String reject_remark) {
            this.reject_remark = reject_remark;
        }

        public String getAfter_sale_consignee() {
            return after_sale_consignee;
        }

        public void setAfter_sale_consignee(String after_sale_consignee) {
            this.after_sale_consignee = after_sale_consignee;
        }

        public String getAfter_sale_phone() {
            return after_sale_phone;
        }

        public void setAfter_sale_phone(String after_sale_phone) {
            this.after_sale_phone = after_sale_phone;
        }

        public String getAfter_sale_addr() {
            return after_sale_addr;
        }

        public void setAfter_sale_addr(String after_sale_addr) {
            this.after_sale_addr = after_sale_addr;
        }

        public List<String> getVoucher_url() {
            return voucher_url;
        }

        public void setVoucher_url(List<String> voucher_url) {
            this.voucher_url = voucher_url;
        }
    }
}
