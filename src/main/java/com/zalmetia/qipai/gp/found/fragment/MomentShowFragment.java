/*
 * Hosts a web page in a container inside the fragment, creating the web view only when the
 * fragment becomes visible and destroying it when the fragment is hidden or its view is torn down.
 * Both setUserVisibleHint and onViewCreated can load the page, because the visibility hint may
 * arrive before or after the layout is bound. Whichever of them runs once webContent exists and
 * html is null builds the view. Navigation to "big", "small" and found.html URLs is turned into
 * RxBus posts on the "is_visiable" and "is_hide_bar" tags, and a floating button opens
 * MomentAddActivity.
 */
package com.zalmetia.qipai.gp.found.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.found.activity.MomentAddActivity;
import com.zalmetia.qipai.gp.found.view.widget.CustomWebView;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MomentShowFragment extends BaseFragment {

    @BindView(R.id.web_content)
    FrameLayout webContent;
    /**
     * Created in code by initWebview rather than bound from the layout; it is null whenever the
     * fragment is hidden or its view has been destroyed.
     */
    CustomWebView html;

    @BindView(R.id.add_dynamic_iv)
    ImageView addDynamicIv;

    public MomentShowFragment() {
    }

    /**
     * Returns a new fragment whose arguments are an empty Bundle.
     */
    public static Fragment newInstance(String article) {
        Bundle args = new Bundle();
        MomentShowFragment fragment = new MomentShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_moment;
    }

    @Override
    public void initView() {


    }

    /**
     * Posts false on both RxBus tags; the "small" branch of the web view client posts true on the
     * same two tags.
     */
    public void hideTitle() {
        RxBus.get().post("is_visiable", false);
        RxBus.get().post("is_hide_bar", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it.
        if (getUserVisibleHint()) {
            // The hint can arrive before the view is bound; returning here leaves the first load
            // to onViewCreated.
            if (webContent == null)
                return;
            if (html == null)
                initWebview();
            // The stored session token is appended as a query parameter, and the page reloads on
            // every visible call, even when the existing web view is kept.
            html.loadUrl(AppConstants.WEB_BASEURL + "/web/home/dynamic.html?token=" + ShareDataUtils.getString(getActivity(), "token"));
        } else {
            if (html != null) {
                // Detaches the view from the container before destroying it; nulling html makes
                // the next visible call build a fresh one.
                webContent.removeAllViews();
                html.removeAllViews();
                html.destroy();
                html = null;

            }

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a fragment that was already visible before its views existed; the html == null
        // check stops a second web view being built if setUserVisibleHint already made one.
        if (getUserVisibleHint() && html == null && webContent != null) {
            initWebview();
            html.loadUrl(AppConstants.WEB_BASEURL + "/web/home/dynamic.html?token=" + ShareDataUtils.getString(getActivity(), "token"));
        }
    }

    @Override
    public void initListener() {
        addDynamicIv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.add_dynamic_iv:
                getActivity().startActivity(new Intent(getActivity(), MomentAddActivity.class));
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void showToastMessage(String msg) {
    }

    /**
     * Precondition: webContent must be non-null, which both callers check. It also hides the add
     * button when the stored "Shopkeeper" value is 1 and shows it for any other value.
     */
    public void initWebview() {
        html = new CustomWebView(getContext());
        html.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webContent.addView(html);
        html.setrequest(false);
        if (ShareDataUtils.getInt(getActivity(), "Shopkeeper") == 1) {
            addDynamicIv.setVisibility(View.GONE);
        } else {
            addDynamicIv.setVisibility(View.VISIBLE);
        }
        html.getSettings().setDefaultTextEncodingName("utf-8");
        html.setScrollBarStyle(0);
        WebSettings webSettings = html.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Overrides the layer type set at the start: API 19 and above keeps hardware rendering,
        // while older versions fall back to software.
        if (Build.VERSION.SDK_INT >= 19) {
            html.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            html.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Online, the cache follows normal HTTP rules; offline, cached pages are used even if
        // stale, and the network is tried only when nothing is cached.
        if (Utils.isNetworkConnected(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        html.setScrollBarStyle(0);
        // 8 * 1024 * 1024 = 8,388,608 bytes, kept under the application's cache directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = getActivity().getApplicationContext()
                .getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        html.setHorizontalScrollBarEnabled(false);//水平不显示
        html.setVerticalScrollBarEnabled(false); //垂直不显示
        WebViewClient webViewClient = new WebViewClient() {
            // Returning true consumes the navigation, so the web view stays on the current page;
            // only URLs containing neither word return false and load normally. A URL containing
            // both words takes the "big" branch because that branch is tested first.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "big"/"small" links switch the page between full-screen and normal mode
                if (url.contains("big")){
                    html.setrequest(true);
                    hideTitle();
                }
                else if(url.contains("small")){
                    html.setrequest(false);
                    RxBus.get().post("is_visiable", true);
                    RxBus.get().post("is_hide_bar", true);
                }
                else
                    return false;
                return true;
            }



            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                html.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                if (html.getUrl() != null && html.getUrl().contains("home/found.html")) {
                    RxBus.get().post("is_visiable", true);
                    RxBus.get().post("is_hide_bar", true);
                }
            }
        };
        html.setWebViewClient(webViewClient);


    }


    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webContent.removeAllViews();
        if (html != null) {
            html.removeAllViews();
            html.destroy();
            html = null;
        }
    }


}
