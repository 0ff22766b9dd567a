/*
 * Connects LoginFragment to its presenter. The builder takes a LoginFragmentModule, build creates
 * the component, and inject stores a LoginFragmentPresenter obtained from that module into the
 * fragment. The module must be supplied before build; otherwise build throws
 * IllegalStateException.
 */
package com.zalmetia.qipai.gp.login.dagger2.component;

import com.zalmetia.qipai.gp.login.dagger2.module.LoginFragmentModule;
import com.zalmetia.qipai.gp.login.dagger2.module.LoginFragmentModule_ProviderPresenterFactory;
import com.zalmetia.qipai.gp.login.fragment.LoginFragment;
import com.zalmetia.qipai.gp.login.fragment.LoginFragment_MembersInjector;
import com.zalmetia.qipai.gp.login.presenter.LoginFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginFragmentComponent implements LoginFragmentComponent {
  private Provider<LoginFragmentPresenter> providerPresenterProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private DaggerLoginFragmentComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  

    // The factory calls the module's providerPresenter on every get, so each request produces a
    // new presenter.
    this.providerPresenterProvider = LoginFragmentModule_ProviderPresenterFactory.create(builder.loginFragmentModule);

    // The members injector reads from the provider above, which is why it is created second.
    this.loginFragmentMembersInjector = LoginFragment_MembersInjector.create(providerPresenterProvider);
  }

  @Override
  public void inject(LoginFragment fragment) {
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private LoginFragmentModule loginFragmentModule;
    
    private Builder() {  
    }
    
    public LoginFragmentComponent build() {
      // No default module can be made here because LoginFragmentModule needs a view in its
      // constructor.
      if (loginFragmentModule == null) {
        throw new IllegalStateException(LoginFragmentModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginFragmentComponent(this);
    }
    
    public Builder loginFragmentModule(LoginFragmentModule loginFragmentModule) {
      this.loginFragmentModule = Preconditions.checkNotNull(loginFragmentModule);
      return this;
    }
  }
}
