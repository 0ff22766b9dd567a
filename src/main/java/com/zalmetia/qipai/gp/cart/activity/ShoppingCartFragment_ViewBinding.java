/*
 * Connects the shopping cart fragment's widget fields to views in an inflated layout and later
 * releases them. The constructor looks up each id under the source view and stores the cast widget
 * in the matching field of the target. unbind sets those same fields back to null and drops the
 * target. Both are marked for the UI thread, and a binding can be unbound only once.
 */
package com.zalmetia.qipai.gp.cart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on a null value here to detect a
   * repeated call.
   */
  private ShoppingCartFragment target;

  @UiThread
  public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is not found under source or the
    // view is not of the given class, and the quoted text names the field in that error. A layout
    // missing any of these ids therefore fails at bind time instead of leaving a null field to
    // fail later.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.moremenu = Utils.findRequiredViewAsType(source, R.id.moremenu, "field 'moremenu'", ImageView.class);
    target.itemTips = Utils.findRequiredViewAsType(source, R.id.item_tips, "field 'itemTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_SelectAll, "field 'cbSelectAll'", CheckBox.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_AllMoney, "field 'tvAllMoney'", TextView.class);
    target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tv_Transport, "field 'tvTransport'", TextView.class);
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btn_Settlement, "field 'btnSettlement'", Button.class);
    target.finishShopping = Utils.findRequiredViewAsType(source, R.id.finish_shopping, "field 'finishShopping'", LinearLayout.class);
    target.collectAll = Utils.findRequiredViewAsType(source, R.id.collect_all, "field 'collectAll'", CheckBox.class);
    target.addcollectBtn = Utils.findRequiredViewAsType(source, R.id.addcollect_btn, "field 'addcollectBtn'", Button.class);
    target.delectShoppingcartItem = Utils.findRequiredViewAsType(source, R.id.delect_shoppingcart_item, "field 'delectShoppingcartItem'", Button.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.rlCurve = Utils.findRequiredViewAsType(source, R.id.rl_curve, "field 'rlCurve'", RelativeLayout.class);
    target.emptyRy = Utils.findRequiredViewAsType(source, R.id.empty_ry, "field 'emptyRy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are, so any later
    // call reaches the check below.
    ShoppingCartFragment target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference so the fragment keeps none of the old layout after unbinding;
    // the fields cleared here are exactly the ones assigned in the constructor.
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.moremenu = null;
    target.itemTips = null;
    target.title = null;
    target.expandableListView = null;
    target.cbSelectAll = null;
    target.tvAllMoney = null;
    target.tvTransport = null;
    target.btnSettlement = null;
    target.finishShopping = null;
    target.collectAll = null;
    target.addcollectBtn = null;
    target.delectShoppingcartItem = null;
    target.llCollection = null;
    target.rlCurve = null;
    target.emptyRy = null;
  }
}
