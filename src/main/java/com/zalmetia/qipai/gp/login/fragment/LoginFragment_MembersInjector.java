/*
 * Dagger members injector that fills LoginFragment's mPresenter field, asking the provider for a
 * presenter once per injection call.
 */
package com.zalmetia.qipai.gp.login.fragment;

import com.zalmetia.qipai.gp.login.presenter.LoginFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginFragmentPresenter> mPresenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginFragmentPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<LoginFragmentPresenter> mPresenterProvider) {
    return new LoginFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment fails at once with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that sets only this one field and skips the null check.
   */
  public static void injectMPresenter(
      LoginFragment instance, Provider<LoginFragmentPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
