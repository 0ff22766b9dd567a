/*
 * Binds the view fields of a CustomerFragment to the views in its layout, and clears them again.
 * The constructor looks up each view by its resource id inside the given root view and stores it
 * in the matching field of the fragment. Each lookup is required, so a missing id or a view of
 * another type makes ButterKnife throw, naming the field in the message. unbind nulls the same 48
 * fields and drops the fragment reference, so it can run only once.
 */
package com.zalmetia.qipai.gp.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.zalmetia.qipai.gp.personal.view.UserHeadView;

/**
 * Class   : com.zalmetia.qipai.gp.personal.fragment.CustomerFragment_ViewBinding
 */

public class CustomerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set in the constructor and nulled by unbind, which uses
   * the null to detect a second call.
   */
  private CustomerFragment target;

  /**
   * Must run on the UI thread; source is the root view whose children are searched by id.
   */
  @UiThread
  public CustomerFragment_ViewBinding(CustomerFragment target, View source) {
    this.target = target;

    // Each call finds the view with the given id under source, checks it is an instance of the
    // given class, and assigns it; the quoted text only names the field in the error message.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // The user header view; mPersonlTitle further down binds another view of the same UserHeadView
    // type.
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", UserHeadView.class);
    target.mTvShowAllOrder = Utils.findRequiredViewAsType(source, R.id.tv_show_all_order, "field 'mTvShowAllOrder'", TextView.class);
    // Pending payment, waiting, sent and paid labels alternate with their order-state count views,
    // numbered 1 to 4 in that order.
    target.mTvPendingPayment = Utils.findRequiredViewAsType(source, R.id.tv_pending_payment, "field 'mTvPendingPayment'", TextView.class);
    target.mOrderState1Num = Utils.findRequiredViewAsType(source, R.id.order_state1_num, "field 'mOrderState1Num'", TextView.class);
    target.mTvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'mTvWait'", TextView.class);
    target.mOrderState2Num = Utils.findRequiredViewAsType(source, R.id.order_state2_num, "field 'mOrderState2Num'", TextView.class);
    target.mTvSent = Utils.findRequiredViewAsType(source, R.id.tv_sent, "field 'mTvSent'", TextView.class);
    target.mOrderState3Num = Utils.findRequiredViewAsType(source, R.id.order_state3_num, "field 'mOrderState3Num'", TextView.class);
    target.mTvAlreadyPaid = Utils.findRequiredViewAsType(source, R.id.tv_already_paid, "field 'mTvAlreadyPaid'", TextView.class);
    target.mOrderState4Num = Utils.findRequiredViewAsType(source, R.id.order_state4_num, "field 'mOrderState4Num'", TextView.class);
    // From here the customer section binds its SettingItemView rows: account, wallet, virtual
    // coin, coupon, help and about.
    target.mMyAccount = Utils.findRequiredViewAsType(source, R.id.my_account, "field 'mMyAccount'", SettingItemView.class);
    target.mMyWalletAccunt = Utils.findRequiredViewAsType(source, R.id.my_wallet_accunt, "field 'mMyWalletAccunt'", SettingItemView.class);
    target.mMyIncomeCoinVirtual = Utils.findRequiredViewAsType(source, R.id.my_income_coin_virtual, "field 'mMyIncomeCoinVirtual'", SettingItemView.class);
    target.mMyCoupon = Utils.findRequiredViewAsType(source, R.id.my_coupon, "field 'mMyCoupon'", SettingItemView.class);
    target.mMyHelp = Utils.findRequiredViewAsType(source, R.id.my_help, "field 'mMyHelp'", SettingItemView.class);
    target.mMyAbout = Utils.findRequiredViewAsType(source, R.id.my_about, "field 'mMyAbout'", SettingItemView.class);
    // Scroll view holding the customer section; mBusinessMoudleSv below is its business
    // counterpart.
    target.mCustomerMoudleSv = Utils.findRequiredViewAsType(source, R.id.customer_moudle_sv, "field 'mCustomerMoudleSv'", ScrollView.class);
    target.mPersonlTitle = Utils.findRequiredViewAsType(source, R.id.personl_title, "field 'mPersonlTitle'", UserHeadView.class);
    // From here most bindings belong to the business section, and their field names end in
    // Business.
    target.mIncomeShopping = Utils.findRequiredViewAsType(source, R.id.income_shopping, "field 'mIncomeShopping'", LinearLayout.class);
    target.mOrderLl = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'mOrderLl'", LinearLayout.class);
    target.mMyIncomeAccunt = Utils.findRequiredViewAsType(source, R.id.my_income_accunt, "field 'mMyIncomeAccunt'", SettingItemView.class);
    target.mMyWalletAccuntBusiness = Utils.findRequiredViewAsType(source, R.id.my_wallet_accunt_business, "field 'mMyWalletAccuntBusiness'", SettingItemView.class);
    target.mMyIncomeCoinVirtualBusiness = Utils.findRequiredViewAsType(source, R.id.my_income_coin_virtual_business, "field 'mMyIncomeCoinVirtualBusiness'", SettingItemView.class);
    target.mMyCouponBusiness = Utils.findRequiredViewAsType(source, R.id.my_coupon_business, "field 'mMyCouponBusiness'", SettingItemView.class);
    // These labels are plain TextViews bound by id; any click wiring they have is set elsewhere.
    target.mOrderForAllBusiness = Utils.findRequiredViewAsType(source, R.id.order_for_all_business, "field 'mOrderForAllBusiness'", TextView.class);
    target.mTvPendingPaymentBusiness = Utils.findRequiredViewAsType(source, R.id.tv_pending_payment_business, "field 'mTvPendingPaymentBusiness'", TextView.class);
    target.mTvWaitBusiness = Utils.findRequiredViewAsType(source, R.id.tv_wait_business, "field 'mTvWaitBusiness'", TextView.class);
    target.mTvSentBusiness = Utils.findRequiredViewAsType(source, R.id.tv_sent_business, "field 'mTvSentBusiness'", TextView.class);
    target.mTvAlreadyPaidBusiness = Utils.findRequiredViewAsType(source, R.id.tv_already_paid_business, "field 'mTvAlreadyPaidBusiness'", TextView.class);
    target.mTvCustomerAllBusiness = Utils.findRequiredViewAsType(source, R.id.tv_customer_all_business, "field 'mTvCustomerAllBusiness'", TextView.class);
    // The only RelativeLayout among the bindings.
    target.mCustomManage = Utils.findRequiredViewAsType(source, R.id.custom_manage, "field 'mCustomManage'", RelativeLayout.class);
    target.mShopManageBusiness = Utils.findRequiredViewAsType(source, R.id.shop_manage_business, "field 'mShopManageBusiness'", TextView.class);
    target.mOrderUserNumBusiness = Utils.findRequiredViewAsType(source, R.id.order_user_num_business, "field 'mOrderUserNumBusiness'", TextView.class);
    target.mOrderNumBusiness = Utils.findRequiredViewAsType(source, R.id.order_num_business, "field 'mOrderNumBusiness'", TextView.class);
    target.mTotalPriceBusiness = Utils.findRequiredViewAsType(source, R.id.total_price_business, "field 'mTotalPriceBusiness'", TextView.class);
    // Bound as a TextView, not a chart; the LineChart itself is chart1_business on the next line.
    target.mLineChartBusiness = Utils.findRequiredViewAsType(source, R.id.LineChart_business, "field 'mLineChartBusiness'", TextView.class);
    // The one MPAndroidChart view in the layout, bound as a LineChart.
    target.mChart1Business = Utils.findRequiredViewAsType(source, R.id.chart1_business, "field 'mChart1Business'", LineChart.class);
    target.mMyIncomeBank = Utils.findRequiredViewAsType(source, R.id.my_income_bank, "field 'mMyIncomeBank'", SettingItemView.class);
    target.mMyProfitBankBusiness = Utils.findRequiredViewAsType(source, R.id.my_profit_bank_business, "field 'mMyProfitBankBusiness'", SettingItemView.class);
    target.mMySubordinateBeautySalonBusiness = Utils.findRequiredViewAsType(source, R.id.my_subordinate_beauty_salon_business, "field 'mMySubordinateBeautySalonBusiness'", SettingItemView.class);
    target.mMySystemBackgroundBusiness = Utils.findRequiredViewAsType(source, R.id.my_system_background_business, "field 'mMySystemBackgroundBusiness'", SettingItemView.class);
    target.mMyHelpBusiness = Utils.findRequiredViewAsType(source, R.id.my_help_business, "field 'mMyHelpBusiness'", SettingItemView.class);
    target.mMyAboutBusiness = Utils.findRequiredViewAsType(source, R.id.my_about_business, "field 'mMyAboutBusiness'", SettingItemView.class);
    target.mBusinessMoudleSv = Utils.findRequiredViewAsType(source, R.id.business_moudle_sv, "field 'mBusinessMoudleSv'", ScrollView.class);
    // The last binding; it must also be cleared at the end of unbind, or the fragment keeps the
    // view after unbinding.
    target.mMyCenterAgent = Utils.findRequiredViewAsType(source, R.id.my_center_agent, "field 'mMyCenterAgent'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call fails at the check above.
    this.target = null;

    // Nulling each bound field lets the fragment outlive its views without keeping them; every
    // field set in the constructor is cleared here, in the same order.
    target.mTvLeft = null;
    target.mTvCenter = null;
    target.mTvRight = null;
    target.mUserHead = null;
    target.mTvShowAllOrder = null;
    target.mTvPendingPayment = null;
    target.mOrderState1Num = null;
    target.mTvWait = null;
    target.mOrderState2Num = null;
    target.mTvSent = null;
    target.mOrderState3Num = null;
    target.mTvAlreadyPaid = null;
    target.mOrderState4Num = null;
    target.mMyAccount = null;
    target.mMyWalletAccunt = null;
    target.mMyIncomeCoinVirtual = null;
    target.mMyCoupon = null;
    target.mMyHelp = null;
    target.mMyAbout = null;
    target.mCustomerMoudleSv = null;
    target.mPersonlTitle = null;
    target.mIncomeShopping = null;
    target.mOrderLl = null;
    target.mMyIncomeAccunt = null;
    target.mMyWalletAccuntBusiness = null;
    target.mMyIncomeCoinVirtualBusiness = null;
    target.mMyCouponBusiness = null;
    target.mOrderForAllBusiness = null;
    target.mTvPendingPaymentBusiness = null;
    target.mTvWaitBusiness = null;
    target.mTvSentBusiness = null;
    target.mTvAlreadyPaidBusiness = null;
    target.mTvCustomerAllBusiness = null;
    target.mCustomManage = null;
    target.mShopManageBusiness = null;
    target.mOrderUserNumBusiness = null;
    target.mOrderNumBusiness = null;
    target.mTotalPriceBusiness = null;
    target.mLineChartBusiness = null;
    target.mChart1Business = null;
    target.mMyIncomeBank = null;
    target.mMyProfitBankBusiness = null;
    target.mMySubordinateBeautySalonBusiness = null;
    target.mMySystemBackgroundBusiness = null;
    target.mMyHelpBusiness = null;
    target.mMyAboutBusiness = null;
    target.mBusinessMoudleSv = null;
    // Last field cleared; any binding added to the constructor needs its own line here too.
    target.mMyCenterAgent = null;
  }
}
