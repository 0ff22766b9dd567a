/*
 * Supplies the login view and a presenter built around it to the Dagger graph. The view passed to
 * the constructor is returned as BaseView and is also given to each new presenter.
 */
package com.zalmetia.qipai.gp.login.dagger2.module;

import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.login.interfaces.ILoginView;
import com.zalmetia.qipai.gp.login.presenter.LoginFragmentPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginFragmentModule {

    private ILoginView mBaseView;

    public LoginFragmentModule(ILoginView view) {
        this.mBaseView = view;
    }

    @Provides
    public BaseView providerView() {
        return mBaseView;
    }

    @Provides
    public LoginFragmentPresenter providerPresenter() {
        return new LoginFragmentPresenter(mBaseView);
    }

}
