/*
 * Collection list adapter whose rows are a mix of objects: collected items get a
 * MyCollectionHolder and anything else gets a WillLikeHolder, chosen by the class of each list
 * entry.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.MyCollectionHolder;
import com.zalmetia.qipai.gp.personal.holder.WillLikeHolder;
import com.zalmetia.qipai.gp.personal.model.entity.MyCollectionReturnData;

import java.util.List;

public class MyCollectionAdapter extends BaseAdapterRV{
    public MyCollectionAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
            return new MyCollectionHolder(context,parent,this);
            case 1:
                return new WillLikeHolder(context,parent,this);
            default:
                 // Not reached through getItemViewType, which returns only 0 or 1.
                 return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type is picked by runtime class, so listData must be non-null and hold a collected-item
        // bean for type 0; any other object, including null, becomes type 1.
        return listData.get(position) instanceof MyCollectionReturnData.DataBean.ListBean ? 0 : 1;
    }
}
