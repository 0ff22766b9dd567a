/*
 * Fills the seven @BindView fields of PaymentPwdActivity by looking up each id in a view tree and
 * checking its type, and unbind sets them back to null. The binding keeps a reference to its
 * target until unbind runs, so a second unbind call fails.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.CustomPassword;

public class PaymentPwdActivity_ViewBinding implements Unbinder {
  private PaymentPwdActivity target;

  @UiThread
  public PaymentPwdActivity_ViewBinding(PaymentPwdActivity target) {
    // With no root view given, the window's decor view serves as the root, so every id must be
    // present in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentPwdActivity_ViewBinding(PaymentPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or has a different view class, naming the
    // field in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.tvInputPwd = Utils.findRequiredViewAsType(source, R.id.tv_input_pwd, "field 'tvInputPwd'", TextView.class);
    target.ppivPaymentPwd = Utils.findRequiredViewAsType(source, R.id.ppiv_payment_pwd, "field 'ppivPaymentPwd'", CustomPassword.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.tvInputPwdMd = Utils.findRequiredViewAsType(source, R.id.tv_input_pwd_md, "field 'tvInputPwdMd'", TextView.class);
    target.ppivPaymentPwdMd = Utils.findRequiredViewAsType(source, R.id.ppiv_payment_pwd_md, "field 'ppivPaymentPwdMd'", CustomPassword.class);
    target.llPasswordMd = Utils.findRequiredViewAsType(source, R.id.ll_password_md, "field 'llPasswordMd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentPwdActivity target = this.target;
    // Clearing target first makes any later unbind throw, which stops the fields from being nulled
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvInputPwd = null;
    target.ppivPaymentPwd = null;
    target.llPassword = null;
    target.tvInputPwdMd = null;
    target.ppivPaymentPwdMd = null;
    target.llPasswordMd = null;
  }
}
