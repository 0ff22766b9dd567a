/*
 * Dagger factory that exposes LoginFragmentModule.providerPresenter as a Provider. It calls the
 * module anew on every get and rejects a null result with a NullPointerException carrying a fixed
 * message.
 */
package com.zalmetia.qipai.gp.login.dagger2.module;

import com.zalmetia.qipai.gp.login.presenter.LoginFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginFragmentModule_ProviderPresenterFactory implements Factory<LoginFragmentPresenter> {
  private final LoginFragmentModule module;

  public LoginFragmentModule_ProviderPresenterFactory(LoginFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginFragmentPresenter get() {  
    return Preconditions.checkNotNull(
        module.providerPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginFragmentPresenter> create(LoginFragmentModule module) {  
    return new LoginFragmentModule_ProviderPresenterFactory(module);
  }

}
