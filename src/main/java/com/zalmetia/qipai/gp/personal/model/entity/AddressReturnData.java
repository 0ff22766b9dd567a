/*
 * Response model for saved delivery addresses: data wraps a list of ListBean rows, each a full
 * address with an id and a default flag.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.io.Serializable;
import java.util.List;

//收货地址列表返回数据
public class AddressReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable, so a single address can be put whole into an Intent or Bundle extra;
         * DataBean and the outer class are not Serializable.
         */
        public static class ListBean implements Serializable {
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

            public String getName() {
                return name;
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

            public int getIs_default() {
                return is_default;
            }

            /**
             * The only setter in the row, so the default flag can be updated locally while every
             * other field stays as received.
             */
            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }
        }
    }
}
