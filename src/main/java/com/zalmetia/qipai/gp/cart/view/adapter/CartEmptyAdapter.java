/*
 * Supplies row views for the cart when it is empty. getItemViewType picks a view type from the row
 * position alone, and createViewHolder maps that type to a holder class.
 */
package com.zalmetia.qipai.gp.cart.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.cart.view.holder.EmptyHolder;
import com.zalmetia.qipai.gp.cart.view.holder.WillLikeHolder;
import com.zalmetia.qipai.gp.cart.view.holder.WillLikeLineHolder;

import java.util.List;

public class CartEmptyAdapter extends BaseAdapterRV {
    public static final int TYPE_SLIDER = 1;
    public static final int TYPE_TYPE2_HEAD = 2;
    public static final int TYPE_TYPE2 = 3;

    public CartEmptyAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        BaseHolderRV holderRV;
        switch (viewType) {
            case TYPE_SLIDER:
                holderRV = new EmptyHolder(context, parent, this);
                break;
            case TYPE_TYPE2_HEAD:
                holderRV = new WillLikeHolder(context, parent, this);
                break;
            case TYPE_TYPE2:
                holderRV = new WillLikeLineHolder(context, parent, this);
                break;
            // getItemViewType returns only the three types above, so this branch runs only when a
            // caller passes some other type.
            default:
                holderRV = new WillLikeHolder(context, parent, this);
                break;
        }
        return holderRV;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the empty-cart notice, 1 is the recommendation header, and every later
        // position is a recommended item; for example, position 5 maps to TYPE_TYPE2 and a
        // WillLikeLineHolder.
        if (position == 0) {
            return TYPE_SLIDER;
        } else if (position == 1) {
            return TYPE_TYPE2_HEAD;
        } else {
            return TYPE_TYPE2;
        }

    }

}
