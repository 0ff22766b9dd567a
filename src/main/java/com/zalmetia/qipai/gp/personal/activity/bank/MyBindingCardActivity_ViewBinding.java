/*
 * Attaches MyBindingCardActivity's view fields to the views found by id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source. unbind clears the stored target before nulling the fields, so a second call
 * throws IllegalStateException.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.liaoinstan.springview.widget.SpringView;

public class MyBindingCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to detect repeated calls.
   */
  private MyBindingCardActivity target;

  @UiThread
  public MyBindingCardActivity_ViewBinding(MyBindingCardActivity target) {
    // The decor view contains the whole content layout, so every id below can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBindingCardActivity_ViewBinding(MyBindingCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type. The quoted field name appears
    // in that error message.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.myBankcardRyl = Utils.findRequiredViewAsType(source, R.id.my_bankcard_ryl, "field 'myBankcardRyl'", RecyclerView.class);
    target.mMybankNoempty = Utils.findRequiredViewAsType(source, R.id.mybank_noempty, "field 'mMybankNoempty'", LinearLayout.class);
    target.mBindingcard = Utils.findRequiredViewAsType(source, R.id.bindingcard, "field 'mBindingcard'", ImageView.class);
    target.mMybankEmpty = Utils.findRequiredViewAsType(source, R.id.mybank_empty, "field 'mMybankEmpty'", RelativeLayout.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'mSpringView'", SpringView.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mSettingWithdrawal = Utils.findRequiredViewAsType(source, R.id.setting_withdrawal, "field 'mSettingWithdrawal'", SettingItemView.class);
    target.mSettingToCapital = Utils.findRequiredViewAsType(source, R.id.setting_to_capital, "field 'mSettingToCapital'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBindingCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call reaches the exception above.
    this.target = null;

    // Nulling each field lets the activity drop its view references once the bindings are
    // released.
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.title = null;
    target.tvPrice = null;
    target.myBankcardRyl = null;
    target.mMybankNoempty = null;
    target.mBindingcard = null;
    target.mMybankEmpty = null;
    target.mSpringView = null;
    target.mTvRecharge = null;
    target.mTvHint = null;
    target.mSettingWithdrawal = null;
    target.mSettingToCapital = null;
  }
}
