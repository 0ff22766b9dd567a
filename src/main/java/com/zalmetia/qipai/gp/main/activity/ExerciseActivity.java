/*
 * Shows a web page in a Tencent X5 WebView and turns certain links clicked in that page into app
 * actions. The page's URL comes from the "url" extra of the launching Intent. initView sets up the
 * WebView and a client that routes each navigation by substrings of its URL. A title hook flags
 * error pages so that onPageFinished swaps in a bundled local page, and the URL itself is loaded
 * after a 500 ms delay. Sharing goes through OnekeyShare, whose callback sets is_share; onRestart
 * reads that flag once the user is back and, if it is set, asks for the doubled coin reward.
 */
package com.zalmetia.qipai.gp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.presenter.SignPresenter;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;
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

public class ExerciseActivity extends BaseActivity {
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.webview)
    WebView html;

    /**
     * Set by onReceivedTitle when the page title contains "error". onPageFinished reads it and
     * clears it, so each flagged page triggers the local fallback once.
     */
    private boolean loadError;
    /**
     * Only onComplete of a share callback sets this true. The onRestart timer checks it and clears
     * it after granting the reward.
     */
    private boolean is_share = false;

    /**
     * Used by links containing "location=share".
     */
    public final String MONEY_URL = "http://actpage.example/double12/redDownload.html";
    public final String MONEY_TITLE = "金币大作战";
    public final String MONEY_CONTENT = "玩游戏，赢“示例币”！双12在示例APP购物享更多优惠。";

    /**
     * Ends with "exCode=" so that the code taken from the clicked link can be appended directly.
     */
    public final String SHARE_GIFT_URL = "http://actpage.example/double12/weChatShare.html?exCode=";
    public final String SHARE_GIFT_TITLE = "分享有礼";
    public final String SHARE_GIFT_CONTENT = "邀请好友下载注册示例APP，您和好友都可以获得奖励哦！";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_web;
    }

    @Override
    public void initView() {
        // Posted false here and true at the end of onDestroy, so the two posts pair over the life
        // of the activity.
        RxBus.get().post("is_found_visible", false);
        // Hides the native title bar. Closing the screen is done through "back" or "reload" links
        // in the page.
        this.title.setVisibility(View.GONE);
        this.html.getSettings().setDefaultTextEncodingName("utf-8");
        this.html.setScrollBarStyle(0);

        html.getSettings().setJavaScriptEnabled(true);
        html.getSettings().setNeedInitialFocus(false);
        html.getSettings().setSupportZoom(true);
        html.getSettings().setLoadWithOverviewMode(true);
        html.getSettings().setUseWideViewPort(true);
        html.getSettings().setDomStorageEnabled(true);
        html.getSettings().setDatabaseEnabled(true);

        html.setScrollBarStyle(0);

        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache, stored under the app's cache directory.
        html.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = this.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        html.getSettings().setAppCachePath(appCachePath);
        html.getSettings().setAllowFileAccess(true);
        html.getSettings().setAppCacheEnabled(true);

        html.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        html.getSettings().setLoadsImagesAutomatically(true);
        html.setHorizontalScrollBarEnabled(false);//水平不显示
        html.setVerticalScrollBarEnabled(false); //垂直不显示

        html.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.e(" --- - " + url);

                // Returning true tells the WebView the app handled the URL and it must not load
                // it; false lets it load. The back, reload, results and double12 branches return
                // false, as does the fallback. All other branches keep true.
                boolean flag = true;
                // The first match wins, so order matters: a URL containing both "goodsCode=" and
                // "back" opens the goods page. The code is the text after "goodsCode=" (10
                // characters) up to the next & or #, so "...?goodsCode=A12&x=1" gives "A12".
                if (url.contains("goodsCode=")) {
                    // 跳转到商品详情
                    String goodsCode = url.substring(url.indexOf("goodsCode=") + 10).split("[&#]")[0];
                    Intent intent = new Intent(ExerciseActivity.this, GoodsDetailsActivity.class);
                    intent.putExtra("good_code", goodsCode);
                    startActivity(intent);
                } else if (url.contains("back")) {
                    // 返回按钮
                    finish();
                    // The WebView is told it may proceed even though the activity is already
                    // finishing.
                    flag = false;
                } else if (url.contains("mousedown") || url.contains("mouseup")) {
                    // 短按/长按事件

                } else if (url.contains("reload")) {
                    // A "reload" link closes the activity just as "back" does.
                    finish();
                    flag = false;
                } else if (url.contains("share&exCode")) {
                    // 分享有礼
                    String exCode = url.substring(url.indexOf("exCode=") + 7, url.length());
                    // exCode is everything after the first "exCode=" (7 characters) to the end of
                    // the URL, so "...share&exCode=AB12" gives "AB12". This branch is checked
                    // before "location=share", so a URL containing both is handled as a gift
                    // share.
                    KLog.e(exCode);
                    showShare(SHARE_GIFT_URL + exCode, SHARE_GIFT_TITLE, SHARE_GIFT_CONTENT);

                } else if (url.contains("location=share")) {
                    // Clears any earlier result so that only this share's callback can set the
                    // flag.
                    is_share = false;
                    showShare(MONEY_URL, MONEY_TITLE, MONEY_CONTENT);
                } else if (url.contains("coin")) {
                    // The URL is still not loaded, because flag stays true.
                    RxBus.get().post("go_coin", "coin");
                } else if (url.contains("results")) {
                    // These substrings, and any URL not matched above, are loaded normally by the
                    // WebView.
                    flag = false;
                } else if (url.contains("double12")) {
                    flag = false;
                } else {
                    flag = false;
                }
                return flag;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                KLog.e("onPageStarted");
                // Shown at the start of every page, the local fallback page included, and
                // dismissed in onPageFinished.
                showProgressDialog("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                KLog.e("onPageFinished");
                KLog.e(url);
                dismissProgressDialog();
                /**
                 * 根据WebView得到的title判断页面是否加载出错，出错时加载本地页面
                 */
                if(loadError) {
                    // Cleared before loading the fallback; otherwise the fallback page's own
                    // finish event would load it again.
                    loadError = false;
                    html.loadUrl("file:///android_asset/test/test.html");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A network error loads the fallback straight away, without waiting for
                // onPageFinished.
                html.loadUrl("file:///android_asset/test/test.html");
            }
        });
        html.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The check ignores case, so "Error" and "ERROR" also set the flag.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;
                }
            }
        });
        // The URL from the Intent is loaded 500 ms after initView, on the view's message queue.
        html.postDelayed(new Runnable() {
            @Override
            public void run() {
                int shopKeeper = ShareDataUtils.getInt(ExerciseActivity.this, "Shopkeeper");
                if (shopKeeper == 1) {
                } else {
                }
                html.loadUrl(getIntent().getStringExtra("url"));
            }
        }, 500);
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

    /**
     * 分享
     */
    private void showShare(final String url, final String title, final String text) {
        // The link url is used for the title link, image URL, share link and site URL. The title
        // is also used as the comment and site name.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl标题链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);
        // 网络图片的url
        oks.setImageUrl(url);
        // 分享链接
        oks.setUrl(url);
        // 评论内容
        oks.setComment(title);
        // site是分享此内容的网站名称
        oks.setSite(title);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // 是否直接分享（true则直接分享）
        oks.setSilent(false);

        // Only a completed share sets is_share true; an error or a cancel clears it, so no reward
        // follows.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                is_share = true;
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                is_share = false;
            }

            @Override
            public void onCancel(Platform platform, int i) {
                is_share = false;
            }
        });
        // 启动分享
        oks.show(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs whenever the activity comes back to the front, for example after the share screen
        // closes. It waits 1000 ms on the main thread before checking is_share, giving the share
        // callback a second to set it.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                if (is_share) {
                    SignPresenter signPresenter = new SignPresenter();
                    // Sends the saved "token" preference with the reward request, then reloads the
                    // page and shows a toast saying the game reward has been doubled.
                    signPresenter.shareDoubleCoin(ShareDataUtils.getString(ExerciseActivity.this, "token"));
                    html.reload();
                    new ToastUtil(ExerciseActivity.this, "此次游戏奖励已翻倍").show();
                    // Cleared so that later restarts do not ask for the reward again.
                    is_share = false;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops any loading and frees the WebView before the base class tears down the activity;
        // the visibility event is posted last.
        html.stopLoading();
        html.destroy();
        super.onDestroy();
        RxBus.get().post("is_found_visible", true);
    }
}
