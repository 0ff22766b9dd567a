/*
 * Shows one bank name per row and, when tapped, returns that name to the launching screen as the
 * "name" extra and closes BankListActivity.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.activity.BankListActivity;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;

/**
 * Typed to String, so each list item is just the bank name.
 */
public class BankListHolder extends BaseHolderRV<String> {
    private SettingItemView mSetDeliveryAddressManager;

    public BankListHolder(Context allContext, ViewGroup parentView, BaseAdapterRV baseAdapterRV) {
        super(allContext, parentView, baseAdapterRV, R.layout.item_banklist);
    }

    @Override
    public void onFindViews(View itemRootView) {
        mSetDeliveryAddressManager = (SettingItemView) itemRootView.findViewById(R.id.set_delivery_address_manager);
    }

    @Override
    protected void onRefreshView(String data, int position) {

        // The name appears as the left text of the setting row.
        mSetDeliveryAddressManager.setLeftTvText(data);
    }

    /**
     * Requires the holder's context to be BankListActivity; any other context makes the casts
     * below throw.
     */
    @Override
    protected void onItemClick(View itemView, int position, String bean){
        super.onItemClick(itemView, position, bean);
        // Reuses the activity's launching intent as the result, so any extras it was started with
        // go back along with "name".
        Intent intent = ((BankListActivity) context).getIntent();
        // setResult comes before finish so the result is set when the activity closes.
        intent.putExtra("name",bean);
        ((BankListActivity) this.context).setResult(Activity.RESULT_OK, intent);
        ((BankListActivity) this.context).finish();
    }
}
