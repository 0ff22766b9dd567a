/*
 * Order-list adapter that shows one row per order, or a single placeholder row when the list is
 * null or empty. getItemCount, getItemViewType and getItem share the same empty test. The adapter
 * also holds the order chosen for cancelling.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.MyOrderHolder;
import com.zalmetia.qipai.gp.personal.holder.OrderEmptyViewHolder;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;

import java.util.List;

public class MyOrderAdapter extends BaseAdapterRV{
    /**
     * Type for the single placeholder row.
     */
    private static  final int EMPTY_VIEW = 1 ;
    /**
     * Type for a real order row.
     */
    private static  final int NORMAL_VIEW = 2 ;

    /**
     * Order picked for cancelling; null until set, and kept only here, not in the list.
     */
    private MyOrderReturnData.DataBean.ListBean selectCancelOrder;

    public MyOrderAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Not used here, since onCreateViewHolder below builds the holders itself.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Placeholder type gets the empty holder; both the normal type and any unknown type get an
        // order row.
        return viewType==EMPTY_VIEW ? new OrderEmptyViewHolder(context,parent,this)  :
                viewType==NORMAL_VIEW ? new MyOrderHolder(context,parent,this) :
                        new MyOrderHolder(context,parent,this);
    }

    @Override
    public int getItemViewType(int position) {
        // Same type for every position: placeholder when there is no data, normal otherwise.
        return listData!=null&&listData.size()!=0 ? NORMAL_VIEW : EMPTY_VIEW;
    }

    @Override
    public int getItemCount() {
        // Reports one row for empty or null data so the placeholder appears; e.g. 5 orders give 5,
        // none give 1.
        return listData != null && listData.size()!=0 ? listData.size() : 1;
    }

    @Override
    public Object getItem(int i) {
        String hint = "暂无提现记录" ;
        // With no data, position 0 returns this hint string, so the empty holder has to handle a
        // String.
        return   listData!=null&&listData.size()!=0 ? listData.get(i) : hint ;
    }

    public MyOrderReturnData.DataBean.ListBean getSelectCancelOrder() {
        return selectCancelOrder;
    }

    public void setSelectCancelOrder(MyOrderReturnData.DataBean.ListBean selectCancelOrder) {
        this.selectCancelOrder = selectCancelOrder;
    }
}
