/*
 * Extends ResponseData with a nested DataBean that Gson fills from the reply's JSON "data" object;
 * every confirmPay and confirmPayStore overload in ShoppMallApi returns this type.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalmetia.qipai.gp.base.ResponseData;

public class ConfirmPayReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names mirror the JSON keys inside data, since Gson matches by field name unless a
     * field is annotated; renaming an unannotated field here stops it from being filled.
     */
    public static class DataBean {
        private String total_no;
        private double total_pay;
        private double coin;
        private double capital;
        private int have_pay_pwd;
        /**
         * The JSON key "code" under data lands in codeX through this annotation, so the Java field
         * can be renamed freely but the string must stay equal to the server key.
         */
        @SerializedName("code")
        private String codeX;

        public String getTotal_no() {
            return total_no;
        }

        public void setTotal_no(String total_no) {
            this.total_no = total_no;
        }

        public double getTotal_pay() {
            return total_pay;
        }

        public double getCoin() {
            return coin;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        public void setTotal_pay(double total_pay) {
            this.total_pay = total_pay;
        }

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public double getCapital() {
            return capital;
        }

        public void setCapital(double capital) {
            this.capital = capital;
        }

        public int getHave_pay_pwd() {
            return have_pay_pwd;
        }

        public void setHave_pay_pwd(int have_pay_pwd) {
            this.have_pay_pwd = have_pay_pwd;
        }
    }
}
