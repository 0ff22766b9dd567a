/*
 * Funds-detail list adapter that shows one row per record, or a single placeholder row when the
 * list is null or empty. getItemCount, getItemViewType and getItem share the same empty test, so
 * in the empty case position 0 gets the empty holder and a hint string instead of a record.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.AccountDetailsHolder;
import com.zalmetia.qipai.gp.personal.holder.EmptyHolder;

import java.util.List;

/**
 * 资金明细
 */
public class AccountDetailsAdapter extends BaseAdapterRV{
    /**
     * View type for a real record row.
     */
    public final int NORMAL_TYPE = 1;
    /**
     * View type for the single placeholder row.
     */
    public final int EMPTY_TYPE = 2;
    public AccountDetailsAdapter(Context context, List listData) {
        super(context, listData);
    }

    /**
     * Not used by this adapter: onCreateViewHolder is overridden below and builds holders itself.
     */
    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType){
            case NORMAL_TYPE:
                return new AccountDetailsHolder(context,viewGroup,this);
            case EMPTY_TYPE:
                return new EmptyHolder(context,viewGroup,this);
            default:
                // Unknown types fall back to a record row.
                return new AccountDetailsHolder(context,viewGroup,this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: NORMAL_TYPE when there is data, otherwise EMPTY_TYPE
        // for the lone placeholder.
        return listData!=null&&listData.size()!=0 ? NORMAL_TYPE : EMPTY_TYPE;
    }

    @Override
    public int getItemCount() {
        // Empty or null data still reports one row so the placeholder shows; e.g. 4 records give
        // 4, an empty list gives 1.
        return listData != null && listData.size()!=0 ? listData.size() : 1;
    }

    @Override
    public Object getItem(int i) {
        String hint = "暂无交易记录" ;
        // In the empty case position 0 returns the hint string, so the empty holder must accept a
        // String rather than a record.
        return   listData!=null&&listData.size()!=0 ? listData.get(i) : hint ;
    }
}
