/*
 * Gson model of the group-details response. The share title, text and icon URL sit two levels down
 * and are read through getData().getGoods(). Gson leaves a level null when its JSON key is absent.
 */
package com.zalmetia.qipai.gp.expand.model.entity;

import com.zalmetia.qipai.gp.base.ResponseData;

//拼团详情(分享内容)
public class ShareBean extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GoodsBean goods;

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String shareTitle;
            private String shareTxt;
            private String iconUrl;

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareTxt() {
                return shareTxt;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
