/*
 * Looks up twenty-nine views by resource id under a root view and stores each one in a field of
 * the AfterDetailAct activity, then clears those fields again in unbind. The one-argument
 * constructor passes the window's decor view to the two-argument one as the search root, so it
 * must run after the activity's content view is set, or the required lookups fail. Each binder can
 * be unbound once; a second unbind call throws IllegalStateException.
 */
package com.zalmetia.qipai.gp.personal.activity.after;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class AfterDetailAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private AfterDetailAct target;

  /**
   * Searches the whole window's decor view, so any view in the inflated layout can be found, not
   * only those under one subtree.
   */
  @UiThread
  public AfterDetailAct_ViewBinding(AfterDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the lookups can be limited to a subtree; every id below must exist
   * under source.
   */
  @UiThread
  public AfterDetailAct_ViewBinding(AfterDetailAct target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing under
    // source or the view is not of the given class, so one missing view stops binding and leaves
    // the fields assigned before it already set.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The view with id title must be a LinearLayout or a subclass of it, or this lookup throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.statePoint = Utils.findRequiredViewAsType(source, R.id.state_point, "field 'statePoint'", ImageView.class);
    target.sellingState = Utils.findRequiredViewAsType(source, R.id.selling_state, "field 'sellingState'", TextView.class);
    target.sellDetail = Utils.findRequiredViewAsType(source, R.id.sell_detail, "field 'sellDetail'", LinearLayout.class);
    target.sellLeft = Utils.findRequiredViewAsType(source, R.id.sell_left, "field 'sellLeft'", TextView.class);
    target.sellRight = Utils.findRequiredViewAsType(source, R.id.sell_right, "field 'sellRight'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.shoppingcartTitle = Utils.findRequiredViewAsType(source, R.id.shoppingcart_title, "field 'shoppingcartTitle'", TextView.class);
    // The id is spelled tv_Price with a capital P, so a layout using tv_price would not match it.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_Price, "field 'tvPrice'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
    target.shoppingdetailLl = Utils.findRequiredViewAsType(source, R.id.shoppingdetail_ll, "field 'shoppingdetailLl'", RelativeLayout.class);
    target.refuseMoney = Utils.findRequiredViewAsType(source, R.id.refuse_money, "field 'refuseMoney'", TextView.class);
    target.sellTime = Utils.findRequiredViewAsType(source, R.id.sell_time, "field 'sellTime'", TextView.class);
    target.refuseNum = Utils.findRequiredViewAsType(source, R.id.refuse_num, "field 'refuseNum'", TextView.class);
    target.afterCause = Utils.findRequiredViewAsType(source, R.id.after_cause, "field 'afterCause'", TextView.class);
    target.img_ll = Utils.findRequiredViewAsType(source, R.id.img_ll, "field 'img_ll'", LinearLayout.class);
    target.afterLogLl = Utils.findRequiredViewAsType(source, R.id.after_log_ll, "field 'afterLogLl'", LinearLayout.class);
    target.receivePerson = Utils.findRequiredViewAsType(source, R.id.receive_person, "field 'receivePerson'", TextView.class);
    target.refusePhone = Utils.findRequiredViewAsType(source, R.id.refuse_phone, "field 'refusePhone'", TextView.class);
    target.receiveAddress = Utils.findRequiredViewAsType(source, R.id.receive_address, "field 'receiveAddress'", TextView.class);
    target.afterLogDetailLl = Utils.findRequiredViewAsType(source, R.id.after_log_detail_ll, "field 'afterLogDetailLl'", LinearLayout.class);
    target.sellingHeadNotpassTx = Utils.findRequiredViewAsType(source, R.id.selling_head_notpass_tx, "field 'sellingHeadNotpassTx'", TextView.class);
    target.refuseMoneyLl = Utils.findRequiredViewAsType(source, R.id.refuse_money_ll, "field 'refuseMoneyLl'", LinearLayout.class);
    target.refuseMoneyNoLl = Utils.findRequiredViewAsType(source, R.id.refuse_money_no_ll, "field 'refuseMoneyNoLl'", LinearLayout.class);
    target.afterDetailLl = Utils.findRequiredViewAsType(source, R.id.after_detail_ll, "field 'afterDetailLl'", LinearLayout.class);
    target.sellNoTx = Utils.findRequiredViewAsType(source, R.id.sell_no_tx, "field 'sellNoTx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterDetailAct target = this.target;
    // Copying target to a local and nulling the field before clearing makes the binder single-use:
    // a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference keeps the activity from holding views after unbinding; code
    // that reads these fields afterwards gets null.
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.title = null;
    target.statePoint = null;
    target.sellingState = null;
    target.sellDetail = null;
    target.sellLeft = null;
    target.sellRight = null;
    target.ivIcon = null;
    target.shoppingcartTitle = null;
    target.tvPrice = null;
    target.goodsNum = null;
    target.shoppingdetailLl = null;
    target.refuseMoney = null;
    target.sellTime = null;
    target.refuseNum = null;
    target.afterCause = null;
    target.img_ll = null;
    target.afterLogLl = null;
    target.receivePerson = null;
    target.refusePhone = null;
    target.receiveAddress = null;
    target.afterLogDetailLl = null;
    target.sellingHeadNotpassTx = null;
    target.refuseMoneyLl = null;
    target.refuseMoneyNoLl = null;
    target.afterDetailLl = null;
    target.sellNoTx = null;
  }
}
