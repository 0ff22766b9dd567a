/*
 * Wires eleven views of a withdrawal-request screen into fields of WithdrawalApplyActivity and
 * later clears them. The constructor looks up each view by id under a root view and stores it on
 * the target, failing when a view is missing or has the wrong type. unbind nulls the same fields
 * and may run only once per binding.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class WithdrawalApplyActivity_ViewBinding implements Unbinder {
    private WithdrawalApplyActivity target;

    @UiThread
    public WithdrawalApplyActivity_ViewBinding(WithdrawalApplyActivity target) {
        // The one-argument form searches the activity window's decor view, so the activity's
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalApplyActivity_ViewBinding(WithdrawalApplyActivity target, View source) {
        // Kept so unbind can reach the same activity; it also serves as the marker that the
        // binding is still live.
        this.target = target;

        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", LinearLayout.class);
        target.mTvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'mTvBankAccount'", TextView.class);
        target.mTvBankAddress = Utils.findRequiredViewAsType(source, R.id.tv_bank_address, "field 'mTvBankAddress'", TextView.class);
        target.mEtBankAddr = Utils.findRequiredViewAsType(source, R.id.et_bank_addr, "field 'mEtBankAddr'", EditText.class);
        target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
        target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
        target.mTvGetAllEarnings = Utils.findRequiredViewAsType(source, R.id.tv_get_all_earnings, "field 'mTvGetAllEarnings'", TextView.class);
        target.mBtnWithdrawal = Utils.findRequiredViewAsType(source, R.id.btn_withdrawal, "field 'mBtnWithdrawal'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalApplyActivity target = this.target;
        // A second unbind throws instead of passing silently, because target was nulled by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the old view hierarchy.
        target.mTvLeft = null;
        target.mTvCenter = null;
        target.mTvRight = null;
        target.mTitle = null;
        target.mTvBankAccount = null;
        target.mTvBankAddress = null;
        target.mEtBankAddr = null;
        target.mEtPrice = null;
        target.mTvEarnings = null;
        target.mTvGetAllEarnings = null;
        target.mBtnWithdrawal = null;
    }
}
