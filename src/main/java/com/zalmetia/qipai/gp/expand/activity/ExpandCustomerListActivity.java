/*
 * Shows the user's group-buy customers as a web page in a WebView and turns certain in-page
 * navigations into native actions. initView sets the page settings. initListener installs the URL
 * interceptor, the loading dialog and the error handling, then loads the list URL with the user's
 * token. A page whose title contains "error", or a load that fails, is replaced by a bundled asset
 * page; onDestroy tears the WebView down.
 */
package com.zalmetia.qipai.gp.expand.activity;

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
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 易拓客 我的客户: 我开的团和参团的客户
 */
public class ExpandCustomerListActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_center)
    TextView mTvCenter;

    /**
     * Set by onReceivedTitle when the title contains "error", then read and cleared in
     * onPageFinished.
     */
    private boolean loadError = false;

    @Override
    public int getLayoutRes() {
        return R.layout.view_web;
    }

    @Override
    public void initView() {
        mTvCenter.setText("我的客户");
        WebSettings settings = mWebview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        //拦截页面中的 location= 跳转
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                KLog.e("-*-----------" + url);
                // Returning true stops the WebView from loading the URL itself; false lets it load
                // normally.
                if (url.contains("location=details")) {
                    Intent intent = new Intent(ExpandCustomerListActivity.this, ExpandGroupDetailsActivity.class);
                    // Everything after "groupId=" becomes the id; for example,
                    // ".../x?location=details&groupId=42" gives the extra "42".
                    intent.putExtra("groupId", url.substring(url.indexOf("groupId=") + 8));
                    startActivity(intent);
                    return true;
                } else if (url.contains("location=backFound")) {
                    // The dialog from onPageStarted is closed before leaving, because its 2-second
                    // timer may not have fired yet.
                    dismissProgressDialog();
                    finish();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showProgressDialog("加载中");
                // The dialog closes after 2 seconds whatever the page's progress; onPageFinished
                // does not close it.
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                dismissProgressDialog();
                            }
                        });
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (loadError) {
                    // The flag is cleared before the asset page loads, so that page's own finish
                    // does not trigger another reload.
                    loadError = false;
                    mWebview.loadUrl("file:///android_asset/test/test.html");
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Any load error swaps in the bundled asset page at once, without waiting for
                // onPageFinished.
                mWebview.loadUrl("file:///android_asset/test/test.html");
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The match ignores case, so titles such as "Error 404" and "ERROR" both set the
                // flag.
                if (!TextUtils.isEmpty(s) && s.toLowerCase().contains("error")) {
                    loadError = true;
                }
            }
        });

        //拼团详情页跳转时不带token, 取本地登录token
        String token = getIntent().getStringExtra("token");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(token)) {
            token = ShareDataUtils.getString(this, "token");
        }
        // The page is loaded only after both clients are set, so the interceptor and the error
        // handling also apply to this first load.
        mWebview.loadUrl(AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/group/customerList?token=" + token);
    }

    @Override
    public void initData() {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onClick(View view, int id) {
        if (id == R.id.tv_left) {
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clients are detached and a blank page loaded before destroy, so no callback reaches the
        // closed activity. The null check and the null assignment make a second pass do nothing.
        if (mWebview != null) {
            mWebview.setWebViewClient(null);
            mWebview.setWebChromeClient(null);
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            mWebview.destroy();
            mWebview = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String s) {

    }
}
