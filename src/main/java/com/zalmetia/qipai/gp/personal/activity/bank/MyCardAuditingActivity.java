/*
 * Collects a cardholder's name, ID number, bank card number, bank, province/city/district and
 * branch, and submits them through MyCardAuditingPresenter to bind the card. Each CustomEditLine
 * reports edits back to afterTextChanged, which keeps one flag per field and marks the bind button
 * selected only when all six flags are set; the region flag comes from the address popup instead.
 * The bank choice comes back from BankListActivity through onActivityResult. bindingCard checks
 * the fields on its own and sends them with a timestamp and an MD5 signature. It then shows a
 * progress dialog that onSuccessful or onFaild dismisses, and a success opens a dialog that leads
 * to MyBindingCardActivity.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.BankListActivity;
import com.zalmetia.qipai.gp.personal.presenter.MyCardAuditingPresenter;
import com.zalmetia.qipai.gp.personal.view.CustomEditLine;
import com.zalmetia.qipai.gp.personal.view.wheelview.ChangeAddressPopwindow;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;

public class MyCardAuditingActivity extends BaseActivity implements CustomEditLine.OnCentTextChangeListener {

    @BindView(R.id.tv_left)
    TextView              tvLeft;
    @BindView(R.id.tv_center)
    TextView              tvCenter;
    @BindView(R.id.tv_right)
    TextView              tvRight;
    @BindView(R.id.title)
    LinearLayout          title;
    @BindView(R.id.binding_tips)
    TextView              bindingTips;
    @BindView(R.id.card_name)
    CustomEditLine        cardName;
    @BindView(R.id.identification)
    CustomEditLine        identification;
    @BindView(R.id.bankcard_num)
    CustomEditLine        bankcardNum;
    @BindView(R.id.choice_bank)
    CustomEditLine        choiceBank;
    @BindView(R.id.bindingcard)
    TextView              bindingcard;
    @BindView(R.id.begin_branch)
    CustomEditLine        mBeginBranch;
    ToastUtil toast;
    private MyCardAuditingPresenter mPresenter;
    private Dialog                  mDialog;
    @BindView(R.id.begin_region)
    LinearLayout mBeginRegion;
    @BindView(R.id.tv_select_pca)
    TextView     mTvSelectPca;
    /**
     * The region parts sent to the server are set only in the address popup callback in selectPCA,
     * so they stay null until a region is picked.
     */
    private String  area_a;
    private String  city_c;
    private String  province_p;
    /**
     * There is one flag per required input, updated by afterTextChanged, and all six must be true
     * for the bind button to be selected. begin_regionState is set only in selectPCA and is never
     * cleared.
     */
    private boolean cardNameState         = false;
    private boolean choice_bankState      = false;
    private boolean bankcard_numState     = false;
    private boolean card_numState         = false;
    private boolean begin_regionState     = false;
    private boolean begin_branchState     = false;
    private Dialog  mSuccessDialog;
    private TextView success;

    @Override
    public int getLayoutRes() {
        return R.layout.act_personal_cardauditing;
    }

    @Override
    public void initView() {
        tvCenter.setText("绑定银行卡");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(bindingTips.getText().toString());
        // Colors the last 12 characters of the layout's tip text; the text must be at least 12
        // characters long, or setSpan gets a negative start and throws.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.banktiosnum)), bindingTips.getText().toString().length() - 12, bindingTips.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        bindingTips.setText(spannableString);
        // The bank field starts read-only so that the bank is picked from BankListActivity;
        // onActivityResult may unlock it.
        choiceBank.setIsEdit(false);
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        choiceBank.setOnClickListener(this);
        bindingcard.setOnClickListener(this);
        cardName.setOnCentTextChange(this);
        identification.setOnCentTextChange(this);
        bankcardNum.setOnCentTextChange(this);
        choiceBank.setOnCentTextChange(this);
        mBeginBranch.setOnCentTextChange(this);
        mBeginRegion.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // When the caller passes a non-empty UName extra, the holder name is prefilled and locked
        // against editing.
        String uName = getIntent().getStringExtra("UName");
        if (!TextUtils.isEmpty(uName)) {
            cardName.setEdCentText(uName + "");
            cardName.setNoEdit();
        }
        // The cast relies on createPresenter returning a MyCardAuditingPresenter.
        mPresenter = (MyCardAuditingPresenter) getPresenter();
    }

    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
            case R.id.bindingcard:
                bindingCard();
                break;
            case R.id.choice_bank:
                // Request code 99 is not checked in onActivityResult, which handles any RESULT_OK
                // reply.
                startActivityForResult(new Intent(this, BankListActivity.class), 99);
                break;
            case R.id.begin_region:
                selectPCA();
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * 选择省市区
     */
    private void selectPCA() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
        mChangeAddressPopwindow.showAtLocation(mBeginRegion, Gravity.BOTTOM, 0, 0);
        // The listener runs once for each confirmed pick; it stores the three parts and also sets
        // the region flag.
        mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                begin_regionState = true;
                province_p = province;
                city_c = city;
                area_a = area;
                //如果是直辖市或者特别行政区只设置市和地区
                if ("".equals(area)) {
                    if (province_p.contains("市")) {
                        province_p = province_p.substring(0, province_p.length() - 1);
                    }
                    city_c = province;
                    area_a = city;
                }
                mTvSelectPca.setText(province + "  " + city + "  " + area);
                // tv_select_pca matches no case in afterTextChanged, so the content string is
                // ignored. The call only re-evaluates the button's selected state, now that
                // begin_regionState is true.
                afterTextChanged("22222",mTvSelectPca);
            }
        });
    }


    /**
     * 绑定银行卡
     */
    private void bindingCard() {
        String srtCardName = cardName.getCententText();
        String strBankCardNum = bankcardNum.getCententText();
        String strCardNum = identification.getCententText();
        String strChioceBank = choiceBank.getCententText();
        String mTvSelectPCA = mTvSelectPca.getText().toString();
        String strAddressNetWork = mBeginBranch.getCententText();

        // Fields are checked in screen order and only the first empty one is reported. The field
        // flags and the button's selected state are not consulted here, so card or ID numbers of
        // 15 characters or fewer still pass.
        if (TextUtils.isEmpty(srtCardName)) {
            showErrorDialog("持卡人不能为空");
        } else if (TextUtils.isEmpty(strBankCardNum)) {
            showErrorDialog("银行卡号不能为空");
        } else if (TextUtils.isEmpty(strCardNum)) {
            showErrorDialog("身份证号码不能为空");
        } else if (TextUtils.isEmpty(strChioceBank)) {
            showErrorDialog("开户行不能为空");
        } else if (TextUtils.isEmpty(mTvSelectPCA)) {
            showErrorDialog("请选择开户地区");
        } else if (TextUtils.isEmpty(strAddressNetWork)) {
            showErrorDialog("开户网点不能为空");
        } else {
            // The same millisecond timestamp is sent as a string and is also part of the
            // signature, which is the MD5 of the timestamp, the ID number and a fixed suffix,
            // upper-cased. province_p, city_c and area_a are the values as adjusted in selectPCA.
            long time = System.currentTimeMillis();
            mPresenter.bindBankCard(ShareDataUtils.getString(this,"token")
                    ,cardName.getCententText()
                    ,bankcardNum.getCententText()
                    ,identification.getCententText()
                    ,choiceBank.getCententText()
                    ,province_p
                    ,city_c
                    ,area_a
                    ,strAddressNetWork
                    ,""
                    ,time+""
                    ,MD5Util.MD5(time+identification.getCententText()+"abcdefg").toUpperCase());
            // The dialog stays up until onSuccessful or onFaild dismisses it.
            showProgressDialog("正在绑定，请稍后..........");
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
        toast = new ToastUtil(this, message);
        toast.show(1000);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MyCardAuditingPresenter(this);
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        // Any success reply is treated as a completed binding, whatever reqType is.
        super.onSuccessful(o, reqType);
        dismissProgressDialog();
        showSuccessDialog();
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        dismissProgressDialog();
        // Codes are matched as substrings of the error text in this order, so a message containing
        // 40003 reports an ID error even if it also contains another code. Text that matches no
        // code is shown as it is.
        if (errorMsg.contains("40003")) {
            showToast("身份证错误");
        } else if (errorMsg.contains("40004"))
            showToast("银行卡号码不正确");
        else if (errorMsg.contains("453"))
            showToast("此卡已经绑定过 ");
        else
            showToast(errorMsg);
    }

    private void showSuccessDialog() {
        // A new dialog is built on each success. Its confirm button opens MyBindingCardActivity
        // and finishes this screen, so going back does not return to the form.
        mSuccessDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dlg_recharge_success, null);
        success = view.findViewById(R.id.success);
        TextView tv1 = view.findViewById(R.id.tv1);
        tv1.setText("绑定成功");
        success.setOnClickListener(this);
        mSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSuccessDialog.setContentView(view);
        Window window = mSuccessDialog.getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        window.setAttributes(mParams);

        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyCardAuditingActivity.this,MyBindingCardActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mSuccessDialog.show();
    }

    /**
     * Errors are shown as toasts rather than as a dialog.
     */
    public void showErrorDialog(String msg) {
        showToast(msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty name from the bank list unlocks the field so a bank can be typed by hand, and
        // any other name fills the field and keeps it locked. A result other than RESULT_OK leaves
        // the field unchanged.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            if ("".equals(name)) {
                choiceBank.setIsEdit(true);
            } else {
                choiceBank.setIsEdit(false);
                choiceBank.setEdCentText(name);
            }

        }
    }

    @Override
    public void afterTextChanged(String content, View view) {
        // Called by each CustomEditLine registered in initListener and directly by selectPCA; the
        // view's id picks which flag to update.
        switch (view.getId()) {
            case R.id.card_name:
                if (!content.isEmpty()) {
                    cardNameState = true;
                } else {
                    cardNameState = false;
                }
                break;
            case R.id.identification:
                if (!content.isEmpty()) {
                    // ID and card numbers count as complete once they are longer than 15
                    // characters: 16 characters sets the flag and 15 clears it.
                    if (content.length() > 15) {
                        card_numState = true;
                    } else {
                        card_numState = false;
                    }
                } else {
                    card_numState = false;
                }
                break;
            case R.id.bankcard_num:
                if (!content.isEmpty()) {
                    if (content.length() > 15) {
                        bankcard_numState = true;
                    } else {
                        bankcard_numState = false;
                    }
                } else {
                    bankcard_numState = false;
                }
                break;
            case R.id.choice_bank:
                if (!content.isEmpty()) {
                    choice_bankState = true;
                } else {
                    choice_bankState = false;
                }
                break;
            case R.id.begin_branch:
                if (!content.isEmpty()) {
                    begin_branchState = true;
                } else {
                    begin_branchState = false;
                }
                break;
        }
        // Selection only changes how the button looks; bindingCard runs its own checks on click.
        if (cardNameState && choice_bankState && bankcard_numState && card_numState && begin_branchState && begin_regionState) {
            bindingcard.setSelected(true);
        } else {
            bindingcard.setSelected(false);
        }
    }

}
