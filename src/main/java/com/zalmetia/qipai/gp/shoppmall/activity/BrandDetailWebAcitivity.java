/*
 * Hosts a WebView that shows one brand's detail page and turns certain link clicks into native
 * screens. initView configures the WebView and picks the store page or the regular page from the
 * IS_INTER_FROM_SHOPKEEPER extra. It then schedules the load 500 ms later, passing the saved token
 * and the brandId. The WebViewClient intercepts navigation: goods links open GoodsDetailsActivity,
 * search opens SearchActivity, back closes the screen, and some other links are swallowed. A
 * progress dialog spans each page load and is also dismissed on pause, and the WebView is stopped
 * and destroyed before the activity is.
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
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.socks.library.KLog;

public class BrandDetailWebAcitivity extends BaseActivity {


    @BindView(R.id.html)
    WebView html;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_branddetail;
    }


    @Override
    public void initView() {
        html.getSettings().setDefaultTextEncodingName("utf-8");//设置字符集
        html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = html.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportZoom(true);//是否可以缩放，默认true
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true); // 自适应手机屏幕设置
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024*1024*8);//缓存大小8M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // This value only feeds the log line below; each delayed runnable builds its own isStore
        // value, Y for the store page and no otherwise.
        String isstrore = "no";
        // Any non-null IS_INTER_FROM_SHOPKEEPER value, even an empty one, selects
        // brandDetailsStore.html.
        if (getIntent().getStringExtra(
                "IS_INTER_FROM_SHOPKEEPER") != null) {
            isstrore = "Y";
            // Loading waits 500 ms, so the WebViewClient installed later in this method is already
            // attached when the first page starts; brandId falls back to 1 when the extra is
            // absent.
            html.postDelayed(new Runnable() {

                @Override
                public void run() {
                    String isstrore="Y";
                    html.loadUrl(
                            AppConstants.WEB_BASEURL+ "/web/home/brandDetailsStore.html?token="
                                    + ShareDataUtils.getString(BrandDetailWebAcitivity.this,
                                    "token")
                                    + "&brandId="
                                    + getIntent().getIntExtra("brandId", 1)
                                    + "&isStore="
                                    + isstrore);
                }
            }, 500);
            KLog.e("store");
        } else {
            html.postDelayed(new Runnable() {

                @Override
                public void run() {
                    String isstrore="no";
                    html.loadUrl(
                            AppConstants.WEB_BASEURL+ "/web/home/brandDetails.html?token="
                                    + ShareDataUtils.getString(BrandDetailWebAcitivity.this,
                                    "token")
                                    + "&brandId="
                                    + getIntent().getIntExtra("brandId", 1)
                                    + "&isStore="
                                    + isstrore);
                }
            }, 500);
        }
        // the token is masked so it does not end up in the log
        KLog.e(AppConstants.WEB_BASEURL+ "/web/home/brandDetails.html?token="
                + "***"
                + "&brandId="
                + getIntent().getIntExtra("brandId", 1)
                + "&isStore="
                + isstrore);
        html.setHorizontalScrollBarEnabled(false);//水平不显示
        html.setVerticalScrollBarEnabled(false); //垂直不显示
        // Returning true stops the WebView from loading the URL itself; returning false lets it
        // load normally.
        html.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag =false;
                // The checks run in order and match substrings anywhere in the URL, so a URL
                // containing both goodsCode= and back opens goods details.
                if (url.contains("goodsCode=")){//跳转到商品详情
                    // Takes the text after goodsCode= (10 characters) up to the first & or #; for
                    // example, ...?goodsCode=A12&x=1 gives A12, and a code at the very end of the
                    // URL is taken whole.
                    String goods_code = url.substring(url.indexOf("goodsCode=") + 10).split("[&#]")[0];
                    Intent intent_brandDetail = new Intent(
                            BrandDetailWebAcitivity.this,
                            GoodsDetailsActivity.class);
                    intent_brandDetail.putExtra("good_code", goods_code);
                    // Passes the shopkeeper marker on to the goods screen as the value Shopkeeper.
                    if (getIntent().getStringExtra(
                            "IS_INTER_FROM_SHOPKEEPER") != null) {
                        intent_brandDetail.putExtra("IS_INTER_FROM_SHOPKEEPER", "Shopkeeper");
                        KLog.e("store");
                    }
                    startActivity(intent_brandDetail);
                    flag=true;
                }else if (url.contains("back") ){
                    finish();

                    flag =true;
                }else if (url.contains("share")){

                    // Share links are consumed without any action, as are the mousedown and
                    // mouseup URLs below.
                    flag=true;
                }else if (url.contains("search")){
                    Intent intent_search = new Intent(
                            BrandDetailWebAcitivity.this,
                            SearchActivity.class);
                    startActivity(intent_search);
                    flag=true;
                }else if (url.contains("mousedown") || url.contains("mouseup")){

                    flag=true;
                }
                return flag;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is shown at every page start, including pages reached through links
                // that are not intercepted.
                showProgressDialog("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Switches the WebView to a hardware layer once a page has finished, then hides
                // the loading dialog.
                html.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                dismissProgressDialog();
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return null;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any dialog left open by a load that is still in progress when the screen
        // pauses.
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending load and releases the WebView before the base activity tears down.
        html.stopLoading();
        html.destroy();
        super.onDestroy();
    }

}
