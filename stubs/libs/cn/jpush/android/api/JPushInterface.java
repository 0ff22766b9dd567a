// Stand-in for JPush (cn.jpush.android.api), not served by any registry: no push service; the alias is only kept
// on the device, in the SharedPreferences "jpush_stub".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    public static void init(Context context) {
        log("init");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        log("setAlias " + sequence + ": " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        log("deleteAlias " + sequence);
    }

    /** 返回当前别名，没有设置时为 null */
    public static String getAlias(Context context, int sequence) {
        String alias = prefs(context).getString("alias", null);
        log("getAlias " + sequence + ": " + alias);
        return alias;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (debug) {
            Log.d("JPush", message);
        }
    }
}
