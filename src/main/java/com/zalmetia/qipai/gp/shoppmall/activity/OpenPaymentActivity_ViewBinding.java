/*
 * Sets seven view fields of OpenPaymentActivity by id, including the CustomPassword field
 * ppivPaymentPwd, and clears all seven on unbind.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.CustomPassword;

public class OpenPaymentActivity_ViewBinding implements Unbinder {
  private OpenPaymentActivity target;

  @UiThread
  public OpenPaymentActivity_ViewBinding(OpenPaymentActivity target) {
    // Uses the window's decor view, so the ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenPaymentActivity_ViewBinding(OpenPaymentActivity target, View source) {
    this.target = target;

    // Each call fails with the quoted field name if the id is absent or the view is not of the
    // stated class; ppiv_payment_pwd must be a CustomPassword for its line to succeed.
    target.mLlDisimi = Utils.findRequiredViewAsType(source, R.id.ll_disimi, "field 'mLlDisimi'", LinearLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvInputPwd = Utils.findRequiredViewAsType(source, R.id.tv_input_pwd, "field 'tvInputPwd'", TextView.class);
    target.ppivPaymentPwd = Utils.findRequiredViewAsType(source, R.id.ppiv_payment_pwd, "field 'ppivPaymentPwd'", CustomPassword.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.mSureButton = Utils.findRequiredViewAsType(source, R.id.sure_button, "field 'mSureButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind is caught by the check above.
    this.target = null;

    // Nulling the seven fields releases the activity's references to its views.
    target.mLlDisimi = null;
    target.mIvBack = null;
    target.tv1 = null;
    target.tvInputPwd = null;
    target.ppivPaymentPwd = null;
    target.llPassword = null;
    target.mSureButton = null;
  }
}
