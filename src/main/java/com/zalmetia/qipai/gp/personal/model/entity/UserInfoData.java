/*
 * Holds a user data response: the inherited ResponseData fields plus a DataBean of int fields, two
 * double amounts and a phone string. It has only getters and setters, with no logic.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

public class UserInfoData extends ResponseData {

    /**
     * Stays null until setData is called; guard before calling getData().get… chains.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The int fields have no constants or boolean conversion here. Read them as raw numbers,
         * which are 0 when unset.
         */
        private int agents;
        private int store_permis;
        private int type;
        private int is_approve;
        /**
         * capital and coin_virtual are doubles, so sums carry binary rounding: for example, 0.1 +
         * 0.2 gives 0.30000000000000004. Round before display or comparison.
         */
        private double capital;
        private int have_pay_pwd;
        private int act_store;
        private double coin_virtual;
        /**
         * phone is a String and stays null when unset.
         */
        private String phone;

        public int getAgents() {
            return agents;
        }

        public void setAgents(int agents) {
            this.agents = agents;
        }

        public int getStore_permis() {
            return store_permis;
        }

        public void setStore_permis(int store_permis) {
            this.store_permis = store_permis;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIs_approve() {
            return is_approve;
        }

        public void setIs_approve(int is_approve) {
            this.is_approve = is_approve;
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

        public int getAct_store() {
            return act_store;
        }

        public void setAct_store(int act_store) {
            this.act_store = act_store;
        }

        public double getCoin_virtual() {
            return coin_virtual;
        }

        public void setCoin_virtual(double coin_virtual) {
            this.coin_virtual = coin_virtual;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
