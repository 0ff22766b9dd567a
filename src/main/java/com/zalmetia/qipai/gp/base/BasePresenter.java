/*
 * Holds the view for a presenter; mView stays null until attachView is called. Of the lifecycle
 * hooks, only onViewStart does any work, and it forwards to onStart.
 */
package com.zalmetia.qipai.gp.base;

/**
 * MVP中Presenter的基类, 由BaseActivity/BaseFragment绑定并通知生命周期
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;

    /**
     * 绑定view, 参数为BaseView以便泛型的BaseActivity/BaseFragment直接传this
     */
    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        this.mView = (V) view;
    }

    void onViewStart() {
        onStart();
    }

    void onViewResume() { }

    void onViewPause() { }

    void onViewStop() { }

    /**
     * 页面可见时调用
     */
    public abstract void onStart();
}
