// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), not served by any registry: sign-in gives a random
// user id and token made once per install and kept on the device; sharing completes at once. Results reach the
// listener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final Context context;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        if (this.context != null) {
            ShareSDK.appContext = this.context;
        }
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here. In ShareSDK, SSOSetting(true) makes authorisation skip the platform's
     * installed client app.
     */
    public void SSOSetting(boolean disabled) {
    }

    public PlatformDb getDb() {
        return new PlatformDb(context, getName());
    }

    /**
     * Only checks that a token is stored, and a stored token never expires here. ShareSDK also
     * treats a token as invalid once its stored expiry time has passed.
     */
    public boolean isAuthValid() {
        return getDb().getToken() != null;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void signIn(int action) {
        PlatformDb db = getDb();
        if (db.getToken() == null) {
            String userId = UUID.randomUUID().toString().replace("-", "");
            db.put("userId", userId);
            db.put("token", UUID.randomUUID().toString().replace("-", ""));
            db.put("nickname", getName() + "_" + userId.substring(0, 6));
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("userId", db.getUserId());
        user.put("nickname", db.get("nickname"));
        complete(action, user);
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** The content is not sent anywhere: the setters keep nothing. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
