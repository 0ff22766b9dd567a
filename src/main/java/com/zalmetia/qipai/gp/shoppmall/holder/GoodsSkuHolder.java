/*
 * Binds one specification group as a title plus a nested RecyclerView of that group's options,
 * laid out by MyLayoutManager. Each bind builds a fresh GoodsSkuDetailsAdapter from the group's
 * option list and the outer adapter's full group list. That adapter is registered with the outer
 * GoodsSkuAdapter and attached to the nested list.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.adapter.GoodsSkuAdapter;
import com.zalmetia.qipai.gp.shoppmall.adapter.GoodsSkuDetailsAdapter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;
import com.zalmetia.qipai.gp.shoppmall.view.MyLayoutManager;

import java.util.List;

public class GoodsSkuHolder extends BaseHolderRV<GoodsDetailsReturnData.DataBean.TexturesBean> {


    private TextView mTitle;
    private RecyclerView mRvDetails;
    private GoodsSkuDetailsAdapter mDetailsAdapter;

    public GoodsSkuHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent,adapter, R.layout.item_sku);
}

    @Override
    public void onFindViews(View itemView) {
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mRvDetails = (RecyclerView) itemView.findViewById(R.id.rv_sku_details);

        MyLayoutManager flexboxLayoutManager = new MyLayoutManager();
        // Auto-measure lets the nested list size itself to its laid-out rows inside the outer row.
        flexboxLayoutManager.setAutoMeasureEnabled(true);

        mRvDetails.setLayoutManager(flexboxLayoutManager);
    }

    @Override
    protected void onRefreshView(GoodsDetailsReturnData.DataBean.TexturesBean bean, int position) {
        mTitle.setText(bean.getTtitle());

        List<GoodsDetailsReturnData.DataBean.TexturesBean.ListBean> list = bean.getList();
        // Every group's option adapter receives the outer adapter's whole group list, so a tap in
        // one group can take the choices of all groups into account when stock is looked up.
        List<GoodsDetailsReturnData.DataBean.TexturesBean> mBean = adapter.listData;
        mDetailsAdapter = new GoodsSkuDetailsAdapter(context,list,mBean);

        ((GoodsSkuAdapter)adapter).setDetailsAdapter(mDetailsAdapter);
        mRvDetails.setAdapter(mDetailsAdapter);
    }

}
