/*
 * Shows a group-buy details web page and turns page navigations that carry "location=" markers
 * into native screens or a WeChat share dialog. initListener installs the WebView clients and
 * loads the details URL, built from the expand base URL, the stored token and the "groupId" intent
 * extra. initData creates the ExpandPresenter and asks it for the group details. onClick and
 * shareWeChat later read the presenter's share title, text and image to fill the WeChat share
 * parameters. When the page's title signals an error, or the page fails to load, a bundled asset
 * page replaces it, and onDestroy detaches and destroys the WebView.
 */
package com.zalmetia.qipai.gp.expand.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.expand.interfaces.IExpandView;
import com.zalmetia.qipai.gp.expand.model.entity.ShareBean;
import com.zalmetia.qipai.gp.expand.presenter.ExpandPresenter;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The IExpandView callbacks below have empty bodies, so share data is read straight from
 * mPresenter rather than pushed into the view.
 */
public class ExpandGroupDetailsActivity extends BaseActivity implements IExpandView {

    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.webview)
    WebView mWebview;
    /**
     * Set by the chrome client when a page title contains "error" in any case, and read and reset
     * in onPageFinished to swap in the bundled asset page.
     */
    private boolean loadError = false;

    @Override
    public int getLayoutRes() {
        return R.layout.view_web;
    }

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @Override
    public void initView() {
        mTvCenter.setText("拼团详情");
        mTvRight.setText("分享");

        initWebView();
    }

    /**
     * Turns on JavaScript, DOM storage, the database and the app cache, and stores the cache under
     * the application's cache directory.
     */
    private void initWebView() {
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB limit on the app cache.
        final long cacheSize = 1024 * 1024 * 8;
        webSettings.setAppCacheMaxSize(cacheSize);
        String cacheDirPath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                boolean result = false;
                KLog.e("*-------------------" + s);
                //微信分享
                if (s.contains("location=shareWeChat")) {
                    result = true;
                    showShareDialog();
                } else if (s.contains("location=toMyGroups")) {
                    result = true;
                    Intent intent = new Intent(ExpandGroupDetailsActivity.this, ExpandCustomerWebActivity.class);
                    // The token is read from shared data at the moment of the click and added as a
                    // query parameter.
                    intent.putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/group/toMyGroups?token=" + ShareDataUtils.getString(ExpandGroupDetailsActivity.this, "token"));
                    intent.putExtra("title", "易拓客");
                    startActivity(intent);
                } else if (s.contains("location=rule")) {
                    result = true;
                    Intent intent = new Intent(ExpandGroupDetailsActivity.this, WebActivity.class);
                    intent.putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/group/rule");
                    intent.putExtra("title", "拼团规则");
                    startActivity(intent);
                } else if (s.contains("location=customerList")) {
                    result = true;
                    Intent intent = new Intent(ExpandGroupDetailsActivity.this, ExpandCustomerListActivity.class);
                    intent.putExtra("", "");
                    startActivity(intent);
                } else if (s.contains("location=details")) {
                    // The details marker is consumed without any navigation, so the current page
                    // stays where it is.
                    result = true;

                } else if (s.contains("location=goodsList")) {
                    result = true;
                    Intent intent = new Intent(ExpandGroupDetailsActivity.this, ExpandCustomerWebActivity.class);
                    intent.putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/goods/goodsList?token=" + ShareDataUtils.getString(ExpandGroupDetailsActivity.this, "token"));
                    intent.putExtra("title", "易拓客");
                    startActivity(intent);
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // A progress dialog opens on every page start and is closed by a 2000 ms timer on
                // the main thread, whether or not the page has finished loading.
                showProgressDialog("加载中");
                Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long time) {
                                dismissProgressDialog();
                            }
                        });
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // loadError is set only in onReceivedTitle and is set back to false here before
                // the fallback page loads.
                if (loadError) {
                    loadError = false;
                    // Because the flag is cleared first, the asset page's own onPageFinished does
                    // not trigger another reload.
                    mWebview.loadUrl("file:///android_asset/test/test.html");
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // A load error replaces the page with the bundled asset page immediately, without
                // going through the loadError flag.
                mWebview.loadUrl("file:///android_asset/test/test.html");
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (!TextUtils.isEmpty(s)) {
                    // For example, a title of "404 Error" lowercases to "404 error", which
                    // contains "error" and sets the flag.
                    if (s.toLowerCase().contains("error")) {
                        loadError = true;
                    }
                }
            }
        });

        String id = getIntent().getStringExtra("groupId");
        // Only an exactly empty groupId shows the failure toast. Any other value, including a
        // missing extra, goes on to build and load the details URL.
        if ("".equals(id)) {
            showToast("加载失败");
        } else {
            KLog.e("onPageFinished:" + AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/goods/goods?token=" + ShareDataUtils.getString(this, "token") + "&groupId=+" + id);
            // For a groupId of 42, this loads base +
            // "/closamake_vip/spell/group/details?token=<stored token>&groupId=42".
            mWebview.loadUrl(AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/group/details?token=" + ShareDataUtils.getString(this, "token") + "&groupId=" + id);
        }
    }

    @Override
    public void initData() {
        // The presenter is kept in this activity's own field, not the one from createPresenter.
        // The share branches of onClick and shareWeChat read it, so it must exist before a share
        // button is tapped.
        mPresenter = new ExpandPresenter(this);
        // The request takes the groupId extra and the stored token, and the presenter then holds
        // the share title, text and image URL.
        mPresenter.groupDetails(getIntent().getStringExtra("groupId"), ShareDataUtils.getString(this, "token"));
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_weChat:
                // Type 0 shares to a WeChat friend. An empty title or text from the presenter is
                // replaced by the fixed default wording, and the link points to the login/init
                // page for this groupId.
                shareWeChat(0, "".equals(mPresenter.getShareTitle()) ? "快来拼团赢免单!" : mPresenter.getShareTitle(), "".equals(mPresenter.getShareTxt()) ? "院妆APP发起拼团赢免单，让您变美，帮您省钱！" : mPresenter.getShareTxt(), AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/login/init?groupId=" + getIntent().getStringExtra("groupId"));
                // The dialog is closed right after the share starts, and the share result comes
                // back later through the platform listener.
                mShareDialog.dismiss();
                break;
            case R.id.iv_wechatmoments:
                // Type 1 shares to WeChat Moments, with the same title and text fallbacks and the
                // same link as the friend share.
                shareWeChat(1, "".equals(mPresenter.getShareTitle()) ? "快来拼团赢免单!" : mPresenter.getShareTitle(), "".equals(mPresenter.getShareTxt()) ? "院妆APP发起拼团赢免单，让您变美，帮您省钱！" : mPresenter.getShareTxt(), AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/login/init?groupId=" + getIntent().getStringExtra("groupId"));
                mShareDialog.dismiss();
                break;
            case R.id.tv_right:
                showShareDialog();
                break;
        }
    }

    /**
     *
     * @param type 0为好友，1为朋友圈
     */
    private void shareWeChat(int type,String title,String text,String url){
        WechatHelper.ShareParams sp;
        //建立分享内容
        if(type==0) {
            // A type of 0 picks friend-share parameters, and any other value picks Moments
            // parameters. The same test selects the platform further down.
            sp = new Wechat.ShareParams();
        }else{
            sp = new WechatMoments.ShareParams();
        }
        sp.setTitle(title+"");//标题
        sp.setText(text+"");//内容
        sp.setUrl(url);//链接

        // The image comes from the presenter's group-details data.
        sp.setImageUrl(mPresenter.getImageUrl());

        // SHARE_WEBPAGE sends a link card made from the title, the text, the URL and the image.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechatFriend;
        if(type==0) {
            wechatFriend = ShareSDK.getPlatform(Wechat.NAME);
        }else{
            wechatFriend = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        //设置分享事件回调
        wechatFriend.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast("分享成功");
                mShareDialog.dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast("分享失败");
                mShareDialog.dismiss();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        //执行图文分享
        wechatFriend.share(sp);
    }

    @Override
    public void onComplete(ShareBean result) {

    }

    @Override
    public void onError(String error) {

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
    protected BasePresenter createPresenter() {
        // The presenter used by this screen is built in initData instead.
        return null;
    }

    private ExpandPresenter mPresenter;
    /**
     * A new builder replaces this field each time showShareDialog runs, so each dismiss call acts
     * on the most recently shown dialog.
     */
    private BottomDialog.Builder mShareDialog;

    private void showShareDialog() {
        // The view is inflated with no parent so that the bottom dialog can host it.
        View shareView = LayoutInflater.from(this).inflate(R.layout.dlg_share, null, false);
        mShareDialog = new BottomDialog.Builder(this, shareView);
        mShareDialog.create().show();

        TextView ivWeChat = (TextView) shareView.findViewById(R.id.iv_weChat);
        TextView ivWeChatMoments = (TextView) shareView.findViewById(R.id.iv_wechatmoments);
        // Both buttons use this activity as their listener, so taps reach onClick under the ids
        // iv_weChat and iv_wechatmoments.
        ivWeChat.setOnClickListener(this);
        ivWeChatMoments.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebview != null) {
            // The clients are detached first so that no page callbacks run during teardown. A
            // blank page is then loaded and the history cleared before the WebView is destroyed.
            mWebview.setWebViewClient(null);
            mWebview.setWebChromeClient(null);
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            mWebview.destroy();
            // Setting the field to null makes the null check above skip the teardown if this code
            // runs again.
            mWebview = null;
        }
    }
}
