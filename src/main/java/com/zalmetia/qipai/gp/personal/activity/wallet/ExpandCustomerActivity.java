/*
 * Screen for opening the YiTuoKe service, either by paying or with an invitation code, both tied
 * to a chosen delivery address. initData asks WalletPresenter for the current status, and
 * getExcelstorComplete fills in an address already on record. The user can also pick one in
 * DeliveryAddressManagerActivity; that result stores the address id in the presenter, which both
 * submit paths read and refuse while it is 0. The paid path needs a confirm dialog and the
 * agreement flag, then sets the static STATE so that onResume shows a result notice; the code path
 * sends a signed request and finishes on success.
 */
package com.zalmetia.qipai.gp.personal.activity.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.DeliveryAddressManagerActivity;
import com.zalmetia.qipai.gp.personal.interfaces.IWalletView;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ExcelstorReturnData;
import com.zalmetia.qipai.gp.personal.presenter.WalletPresenter;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * 易拓客页面
 */

public class ExpandCustomerActivity extends BaseActivity implements IWalletView {

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_select_expand_address)
    TextView mTvSelectExpandAddress;
    @BindView(R.id.tv_open_yituoke)
    TextView mTvOpenYituoke;
    @BindView(R.id.tv_code_open_yituoke)
    TextView mTvCodeOpenYituoke;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.cb_agreement_of_consent)
    CheckBox mCbAgreementOfConsent;
    @BindView(R.id.iv_yituoke_banner)
    ImageView mIvYituokeBanner;
    @BindView(R.id.ll_is_open)
    LinearLayout mLlIsOpen;
    /**
     * Invitation-code dialog; mEtInvitationCoding is its text field, and both are replaced each
     * time the dialog is shown.
     */
    private Dialog mDialog;
    private EditText mEtInvitationCoding;
    /**
     * True once an address is known, from the server or from the picker; together with isAgreement
     * it decides the open button's selected state.
     */
    private boolean isOpenYiTuoKe = false;
    private boolean isAgreement = true;
    private WalletPresenter mPresenter;
    private Dialog mIsSureDialog;
    private Dialog mResuleDialo;
    /**
     * Static, so the value outlives this instance: 1 means a paid request was sent, and the next
     * onResume shows the result dialog and resets it to 0.
     */
    private static int STATE;
    @BindView(R.id.title)
    LinearLayout mTitle;

    @Override
    public int getLayoutRes() {
        return R.layout.act_expand_customer;
    }

    @Override
    public void initView() {
        mTvCenter.setText("易拓客");
        mTvOpenYituoke.setSelected(true);
        mCbAgreementOfConsent.setChecked(true);
        // Defaults to 1 when the extra is absent; 2 and 3 hide the open section and the right
        // title text, while any other value shows the section.
        int storePermis = getIntent().getIntExtra("storePermis", 1);
        switch (storePermis) {
            case 2:
            case 3:
                mLlIsOpen.setVisibility(View.GONE);
                mTvRight.setVisibility(View.INVISIBLE);
                break;
            default:
                mLlIsOpen.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvSelectExpandAddress.setOnClickListener(this);
        mTvOpenYituoke.setOnClickListener(this);
        mTvCodeOpenYituoke.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The cast relies on createPresenter returning a WalletPresenter.
        mPresenter = (WalletPresenter) getPresenter();
        // The status reply arrives in getExcelstorComplete or getExcelstorFail.
        mPresenter.excelstor(ShareDataUtils.getString(this, "token"));
    }

    @Override
    public void onClick(View v, int id) {
        // Besides page views, ids from the three dialogs land here because each dialog registers
        // this activity as its click listener.
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.cb_agreement_of_consent:
                //协议
                if (isAgreement) {
                    mCbAgreementOfConsent.setChecked(false);
                    isAgreement = false;
                } else {
                    mCbAgreementOfConsent.setChecked(true);
                    isAgreement = true;
                }
                setOpenYiTuoKeBtn();
                break;
            case R.id.tv_select_expand_address:
                //进入收货地址界面
                Intent intent = new Intent(this, DeliveryAddressManagerActivity.class);
                // Request and result code are both 99, and onActivityResult accepts only that
                // pair; the current address id is passed along to the picker.
                intent.putExtra("isConfirm", 99);
                intent.putExtra("addrId", mPresenter.getAddrId());
                startActivityForResult(intent, 99);
                break;
            case R.id.tv_open_yituoke:
                //开通易拓客
                showIsSure();

                break;
            case R.id.tv_code_open_yituoke:
                // An address id of 0 means none has been chosen yet.
                if(mPresenter.getAddrId()==0){
                    showToast("请选择收货地址");
                }else {
                    showInputCodingDialog();
                }
                break;
            case R.id.tv_cancel:
                //取消
                mDialog.dismiss();
                break;
            case R.id.tv_sure:
                String s = mEtInvitationCoding.getText().toString().trim();
                // Empty input and input shorter than 6 are rejected; any trimmed code of 6 or more
                // characters is submitted, so "12345" is refused and "123456" goes through.
                if ("".equals(s)) {
                    showToast("邀请码不能为空");
                } else if (s.length() < 6) {
                    showToast("请输入6位数的易拓客邀请码");
                } else {

                    //提交
                    String timeStame = Utils.getTimeStame();

                    // The signature is the MD5 of the timestamp, the upper-cased token and a fixed
                    // suffix, itself upper-cased, so the timestamp sent must be the one hashed.
                    mPresenter.activationCode(ShareDataUtils.getString(this, "token"), s, mPresenter.getAddrId(),
                            timeStame, MD5Util.MD5(timeStame + ShareDataUtils.getString(this, "token").toUpperCase() + "abcdefg").toUpperCase());
                    mDialog.dismiss();
                    // The progress dialog is dismissed later by activationComplete or
                    // activationFail.
                    showProgressDialog("");
                }
                break;
            case R.id.tv_negative:
                mIsSureDialog.dismiss();
                break;
            case R.id.tv_positive:
                //开通易拓客

                if(mPresenter.getAddrId()==0){
                    showToast("请选择收货地址");
                }else {
                    if (!isAgreement) {
                        showToast("请阅读并同意院妆充值协议");
                    } else {
                        // Same signature scheme as the code path, with the current epoch
                        // milliseconds as the timestamp.
                        long time = System.currentTimeMillis();
                        mPresenter.excelstorCoin(this, ShareDataUtils.getString(ExpandCustomerActivity.this, "token")
                                , mPresenter.getAddrId(), time + "", MD5Util.MD5(time + ShareDataUtils.getString(ExpandCustomerActivity.this, "token").toUpperCase() + "abcdefg").toUpperCase());
                        mIsSureDialog.dismiss();
                        // Set after the request is issued, so the result notice appears when this
                        // screen resumes.
                        STATE=1;
                    }
                }
                break;
            case R.id.tv_determine:
                mResuleDialo.dismiss();
                finish();
                break;
        }
    }

    private void showInputCodingDialog() {

        mDialog = new Dialog(this);
        //设置布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dlg_input_six, null, false);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(inflate);
        mDialog.show();

        mEtInvitationCoding = (EditText) inflate.findViewById(R.id.et_invitation_coding);
        TextView tvPositive = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tvNegative = (TextView) inflate.findViewById(R.id.tv_cancel);
        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (STATE==1)
        {
            STATE=0;
            showResule();
        }
    }

    /**
     * Selected only when an address is set and the agreement is accepted; an address with the
     * agreement unchecked leaves it unselected.
     */
    private void setOpenYiTuoKeBtn() {
        if (isOpenYiTuoKe) {
            if (isAgreement) {
                mTvOpenYituoke.setSelected(true);
            } else {
                mTvOpenYituoke.setSelected(false);
            }
        } else {
            mTvOpenYituoke.setSelected(false);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new WalletPresenter(this);
    }

    /**
     * Any earlier confirm dialog is dismissed first, so only one is on screen and mIsSureDialog
     * refers to it.
     */
    private void showIsSure() {
        if (mIsSureDialog != null) {
            mIsSureDialog.dismiss();
        }
        mIsSureDialog = new Dialog(this);
        //设置布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dlg_delete_address, null, false);

        mIsSureDialog.setContentView(inflate);
        mIsSureDialog.show();

        TextView tvContent = (TextView) inflate.findViewById(R.id.tx_content);
        tvContent.setText("是否确认开通易拓客");

        TextView tvNegative = (TextView) inflate.findViewById(R.id.tv_negative);
        tvNegative.setOnClickListener(this);

        TextView tvPositive = (TextView) inflate.findViewById(R.id.tv_positive);
        tvPositive.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == 99) {
            // The picker returns the chosen address as a serializable extra under "isConfirm"; if
            // it is null the code button is set unselected.
            AddressReturnData.DataBean.ListBean isConfirm = (AddressReturnData.DataBean.ListBean) data.getSerializableExtra("isConfirm");
            if (isConfirm != null) {
                mPresenter.setAddrId(isConfirm.getId());
                String addr = isConfirm.getAddr();
                String province = isConfirm.getProvince();
                String city = isConfirm.getCity();
                String area = isConfirm.getArea();
                // Shows province, city and area on one line and the street address below.
                mTvSelectExpandAddress.setText(isConfirm.getProvince() + isConfirm.getCity() + isConfirm.getArea() + "\n" + isConfirm.getAddr());
                isOpenYiTuoKe = true;
                mTvCodeOpenYituoke.setSelected(true);
                setOpenYiTuoKeBtn();
            } else {
                mTvCodeOpenYituoke.setSelected(false);
            }

        }
    }

    @Override
    public void onSuccessful(Object s, int reqType) {
        super.onSuccessful(s, reqType);
    }

    @Override
    public void getExcelstorComplete(ExcelstorReturnData data) {
        // Closes any progress dialog; the address block is applied only when both data and its
        // addr are present, otherwise the page stays as initView left it.
        dismissProgressDialog();
        ExcelstorReturnData.DataBean data1 = data.getData();
        if (data1!=null){
            ExcelstorReturnData.DataBean.AddrBean addr = data1.getAddr();
            if (addr!=null)
            {
                mTvSelectExpandAddress.setText(addr.getProvince() + " " + addr.getCity() + addr.getArea() + "\n" + addr.getAddr());
                mTvCodeOpenYituoke.setSelected(true);
                isOpenYiTuoKe = true;
                setOpenYiTuoKeBtn();
            }

        }

    }

    @Override
    public void getExcelstorFail(String erorMsg) {
        dismissProgressDialog();
    }

    /**
     * Success closes the page, while failure keeps it open with a toast so another code can be
     * tried.
     */
    @Override
    public void activationComplete() {
        dismissProgressDialog();
        showToast("已成功开通易拓客");
        finish();
    }

    @Override
    public void activationFail(String errorMsg) {
        dismissProgressDialog();
        showToast("开通码无效");

    }


    /**
     * Built afresh on each call; its confirm button, tv_determine, dismisses it and finishes the
     * activity.
     */
    private void showResule()
    {
            View inflate = View.inflate(this, R.layout.dlg_recharge_result, null);
            mResuleDialo = new Dialog(this);
            mResuleDialo.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mResuleDialo.setContentView(inflate);

            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_resule_title);
            tvTitle.setText("温馨提示");

            TextView tvDsec = (TextView) inflate.findViewById(R.id.tv_phone);
            tvDsec.setText("支付结果将会在10分钟内给予反馈，请返回个人中心等待片刻后查看开通状态。");

            TextView tvSure = (TextView) inflate.findViewById(R.id.tv_determine);
            tvSure.setOnClickListener(this);
            mResuleDialo.show();
    }

}
