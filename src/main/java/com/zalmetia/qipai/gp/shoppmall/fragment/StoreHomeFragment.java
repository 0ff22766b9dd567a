/*
 * Shows the store home page in a nested-scrolling WebView that is built inside webContent and
 * destroyed again as the parent shop screen is shown and hidden. The page URL carries the saved
 * token, and the WebViewClient turns certain links into native screens or is_hide events instead
 * of navigating. RxBus drives the lifecycle: StoreHome reloads the page, and
 * is_storehome_isvisible, posted by the parent, builds or tears down the web view. Both
 * subscriptions are renewed in onResume and released in onDestroy. A progress dialog on the
 * hosting MainActivity covers page loads.
 */
package com.zalmetia.qipai.gp.shoppmall.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.activity.CategoryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GetCuponActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.tobiasrohloff.view.NestedScrollWebView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StoreHomeFragment extends BaseFragment {

    @BindView(R.id.shoppingcart_btn)
    ImageView shoppingcartBtn;
    @BindView(R.id.right_nav)
    LinearLayout rightNav;
    /**
     * Not bound by ButterKnife. initWebview assigns it, replacing it with each newly built web
     * view.
     */
    NestedScrollWebView html;


    @BindView(R.id.sort_button)
    ImageView sortButton;
    @BindView(R.id.nav_back)
    ImageView navBack;
    @BindView(R.id.web_content)
    LinearLayout webContent;
    Unbinder unbinder;
    private Observable<String> mStoreHome;
    private Observable<Boolean> is_storehome_isvisible;
    /**
     * Holds the current StoreHome subscription so onResume can drop the previous one first, so
     * each event triggers one reload.
     */
    private Subscription mStoreHomeSubscription;

    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        StoreHomeFragment tabContentFragment = new StoreHomeFragment();
        tabContentFragment.setArguments(arguments);
        return tabContentFragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_storehome;
    }

    /**
     * Subscriptions are made here rather than in initView, so they are renewed each time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mStoreHomeSubscription != null) {
            mStoreHomeSubscription.unsubscribe();
        }
        mStoreHomeSubscription = mStoreHome.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

                // The token is read at the time of each event, so a token saved after login is
                // sent to the page.
                html.loadUrl(AppConstants.WEB_BASEURL + "/web/home/index.html?token=" + ShareDataUtils.getString(getActivity(), "token"));

            }
        });
        // The observable held in is_storehome_isvisible, whether from initView or an earlier
        // resume, is unregistered before a new one is registered. The field then always names the
        // one that onDestroy releases.
        RxBus.get().unregister("is_storehome_isvisible", is_storehome_isvisible);
        is_storehome_isvisible = RxBus.get().register("is_storehome_isvisible", Boolean.class);
        is_storehome_isvisible.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean s) {
                // true builds a fresh web view unless one is still attached. false removes it and
                // destroys it. webContent is null until views are bound.
                if (s) {
                    if (webContent.getChildCount() == 0) {
                        initWebview();
                    }
                } else {
                    if (webContent != null) {
                        webContent.removeAllViews();
                        html.removeAllViews();
                        html.destroy();
                    }

                }
            }
        });

    }

    @Override
    public void initView() {
        // Only registered here. The subscriptions are attached in onResume.
        mStoreHome = RxBus.get().register("StoreHome", String.class);
        is_storehome_isvisible = RxBus.get().register("is_storehome_isvisible", Boolean.class);
        // The first web view is built as soon as the views exist.
        initWebview();

    }

    public void initWebview() {
        // The layout is inflated without attaching, then added to webContent, so the lookup
        // below searches only the new layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_nestedlwebview, webContent, false);
        webContent.addView(view);
        html = (NestedScrollWebView) view.findViewById(R.id.html);
        // Renders the web view on a hardware layer.
        html.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        html.getSettings().setDefaultTextEncodingName("utf-8");

        html.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = html.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportZoom(true);
        // Wide viewport with overview mode makes the page lay out at its declared width and fit
        // the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // On KitKat and later, images load right away. Older versions defer them until
        // onPageFinished turns image loading on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {        // 4.4 以上自动识别。
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // The first load waits 500 ms after the view is built. The token is read when the runnable
        // runs, not when it is posted.
        html.postDelayed((new Runnable() {
            @Override
            public void run() {

                html.loadUrl(AppConstants.WEB_BASEURL + "/web/home/index.html?token=" + ShareDataUtils.getString(getActivity(), "token"));
            }
        }), 500);

        html.setHorizontalScrollBarEnabled(false);
        html.setVerticalScrollBarEnabled(false);

        html.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Rules are checked in order, and the first substring match wins. A URL containing
                // both goodsCode= and ticket opens goods details. The product id is what follows
                // "goodsCode=" (10 characters) up to the next "&" or "#", so "a?goodsCode=A12&x=1"
                // yields "A12".
                if (url.contains("goodsCode=")) {
                    String product_id = url.substring(url.indexOf("goodsCode=") + 10).split("[&#]")[0];
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent.putExtra("good_code", product_id);
                    if (ShareDataUtils.getInt(getActivity(), "Shopkeeper") != 1) {
                        intent.putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER");
                    }
                    getActivity().startActivity(intent);
                    return true;
                } else if (url.contains("fixed")) {
                    RxBus.get().post("is_hide", false);

                } else if (url.contains("absolute")) {
                    RxBus.get().post("is_hide", true);

                } else if (url.contains("ticket")) {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(getActivity(), GetCuponActivity.class);
                    getActivity().startActivity(intent);
                } else if (url.contains("search")) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    if (ShareDataUtils.getInt(getActivity(), "Shopkeeper") == 1) {
                        intent.putExtra("Shopkeeper", 1);
                    } else {
                        intent.putExtra("Shopkeeper", 2);

                    }
                    getActivity().startActivity(intent);
                } else {
                    // Unmatched URLs return false, so the web view loads them itself.
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ((MainActivity) getActivity()).showProgressDialog("加载中");
                // A fallback dismissal after 2000 ms on the main thread closes the dialog even if
                // onPageFinished never arrives. The null check covers a fragment that has been
                // detached by then.
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                MainActivity activity = (MainActivity) getActivity();
                                if (activity != null) {
                                    activity.dismissProgressDialog();
                                }
                            }
                        });

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns image loading on after the first page finishes in the pre-KitKat case,
                // where it was off. Later loads keep it on.
                if (!html.getSettings().getLoadsImagesAutomatically()) {
                    html.getSettings().setLoadsImagesAutomatically(true);
                }
                ((MainActivity) getActivity()).dismissProgressDialog();
            }

        });
    }

    @Override
    public void initListener() {
        shoppingcartBtn.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        navBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.shoppingcart_btn:
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;

            case R.id.sort_button:
                startActivity(new Intent(getActivity(), CategoryActivity.class));
                break;


            case R.id.nav_back:
                // The back arrow only scrolls the web page to the top. It does not leave the
                // screen.
                html.setScrollY(0);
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
    public void showToastMessage(String message) {

    }

    /**
     * Dismisses the dialog so it does not stay over another screen after this one is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).dismissProgressDialog();

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    /**
     * No presenter: this screen is driven only by the web view and RxBus.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Destroys the current web view and releases both tags, using the same strings as initView and
     * onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webContent.removeAllViews();
        html.removeAllViews();
        html.destroy();
        RxBus.get().unregister("StoreHome", mStoreHome);
        RxBus.get().unregister("is_storehome_isvisible", is_storehome_isvisible);
    }

}
