/*
 * Shows a list of items as swipeable pages with a page counter in the bottom-right corner. The
 * constructor stacks a full-size ViewPager and the counter TextView. setPages then installs an
 * adapter that asks the caller's creator for a new holder per page, builds its view and binds the
 * list item at that position. Page changes and each setPages call refresh the counter through
 * showIndicator, which reads the same list as the adapter.
 */
package com.zalmetia.qipai.gp.shoppmall.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 每页由BannerViewHolder创建和绑定, 右下角显示"当前页/总页数"
 */
public class BannerView extends FrameLayout {
    private ViewPager mViewPager;
    private TextView mTvIndicator;
    /**
     * Shared by the adapter and the counter; never null, because setPages swaps a null list for an
     * empty one.
     */
    private List mDatas = new ArrayList();

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTvIndicator = new TextView(context);
        mTvIndicator.setTextColor(Color.WHITE);
        mTvIndicator.setBackgroundColor(0x66000000);
        // 6dp in pixels; at density 2 this is 12, giving 24px side and 6px top and bottom padding
        // and a 24px gap from the right and bottom edges.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mTvIndicator.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        lp.setMargins(padding, padding, padding * 2, padding * 2);
        addView(mTvIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setPages(List datas, final BannerHolderCreator creator) {
        mDatas = datas == null ? new ArrayList() : datas;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh holder per page; the view is bound before it joins the container.
                BannerViewHolder holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, mDatas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // instantiateItem returns the page view itself, which is why isViewFromObject
                // compares by identity and this cast holds.
                container.removeView((View) object);
            }
        });
        showIndicator(0);
    }

    private void showIndicator(int position) {
        // One page or none hides the counter; with 5 items, position 2 reads 3/5.
        mTvIndicator.setVisibility(mDatas.size() > 1 ? View.VISIBLE : View.GONE);
        mTvIndicator.setText((position + 1) + "/" + mDatas.size());
    }

    public interface BannerHolderCreator {
        BannerViewHolder createViewHolder();
    }

    public interface BannerViewHolder {
        View createView(Context context);

        void onBind(Context context, int position, Object data);
    }
}
