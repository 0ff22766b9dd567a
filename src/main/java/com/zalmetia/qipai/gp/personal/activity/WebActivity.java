/*
 * Shows one web page in a full-screen WebView under a title bar, both taken from the starting
 * Intent's extras. initView sets the title and turns on JavaScript, DOM storage and wide-viewport
 * overview scaling. initData loads the url only when its scheme is http or https; otherwise it
 * shows a toast and leaves the view blank. The left title button closes the screen, and the
 * WebView is destroyed together with the activity.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用网页: extra "title" 为标题, "url" 为要打开的网页
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    public int getLayoutRes() {
        return R.layout.view_web;
    }

    @Override
    public void initView() {
        mTvCenter.setText(getIntent().getStringExtra("title"));
        WebSettings settings = mWebview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //页面内的链接仍在本页打开
        mWebview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        String scheme = url == null ? null : Uri.parse(url.trim()).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            mWebview.loadUrl(url.trim());
        } else {
            showToast("该页面无法加载");
        }
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity itself has been torn down.
        mWebview.destroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showToastMessage(String str) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
