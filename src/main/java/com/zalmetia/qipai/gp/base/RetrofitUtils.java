/*
 * Builds Retrofit instances for a given server root, with Gson parsing and RxJava Observable
 * results, all sharing one OkHttpClient.
 */
package com.zalmetia.qipai.gp.base;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit的创建工具
 */
public class RetrofitUtils {
    /**
     * Every Retrofit built here shares this client, so calls reuse its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * baseUrl(服务器根地址)可以不带结尾的"/", 补上后接口路径带不带开头的"/"都解析到同一地址
     */
    public static Retrofit newInstence(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
