/*
 * An EditText for a four-digit numeric password that draws its own grid: a border split into four
 * cells and one dot per typed digit. The digits themselves are never drawn, because onDraw does
 * not call the superclass. Every text change is checked, and when the length reaches four the
 * listener receives the text. A length filter caps input at four characters, so length() in onDraw
 * is at most four.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框: 四个格子, 每输入一位数字显示一个圆点, 输满四位时回调onInputOver
 */
public class CustomPassword extends EditText {
    private static final int PASSWORD_LENGTH = 4;
    private Paint mBorderPaint;
    private Paint mDotPaint;
    private onInputOverListener mListener;

    public CustomPassword(Context context) {
        this(context, null);
    }

    public CustomPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Numeric password input type, so the keyboard offers digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        // Transparent background, so only the drawn border and dots are visible.
        setBackgroundColor(Color.TRANSPARENT);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Stroke of one density-independent pixel.
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(0xFF999999);
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(0xFF333333);
    }

    /**
     * 已输入的密码
     */
    public String getInputText() {
        return getText().toString().trim();
    }

    /**
     * setText triggers onTextChanged with length 0, so clearing does not call the listener.
     */
    public void ClearText() {
        setText("");
    }

    public void setOnInputOverListener(onInputOverListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on any change that leaves exactly four characters, including text set from code,
        // not only typing.
        if (mListener != null && text.length() == PASSWORD_LENGTH) {
            mListener.onInputOver(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the border lies fully inside the view.
        float half = mBorderPaint.getStrokeWidth() / 2;
        // With width 400 and height 80, cells are 100 wide, separators sit at 100, 200 and 300,
        // and dots are centred at 50, 150, 250 and 350 with radius 80/6.
        float cell = getWidth() / (float) PASSWORD_LENGTH;
        int height = getHeight();
        canvas.drawRect(half, half, getWidth() - half, height - half, mBorderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, mBorderPaint);
        }
        // One dot per character typed so far, placed in the matching cell.
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2f, Math.min(cell, height) / 6, mDotPaint);
        }
    }

    public interface onInputOverListener {
        void onInputOver(String text);
    }
}
