/*
 * Lists earnings-detail rows, each drawn by ProfitDetailHolder.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.ProfitDetailHolder;

import java.util.List;

/**
 * 收益明细
 */
public class ProfitDetailAdapter extends BaseAdapterRV {
    /**
     * With a raw List and a raw BaseAdapterRV, the row type is not checked at compile time, so the
     * caller's list must hold what ProfitDetailHolder reads.
     */
    public ProfitDetailAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ProfitDetailHolder(context, parent, this);
    }
}
