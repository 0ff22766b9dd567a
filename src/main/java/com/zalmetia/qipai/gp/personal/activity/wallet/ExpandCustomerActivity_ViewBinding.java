/*
 * Puts the views of the ExpandCustomerActivity layout into its fields and clears them again. One
 * constructor uses the activity's window decor view as the root, and the other takes any root
 * view. Each id is looked up with ButterKnife's Utils.findRequiredViewAsType, which throws when a
 * view is missing or has the wrong type, so binding is all or nothing. unbind releases the fields
 * and can run only once per binding.
 */
package com.zalmetia.qipai.gp.personal.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class ExpandCustomerActivity_ViewBinding implements Unbinder {
  private ExpandCustomerActivity target;

  @UiThread
  public ExpandCustomerActivity_ViewBinding(ExpandCustomerActivity target) {
    // The decor view only holds these ids once the activity has set its content view, so this
    // constructor must run after that point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpandCustomerActivity_ViewBinding(ExpandCustomerActivity target, View source) {
    // Keeping the target lets unbind reach the same activity later and tell whether unbind has
    // already run.
    this.target = target;

    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", LinearLayout.class);
    target.mIvYituokeBanner = Utils.findRequiredViewAsType(source, R.id.iv_yituoke_banner, "field 'mIvYituokeBanner'", ImageView.class);
    target.mTvSelectExpandAddress = Utils.findRequiredViewAsType(source, R.id.tv_select_expand_address, "field 'mTvSelectExpandAddress'", TextView.class);
    target.mTvOpenYituoke = Utils.findRequiredViewAsType(source, R.id.tv_open_yituoke, "field 'mTvOpenYituoke'", TextView.class);
    target.mCbAgreementOfConsent = Utils.findRequiredViewAsType(source, R.id.cb_agreement_of_consent, "field 'mCbAgreementOfConsent'", CheckBox.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mLlIsOpen = Utils.findRequiredViewAsType(source, R.id.ll_is_open, "field 'mLlIsOpen'", LinearLayout.class);
    target.mTvCodeOpenYituoke = Utils.findRequiredViewAsType(source, R.id.tv_code_open_yituoke, "field 'mTvCodeOpenYituoke'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a second unbind call hits the null
    // check above and throws rather than running again.
    this.target = null;

    // Setting each bound field to null drops the activity's hold on the views once the layout is
    // no longer in use.
    target.mTvLeft = null;
    target.mTvCenter = null;
    target.mTvRight = null;
    target.mTitle = null;
    target.mIvYituokeBanner = null;
    target.mTvSelectExpandAddress = null;
    target.mTvOpenYituoke = null;
    target.mCbAgreementOfConsent = null;
    target.mTvAgreement = null;
    target.mLlIsOpen = null;
    target.mTvCodeOpenYituoke = null;
  }
}
