/*
 * Holds the parsed reply of BankApi.withdrawalInfo: the ResponseData base plus one DataBean with
 * two double amounts, an int withdrawal value and a list of bound bank cards. The classes only
 * store values through plain getters and setters and check nothing, so every rule on the amounts
 * and card fields is left to the code that fills or reads them.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

public class WithdrawalInfoReturnData extends ResponseData {

    /**
     * Null until setData is called, so a reader must check it before calling getCapital or the
     * other getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double capital;
        private double earnings;
        private int withdrawal;
        /**
         * getBcList hands back this same list object, not a copy, so changes made through it show
         * in the bean; it stays null until setBcList is called.
         */
        private List<BcListBean> bcList;

        public double getCapital() {
            return capital;
        }

        public void setCapital(double capital) {
            this.capital = capital;
        }

        public double getEarnings() {
            return earnings;
        }

        public void setEarnings(double earnings) {
            this.earnings = earnings;
        }

        public int getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(int withdrawal) {
            this.withdrawal = withdrawal;
        }

        public List<BcListBean> getBcList() {
            return bcList;
        }

        public void setBcList(List<BcListBean> bcList) {
            this.bcList = bcList;
        }

        public static class BcListBean {
            /**
             * The four belong_ fields start as an empty string, so their getters return "" rather
             * than null unless a setter is given null; bank_no and bank_account have no default
             * and start as null.
             */
            private String belong_city="";//所属城市
            private String belong_province="";//所属省份
            private String belong_addr="";
            private String belong_area="";
            /**
             * id is an int, while BankApi.apply and defaultCard take the card id as a String, so a
             * caller converts it before sending.
             */
            private int id;
            private String bank_no;
            /**
             * is_default is an int flag, not a boolean, and nothing here limits which values it
             * may hold.
             */
            private int is_default;

            private String bank_account;//账户名称

            public String getBelong_city() {
                return belong_city;
            }

            public void setBelong_city(String belong_city) {
                this.belong_city = belong_city;
            }

            public String getBelong_province() {
                return belong_province;
            }

            public void setBelong_province(String belong_province) {
                this.belong_province = belong_province;
            }

            public String getBelong_addr() {
                return belong_addr;
            }

            public void setBelong_addr(String belong_addr) {
                this.belong_addr = belong_addr;
            }

            public String getBelong_area() {
                return belong_area;
            }

            public void setBelong_area(String belong_area) {
                this.belong_area = belong_area;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBank_no() {
                return bank_no;
            }

            public void setBank_no(String bank_no) {
                this.bank_no = bank_no;
            }

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public String getBank_account() {
                return bank_account;
            }

            public void setBank_account(String bank_account) {
                this.bank_account = bank_account;
            }
        }
    }
}
