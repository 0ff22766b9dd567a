/*
 * Withdrawal form: on start it loads earnings and bank cards through the presenter, and the user
 * picks a card, a province and city, a branch address and an amount before submitting. After each
 * change, checkCondition recomputes errorMsg and the button's selected state; the submit click
 * revalidates and uses errorMsg to decide. The fields position, provinceTemp, cityTemp and
 * errorMsg are shared between the card dialog, the address popup, the load callback and the submit
 * path. The button stays disabled until the info has loaded and while an application is pending.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.interfaces.IWithdrawalApplyView;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalApplyResultReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalInfoReturnData;
import com.zalmetia.qipai.gp.personal.presenter.WithdrawalApplyPresenter;
import com.zalmetia.qipai.gp.personal.view.wheelview.ChangeAddressPopwindow;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.List;

public class WithdrawalApplyActivity extends BaseActivity implements IWithdrawalApplyView {


    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.tv_bank_account)
    TextView mTvBankAccount;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.tv_get_all_earnings)
    TextView mTvGetAllEarnings;
    @BindView(R.id.tv_bank_address)
    TextView mTvBankAddress;
    @BindView(R.id.et_bank_addr)
    EditText mEtBankAddr;
    @BindView(R.id.btn_withdrawal)
    Button mBtnWithdrawal;


    private WithdrawalApplyPresenter mPresenter;
    /**
     * Otherwise, this is the index picked in the card dialog within the presenter's bank list.
     */
    private int position = -1;    //-1 表示使用默认银行卡

    /**
     * provinceTemp and cityTemp are sent with the application; the card dialog, the default card
     * and the address popup each overwrite them.
     */
    String provinceTemp = "";
    String cityTemp = "";
    String areaTemp = "";
    /**
     * Empty means the last check passed; checkCondition sets it, and the submit path sets it when
     * the city is missing.
     */
    private String errorMsg = "";

    @Override
    public int getLayoutRes() {
        return R.layout.act_withdrawal_apply;
    }

    @Override
    public void initView() {
        mTvCenter.setText("收益提现");
    }

    @Override
    public void initListener() {
        // Enabled only once getWithdrawalInfoComplet runs.
        mBtnWithdrawal.setEnabled(false);
        mTvLeft.setOnClickListener(this);
        mBtnWithdrawal.setOnClickListener(this);
        mTvBankAddress.setOnClickListener(this);
        mTvBankAccount.setOnClickListener(this);
        mTvGetAllEarnings.setOnClickListener(this);
        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals, e.g. "12.345": 6 - 1 - 2 = 3 > 2, so the text is
                    // cut at index 2 + 3 to give "12.34". setText runs this watcher again.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtPrice.setText(s);
                        mEtPrice.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after both characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtPrice.setText(s);
                    mEtPrice.setSelection(2);
                }
                // A leading zero followed by anything other than a dot is cut back to "0", e.g.
                // "05" becomes "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtPrice.setText(s.subSequence(0, 1));
                        mEtPrice.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = mEtPrice.getText().toString().trim();
                if (!"".equals(price)) {
                    // Clamps the amount to the presenter's maximum, e.g. "200" against a maximum
                    // of 120.5 is replaced by the formatted maximum. The setText call triggers
                    // this watcher again.
                    if (Double.parseDouble(price) > mPresenter.getMaxEarnings()) {
                        mEtPrice.setText(Utils.formatPrice(String.valueOf(mPresenter.getMaxEarnings()), false));
                    }
                    checkCondition();
                }

            }
        });
        mEtBankAddr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the branch address can change whether the form is valid, so the check
                // reruns.
                checkCondition();
            }
        });
    }

    @Override
    public void initData() {
        mPresenter = (WithdrawalApplyPresenter) getPresenter();
        // The result arrives in getWithdrawalInfoComplet, which fills the default card and enables
        // the button.
        mPresenter.getWithdrawalApplyInfo(ShareDataUtils.getString(this, "token"));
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
        return new WithdrawalApplyPresenter(this);
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_get_all_earnings:
                // Fills in the raw maximum, which the amount watcher also sees.
                mEtPrice.setText(String.valueOf(mPresenter.getMaxEarnings()));
                checkCondition();//判断是否可以提交
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_bank_account:
                showListDialog();
                break;
            case R.id.tv_bank_address:
                selectPCA();
                break;
            case R.id.btn_withdrawal:
                // Rechecks at click time so errorMsg matches the current fields.
                checkCondition();
                if ("".equals(errorMsg)) {
                    WithdrawalInfoReturnData.DataBean.BcListBean selectBank;
                    if (position == -1) {
                        selectBank = mPresenter.getDefaultBank();
                    } else {
                        selectBank = mPresenter.getSelectBank(position);
                    }
                    // Covers the case where neither a default card nor a chosen index gives a
                    // card.
                    if (selectBank == null) {
                        showToastMessage("请选择提现银行卡");
                        break;
                    }
                    // A city is required; it comes from the default card, the card dialog or the
                    // address popup.
                    if (!"".equals(cityTemp)) {
                        mPresenter.applyWithdrawal(ShareDataUtils.getString(this, "token"), String.valueOf(selectBank.getId()), selectBank.getBank_account(), mEtBankAddr.getText().toString(), provinceTemp, cityTemp, mEtPrice.getText().toString().trim(), 0);
                        showProgressDialog("");
                        // Stays disabled until applyWithdrawalComplet or applyWithdrawalOnFaild
                        // re-enables it, which blocks duplicate submissions.
                        mBtnWithdrawal.setEnabled(false);
                    } else {
                        mBtnWithdrawal.setSelected(false);
                        errorMsg = "城市不能为空";
                        showToastMessage(errorMsg);
                    }
                } else {
                    showToastMessage(errorMsg);
                }
                break;
        }
    }


    /**
     * 弹出选择银行卡列表
     */
    private void showListDialog() {
        final List<WithdrawalInfoReturnData.DataBean.BcListBean> bankList = mPresenter.getBankList();
        // With no bank list, no dialog is shown.
        if (bankList != null) {
            final String items[] = new String[bankList.size()];
            for (int i = 0; i < bankList.size(); i++) {
                // Each label is the account plus the last four characters of bank_no, e.g.
                // "6222001234" gives "1234". bank_no needs at least four characters.
                items[i] = bankList.get(i).getBank_account() + "（" + bankList.get(i).getBank_no().substring(
                        bankList.get(i).getBank_no().length() - 4, bankList.get(i).getBank_no().length()) + ")";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.select_withdrawal_bank));
            builder.setIcon(getResources().getDrawable(R.mipmap.other_bank));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mTvBankAccount.setText(items[which]);
                    // which indexes the same list that built items, so the label and the card
                    // match.
                    WithdrawalInfoReturnData.DataBean.BcListBean bcListBean = mPresenter.getBankList().get(which);
                    // Region parts are joined with no separator, unlike the popup's double spaces.
                    mTvBankAddress.setText(String.valueOf(bcListBean.getBelong_province() + bcListBean.getBelong_city() + bcListBean.getBelong_area()));
                    mEtBankAddr.setText(bcListBean.getBelong_addr());
                    position = which;
                    provinceTemp = bcListBean.getBelong_province();
                    cityTemp = bcListBean.getBelong_city();
                    checkCondition();//判断是否可以提交
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    /**
     * 初始化方法，显示利润情况等
     *
     * @param data
     */
    @Override
    public void getWithdrawalInfoComplet(WithdrawalInfoReturnData.DataBean data) {
        dismissProgressDialog();
        mBtnWithdrawal.setEnabled(true);
        WithdrawalInfoReturnData.DataBean.BcListBean defaultBank = mPresenter.getDefaultBank();
        mTvEarnings.setText(String.valueOf("可提现金额￥" + Utils.formatPrice(data.getEarnings() + "", false)));
        if (defaultBank != null) {
            // Same label scheme as the card dialog, so bank_no needs at least four characters here
            // too.
            mTvBankAccount.setText(String.valueOf(defaultBank.getBank_account() + "(" + defaultBank.getBank_no().substring(
                    defaultBank.getBank_no().length() - 4, defaultBank.getBank_no().length()) + ")"));
            mTvBankAddress.setText(String.valueOf(defaultBank.getBelong_province() + defaultBank.getBelong_city() + defaultBank.getBelong_area()));
            mEtBankAddr.setText(defaultBank.getBelong_addr());
            provinceTemp = defaultBank.getBelong_province();
            cityTemp = defaultBank.getBelong_city();
        }
        // Runs after the fields are filled, so a complete default card marks the button selected
        // once an amount is entered.
        checkCondition();//判断是否可以提交
    }

    /**
     * 申请提现成功的回调
     *
     * @param data
     */
    @Override
    public void applyWithdrawalComplet(WithdrawalApplyResultReturnData.DataBean data) {
        mBtnWithdrawal.setEnabled(true);
        showToastMessage("申请成功");
        finish();
    }

    /**
     * 申请提现失败
     *
     * @param errorMsg
     */
    @Override
    public void applyWithdrawalOnFaild(String errorMsg) {
        // The button is re-enabled so the user can retry after the error.
        dismissProgressDialog();
        showToastMessage(errorMsg);
        mBtnWithdrawal.setEnabled(true);
    }


    private void selectPCA() {
        // Hides the keyboard so it does not cover the popup.
        Utils.hideInput(this, mTvBankAddress);
        ChangeAddressPopwindow mChangeAddressPopwindow;
        mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
        mChangeAddressPopwindow.showAtLocation(mTvBankAddress,
                Gravity.BOTTOM, 0, 0);
        mChangeAddressPopwindow
                .setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city,
                                        String area) {
                        provinceTemp = province;
                        cityTemp = city;
                        areaTemp = area;
                        // An empty area means the selection has no county level, so the names
                        // shift up one level. E.g. province "重庆市", city "X" gives provinceTemp
                        // "重庆", cityTemp "重庆市", areaTemp "X".
                        if ("".equals(area)) {
                            //拿不到区县
                            if (provinceTemp.contains("市")) {//示例：重庆、北京
                                provinceTemp = provinceTemp.substring(0, provinceTemp.length() - 1);
                            }
                            cityTemp = province;
                            areaTemp = city;
                        }
                        // The label shows the values as picked, not the shifted ones.
                        mTvBankAddress.setText(province + "  " + city + "  " + area);
                        checkCondition();//判断是否可以提交
                    }
                });
    }

    /**
     * Checks run in order and the first failure wins: branch address field, region label, empty
     * amount, then an amount below 10. E.g. "9.99" fails only the last check; both fields filled
     * with "10" passes, which clears errorMsg and selects the button.
     */
    private void checkCondition() {
        String bankAddr = mEtBankAddr.getText().toString().trim();
        String bankAddres = mTvBankAddress.getText().toString().trim();
        String price = mEtPrice.getText().toString().trim();
        if ("".equals(bankAddr)) {
            mBtnWithdrawal.setSelected(false);
            errorMsg = "请选择提现银行卡";
        } else if ("".equals(bankAddres)) {
            mBtnWithdrawal.setSelected(false);
            errorMsg = "未输入银行卡开户网点";
        } else if ("".equals(price)) {
            mBtnWithdrawal.setSelected(false);
            errorMsg = "未输入提现金额";
        } else if (Double.parseDouble(price) < 10) {
            mBtnWithdrawal.setSelected(false);
            errorMsg = "提现金额不能低于10元";
        } else {
            errorMsg = "";
            mBtnWithdrawal.setSelected(true);
        }
    }

}
