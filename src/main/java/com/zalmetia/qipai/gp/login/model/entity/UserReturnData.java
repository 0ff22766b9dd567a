/*
 * Holds the user-information response: the fields inherited from ResponseData plus one nested
 * DataBean carrying the account values. The presenters' userInfo and getUserInfo calls hand it
 * unchanged to the view's getUserInfoComplete once LoginModel.userInfo succeeds. Callers then read
 * the values through the bean's getters.
 */
package com.zalmetia.qipai.gp.login.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

//用户信息返回数据

public class UserReturnData extends ResponseData {

    /**
     * Stays null until setData is called, and getData returns it as is, so a reader of the bean
     * must allow for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain value bean: each private field has one getter and one setter with no checks, so any
     * value passed in is kept unchanged. The int and double fields read as 0 and phone reads as
     * null until they are set.
     */
    public static class DataBean {
        private int store_permis;
        private int agents;
        private double coin_virtual;
        private String phone;
        private int type;
        private int is_approve;
        private double capital;
        private int have_pay_pwd;
        private int act_store;

        public int getStore_permis() {
            return store_permis;
        }

        public void setStore_permis(int store_permis) {
            this.store_permis = store_permis;
        }

        public int getAgents() {
            return agents;
        }

        public void setAgents(int agents) {
            this.agents = agents;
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
    }
}
