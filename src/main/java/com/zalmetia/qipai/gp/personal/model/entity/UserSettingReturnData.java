/*
 * Holds the user settings response. It carries the profile fields, the store fields and the
 * address in two forms: a single address string and a structured Addr with province, city, area
 * and street. All fields are getter-only, and nothing keeps the two address forms in step.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 用户设置
 */
public class UserSettingReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int sex;
        private String head_url;
        private String nick_name;
        private String title;
        private String logo;
        private String address;
        private String phone;
        /**
         * Int permission code for the store; its values are not interpreted here.
         */
        private int store_permis;
        /**
         * Null when the response has no addr object, whether or not address is set.
         */
        private Addr addr;

        public int getId() {
            return id;
        }

        public int getSex() {
            return sex;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public int getStore_permis() {
            return store_permis;
        }

        public Addr getAddr() {
            return addr;
        }

        /**
         * Same three levels that ChangeAddressPopwindow reports, plus the street line addr.
         */
        public static class Addr {
            private String province;
            private String city;
            private String area;
            private String addr;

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
        }
    }
}
