/*
 * Binds seven views of a ProfitToCapitalActivity to its fields and clears them again on unbind.
 * The one-argument constructor looks the views up in the activity's window decor view. The
 * two-argument constructor does the lookups by resource id, and each lookup fails if the view is
 * missing or has the wrong type. Each binding can be unbound only once.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class ProfitToCapitalActivity_ViewBinding implements Unbinder {
    private ProfitToCapitalActivity target;

    @UiThread
    public ProfitToCapitalActivity_ViewBinding(ProfitToCapitalActivity target) {
        // The decor view is the root of the whole window, so every id below is searched across the
        // full activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfitToCapitalActivity_ViewBinding(ProfitToCapitalActivity target, View source) {
        this.target = target;

        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'mTvProfit'", TextView.class);
        target.mEtToCapital = Utils.findRequiredViewAsType(source, R.id.et_to_capital, "field 'mEtToCapital'", EditText.class);
        target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
        target.mTvGetAllEarnings = Utils.findRequiredViewAsType(source, R.id.tv_get_all_earnings, "field 'mTvGetAllEarnings'", TextView.class);
        target.mTvSureTransferCapital = Utils.findRequiredViewAsType(source, R.id.tv_sure_transfer_capital, "field 'mTvSureTransferCapital'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfitToCapitalActivity target = this.target;
        // A second unbind on the same binding throws here, because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLeft = null;
        target.mTvCenter = null;
        target.mTvProfit = null;
        target.mEtToCapital = null;
        target.mTvEarnings = null;
        target.mTvGetAllEarnings = null;
        target.mTvSureTransferCapital = null;
    }
}
