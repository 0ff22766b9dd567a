/*
 * Binds one string label into the text view of a tag row; the looked-up layout is left unchanged
 * when binding.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;

public class GoodsTagHolder extends BaseHolderRV<String> {


    private TextView mItemText;
    private LinearLayout mLayout;

    public GoodsTagHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_label);
    }

    @Override
    public void onFindViews(View itemView) {
        mLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        mItemText = (TextView) itemView.findViewById(R.id.ItemText);
    }

    @Override
    protected void onRefreshView(String bean, int position) {
        // String.valueOf turns a null label into the text "null" rather than passing null to
        // setText.
        mItemText.setText(String.valueOf(bean));
    }
}
