/*
 * Copies the data_key1 extra into the "url" extra before super.onCreate runs, so WebActivity finds
 * the address under the key it reads.
 */
package com.zalmetia.qipai.gp.activity;

import android.os.Bundle;

import com.zalmetia.qipai.gp.personal.activity.WebActivity;

/**
 * 欢迎页开关指定的网页: extra "data_key1" 为网页地址
 */
public class MyWebViewActivity extends WebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("data_key1"));
        super.onCreate(savedInstanceState);
    }
}
