/*
 * Binds MyBankCardActivity's six view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view; the two-argument
 * one searches any given root view. unbind may run only once per binding.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    // Delegates with the window decor view as the root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type, and
    // names the field in the message.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mEtBankCardCode = Utils.findRequiredViewAsType(source, R.id.et_bank_card_code, "field 'mEtBankCardCode'", EditText.class);
    target.mMycardNextTx = Utils.findRequiredViewAsType(source, R.id.mycard_next_tx, "field 'mMycardNextTx'", TextView.class);
    target.mTvGetBankCode = Utils.findRequiredViewAsType(source, R.id.tv_get_bank_code, "field 'mTvGetBankCode'", TextView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardActivity target = this.target;
    // A null target marks a binding that has already been cleared, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // Once the fields are nulled, any later use of them in the activity would hit null.
    target.mTvLeft = null;
    target.mTvCenter = null;
    target.mEtBankCardCode = null;
    target.mMycardNextTx = null;
    target.mTvGetBankCode = null;
    target.mTvUserPhone = null;
  }
}
