/*
 * Binds MyCardAuditingActivity's annotated view fields by looking up each id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as the root, so it must run after the content view is set. Click and text listeners are not
 * attached here; the activity does that in initListener.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.CustomEditLine;

public class MyCardAuditingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private MyCardAuditingActivity target;

  @UiThread
  public MyCardAuditingActivity_ViewBinding(MyCardAuditingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardAuditingActivity_ViewBinding(MyCardAuditingActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type, so every id here must exist in the layout.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.bindingTips = Utils.findRequiredViewAsType(source, R.id.binding_tips, "field 'bindingTips'", TextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", CustomEditLine.class);
    target.identification = Utils.findRequiredViewAsType(source, R.id.identification, "field 'identification'", CustomEditLine.class);
    target.bankcardNum = Utils.findRequiredViewAsType(source, R.id.bankcard_num, "field 'bankcardNum'", CustomEditLine.class);
    target.choiceBank = Utils.findRequiredViewAsType(source, R.id.choice_bank, "field 'choiceBank'", CustomEditLine.class);
    target.bindingcard = Utils.findRequiredViewAsType(source, R.id.bindingcard, "field 'bindingcard'", TextView.class);
    target.mBeginRegion = Utils.findRequiredViewAsType(source, R.id.begin_region, "field 'mBeginRegion'", LinearLayout.class);
    target.mBeginBranch = Utils.findRequiredViewAsType(source, R.id.begin_branch, "field 'mBeginBranch'", CustomEditLine.class);
    target.mTvSelectPca = Utils.findRequiredViewAsType(source, R.id.tv_select_pca, "field 'mTvSelectPca'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardAuditingActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.title = null;
    target.bindingTips = null;
    target.cardName = null;
    target.identification = null;
    target.bankcardNum = null;
    target.choiceBank = null;
    target.bindingcard = null;
    target.mBeginRegion = null;
    target.mBeginBranch = null;
    target.mTvSelectPca = null;
  }
}
