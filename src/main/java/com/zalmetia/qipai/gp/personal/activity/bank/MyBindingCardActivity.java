/*
 * Shows the profit account screen: a paged list of bound bank cards, the profit balance, and links
 * to the withdrawal, debt repayment, transfer-to-balance and card-binding screens. Each onResume,
 * pull-down refresh or successful card removal asks the presenter for page 1. The presenter
 * answers through getBankListDataComplet or getBankListDataFaile, and a page-1 result also
 * triggers the withdrawal query, whose callback fills in the balance and the withdrawal item's
 * state. pageNum is shared between requests and callbacks: it decides whether results replace or
 * extend mList, and it is stepped back when a later page fails. The stored "capital" value decides
 * whether the repayment hint shows and whether withdrawal is allowed.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.wallet.WalletActivity1;
import com.zalmetia.qipai.gp.personal.adapter.MyBankListAdatapter;
import com.zalmetia.qipai.gp.personal.interfaces.IBankView;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MyBindingCardPresenter1;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 我的银行卡
 */
public class MyBindingCardActivity extends BaseActivity implements SpringView.OnFreshListener, IBankView {
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.setting_withdrawal)
    SettingItemView mSettingWithdrawal;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.my_bankcard_ryl)
    RecyclerView myBankcardRyl;
    @BindView(R.id.mybank_noempty)
    LinearLayout mMybankNoempty;
    @BindView(R.id.bindingcard)
    ImageView mBindingcard;
    @BindView(R.id.mybank_empty)
    RelativeLayout mMybankEmpty;
    @BindView(R.id.springView)
    SpringView mSpringView;
    @BindView(R.id.setting_to_capital)
    SettingItemView mSettingToCapital;
    /**
     * List handed to the adapter. After a page-1 load its last element is an empty ListBean that
     * stands for the add-card row.
     */
    private List<BankCardsReturnData.DataBean.ListBean> mList = new ArrayList<>();
    private MyBankListAdatapter mAdapter;
    /**
     * Registered under the "CANCEL_BOUND_CARD" tag in initView, subscribed in initData and
     * unregistered with the same tag in onDestroy.
     */
    private Observable<String> mCancelBoundCardard;
    /**
     * Page of the latest bank-card request, starting at 1. The callbacks read it to decide whether
     * to replace or append.
     */
    private int pageNum = 1;
    /**
     * Set in onResume from getPresenter(), which is the instance built by createPresenter. Clicks
     * and callbacks use it after that.
     */
    private MyBindingCardPresenter1 mPresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.act_mybindingcard;
    }

    @Override
    public void initView() {
        mCancelBoundCardard = RxBus.get().register("CANCEL_BOUND_CARD", String.class);
        tvCenter.setText("盈利账户");

        tvRight.setText("提取记录");
        tvRight.setTextColor(getResources().getColor(R.color.btn_background_normal));
        myBankcardRyl.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyBankListAdatapter(this, null);
        myBankcardRyl.setAdapter(mAdapter);

        mSpringView.setFooter(new RotationFooter(this));
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);

        // Stored capital: an empty string counts as no debt, and a negative number means money is
        // owed. For example, "-5.5" shows the hint and the repay button. A value that is not
        // numeric makes parseDouble throw. When it is empty, only the hint is hidden and the repay
        // button keeps its layout visibility.
        String capital = ShareDataUtils.getString(this, "capital");
        if ("".equals(capital)) {
            mTvHint.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(capital) >= 0) {
                mTvHint.setVisibility(View.GONE);
                mTvRecharge.setVisibility(View.GONE);

            } else {
                //显示请偿清账户所欠金额后提取收益金额
                mTvHint.setVisibility(View.VISIBLE);
                mTvRecharge.setVisibility(View.VISIBLE);

            }
        }


    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mBindingcard.setOnClickListener(this);
        mSpringView.setListener(this);
        mSettingWithdrawal.setOnClickListener(this);//申请提取
        mTvRecharge.setOnClickListener(this);//偿还欠款按钮
        mSettingToCapital.setOnClickListener(this);//到余额
    }

    @Override
    public void initData() {
        mCancelBoundCardard.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                showToast(s.toString());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        mPresenter = (MyBindingCardPresenter1) getPresenter();
        // Runs on every return to the screen, so the card list and balance are reloaded after
        // leaving any of the linked pages. The progress dialog is dismissed by whichever callback
        // answers.
        mPresenter.bankCards(ShareDataUtils.getString(this, "token"), pageNum);
        showProgressDialog("请稍后.....");

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_recharge://偿还欠款
                startActivity(new Intent(this, WalletActivity1.class));
                break;
            case R.id.setting_withdrawal://盈利提取收益
                double earnings = mPresenter.getEarnings();//拿到的是收益余额
                String capital = ShareDataUtils.getString(this, "capital");
                // Withdrawal passes this gate only with no debt. Earnings must then reach 10: 9.5
                // shows the toast, and 10 opens WithdrawalApplyActivity.
                if ("".equals(capital) || Double.parseDouble(capital) >= 0) {
                    if (earnings <= 0) {
                        showToast("盈利金额小于10元不能提现");
                    } else {
                        if (earnings >= 10) {
                            startActivity(new Intent(this, WithdrawalApplyActivity.class));

                        } else {
                            showToast("盈利金额小于10元不能提现");

                        }
                    }

                } else {
                    showToast("请缴清账户所欠金额后再提取收益金额");
                }

                break;
            case R.id.setting_to_capital:
                toCapital();
                break;
            case R.id.bindingcard:
                startActivity(new Intent(this, MyBankCardActivity.class));
                // Finishing after the start removes this screen from the back stack behind the
                // card-binding page.
                finish();
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, WithdrawalsDetailsActivity.class));
                break;
        }

    }

    /**
     * Opens the transfer page only for positive presenter earnings. For example, 0.01 passes,
     * while 0 or a negative value shows the toast.
     */
    private void toCapital() {
        double earnings = mPresenter.getEarnings();
        if (earnings <= 0) {
            showToast("收益金额不足，不能转余额");
        } else {

            startActivity(new Intent(this, ProfitToCapitalActivity.class));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {
        showToast(message);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter gets this activity as its view, so its results come back through the
        // IBankView callbacks below.
        return new MyBindingCardPresenter1(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag and observable as the registration, so the bus stops delivering to
        // this finished activity.
        RxBus.get().unregister("CANCEL_BOUND_CARD", mCancelBoundCardard);
    }

    /**
     * 下拉加载
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback clear mList instead of appending.
        pageNum = 1;
        mPresenter.bankCards(ShareDataUtils.getString(this, "token"), pageNum);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore() {
        // Increments before the request. getBankListDataFaile steps it back on failure, so the
        // next load-more asks for the same page again.
        pageNum++;
        mPresenter.bankCards(ShareDataUtils.getString(this, "token"), pageNum);
    }

    @Override
    public void getBankListDataComplet(List<BankCardsReturnData.DataBean.ListBean> listData) {
        // Stops both the header and footer animations, whichever gesture started the load.
        mSpringView.onFinishFreshAndLoad();
        mMybankEmpty.setVisibility(View.GONE);
        mMybankNoempty.setVisibility(View.VISIBLE);
        dismissProgressDialog();
        // Page 1 replaces the whole list. Any other page goes in above the add-card row.
        if (pageNum ==1){
            mList.clear();
            mList.addAll(listData);
            //在底部添加一个条目用来显示添加银行卡的view
            mList.add(new BankCardsReturnData.DataBean.ListBean());
            // The balance is fetched only on page-1 loads, not on load-more.
            mPresenter.withdrawal(ShareDataUtils.getString(this, "token"));

        }else {
            // With three cards plus the add row (size 4), new items go in at index 3, so the add
            // row stays last. An empty list inserts at 0.
            mList.addAll(mList.isEmpty() ? 0 : mList.size() - 1, listData);

        }

        // Passes the same list instance every time, so the adapter always sees the full
        // accumulated list.
        mAdapter.setDatas(mList);

    }

    @Override
    public void defaultCardComplet() {
        // Only redraws the current rows and does not request the list again.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelBoundCardComplet() {
        showToastMessage("删除成功");
        // Reloads from page 1 so the removed card disappears and the add row is rebuilt.
        pageNum = 1;
        mPresenter.bankCards(ShareDataUtils.getString(this, "token"), 1);
        showProgressDialog("请稍后.....");
    }

    @Override
    public void withdrawalComplet(WithdrawalReturnData drawalComplet) {
        //拿取收益余额，放到收益界面
        WithdrawalReturnData.DataBean data = drawalComplet.getData();
        if (data != null) {
            int withdrawal = data.getWithdrawal();
            double earnings = data.getEarnings();
            // Negative earnings are shown in red and others in black. For example, -3.0 is red and
            // 12.5 is black.
            if (earnings < 0) {
                tvPrice.setText(Utils.formatPrice(String.valueOf(earnings), false));
                tvPrice.setTextColor(getResources().getColor(R.color.redFC));
            } else {
                tvPrice.setText(Utils.formatPrice(String.valueOf(earnings), false));
                tvPrice.setTextColor(getResources().getColor(R.color.black));
            }
            //同时去判断提取按钮是否可用（0：不可用，其余为可用）
            if (withdrawal == 0) {
                //参数不可提取收益
                mSettingWithdrawal.setSelected(false);
            } else {
                //参数可提取收益
                mSettingWithdrawal.setSelected(true);

            }
        } else {
            //参数不可提取收益
            mSettingWithdrawal.setSelected(false);
        }


    }

    @Override
    public void getBankListDataFaile(String errorMsg) {
        mSpringView.onFinishFreshAndLoad();

        dismissProgressDialog();
        // The error is classified by substring. A "400" on page 1 means no cards, so the empty
        // panel is shown, and the balance is still fetched.
        if (errorMsg.contains("400") && pageNum == 1) {
            mMybankNoempty.setVisibility(View.GONE);
            mMybankEmpty.setVisibility(View.VISIBLE);
            mPresenter.withdrawal(ShareDataUtils.getString(this, "token"));
        } else if (errorMsg.contains("400") && pageNum != 1) {
            showToast("没有更多银行卡了");

        } else if (errorMsg.contains("300")) {
            showToast("操作失败");

        } else if (errorMsg.contains("401")) {
            showToast("登陆超时，请重新登陆");
        } else {
            showToast("系统无反应" + errorMsg);
        }
        // Undoes the increment from onLoadmore. For example, a failed request for page 3 leaves
        // pageNum at 2. Page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void onFaild(String errorMsg) {
        // Generic failure path from the base class. It uses the same branches as the list failure,
        // but it neither fetches the balance nor rolls back pageNum.
        super.onFaild(errorMsg);
        mSpringView.onFinishFreshAndLoad();
        dismissProgressDialog();
        if (errorMsg.contains("400") && pageNum == 1) {
            mMybankNoempty.setVisibility(View.GONE);
            mMybankEmpty.setVisibility(View.VISIBLE);
        } else if (errorMsg.contains("400")) {
            showToast("数据为空");

        } else if (errorMsg.contains("300")) {
            showToast("操作失败");

        } else if (errorMsg.contains("401")) {
            showToast("登陆超时，请重新登陆");
        } else {
            showToast("系统无反应" + errorMsg);
        }
    }
}
