/*
 * Fragment counterpart of the base activity. It builds its view once, keeps it in mRoot and
 * returns the same view each time onCreateView runs. The first build creates and attaches the
 * presenter, binds ButterKnife, and wires buttons without listeners to onClick(View, int). It then
 * runs initView, initListener and initData. Later calls only detach the cached view from its old
 * parent. Lifecycle callbacks reach the presenter when one exists, and onFaild maps error
 * substrings to a session reset or a toast.
 */
package com.zalmetia.qipai.gp.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;

public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements IUIOperation, BaseView, OnHttpCallBack {
    public View mRoot;
    protected P presenter;
    private ToastUtil toastUtil;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRoot outlives the fragment's view, so the init hooks run once per fragment instance,
        // not once per onCreateView.
        if (mRoot == null) {
            // Inflated with a null parent, so the view is unattached until the container adds the
            // returned root.
            mRoot = inflater.inflate(getLayoutRes(), null);
            presenter = createPresenter();
            if (null != presenter) {
                presenter.attachView(this);
            }
            ButterKnife.bind(this, mRoot);
            findButtonAndSetOnClickListener(mRoot, this);
            initView();
            initListener();
            initData();
        } else {
            // A view can have only one parent. Returning it while it is still inside the previous
            // container would make adding it fail, so it is removed first.
            unbindWidthParent(mRoot);
        }
        // Runs on every view creation, so the host activity is asked for portrait whenever this
        // fragment builds or reuses its view.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return mRoot;
    }

    /**
     * 从父布局中移除view
     *
     * @param view ui
     */
    public void unbindWidthParent(View view) {
        // A null parent means the view is already detached, and nothing is done.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
    }


    @Override
    public void onClick(View view) {
        // Forwards to the two-argument onClick so subclasses handle clicks by view id.
        this.onClick(view, view.getId());
    }

    public void showToast(String str) {
        // getActivity is read only for the first toast; the ToastUtil keeps that context for later
        // calls.
        if (toastUtil == null) {
            toastUtil = new ToastUtil(getActivity(), str);
        }
        toastUtil.setText(str);
        toastUtil.show(1000);
    }


    /***
     * 查找rootView下的所有Button和ImageButton, 并且设置setOnClickListener(listener);
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void findButtonAndSetOnClickListener(View rootView, View.OnClickListener listener) {
        // Same depth-first scan as in the activity base: unlistened Buttons and ImageButtons get
        // the listener, and nested groups are searched too.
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

    /**
     * 将生命周期通知给presenter
     */
    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onViewStart();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onViewResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onViewPause();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onViewStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSuccessful(Object result, int reqType) {

    }


    @Override
    public void onFaild(String msg) {
        // Substring tests run in order: "401" first, then "4091", then "403". For example, "HTTP
        // 403" shows the code-error toast and a message containing "4091" shows the
        // payment-password toast.
        if (msg.contains("401")) {
            // Unlike the activity version, this toast shows even when no token is stored.
            showToast(getString(R.string.login_over_time));
            //TOKEN过期  删除所有相关值，跳转到登录界面
            ShareDataUtils.setString(getActivity(), AppConstants.TOKEN, "");
            ShareDataUtils.setString(getActivity(), AppConstants.STORE_ID, "");
            ShareDataUtils.setInt(getActivity(), AppConstants.Is_Shopkeeper, 0);
            ShareDataUtils.setString(getActivity(), AppConstants.CAPITAL, "");
            ShareDataUtils.setInt(getActivity(), AppConstants.HAVE_PAY_PWD, 0);
            ShareDataUtils.setString(getActivity(), AppConstants.COIN_VIRTUAL, "0");
            //跳转到登录界面
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (msg.contains("4091")) {
            showToast(getString(R.string.payment_pwd_error));
        } else if (msg.contains("403")) {
            showToast(getString(R.string.code_error));
        }
    }
}
