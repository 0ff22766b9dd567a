/*
 * Response model for the stores a user follows: data wraps a list of ListBean rows, each with the
 * store's type, title, logo, state and store_id.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 关注的门店
 */
public class ActivateShopReturnData extends ResponseData {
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
            private String type;
            private String title;
            private String logo;
            private int state;
            private int store_id;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public int getState() {
                return state;
            }

            /**
             * state is the only field with a setter, so a row's state can be changed in place
             * after a local action without fetching the list again.
             */
            public void setState(int state) {
                this.state = state;
            }

            public int getStore_id() {
                return store_id;
            }
        }
    }
}
