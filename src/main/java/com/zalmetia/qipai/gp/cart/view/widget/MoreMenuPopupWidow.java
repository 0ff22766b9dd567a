/*
 * Builds a popup menu from ly_moremenu that sizes itself to its content, takes focus and closes
 * when the user touches outside it.
 */
package com.zalmetia.qipai.gp.cart.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalmetia.qipai.gp.R;

/**
 * 更多菜单弹窗
 */
public class MoreMenuPopupWidow extends PopupWindow {

    public final static String AUDIO_MIX_ACTION = "AudioMix";

    private View mRootView;

    LayoutInflater mInflater;

    private Intent mIntentAudioMix = new Intent(AUDIO_MIX_ACTION);

    public MoreMenuPopupWidow(Context context) {
        super(context);

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = mInflater.inflate(R.layout.ly_moremenu, null);
        setContentView(mRootView);

        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background is set because PopupWindow on some platform versions
        // ignores outside touches when it has no background; the transparency means no visible
        // backdrop is added.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);


        // The enter and exit animations come from the AnimationPreview style.
        this.setAnimationStyle(R.style.AnimationPreview);


    }

}
