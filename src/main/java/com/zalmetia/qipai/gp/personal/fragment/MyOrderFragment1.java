/*
 * Shows the user's orders as a paged list and reacts to results of order actions keyed by request
 * code. onResume and onRefresh load page 1, passing 0 as the second argument, and onLoadmore asks
 * for the next page. onSuccessful handles each reqCode differently: 84 fills or extends mList, 811
 * and 86 show toasts, 88 opens the payment success screen, and 231 opens a bottom dialog for the
 * payment password. onFaild dismisses the progress dialog, sets the empty message for a page-1
 * "400" failure and steps back a failed later page. The password dialog stores its EditText in
 * mEtPaymentPwd and routes its pay button clicks back to onClick.
 */
package com.zalmetia.qipai.gp.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment1 extends BaseRefreshFragment {
    
    private static final String EXTRA_CONTENT = "content";
    private MyOrderAdapter mAdapter;
    private MyOrderActivity mActivity;
    private MyOrderFragmentPresenter mPresenter;
    private EditText mEtPaymentPwd;
    /**
     * Orders from all pages loaded so far, given whole to the adapter after each list result.
     */
    List<MyOrderReturnData.DataBean> mList = new ArrayList<>();
    /**
     * Page last requested. onSuccessful clears mList only when this is 1.
     */
    int pageNum = 1;
    
    /**
     * Exposes the adapter created in initView. It is null until initView has run.
     */
    public MyOrderAdapter getAdapter() {
        return mAdapter;
    }
    
    public static Fragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTENT, content);
        MyOrderFragment1 fragment = new MyOrderFragment1();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void showToastMessage(String msg) {
        
    }
    
    @Override
    public void showLoading() {
        
    }
    
    @Override
    public Context getViewContext() {
        // Returns the host activity, which the cast requires to be a MyOrderActivity.
        return (MyOrderActivity) getActivity();
    }
    
    @Override
    public void hideLoading() {
        
    }
    
    @Override
    public void initView() {
        super.initView();
        mActivity = (MyOrderActivity) getActivity();
        // The list starts with null data and gets rows through setDatas in onSuccessful.
        mAdapter = new MyOrderAdapter(getActivity(), null);
        mRv.setAdapter(mAdapter);
        
    }
    
    @Override
    public void initListener() {
        // Clicks on the empty layout go to onClick(View, int), where they match no case in the
        // switch.
        mRlCouponEmpty.setOnClickListener(this);
    }
    
    @Override
    public void initData() {
        // Takes the presenter kept by the base class and casts it, so createPresenter must keep
        // returning a MyOrderFragmentPresenter.
        mPresenter = (MyOrderFragmentPresenter) getPresenter();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        mPresenter.myOrder(ShareDataUtils.getString(mActivity, "token"), 0, pageNum);
        // The dialog stays up until onSuccessful or onFaild dismisses it.
        mActivity.showProgressDialog("正在加载........");
    }
    
    @Override
    public void onClick(View v, int id) {
        // Only the pay button id from the password dialog is matched; the forgot-password text and
        // the empty layout also route clicks here.
        switch (id) {
            case R.id.tv_payment:
                String paymentPwd = mEtPaymentPwd.getText().toString().trim();
                long longTime = System.currentTimeMillis();
                break;
        }
    }
    
    @Override
    protected BasePresenter createPresenter() {
        return new MyOrderFragmentPresenter(this);
    }
    
    @Override
    public void onSuccessful(Object result, int reqCode) {
        super.onSuccessful(result, reqCode);
        mActivity.dismissProgressDialog();
        mSpringView.onFinishFreshAndLoad();
        // For 84 the result is cast to a list of orders. Every other code uses only its own side
        // effects.
        switch (reqCode) {
            case 84:
                List<MyOrderReturnData.DataBean> mOrderListDataBean = (List<MyOrderReturnData.DataBean>) result;
                // Example: after two pages of 10 orders, a refresh brings pageNum back to 1, so
                // the next 84 result replaces all 20 rows instead of appending.
                if (pageNum == 1) {
                    mList.clear();
                }
                mList.addAll(mOrderListDataBean);
                mAdapter.setDatas(mList);
                break;
            case 811:
                showToast("确认收货成功");
                // Rebinds the existing rows; no new list is requested here.
                mAdapter.notifyDataSetChanged();
                break;
            case 86:
                showToast("订单已取消");
                break;
            case 88:
                Intent intent = new Intent(getActivity(), PaymentSuccessActivity.class);
                startActivity(intent);
                // Opens the success screen and closes the host activity, which ends this fragment
                // along with it.
                getActivity().finish();
                break;
            case 231:
                // Asks the user for the payment password in a bottom dialog.
                inputPaymentPwd();
                break;
        }
    }
    
    @Override
    public void onFaild(String result) {
        mActivity.dismissProgressDialog();
        mSpringView.onFinishFreshAndLoad();
        super.onFaild(result);
        // A page-1 failure containing "400" only changes the empty message text. A failed later
        // page is stepped back and shows the toast.
        if (pageNum == 1 && result.contains("400")) {
            mTvMessage.setText("暂无相关订单");
        } else if (pageNum > 1) {
            pageNum -= 1;
            showToast("没有更多的订单了");
        }
    }
    
    @Override
    public void onRefresh() {
        mPresenter.myOrder(ShareDataUtils.getString(mActivity, "token"), 0, 1);
        pageNum = 1;
    }
    
    @Override
    public void onLoadmore() {
        pageNum++;
        mPresenter.myOrder(ShareDataUtils.getString(mActivity, "token"), 0, pageNum);
    }
    
    /**
     * Builds a bottom dialog from the password layout. The back icon dismisses it, the
     * forgot-password text is hidden, and the pay button starts disabled. A text watcher then
     * enables the pay button and changes its colour whenever the field is non-empty. The EditText
     * is kept in mEtPaymentPwd so onClick can read the entered password.
     */
    public void inputPaymentPwd() {
        View view = View.inflate(getActivity(), R.layout.dlg_input_payment_pwd, null);
        ImageView mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        LinearLayout mLlPassword = (LinearLayout) view.findViewById(R.id.ll_password);
        mEtPaymentPwd = (EditText) view.findViewById(R.id.et_payment_pwd);
        TextView mTvPayment = (TextView) view.findViewById(R.id.tv_payment);
        TextView mTvForgotPaymentPwd = (TextView) view.findViewById(R.id.tv_forgot_payment_pwd);
        mTvForgotPaymentPwd.setOnClickListener(this);
        // INVISIBLE hides the text but keeps its space in the layout; its click listener is still
        // set.
        mTvForgotPaymentPwd.setVisibility(View.INVISIBLE);
        BottomDialog.Builder mPaymentMehtodDiglog = new BottomDialog.Builder(getActivity(), view);
        // Final so the back-icon listener can dismiss the same dialog instance.
        final BottomDialog mPaymentDialog = mPaymentMehtodDiglog.create();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaymentDialog.dismiss();
            }
        });
        mPaymentDialog.show();
        // Pay button is enabled only while a password has been entered
        mEtPaymentPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing one character enables the button and uses the login_jump colour;
                // deleting it disables the button and uses gravy again.
                String mPwd = s.toString();
                if (TextUtils.isEmpty(mPwd)) {
                    mTvPayment.setEnabled(false);
                    mTvPayment.setTextColor(getActivity().getResources().getColor(R.color.gravy));
                } else {
                    mTvPayment.setEnabled(true);
                    mTvPayment.setTextColor(getActivity().getResources().getColor(R.color.login_jump));
                }
            }
        });
        // Disabled at first because the field starts empty and the watcher only runs after the
        // first edit.
        mTvPayment.setEnabled(false);
        mTvPayment.setOnClickListener(this);
        
    }
    
}
