/*
 * Shows one saved search term as a row and broadcasts it when tapped. onFindViews finds the text
 * view and sets its outlined background once. onRefreshView fills in the term and posts it on the
 * RxBus under the "search_text" tag, so any subscriber to that tag receives the string.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.model.entity.SearchHistory;
import com.zalmetia.qipai.gp.rxbus.RxBus;

public class SearchHolder extends BaseHolderRV<SearchHistory> {

    private TextView tvSearch;

    public SearchHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_search);
    }

    @Override
    public void onFindViews(View itemView) {
        tvSearch = (TextView) itemView.findViewById(R.id.tv_search);
        // The background is set here, once per inflated view, rather than on every bind.
        tvSearch.setBackgroundResource(R.drawable.btn_stroke);
    }

    @Override
    protected void onRefreshView(final SearchHistory bean, int position) {
        tvSearch.setText(bean.getSearchtext());
        // A new listener replaces the old one on every bind. The captured bean is therefore always
        // the row's current item, even after the holder is reused for another position.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is read from the bean at click time, and the "search_text" tag must
                // match the subscriber's tag exactly.
                RxBus.get().post("search_text",bean.getSearchtext());
            }
        });
    }

}
