/*
 * Response model for the message-center overview, one DataBean per message type, each with its
 * unread count, latest content and time.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 消息概览: 每类消息一条 (最新内容, 未读数)
 */
public class MessageReturnData extends ResponseData {
    /**
     * Unlike the other responses here, data is a List directly, so getData() returns the rows with
     * no wrapper object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int message_type;
        private int noReadCount;
        private String content;
        private String create_time;

        public int getMessage_type() {
            return message_type;
        }

        public int getNoReadCount() {
            return noReadCount;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
