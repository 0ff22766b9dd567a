// Stand-in for NestedScrollWebView (com.tobiasrohloff.view), not served by any registry: a WebView that passes
// its vertical drags to a nested-scrolling parent first and hands on what it cannot scroll itself.
package com.tobiasrohloff.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView {
    private final int[] consumed = new int[2];
    private final int[] offsetInWindow = new int[2];
    private int lastY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                int dy = lastY - y;
                MotionEvent event = MotionEvent.obtain(ev);
                if (dispatchNestedPreScroll(0, dy, consumed, offsetInWindow)) {
                    dy -= consumed[1];
                    y -= offsetInWindow[1];
                    event.offsetLocation(0, -offsetInWindow[1]);
                }
                int oldScrollY = getScrollY();
                boolean result = super.onTouchEvent(event);
                event.recycle();
                int scrolled = getScrollY() - oldScrollY;
                if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offsetInWindow)) {
                    y -= offsetInWindow[1];
                }
                lastY = y;
                return result;
            default:
                stopNestedScroll();
                return super.onTouchEvent(ev);
        }
    }
}
