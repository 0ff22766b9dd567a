/*
 * Maps the shipping fee response to a single double.
 */
package com.zalmetia.qipai.gp.shoppmall.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

/**
 * 运费
 */
public class TransportReturnData extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * As a primitive it reads 0.0 when the response leaves it out.
         */
        private double transport;

        public double getTransport() {
            return transport;
        }
    }
}
