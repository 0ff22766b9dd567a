/*
 * A reusable row with a left icon and label, an editable centre field, and a right label and icon,
 * all inflated from one layout into this RelativeLayout. The two-argument constructor reads the
 * XML attributes and applies them through the same public setters a caller would use, so texts,
 * icons, maximum length and input type can be set either way. Further methods toggle the
 * visibility of the parts and control whether the centre field can be edited. Text changes in the
 * centre field and clicks on the whole row are forwarded to listener interfaces declared here.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.qipai.R;

public class CustomEditLine extends RelativeLayout {

    /**
     * Marks an absent image attribute. setLeftImage and setRightImage test for the same -1 and
     * hide the icon instead of loading it.
     */
    private static final  int  IMG_RESOURCE_EMPTY = -1 ;
    private LinearLayout mycardRootView;
    private EditText tvCenter;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivRight;
    private int mCenterEdMaxLength;

    private onRootClickListener mOnRootClickListener;

    public CustomEditLine(Context context) {
        super(context);
    }
    public CustomEditLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are inflated first because every setter below writes into them.
        initView();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.setting);
        String leftText = ta.getString(0);
        if(!TextUtils.isEmpty(leftText)){
            setLeftTvText(leftText);
        }
        String rightText = ta.getString(2);
        if (!TextUtils.isEmpty(rightText)){
            setRightTvText(rightText);
        }
        String centerText = ta.getString(1);
        if (!TextUtils.isEmpty(centerText)){
            setCenterTvText(centerText);
        }
        // Without a left-image attribute, getResourceId returns -1, so the left icon is hidden.
        int leftImage = ta.getResourceId(3,IMG_RESOURCE_EMPTY);
        setLeftImage(leftImage);
        int rightImage = ta.getResourceId(5, IMG_RESOURCE_EMPTY);
        // When the attributes are absent, maximum length defaults to 20 characters and the
        // input-type code defaults to 1.
        int maxLength = ta.getInteger(6, 20);
        int edTypes = ta.getInteger(7, 1);
        // All values are read before recycling, because the TypedArray may not be used after
        // recycle.
        ta.recycle();

        // Only code 0 is applied here, making the field numeric. Any other code, including the
        // default 1, leaves the input type defined by the layout.
        if (edTypes == 0 ){
            setInputType(0);
        }

        setCenterEdMaxLength(maxLength);

        setRightImage(rightImage);
    }

    public CustomEditLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomEditLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(){
            View settView = View.inflate(getContext(), com.zalmetia.qipai.gp.R.layout.view_maycard_edit, this);
            mycardRootView = (LinearLayout) settView.findViewById(com.zalmetia.qipai.gp.R.id.mycard_rootView);
            ivLeft = (ImageView) settView.findViewById(com.zalmetia.qipai.gp.R.id.iv_left);
            tvLeft = (TextView) settView.findViewById(com.zalmetia.qipai.gp.R.id.tv_left);
            // Looked up on this view rather than on settView. View.inflate with a root returns
            // that root, so both lookups find the same child.
            tvCenter = (EditText) findViewById(com.zalmetia.qipai.gp.R.id.ed_center);
            tvRight = (TextView) settView.findViewById(com.zalmetia.qipai.gp.R.id.tv_right);
            ivRight = (ImageView) settView.findViewById(com.zalmetia.qipai.gp.R.id.iv_right);
    }

    public void setCenterTvText(String tvCenterText){
        if (!TextUtils.isEmpty(tvCenterText)) {
            // The centre text is used as a hint, not as content, so it disappears once the user
            // types.
            tvCenter.setHint(tvCenterText);
        }
    }

    public void setLeftTvText(String leftTvText) {
        if (!TextUtils.isEmpty(leftTvText)) {
            tvLeft.setText(leftTvText);
        }
    }

    public void setRightTvText(String rightTvText) {
        if (!TextUtils.isEmpty(rightTvText)) {
            tvRight.setText(rightTvText);
        }
    }

    public void setLeftImage(int resourId) {
        if (resourId == -1) {
            ivLeft.setVisibility(GONE);
        } else {
            ivLeft.setImageResource(resourId);
        }
    }

    public void setRightImage(int resourId) {
        if (resourId == -1) {
            ivRight.setVisibility(GONE);
        } else {
            ivRight.setImageResource(resourId);
        }
    }

    public void hindLeftTv() {
        int visibility = tvLeft.getVisibility();
        // Only a visible label is changed, so a GONE label stays GONE and still takes no space.
        if (visibility != GONE && visibility != INVISIBLE) {
            tvLeft.setVisibility(INVISIBLE);
        }
    }

    public void hindCenterTv() {
        int visibility = tvCenter.getVisibility();
        if (visibility != GONE && visibility != INVISIBLE) {
            tvCenter.setVisibility(INVISIBLE);
        }
    }

    public void hindRightTv() {
        int visibility = tvRight.getVisibility();
        if (visibility != GONE && visibility != INVISIBLE) {
            tvRight.setVisibility(INVISIBLE);
        }
    }

    public void showLeftTv() {
        // Ends VISIBLE from any earlier state, including GONE.
        int visibility = tvLeft.getVisibility();
        if (visibility != GONE && visibility != INVISIBLE) {
            tvLeft.setVisibility(VISIBLE);
        }else{
            tvLeft.setVisibility(VISIBLE);
        }
    }

    public void showRightTv() {
        int visibility = tvRight.getVisibility();
        if (visibility != GONE && visibility != INVISIBLE) {
            tvRight.setVisibility(VISIBLE);
        }else{
            tvRight.setVisibility(VISIBLE);
        }
    }

    public void showCenterTv() {
        int visibility = tvCenter.getVisibility();
        if (visibility != GONE && visibility != INVISIBLE) {
            tvCenter.setVisibility(VISIBLE);
        }else{
            tvCenter.setVisibility(VISIBLE);
        }
    }

    // 隐藏左边图片

    public void hintLeftImage(){
        ivLeft.setVisibility(GONE);
    }


    public interface  OnCentTextChangeListener{

        void afterTextChanged(String text, View view);
    }

    /**
     *
     * 获取中间文本输入数据
     *
     * @return
     */
    public String getCententText() {
        // Leading and trailing spaces are removed, so "  12 " reads as "12".
        return tvCenter.getText().toString().trim();
    }

    public void setEdCentText(String msg){
        tvCenter.setText(msg);
    }

    public void setCenterEdMaxLength(int length){
        // Replaces the whole filter array with a single length filter, so any filter set earlier
        // is dropped.
        tvCenter.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * 设置输入类型
     * @param inputType 输入类型 0 -- 数字类型  1 -- 无输入类型 2 -- 身份证类型
     */
    public void setInputType(int inputType){
        // Code 0 gives a numeric field, 1 sets TYPE_NULL, and 2 allows digits plus x, y and z in
        // either case. Any other value changes nothing.
        if (inputType == 0){
            tvCenter.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if(inputType == 1){
            tvCenter.setInputType(InputType.TYPE_NULL);
        }else if(inputType == 2){
            tvCenter.setInputType(InputType.TYPE_CLASS_NUMBER);
            String s="0123456789xyzXYZ";
            // The key listener is set after the input type and limits the accepted characters to
            // the string above.
            tvCenter.setKeyListener(DigitsKeyListener.getInstance(s));
        }
    }

    public void setOnCentTextChange(final OnCentTextChangeListener listener) {

        // Each call adds another watcher and none is removed, so calling this twice reports every
        // change twice.
        tvCenter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is passed untrimmed, unlike getCententText. This whole row is passed
                // along with it, so one listener can serve several rows.
                listener.afterTextChanged(s.toString(),CustomEditLine.this);
            }
        });
    }


    /**
     * 设置中间文本不可获取焦点，参数不起作用
     *
     * @param isEdit 未使用
     */
    public void setIsEdit(boolean isEdit) {
        tvCenter.setFocusable(false);
    }

    /**
     * 设置中间文本不可编辑
     *
     */
    public void setNoEdit(){
            tvCenter.setFocusable(false);
            tvCenter.setEnabled(false);
    }


    /**
     * 设置中间文本是否可编辑 false 不可编辑 , true 可编辑
     *
     * @param IsEnabled boolean true 可编辑
     */
    public void setEnables(boolean IsEnabled) {
        // Selected state follows enabled state, which lets selector backgrounds reflect whether
        // the field can be edited.
        tvCenter.setEnabled(IsEnabled);
        tvCenter.setSelected(IsEnabled);
    }


    /**
     * 设置整个View点击监听事件
     * @param rootClickListener
     */
    public void setRootClickListener(final onRootClickListener rootClickListener) {
        mOnRootClickListener = rootClickListener;
        // Passing null keeps a click handler installed but makes it do nothing, because the
        // handler checks the field on each click.
        mycardRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRootClickListener != null){
                    mOnRootClickListener.onCLick(v);
                }
            }
        });
    }

    /**
     *整个View点击监听事件
     */
    public interface onRootClickListener {
        void onCLick(View view);
    }

}
