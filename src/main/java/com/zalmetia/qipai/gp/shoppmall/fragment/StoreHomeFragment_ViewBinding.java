/*
 * Binds five views of a store-home fragment's layout to the fragment's fields, and clears them
 * again. The constructor looks up each view in source by id and casts it to the field's type,
 * failing if a view is missing or of the wrong type. unbind nulls the same fields and can run only
 * once for each binding.
 */
package com.zalmetia.qipai.gp.shoppmall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class StoreHomeFragment_ViewBinding implements Unbinder {
  private StoreHomeFragment target;

  @UiThread
  public StoreHomeFragment_ViewBinding(StoreHomeFragment target, View source) {
    this.target = target;

    target.shoppingcartBtn = Utils.findRequiredViewAsType(source, R.id.shoppingcart_btn, "field 'shoppingcartBtn'", ImageView.class);
    target.sortButton = Utils.findRequiredViewAsType(source, R.id.sort_button, "field 'sortButton'", ImageView.class);
    target.navBack = Utils.findRequiredViewAsType(source, R.id.nav_back, "field 'navBack'", ImageView.class);
    target.rightNav = Utils.findRequiredViewAsType(source, R.id.right_nav, "field 'rightNav'", LinearLayout.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHomeFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppingcartBtn = null;
    target.sortButton = null;
    target.navBack = null;
    target.rightNav = null;
    target.webContent = null;
  }
}
