// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), not served by any registry: the platform's local
// identity, kept in the SharedPreferences "sharesdk_stub".
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;
    private final String prefix;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_stub", Context.MODE_PRIVATE);
        prefix = platformName + ".";
    }

    public String get(String key) {
        return prefs.getString(prefix + key, null);
    }

    void put(String key, String value) {
        prefs.edit().putString(prefix + key, value).apply();
    }

    public String getUserId() {
        return get("userId");
    }

    public String getToken() {
        return get("token");
    }
}
