/*
 * Swipe-to-reveal row in which child 1 is the content laid over the full width and child 0 is a
 * menu placed just past the right edge; dragging left slides both together to expose the menu.
 * ViewDragHelper drives drags and settling through mCallback, which clamps positions, keeps the
 * two children adjacent and decides on release whether to open or close. Open and close register
 * with the shared SwipeLayoutManager so one row is remembered as open, and a touch on another row
 * first closes it. A quick tap on a closed row is reported through OnItemClickListener.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeLayout extends ViewGroup {

    private View mMenuView;
    private View mContentView;
    private int mWidth;
    private int mMenuWidth;
    private ViewDragHelper mDragHelper;
    private int mHeight;

    public SwipeLayout(Context context) {
        super(context);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured, so the menu itself can be dragged as well as the content.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With a width of 1080 and a menu width of 240, the content left stays in -240..0 and
            // the menu left in 840..1080, which is the content range shifted by the width.
            if (child == mContentView) {
                if (left < -mMenuWidth) {
                    left = -mMenuWidth;
                } else if (left > 0) {
                    left = 0;
                }
            }
            if (child == mMenuView) {
                if (left < (mWidth - mMenuWidth)) {
                    left = (mWidth - mMenuWidth);
                } else if (left > mWidth) {
                    left = mWidth;
                }
            }
            return left;
        }

        /**
         * 当view位置改变的时候调用
         * left   改变之后的x值
         * top    改变之后的y值
         * dx     水平方向移动的距离
         * dy     竖直方向移动的距离
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Shifting the other child by the same dx keeps the menu attached to the content's
            // right edge, whichever child the drag captured.
            if(changedView == mContentView){
                //如果是内容，移动指定距离的的时候，让menu也同样移动指定距离
                mMenuView.offsetLeftAndRight(dx);
            }else if(changedView == mMenuView){//当是menu移动的时候，让content移动menu移动的距离
                mContentView.offsetLeftAndRight(dx);
            }
            // Mostly horizontal motion asks the parent, such as a scrolling list, to stop
            // intercepting so the swipe is not taken over.
            if(Math.abs(dx)>Math.abs(dy)){
                requestDisallowInterceptTouchEvent(true);
            }
            invalidate();
        }
        
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A leftward fling opens; with zero velocity the row opens only past half the menu
            // width, for a menu of 240 when the content left is below -120; a rightward fling or a
            // shorter drag closes.
            if (xvel < 0) {
                open();
            } else if (xvel == 0 && mContentView.getLeft() < -mMenuWidth / 2) {
                open();
            } else {
                close();
            }

        }

    };
    /**
     * Time of the last ACTION_DOWN handled here, compared on ACTION_UP to tell a tap from a drag.
     */
    long currentMS = 0;
    int left = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * 主要是给mContentView 添加点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // When a different row is open, this down only closes that row and is consumed without
        // reaching the drag helper.
        if (event.getAction() == MotionEvent.ACTION_DOWN && SwipeLayoutManager.getInstance().hasOpenedSwipeLayout() && SwipeLayoutManager.getInstance().getOpenedSwipeLayout() != this) {
            currentMS = System.currentTimeMillis();
            SwipeLayoutManager.getInstance().closeSwipeLayout();
            requestDisallowInterceptTouchEvent(true);
        }
        else {
            mDragHelper.processTouchEvent(event);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                currentMS = System.currentTimeMillis();
            }
            else {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    left = mContentView.getLeft();
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long ms = System.currentTimeMillis() - currentMS;
                    // A tap is an up within 200 ms of the down while the content sits at left 0,
                    // meaning the row is closed; an open row reports no click.
                    if (ms < 200) {
                        if (mContentView.getLeft() == 0 && mListener != null) {
                            mListener.onItemClick(mContentView);
                        }
                    }
                }
                // Super's result is returned only for non-down events; a down returns true so this
                // view keeps receiving the rest of the gesture.
                boolean superResult = super.onTouchEvent(event);
                result = superResult;
            }
        }
        return result;
    }

    public OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }


    private void init() {
        mDragHelper = ViewDragHelper.create(this, mCallback);
    }

    // 缓慢打开
    protected void open() {
        // Settling to -mMenuWidth shows the whole menu; the slide advances in computeScroll on
        // each frame this invalidation triggers.
        mDragHelper.smoothSlideViewTo(mContentView, -mMenuWidth, 0);
        ViewCompat.postInvalidateOnAnimation(this);
        SwipeLayoutManager.getInstance().saveOpenedSwipeLayout(this);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling moves the captured view one step; re-posting until it returns false
        // plays the slide to its end.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    protected void close() {
        mDragHelper.smoothSlideViewTo(mContentView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
        // Clears whatever layout the manager holds, not only this one.
        SwipeLayoutManager.getInstance().clearOpenedSwipeLayout();
    }

    /**
     * 完成xml的解析
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first two children are used, as menu then content; measure and layout depend on
        // these fields being set here.
        if (getChildCount() < 2) {
            throw new IllegalStateException("SwipeLayout至少要有两个子控件");
        }
        mMenuView = getChildAt(0);
        mContentView = getChildAt(1);
    }

    /**
     * 测量之后才能通过get方法拿到宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 这个方法之后就能得到子控件宽 高
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // The menu width read here sets the drag clamps and the open position.
        mMenuWidth = mMenuView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mContentView.layout(0, 0, mWidth, mHeight);
        mMenuView.layout(mWidth, 0, mWidth + mMenuWidth, mHeight);
    }


}
