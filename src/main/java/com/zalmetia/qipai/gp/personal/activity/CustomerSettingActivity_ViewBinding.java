/*
 * Binds the clearCache field of CustomerSettingActivity to the view with id clear_cache. By
 * default the view is found in the window's decor view, and it is released again on unbind.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;

public class CustomerSettingActivity_ViewBinding implements Unbinder {
  private CustomerSettingActivity target;

  @UiThread
  public CustomerSettingActivity_ViewBinding(CustomerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSettingActivity_ViewBinding(CustomerSettingActivity target, View source) {
    this.target = target;

    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clearCache'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSettingActivity target = this.target;
    // The target is nulled after the first call, so a second unbind throws instead of clearing the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearCache = null;
  }
}
