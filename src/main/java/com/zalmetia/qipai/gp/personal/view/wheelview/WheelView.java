/*
 * A vertical picker that shows five rows, with the selected item in the middle row. It keeps only
 * seven child views, the current item and three on each side, and rebuilds them whenever the
 * current item changes. It moves them with scrollTo(0, itemHeight - offset), where offset is the
 * drag distance left over after whole rows have been turned into item changes. Drags go straight
 * to doScroll, while flings and snaps run through the Scroller and computeScroll, which also feed
 * doScroll; justify snaps to the nearest row once motion stops. Listeners hear each change of the
 * current item, but not the reset done by setViewAdapter.
 */
package com.zalmetia.qipai.gp.personal.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 显示5行, 中间一行为选中项; 可拖动、快速滑动或点击某一行来选择
 */
public class WheelView extends ViewGroup {
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Rows above and below the middle one: 2 for five visible rows.
     */
    private static final int HALF = VISIBLE_ITEMS / 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Taken from the first child's measured height; it is 0 until measured, which makes doScroll
     * and taps do nothing.
     */
    private int itemHeight;
    /**
     * 当前项相对于中间行的偏移(像素), 正数表示内容向下移动
     */
    private int offset;
    /**
     * Last scroller y passed on, so computeScroll feeds doScroll only the change since the
     * previous frame; reset to 0 before each new fling or snap.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or snap in progress, so the finger takes over at the
                // current position.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so it is negated: moving up
                // lowers offset and advances toward later items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at 0 with effectively unbounded limits; doScroll clamps at the
                // ends instead.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点击哪一行就选中哪一行
                if (itemHeight > 0) {
                    // e.getY() is in view coordinates, where the middle row starts at HALF rows
                    // plus offset. With itemHeight 40 and offset 0, a tap at y 130 gives
                    // floor(3.25) - 2 = 1, the next item, and a tap at y 10 gives -2.
                    // setCurrentItem clamps the result.
                    setCurrentItem(currentItem + (int) Math.floor((e.getY() - offset) / itemHeight) - HALF);
                }
                return true;
            }
        });
        linePaint.setColor(getResources().getColor(R.color.login_input_text));
        // Line width of one density-independent pixel.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // The new adapter starts at item 0 without notifying listeners, so callers refresh any
        // dependent wheels themselves.
        currentItem = 0;
        offset = 0;
        scroller.forceFinished(true);
        buildItems();
        // Remeasure, as the new items may have a different height.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With an empty or missing adapter there is nothing to select.
        if (count == 0) {
            return;
        }
        scroller.forceFinished(true);
        offset = 0;
        // Out-of-range requests are clamped; listeners fire only if the index actually changes.
        changeItem(Math.max(0, Math.min(count - 1, index)));
        // Scrolls with zero offset, placing the current item's child in the middle row.
        scrollTo(0, itemHeight);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeItem(int index) {
        int old = currentItem;
        // No rebuild or notification when the index is unchanged.
        if (index == old) {
            return;
        }
        currentItem = index;
        // Children are rebuilt before listeners run, so a listener that reads this wheel sees the
        // new rows.
        buildItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * 按偏移滚动, 每滚过一行就切换当前项; 两端最多多拉出半行
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (itemHeight == 0 || count == 0) {
            return;
        }
        offset += delta;
        // Integer division truncates toward zero, so the index moves only after a full row. With
        // itemHeight 40, current 5 and offset 0, delta -50 gives offset -50, quotient -1, index 6,
        // then offset -50 + 40 = -10 and scrollY 50.
        int index = Math.max(0, Math.min(count - 1, currentItem - offset / itemHeight));
        // Removes the rows just turned into an index change, leaving offset within one row of the
        // new item.
        offset -= (currentItem - index) * itemHeight;
        // Half a row of overscroll is allowed past the first or last item.
        int limit = itemHeight / 2;
        if (index == 0 && offset > limit) {
            offset = limit;
        }
        if (index == count - 1 && offset < -limit) {
            offset = -limit;
        }
        changeItem(index);
        scrollTo(0, itemHeight - offset);
    }

    /**
     * 停止滚动后对齐到最近的一行
     */
    private void justify() {
        int distance;
        // Past half a row, the snap moves on to the neighbouring item if there is one. With
        // itemHeight 40 and offset 25 it scrolls 15 more, and doScroll then reaches 40 and moves
        // back one item with offset 0. Otherwise it scrolls by -offset to centre the current item.
        if (offset > itemHeight / 2 && currentItem > 0) {
            distance = itemHeight - offset;
        } else if (offset < -itemHeight / 2 && currentItem < getItemsCount() - 1) {
            distance = -itemHeight - offset;
        } else {
            distance = -offset;
        }
        if (distance != 0) {
            // The snap restarts the scroller from 0, so the last y is reset.
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, distance, 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // A finished fling is followed by a snap; a finished snap leaves offset 0, so this
                // justify call starts nothing.
                justify();
            } else {
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snaps on release only if no fling was started, since a running fling snaps when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        // Consumes every touch so the gesture detector sees the whole sequence.
        return true;
    }

    /**
     * 子View为当前项上下各 HALF+1 项, 超出范围的用空项占位
     */
    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Seven children, from current-3 to current+3, of which the outer pair shows only during a
        // drag; with current 0 the first three are empty items.
        for (int i = currentItem - HALF - 1; i <= currentItem + HALF + 1; i++) {
            addView(i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this));
        }
        // When the width is known, rows are measured and placed at once, so the rebuilt children
        // line up before the next draw.
        if (getWidth() > 0) {
            measureItems(getWidth());
            layoutItems(getWidth());
        }
    }

    private void measureItems(int width) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (getChildCount() > 0) {
            // All rows are taken to share the first child's height.
            itemHeight = getChildAt(0).getMeasuredHeight();
        }
    }

    private void layoutItems(int width) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * itemHeight, width, (i + 1) * itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureItems(width);
        // Height is always five rows; the height spec is ignored.
        setMeasuredDimension(width, itemHeight * VISIBLE_ITEMS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l);
        // Reapplies the current offset after layout.
        scrollTo(0, itemHeight - offset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 中间选中行的上下两条线
        float top = getScrollY() + HALF * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
