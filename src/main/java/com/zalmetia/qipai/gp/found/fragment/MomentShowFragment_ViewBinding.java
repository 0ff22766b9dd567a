/*
 * Binds the fragment's add button and web container from the inflated view, and clears them again
 * on unbind; the web view is not bound here because the fragment creates it in code.
 */
package com.zalmetia.qipai.gp.found.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class MomentShowFragment_ViewBinding implements Unbinder {
  private MomentShowFragment target;

  @UiThread
  public MomentShowFragment_ViewBinding(MomentShowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type, so the
    // layout must contain both views.
    target.addDynamicIv = Utils.findRequiredViewAsType(source, R.id.add_dynamic_iv, "field 'addDynamicIv'", ImageView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentShowFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDynamicIv = null;
    target.webContent = null;
  }
}
