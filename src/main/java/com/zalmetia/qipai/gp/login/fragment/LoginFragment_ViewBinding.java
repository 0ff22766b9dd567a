/*
 * Butter Knife binding for LoginFragment: the constructor looks up each of the thirteen views in
 * source by id and assigns it to the matching field, and unbind sets them all back to null.
 * findRequiredViewAsType throws, naming the field, when an id is absent or the view has another
 * type.
 */
package com.zalmetia.qipai.gp.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks the bindings as cleared.
   */
  private LoginFragment target;

  /**
   * Must be constructed on the UI thread, as view lookups require it.
   */
  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.mTvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'mTvForgotPassword'", TextView.class);
    target.mEdPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_phone_number, "field 'mEdPhoneNumber'", EditText.class);
    target.mIvDeletePhone = Utils.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'mIvDeletePhone'", ImageView.class);
    target.mEdPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'mEdPassword'", EditText.class);
    target.mTvHintOrShowPwd = Utils.findRequiredViewAsType(source, R.id.tv_hint_or_show_pwd, "field 'mTvHintOrShowPwd'", TextView.class);
    target.mIvDeletePwd = Utils.findRequiredViewAsType(source, R.id.iv_delete_pwd, "field 'mIvDeletePwd'", ImageView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mIvWechatLogin = Utils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'mIvWechatLogin'", ImageView.class);
    target.mIvQqLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'mIvQqLogin'", ImageView.class);
    target.mIvAlipayLogin = Utils.findRequiredViewAsType(source, R.id.iv_alipay_login, "field 'mIvAlipayLogin'", ImageView.class);
    target.mTvToRegister = Utils.findRequiredViewAsType(source, R.id.tv_to_register, "field 'mTvToRegister'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Dropping these references stops the fragment from holding views after unbind.
    target.mTvForgotPassword = null;
    target.mEdPhoneNumber = null;
    target.mIvDeletePhone = null;
    target.mEdPassword = null;
    target.mTvHintOrShowPwd = null;
    target.mIvDeletePwd = null;
    target.mBtnLogin = null;
    target.mIvWechatLogin = null;
    target.mIvQqLogin = null;
    target.mIvAlipayLogin = null;
    target.mTvToRegister = null;
    target.mTvLeft = null;
    target.mTvRight = null;
  }
}
