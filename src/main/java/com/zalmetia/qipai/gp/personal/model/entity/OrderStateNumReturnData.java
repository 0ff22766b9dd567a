/*
 * Holds per-state order counts. data is a bare list of state and num pairs rather than an object
 * wrapping a list, so a state missing from the response has no entry.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

//各状态订单数量返回数据
public class OrderStateNumReturnData extends ResponseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int state;
        private int num;

        public int getState() {
            return state;
        }

        public int getNum() {
            return num;
        }
    }
}
