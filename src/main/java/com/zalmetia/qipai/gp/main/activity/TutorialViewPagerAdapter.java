/*
 * Feeds a ViewPager with one center-cropped ImageView per drawable id in picRes. Each page is
 * created when the pager asks for it and removed from the container when the pager drops it.
 */
package com.zalmetia.qipai.gp.main.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页的图片适配器, 每页一张图片
 */
public class TutorialViewPagerAdapter extends PagerAdapter {
    private Context context;
    private int[] picRes;

    public TutorialViewPagerAdapter(Context context, int[] picRes) {
        this.context = context;
        this.picRes = picRes;
    }

    @Override
    public int getCount() {
        return picRes.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position runs from 0 to getCount()-1, so it always indexes picRes within range.
        imageView.setImageResource(picRes[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
