/*
 * Shows the shop screen: a collapsing app bar carries the store's logo, cover, title and code
 * above a tab strip bound to a pager of four child fragments, which initData builds. Each time the
 * fragment becomes visible, setUserVisibleHint attaches a new pager adapter and asks the presenter
 * for store info by the saved store_id. onSuccessful then fills the header. RxBus channels link it
 * to other screens: StoreHome refetches the info when a token is saved, go_storeService opens a
 * project detail, and beautician switches the pager page. Every visibility change is re-posted on
 * is_storehome_isvisible for the store home tab. The app bar's scroll offset fades a compact
 * toolbar in and out.
 */
package com.zalmetia.qipai.gp.shoppmall.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.message.MessageActivity;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.activity.ProjectDetailActivity;
import com.zalmetia.qipai.gp.shoppmall.adapter.BeautyPagerAdapter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreInfoReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.ShoppingMallPresenter;
import com.zalmetia.qipai.gp.shoppmall.view.MyAppLayout;
import com.zalmetia.qipai.gp.shoppmall.view.NoScrollViewPager;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ShoppingMallFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the content string it is given.
     */
    private static final String EXTRA_CONTENT = "content";
    private TabLayout tlBeautySalon;
    private ViewPager vpBeautySalon;
    private ImageView ivMessage, ivRedSpot;
    private EditText etSearch;
    /**
     * Tab titles, parallel to tabFragments: the title at index i labels the fragment at index i.
     * Both lists are filled once in initData.
     */
    private List<String> tab = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private ImageView ivBeautySalonIcon;
    private TextView tvBeautySalonName;
    private Observable<String> mStoreHome;
    private Observable<String> go_storeService;
    private ShoppingMallPresenter mPresenter;
    private MainActivity mActivity;
    private StoreInfoReturnData.DataBean mData;
    private MyAppLayout ablBar;
    private RelativeLayout title0;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout ctlToolbar;
    /**
     * Fraction of the app bar's total scroll range at or beyond which the compact toolbar is faded
     * in.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.6f;
    /**
     * True while the toolbar is faded in. It lets handleToolbarTitleVisibility animate only when
     * the threshold is crossed, not on every offset event.
     */
    private boolean mIsTheTitleVisible = false;
    /**
     * Fade length in milliseconds, passed to startAlphaAnimation.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 1000;
    private TextView mTvTopTitle;
    private RelativeLayout mRlHeadLayout;
    private TextView mTvBeauticianStoreCode;
    private ImageView mIvMsg;
    private Observable<String> mUpdateUserType;

    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        ShoppingMallFragment tabContentFragment = new ShoppingMallFragment();
        tabContentFragment.setArguments(arguments);
        return tabContentFragment;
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
        return getActivity();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_shopping_mall;
    }


    /**
     * The framework can call this before the views exist, so the tlBeautySalon null check guards
     * the pager setup. initData calls it again once the views are built. Each visible call
     * attaches a new BeautyPagerAdapter and starts a new store info request, so the header
     * refreshes every time the user returns to this page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The post comes before the null check, so the store home tab hears about hiding as well
        // as showing, even before views exist.
        RxBus.get().post("is_storehome_isvisible", isVisibleToUser);
        if (getUserVisibleHint() && tlBeautySalon != null) {
            tlBeautySalon.setupWithViewPager(vpBeautySalon);
            vpBeautySalon.setAdapter(new BeautyPagerAdapter(getFragmentManager(), tab
                    , tabFragments));
            // This value is only logged. The request below reads the same store_id key again.
            String storeID = ShareDataUtils.getString(getContext(), "store_id");
            KLog.e("院妆页面保存的storeID 为：" + storeID);
            mPresenter.storeInfo(ShareDataUtils.getString(getActivity(), "store_id"));
        }
    }


    @Override
    public void initView() {
        mStoreHome = RxBus.get().register("StoreHome", String.class);
        go_storeService = RxBus.get().register("go_storeService", String.class);
        // The payload must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on anything else, including null or "".
        go_storeService.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                KLog.e(s);
                Intent intent1 = new Intent(getActivity(), ProjectDetailActivity.class);
                intent1.putExtra("projectId", Integer.parseInt(s));
                getActivity().startActivity(intent1);
            }
        });

        is_hide = RxBus.get().register("is_hide", Boolean.class);
        is_hide.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean s) {

            }
        });

        // An empty saved token skips the request, so store info is fetched only once a token
        // exists.
        mStoreHome.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                String token = ShareDataUtils.getString(getActivity(), "token");
                if ("".equals(token)) {

                } else {
                    mPresenter.storeInfo(ShareDataUtils.getString(getActivity(), "store_id"));

                }

            }
        });


        Drawable searchDrawable = getResources().getDrawable(R.drawable.nav_search);
        searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
        ablBar = (MyAppLayout) mRoot.findViewById(R.id.abl_bar);
        mToolbar = (Toolbar) mRoot.findViewById(R.id.toolbar);
        // The hosting activity must be a MainActivity, or this cast throws ClassCastException.
        mActivity = (MainActivity) getActivity();
        mToolbar.setNavigationIcon(R.drawable.nav_search);
        // The toolbar starts hidden with the flag false, so the first scroll past 0.6 of the range
        // fades it in.
        mToolbar.setVisibility(View.INVISIBLE);
        mIsTheTitleVisible = false;
        ctlToolbar = (CollapsingToolbarLayout) mRoot.findViewById(R.id.ctl_toolbar);
        mTvTopTitle = (TextView) mRoot.findViewById(R.id.tv_top_title);
        title0 = (RelativeLayout) mRoot.findViewById(R.id.title0);
        etSearch = (EditText) mRoot.findViewById(R.id.et_search);
        ivMessage = (ImageView) mRoot.findViewById(R.id.iv_message);
        ivRedSpot = (ImageView) mRoot.findViewById(R.id.iv_red_spot);
        ivBeautySalonIcon = (ImageView) mRoot.findViewById(R.id.iv_beauty_salon_icon);
        tvBeautySalonName = (TextView) mRoot.findViewById(R.id.tv_beauty_salon_name);
        tlBeautySalon = (TabLayout) mRoot.findViewById(R.id.tl_beauty_salon);
        vpBeautySalon = (NoScrollViewPager) mRoot.findViewById(R.id.vp_beauty_salon);
        mRlHeadLayout = (RelativeLayout) mRoot.findViewById(R.id.rl_head_layout);
        mTvBeauticianStoreCode = (TextView) mRoot.findViewById(R.id.tv_beautician_store_code);
        mIvMsg = (ImageView) mRoot.findViewById(R.id.iv_msg);
        //滑动监听
        tlBeautySalon.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ablBar.setrequest(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpBeautySalon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ablBar.setrequest(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side of the current one alive. Pages further away may have their
        // views destroyed and rebuilt.
        vpBeautySalon.setOffscreenPageLimit(1);
        beautician = RxBus.get().register("beautician", String.class);

        // The payload is a page index in initData's tab order, for example "2" for the beautician
        // tab. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        beautician.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                vpBeautySalon.setCurrentItem(Integer.valueOf(s));
            }
        });
        mUpdateUserType = RxBus.get().register("updateUserType", String.class);


    }

    private Observable<String> beautician;

    private Observable<Boolean> is_hide;

    @Override
    public void initListener() {
        ivMessage.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        mIvMsg.setOnClickListener(this);
        // verticalOffset is 0 when fully expanded and grows negative while collapsing. With a
        // total range of 400 and an offset of -300, the fraction is 0.75, which is at least 0.6,
        // so the toolbar fades in. If the range is 0, a zero offset gives NaN, which fails the
        // comparison and keeps the toolbar hidden.
        ablBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float offset = Math.abs(verticalOffset);
                float offperc = offset / appBarLayout.getTotalScrollRange();
                handleToolbarTitleVisibility(offperc);


            }
        });
        // The toolbar's navigation icon is the search drawable set in initView, so tapping it
        // opens search.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
    }

    /**
     * Works on edges: going from 0.5 to 0.7 fades the toolbar in once, a later 0.8 does nothing,
     * and dropping to 0.59 fades it out once.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mToolbar, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }
        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mToolbar, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Releases each of the five tags registered in initView, using the same tag strings, so no
     * subscriber still refers to this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister("is_hide", is_hide);
        RxBus.get().unregister("beautician", beautician);
        RxBus.get().unregister("go_storeService", go_storeService);
        RxBus.get().unregister("StoreHome", mStoreHome);
        RxBus.get().unregister("updateUserType", mUpdateUserType);

    }

    /**
     * The visibility argument only picks the direction, 0 to 1 for VISIBLE and 1 to 0 for anything
     * else. setFillAfter keeps the final alpha once the animation ends. The view's own visibility
     * is not changed here.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * The order here fixes the page indices used by the beautician event: 0 store home, 1 service
     * projects, 2 beautician, 3 shop details.
     */
    @Override
    public void initData() {
        tab.add("店铺商店");
        tab.add("服务项目");
        tab.add("美容师");
        tab.add("店铺详情");


        tabFragments.add(StoreHomeFragment.newInstance(tab.get(0)));
        tabFragments.add(ServiceProjectFragment.newInstance(tab.get(1)));
        tabFragments.add(BeauticianFragment.newInstance(tab.get(2)));
        tabFragments.add(ShopInfoDetailsFragment.newInstance(tab.get(3)));
        // 打开时已是当前页(如MainActivity带pageNum=1): 视图建好后再按可见处理
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * iv_msg and iv_message both open the message screen. Search passes Shopkeeper 1 only when the
     * stored value is 1, and 2 for any other stored value.
     */
    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.iv_msg:
                mActivity.startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case R.id.et_search:
                Intent search = new Intent(mActivity, SearchActivity.class);
                if (ShareDataUtils.getInt(mActivity, "Shopkeeper") == 1) {
                    search.putExtra("Shopkeeper", 1);
                } else {
                    search.putExtra("Shopkeeper", 2);
                }
                mActivity.startActivity(search);
                break;
            case R.id.iv_message:
                mActivity.startActivity(new Intent(mActivity, MessageActivity.class));
                break;

        }
    }

    /**
     * The presenter is kept in mPresenter because setUserVisibleHint and the StoreHome handler
     * call storeInfo on it directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        mPresenter = new ShoppingMallPresenter(this);
        return mPresenter;
    }

    /**
     * Returns null until the first successful store info response has arrived.
     */
    public StoreInfoReturnData.DataBean getDataBean() {

        return mData != null ? mData : null;

    }

    /**
     * Every response is cast to StoreInfoReturnData regardless of reqType. The store phone is
     * saved as activate_phone before the header views are filled.
     */
    @Override
    public void onSuccessful(Object response, int reqType) {
        super.onSuccessful(response, reqType);
        StoreInfoReturnData bean = (StoreInfoReturnData) response;
        mData = bean.getData();
        ShareDataUtils.setString(getActivity(), "activate_phone", mData.getPhone());
        // The logo is decoded as a bitmap so setResource can wrap it in a circular
        // RoundedBitmapDrawable instead of showing it square.
        Glide.with(mActivity)
                .load(mData.getLogo())
                .asBitmap()
                .placeholder(R.drawable.avatar)
                .centerCrop() //按中心切割
                .error(R.drawable.avatar)
                .into(new BitmapImageViewTarget(ivBeautySalonIcon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true); //设置图片为圆形
                        ivBeautySalonIcon.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // The cover goes into a SimpleTarget rather than an ImageView, because it is used as the
        // background of the header layout.
        Glide.with(mActivity).load(mData.getCover_url())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.avatar)//占位图片
                .crossFade()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mRlHeadLayout.setBackgroundDrawable(resource);
                    }
                });
        // The same title is shown in the expanded header and in the compact toolbar title.
        tvBeautySalonName.setText(mData.getTitle());
        mTvTopTitle.setText(mData.getTitle());
        mTvBeauticianStoreCode.setText(mData.getStore_code());
    }
}
