// Stand-in for JPush (cn.jpush.android.api), not served by any registry: no push service; the alias is only kept
// on the device, in the SharedPreferences "jpush_stub".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    /** 返回当前别名，没有设置时为 null */
    public static String getAlias(Context context, int sequence) {
        return prefs(context).getString("alias", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
    }
}
