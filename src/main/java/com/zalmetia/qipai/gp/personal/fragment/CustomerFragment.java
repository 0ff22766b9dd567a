/*
 * Shows the profile tab as one of two scroll panels, a customer panel or a business panel, and
 * picks between them from the stored token and the stored "Shopkeeper" value, where 2 selects the
 * business panel. initView sets the starting panel and, for a business user, sets up the turnover
 * line chart. onResume asks the presenter for the user home data each time the tab shows;
 * getUserHomeComplete then saves account values in ShareDataUtils, fills the panel that applies
 * and builds the chart through setData. initData asks once for order counts per state, which
 * getOrderStateNumComplete or onSuccessful show as badges. Taps reach onClick or onChildViewClick,
 * which send a user without a token to LoginActivity and otherwise open the matching screen, pass
 * an order filter, or show a notice.
 */
package com.zalmetia.qipai.gp.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.AboutActivity;
import com.zalmetia.qipai.gp.personal.activity.AuthenticationResultActivity;
import com.zalmetia.qipai.gp.personal.activity.CustomerSettingActivity;
import com.zalmetia.qipai.gp.personal.activity.InfoAuthenticationActivity;
import com.zalmetia.qipai.gp.personal.activity.MyCollectionActivity;
import com.zalmetia.qipai.gp.personal.activity.MyCouponActivity;
import com.zalmetia.qipai.gp.personal.activity.MyFollowActivity;
import com.zalmetia.qipai.gp.personal.activity.MyOrderActivity;
import com.zalmetia.qipai.gp.personal.activity.PurchaseActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.MyBindingCardActivity;
import com.zalmetia.qipai.gp.personal.activity.message.MessageActivity;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.CustomerListActivity;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.SettingActivity;
import com.zalmetia.qipai.gp.personal.activity.wallet.WalletActivity;
import com.zalmetia.qipai.gp.personal.activity.wallet.WalletActivity1;
import com.zalmetia.qipai.gp.personal.interfaces.ICustomerView;
import com.zalmetia.qipai.gp.personal.model.entity.OrderStateNumReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.StoreHomeReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.UserHomeReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MyCustomerFragmentPresenter;
import com.zalmetia.qipai.gp.personal.view.MyMarkerView;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.zalmetia.qipai.gp.personal.view.UserHeadView;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the presenter's view (ICustomerView), receives taps from both head views, and listens
 * to chart gestures and selections; most of those callbacks do nothing.
 */
public class CustomerFragment extends BaseFragment
        implements ICustomerView, UserHeadView.OnUserHeadChildViewClickListenre, OnChartGestureListener, OnChartValueSelectedListener {
    /**
     * Argument key under which newInstance stores the content string in the fragment's Bundle.
     */
    private static final String EXTRA_CONTENT = "content";
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.user_head)
    UserHeadView mUserHead;
    @BindView(R.id.my_account)
    SettingItemView mMyAccount;//进入钱包
    @BindView(R.id.my_wallet_accunt)
    SettingItemView mMyWalletAccunt;//查看余额
    @BindView(R.id.my_income_accunt)
    SettingItemView mMyIncomeAccunt;
    @BindView(R.id.my_income_bank)
    SettingItemView mMyIncomeBank;
    @BindView(R.id.my_help)
    SettingItemView mMyHelp;
    @BindView(R.id.my_about)
    SettingItemView mMyAbout;

    @BindView(R.id.my_coupon)
    SettingItemView mMyCoupon;
    @BindView(R.id.tv_pending_payment)
    TextView mTvPendingPayment;
    @BindView(R.id.tv_sent)
    TextView mTvSent;
    @BindView(R.id.tv_wait)
    TextView mTvWait;
    @BindView(R.id.tv_already_paid)
    TextView mTvAlreadyPaid;
    @BindView(R.id.order_state1_num)
    TextView mOrderState1Num;
    @BindView(R.id.order_state2_num)
    TextView mOrderState2Num;
    @BindView(R.id.order_state3_num)
    TextView mOrderState3Num;
    @BindView(R.id.order_state4_num)
    TextView mOrderState4Num;
    @BindView(R.id.tv_show_all_order)
    TextView mTvShowAllOrder;

    /**
     * Set in initView by casting getActivity(), so this fragment must be hosted by MainActivity or
     * the cast throws ClassCastException; every handler below starts screens and reads
     * ShareDataUtils through it.
     */
    private MainActivity mActivity;

    @BindView(R.id.my_income_coin_virtual)
    SettingItemView mMyIncomeCoinVirtual;//虚拟币
    @BindView(R.id.order_ll)
    LinearLayout mOrderLl;
    @BindView(R.id.customer_moudle_sv)
    ScrollView mCustomerMoudleSv;
    @BindView(R.id.income_shopping)
    LinearLayout mIncomeShopping;

    /**
     * Text of the account balance, built in the customer branch of getUserHomeComplete and passed
     * to WalletActivity as the "value" extra; it stays null until such a response has arrived.
     */
    String value;
    @BindView(R.id.business_moudle_sv)
    ScrollView mBusinessMoudleSv;
    @BindView(R.id.LineChart_business)
    TextView mLineChartBusiness;
    @BindView(R.id.chart1_business)
    LineChart mChart1Business;
    @BindView(R.id.order_for_all_business)
    TextView mOrderForAllBusiness;
    @BindView(R.id.tv_pending_payment_business)
    TextView mTvPendingPaymentBusiness;
    @BindView(R.id.tv_wait_business)
    TextView mTvWaitBusiness;
    @BindView(R.id.tv_sent_business)
    TextView mTvSentBusiness;
    @BindView(R.id.tv_already_paid_business)
    TextView mTvAlreadyPaidBusiness;
    @BindView(R.id.my_coupon_business)
    SettingItemView mMyCouponBusiness;
    @BindView(R.id.my_system_background_business)
    SettingItemView mMySystemBackgroundBusiness;
    @BindView(R.id.my_subordinate_beauty_salon_business)
    SettingItemView mMySubordinateBeautySalonBusiness;
    @BindView(R.id.my_wallet_accunt_business)
    SettingItemView mMyWalletAccuntBusiness;
    @BindView(R.id.my_income_coin_virtual_business)
    SettingItemView mMyIncomeCoinVirtualBusiness;
    @BindView(R.id.my_profit_bank_business)
    SettingItemView mMyProfitBankBusiness;
    @BindView(R.id.my_about_business)
    SettingItemView mMyAboutBusiness;
    @BindView(R.id.my_help_business)
    SettingItemView mMyHelpBusiness;
    @BindView(R.id.personl_title)
    UserHeadView mPersonlTitle;
    @BindView(R.id.total_price_business)
    TextView mTotalPriceBusiness;
    @BindView(R.id.order_num_business)
    TextView mOrderNumBusiness;
    @BindView(R.id.order_user_num_business)
    TextView mOrderUserNumBusiness;
    @BindView(R.id.tv_customer_all_business)
    TextView mTvCustomerAllBusiness;
    @BindView(R.id.shop_manage_business)
    TextView mShopManageBusiness;
    @BindView(R.id.custom_manage)
    RelativeLayout mCustomManage;
    @BindView(R.id.my_center_agent)
    SettingItemView mMyCenterAgent;
    /**
     * Typed handle to the presenter that createPresenter also hands to the base class; onResume
     * and initData call its user home and order count requests.
     */
    private MyCustomerFragmentPresenter mPresenter;
    /**
     * Merchant application state from the last customer-branch response of getUserHomeComplete; it
     * is 0 until then, and onChildViewClick reads it for tag 35.
     */
    private int mApply_state;

    /**
     * One x-axis label per day of a month: the entry at x = i is labelled mMonths[i], that is day
     * i + 1, so x 0 shows "1" and x 30 shows "31".
     */
    protected String[] mMonths = new String[]{
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
            "24", "25", "26", "27", "28", "29", "30", "31"
    };


    /**
     * Runs each time the fragment resumes, so the account data is fetched again after the user
     * returns from login, settings or any other screen started here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The request goes out even when no token is stored; getUserHomeFail then stays silent,
        // because it only shows its notice when a token exists.
        mPresenter.userHome(ShareDataUtils.getString(mActivity, "token"));
        String token = ShareDataUtils.getString(getActivity(), "token");
        // With no token, both head views show the login prompt and the customer panel is forced,
        // whatever role was saved earlier.
        if ("".equals(token)) {
            mUserHead.setUserName("立即登录");
            mPersonlTitle.setUserName("立即登录");
            mUserHead.setTvXXVisible(true);
            mBusinessMoudleSv.setVisibility(View.GONE);
            mCustomerMoudleSv.setVisibility(View.VISIBLE);
        } else {
            mUserHead.setTvXXVisible(false);
            // This role is the one saved by the previous getUserHomeComplete; the response to the
            // request sent above may switch the panels again when it arrives.
            boolean business = ShareDataUtils.getInt(mActivity, "Shopkeeper") == 2;
            mCustomerMoudleSv.setVisibility(business ? View.GONE : View.VISIBLE);
            mBusinessMoudleSv.setVisibility(business ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the fragment with its content in the arguments Bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        CustomerFragment tabContentFragment = new CustomerFragment();
        tabContentFragment.setArguments(arguments);
        return tabContentFragment;
    }

    /**
     * The loading and toast hooks of the view interface do nothing here; the fragment shows
     * notices with showToast or MainActivity.showToast instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        // This one layout holds both the customer and the business scroll panels; only their
        // visibility changes afterwards.
        return R.layout.frg_my_customer;
    }

    @Override
    public void initView() {
        mActivity = (MainActivity) getActivity();
        // INVISIBLE keeps each badge's space, so a count can appear later without moving the row;
        // only the order count callbacks make them visible.
        mOrderState1Num.setVisibility(View.INVISIBLE);
        mOrderState2Num.setVisibility(View.INVISIBLE);
        mOrderState3Num.setVisibility(View.INVISIBLE);
        mOrderState4Num.setVisibility(View.INVISIBLE);
        String token = ShareDataUtils.getString(getActivity(), "token");
        // This token check only decides the header text and the login hint; the role check below
        // sets the panel visibility again.
        if ("".equals(token)) {
            mUserHead.setUserName("立即登录");
            mUserHead.setTvXXVisible(true);
            mBusinessMoudleSv.setVisibility(View.GONE);
            mCustomerMoudleSv.setVisibility(View.VISIBLE);
        } else {
            mUserHead.setUserName("未登录");
            mUserHead.setTvXXVisible(false);
            mCustomerMoudleSv.setVisibility(View.GONE);
            mBusinessMoudleSv.setVisibility(View.VISIBLE);
        }
        // Overrides the visibility set just above: a stored role of 2 always shows the business
        // panel and any other value shows the customer panel, token or not.
        if (ShareDataUtils.getInt(mActivity, "Shopkeeper") == 2) {
            mPersonlTitle.setBusiness(1);
            mBusinessMoudleSv.setVisibility(View.VISIBLE);
            mCustomerMoudleSv.setVisibility(View.GONE);

            // The chart gets its listeners, marker and axis settings only here, and only when the
            // stored role is 2 at the moment the view is built; setData later fills whatever chart
            // exists.
            mChart1Business.setOnChartGestureListener(this);
            mChart1Business.setOnChartValueSelectedListener(this);
            mChart1Business.setDrawGridBackground(false);

            // no description text
            mChart1Business.getDescription().setEnabled(false);
            mChart1Business.setNoDataText("暂无数据");
            // enable touch gestures
            mChart1Business.setTouchEnabled(true);
            // enable dragging, disable scaling
            mChart1Business.setDragEnabled(true);
            // Dragging is on and scaling is off, so a user can pan the 31 daily points but not
            // zoom them.
            mChart1Business.setScaleEnabled(false);
            // if disabled, scaling can be done on x- and y-axis separately
            mChart1Business.setPinchZoom(true);

            // The marker view is drawn by the chart over a highlighted entry; setChartView lets it
            // keep its bounds inside the chart.
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
            mv.setChartView(mChart1Business); // For bounds control
            mChart1Business.setMarker(mv); // Set the marker to the chart

            XAxis xAxis = mChart1Business.getXAxis();
            // Starts the x-axis at 0, the x of the first daily entry that setData creates.
            xAxis.setAxisMinimum(0f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Casts the axis value to int and wraps it by the label count: 0 gives "1", 30
                    // gives "31", and 31 would wrap round to "1" again.
                    return mMonths[(int) value % mMonths.length];
                }
            });

            mChart1Business.getLegend().setEnabled(false);

            Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

            YAxis leftAxis = mChart1Business.getAxisLeft();
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            // Fixed starting top of 5000; getUserHomeComplete replaces it with the highest daily
            // turnover whenever the trend list has values.
            leftAxis.setAxisMaximum(5000f);
            leftAxis.setAxisMinimum(0f);
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setDrawZeroLine(false);

            // limit lines are drawn behind data (and not on top)
            leftAxis.setDrawLimitLinesBehindData(true);

            // Only the left axis is shown; the right axis is switched off.
            mChart1Business.getAxisRight().setEnabled(false);

            // draw points over time
            mChart1Business.animateX(2500);

            // get the legend
            Legend l = mChart1Business.getLegend();

            // draw legend entries as lines
            l.setForm(Legend.LegendForm.LINE);

        } else {
            mCustomerMoudleSv.setVisibility(View.VISIBLE);
            mBusinessMoudleSv.setVisibility(View.GONE);
        }
        // Both panels have an about row, and either may be visible, so the app version goes on
        // both.
        mMyAbout.setRightTvText(Utils.getVersion(mActivity));
        mMyAboutBusiness.setRightTvText(Utils.getVersion(mActivity));
    }

    /**
     * Registers this fragment on the rows and labels of both panels; the tapped view's id then
     * picks the branch in onClick, so a view that needs handling must be added both here and
     * there.
     */
    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mMyAccount.setOnClickListener(this);
        mMyIncomeAccunt.setOnClickListener(this);
        mMyCoupon.setOnClickListener(this);
        mMyCouponBusiness.setOnClickListener(this);
        mMyHelp.setOnClickListener(this);
        mMyHelpBusiness.setOnClickListener(this);
        mMyAbout.setOnClickListener(this);
        mMyAboutBusiness.setOnClickListener(this);

        mTvPendingPayment.setOnClickListener(this);
        mTvPendingPaymentBusiness.setOnClickListener(this);
        mTvSent.setOnClickListener(this);
        mTvSentBusiness.setOnClickListener(this);
        mTvWait.setOnClickListener(this);
        mTvWaitBusiness.setOnClickListener(this);
        mTvAlreadyPaid.setOnClickListener(this);
        mTvAlreadyPaidBusiness.setOnClickListener(this);
        mTvShowAllOrder.setOnClickListener(this);
        // Head views report taps as an int tag, which onChildViewClick handles; both the customer
        // head and the business title use the same handler.
        mUserHead.setOnUserHeadChildViewClickListenre(this);
        mPersonlTitle.setOnUserHeadChildViewClickListenre(this);
        mIncomeShopping.setOnClickListener(this);
        mOrderLl.setOnClickListener(this);
        mMyIncomeBank.setOnClickListener(this);
        mMySystemBackgroundBusiness.setOnClickListener(this);
        mCustomManage.setOnClickListener(this);
        mOrderForAllBusiness.setOnClickListener(this);
        mMyCenterAgent.setOnClickListener(this);
        mMyProfitBankBusiness.setOnClickListener(this);
        mMySubordinateBeautySalonBusiness.setOnClickListener(this);
    }

    /**
     * Sends a user with no token to login for any tag. With a token, tags 32 to 36 choose the
     * screen, and any other tag does nothing.
     */
    @Override
    public void onChildViewClick(View view, int tag) {
        String token = ShareDataUtils.getString(mActivity, "token");
        if ("".equals(token)) {
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            // Role as saved by the last getUserHomeComplete; 2 opens the shopkeeper
            // SettingActivity and any other value opens CustomerSettingActivity.
            int shopkeeper = ShareDataUtils.getInt(mActivity, "Shopkeeper");
            switch (tag) {
                case 32://点击头像
                    if (shopkeeper == 2) {
                        startActivity(new Intent(mActivity, SettingActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, CustomerSettingActivity.class));//设置页面
                    }
                    break;
                case 33://点击关注
                    startActivity(new Intent(mActivity, MyFollowActivity.class));//我的关注
                    break;
                case 34://点击收藏
                    startActivity(new Intent(mActivity, MyCollectionActivity.class));//我的收藏
                    break;
                // Result depends on mApply_state: 0 opens InfoAuthenticationActivity, 3 shows the
                // in-progress notice, 4 opens AuthenticationResultActivity with "ApplyState" = 4,
                // 1 asks the user to log in again, and every other value, including 2, also shows
                // the in-progress notice.
                case 35://点击我要入驻商城
                    if (mApply_state == 0) {//未申请
                        startActivity(new Intent(mActivity, InfoAuthenticationActivity.class));
                    } else if (mApply_state == 3) {//申请中
                        showToast("正在申请中");
                    } else if (mApply_state == 4) {//申请失败
                        Intent intent = new Intent(mActivity, AuthenticationResultActivity.class);
                        intent.putExtra("ApplyState", mApply_state);
                        startActivity(intent);
                    } else if (mApply_state == 1) {//申请成功
                        showToast("申请成功，请重新登录后查看商家版");
                    } else {
                        showToast("正在申请中");
                    }
                    break;
                // Tag 36 leads to the same two settings screens as tag 32, again chosen by role.
                case 36://点击账户设置
                    if (shopkeeper == 2) {
                        Intent intent = new Intent(mActivity, SettingActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(mActivity, CustomerSettingActivity.class));//设置页面
                    }
                    break;
            }
        }
    }

    /**
     * Order counts are fetched only from here in this class, so the badges do not refresh on
     * onResume the way the user home data does.
     */
    @Override
    public void initData() {
        mPresenter.getOrderStateNum(ShareDataUtils.getString(mActivity, "token"));
    }

    /**
     * Reads the token once and switches on the tapped view's id. Most branches send a user with no
     * token to LoginActivity first; the help, about and agent backend rows open without that
     * check.
     */
    @Override
    public void onClick(View v, int id) {
        Intent intent;
        String token = ShareDataUtils.getString(mActivity, "token");
        switch (v.getId()) {
            // Top-left settings entry, choosing the shopkeeper or customer settings screen by the
            // stored role, as onChildViewClick does for its settings tags.
            case R.id.tv_left://左上角设置
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    if (2 == ShareDataUtils.getInt(mActivity, "Shopkeeper")) {
                        intent = new Intent(mActivity, SettingActivity.class);
                    } else {
                        intent = new Intent(mActivity, CustomerSettingActivity.class);
                    }
                    mActivity.startActivity(intent);
                }
                break;

            case R.id.income_shopping://进行购物
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PurchaseActivity.class));
                }
                break;

            case R.id.order_ll://进入我的订单
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, MyOrderActivity.class));
                }
                break;

            case R.id.my_income_accunt://我的进账
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, WalletActivity1.class));
                }
                break;

            case R.id.my_cupon: //我的优惠券
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.startActivity(new Intent(mActivity, MyCouponActivity.class));
                }
                break;

            // Opens MyOrderActivity with "order" = 1; the rows below pass 2, 3 and 4, and the
            // show-all row passes 0, each value chosen by the tapped row.
            case R.id.tv_pending_payment://待付款订单
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    intent = new Intent(mActivity, MyOrderActivity.class);
                    intent.putExtra("order", 1);
                    mActivity.startActivity(intent);
                }
                break;

            case R.id.tv_wait://待收货订单
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    intent = new Intent(mActivity, MyOrderActivity.class);
                    intent.putExtra("order", 2);
                    mActivity.startActivity(intent);
                }
                break;

            case R.id.tv_sent://已发货
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    intent = new Intent(mActivity, MyOrderActivity.class);
                    intent.putExtra("order", 3);

                    mActivity.startActivity(intent);
                }
                break;

            case R.id.tv_already_paid://已完成
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    intent = new Intent(mActivity, MyOrderActivity.class);
                    intent.putExtra("order", 4);
                    mActivity.startActivity(intent);
                }
                break;

            // Opens the shopkeeper customer list for a logged-in user.
            case R.id.custom_manage://客户管理
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, CustomerListActivity.class));
                }
                break;
            case R.id.my_income_bank://进入银行卡管理
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    intent = new Intent(mActivity, MyBindingCardActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            // Both business rows share one branch, and a logged-in user gets only a notice that
            // the feature is not open yet.
            case R.id.my_profit_bank_business://我的提现银行卡
            case R.id.my_subordinate_beauty_salon_business://下属美容院
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.showToast("该功能暂未开启");
                }
                break;
            // Customer and business help rows open the same page: a path under
            // AppConstants.WEB_BASEURL shown in WebActivity with its title passed as an extra.
            case R.id.my_help://服务与帮助
            case R.id.my_help_business://服务与帮助
                intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("url", AppConstants.WEB_BASEURL + "/web/document/service_help.html");
                intent.putExtra("title", "服务与帮助");
                mActivity.startActivity(intent);
                break;
            case R.id.my_about://关于我们
            case R.id.my_about_business://关于我们
                mActivity.startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.tv_show_all_order://全部订单
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    intent = new Intent(mActivity, MyOrderActivity.class);
                    intent.putExtra("order", 0);
                    mActivity.startActivity(intent);
                }
                break;
            // Passes the balance text saved by getUserHomeComplete; it is null if no customer
            // response has set it yet.
            case R.id.my_account://钱包
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    intent = new Intent(mActivity, WalletActivity.class);
                    intent.putExtra("value", value);

                    mActivity.startActivity(intent);
                }
                break;
            case R.id.my_coupon://我的优惠券
            case R.id.my_coupon_business:
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.startActivity(new Intent(mActivity, MyCouponActivity.class));
                }
                break;
            case R.id.tv_right://系统消息
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.startActivity(new Intent(mActivity, MessageActivity.class));
                }
                break;
            // Opens the agent backend in WebActivity with the stored token added to the query
            // string as it is, without a login check.
            case R.id.my_center_agent://代理商后台
                intent = new Intent(mActivity, WebActivity.class);
                intent.putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/fission/index/index?token=" + ShareDataUtils.getString(getActivity(), "token"));
                intent.putExtra("title", "代理商后台");
                mActivity.startActivity(intent);
                break;
            // The business order rows do not open the order list; a logged-in user is told to view
            // the data in the merchant backend instead.
            case R.id.order_for_all_business://全部订单
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.showToast("请登录商家后台查看数据");
                }
                break;
            case R.id.tv_pending_payment_business://待付款订单
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.showToast("请登录商家后台查看数据");

                }
                break;
            case R.id.tv_wait_business://待收货订单
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.showToast("请登录商家后台查看数据");

                }
                break;
            case R.id.tv_sent_business://已发货
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.showToast("请登录商家后台查看数据");

                }


                break;
            case R.id.tv_already_paid_business://已完成
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.showToast("请登录商家后台查看数据");
                }
                break;
            // Opens the beauty salon admin page in WebActivity at a fixed address for a logged-in
            // user; no token is added to this address.
            case R.id.my_system_background_business://系统后台管理
                if ("".equals(token)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("url", "http://admin.example/closamake_vip/fission/index/index");
                    intent.putExtra("title", "美容院管理后台");
                    mActivity.startActivity(intent);
                }
                break;

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Keeps a typed reference in mPresenter and returns the same object to the base class; the
        // presenter gets this fragment as its view and reports back through the callbacks below.
        mPresenter = new MyCustomerFragmentPresenter(this);
        return mPresenter;
    }

    /**
     * After the base handling, request type 919 fills the order badges exactly as
     * getOrderStateNumComplete does. Type 21 only casts its result, and other types are ignored.
     */
    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);
        switch (reqType) {
            case 21://用户主页
                UserHomeReturnData.DataBean bean = (UserHomeReturnData.DataBean) o;
                break;

            case 919://订单状态数量
                OrderStateNumReturnData dataBean = (OrderStateNumReturnData) o;
                List<OrderStateNumReturnData.DataBean> dataBeanData = dataBean.getData();
                // States 1 to 4 each map to one badge, and any other state is skipped; if a state
                // appears twice, the later entry's number is shown.
                for (int i = 0; i < dataBeanData.size(); i++) {
                    OrderStateNumReturnData.DataBean dataBean1 = dataBeanData.get(i);
                    int state = dataBean1.getState();
                    switch (state) {
                        case 1:
                            mOrderState1Num.setVisibility(View.VISIBLE);
                            mOrderState1Num.setText(String.valueOf(dataBeanData.get(i).getNum()));
                            break;
                        case 2:
                            mOrderState2Num.setVisibility(View.VISIBLE);
                            mOrderState2Num.setText(String.valueOf(dataBeanData.get(i).getNum()));
                            break;
                        case 3:
                            mOrderState3Num.setVisibility(View.VISIBLE);
                            mOrderState3Num.setText(String.valueOf(dataBeanData.get(i).getNum()));
                            break;
                        case 4:
                            mOrderState4Num.setVisibility(View.VISIBLE);
                            mOrderState4Num.setText(String.valueOf(dataBeanData.get(i).getNum()));
                            break;

                    }
                }
                break;
        }
    }

    /**
     * Saves role, pay-password flag, balance, virtual coins and agent flag before touching the
     * views, so onResume, initView and both click handlers see the new role from now on. A type of
     * 2 fills the business panel and chart; any other type fills the customer panel.
     */
    @Override
    public void getUserHomeComplete(UserHomeReturnData infoData) {
        UserHomeReturnData.DataBean data = infoData.getData();
        ShareDataUtils.setInt(mActivity, "Shopkeeper", data.getType());
        ShareDataUtils.setInt(getActivity(), "have_pay_pwd", data.getHave_pay_pwd());
        ShareDataUtils.setString(getActivity(), "capital", String.valueOf(data.getCapital()));
        ShareDataUtils.setString(getActivity(), "coin_virtual", String.valueOf(data.getCoin_virtual()));
        ShareDataUtils.setInt(getActivity(), "agents", data.getAgents());


        if (2 == data.getType()) {//商家
            mBusinessMoudleSv.setVisibility(View.VISIBLE);
            mCustomerMoudleSv.setVisibility(View.GONE);
            ShareDataUtils.setString(getActivity(), "store_id", String.valueOf(data.getStore_id()));
            // The avatar changes only when a logo is given, so a null logo leaves the current
            // image.
            if (data.getLogo() != null) {
                mPersonlTitle.setAvatar(data.getLogo());
            }

            mPersonlTitle.setUserName(data.getTitle());
            mPersonlTitle.setFollowCount(data.getFocus_brand_num());
            mPersonlTitle.setCollectionCount(data.getCollect_num());

            mTotalPriceBusiness.setText(String.valueOf(data.getTotal_price()));
            mOrderNumBusiness.setText(String.valueOf(data.getOrder_num()));
            mOrderUserNumBusiness.setText(String.valueOf(data.getOrder_user_num()));

            // The agent backend row is shown for any nonzero agents value and hidden for 0.
            if (data.getAgents() != 0) {
                mMyCenterAgent.setVisibility(View.VISIBLE);
            } else {
                mMyCenterAgent.setVisibility(View.GONE);
            }
            // Coin and balance amounts are formatted by Utils.formatPrice and given their unit
            // suffix before they are shown.
            mMyIncomeCoinVirtualBusiness.setRightTvText(Utils.formatPrice(String.valueOf(data.getCoin_virtual()),false) + "个");

            ShareDataUtils.setString(getActivity(), "coin_virtual", String.valueOf(data.getCoin_virtual()));
            mMyWalletAccuntBusiness.setRightTvText(Utils.formatPrice(String.valueOf(data.getCapital()),false) + "元");

            mTvCustomerAllBusiness.setText(String.valueOf(data.getCustomer_count()));


            // Draws the 31 daily points from the trend list; because data is not null here, the
            // count 15 and range 10 only matter in setData's fallback branch.
            setData(data, 15, 10);
            YAxis leftAxis = mChart1Business.getAxisLeft();
            // y-axis maximum follows the highest turnover value
            List<Float> temp_arry = new ArrayList<>();
            // Collects each day's turnover to find the top of the y-axis. For example, sums of
            // 120, 800 and 350 give a maximum of 800, so the axis runs from 0 to 800. An empty
            // list leaves the previous maximum, 5000 at first.
            for (int i = 0; i < data.getTurnoverTrend().size(); i++) {
                temp_arry.add(data.getTurnoverTrend().get(i).getFee_total_sum());
            }
            if (!temp_arry.isEmpty()) {
                Float Max= Collections.max(temp_arry);
                leftAxis.setAxisMaximum(Max);
            }
        } else {
            mCustomerMoudleSv.setVisibility(View.VISIBLE);
            mBusinessMoudleSv.setVisibility(View.GONE);

            String head_url = data.getHead_url();
            mUserHead.setAvatar(head_url); //头像
            String nick_name = data.getNick_name();
            mUserHead.setUserName(data.getNick_name());//用户名称
            mUserHead.setCollectionCount(data.getCollect_num());//收藏
            mUserHead.setFollowCount(data.getFocus_brand_num());//关注品牌

            if (2 == infoData.getData().getType()) {
                mUserHead.setBusiness(1);
            } else {
                mUserHead.setBusiness(0);
            }
            mMyWalletAccunt.setRightTvText(Utils.formatPrice(String.valueOf(data.getCapital()),false) + "元");
            mMyIncomeCoinVirtual.setRightTvText(Utils.formatPrice(String.valueOf(data.getCoin_virtual()),false) + "个");
            // Builds the balance text that the wallet row's tap passes to WalletActivity.
            value="";
            value = value+ Utils.formatDouble(data.getCapital());
            // Saved so that a later tap with tag 35 on the head view can act on the application
            // state.
            mApply_state = data.getApply_state();

            // Labels the head view's merchant entry: 0 asks to join, 1 shows success, 2 and 3 show
            // in progress, 4 shows failure, and any other value leaves the previous label.
            switch (mApply_state) {
                case 0://未申请
                    mUserHead.setToBusinessText("我要入驻商城");
                    break;
                case 1://申请成功
                    mUserHead.setToBusinessText("申请成功");
                    break;
                case 2://申请中
                    mUserHead.setToBusinessText("申请中");
                    break;
                case 3://申请中
                    mUserHead.setToBusinessText("申请中");
                    break;
                case 4://申请失败
                    mUserHead.setToBusinessText("申请失败");
                    break;
            }
        }
    }

    /**
     * Builds the chart entries, then either swaps them into the existing data set or creates a new
     * styled data set. With a non-null bean, count and range are not used; a non-empty trend list
     * gives 31 entries at x = 0..30, and an empty list gives no entries at all.
     */
    private void setData(UserHomeReturnData.DataBean dataBean, int count, float range) {
        ArrayList<Entry> values = new ArrayList<>();

        if (dataBean != null) {
            for (int i = 0; i < 31; i++) {
                // Checked inside the day loop, so an empty trend list adds nothing on every pass
                // and the chart gets an empty data set.
                if (dataBean.getTurnoverTrend().size() != 0) {
                    // One point per x: the turnover of day i + 1 (the label mMonths[i]), 0 when that
                    // day has none. Each getDays() value ends in a two-digit day, e.g. "2024-05-07".
                    float sum = 0;
                    for (int j = 0; j < dataBean.getTurnoverTrend().size(); j++) {

                        String temp = dataBean.getTurnoverTrend().get(j).getDays();
                        // Compares the last two characters of the days string with day i + 1. For
                        // example, sums of 200 for a day ending "05" and 90 for one ending "12"
                        // give y = 200 at x = 4, y = 90 at x = 11, and 0 elsewhere. Two records
                        // for the same day do not add up; the later one wins. A string shorter
                        // than two characters, or with a non-numeric ending, throws an exception.
                        if (Integer.parseInt(temp.substring(temp.length() - 2)) == i + 1) {
                            sum = dataBean.getTurnoverTrend().get(j).getFee_total_sum();
                        }
                    }
                    // Each entry carries a star icon, but icons are turned off on the data set.
                    values.add(new Entry(i, sum, getResources().getDrawable(R.drawable.star)));
                }
            }
        } else {
            // Fallback without a bean: count random points, each Math.random() * range + 3, so the
            // default range of 10 gives values from 3 up to, but not including, 13.
            for (int i = 0; i < count; i++) {
                float val = (float) (Math.random() * range) + 3;
                values.add(new Entry(i, val, getResources().getDrawable(R.drawable.star)));
            }
        }
        LineDataSet set1;
        // Once a data set exists, only its values are swapped and the chart is told to
        // recalculate, so the styling below is applied just once, on the first call.
        if (mChart1Business.getData() != null && mChart1Business.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart1Business.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart1Business.getData().notifyDataChanged();
            mChart1Business.notifyDataSetChanged();
        } else {
            // create a dataset
            set1 = new LineDataSet(values, "商家统计");

            // Icons are not drawn, so the star drawable on each entry has no visible effect.
            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // black lines and points
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);

            // line thickness
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);

            // set color of filled area
            if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            mChart1Business.setData(data);
        }
    }

    /**
     * Shows each returned count on the badge for its state (1 to 4) and skips other states. Badges
     * are only ever made visible; a state missing from a response keeps its badge hidden or at its
     * earlier number.
     */
    @Override
    public void getOrderStateNumComplete(OrderStateNumReturnData dataBean) {
        List<OrderStateNumReturnData.DataBean> dataBeanData = dataBean.getData();
        for (int i = 0; i < dataBeanData.size(); i++) {
            OrderStateNumReturnData.DataBean dataBean1 = dataBeanData.get(i);
            int state = dataBean1.getState();
            switch (state) {
                case 1:
                    mOrderState1Num.setVisibility(View.VISIBLE);
                    mOrderState1Num.setText(String.valueOf(dataBeanData.get(i).getNum()));
                    break;
                case 2:
                    mOrderState2Num.setVisibility(View.VISIBLE);
                    mOrderState2Num.setText(String.valueOf(dataBeanData.get(i).getNum()));
                    break;
                case 3:
                    mOrderState3Num.setVisibility(View.VISIBLE);
                    mOrderState3Num.setText(String.valueOf(dataBeanData.get(i).getNum()));
                    break;
                case 4:
                    mOrderState4Num.setVisibility(View.VISIBLE);
                    mOrderState4Num.setText(String.valueOf(dataBeanData.get(i).getNum()));
                    break;

            }
        }

    }

    /**
     * Shows the session-timeout notice only when a token is stored, so a logged-out user, whose
     * request in onResume also fails, sees nothing; errorMsg is not shown.
     */
    @Override
    public void getUserHomeFail(String errorMsg) {
        String token = ShareDataUtils.getString(getActivity(), "token");
        if (!"".equals(token)) {
            showToast("登录超时，请重新登录");
        }

    }

    /**
     * A failed order count request changes nothing, so the badges stay invisible or keep their
     * last numbers.
     */
    @Override
    public void getOrderStateNumFail(String errorMsg) {

    }

    /**
     * Store home results have no effect on this fragment; only the user home response fills the
     * business panel.
     */
    @Override
    public void getStoreHomeComplete(StoreHomeReturnData storeHomeData) {

    }

    @Override
    public void getStoreHomeFail(String errorMsg) {

    }

    /**
     * The chart gesture callbacks are required by OnChartGestureListener and are registered in
     * initView, but they do nothing; dragging and the marker are handled by the chart itself.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /**
     * Selecting or clearing a point needs no work here; the chart draws the marker view for the
     * highlighted entry on its own.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
