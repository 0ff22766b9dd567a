/*
 * Looks up each view the fragment needs in a root view and writes it straight into the fragment's
 * fields, then nulls the same fields on unbind. The constructor binds every field in one pass.
 * unbind() clears them in the same order and can succeed only once per binding. Every field set in
 * the constructor is cleared in unbind, so adding a view means adding a line to both.
 */
package com.zalmetia.qipai.gp.personal.fragment.shopkeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.zalmetia.qipai.gp.personal.view.UserHeadView;

/**
 * Holds the fragment between binding and unbinding; as an Unbinder it lets the fragment release
 * all its views through one call.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared, which is
   * how a second unbind is caught.
   */
  private PersonalFragment target;

  /**
   * Annotated for the UI thread because it reads the view hierarchy and writes view references
   * into the fragment.
   */
  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    // Stored so unbind can reach the same fragment later and null its fields.
    this.target = target;

    // Each lookup finds the id in source and casts it to the given class; the quoted description
    // goes into the error if the view is missing or of another type, so a layout lacking any of
    // these ids fails here instead of leaving a null field.
    target.settingLeftLl = Utils.findRequiredViewAsType(source, R.id.setting_left_ll, "field 'settingLeftLl'", LinearLayout.class);
    target.settingRightLl = Utils.findRequiredViewAsType(source, R.id.setting_right_ll, "field 'settingRightLl'", LinearLayout.class);
    target.orderLl = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'orderLl'", LinearLayout.class);
    target.myIncomeAccunt = Utils.findRequiredViewAsType(source, R.id.my_income_accunt, "field 'myIncomeAccunt'", SettingItemView.class);
    target.orderForAll = Utils.findRequiredViewAsType(source, R.id.order_for_all, "field 'orderForAll'", TextView.class);
    target.tvCustomerAll = Utils.findRequiredViewAsType(source, R.id.tv_customer_all, "field 'tvCustomerAll'", TextView.class);
    target.shopManage = Utils.findRequiredViewAsType(source, R.id.shop_manage, "field 'shopManage'", TextView.class);
    // The field named LineChart takes a TextView from R.id.LineChart, while the chart widget goes
    // to mChart from R.id.chart1; each declared class must match what the layout puts at that id.
    target.LineChart = Utils.findRequiredViewAsType(source, R.id.LineChart, "field 'LineChart'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", LineChart.class);
    target.incomeShopping = Utils.findRequiredViewAsType(source, R.id.income_shopping, "field 'incomeShopping'", LinearLayout.class);
    // The header at R.id.personl_title is bound as UserHeadView, and seven of the rows below are
    // SettingItemView, so those layout entries must be those custom views.
    target.personlTitle = Utils.findRequiredViewAsType(source, R.id.personl_title, "field 'personlTitle'", UserHeadView.class);
    target.mOrderUserNum = Utils.findRequiredViewAsType(source, R.id.order_user_num, "field 'mOrderUserNum'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mOrderNum'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    target.mMyHelp = Utils.findRequiredViewAsType(source, R.id.my_help, "field 'mMyHelp'", SettingItemView.class);
    target.mMyAbout = Utils.findRequiredViewAsType(source, R.id.my_about, "field 'mMyAbout'", SettingItemView.class);
    target.mMyProfitBank = Utils.findRequiredViewAsType(source, R.id.my_profit_bank, "field 'mMyProfitBank'", SettingItemView.class);
    target.mTvPendingPayment = Utils.findRequiredViewAsType(source, R.id.tv_pending_payment, "field 'mTvPendingPayment'", TextView.class);
    target.mTvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'mTvWait'", TextView.class);
    target.mTvSent = Utils.findRequiredViewAsType(source, R.id.tv_sent, "field 'mTvSent'", TextView.class);
    target.mTvAlreadyPaid = Utils.findRequiredViewAsType(source, R.id.tv_already_paid, "field 'mTvAlreadyPaid'", TextView.class);
    target.myIncomeBank = Utils.findRequiredViewAsType(source, R.id.my_income_bank, "field 'myIncomeBank'", SettingItemView.class);
    target.myCupon = Utils.findRequiredViewAsType(source, R.id.my_cupon, "field 'myCupon'", SettingItemView.class);
    target.customManage = Utils.findRequiredViewAsType(source, R.id.custom_manage, "field 'customManage'", RelativeLayout.class);
    target.mMySubordinateBeautySalon = Utils.findRequiredViewAsType(source, R.id.my_subordinate_beauty_salon, "field 'mMySubordinateBeautySalon'", SettingItemView.class);
    target.mMySystemBackground = Utils.findRequiredViewAsType(source, R.id.my_system_background, "field 'mMySystemBackground'", SettingItemView.class);
    target.mMyWalletAccunt = Utils.findRequiredViewAsType(source, R.id.my_wallet_accunt, "field 'mMyWalletAccunt'", SettingItemView.class);
    target.mMyIncomeCoinVirtual = Utils.findRequiredViewAsType(source, R.id.my_income_coin_virtual, "field 'mMyIncomeCoinVirtual'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field writes below still reach the fragment after this.target is
    // cleared.
    PersonalFragment target = this.target;
    // A second call, or a call after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as released before the fields are touched.
    this.target = null;

    // Dropping each view reference means the fragment no longer holds views from the hierarchy it
    // was bound to.
    target.settingLeftLl = null;
    target.settingRightLl = null;
    target.orderLl = null;
    target.myIncomeAccunt = null;
    target.orderForAll = null;
    target.tvCustomerAll = null;
    target.shopManage = null;
    target.LineChart = null;
    target.mChart = null;
    target.incomeShopping = null;
    target.personlTitle = null;
    target.mOrderUserNum = null;
    target.mOrderNum = null;
    target.mTotalPrice = null;
    target.mMyHelp = null;
    target.mMyAbout = null;
    target.mMyProfitBank = null;
    target.mTvPendingPayment = null;
    target.mTvWait = null;
    target.mTvSent = null;
    target.mTvAlreadyPaid = null;
    target.myIncomeBank = null;
    target.myCupon = null;
    target.customManage = null;
    target.mMySubordinateBeautySalon = null;
    target.mMySystemBackground = null;
    target.mMyWalletAccunt = null;
    target.mMyIncomeCoinVirtual = null;
  }
}
