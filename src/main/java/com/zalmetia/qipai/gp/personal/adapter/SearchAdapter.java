/*
 * Shows search-history or popular-search entries, each drawn by SearchHolder.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.SearchHolder;

import java.util.List;

/**
 * 搜索历史和热门搜索
 */
public class SearchAdapter extends BaseAdapterRV {
    /**
     * Raw types leave the entry type to the caller; nothing here checks it.
     */
    public SearchAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new SearchHolder(context, parent, this);
    }
}
