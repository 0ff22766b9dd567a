/*
 * An ImageView that takes its width from the parent and its height from the drawable's aspect
 * ratio.
 */
package com.zalmetia.qipai.gp.shoppmall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 宽度固定, 高度按图片宽高比自适应的ImageView
 */
public class WarpImageView extends ImageView {

    public WarpImageView(Context context) {
        super(context);
    }

    public WarpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Without a drawable, with one of unknown size, or at zero width, ImageView measures as
        // usual; this also avoids dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Integer division: width 1080 with an 800x600 image gives 1080*600/800 = 810.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
