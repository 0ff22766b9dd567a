/*
 * Binds FoundFragment's five view fields to views found by id in the given root and clears them
 * again on unbind. The constructor fails on a missing or wrongly typed view, and unbind may run
 * only once.
 */
package com.zalmetia.qipai.gp.found.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class FoundFragment_ViewBinding implements Unbinder {
    private FoundFragment target;

    @UiThread
    public FoundFragment_ViewBinding(FoundFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from source or the view has a different type;
        // the quoted field name appears in that error.
        target.shoppingcartBtn = Utils.findRequiredViewAsType(source, R.id.shoppingcart_btn, "field 'shoppingcartBtn'", ImageView.class);
        target.sortButton = Utils.findRequiredViewAsType(source, R.id.sort_button, "field 'sortButton'", ImageView.class);
        target.rightNav = Utils.findRequiredViewAsType(source, R.id.right_nav, "field 'rightNav'", LinearLayout.class);
        target.navBack = Utils.findRequiredViewAsType(source, R.id.nav_back, "field 'navBack'", ImageView.class);
        target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of clearing the fields a
        // second time.
        this.target = null;

        target.shoppingcartBtn = null;
        target.sortButton = null;
        target.rightNav = null;
        target.navBack = null;
        target.webContent = null;
    }
}
