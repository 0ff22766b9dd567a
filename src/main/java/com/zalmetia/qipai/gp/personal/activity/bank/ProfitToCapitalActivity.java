/*
 * Moves part of the user's earnings into their balance. initData asks the presenter for withdrawal
 * info, and onSuccessful shows the balance and the transferable earnings; the presenter's
 * getEarnings value then caps what can be entered. A text watcher keeps the amount to two
 * decimals, strips leading zeros and clamps it to that cap. checkCondition sets the confirm
 * button's look and the shared errorMsg, which transferCapital reads before submitting. The
 * outcome arrives in transferCapitalComplet or transferCapitalFaild, and both of them re-enable
 * the button.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.interfaces.IProfitToCapitalView;
import com.zalmetia.qipai.gp.personal.model.entity.TransferCapitalReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalInfoReturnData;
import com.zalmetia.qipai.gp.personal.presenter.ProfitToCapitalPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * 收益转余额
 */

public class ProfitToCapitalActivity extends BaseActivity implements IProfitToCapitalView {

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_profit)
    TextView mTvProfit;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.et_to_capital)
    EditText mEtToCapital;
    @BindView(R.id.tv_get_all_earnings)
    TextView mTvGetAllEarnings;
    @BindView(R.id.tv_sure_transfer_capital)
    TextView mTvSureTransferCapital;
    private ProfitToCapitalPresenter mPresenter;
    /**
     * Set only by checkCondition: it is empty when the amount is valid and otherwise holds the
     * message to show. It starts null, so checkCondition must run before it is read.
     */
    private String errorMsg;

    @Override
    public int getLayoutRes() {
        return R.layout.act_profit_2_capital;
    }

    @Override
    public void initView() {
        mTvCenter.setText(String.valueOf("收益转余额"));
        mTvProfit.setText(String.valueOf("￥ 0.00"));
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvGetAllEarnings.setOnClickListener(this);
        mTvSureTransferCapital.setOnClickListener(this);
        mEtToCapital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Trims the amount to two decimals. For 12.345 the dot is at index 2 and the
                    // length is 6, and 6 - 1 - 2 = 3 > 2, so the text becomes 12.34. Each setText
                    // here fires the watcher again with the shorter text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mEtToCapital.setText(s);
                        mEtToCapital.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0. with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtToCapital.setText(s);
                    mEtToCapital.setSelection(2);
                }

                // A leading 0 may only be followed by a dot: 05 is cut back to 0, while 0.5 is
                // kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtToCapital.setText(s.subSequence(0, 1));
                        mEtToCapital.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An amount above the earnings is replaced by the earnings, formatted with
                // Utils.formatPrice. An empty field skips both the cap and checkCondition, so the
                // button keeps its previous look.
                String price = mEtToCapital.getText().toString().trim();
                if (!"".equals(price)) {
                    if (Double.parseDouble(price) > mPresenter.getEarnings()) {
                        mEtToCapital.setText(Utils.formatPrice(String.valueOf(mPresenter
                                .getEarnings()), false));
                    }
                    checkCondition();
                }
            }
        });
    }

    @Override
    public void initData() {
        mPresenter = (ProfitToCapitalPresenter) getPresenter();
        mPresenter.withdrawalInfo(ShareDataUtils.getString(this, "token"));
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_get_all_earnings:
                getAllEarnings();
                break;

            case R.id.tv_sure_transfer_capital:
                transferCapital();
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void transferCapital() {
        String price = mEtToCapital.getText().toString();
        // checkCondition refreshes errorMsg from the current text. The button stays disabled while
        // a request is pending so that repeat taps cannot submit twice, and the reply callbacks
        // enable it again.
        checkCondition();
        if ("".equals(errorMsg)) {
            if (Double.parseDouble(price) > 0) {
                mPresenter.transferCapital(ShareDataUtils.getString(this, "token"), mEtToCapital.getText().toString());
                mTvSureTransferCapital.setEnabled(false);
                showProgressDialog("");
            }
        } else {
            showToast(errorMsg);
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

    }

    @Override
    public Context getViewContext() {
        return this;
    }


    @Override
    protected BasePresenter createPresenter() {
        return new ProfitToCapitalPresenter(this);
    }

    /**
     * 获取所有收益
     */
    public void getAllEarnings() {
        // The raw double goes into the field and the watcher trims it, so 12.345 becomes 12.34.
        // With no earnings the field shows 0, and checkCondition then flags a zero amount.
        double earnings = mPresenter.getEarnings();
        if (earnings > 0) {
            mEtToCapital.setText(String.valueOf(earnings));
        } else {
            mEtToCapital.setText(String.valueOf(0));
            showToast("可提取金额不足");
        }
        checkCondition();
    }

    @Override
    public void transferCapitalComplet(TransferCapitalReturnData data) {
        dismissProgressDialog();
        TransferCapitalReturnData.DataBean data1 = data.getData();
        // error_code 0 means the request was accepted and closes the screen. Codes 1 and 2 have
        // fixed messages, and any other code appends the server's message. A missing data part
        // counts as a failure.
        if (data1 != null) {
            String error_code = data1.getError_code();
            if ("0".equals(error_code)) {
                showToast("转出余额申请已提交");
                finish();
            } else if ("1".equals(error_code)) {
                showToast("盈利金额不足");
            } else if ("2".equals(error_code)) {
                showToast("申请失败");
            } else {
                showToast("申请失败" + data1.getError_msg());
            }
        } else {
            showToast("申请失败");
        }
        mTvSureTransferCapital.setEnabled(true);
    }

    @Override
    public void transferCapitalFaild(String msg) {
        dismissProgressDialog();
        mTvSureTransferCapital.setEnabled(true);
        // A 401 anywhere in the message is reported as an expired login.
        if (msg.contains("401")) {
            showToast("登录超时，请重新登录！");
        } else {
            showToast("申请失败" + msg);
        }
    }


    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);
        // Every success reply is cast to WithdrawalInfoReturnData, whatever reqType is. The
        // balance is shown raw and the earnings go through Utils.formatPrice.
        WithdrawalInfoReturnData data = (WithdrawalInfoReturnData) o;
        if (data != null) {
            double earnings = data.getData().getEarnings();
            mTvProfit.setText(String.valueOf(data.getData().getCapital()));
            mTvEarnings.setText(String.valueOf("可转出金额 ￥" + Utils.formatPrice(String.valueOf(earnings), false)));
        }
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
    }

    private void checkCondition() {
        // Empty text and amounts at or below zero leave the button unselected with a matching
        // message; any positive amount selects it and clears errorMsg.
        String price = mEtToCapital.getText().toString().trim();
        if ("".equals(price)) {
            mTvSureTransferCapital.setSelected(false);
            errorMsg = "请输入金额";
        } else if (Double.parseDouble(price) <= 0) {
            mTvSureTransferCapital.setSelected(false);
            errorMsg = "提取金额不能为0";
        } else {
            mTvSureTransferCapital.setSelected(true);
            errorMsg = "";
        }
    }
}
