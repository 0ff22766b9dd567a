/*
 * Sets GetCuponActivity's html field to the WebView with id html, found under the window's decor
 * view when only the activity is given, and sets it back to null on unbind.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class GetCuponActivity_ViewBinding implements Unbinder {
  private GetCuponActivity target;

  @UiThread
  public GetCuponActivity_ViewBinding(GetCuponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetCuponActivity_ViewBinding(GetCuponActivity target, View source) {
    this.target = target;

    target.html = Utils.findRequiredViewAsType(source, R.id.html, "field 'html'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCuponActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.html = null;
  }
}
