/*
 * Supplies list rows through Category01Holder and records one chosen position that holders can
 * read back; a new choice redraws every row.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.Category01Holder;

import java.util.List;

public class Category01Adapter extends BaseAdapterRV
{
    /**
     * Starts at 10000 and changes only through checkPosition or direct writes to this public
     * field.
     */
    public int mCurrentPosition = 10000;

    public Category01Adapter(Context context, List list)
    {
        super(context, list);
    }

    public int getCurrentPosition()
    {
        return mCurrentPosition;
    }

    public void checkPosition(int position)
    {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType)
    {
        return new Category01Holder(context, parent, this);
    }
}
