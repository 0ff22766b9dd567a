/*
 * Binds FoundTabFragment's search and scan buttons, tab strip, title frame and pager to views
 * found by id in the given root, and nulls them on unbind. A missing or wrongly typed view makes
 * the constructor fail, and a second unbind call throws because target has already been cleared.
 */
package com.zalmetia.qipai.gp.found.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.found.view.widget.CustomViewpage;

public class FoundTabFragment_ViewBinding implements Unbinder {
    private FoundTabFragment target;

    @UiThread
    public FoundTabFragment_ViewBinding(FoundTabFragment target, View source) {
        this.target = target;

        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
        target.scanBtn = Utils.findRequiredViewAsType(source, R.id.scan_btn, "field 'scanBtn'", ImageView.class);
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        target.foundTitle = Utils.findRequiredViewAsType(source, R.id.found_title, "field 'foundTitle'", FrameLayout.class);
        // The pager in the layout must be a CustomViewpage or a subclass of it, otherwise this
        // typed lookup fails.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", CustomViewpage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields so that the guard above catches any repeated call.
        this.target = null;

        target.searchBtn = null;
        target.scanBtn = null;
        target.tlTab = null;
        target.foundTitle = null;
        target.vpContent = null;
    }
}
