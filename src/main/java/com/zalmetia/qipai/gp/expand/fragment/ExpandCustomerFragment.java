/*
 * Shows a web page inside ExpandCustomerWebActivity, loading the URL from the host activity's
 * "url" extra and intercepting every link the page follows. initView sets the title and configures
 * and loads the web view. initListener installs clients that turn "location=" links into new
 * activities, show a progress dialog that closes after two seconds, and swap in a bundled local
 * page when loading fails. The loadError flag is shared between the two clients: the title
 * callback sets it and the page-finished callback consumes it.
 */
package com.zalmetia.qipai.gp.expand.fragment;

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
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.expand.activity.ExpandCustomerWebActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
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
 * 拓客
 */

public class ExpandCustomerFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Set by onReceivedTitle when the page title contains "error" (any case), and cleared by
     * onPageFinished just before it loads the local fallback page.
     */
    private boolean loadError = false;

    @Override
    public int getLayoutRes() {
        return R.layout.view_web;
    }

    @Override
    public void initView() {
        mTvCenter.setText("易拓客");
        initWebView();

    }

    /**
     * Enables JavaScript, DOM storage, databases, zoom, wide viewport and the app cache in the
     * application's cache directory, then loads the URL from the host activity's intent.
     */
    private void initWebView() {
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        // 滚动条覆盖在内容之上
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //获取webview所有配置信息
        WebSettings settings = mWebview.getSettings();
        //是否支持Js的代码执行
        settings.setJavaScriptEnabled(true);
        //在打开网页时不显示键盘
        settings.setNeedInitialFocus(false);
        //webview能否进行缩略操作，默认true
        settings.setSupportZoom(true);
        //以概览模式加载页面
        settings.setLoadWithOverviewMode(true);
        //支持viewport
        settings.setUseWideViewPort(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);

        // 启用数据库
        settings.setDatabaseEnabled(true);
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 设置缓存大小
        settings.setAppCacheMaxSize(8388608L);

        // 设置缓存路径
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        // 允许访问文件，启用缓存
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // 隐藏滚动条
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);

        // 加载网络界面
        String url = getActivity().getIntent().getStringExtra("url");
        // An empty URL only shows a toast and loads nothing; any other value is loaded and the
        // host's progress dialog is shown.
        if("".equals(url)){
            showToast("该页面无法加载");
        }else{
            KLog.e("onPageFinished:" + url);
            mWebview.loadUrl(url);
            //显示加载框
            ((ExpandCustomerWebActivity)getActivity()).showProgressDialog("------------");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this fragment, and the view callbacks below are left empty.
        return null;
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
    public Context getViewContext() {
        return null;
    }

    @Override
    public void initListener() {
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                KLog.e("-*-----------" + url);
                // The order of these checks matters: "location=goods" is also contained in
                // "location=goodsList", so goodsList must be tested first or list links would open
                // the goods details screen.
                if (url.contains("location=toMyGroups")) {
                    // 跳转到我的拼团界面
                    Intent inten = new Intent(getActivity(), ExpandCustomerWebActivity.class);
                    // Opens the fixed my-groups page in a new ExpandCustomerWebActivity, without
                    // appending a token.
                    inten.putExtra("url", "https://vip.example/closamake_vip/spell/group/toMyGroups");
                    startActivity(inten);
                } else if (url.contains("location=goodsList")) {
                    // 如果是从我的拼团界面跳转到全部拼团界面
                    String targetUrl = getActivity().getIntent().getStringExtra("url");
                    // Looks at the URL this screen was opened with, not at the clicked link, to
                    // decide whether the user arrived here from the my-groups page.
                    boolean isComeFromMyGroups = targetUrl.contains("/group/toMyGroups");
                    if(isComeFromMyGroups){
                        //返回到我的拼团界面，直接销毁当前界面即可
                        getActivity().finish();
                    }else{
                        //从易拓客界面获取拼团数据
                        String token = ShareDataUtils.getString(getActivity(), "token");
                        // Without a stored token, only a login-timeout toast is shown and no
                        // screen is opened.
                        if ("".equals(token)) {
                            showToast("登录超时，请重新登录");
                        } else {
                            Intent intent = new Intent(getActivity(), ExpandCustomerWebActivity.class);
                            // Builds the goods-list URL from the base URL with the stored token as
                            // a query parameter, and passes the same title this fragment shows.
                            intent.putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/goods/goodsList?token=" + token);
                            intent.putExtra("title", "易拓客");
                            startActivity(intent);
                        }
                    }
                } else if (url.contains("location=goods")) {//拼团商品详情
                    // The code runs from "goodsCode=" (10 is the length of that key) to the next
                    // "&". For example "...&goodsCode=A12&x=1" gives "A12"; no key gives "".
                    int start = url.indexOf("goodsCode=");
                    int end = start < 0 ? -1 : url.indexOf('&', start + 10);
                    String goodsCode = start < 0 ? "" : url.substring(start + 10, end < 0 ? url.length() : end);
                    Intent inten = new Intent(getActivity(), GoodsDetailsActivity.class);
                    inten.putExtra("good_code", goodsCode);
                    startActivity(inten);
                }

                // Returning true for every URL means the web view never navigates by itself; links
                // that match none of the checks above do nothing.
                return true;
            }


            @Override
            public void onPageStarted(final WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                //开始加载网页时，显示加载进度条
                ((ExpandCustomerWebActivity) getActivity()).showProgressDialog("加载中");

                //延迟隐藏加载框 dialog
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // After two seconds the fragment may already be detached, so a null
                        // activity skips the dismissal.
                        if (getActivity() != null) {
                            ((ExpandCustomerWebActivity) getActivity()).dismissProgressDialog();
                        }
                    }
                });
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                //页面标题提示出错时，加载本地页面
                if (loadError) {
                    // Clearing the flag before loading keeps the fallback page's own
                    // onPageFinished from loading it again.
                    loadError = false;
                    mWebview.loadUrl("file:///android_asset/test/test.html");
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                //如果加载该url为加载网页失败，加载本地页面
                mWebview.loadUrl("file:///android_asset/test/test.html");
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Checks the title in lower case, so "Error" and "ERROR" also set the flag.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;
                }

            }
        });
    }

    @Override
    public void onClick(View v, int id) {

    }
}
