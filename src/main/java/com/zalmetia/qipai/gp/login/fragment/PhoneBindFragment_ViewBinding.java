/*
 * Connects PhoneBindFragment's annotated view fields to the views of its inflated layout, and
 * later clears them. The constructor looks up each view in source by ID and assigns it to the
 * matching field. unbind nulls those fields and the target reference, and the target check makes a
 * second unbind call fail.
 */
package com.zalmetia.qipai.gp.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class PhoneBindFragment_ViewBinding implements Unbinder {
    private PhoneBindFragment target;

    @UiThread
    public PhoneBindFragment_ViewBinding(PhoneBindFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is not in source or the view is not of the named class, so
        // a layout missing any of these views fails here.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
        target.mEdBindPhone = Utils.findRequiredViewAsType(source, R.id.ed_bind_phone, "field 'mEdBindPhone'", EditText.class);
        target.mGuideline3 = Utils.findRequiredViewAsType(source, R.id.guideline3, "field 'mGuideline3'", Guideline.class);
        target.mEdSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'mEdSmsCode'", EditText.class);
        target.mTvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_code, "field 'mTvGetSmsCode'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
        target.mTvWhyBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_why_bind_phone, "field 'mTvWhyBindPhone'", TextView.class);
        target.mTvGotoMall = Utils.findRequiredViewAsType(source, R.id.tv_goto_mall, "field 'mTvGotoMall'", TextView.class);
        target.mEditText5 = Utils.findRequiredViewAsType(source, R.id.editText5, "field 'mEditText5'", TextView.class);
        target.mGuideline4 = Utils.findRequiredViewAsType(source, R.id.guideline4, "field 'mGuideline4'", Guideline.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneBindFragment target = this.target;
        // A null target means unbind already ran, so a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears the target before the fields so this binding no longer refers to the fragment.
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views that are no longer
        // displayed.
        target.mTextView = null;
        target.mEdBindPhone = null;
        target.mGuideline3 = null;
        target.mEdSmsCode = null;
        target.mTvGetSmsCode = null;
        target.mLinearLayout = null;
        target.mTvWhyBindPhone = null;
        target.mTvGotoMall = null;
        target.mEditText5 = null;
        target.mGuideline4 = null;
    }
}
