/*
 * Hosts the login flow in one activity whose container R.id.fragment_login shows one fragment at a
 * time: login, register, forgotten password, phone binding or head-image change. Fragments call
 * setClick with a code from 100 to 104 to switch screens. Each switch hides every fragment created
 * so far, adds a fresh instance on top and records it on the back stack. initView must run before
 * setClick because it fills mFragmentManager, and it opens the login screen first. Back presses
 * pop the stack only while it holds more than one entry.
 */
package com.zalmetia.qipai.gp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.login.fragment.ChangeHeadImgFragment;
import com.zalmetia.qipai.gp.login.fragment.ForgotPasswordFragment;
import com.zalmetia.qipai.gp.login.fragment.LoginFragment;
import com.zalmetia.qipai.gp.login.fragment.PhoneBindFragment;
import com.zalmetia.qipai.gp.login.fragment.RegisterFragment;

public class LoginActivity extends BaseActivity {
    /**
     * Holds the last instance created for each screen; hideFragment hides whichever are non-null,
     * and each setClick call for a screen replaces its field with a new instance.
     */
    private LoginFragment mLoginFragment;
    private RegisterFragment mRegisterFragment;
    private ForgotPasswordFragment mForgotPasswordFragment;

    private ChangeHeadImgFragment mChangeHeadImgFragment;
    private PhoneBindFragment mPhoneBindFragment;
    private FragmentManager mFragmentManager;
    /**
     * Built afresh by every setClick call and committed there, never reused.
     */
    private FragmentTransaction mFragmentTransaction;

    /**
     * Filled in initData from the starting Intent's "result" extra, 0 when the extra is absent.
     */
    public int mResult;
    private int backCount = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Placed before super.onCreate so the no-title feature is requested ahead of any content
        // being set there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Switches the visible screen by code: 100 login, 101 register, 102 forgotten password, 103
     * phone binding, 104 head-image change. Each call hides the known fragments, adds a new
     * instance of the chosen one with its class name as both tag and back-stack name, then
     * commits. An unknown code commits a transaction that only hides. For example,
     * ForgotPasswordFragment calls setClick(100) after a successful reset, which adds a new login
     * fragment above the hidden ones.
     */
    public void setClick(int type) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Earlier fragments stay in the container, so hiding them first leaves only the newly
        // added one visible.
        hideFragment(mFragmentTransaction);
        switch (type) {
            case 100:
                mLoginFragment = LoginFragment.getInstance();
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.fragment_login, mLoginFragment, "LoginFragment")
                        .addToBackStack("LoginFragment");
                mFragmentTransaction.show(mLoginFragment);
                break;
            case 101:
                mRegisterFragment = RegisterFragment.getInstance();
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.fragment_login, mRegisterFragment, "RegisterFragment")
                        .addToBackStack("RegisterFragment");
                mFragmentTransaction.show(mRegisterFragment);
                break;
            case 102:
                mForgotPasswordFragment = ForgotPasswordFragment.getInstance();
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.fragment_login, mForgotPasswordFragment, "ForgotPasswordFragment")
                        .addToBackStack("ForgotPasswordFragment");
                mFragmentTransaction.show(mForgotPasswordFragment);
                break;
            case 103:
                mPhoneBindFragment = PhoneBindFragment.getInstance();
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.fragment_login, mPhoneBindFragment, "PhoneBindFragment")
                        .addToBackStack("PhoneBindFragment");
                mFragmentTransaction.show(mPhoneBindFragment);
                break;
            case 104:
                // The head-image fragment is created with the argument "login", while the other
                // screens use getInstance().
                mChangeHeadImgFragment = ChangeHeadImgFragment.newInstance("login");
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.fragment_login, mChangeHeadImgFragment, "ChangeHeadImgFragment")
                        .addToBackStack("ChangeHeadImgFragment");
                mFragmentTransaction.show(mChangeHeadImgFragment);
                break;


        }

        // commit schedules the transaction to run on the main thread rather than executing it at
        // once.
        mFragmentTransaction.commit();

    }

    /**
     * Adds a hide for each screen field that has been set; a null field means that screen was
     * never opened and is skipped.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (mLoginFragment != null) {
            fragmentTransaction.hide(mLoginFragment);
        }
        if (mRegisterFragment != null) {
            fragmentTransaction.hide(mRegisterFragment);
        }
        if (mForgotPasswordFragment != null) {
            fragmentTransaction.hide(mForgotPasswordFragment);
        }

        if (mChangeHeadImgFragment != null) {
            fragmentTransaction.hide(mChangeHeadImgFragment);
        }
        if (mPhoneBindFragment != null) {
            fragmentTransaction.hide(mPhoneBindFragment);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {
        // setClick dereferences mFragmentManager, so it must be assigned before the first screen
        // is opened.
        mFragmentManager = getSupportFragmentManager();
        setClick(100);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mResult = getIntent().getIntExtra("result", 0);
    }

    @Override
    public void onClick(View v, int id) {

    }

    /**
     * super is not called, so back never finishes the activity here; it only steps back through
     * the fragments.
     */
    @Override
    public void onBackPressed() {
        //返回按钮事件
        onBack();
    }

    //此处的back跟BackPressed同样的写法
    public void onBack() {
        //getBackStackEntryCount掉用此方法可以获取回退栈中的碎片（fragment）数量
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            //当回退栈中的数量多于一时，回退到上一个碎片
            mFragmentManager.popBackStack();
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

    /**
     * The activity itself serves as the view context.
     */
    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
