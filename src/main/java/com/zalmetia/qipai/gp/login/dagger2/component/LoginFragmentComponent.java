/*
 * Dagger component whose single method fills LoginFragment's injected fields from
 * LoginFragmentModule.
 */
package com.zalmetia.qipai.gp.login.dagger2.component;

import com.zalmetia.qipai.gp.login.dagger2.module.LoginFragmentModule;
import com.zalmetia.qipai.gp.login.fragment.LoginFragment;

import dagger.Component;

@Component(modules = LoginFragmentModule.class)
public interface LoginFragmentComponent {

    void inject(LoginFragment fragment);
}
