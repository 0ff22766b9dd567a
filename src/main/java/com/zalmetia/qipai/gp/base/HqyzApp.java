/*
 * Application class that exposes itself and a main-thread Handler through static getters once
 * onCreate has run. It also opens the greenDAO session for the local database lazily.
 */
package com.zalmetia.qipai.gp.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.QbSdk;
import com.zalmetia.qipai.gp.greendao.DaoMaster;
import com.zalmetia.qipai.gp.greendao.DaoSession;

public class HqyzApp extends Application {
    private static HqyzApp instance;
    private static Handler mainHandler;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static getters return null if they are called before this line runs.
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        //X5内核不下载, 直接使用系统WebView
        QbSdk.forceSysWebView();
    }

    public static HqyzApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 本地数据库(购物车, 搜索历史), 第一次使用时打开
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            // Opened on the first call and reused afterwards; greenDAO's DevOpenHelper drops and
            // recreates all tables when the schema version changes.
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "hqyz.db").getWritableDb()).newSession();
        }
        return daoSession;
    }
}
