/*
 * Shows a search screen whose results are a web page in a WebView, while search history is kept in
 * a greenDAO table and shown in a flow list. A query comes either from the Enter key in the input
 * field, which first stores the trimmed text as a history row, or from strings posted on the RxBus
 * "search_text" channel. Both paths build the same search.html URL from the saved token, the
 * encoded text and the location flag. The WebViewClient turns some links in the page into native
 * screens. The RxBus subscription made in initView is removed in onDestroy.
 */
package com.zalmetia.qipai.gp.personal.activity.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.greendao.DaoSession;
import com.zalmetia.qipai.gp.greendao.SearchHistoryDao;
import com.zalmetia.qipai.gp.main.activity.TipsActivity;
import com.zalmetia.qipai.gp.personal.adapter.SearchAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.SearchHistory;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.activity.CategoryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.view.FlowLayoutManager;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class SearchActivity extends BaseActivity {

	@BindView(R.id.iv1)
	ImageView iv1;
	@BindView(R.id.et_input_search)
	EditText mEtInputSearch;
	@BindView(R.id.iv_cancel)
	ImageView ivCancel;
	@BindView(R.id.tv_cancel)
	TextView mTvCancel;
	@BindView(R.id.iv_delete_search)
	ImageView ivDeleteSearch;
	@BindView(R.id.tv_lately_search_empty)
	TextView tvLatelySearchEmpty;
	@BindView(R.id.rv_lately_search)
	RecyclerView mRvLatelySearch;
	@BindView(R.id.rv_hot_search)
	RecyclerView mRvHotSearch;
	@BindView(R.id.search_web)
	WebView searchWeb;
	@BindView(R.id.id_stickynavlayout_topview)
	LinearLayout idStickynavlayoutTopview;
	/**
	 * mLateAdapter is replaced with a new adapter, never updated in place, by initView,
	 * beforeTextChanged and onPageFinished; mHotAdapter is created once.
	 */
	private SearchAdapter mLateAdapter, mHotAdapter;
	/**
	 * The same instance returned by register must be passed to unregister in onDestroy, so it is
	 * kept here.
	 */
	private Observable<String> search_text;
	/**
	 * Read each time a search URL is built, so the "store" value that initWebview sets later also
	 * applies to RxBus queries.
	 */
	String location = "";

	@Override
	public int getLayoutRes() {
		return R.layout.act_search;
	}

	@Override
	public void initView() {
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

		mRvLatelySearch.setLayoutManager(new FlowLayoutManager());
		mRvHotSearch.setLayoutManager(new FlowLayoutManager());
		mEtInputSearch.addTextChangedListener(textWatcher);



		mHotAdapter = new SearchAdapter(this, null);
		mRvHotSearch.setAdapter(mHotAdapter);

		// Uri.encode keeps the text as one query parameter: for example, "a&b c" is sent as
		// "a%26b%20c".
		search_text = RxBus.get().register("search_text", String.class);
		search_text.subscribe(new Action1<String>() {
			@Override
			public void call(String strings) {
				searchWeb.loadUrl(AppConstants.WEB_BASEURL + "/web/home/search.html?token=" + ShareDataUtils
						.getString
						(SearchActivity.this, "token") + "&searchTxt=" + Uri.encode(strings) + "&location=" +
						location);
			}
		});


        // Loads every stored SearchHistory row, with no filter or ordering applied.
        DaoSession daoSession = ((HqyzApp)getApplication()).getDaoSession();
        SearchHistoryDao searchHistoryDao = daoSession.getSearchHistoryDao();
        mLateAdapter = new SearchAdapter(this, searchHistoryDao.queryBuilder().list());
        mRvLatelySearch.setAdapter(mLateAdapter);



		ivCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing the field fires beforeTextChanged, which reloads the history list from
				// the table.
				mEtInputSearch.setText("");
			}
		});
		// Runs last, after the RxBus subscriber exists; location is only set inside it.
		initWebview();


	}

	/**
	 * Turns on JavaScript and DOM storage for the search page, and puts the app cache in the cache
	 * directory with a cap of 1024 * 1024 * 8 = 8,388,608 bytes.
	 */
	public void initWebview() {

		searchWeb.getSettings().setDefaultTextEncodingName("utf-8");
		searchWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = searchWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);//当webveiw调用requestFocus时为webview设置节点
		webSettings.setSupportZoom(true);    //support zoom
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		searchWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);

		if (getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER") != null) {
			location = "store";
			KLog.e("store");
		}
		// This logged URL has no token, unlike the URLs that are actually loaded.
		KLog.e(AppConstants.WEB_BASEURL + "/web/home/search.html?searchTxt=" + "" + "&location=" +
				location);

		searchWeb.setHorizontalScrollBarEnabled(false);
		searchWeb.setVerticalScrollBarEnabled(false);
		// Returning true keeps the WebView from loading the URL and opens a native screen instead.
		// Returning false loads the URL in place. Order matters: goodsCode wins over every other
		// match, and "brandMore" is tested before "brand" because any URL with brandMore also
		// contains brand.
		searchWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The code runs from "goodsCode=" (10 characters) to the next "&" or "#".
				// For example, "...?goodsCode=A12&x=1" gives "A12".
				if (url.contains("goodsCode=")) {
					String goodCode = url.substring(url.indexOf("goodsCode=") + 10).split("[&#]")[0];
					Intent intent = new Intent(SearchActivity.this, GoodsDetailsActivity.class);
					intent.putExtra("good_code", goodCode);
					// Passes the shopkeeper flag on to the details screen, so that screen knows
					// the same entry point.
					if (getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER") != null) {
						location = "store";
						intent.putExtra("IS_INTER_FROM_SHOPKEEPER", "Shopkeeper");
						KLog.e("store");
					}
					startActivity(intent);
					return true;
				} else if (url.contains("tips")) {
					Intent tipsIntent = new Intent(SearchActivity.this, TipsActivity.class);
					// TipsActivity gets the full URL, token and query included.
					tipsIntent.putExtra("url", url);
					startActivity(tipsIntent);
					return true;
				}else if (url.contains("hot")){
					return false;
				}else if (url.contains("brandMore")){
					startActivity(new Intent(SearchActivity.this,CategoryActivity.class));
					return true;
				}else if (url.contains("brand")){
					return false;
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// log without the query, which carries the token
				KLog.e(url != null && url.contains("?") ? url.substring(0, url.indexOf('?')) : url);
				// After every page load, including each search, the history list is swapped for an
				// adapter given null data.
				mLateAdapter = new SearchAdapter(SearchActivity.this, null);
				mRvLatelySearch.setAdapter(mLateAdapter);
				if (searchWeb.getUrl() != null) {
				}

			}
		});
	}

	@Override
	public void initListener() {
		mTvCancel.setOnClickListener(this);
		mEtInputSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				// Only the down event of Enter runs a search. It is consumed even when the trimmed
				// text is empty, and in that case nothing is stored or loaded.
				if (KeyEvent.KEYCODE_ENTER == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					DaoSession daoSession = ((HqyzApp)getApplication()).getDaoSession();
					SearchHistoryDao searchHistoryDao = daoSession.getSearchHistoryDao();
					String trim = mEtInputSearch.getText().toString().trim();
					if(!TextUtils.isEmpty(trim)){
                        SearchHistory searchHistory = new SearchHistory(trim);
                        searchHistoryDao.insert(searchHistory);

						searchWeb.loadUrl(AppConstants.WEB_BASEURL + "/web/home/search.html?token=" + ShareDataUtils
								.getString
								(SearchActivity.this, "token") + "&searchTxt=" + Uri.encode(trim) + "&location=" +
								location);
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void initData() {
		// Uses mHotAdapter, so initView must have run first.
		List<SearchHistory> list = new ArrayList<>();
		// The hot-search list is filled with three empty entries.
		for (int i = 0; i < 3; i++) {
			list.add(new SearchHistory(""));
		}
		mHotAdapter.setDatas(list);
	}

	/**
	 * Before each edit, the history list is rebuilt from the whole table, so a term stored on
	 * Enter shows up at the next change to the text.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			DaoSession daoSession = ((HqyzApp)getApplication()).getDaoSession();
			SearchHistoryDao searchHistoryDao = daoSession.getSearchHistoryDao();
			mLateAdapter = new SearchAdapter(SearchActivity.this, searchHistoryDao.queryBuilder().list());
			mRvLatelySearch.setAdapter(mLateAdapter);
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	};

	@Override
	public void onClick(View view, int id) {
		// Finishes whatever the id is; here only mTvCancel is wired to this handler.
		finish();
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
		return null;
	}

	@Override
	protected void onDestroy() {
		// The WebView is stopped and destroyed before super.onDestroy, and the bus entry is
		// removed after it.
		searchWeb.stopLoading();
		searchWeb.destroy();
		super.onDestroy();
		RxBus.get().unregister("search_text", search_text);
	}
}
