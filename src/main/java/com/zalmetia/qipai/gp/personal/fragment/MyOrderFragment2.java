/*
 * Shows a paged list of the user's orders of type 1 (pending payment, per the class title) and
 * lets the user pay the selected order with a payment password. onResume, onRefresh and onLoadmore
 * ask the presenter for a page. onSuccessful then replaces or appends rows in mList, which the
 * adapter shows, and onFaild rolls pageNum back when a later page fails. A 231 response opens the
 * password sheet, whose pay button reaches onClick, which sends a signed pay request through the
 * host activity's presenter. A 88 response then opens the success screen and closes the host.
 */
package com.zalmetia.qipai.gp.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseRefreshFragment;
import com.zalmetia.qipai.gp.personal.activity.MyOrderActivity;
import com.zalmetia.qipai.gp.personal.adapter.MyOrderAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MyOrderFragmentPresenter;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.shoppmall.activity.PaymentSuccessActivity;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 我的订单-待付款
 */
public class MyOrderFragment2 extends BaseRefreshFragment {
    private static final String EXTRA_CONTENT = "content";
    private MyOrderActivity mActivity;
    private MyOrderAdapter mAdapter;
    private MyOrderFragmentPresenter mPresenter;
    private EditText mEtPaymentPwd;
    /**
     * Every order loaded so far, in page order; it is cleared only when a response arrives while
     * pageNum is 1.
     */
    List<MyOrderReturnData.DataBean> mList = new ArrayList<>();
    /**
     * Last page requested, starting at 1; onLoadmore raises it before the request, and onFaild
     * lowers it again if that page fails.
     */
    int pageNum = 1;

    /**
     * Puts the given text into the arguments Bundle, which the framework keeps when it re-creates
     * the fragment.
     */
    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        MyOrderFragment2 fragment = new MyOrderFragment2();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Empty; loading feedback here goes through the host activity's progress dialog instead.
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
        return getActivity();
    }

    @Override
    public void initView() {
        super.initView();
        // The host must be MyOrderActivity or this cast throws; the progress-dialog calls below
        // depend on it.
        mActivity = (MyOrderActivity) getActivity();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no rows; setDatas fills it once a page arrives.
        mAdapter = new MyOrderAdapter(getActivity(), null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mRlCouponEmpty.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter = (MyOrderFragmentPresenter) getPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, so pages kept from before are replaced.
        pageNum = 1;
        mPresenter.myOrder(ShareDataUtils.getString(mActivity, "token"), 1, pageNum);
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_payment:
                // The password comes from the dialog field, so this id must only arrive after
                // inputPaymentPwd has set mEtPaymentPwd, or the field is null.
                String fristPwd = mEtPaymentPwd.getText().toString().trim();
                // The timestamp is sent as-is and also mixed into the signature. The request
                // carries the token, the adapter's selected order number, the MD5 of the password,
                // this time as text, and an upper-cased MD5 of time + upper-cased password + a
                // fixed suffix. With time 1234 and password ab12, the hashed text is 1234AB12
                // followed by that suffix. The call goes through the host activity's presenter,
                // not mPresenter.
                long time1 = System.currentTimeMillis();//时间戳

                ((MyOrderFragmentPresenter) ((MyOrderActivity) getActivity()).getPresenter())
                        .doPayCapital(ShareDataUtils.getString(getActivity(), "token"
                                ),
                                mAdapter.getSelectCancelOrder().getOrder_no(),
                                MD5Util.MD5(fristPwd).trim(),
                                String.valueOf(time1),
                                MD5Util.MD5(String.valueOf(time1) + fristPwd.toUpperCase()
                                        + "abcdefg").toUpperCase());
                break;
        }
    }

    public MyOrderAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MyOrderFragmentPresenter(this);
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);
        // Runs for every success type, so the activity dialog and the pull-to-refresh spinner stop
        // before the result is handled.
        mActivity.dismissProgressDialog();
        mSpringView.onFinishFreshAndLoad();
        switch (reqType) {
            case 84:
                List<MyOrderReturnData.DataBean> mOrderListDataBean = (List<MyOrderReturnData.DataBean>) o;
                // Page 1 replaces the list and later pages append: 10 rows on page 1 and then 10
                // on page 2 give 20 rows.
                if (pageNum == 1) {
                    mList.clear();
                }
                mList.addAll(mOrderListDataBean);
                mAdapter.setDatas(mList);
                break;
            case 88://支付订单
                Intent intent = new Intent(getActivity(), PaymentSuccessActivity.class);
                mAdapter.getSelectCancelOrder().getFee_total();
                // The price text is the fullwidth currency sign followed by the selected order's
                // formatted total.
                intent.putExtra("price", String.valueOf("\uffe5" + Utils.formatDouble(mAdapter.getSelectCancelOrder().getFee_total())));
                startActivity(intent);
                // Finishes the whole order activity, not only this tab.
                getActivity().finish();
                break;
            case 86://取消订单
                showToast("订单已取消");
                // Reloads page 1 so the cancelled order drops off this list.
                pageNum = 1;
                mPresenter.myOrder(ShareDataUtils.getString(mActivity, "token"), 1, 1);
                break;
            case 231:
                // The 231 response is what opens the payment-password sheet.
                inputPaymentPwd();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onFaild(String errorMsg) {
        mActivity.dismissProgressDialog();
        super.onFaild(errorMsg);
        // A 400 error shows the empty-list message and leaves pageNum alone. Other errors past
        // page 1 step back one page, so a failed load of page 3 returns pageNum to 2 and the next
        // load-more asks for page 3 again.
        if (errorMsg.contains("400")) {
            mTvMessage.setText("暂无相关订单");
        } else if (pageNum > 1) {
            pageNum -= 1;
            showToast("没有更多的订单了");
        }
    }

    @Override
    public void onRefresh() {
        // pageNum is reset to 1 so the page-1 response clears the list instead of appending.
        mPresenter.myOrder(ShareDataUtils.getString(mActivity, "token"), 1, 1);
        pageNum = 1;
    }

    @Override
    public void onLoadmore() {
        // Raised before the request so the response appends; onFaild undoes this if the page
        // fails.
        pageNum += 1;
        mPresenter.myOrder(ShareDataUtils.getString(mActivity, "token"), 1, pageNum);
    }


    /**
     * 输入支付密码
     */
    private void inputPaymentPwd() {

        // Builds the password sheet. Its back and forgot-password views also call onClick, which
        // acts only on the pay button id.
        View view = View.inflate(getActivity(), R.layout.dlg_input_payment_pwd, null);
        ImageView mIvBack = view.findViewById(R.id.iv_back);//返回
        LinearLayout mLlPwd = view.findViewById(R.id.ll_password);//密码
        // Kept in a field because onClick reads the password from it later.
        mEtPaymentPwd = view.findViewById(R.id.et_payment_pwd);//密码
        TextView mTvPayment = view.findViewById(R.id.tv_payment);//确认支付
        TextView mTvForgotPaymentPwd = view.findViewById(R.id.tv_forgot_payment_pwd);//忘记支付密码
        mTvForgotPaymentPwd.setOnClickListener(this);
        // INVISIBLE hides the link but keeps its space in the layout.
        mTvForgotPaymentPwd.setVisibility(View.INVISIBLE);
        mIvBack.setOnClickListener(this);

        final BottomDialog.Builder mPaymentMehtodDiglog = new BottomDialog.Builder(getActivity(), view);
        // The dialog is not kept, so nothing here dismisses it.
        mPaymentMehtodDiglog.create().show();

        mEtPaymentPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mPwd = s.toString();
                // The pay button is enabled and coloured only while the field holds any text;
                // clearing the field disables it again.
                if (TextUtils.isEmpty(mPwd)) {
                    mTvPayment.setEnabled(false);
                    mTvPayment.setTextColor(getActivity().getResources().getColor(R.color.gravy));
                } else {
                    mTvPayment.setEnabled(true);
                    mTvPayment.setTextColor(getActivity().getResources().getColor(R.color.login_jump));
                }
            }
        });

        // Starts disabled because the field is empty and the watcher fires only on changes.
        mTvPayment.setEnabled(false);
        mTvPayment.setOnClickListener(this);
    }
}
