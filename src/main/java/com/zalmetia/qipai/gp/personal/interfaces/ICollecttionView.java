package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;

/**
 *
 *
 * 用户收藏界面
 *
 */
public interface ICollecttionView extends BaseView {
}
