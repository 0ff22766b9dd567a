package com.zalmetia.qipai.gp.base;

import android.view.View;

public interface IUIOperation extends View.OnClickListener {

    /**
     * 绑定layout
     *
     * @return 资源id
     */
    int getLayoutRes();

    /**
     * 初始化View
     */
    void initView();

    /**
     * 设置监听
     */
    void initListener();

    /**
     * 执行其他初始化操作
     */
    void initData();


    /**
     * onClick
     *
     * @param v  view
     * @param id id
     */
    void onClick(View v, int id);

}
