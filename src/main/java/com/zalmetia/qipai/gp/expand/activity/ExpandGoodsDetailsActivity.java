/*
 * Shows a product page in a WebView, built from the web base address plus the "token" and
 * "good_code" extras, and hands two in-page navigations to native code. initListener installs the
 * clients, puts the "title" extra in the header and then loads the product URL. A
 * "location=confirm" URL opens the order confirmation screen with the goods code and the stored
 * token, and "location=backFound" closes this screen. Loading feedback and error recovery work as
 * in the customer web screen: a 2-second progress dialog on each page start, and a bundled asset
 * error page after an error title or a reported error.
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
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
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

public class ExpandGoodsDetailsActivity extends BaseActivity {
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
     * Written by onReceivedTitle and consumed by onPageFinished; it holds one pending error until
     * the next page finishes.
     */
    private boolean loadError = false;

    @Override
    public int getLayoutRes() {
        return R.layout.view_web;
    }

    @Override
    public void initView() {
        // Labels the right header button, which onClick uses to open the rules page.
        mTvRight.setText("拼团规则");
        initWebView();
        mWebview.loadUrl("");

    }

    private void initWebView() {
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);//是否允许执行js
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        mWebview.setScrollBarStyle(0);
        // Caps the application cache at 8 MiB in the app's cache directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true); // 加载图片
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);

    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        //拦截页面中的 location= 跳转，打开对应的原生页面
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only the two markers below are handled natively; every other URL returns false
                // and loads in the WebView.
                boolean isIntercept = false;
                KLog.e("-*-----------"+url);
                if (url.contains("location=confirm")) {
                    Intent inten=new Intent(ExpandGoodsDetailsActivity.this,ExpandConfirmActivity.class);
                    inten.putExtra("token", ShareDataUtils.getString(ExpandGoodsDetailsActivity.this,"token"));
                    // For "...location=confirm&goodsCode=B7&n=2", start + 10 skips "goodsCode="
                    // and the value ends at the next '&', giving "B7". A missing key gives "".
                    int start = url.indexOf("goodsCode=");
                    int end = start < 0 ? -1 : url.indexOf('&', start + 10);
                    inten.putExtra("goodsCode", start < 0 ? "" : url.substring(start + 10, end < 0 ? url.length() : end));
                    inten.putExtra("title","确认订单");
                    startActivity(inten);
                    isIntercept = true;
                }else if(url.contains("location=backFound")){
                    dismissProgressDialog();
                    finish();
                    isIntercept = true;
                }

                return isIntercept;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                //创建一个2秒的倒计时
                showProgressDialog("加载中");
                // Dismissal is tied to the timer rather than to onPageFinished, so a slow page may
                // still be loading after the dialog closes.
                Observable.timer(2000, TimeUnit.MILLISECONDS).         //延时2秒
                        observeOn(AndroidSchedulers.mainThread()).     //在主线程运行
                        subscribe(new Action1<Long>() {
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
                    loadError = false;
                    // Comparing against the asset path keeps an error title on the fallback page
                    // from reloading it again.
                    if (!"file:///android_asset/test/test.html".equals(s)) {
                        mWebview.loadUrl("file:///android_asset/test/test.html");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Switches straight to the asset error page for any reported load error.
                mWebview.loadUrl("file:///android_asset/test/test.html");
            }
        });

        //页面标题含 error 时标记加载失败
        mWebview.setWebChromeClient(new WebChromeClient() {

            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Any title containing "error" in any letter case counts as a failed load.
                if (!TextUtils.isEmpty(s) && s.toLowerCase().contains("error")) {
                    loadError = true;
                }
            }
        });

        String goodCode = getIntent().getStringExtra("good_code");
        String token = getIntent().getStringExtra("token");
        String title = getIntent().getStringExtra("title");
        mTvCenter.setText(title);
        // Only an empty goods code is refused here; any other value goes into the product URL.
        if ("".equals(goodCode)) {
            showToast("该页面无法加载");
        } else {
            KLog.e("onPageFinished:"+goodCode);
            // With token "t" and code "A12" this loads base +
            // "/closamake_vip/spell/goods/goods?token=t&goodsCode=A12".
            mWebview.loadUrl(AppConstants.EXPAND_WEB_BASEURL+"/closamake_vip/spell/goods/goods?token="+token+"&goodsCode="+goodCode);
        }

    }

    @Override
    public void initData() {

    }


    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public void onClick(View view, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            // Unlike the customer web screen, this screen registers tv_right in initListener, so
            // the rules page can be opened from here.
            case R.id.tv_right:
                Intent inten = new Intent(ExpandGoodsDetailsActivity.this, WebActivity.class);
                inten.putExtra("url", AppConstants.EXPAND_WEB_BASEURL+"/closamake_vip/spell/group/rule");
                inten.putExtra("title", "拼团规则");
                startActivity(inten);
                break;

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebview != null) {
            // Detaches the clients first so the blank-page load and destroy() fire no callbacks
            // into this finishing activity; the field is then nulled so the guard skips a repeat.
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
