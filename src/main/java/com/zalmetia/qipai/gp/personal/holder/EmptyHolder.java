/*
 * Shows a message row for an empty list. The bound item is cast to String and written into the
 * single text view, so any item that is not a String fails with a ClassCastException in
 * onRefreshView.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;

public class EmptyHolder extends BaseHolderRV {

    private TextView tvMessage;

    public EmptyHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.view_empty);
    }

    @Override
    public void onFindViews(View itemView) {
        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        tvMessage.setText((String) bean);
    }
}
