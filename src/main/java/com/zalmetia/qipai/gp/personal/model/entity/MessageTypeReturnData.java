/*
 * Response model for the messages of one type: data wraps a list of ListBean rows with id, type,
 * read flag, title, content and time. Both OrderMessageAdapter and SystemMessageAdapter take these
 * rows.
 */
package com.zalmetia.qipai.gp.personal.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

import java.util.List;

/**
 * 某类消息列表
 */
public class MessageTypeReturnData extends ResponseData {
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
            private int mes_id;
            private int message_type;
            /**
             * is_read is an int, and no field here has a setter, so rows stay exactly as the
             * server sent them.
             */
            private int is_read;
            private String title;
            private String content;
            private String create_time;

            public int getMes_id() {
                return mes_id;
            }

            public int getMessage_type() {
                return message_type;
            }

            public int getIs_read() {
                return is_read;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
