/*
 * Lets the user set a payment password. The digits typed into the CustomPassword view are hashed
 * and sent, with a timestamp and a signature, through PayPresenter.startPayPwd. Back and the
 * ll_disimi area close the screen without sending anything. When the presenter reports success
 * through the no-argument complectPay, the screen finishes; the other IPayView callbacks do
 * nothing here.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.model.entity.UserInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.WeChatReturnData;
import com.zalmetia.qipai.gp.personal.presenter.PayPresenter;
import com.zalmetia.qipai.gp.personal.view.CustomPassword;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IPayView;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

/**
 * @description: 开启支付密码
 */
public class OpenPaymentActivity extends BaseActivity implements IPayView {
    @BindView(R.id.ll_disimi)
    LinearLayout mLlDisimi;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_input_pwd)
    TextView tvInputPwd;
    @BindView(R.id.ppiv_payment_pwd)
    CustomPassword ppivPaymentPwd;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.sure_button)
    TextView mSureButton;
    /**
     * Taken from getPresenter() in initView; createPresenter builds a PayPresenter, which makes
     * the cast valid.
     */
    private PayPresenter payPresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.act_open_payment_pwd;
    }

    @Override
    public void initView() {
        payPresenter = (PayPresenter) getPresenter();
    }

    @Override
    public void initListener() {
        mLlDisimi.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mSureButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {

            case R.id.iv_back:
            case R.id.ll_disimi:
                finish();
                break;

            case R.id.sure_button:
                /**
                 * 开启支付密码
                 */
                setResult(2);

                // Result code 2 is set on tap, before the server answers, so the caller gets 2
                // whenever this screen finishes afterwards, including by Back. times feeds both
                // the timestamp string and the signature, so the two carry the same value.
                long times = System.currentTimeMillis();

                String user_token = ShareDataUtils.getString(this, "token");

                String pw = ppivPaymentPwd.getText().toString();
                String pwd = MD5Util.MD5(pw).trim();
                String timestamp = times + "";
                // sign is the uppercased MD5Util digest of the timestamp, the password digest and
                // a fixed suffix, joined in that order; for example, times 1000 gives MD5("1000" +
                // pwd + suffix). Changing the order or the suffix changes every signature.
                String sign = MD5Util.MD5(times + MD5Util.MD5(pw).trim() + "abcdefg").toUpperCase();
                payPresenter.startPayPwd(user_token, pwd, timestamp, sign);

                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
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

    /**
     * 接口返回
     */
    @Override
    public void complectPay(UserInfoData userInfoData) {

    }

    /**
     * 开启成功
     */
    @Override
    public void complectPay() {
        // On success, finishing hands result code 2 back to the caller.
        finish();
    }

    @Override
    public void coinWeChatComplect(WeChatReturnData data) {

    }

    @Override
    public void coinWeChatonFaild(String msg) {

    }
}
