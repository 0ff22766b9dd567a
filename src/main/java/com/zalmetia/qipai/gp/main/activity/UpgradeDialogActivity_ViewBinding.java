/*
 * Binds UpgradeDialogActivity's views by id: insureTx and textView2 are looked up under the given
 * root view, and a click on textView2 calls the activity's onClick. unbind clears those fields and
 * the listener, and a second unbind throws.
 */
package com.zalmetia.qipai.gp.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class UpgradeDialogActivity_ViewBinding implements Unbinder {
  private UpgradeDialogActivity target;

  private View textView2View;

  @UiThread
  public UpgradeDialogActivity_ViewBinding(UpgradeDialogActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeDialogActivity_ViewBinding(final UpgradeDialogActivity target, View source) {
    this.target = target;

    target.insureTx = Utils.findRequiredViewAsType(source, R.id.insure_tx, "field 'insureTx'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'onClick'");
    target.textView2 = Utils.castView(view, R.id.textView2, "field 'textView2'", TextView.class);
    textView2View = view;
    // The debouncing listener ignores repeated clicks in quick succession before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialogActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insureTx = null;
    target.textView2 = null;

    textView2View.setOnClickListener(null);
    textView2View = null;
  }
}
