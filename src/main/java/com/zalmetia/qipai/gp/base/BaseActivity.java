/*
 * Base for presenter-driven activities. onCreate sets the layout from getLayoutRes, binds
 * ButterKnife views, creates and attaches the presenter, and routes each Button or ImageButton
 * without a listener to onClick(View, int). It then calls initView, initListener and initData in
 * that order. Lifecycle callbacks go to the presenter when one exists. The class also offers a
 * reused toast and a progress dialog that can be requested from any thread. Its onFaild clears the
 * stored session and opens LoginActivity on a 401 message.
 */
package com.zalmetia.qipai.gp.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;

public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends FragmentActivity implements IUIOperation, BaseView {
    protected P presenter;
    private ToastUtil toastUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById above the button
        // scan, since both need the inflated views.
        setContentView(getLayoutRes());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //完成把所有带id的组件findViewById的操作
        View decorView = findViewById(android.R.id.content);

        // Binding before the button scan means views that ButterKnife gave listeners already have
        // one, and the scan leaves them alone.
        ButterKnife.bind(this);
        //绑定presenter和baseView
        this.presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }

        //对于decorView下面所有的Button和ImageButton的OnClickListener进行监听设置
        findButtonAndSetOnClickListener(decorView, this);
        // Created before the init hooks, so initView or initData can already call
        // showProgressDialog.
        mPDialog = new ProgressDialog(this);

        initView();
        initListener();
        initData();
    }

    @Override
    public void onClick(View view) {
        // Forwards to the two-argument onClick, so subclasses switch on the view id there.
        this.onClick(view, view.getId());
    }

    public void showToast(String str) {
        // One ToastUtil is made on first use and reused; later calls only change its text before
        // passing 1000 to show.
        if (toastUtil == null) {
            toastUtil = new ToastUtil(this, str);
        }
        toastUtil.setText(str);
        toastUtil.show(1000);
    }

    //=================================PROGRESS DIALOG========================================

    private ProgressDialog mPDialog;

    public void showProgressDialog(final String message) {
        // Posted to the UI thread so background callbacks may call it. The dialog is not shown
        // once the activity is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPDialog.setMessage(message);
                mPDialog.setCanceledOnTouchOutside(false);
                if (!isFinishing()) {
                    mPDialog.show();
                }
            }
        });
    }

    public void dismissProgressDialog() {
        // Unlike showProgressDialog, this is not posted to the UI thread, so it runs on the
        // caller's thread.
        if (mPDialog != null) {
            mPDialog.dismiss();
        }
    }


    /***
     * 查找rootView下的所有Button和ImageButton, 并且设置setOnClickListener(listener);
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void findButtonAndSetOnClickListener(View rootView, View.OnClickListener listener) {
        // Walks the tree depth-first. A Button or ImageButton gets the listener only if it has
        // none, and each ViewGroup child is searched in turn, so nested buttons are reached.
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof Button || child instanceof ImageButton) {
                    if (!child.hasOnClickListeners()) {
                        child.setOnClickListener(listener);
                    }
                }
                if (child instanceof ViewGroup) {
                    findButtonAndSetOnClickListener(child, listener);
                }
            }
        }
    }

    /**
     * 创建Presenter
     *
     * @return presenter
     */
    protected abstract P createPresenter();

    /**
     * 获取presenter
     *
     * @return presenter
     */
    public P getPresenter() {
        return presenter;
    }


    //=================================LifeCycle========================================

    /**
     * 将生命周期通知给presenter
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onViewStart();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onViewResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onViewPause();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onViewStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSuccessful(Object result, int reqType) {

    }

    @Override
    public void onFaild(String msg) {
        // Matching is by substring, in this order. A message such as "HTTP 401" clears the
        // session, one containing "2031" or "4091" only shows a toast, and anything else is
        // ignored.
        if (msg.contains("401")) {
            // The timeout toast shows only when a non-empty token was stored, so a user who was
            // never logged in gets no message.
            if (!"".equals(ShareDataUtils.getString(this, AppConstants.TOKEN)))
                showToast("登录超时,请重新登录");

            // Resets the token, store id, shopkeeper flag, capital, payment-password flag and
            // COIN_VIRTUAL. The current activity is not finished before LoginActivity opens.
            ShareDataUtils.setString(this, AppConstants.TOKEN, "");
            ShareDataUtils.setString(this, AppConstants.STORE_ID, "");
            ShareDataUtils.setInt(this, AppConstants.Is_Shopkeeper, 0);
            ShareDataUtils.setString(this, AppConstants.CAPITAL, "");
            ShareDataUtils.setInt(this, AppConstants.HAVE_PAY_PWD, 0);
            ShareDataUtils.setString(this, AppConstants.COIN_VIRTUAL, "0");
            //跳转到登录界面
            startActivity(new Intent(this, LoginActivity.class));
        } else if (msg.contains("2031")) {
            showToast("余额不足");
        } else if (msg.contains("4091")) {
            showToast("支付密码错误");
        }
    }
}
