/*
 * Shows a stock-purchase web page in a CustomWebView and turns links clicked inside it into native
 * screens. initView sets up the title bar, turns on JavaScript, zoom and caching, loads the stock
 * page with the stored token, and installs a WebViewClient. That client's shouldOverrideUrlLoading
 * matches substrings of each URL to open goods details, categories, search or other web screens,
 * or lets the page load in place. The title bar's visibility is shared between the two paths: link
 * handling hides it, and onPageFinished shows it again and posts an RxBus event when the stock
 * home page is loaded. Title-bar clicks are wired in initListener, and onDestroy tears the web
 * view down.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartActivity;
import com.zalmetia.qipai.gp.expand.activity.ExpandCustomerWebActivity;
import com.zalmetia.qipai.gp.found.view.widget.CustomWebView;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.activity.CategoryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PurchaseActivity extends BaseActivity {


    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.html)
    CustomWebView html;
    @BindView(R.id.right_nav)
    LinearLayout rightNav;
    @BindView(R.id.shoppingcart_btn)
    ImageView shoppingcartBtn;
    @BindView(R.id.sort_button)
    ImageView sortButton;
    @BindView(R.id.nav_back)
    ImageView navBack;
    @BindView(R.id.title)
    LinearLayout title;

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
    public int getLayoutRes() {
        return R.layout.act_purchase;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "JavaScriptInterface"})
    @Override
    public void initView() {
        tvCenter.setText("进货商城");
        // The search icon is given explicit bounds from its minimum size because
        // setCompoundDrawables draws nothing for a drawable whose bounds are empty; it ends up on
        // the right side of tvRight.
        Drawable nav_up = getResources().getDrawable(R.drawable.nav_search);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvRight.setCompoundDrawables(null, null, nav_up, null);
        html.getSettings().setDefaultTextEncodingName("utf-8");
        html.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = html.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //不需要初始焦点
        webSettings.setNeedInitialFocus(false);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        // 滚动条覆盖在内容之上
        html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置缓存
        webSettings.setDomStorageEnabled(true);
        // The app cache limit is 1024 * 1024 * 8 = 8,388,608 bytes (8 MB), and it is stored under
        // the app's private cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // When online, pages load under normal HTTP cache rules. When offline, cached copies are
        // used even if stale, and the network is tried only when nothing is cached.
        if (Utils.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setLoadsImagesAutomatically(true);
        // The stored login token and edition=1 are sent as query parameters, so the page is built
        // for the current login state.
        html.loadUrl(AppConstants.WEB_BASEURL + "/web/home/stock.html?token=" + ShareDataUtils.getString(this, "token") + "&edition=1");
        html.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        html.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        html.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the URL, because the click is handled
            // natively. deal becomes false only for brand pages and unmatched URLs, which then
            // load inside the page. Branches are tested in order using contains on the whole URL,
            // so the order settles overlaps: "brandMore" must come before "brand" because it
            // contains it, and a URL holding both "search" and "sort" opens search.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean deal = true;
                KLog.e("--------" + url);
                if (url.contains("goodsCode=")) {
                    // Takes what follows "goodsCode=" (10 characters) up to the next "&" or "#",
                    // e.g. "...?goodsCode=A123&x=1" gives "A123".
                    String code = url.substring(url.indexOf("goodsCode=") + 10).split("[&#]")[0];
                    Intent intent = new Intent(PurchaseActivity.this, GoodsDetailsActivity.class);
                    intent.putExtra("good_code", code);
                    intent.putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER");
                    startActivity(intent);
                } else if (url.contains("brandMore")) {//全部品牌
                    startActivity(new Intent(PurchaseActivity.this, CategoryActivity.class).putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER"));
                    hideTitle();
                } else if (url.contains("brand")) {
                    deal = false;
                    hideTitle();
                } else if (url.contains("back")) {
                    html.goBack();
                } else if (url.contains("mousedown")) {
                    // Press and release markers from the page are forwarded to
                    // CustomWebView.setrequest, true on "mousedown" and false on "mouseup". Both
                    // kinds of URL are consumed and never loaded.
                    html.setrequest(true);
                } else if (url.contains("mouseup")) {
                    html.setrequest(false);
                } else if (url.contains("share")) {

                } else if (url.contains("goodsList")) {//易拓客
                    // With no stored token only a toast is shown; otherwise the promotion page
                    // opens with the token appended to its URL.
                    String token = ShareDataUtils.getString(PurchaseActivity.this, "token");
                    if ("".equals(token)) {
                        showToast("登陆后查看易拓客详情");
                    } else {
                        Intent intent = new Intent(PurchaseActivity.this, ExpandCustomerWebActivity.class);
                        intent.putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/goods/goodsList?token=" + ShareDataUtils.getString(PurchaseActivity.this, "token"));
                        intent.putExtra("title", "易拓客");
                        startActivity(intent);
                    }
                } else if (url.contains("search")) {
                    startActivity(new Intent(PurchaseActivity.this, SearchActivity.class).putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER"));
                } else if (url.contains("tips")) {
                    // The tips URL itself is handed to WebActivity, which shows it under its own
                    // title.
                    Intent intent = new Intent(PurchaseActivity.this, WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "每日一推");
                    startActivity(intent);
                } else if (url.contains("sort")) {
                    startActivity(new Intent(PurchaseActivity.this, CategoryActivity.class).putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER"));
                } else {
                    deal = false;
                    hideTitle();
                }
                return deal;
            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                super.onPageStarted(arg0, arg1, arg2);
                showProgressDialog("加载中");
                // The dialog is also closed after 2000 ms, so it does not stay up when
                // onPageFinished arrives late or not at all.
                Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onPageFinished(WebView arg0, String arg1) {
                super.onPageFinished(arg0, arg1);
                dismissProgressDialog();
                // This checks the web view's current URL rather than arg1. Only the stock home
                // page restores the title bar and posts "is_visiable" = true on RxBus for
                // listeners elsewhere.
                if (html.getUrl().contains("home/stock.html")) {//显示搜索
                    RxBus.get().post("is_visiable", true);
                    title.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called from the link handler for brand pages and unmatched pages. GONE also frees the space
     * the title takes up in the layout.
     */
    public void hideTitle() {
        title.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        shoppingcartBtn.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        navBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int viewId) {
        switch (viewId) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(PurchaseActivity.this, SearchActivity.class).putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER"));
                break;
            case R.id.shoppingcart_btn://购物车
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.sort_button://分类
                startActivity(new Intent(this, CategoryActivity.class).putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER"));
                break;
            case R.id.nav_back:
                // nav_back scrolls the page back to the top; it does not go back in the web view's
                // history.
                html.setScrollY(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog left open by onPageStarted when the screen leaves the
        // foreground.
        dismissProgressDialog();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed and the web view is destroyed when the activity ends, so html
        // must not be used after this point.
        html.removeAllViews();
        html.destroy();
    }
}
