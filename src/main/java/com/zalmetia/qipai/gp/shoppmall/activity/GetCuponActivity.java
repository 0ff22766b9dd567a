/*
 * Hosts a coupon web page whose address comes from the launching Intent's "url" extra, and turns
 * certain links clicked in that page into native screens. initWebview configures the WebView,
 * loads the page and installs a client whose shouldOverrideUrlLoading tests the URL for substrings
 * in a fixed order. Returning true keeps the WebView from loading that URL, and returning false
 * lets it load in place. A progress dialog shows from page start to page finish and is also
 * dismissed on pause. The WebView is stopped and destroyed before the activity itself is
 * destroyed.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.main.activity.TipsActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.socks.library.KLog;

/**
 * @description: 领取优惠卷
 */
public class GetCuponActivity extends BaseActivity {

    @BindView(R.id.html)
    WebView html;


    @Override
    public int getLayoutRes() {
        return R.layout.act_cupon;
    }

    @Override
    public void initView() {
        initWebview();
    }

    public void initWebview() {
        html.getSettings().setDefaultTextEncodingName("utf-8");

        html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = html.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);//当webView调用requestFocus时为webView设置节点
        settings.setSupportZoom(true);//支持缩放
        // Together with setUseWideViewPort, this loads pages zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        settings.setDomStorageEnabled(true);//启用或禁用浏览器DOM存储API支持。设置DOM Storage缓存可用
        // 8 * 1024 * 1024 = 8388608 bytes, that is 8 MiB.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);//设置应用缓存内容的最大尺寸
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();//获取应用缓存目录的绝对路径
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);//启用或禁用在WebView中访问文件数据
        settings.setAppCacheEnabled(true);//应用缓存api可用
        settings.setLoadsImagesAutomatically(true);
        html.loadUrl(getIntent().getStringExtra("url"));
        html.setHorizontalScrollBarEnabled(false);
        html.setVerticalScrollBarEnabled(false);
        html.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // It is false unless a branch changes it, so a URL that matches none of the tests
                // loads inside the WebView.
                boolean isJump = false;
                // Example: for "...?goodsCode=A12&from=x", the substring after index + 10 (the
                // length of "goodsCode=") is "A12&from=x", and splitting on & or # keeps "A12".
                if (url.contains("goodsCode=")) {    //    商品详情
                    String code = url.substring(url.indexOf("goodsCode=") + 10).split("[&#]")[0]; // 获取商品id
                    // The Shopkeeper extra here is 2 when the stored flag is 1, and 1 otherwise.
                    Intent intent1 = new Intent(GetCuponActivity.this, GoodsDetailsActivity.class);
                    /**
                     *  判断是否为店主
                     */
                    if (ShareDataUtils.getInt(GetCuponActivity.this, "Shopkeeper") == 1) {
                        intent1.putExtra("Shopkeeper", 2);
                    } else {
                        intent1.putExtra("Shopkeeper", 1);
                    }

                    intent1.putExtra("good_code", code);
                    startActivity(intent1);
                    isJump = true;
                } else if (url.contains("tips")) {       //    右上角图标
                    Intent intent1 = new Intent(GetCuponActivity.this, TipsActivity.class);
                    intent1.putExtra("url", url);
                    startActivity(intent1);
                    isJump = true;
                } else if (url.contains("hot")) {
                    isJump = false;
                } else if (url.contains("brandMore")) {    //    品牌墙更多
                    //  跳转到品牌页
                    Intent intent1 = new Intent(GetCuponActivity.this, CategoryActivity.class);
                    startActivity(intent1);
                    isJump = true;
                } else if (url.contains("brand")) {        //    点击品牌墙 跳转到品牌商品列表
                    isJump = false;
                }else if(url.contains("back")){
                    // A back link closes this screen, and returning true keeps the WebView from
                    // navigating.
                    finish();
                    isJump = true;
                }
                return isJump;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
                KLog.e(url);
                if (html.getUrl() != null) {

                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any dialog still open from an unfinished page load when the screen is paused.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        html.stopLoading();
        html.destroy();
        super.onDestroy();
    }
}
