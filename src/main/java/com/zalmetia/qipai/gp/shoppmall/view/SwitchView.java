/*
 * A custom on/off switch drawn from two bitmaps: a track background and a knob. Touch events store
 * the finger's x position and a state. onDraw uses that state to draw the knob under the finger
 * while pressed or moving, clamped to the track, or snapped to the left or right end otherwise. On
 * release, the finger's x compared with half the track width decides on or off and swaps the track
 * between the red and grey drawables. The listener is called from onDraw on every redraw in the
 * idle or released state, not only when the value changes.
 */
package com.zalmetia.qipai.gp.shoppmall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalmetia.qipai.gp.R;

/**
 * 自定义开关
 */

public class SwitchView extends View {

    /**
     * Sets the view's measured size and the knob's travel range. It is replaced on every release
     * and by setBackgroundBitmap.
     */
    private Bitmap backgroundBitmap;
    public final static int STATE_NONE = 0;         //无操作
    public final static int STATE_DOWN = 1;         //按下         起始位置
    public final static int STATE_MOVE = 2;         //移动       起始位置
    public final static int STATE_UP = 3;           //放开         终止位置
    /**
     * The last touch x in view coordinates. onDraw reads it only in the down and move states, and
     * the release logic reads it once.
     */
    private float currentX;                         //当前x坐标
    private Bitmap switchSlide;                     //开关滑快
    private Paint paint;
    /**
     * Changes only on ACTION_UP and decides which end the knob snaps to in the idle and released
     * states.
     */
    private boolean isOpen = false;                 //默认关闭状态
    private int state = STATE_NONE;                 //当前状态
    private OnSwitchChangedListener switchListener;

    /**
     * The cast means any drawable that is not a BitmapDrawable throws ClassCastException, both
     * here and in the constructor and setBackgroundBitmap, which rely on it.
     */
    public Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    public SwitchView(Context context) {
        // Delegates with null attrs so both constructors load the grey track and the knob bitmaps.
        this(context, null);

    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //背景
        backgroundBitmap = convertDrawable2BitmapSimple(getResources().getDrawable(R.drawable.button_grey));
        //开关滑块
        switchSlide = convertDrawable2BitmapSimple(getResources().getDrawable(R.drawable.scircle_button));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a background exists, the measure specs are ignored and the view is always exactly
        // the bitmap's pixel size.
        if (backgroundBitmap != null) {
            setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (backgroundBitmap != null) {
            paint = new Paint();
            //画背景
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        }


        // The idle and released states snap the knob to an end. The down and move states make it
        // follow the finger.
        switch (state) {          //移动状态
            case STATE_NONE:
            case STATE_UP: {
                // Open puts the knob flush right at track width minus knob width, with a 2 px top
                // offset. For example, a 100 px track and a 40 px knob give x = 60.
                if (isOpen) {
                    if (switchListener != null) {
                        // This runs on every redraw, including the first layout, so the listener
                        // can receive repeated calls with the same value.
                        switchListener.onSwitchChange(true);
                    }
                    canvas.drawBitmap(switchSlide, backgroundBitmap.getWidth() - switchSlide.getWidth(), 2, paint);
                } else {
                    if (switchListener != null) {
                        switchListener.onSwitchChange(false);
                    }
                    canvas.drawBitmap(switchSlide, 0, 2, paint);
                }
                break;
            }
            case STATE_DOWN:
            case STATE_MOVE:
                // Centers the knob under the finger. With a 40 px knob and a 100 px track, x = 30
                // gives left = 10, and x = 90 gives 70, clamped to maxLeft 60. A finger left of 20
                // pins the knob at 0.
                if (currentX > (switchSlide.getWidth() / 2.0F)) {
                    //未超出右边界
                    float left = currentX - (switchSlide.getWidth() / 2.0F);
                    float maxLeft = backgroundBitmap.getWidth() - switchSlide.getWidth();
                    if (left > maxLeft) {
                        left = maxLeft;
                    }
                    canvas.drawBitmap(switchSlide, left, 2, paint);
                } else if (currentX < (switchSlide.getWidth() / 2.0F)) {
                    //未超出左边界
                    canvas.drawBitmap(switchSlide, 0, 2, paint);
                }

                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving the whole gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = event.getX();
                state = STATE_DOWN;
                //通知刷新
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                currentX = event.getX();
                state = STATE_UP;
                // With a 100 px track, a release at 70 turns the switch on. A release at or below
                // 50, including a negative x past the left edge, always satisfies the second test
                // and turns it off.
                if (currentX > (backgroundBitmap.getWidth() / 2.0F)) {
                    backgroundBitmap = convertDrawable2BitmapSimple(getResources().getDrawable(R.drawable.button_red));
                    isOpen = true;
                } else if (currentX < (backgroundBitmap.getWidth())) {
                    backgroundBitmap = convertDrawable2BitmapSimple(getResources().getDrawable(R.drawable.button_grey));
                    isOpen = false;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                state = STATE_MOVE;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnChangeListener(OnSwitchChangedListener listener) {
        // Replaces any earlier listener. Passing null stops notifications, because onDraw checks
        // for null.
        this.switchListener = listener;
    }

    /**
     * A null drawable is ignored. The new bitmap's size becomes the measured size, but no redraw
     * is requested here, and the next touch release replaces this background with the red or grey
     * drawable.
     */
    public void setBackgroundBitmap(Drawable drawable) {
        if (drawable != null) {
            backgroundBitmap = convertDrawable2BitmapSimple(drawable);
            setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        }
    }

    /**
     * 监听接口
     */
    public interface OnSwitchChangedListener {
        /**
         * 通知状态改变
         *
         * @param open
         */
        void onSwitchChange(boolean open);
    }
}
