/*
 * Loads a group-buy order confirmation web page, built from the intent's token and goodsCode, into
 * a WebView and turns some page navigations into native actions. The WebViewClient routes URLs by
 * their location parameter: details opens ExpandGroupDetailsActivity, backFound closes the screen,
 * and the rest load in place. A progress dialog shows from page start until progress reaches 100.
 * The loadError flag is shared: the chrome client sets it from the page title, and the view client
 * checks it when the page finishes and then loads a bundled asset page.
 */
package com.zalmetia.qipai.gp.expand.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ExpandConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_center)
    TextView mTvCenter;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.webview)
    WebView mWebview;

    @BindView(R.id.title)
    LinearLayout mTitle;

    /**
     * Set by onReceivedTitle when a page title contains "error"; read and cleared by
     * onPageFinished.
     */
    private boolean loadError = false;


    @Override
    public int getLayoutRes() {
        return R.layout.view_web;
    }

    @Override
    public void initView() {
        // Placeholder title; initListener replaces it with the intent's title once a token is
        // present.
        mTvCenter.setText("易拓客");
        initWebView();

    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);//开启DOM storage api 功能
        webSettings.setDatabaseEnabled(true);   //开启database storage api功能

        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 8 * 1024 * 1024 bytes gives an 8 MiB application cache, stored under the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        mWebview.setHorizontalScrollBarEnabled(false);//禁止水平滚动条
        mWebview.setVerticalScrollBarEnabled( false);//禁止垂直滚动条

        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);


    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                KLog.e("-*-----------" + url);
                // Routing matches substrings and checks them in this order, so a URL that contains
                // both location=details and another location value opens the details screen.
                if (url.contains("location=details")) {
                    //立即参团
                    Intent intent = new Intent(ExpandConfirmActivity.this, ExpandGroupDetailsActivity.class);
                    // Takes everything after "groupId=" (8 characters) up to the end of the URL.
                    // For ...location=details&groupId=G12 the extra is G12, and any parameters
                    // after it become part of the value. If "groupId=" is missing, indexOf gives
                    // -1 and the substring starts at index 7.
                    String groupCode = url.substring(url.indexOf("groupId=") + 8, url.length());
                    intent.putExtra("groupId", groupCode);
                    startActivity(intent);
                    return true;
                } else if (url.contains("location=confirm")) {
                    //开团 跳转
                    return false;
                } else if (url.contains("location=backFound")) {
                    //返回拼团首页
                    dismissProgressDialog();
                    // backFound closes the screen after dismissing the progress dialog that
                    // onPageStarted opened.
                    finish();
                    return true;
                } else {
                    // Returning false lets the WebView load confirm URLs and every other URL
                    // itself.
                    return false;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog opened here closes when progress reaches 100 or on backFound.
                super.onPageStarted(view, url, favicon);
                //开始加载，开启loading动画
                showProgressDialog("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is cleared before the bundled page loads, so that page's own
                // onPageFinished does not load it again.
                if (loadError) {
                    //show error page
                    loadError = false;
                    mWebview.loadUrl("file:///android_asset/test/test.html");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error replaces the page with the bundled asset page; the failed URL is
                // not retried.
                mWebview.loadUrl("file:///android_asset/test/test.html");
                //网络连接异常
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Pages with no title leave loadError unchanged.
                if(TextUtils.isEmpty(title)) return;
                // The check ignores case, so a title such as "Error 404" sets the flag.
                if (title.toLowerCase().contains("error")) {
                    loadError = true;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    dismissProgressDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        String token = getIntent().getStringExtra("token");
        String goodsCode = getIntent().getStringExtra("goodsCode");
        String title = getIntent().getStringExtra("title");
        // Only an empty token skips loading. A missing extra is null, fails this check and goes to
        // the else branch.
        if ("".equals(token)) {
            showToast("该页面无法加载");

        } else {
            mTvCenter.setText(title);
            // The log line leaves out the token, unlike the URL loaded below.
            KLog.e("onPageFinished:" + AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/order/confirm?goodsCode="+goodsCode);
            mWebview.loadUrl(AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/order/confirm?token=" + token+"&goodsCode="+goodsCode);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public void onClick(View v, int id) {
        // tv_right opens the group-buy rule page in WebActivity, passing url and title extras.
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/group/rule");
                intent.putExtra("title", "拼团规则");
                startActivity(intent);
                break;
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the page is driven entirely by the WebView.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The clients are removed first, so the blank load below fires none of the callbacks
        // above, such as showing the progress dialog or routing the URL.
        if (mWebview != null) {

            mWebview.setWebViewClient(null);

            mWebview.setWebChromeClient(null);

            // 加载空白页，停止页面中仍在执行的Javascript

            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            mWebview.clearHistory();

            // destroy comes last, after the page and history are cleared, and the field is then
            // set to null so later code finds no WebView.
            mWebview.destroy();

            mWebview = null;
        }
    }

}
