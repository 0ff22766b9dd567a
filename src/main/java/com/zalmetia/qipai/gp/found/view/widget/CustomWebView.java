/*
 * A WebView that, once setrequest(true) is called, asks its parent on every touch event not to
 * intercept, so horizontal swipes inside the page stay with the page.
 */
package com.zalmetia.qipai.gp.found.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

/**
 * 可以要求父控件不拦截触摸事件的WebView(页面里左右滑动时不切换外层的ViewPager)
 */
public class CustomWebView extends WebView {

    private boolean is_touch = false;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true: 触摸事件全部交给网页, 父控件不拦截; false: 恢复父控件的拦截
     */
    public void setrequest(boolean is_touch) {
        this.is_touch = is_touch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request repeats on each event because a ViewGroup clears the disallow flag on every
        // ACTION_DOWN; setting false only stops asking.
        if (is_touch && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
