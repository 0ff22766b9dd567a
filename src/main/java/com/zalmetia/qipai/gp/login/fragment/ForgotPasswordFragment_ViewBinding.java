/*
 * Binding for ForgotPasswordFragment. The constructor looks up each annotated view in the given
 * root and assigns it to the matching field, and unbind clears those fields again. A lookup throws
 * an exception naming the field when its id is missing or has the wrong type. unbind works once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.zalmetia.qipai.gp.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    // Each lookup casts the found view to the declared type; the quoted field description appears
    // in the error message when the lookup fails.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.mEdResetPhone = Utils.findRequiredViewAsType(source, R.id.ed_reset_phone, "field 'mEdResetPhone'", EditText.class);
    target.ivDeletePhone = Utils.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'ivDeletePhone'", ImageView.class);
    target.mEdSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'mEdSmsCode'", EditText.class);
    target.btnGetSmsCode = Utils.findRequiredViewAsType(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode'", Button.class);
    target.mEdResetPassword = Utils.findRequiredViewAsType(source, R.id.ed_reset_password, "field 'mEdResetPassword'", EditText.class);
    target.mTvHintOrShowPwd = Utils.findRequiredViewAsType(source, R.id.tv_hint_or_show_pwd, "field 'mTvHintOrShowPwd'", TextView.class);
    target.ivDeleteNewPwd = Utils.findRequiredViewAsType(source, R.id.iv_delete_new_pwd, "field 'ivDeleteNewPwd'", ImageView.class);
    target.mBtnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'mBtnReset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.mTvLeft = null;
    target.mTvCenter = null;
    target.mTvRight = null;
    target.title = null;
    target.mEdResetPhone = null;
    target.ivDeletePhone = null;
    target.mEdSmsCode = null;
    target.btnGetSmsCode = null;
    target.mEdResetPassword = null;
    target.mTvHintOrShowPwd = null;
    target.ivDeleteNewPwd = null;
    target.mBtnReset = null;
  }
}
