/*
 * An AppBarLayout whose touch interception can be switched off from outside.
 */
package com.zalmetia.qipai.gp.shoppmall.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可控制是否拦截触摸事件的AppBarLayout
 */
public class MyAppLayout extends AppBarLayout {
    /**
     * Starts true, so by default the bar does not intercept.
     */
    private boolean is_touch = true;

    public MyAppLayout(Context context) {
        super(context);
    }

    public MyAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true(默认): 不拦截, 触摸事件交给子控件; false: 恢复AppBarLayout自身的拦截
     */
    public void setrequest(boolean is_touch) {
        this.is_touch = is_touch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False lets touches continue to the children; only a false flag hands the decision back
        // to AppBarLayout.
        return is_touch ? false : super.onInterceptTouchEvent(ev);
    }
}
