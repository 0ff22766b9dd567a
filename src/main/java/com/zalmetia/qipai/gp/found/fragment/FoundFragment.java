/*
 * Hosts the discovery tab as an embedded web page and turns link clicks on that page into native
 * screens. initView first requests a pop-up ad, then builds a fresh CustomWebView inside
 * webContent and loads the home page with the stored token and a shop flag. The web client's
 * shouldOverrideUrlLoading matches each clicked URL against keywords in a fixed order, then starts
 * an activity, posts an RxBus event or lets the page load. RxBus also drives the fragment from
 * outside: "go_back" steps the web history back, and "is_found_visible" either tears the web view
 * down or builds a new one. Title visibility is signalled to other subscribers through
 * "is_visiable".
 */
package com.zalmetia.qipai.gp.found.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartActivity;
import com.zalmetia.qipai.gp.expand.activity.ExpandCustomerWebActivity;
import com.zalmetia.qipai.gp.found.model.FoundModel;
import com.zalmetia.qipai.gp.found.model.entity.FirstAd;
import com.zalmetia.qipai.gp.found.view.widget.CustomWebView;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.main.activity.ExerciseActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.main.activity.TipsActivity;
import com.zalmetia.qipai.gp.main.activity.UpgradeDialogActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.activity.CategoryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;
import com.zalmetia.qipai.gp.utils.glidecache.QiNiuImage;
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
 * 发现
 */

public class FoundFragment extends BaseFragment {

    @BindView(R.id.shoppingcart_btn)
    ImageView shoppingcartBtn;
    @BindView(R.id.sort_button)
    ImageView sortButton;
    @BindView(R.id.right_nav)
    LinearLayout rightNav;
    @BindView(R.id.nav_back)
    ImageView navBack;
    @BindView(R.id.web_content)
    LinearLayout webContent;
    /**
     * Subscription to "go_back"; it is replaced on every setUserVisibleHint call so that only one
     * is live at a time.
     */
    private Observable<String> go_back;
    /**
     * Subscription to "is_found_visible"; it is registered once in initData and released in
     * onDestroy.
     */
    private Observable<Boolean> is_found_visible;
    /**
     * Set when a page title contains "error"; onPageFinished consumes it and resets it to false.
     */
    private boolean loadError;
    /**
     * Points at the web view most recently built by initWebview; the is_found_visible handler and
     * onDestroyView destroy it.
     */
    private CustomWebView html;
    @Override
    public int getLayoutRes() {
        return R.layout.word_change_html;
    }
    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        FoundFragment tabContentFragment = new FoundFragment();
        tabContentFragment.setArguments(arguments);
        return tabContentFragment;
    }
    @Override
    public void initView() {
        // The ad request starts before the web view is built; its dialog appears later, from the
        // HTTP callback, and only if data arrives.
        getFirstAd();
        initWebview();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        //只留最新的订阅, 否则每次切换都多一个, 一次返回会后退多页
        RxBus.get().unregister("go_back", go_back);
        // The subscriber captures isVisibleToUser from this call, so a "go_back" event steps the
        // web history back only when the latest visibility hint was true.
        go_back = RxBus.get().register("go_back", String.class);
        super.setUserVisibleHint(isVisibleToUser);
        go_back.subscribe(new Action1<String>() {
            @Override
            public void call(String message) {
                if (isVisibleToUser){
                    html.goBack();
                }
            }
        });
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being hidden clears the shared AppConstants.IS_TAB_TOTCH flag; becoming visible leaves
        // the flag unchanged.
        if (hidden == true) {
            //相当于Fragment的onPause
            AppConstants.IS_TAB_TOTCH = false;
        }
    }
    public void hideTitle() {
        // Posts false on "is_visiable"; onPageFinished posts true again once the home page URL has
        // loaded.
        RxBus.get().post("is_visiable", false);
    }
    @Override
    public void initListener() {
        // Registers the fragment itself as the click listener; onClick below switches on these
        // view ids.
        shoppingcartBtn.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        navBack.setOnClickListener(this);
    }
    @Override
    public void initData() {
        is_found_visible = RxBus.get().register("is_found_visible", Boolean.class);
        is_found_visible.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // A true event builds a new web view and reloads the home page; a false event
                // detaches the current web view and destroys it.
                if (aBoolean){
                    initWebview();
                }else {
                    // The teardown is skipped when webContent is null, that is, when the views are
                    // not bound.
                    if (webContent != null){
                        webContent.removeAllViews();
                        html.removeAllViews();
                        html.destroy();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view, int id) {
        switch (id) {
            case R.id.shoppingcart_btn:
                // An empty stored token means no user is logged in, so the cart button opens the
                // login screen instead.
                if ("".equals(ShareDataUtils.getString(getActivity(), "token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                }
                break;
            case R.id.sort_button:
                startActivity(new Intent(getActivity(), CategoryActivity.class));
                break;
            case R.id.nav_back:
                // Scrolls the web page back to the top.
                html.setScrollY(0);
                break;
            // These two ids belong to the update dialog's buttons; mUpdateDialog is the dialog
            // most recently built by showUpdateDialog.
            case R.id.tv_negative:
                mUpdateDialog.dismiss();
                break;
            case R.id.tv_positive:
                Intent intent = new Intent();
                intent.setClass(getActivity(), UpgradeDialogActivity.class);
                // The download address comes from a string resource and is passed to
                // UpgradeDialogActivity under the "url" key.
                intent.putExtra("url", getActivity().getResources().getString(R.string.app_download_url));
                startActivity(intent);
                mUpdateDialog.dismiss();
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
        // Dismisses any progress dialog shown by onPageStarted when the fragment pauses; the cast
        // requires the host to be a MainActivity.
        super.onPause();
        ((MainActivity) getActivity()).dismissProgressDialog();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both RxBus subscriptions so that events stop reaching a destroyed fragment.
        RxBus.get().unregister("go_back", go_back);
        RxBus.get().unregister("is_found_visible", is_found_visible);
        html.destroy();
    }
    @Override
    public void showToastMessage(String message) {
    }
    @Override
    public Context getViewContext() {
        return getActivity();
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    public void initWebview() {
        // Each call creates a new web view and appends it to webContent; every setting below is
        // applied before the loadUrl call at the end.
        html = new CustomWebView(getContext());
        html.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webContent.addView(html);
        html.getSettings().setDefaultTextEncodingName("utf-8");
        html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        final WebSettings settings = html.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(true);
        // Mobile support
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {// 处于底下5.0以上的机型兼容混合模式
            // Mode 2 is the mixed-content compatibility mode, which is only available from API 21
            // on.
            settings.setMixedContentMode(2);
        }
        // Uses a hardware layer from KitKat on and a software layer below it, which overrides the
        // hardware layer set right after construction.
        if (Build.VERSION.SDK_INT >= 19) {
            html.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            html.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //无网络处理
        if (Utils.isNetworkConnected(getActivity())) {
            // Online, pages load normally; offline, cached copies are used whenever they exist,
            // even if they have expired.
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 缓存路径图片
        settings.setAppCacheMaxSize(1024 * 1024 * 10);
        // The app cache is capped at 10 MB (1024 * 1024 * 10 = 10,485,760 bytes) and stored in the
        // application's cache directory.
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);

        final String packages = Utils.getVersion(getContext());
        // Appends a fixed tag plus the version from Utils.getVersion to the default user agent,
        // with no separator before the tag.
        settings.setUserAgentString(settings.getUserAgentString() + "HqyzApp/" + packages);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        KLog.e("VERSION", "" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) + Build.VERSION.SDK_INT + "????" + Build.VERSION_CODES.KITKAT);
        // Before KitKat, automatic image loading starts off, and onPageFinished turns it on once
        // the first page has finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        html.setHorizontalScrollBarEnabled(false);
        html.setVerticalScrollBarEnabled(false);
        // shouldOverrideUrlLoading returns true when the app handles the URL itself, which stops
        // the web view from loading it, and false to let the web view navigate.
        html.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = true;
                KLog.e(" --- - " + url);
                // Keywords are tested with contains() in this order and the first match wins, so a
                // URL with "goodsCode=" goes to goods details even if it also contains a later
                // keyword.
                if (url.contains("goodsCode=")) {
                    // Skips the 10 characters of "goodsCode=" and cuts at the next & or #; for
                    // example, "...?goodsCode=A12&from=1" yields "A12".
                    String good_code = url.substring(url.indexOf("goodsCode=") + 10).split("[&#]")[0];
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent.putExtra("good_code", good_code);
                    getActivity().startActivity(intent);

                } else if (url.contains("equipment")) {
                    // Pages that match this keyword, and the similar branches below, load inside
                    // the web view (flag false) after hideTitle hides the native title.
                    hideTitle();
                    flag = false;
                } else if (url.contains("optimize")) {
                    hideTitle();
                    flag = false;
                } else if (url.contains("goodsList")) {
                    //易拓客
                    String token = ShareDataUtils.getString(getActivity(), "token");
                    // Requires a login: with an empty token only a toast is shown; otherwise the
                    // list opens in ExpandCustomerWebActivity with the token appended.
                    if ("".equals(token)) {
                        showToast("登陆后查看易拓客详情");
                    } else {
                        Intent intent = new Intent(getActivity(), ExpandCustomerWebActivity.class);
                        intent.putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/goods/goodsList?token=" + ShareDataUtils.getString(getActivity(), "token"));
                        intent.putExtra("title", "易拓客");
                        startActivity(intent);
                    }
                } else if (url.contains("living")) {
                    hideTitle();
                    flag = false;
                } else if (url.contains("sort")) {
                    startActivity(new Intent(getActivity(), CategoryActivity.class));
                } else if (url.contains("flashSale")) {
                    hideTitle();
                    flag = false;
                } else if (url.contains("discover")) {
                    hideTitle();
                    flag = false;
                } else if (url.contains("tips")) {
                    Intent intent = new Intent(getActivity(), TipsActivity.class);
                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                } else if (url.contains("hot")) {
                    hideTitle();
                    flag = false;
                } else if (url.contains("brandMore")) {
                    getActivity().startActivity(new Intent(getActivity(), CategoryActivity.class));
                } else if (url.contains("brand")) {
                    hideTitle();
                    flag = false;
                } else if (url.contains("storeServiceMore")) {
                    // Posts "1" on "go_beautician"; the "beautician" branch below posts "2" on the
                    // same channel.
                    RxBus.get().post("go_beautician", "1");
                } else if (url.contains("storeService")) {
                    // Takes the text after the first "id=" up to the last "&storeId"; for example,
                    // "...?id=55&storeId=9" gives "55", which is then posted on "go_storeService".
                    String storeId = url.substring(url.indexOf("id=") + 3, url.lastIndexOf("&storeId"));
                    RxBus.get().post("go_storeService", storeId);
                    KLog.e(storeId);
                } else if (url.contains("beautician")) {
                    RxBus.get().post("go_beautician", "2");
                } else if (url.contains("home/found.html")) {
                    hideTitle();
                    flag = false;
                } else if (url.contains("back")) {
                    html.goBack();
                } else if (url.contains("mousedown")) {
                    // The "mousedown" and "mouseup" URLs toggle setrequest on the custom web view
                    // and are consumed, because flag stays true.
                    html.setrequest(true);
                } else if (url.contains("mouseup")) {
                    html.setrequest(false);
                } else if (url.contains("new")) {
                    hideTitle();
                    flag = false;
                } else if (url.contains("subject")) {
                    hideTitle();
                    flag = false;
                } else if (url.contains("search")) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    getActivity().startActivity(intent);
                } else if (url.contains("reload")) {
                    html.goBack();
                } else if (url.contains("double12")) {
                    Intent intent = new Intent(getActivity(), ExerciseActivity.class);
                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                } else if (url.contains("/home/update")) {
                    // Opens the update dialog, and the URL is consumed.
                    showUpdateDialog();
                } else {
                    // Any URL that matches no keyword loads inside the web view.
                    flag = false;
                }
                return flag;
            }
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                KLog.e("onPageStarted");
                ((MainActivity) getActivity()).showProgressDialog("加载中..");
                // Dismisses the loading dialog two seconds later on the main thread, but only
                // while the fragment is still attached to an activity.
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (getActivity() != null) {
                                    ((MainActivity) getActivity()).dismissProgressDialog();
                                }
                            }
                        });
            }
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only the home page restores the title (by posting true on "is_visiable") and
                // shows the right-side navigation.
                if (html.getUrl() != null && html.getUrl().contains("home/found.html")) {
                    RxBus.get().post("is_visiable", true);
                    rightNav.setVisibility(View.VISIBLE);
                }
                if (!html.getSettings().getLoadsImagesAutomatically()) {
                    html.getSettings().setLoadsImagesAutomatically(true);
                }
                // A page whose title was flagged as an error is replaced by the bundled offline
                // page; the flag is cleared first, so the swap repeats only if that page's own
                // title contains "error".
                if (loadError) {
                    loadError = false;
                    html.loadUrl("file:///android_asset/test/test.html");
                }
            }
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Any load error switches the web view to the bundled offline page.
                html.loadUrl("file:///android_asset/test/test.html");
            }
        });
        html.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                if (!TextUtils.isEmpty(title)) {
                    // Titles are matched case-insensitively, so "Error" and "404 ERROR" both set
                    // loadError.
                    if (title.toLowerCase().contains("error")) {
                        loadError = true;
                    }
                }
            }
        });
        // isStore is "Y" whenever the stored "Shopkeeper" value is not 1, and "no" only when it
        // equals 1.
        String isstrore = "no";
        if (ShareDataUtils.getInt(getActivity(), "Shopkeeper") != 1) {
            isstrore = "Y";
        }
        html.loadUrl(AppConstants.WEB_BASEURL + "/web/home/found.html?token=" + ShareDataUtils.getString(getActivity(), "token") + "&isStore=" + isstrore + "&edition=1");
        // The logged URL leaves out the token.
        KLog.e(AppConstants.WEB_BASEURL + "/web/home/found.html?isStore=" + isstrore + "&edition=1");


    }
    /**
     * Holds the dialog from the most recent showUpdateDialog call; its buttons dismiss it through
     * onClick.
     */
    private Dialog mUpdateDialog;
    /**
     * 更新提示框
     */
    private void showUpdateDialog() {
        // Builds a new dialog on each call and routes both buttons to this fragment's onClick,
        // where tv_negative only dismisses it and tv_positive first opens the upgrade screen.
        mUpdateDialog = new Dialog(getActivity());
        View updateView = View.inflate(getActivity(), R.layout.dlg_delete_address, null);
        mUpdateDialog.setTitle("更新提示");
        mUpdateDialog.setContentView(updateView);
        mUpdateDialog.show();
        TextView tx_content = (TextView) updateView.findViewById(R.id.tx_content);
        tx_content.setText(getActivity().getResources().getString(R.string.update_toast));
        TextView tv_negative = (TextView) updateView.findViewById(R.id.tv_negative);
        tv_negative.setText("取消");
        tv_negative.setOnClickListener(this);
        TextView tv_positive = (TextView) updateView.findViewById(R.id.tv_positive);
        tv_positive.setText("立即更新");
        tv_positive.setOnClickListener(this);
    }
    // 获取http请求数据
    private void getFirstAd() {
        FoundModel model = new FoundModel();
        // A failed request is ignored, so no dialog appears.
        model.FirstAd("18", new OnHttpCallBack<FirstAd>() {
            @Override
            public void onSuccessful(FirstAd responseData, int requestType) {
                // Nothing is shown when the fragment is detached or the list is empty; otherwise
                // only the first entry is used.
                if (getActivity() == null || responseData.getData().isEmpty()) {
                    return;
                }
                showAnchorDetailDialog(responseData);
            }
            @Override
            public void onFaild(String errorMsg) {
            }
        });
    }
    /**
     * Shows the first ad's image in a centred, untitled, transparent dialog that closes on an
     * outside touch, on the cancel icon, or after a tap on the image has followed the ad's link.
     */
    public void showAnchorDetailDialog(final FirstAd responseData) {
        View view_Anchor = getActivity().getLayoutInflater().inflate(
                R.layout.dlg_first_ad, null);
        final Dialog dialog = new Dialog(getActivity(),
                R.style.TransparentDialog);
        final ImageView ad_img = (ImageView) view_Anchor.findViewById(R.id.ad_img);
        ImageView cancel = (ImageView) view_Anchor.findViewById(R.id.cancel);
        Glide.with(getActivity())
                .load(new QiNiuImage(responseData.getData().get(0).getPic_url()))
                .into(ad_img);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view_Anchor);
        dialog.setCanceledOnTouchOutside(true); // 设置窗口外部是否可点击
        Window window = dialog.getWindow();
        // 设置窗口动画
        window.setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The size is a fraction of the screen; for example, a 1080 by 1920 pixel display gives
        // 810 wide and 1344 high.
        lp.width = (int) (dm.widthPixels * 0.75);
        lp.height = (int) (dm.heightPixels * 0.7);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The link is followed before the dialog closes.
                adLink(responseData);
                dialog.cancel();
            }
        });
    }
    private void adLink(FirstAd responseData) {
        // Dispatches on the first ad's jump code; codes not listed here do nothing.
        switch (responseData.getData().get(0).getJump()) {
            case 1:
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // Code 1 passes the ad's value to the goods details screen as the goods code.
                intent.putExtra("good_code", responseData.getData().get(0).getValue());
                getActivity().startActivity(intent);
                break;
            case 2://webView 链接
                Intent intent_web = new Intent(getActivity(), WebActivity.class);
                intent_web.putExtra("url", "" + responseData.getData().get(0).getValue());
                intent_web.putExtra("title", "" + responseData.getData().get(0).getTitle());
                getActivity().startActivity(intent_web);
                break;
            case 3://分类id
                startActivity(new Intent(getActivity(), CategoryActivity.class));
                break;
            case 4://http链接
                Intent intent_goods = new Intent();
                intent_goods.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("" + responseData.getData().get(0).getValue());
                String scheme = content_url.getScheme();
                // Only http or https links are opened externally; any other scheme, or a value
                // with no scheme, is ignored.
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    break;
                }
                intent_goods.setData(content_url);
                getActivity().startActivity(intent_goods);
                break;
            case 6://美妆专场链接
                // Loads the subject page in the embedded web view instead of opening a new screen,
                // appending the ad's value and the token.
                html.loadUrl("https://shop.example/web/home/subject.html?location=subject&subId=+" + responseData.getData().get(0).getValue() + "&token=" + ShareDataUtils.getString(getActivity(), "token"));
                break;
            case 8://易拓客
                // Follows the same login rule as the "goodsList" branch in
                // shouldOverrideUrlLoading.
                String token = ShareDataUtils.getString(getActivity(), "token");
                if ("".equals(token)) {
                    showToast("登陆后查看易拓客详情");
                } else {
                    Intent intent_act = new Intent(getActivity(), ExpandCustomerWebActivity.class);
                    intent_act.putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/goods/goodsList?token=" + ShareDataUtils.getString(getActivity(), "token"));
                    intent_act.putExtra("title", "易拓客");
                    startActivity(intent_act);
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the web view before destroying it; html is null-checked in case initWebview
        // never ran.
        webContent.removeAllViews();
        if (html != null) {
            html.removeAllViews();
            html.destroy();
        }

    }
}
