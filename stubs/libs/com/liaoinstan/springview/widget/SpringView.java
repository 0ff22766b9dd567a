// Stand-in for SpringView (com.liaoinstan.springview), not served by any registry: a FrameLayout around its
// content view that calls the listener when the content is pulled down at its top or up at its bottom.
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.SpringContainer;

public class SpringView extends FrameLayout {

    public enum Type { OVERLAP, FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int touchSlop;
    private final int barHeight;
    private Type type = Type.OVERLAP;
    private OnFreshListener listener;
    private SpringContainer header;
    private SpringContainer footer;
    private float lastY;
    private float offset;
    private boolean dragging;
    private boolean busy;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (56 * getResources().getDisplayMetrics().density);
    }

    public void setType(Type type) {
        this.type = type;
        applyOffset(offset);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(SpringContainer header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(SpringContainer footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    /** 刷新或加载结束：收起头部/底部 */
    public void onFinishFreshAndLoad() {
        busy = false;
        animateTo(0);
    }

    private SpringContainer replace(SpringContainer old, SpringContainer bar, int gravity) {
        if (old != null) {
            removeView(old);
        }
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        applyOffset(offset);
        return bar;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull(float dy) {
        View content = content();
        if (content == null) {
            return false;
        }
        return dy > 0 ? header != null && !content.canScrollVertically(-1)
                : dy < 0 && footer != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - lastY;
            if (Math.abs(dy) > touchSlop && canPull(dy)) {
                dragging = true;
                lastY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float next = offset + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                dragging = true;
                applyOffset(next == 0 || canPull(next) ? next : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (listener == null || Math.abs(offset) < barHeight) {
            animateTo(0);
            return;
        }
        busy = true;
        boolean refresh = offset > 0;
        animateTo(refresh ? barHeight : -barHeight);
        (refresh ? header : footer).showState(SpringContainer.STATE_BUSY);
        if (refresh) {
            listener.onRefresh();
        } else {
            listener.onLoadmore();
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(type == Type.FOLLOW ? value : 0);
        }
        int state = Math.abs(value) >= barHeight ? SpringContainer.STATE_RELEASE : SpringContainer.STATE_PULL;
        if (header != null) {
            header.setTranslationY(Math.max(value, 0) - barHeight);
            if (!busy) {
                header.showState(state);
            }
        }
        if (footer != null) {
            footer.setTranslationY(Math.min(value, 0) + barHeight);
            if (!busy) {
                footer.showState(state);
            }
        }
    }
}
