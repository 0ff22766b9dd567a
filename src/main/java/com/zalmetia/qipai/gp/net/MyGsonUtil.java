/*
 * Wraps one shared Gson. getBeanByJson accepts JSON text, or any other object after serializing it
 * to JSON first, and parses the result into clazz.
 */
package com.zalmetia.qipai.gp.net;

import com.google.gson.Gson;

public class MyGsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * obj为json字符串, 或者Map等对象(先转为json)
     */
    public static <T> T getBeanByJson(Object obj, Class<T> clazz) {
        String json = obj instanceof String ? (String) obj : toJson(obj);
        return gson.fromJson(json, clazz);
    }
}
