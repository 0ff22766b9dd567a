/*
 * Response model with one address: a single AddrBean rather than a list, split into province,
 * city, area and the detailed addr line, plus an id.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 开通易拓客的收货地址
 */
public class ExcelstorReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AddrBean addr;

        public AddrBean getAddr() {
            return addr;
        }

        /**
         * Unlike AddressReturnData's rows, this address has no name, phone or default flag and is
         * not Serializable.
         */
        public static class AddrBean {
            private int id;
            private String province;
            private String city;
            private String area;
            private String addr;

            public int getId() {
                return id;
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
        }
    }
}
