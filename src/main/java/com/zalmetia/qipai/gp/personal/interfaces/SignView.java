/*
 * Declares no methods of its own and only extends BaseView.
 */
package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.BaseView;

public interface SignView extends BaseView {
}
