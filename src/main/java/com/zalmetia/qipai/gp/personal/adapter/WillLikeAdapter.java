/*
 * Recommendation-list adapter that picks one holder type for the whole list from whether the data
 * list is null. A null list gets an EmptyHolder and a non-null list gets WillLikeLineHolder rows.
 * getItem returns a hint string when the list is null or empty.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.EmptyHolder;
import com.zalmetia.qipai.gp.personal.holder.WillLikeHolder;
import com.zalmetia.qipai.gp.personal.holder.WillLikeLineHolder;

import java.util.List;

public class WillLikeAdapter extends BaseAdapterRV{

    /**
     * Type used when listData is null; it is rendered by an EmptyHolder.
     */
    public static final int TYPE_SLIDER = 1 ;
    /**
     * Type used for every row whenever listData is non-null, even when it is empty.
     */
    public static final int TYPE_TYPE2_HEAD = 2 ;

    public WillLikeAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_SLIDER:
                return new EmptyHolder(context,parent,this);
            case TYPE_TYPE2_HEAD:
                return new WillLikeLineHolder(context,parent,this);
            default:{
                // Not reached through getItemViewType, which returns only the two types above.
                return  new WillLikeHolder(context,parent,this);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null list counts as empty here; an empty non-null list still gets
        // TYPE_TYPE2_HEAD.
        return listData==null ? TYPE_SLIDER : TYPE_TYPE2_HEAD ;
    }

    @Override
    public Object getItem(int i) {
        String hint = "暂无关注的品牌" ;
        // Null and empty lists both return the hint, so a holder reading position 0 without data
        // gets a String.
        return   listData!=null&&listData.size()!=0 ? listData.get(i) : hint ;
    }
}
