/*
 * Renders one rich-text goods description inside a WebView row of a RecyclerView list. onFindViews
 * sizes the WebView to full width and content height. It also turns on JavaScript, DOM storage and
 * zoom, uses a wide-viewport overview layout, and sets an 8 MB app cache in the application cache
 * directory. onRefreshView then wraps the bound object's text in an HTML page that links a
 * stylesheet under AppConstants.WEB_BASEURL and loads it into the WebView.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;

/**
 * 商品详情 HolderRV
 */
public class GoodsDetailsHolder03 extends BaseHolderRV {

    private WebView mImgweb;

    public GoodsDetailsHolder03(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_goods_details03);
    }

    @Override
    public void onFindViews(View itemView) {
        mImgweb = (WebView) itemView.findViewById(R.id.imgweb);

        // Full width with WRAP_CONTENT height lets the row grow to the page's rendered height
        // inside the list.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mImgweb.setLayoutParams(lp);
        mImgweb.getSettings().setDomStorageEnabled(true);
        mImgweb.getSettings().setDefaultTextEncodingName("utf-8");
        mImgweb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = mImgweb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportZoom(true);                                       // 支持缩放
        webSettings.setLoadWithOverviewMode(true);                              //缩放至屏幕大小
        webSettings.setUseWideViewPort(true);                                   //支持viewport
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局
        mImgweb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setDomStorageEnabled(true);                                 // 开启 DOM storage API 功能
        // 1024 * 1024 * 8 = 8,388,608 bytes is the ceiling for the app cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);                        //缓存文件最大值
        // The application context's cache directory is used, so the path does not depend on which
        // activity hosts this row.
        String appCacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);                               //设置  Application Caches 缓存目录
        webSettings.setAllowFileAccess(true);                                   // 允许访问文件
        webSettings.setAppCacheEnabled(true);                                   //开启 Application Caches 功能
        webSettings.setLoadsImagesAutomatically(true);                          //设置图片自动加载
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        // The bound object is used only through toString(), so its string form must be the HTML or
        // plain text to show.
        String str = bean.toString();
        String html;
        // Text containing the literal "<img>" tag goes straight into the body; any other text is
        // wrapped in a paragraph so it picks up paragraph styling from the linked stylesheet.
        if (str.contains("<img>")) {
            html = "<html><head>" + "<link rel=\'stylesheet\' type=\'text/css\' href=\'"+AppConstants.WEB_BASEURL+"/web/home/css/img.css\'/>" + "</head><body>" + str
                    + "</body></html>";
            // The stylesheet href is built in full from WEB_BASEURL rather than relative to the
            // empty base URL passed here.
            mImgweb.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        } else {
            html = "<html><head>" + "<link rel=\'stylesheet\' type=\'text/css\' href=\'"+AppConstants.WEB_BASEURL+"/web/home/css/img.css\'/>" + "</head><body><p>" + str
                    + "</p></body></html>";
            mImgweb.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }
    }

}
