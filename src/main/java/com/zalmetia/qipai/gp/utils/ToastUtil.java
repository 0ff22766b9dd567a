/*
 * Wraps one Toast made at construction so its text can change and it can be shown again,
 * optionally cancelled after a delay.
 */
package com.zalmetia.qipai.gp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可指定显示时长(毫秒)的Toast
 */
public class ToastUtil {
    private final Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ToastUtil(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public void setText(String text) {
        toast.setText(text);
    }

    public void show() {
        toast.show();
    }

    /**
     * 显示duration毫秒后取消
     */
    public void show(int duration) {
        // Drops a cancel queued by an earlier call, so it cannot cut this showing short.
        handler.removeCallbacksAndMessages(null);
        toast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
