/*
 * Shows a full-screen pager of images taken from a comma-separated URL extra, with a
 * "current/total" counter. initView splits the URLs and installs an adapter that builds one
 * Glide-loaded ImageView per page. initListener refreshes the counter on every page change.
 * initData jumps to the requested start page and prints the counter itself, so the counter shows
 * even when no page-change event fires. initView must run before initData, because showIndex reads
 * mUrls.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;

/**
 * 商品图片大图浏览: galleryImgUrl为逗号分隔的图片地址, 从第galleryPosition张开始, 点击图片关闭
 */
public class GalleryActivity extends BaseActivity {
    @BindView(R.id.vp_gallery)
    ViewPager mVpGallery;
    @BindView(R.id.tv_gallery_index)
    TextView mTvGalleryIndex;
    /**
     * Set once in initView; the adapter's page count and the counter's total both read its length.
     */
    private String[] mUrls;

    @Override
    public int getLayoutRes() {
        return R.layout.act_gallery;
    }

    @Override
    public void initView() {
        String imgUrl = getIntent().getStringExtra("galleryImgUrl");
        // A null extra gives zero pages, and "a,b,c" gives three.
        mUrls = imgUrl == null ? new String[0] : imgUrl.split(",");
        mVpGallery.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the ImageView itself, because instantiateItem returns the
                // view as its page object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(GalleryActivity.this);
                // Glide shows the avatar drawable until the URL loads, and the request is tied to
                // this activity's lifecycle.
                Glide.with(GalleryActivity.this).load(mUrls[position]).placeholder(R.mipmap.avatar).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes instantiateItem's addView, so only the pages the pager keeps around stay
                // attached.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void initListener() {
        mVpGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    public void initData() {
        int position = getIntent().getIntExtra("galleryPosition", 0);
        mVpGallery.setCurrentItem(position);
        // ViewPager clamps the position into range, so the counter reads back getCurrentItem:
        // galleryPosition 9 with three URLs lands on the last page and shows "3/3".
        showIndex(mVpGallery.getCurrentItem());
    }

    private void showIndex(int position) {
        // Turns the zero-based position into a one-based counter: position 0 of 4 prints "1/4".
        mTvGalleryIndex.setText((position + 1) + "/" + mUrls.length);
    }

    @Override
    public void onClick(View v, int id) {
        // Any click closes the gallery, whatever the view or id.
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Toasts and loading states are no-ops on this screen.
     */
    @Override
    public void showToastMessage(String str) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
