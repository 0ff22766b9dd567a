/*
 * Models the category list response; unlike the other responses here, data is the list itself, and
 * each entry has an id and a type name.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 商品分类列表
 */
public class GoodsTypeList extends ResponseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String type_name;

        public int getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
