/*
 * Reads and writes strings, ints and booleans in one private preferences file named config. Each
 * getter returns an empty string, 0 or false for a missing key, so a stored default cannot be told
 * apart from no value.
 */
package com.zalmetia.qipai.gp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取工具
 */
public class ShareDataUtils {
    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回""
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
