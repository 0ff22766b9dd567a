/*
 * Keys Glide's cache on the address without its query, so pic.jpg?t=1 and pic.jpg?t=2 share one
 * cached copy.
 */
package com.zalmetia.qipai.gp.utils.glidecache;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 七牛图片地址: 缓存时去掉签名等查询参数, 同一张图只缓存一份
 */
public class QiNiuImage extends GlideUrl {

    public QiNiuImage(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        int i = url.indexOf('?');
        return i < 0 ? url : url.substring(0, i);
    }
}
