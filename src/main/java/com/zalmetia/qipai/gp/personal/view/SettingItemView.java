/*
 * Composite settings row that inflates one layout into itself and fills two images and three text
 * views, either from the setting styleable attributes or from its public setters. The constructor
 * must call initView first, because every setter writes into the fields it looks up. Text setters
 * skip null or empty input, and image setters hide the image when given the -1 sentinel. The show
 * and hide methods move each text between VISIBLE and INVISIBLE, and a click on the right image is
 * reported to a listener as this whole row.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.qipai.R;

/**
 * 自定义Setting组合控件, 可通过style来设置样式
 */
public class SettingItemView extends RelativeLayout {

    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private ImageView ivRight;

    /**
     * Passed as the default to getResourceId, so an absent image attribute comes back as -1 and
     * the matching image is set to GONE.
     */
    private static final int IMG_RESOURCE_EMPTY = -1;


    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Attributes are read by index in the setting styleable: 0, 2 and 1 for the left, right
        // and center text, then 3 and 5 for the left and right images.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.setting);
        String leftTvText = typedArray.getString(0);
        if (!TextUtils.isEmpty(leftTvText)) {
            setLeftTvText(leftTvText);
        }

        String rightTvText = typedArray.getString(2);
        if (!TextUtils.isEmpty(rightTvText)){
            setRightTvText(rightTvText);
        }

        String centerTvText = typedArray.getString(1);
        if (!TextUtils.isEmpty(centerTvText)) {
            setCenterTvText(centerTvText);
        }


        int leftIv = typedArray.getResourceId(3, IMG_RESOURCE_EMPTY);
        setLeftImage(leftIv);

        int rightIv = typedArray.getResourceId(5, IMG_RESOURCE_EMPTY);
        // Recycling before setRightImage is fine because rightIv already holds the plain int; the
        // array must not be read after this.
        typedArray.recycle();
        setRightImage(rightIv);
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this RelativeLayout
        // and returns that root, so the lookups below search the whole row.
        View settView = View.inflate(getContext(), com.zalmetia.qipai.gp.R.layout.view_setting_item, this);
        ivLeft = (ImageView) settView.findViewById(com.zalmetia.qipai.gp.R.id.iv_left);
        tvLeft = (TextView) settView.findViewById(com.zalmetia.qipai.gp.R.id.tv_left);
        tvCenter = (TextView) settView.findViewById(com.zalmetia.qipai.gp.R.id.tv_center);
        tvRight = (TextView) settView.findViewById(com.zalmetia.qipai.gp.R.id.tv_right);
        ivRight = (ImageView) settView.findViewById(com.zalmetia.qipai.gp.R.id.iv_right);

    }

    /**
     * 设置中心文本框
     * @param text
     */
    public void setCenterTvText(String text) {
        // Null or empty text is ignored and the earlier text stays, so this method cannot clear
        // the center text.
        if (!TextUtils.isEmpty(text))
            tvCenter.setText(text);
    }

    /**
     * 设置左边文本
     * @param text
     */
    public void setLeftTvText(String text) {
        if (!TextUtils.isEmpty(text))
            tvLeft.setText(text);
    }

    /**
     * Unlike setLeftTvText, any CharSequence is applied, so an empty value clears the left text.
     */
    public void setLeftText(CharSequence leftText){
        tvLeft.setText(leftText);
    }
    /**
     * 设置右面中央文本
     * @param text 右面中央显示的文本
     */
    public void setRightTvText(String text) {
        if (!TextUtils.isEmpty(text))
            tvRight.setText(text);
    }

    /**
     * 获取右面中央的文本
     * @return 返回右面中央的文本内容
     */
    public String getRightTvText() {
        return tvRight.getText().toString();
    }

    /**
     * 设置左面的图片
     * @param resouriId 左面图片的id资源
     */
    public void setLeftImage(int resouriId) {
        // The sentinel only hides the image; a real id changes the drawable but leaves the
        // visibility as it was, so an image hidden earlier stays hidden.
        if (resouriId == IMG_RESOURCE_EMPTY) {
            ivLeft.setVisibility(View.GONE);
        }
        else {
            ivLeft.setImageResource(resouriId);
        }
    }

    /**
     * 设置右边边的图片
     * @param resouriId 右面图片的id资源
     */
    public void setRightImage(int resouriId) {
        if (resouriId == IMG_RESOURCE_EMPTY) {
            ivRight.setVisibility(View.GONE);
        }
        else {
            ivRight.setImageResource(resouriId);
        }
    }

    /**
     * 隐藏左边的文本
     */
    public void hindLeftTv() {
        int visibility = tvLeft.getVisibility();
        // Only a VISIBLE text becomes INVISIBLE; a GONE text stays GONE and keeps taking no space.
        if (visibility != View.GONE && visibility != View.INVISIBLE) {
            tvLeft.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏中间的文本
     */
    public void hindCenterTv() {
        int visibility = tvCenter.getVisibility();
        if (visibility != View.GONE && visibility != View.INVISIBLE) {
            tvCenter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏右边的文本
     */
    public void hindRightTv() {
        int visibility = tvRight.getVisibility();
        if (visibility != View.GONE && visibility != View.INVISIBLE) {
            tvRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 切换左边文本的显示状态
     */
    public void showLeftTv() {
        int visibility = tvLeft.getVisibility();
        // Despite its name this toggles: GONE or INVISIBLE becomes VISIBLE, and VISIBLE becomes
        // INVISIBLE, so two calls in a row hide the text again.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            tvLeft.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 切换右边文本的显示状态
     */
    public void showRightTv() {
        int visibility = tvRight.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置右边字体colo
     * @param color
     */
    public void setRightTvColor(int color){
        tvRight.setTextColor(color);
    }
    /**
     * 切换中间文本的显示状态
     */
    public void showCenterTv() {
        int visibility = tvCenter.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            tvCenter.setVisibility(View.VISIBLE);
        } else {
            tvCenter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏左边的图片
     */
    public void hintLeftImage() {
        ivLeft.setVisibility(View.GONE);
    }

    /**
     * 隐藏右边的图片
     */
    public void hintRightImage() {
        ivRight.setVisibility(View.GONE);
    }

    /**
     * 右边图片点击事件
     * @param listener
     */
    public void setOnRightImageClickListener(final OnRightImageClickListener listener) {
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this SettingItemView, not the clicked ImageView, so
                // callers can tell rows apart by the view passed.
                listener.onImageClick(SettingItemView.this);
            }
        });
    }

    public interface OnRightImageClickListener{
        void onImageClick(View view);
    }
}
