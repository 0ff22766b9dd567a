/*
 * Response model for bound bank cards; MyBankListHolder reads each ListBean row to draw one card.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 已绑定的银行卡
 */
public class BankCardsReturnData extends ResponseData {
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
            private int id;
            private String bank_account;
            /**
             * Kept as a String; the card list shows only its last four characters, or all of them
             * when the number is shorter.
             */
            private String bank_no;
            private String cardholder;
            /**
             * MyBankListHolder treats 1 as the default card unless the adapter holds a newer
             * choice.
             */
            private int is_default;

            public int getId() {
                return id;
            }

            public String getBank_account() {
                return bank_account;
            }

            public String getBank_no() {
                return bank_no;
            }

            public String getCardholder() {
                return cardholder;
            }

            public int getIs_default() {
                return is_default;
            }
        }
    }
}
