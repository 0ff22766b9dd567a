/*
 * Shows a shop owner's personal page: a header with name, avatar and follow and collection counts,
 * order and customer totals, wallet and coin balances, a line chart of daily turnover, and entries
 * that open other activities. initView sets up the chart and header. initListener wires every
 * clickable view to onClick by id, and the header's child views to a switch on their tag. onResume
 * asks PersonalFragmentPresenter.userHome for fresh data with the stored token each time the
 * fragment comes back to the foreground. onSuccessful takes the reply as a
 * UserHomeReturnData.DataBean, keeps it in dataBean, copies several values into ShareDataUtils,
 * fills the views and rebuilds the chart. The token read from ShareDataUtils is state shared by
 * all handlers: when it is empty, most entries open LoginActivity instead of their target, and
 * onFaild empties it on a 401 message.
 */
package com.zalmetia.qipai.gp.personal.fragment.shopkeeper;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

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
import com.zalmetia.qipai.gp.personal.model.entity.UserHomeReturnData;
import com.zalmetia.qipai.gp.personal.presenter.PersonalFragmentPresenter;
import com.zalmetia.qipai.gp.personal.view.MyMarkerView;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.zalmetia.qipai.gp.personal.view.UserHeadView;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Must be hosted by MainActivity, because initView casts getActivity() to it; the cached mActivity
 * is then used by click handlers and as the context for shared preference writes.
 */
public class PersonalFragment extends BaseFragment implements OnChartGestureListener, OnChartValueSelectedListener {

    /**
     * Bundle key under which newInstance stores its string argument.
     */
    private static final String EXTRA_CONTENT = "content";
    @BindView(R.id.personl_title)
    UserHeadView personlTitle;

    Unbinder unbinder;
    @BindView(R.id.chart1)
    LineChart mChart;



    @BindView(R.id.my_about)
    SettingItemView mMyAbout;
    @BindView(R.id.my_help)
    SettingItemView mMyHelp;
    /**
     * Labels for the x axis, "1" to "31", one per day of the month; the axis formatter and setData
     * both count days from zero, so x value i shows label i + 1.
     */
    protected String[] mMonths = new String[] {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11","12","13","14","15","16","17","18","19","20","21","22",
            "23","24","25","26","27","28","29","30","31"
    };

    @BindView(R.id.order_for_all)
    TextView orderForAll;
    @BindView(R.id.tv_customer_all)
    TextView tvCustomerAll;
    @BindView(R.id.income_shopping)
    LinearLayout incomeShopping;
    @BindView(R.id.shop_manage)
    TextView shopManage;

    @BindView(R.id.order_ll)
    LinearLayout orderLl;
    @BindView(R.id.my_income_accunt)
    SettingItemView myIncomeAccunt;

    @BindView(R.id.my_income_bank)
    SettingItemView myIncomeBank;
    @BindView(R.id.custom_manage)
    RelativeLayout customManage;
    @BindView(R.id.my_cupon)
    SettingItemView myCupon;

    @BindView(R.id.my_profit_bank)
    SettingItemView mMyProfitBank;
    @BindView(R.id.my_subordinate_beauty_salon)
    SettingItemView mMySubordinateBeautySalon;
    @BindView(R.id.my_system_background)
    SettingItemView mMySystemBackground;
    /**
     * Assigned in initView, so it is null for anything that runs before initView.
     */
    private MainActivity mActivity;
    public static int BUSINESS = 998;
    /**
     * Last reply handed to onSuccessful; null until the first one arrives, and setData picks its
     * branch on it.
     */
    UserHomeReturnData.DataBean dataBean;
    @BindView(R.id.order_num)
    TextView mOrderNum;
    @BindView(R.id.order_user_num)
    TextView mOrderUserNum;
    @BindView(R.id.total_price)
    TextView mTotalPrice;

    @BindView(R.id.my_income_coin_virtual)
    SettingItemView mMyIncomeCoinVirtual;
    @BindView(R.id.my_wallet_accunt)
    SettingItemView mMyWalletAccunt;
    @BindView(R.id.tv_pending_payment)
    TextView mTvPendingPayment;
    @BindView(R.id.tv_wait)
    TextView mTvWait;
    @BindView(R.id.tv_sent)
    TextView mTvSent;
    Unbinder unbinder1;
    @BindView(R.id.tv_already_paid)
    TextView mTvAlreadyPaid;
    @BindView(R.id.LineChart)
    TextView LineChart;

    @BindView(R.id.setting_left_ll)
    LinearLayout settingLeftLl;
    @BindView(R.id.setting_right_ll)
    LinearLayout settingRightLl;


    /**
     * Puts the given string in the fragment's arguments under EXTRA_CONTENT, so it is kept when
     * the framework recreates the fragment.
     */
    public static Fragment newInstance(String con) {
        Bundle mBundle = new Bundle();
        mBundle.putString(EXTRA_CONTENT, con);
        PersonalFragment tabContentFragment = new PersonalFragment();
        tabContentFragment.setArguments(mBundle);
        return tabContentFragment;
    }

    /**
     * showLoading, hideLoading and showToastMessage are left empty, so calls to them have no
     * visible effect on this page.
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

    /**
     * Returns null while the fragment is not attached, as getActivity() does.
     */
    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_business_center;
    }

    /**
     * Configures the chart once: touch and drag on, scaling off, a MyMarkerView marker for tapped
     * values, and no description or legend. The x axis sits at the bottom and starts at 0; the
     * left y axis runs from 0 to 5000, and the right axis is hidden. The header text then follows
     * the stored token.
     */
    @Override
    public void initView() {
        mMyAbout.setRightTvText(Utils.getVersion(getActivity()));
        // Must come before the token read further down, which passes mActivity as its context.
        mActivity = (MainActivity) getActivity();
        personlTitle.setBusiness(1);
        mChart.setOnChartGestureListener(this);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);

        mChart.setNoDataText("暂无数据");
        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);

        // Set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMinimum(0f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        xAxis.enableGridDashedLine(10f, 10f, 0f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The cast happens before the modulo, so any x value wraps into the 31 labels: 0
                // gives "1", 30 gives "31", 31 gives "1" again, and 6.8 truncates to 6 and gives
                // "7".
                return mMonths[(int) value % mMonths.length];
            }


        });

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Starting ceiling; onSuccessful replaces it with the highest turnover, but only when the
        // trend list is non-empty.
        leftAxis.setAxisMaximum(5000f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);

        mChart.animateX(2500);

        l = mChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);

        // An empty token means no one is logged in; the two branches set different header text and
        // toggle the view behind setTvXXVisible. Once data arrives, initUserHead overwrites the
        // name with the shop title.
        String token = ShareDataUtils.getString(mActivity, "token");
        if ("".equals(token)){
            personlTitle.setUserName("立即登录");
            personlTitle.setTvXXVisible(true);
        }else{
            personlTitle.setUserName("未登录");
            personlTitle.setTvXXVisible(false);
        }
    }

    /**
     * Fills the chart's single line data set, either with 31 daily turnover points from dataBean
     * or, when dataBean is null, with count random points. count and range only matter for the
     * random branch; onSuccessful calls it with 15 and 10.
     */
    private void setData(int count, float range) {
        ArrayList<Entry> values = new ArrayList<>();
        // When the trend list is empty, the loop condition fails at once, so values stays empty
        // and the chart gets a data set with no entries.
        if (dataBean!=null){
            // one entry per day: the turnover of day i + 1 (the label mMonths[i]), 0 when it has none
            for (int i = 0; i < 31 && !dataBean.getTurnoverTrend().isEmpty(); i++) {
                // Each trend entry whose day matches i + 1 replaces sum rather than adding to it,
                // so when two entries share a day the later one in the list wins; days with no
                // entry stay at 0.
                float sum = 0;
                for (int j=0;j<dataBean.getTurnoverTrend().size();j++){

                    // days ends in a two-digit day of the month, e.g. "2024-05-07".
                    String temp = dataBean.getTurnoverTrend().get(j).getDays();
                    // Only the last two characters are parsed: "07" becomes 7, which matches i = 6
                    // and lands at x 6 under label "7". A suffix that parseInt cannot read throws
                    // NumberFormatException, which escapes through onSuccessful.
                    if (Integer.parseInt(temp.substring(temp.length()-2)) == i + 1){
                        sum = dataBean.getTurnoverTrend().get(j).getFee_total_sum();
                    }
                }
                // x is the zero-based day index and y the turnover; a star icon is attached to
                // each entry, but the data set built below turns icon drawing off.
                values.add(new Entry(i, sum, getResources().getDrawable(R.drawable.star)));

            }
        }else {
            // random sample values while no data has been loaded
            for (int i = 0; i < count; i++) {

                // Random y values fall in [3, range + 3), for example 3 to 13 for a range of 10.
                float val = (float) (Math.random() * range) + 3;
                values.add(new Entry(i, val, getResources().getDrawable(R.drawable.star)));
            }
        }


        // On later refreshes, the chart already holds the set built in the else branch, so only
        // its values are swapped. Both the data and the chart are notified, so the chart
        // recomputes its ranges. The styling below is applied only on the first call.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "商家统计");

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // black lines and points
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);


            // draw a filled function

                // filled
                set1.setDrawFilled(true);

            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[] { 10f, 5f }, 0f));
            set1.setFormSize(15.f);

            // set color of filled area
            // drawables only supported on api level 18 and above
            if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);
        }
    }

    /**
     * The header callback reads the token at click time, not when the listener is set, so a login
     * or a 401 reset in between takes effect.
     */
    @Override
    public void initListener() {
        settingLeftLl.setOnClickListener(this);
        settingRightLl.setOnClickListener(this);
        orderForAll.setOnClickListener(this);
        tvCustomerAll.setOnClickListener(this);
        orderLl.setOnClickListener(this);
        mChart.setOnClickListener(this);
        myIncomeAccunt.setOnClickListener(this);
        incomeShopping.setOnClickListener(this);
        mMyAbout.setOnClickListener(this);
        mMyHelp.setOnClickListener(this);
        mTvPendingPayment.setOnClickListener(this);
        mTvSent.setOnClickListener(this);
        mTvWait.setOnClickListener(this);
        mTvAlreadyPaid.setOnClickListener(this);
        myIncomeBank.setOnClickListener(this);
        myCupon.setOnClickListener(this);
        customManage.setOnClickListener(this);
        mMyProfitBank.setOnClickListener(this);
        mMySubordinateBeautySalon.setOnClickListener(this);
        mMySystemBackground.setOnClickListener(this);
        personlTitle.setOnUserHeadChildViewClickListenre(new UserHeadView.OnUserHeadChildViewClickListenre() {

            @Override
            public void onChildViewClick(View view, int tag) {
                String token = ShareDataUtils.getString(mActivity,"token");
                // Tag 32 only opens LoginActivity when logged out and does nothing when logged in.
                // Tags 33, 34 and 36 open the follow, collection and settings screens when logged
                // in. Any other tag is ignored.
                switch (tag) {
                    case 32:
                        if ("".equals(token)){
                            startActivity(new Intent(mActivity, LoginActivity.class));

                        }
                        break;
                    case 33:
                        if ("".equals(token)){
                            startActivity(new Intent(mActivity, LoginActivity.class));

                        }else {
                            startActivity(new Intent(getActivity(), MyFollowActivity.class));
                        }
                        break;
                    case 34:
                        if ("".equals(token)){
                            startActivity(new Intent(mActivity, LoginActivity.class));

                        }else {
                            startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                        }
                        break;
                    case 36:
                        if ("".equals(token)){
                            startActivity(new Intent(mActivity, LoginActivity.class));
                        }else {
                            startActivity(new Intent(getActivity(), SettingActivity.class));
                        }

                        break;
                }
            }
        });
    }

    /**
     * Only the visibility toggled by setTvXXVisible follows the token here; the name text set in
     * initView is left as it is.
     */
    @Override
    public void initData() {
        String token = ShareDataUtils.getString(getActivity(), "token");
        if ("".equals(token)){
            personlTitle.setTvXXVisible(true);
        }else{
            personlTitle.setTvXXVisible(false);
        }
    }
    /**
     * Requests user-home data with the stored token on every resume, so the page refreshes after
     * returning from login or any screen it opened. The cast holds because createPresenter returns
     * a PersonalFragmentPresenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((PersonalFragmentPresenter)getPresenter()).userHome(ShareDataUtils.getString(getActivity(), "token"));
    }
    /**
     * The token is read once at the top. With an empty token, every case except my_help and
     * my_about opens LoginActivity. When logged in, most ids open their screen, while
     * order_for_all and the four order-status ids only show a toast pointing to the shop back
     * office. Ids without a case do nothing.
     */
    @Override
    public void onClick(View v, int id) {
        String token = ShareDataUtils.getString(getActivity(), "token");
        switch (id) {
            case R.id.income_shopping:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    startActivity(new Intent(getActivity(), PurchaseActivity.class));
                }
                break;
            case R.id.order_ll:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    startActivity(new Intent(getActivity(), MyOrderActivity.class));
                }
                break;
            case R.id.my_income_accunt:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                }
                break;
            case R.id.my_cupon:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    mActivity.startActivity(new Intent(mActivity,MyCouponActivity.class));
                }
                break;
            case R.id.order_for_all:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    showToast("请登录商家后台查看数据");
                }
                break;
            case R.id.tv_pending_payment:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    showToast("请登录商家后台查看数据");
                }
                break;
            case R.id.tv_wait:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    showToast("请登录商家后台查看数据");
                }
                break;
            case R.id.tv_sent:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    showToast("请登录商家后台查看数据");
                }
                break;
            case R.id.tv_already_paid:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    showToast("请登录商家后台查看数据");
                }
                break;
            case R.id.custom_manage:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    startActivity(new Intent(getActivity(), CustomerListActivity.class));
                }
                break;
            case R.id.my_income_bank:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    Intent intent = new Intent(mActivity, MyBindingCardActivity.class);
                    mActivity.startActivity(intent);
                }
                    break;
            // Both ids share one branch through fall-through and, when logged in, only show a
            // message that the feature is not open yet.
            case R.id.my_profit_bank:
            case R.id.my_subordinate_beauty_salon:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }else {
                    showToast("该功能暂未开启");
                }
                break;
            case R.id.my_system_background:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }else{
                    // The page address goes in the "url" extra and the heading in "title"; this
                    // entry uses a fixed address, while my_help below builds its address from
                    // AppConstants.WEB_BASEURL.
                    Intent intent = new Intent(getActivity(),WebActivity.class);
                    intent.putExtra("url", "http://vip.salon-admin.example/salon_vip/fission/index/index");
                    intent.putExtra("title","美容院管理后台");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.my_help:
                // No token check here or for my_about, so help and about open for logged-out users
                // too.
                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                intent1.putExtra("url", AppConstants.WEB_BASEURL+"/web/document/service_help.html");
                intent1.putExtra("title", "服务与帮助");
                getActivity().startActivity(intent1);
                break;
            case R.id.my_about:
                getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.setting_left_ll:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.setting_right_ll:
                if ("".equals(token)){
                    startActivity(new Intent(mActivity, LoginActivity.class));

                }else {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PersonalFragmentPresenter(this);
    }

    /**
     * The chart gesture and selection callbacks below satisfy the two listener interfaces
     * registered in initView and do nothing.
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

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * reqType is not looked at, so every success is treated as the user-home reply and cast to
     * UserHomeReturnData.DataBean. The type, capital, pay-password flag and store id are saved to
     * ShareDataUtils under the keys shown. Then the header and totals are filled, the chart is
     * rebuilt, and the y axis ceiling is moved.
     */
    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);
        dataBean = (UserHomeReturnData.DataBean) o;
        ShareDataUtils.setInt(mActivity,"Shopkeeper",dataBean.getType());
        ShareDataUtils.setString(getActivity(), "capital", String.valueOf(dataBean.getCapital()));
        ShareDataUtils.setInt(getActivity(), "have_pay_pwd", dataBean.getHave_pay_pwd());
        ShareDataUtils.setString(getActivity(), "store_id", String.valueOf(dataBean.getStore_id()));
        initUserHead(dataBean);
        // Runs after dataBean is assigned above, so setData takes the trend branch; its arguments
        // only feed the random branch.
        setData(15, 10.0F);
        YAxis leftAxis = mChart.getAxisLeft();
        List<Float> temp_arry = new ArrayList<>();
        for (int i=0;i<dataBean.getTurnoverTrend().size();i++){
            temp_arry.add(dataBean.getTurnoverTrend().get(i).getFee_total_sum());
        }
        // scale the y axis to the highest turnover
        if (!temp_arry.isEmpty()) {
            // Example: daily sums of 120, 480 and 75 give a y maximum of 480, replacing the 5000
            // set in initView. The emptiness check matters because Collections.max throws on an
            // empty list.
            Float Max = Collections.max(temp_arry);
            leftAxis.setAxisMaximum(Max);
        }
    }

    /**
     * Copies the reply into the header and summary views. The avatar is only replaced when a logo
     * is present, so a null logo keeps whatever the header showed before.
     */
    private void initUserHead(UserHomeReturnData.DataBean dataBean) {
        if(dataBean.getLogo()!=null){
            personlTitle.setAvatar(dataBean.getLogo());
        }
        personlTitle.setUserName(dataBean.getTitle());
        personlTitle.setFollowCount(dataBean.getFocus_brand_num());
        personlTitle.setCollectionCount(dataBean.getCollect_num());
        mTotalPrice.setText(String.valueOf(dataBean.getTotal_price()));
        mOrderNum.setText(String.valueOf(dataBean.getOrder_num()));
        mOrderUserNum.setText(String.valueOf(dataBean.getOrder_user_num()));
        // Coin and wallet balances pass through Utils.formatPrice with false as its second
        // argument and get the unit suffixes 个 and 元; the raw coin value is also saved under
        // "coin_virtual".
        mMyIncomeCoinVirtual.setRightTvText(Utils.formatPrice(String.valueOf(dataBean.getCoin_virtual()),false)+"个");
        ShareDataUtils.setString(getActivity(), "coin_virtual", String.valueOf(dataBean.getCoin_virtual()));
        mMyWalletAccunt.setRightTvText(Utils.formatPrice(String.valueOf(dataBean.getCapital()),false)+"元");
        tvCustomerAll.setText(String.valueOf(dataBean.getCustomer_count()));
        int have_pay_pwd = dataBean.getHave_pay_pwd();
        ShareDataUtils.setInt(mActivity, "have_pay_pwd",have_pay_pwd);
    }

    /**
     * Matches substrings of the whole message and checks "4091" first, so a message containing it
     * shows a wrong pay-password toast even if "401" also appears. "401" anywhere else empties the
     * stored token, which sends later clicks to LoginActivity and makes the next onResume request
     * with an empty token. Any other message leads to no action here.
     */
    @Override
    public void onFaild(String errorMsg) {
        if (errorMsg.contains("4091")){
            showToast("支付密码错误");
        } else if (errorMsg.contains("401")) {
            ShareDataUtils.setString(getActivity(), "token","");
        }
    }
}
