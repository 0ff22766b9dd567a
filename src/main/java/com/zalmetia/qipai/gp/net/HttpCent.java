/*
 * Requests the /app/switch endpoint on a new background thread and reports to a DataCallBack on
 * the main thread. For a completed call or an IOException, exactly one of dataBack, failBack or
 * errorBack is posted, then finishBack. Both go through the same main-looper handler, so they run
 * in that order.
 */
package com.zalmetia.qipai.gp.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalmetia.qipai.gp.base.AppConstants;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动页开关的请求
 */
public class HttpCent {
    private static HttpCent instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpCent() { }

    /**
     * Lazily creates the one shared instance; synchronized so that two threads calling at once
     * cannot create two.
     */
    public static synchronized HttpCent getInstance(Context context) {
        if (instance == null) {
            instance = new HttpCent();
        }
        return instance;
    }

    /**
     * 在子线程请求开关, 结果回调到主线程
     */
    public void getDataStart(final DataCallBack callBack, final int cmd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(AppConstants.BASEURL + "/app/switch").build();
                // try-with-resources closes the response and its body after reading, whether or
                // not the read fails.
                try (Response response = client.newCall(request).execute()) {
                    // Only status 200 counts as success; any other code still passes the body text
                    // to failBack.
                    final boolean ok = response.code() == 200;
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                callBack.dataBack(body, cmd);
                            } else {
                                callBack.failBack(body, cmd);
                            }
                        }
                    });
                } catch (final IOException e) {
                    // Both connection failures and body-read failures end here, and only the
                    // message is passed on, which may be null.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.errorBack(e.getMessage());
                        }
                    });
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.finishBack();
                    }
                });
            }
        }).start();
    }
}
