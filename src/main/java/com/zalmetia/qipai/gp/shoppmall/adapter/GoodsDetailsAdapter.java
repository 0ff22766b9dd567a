/*
 * Renders a goods-detail page as a list whose first row is a banner, second a price row and every
 * later row a details row, each made by its own holder given this adapter.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.GoodsDetailsHolder01;
import com.zalmetia.qipai.gp.shoppmall.holder.GoodsDetailsHolder02;
import com.zalmetia.qipai.gp.shoppmall.holder.GoodsDetailsHolder03;

import java.util.List;

public class GoodsDetailsAdapter extends BaseAdapterRV
{
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_PRICE = 1;
    private static final int TYPE_DETAILS_URL = 2;

    public GoodsDetailsAdapter(Context context, List list)
    {
        super(context, list);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType)
    {
        BaseHolderRV holderRV = null;
        switch (viewType)
        {
            case TYPE_BANNER:
                holderRV = new GoodsDetailsHolder01(context, parent, this);
                break;
            case TYPE_PRICE:
                holderRV = new GoodsDetailsHolder02(context, parent, this);
                break;
            case TYPE_DETAILS_URL:
                holderRV = new GoodsDetailsHolder03(context, parent, this);
                break;
            // getItemViewType only yields 0, 1 or 2, so this branch is reached only if another
            // type arrives, and it falls back to the banner holder instead of returning no holder.
            default:
                holderRV = new GoodsDetailsHolder01(context, parent, this);
                break;
        }
        return holderRV;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Types follow position alone, not list content: with five items the types are 0, 1, 2, 2,
        // 2.
        int type = TYPE_BANNER;
        if (position == 0)
        {
            type = TYPE_BANNER;
        } else if (position == 1)
        {
            type = TYPE_PRICE;
        } else
        {
            type = TYPE_DETAILS_URL;
        }
        return type;

    }
}
