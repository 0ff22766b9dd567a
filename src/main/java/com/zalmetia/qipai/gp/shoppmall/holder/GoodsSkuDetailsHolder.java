/*
 * Binds one option of a goods specification group as a selectable chip in a grid. The chip shows
 * the option name and maps its state to a selected or unselected look. A tap records the selection
 * in the GoodsSkuDetailsAdapter. It then asks the host activity's presenter for the stock of the
 * current choice and shows it on the GoodsDetailsActivity.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.adapter.GoodsSkuDetailsAdapter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.GoodsDetailsActivityPresenter;

import java.util.List;

public class GoodsSkuDetailsHolder extends BaseHolderRV<GoodsDetailsReturnData.DataBean.TexturesBean.ListBean> {


    private TextView mItemText;
    private LinearLayout mLayout;

    public GoodsSkuDetailsHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_gridview);
    }

    @Override
    public void onFindViews(View itemView) {
        mLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        mItemText = (TextView) itemView.findViewById(R.id.ItemText);
    }

    @Override
    protected void onRefreshView(GoodsDetailsReturnData.DataBean.TexturesBean.ListBean bean, int position) {
        mItemText.setText(bean.getTname());
        // State 0 is drawn selected with white text, while 1 and 3 are drawn unselected with grey
        // text. Any other state leaves the selected flag and text colour as the previously bound
        // item in this recycled holder set them.
        switch (bean.getState()) {
            case 0:
                mLayout.setSelected(true);
                mItemText.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                mLayout.setSelected(false);
                mItemText.setTextColor(context.getResources().getColor(R.color.gravy));
                break;
            case 3:
                mLayout.setSelected(false);
                mItemText.setTextColor(context.getResources().getColor(R.color.gravy));
                break;
        }
    }

    @Override
    protected void onItemClick(View itemView, int position, GoodsDetailsReturnData.DataBean.TexturesBean.ListBean bean) {
        // The adapter is updated with the tapped position and bean first, and only then is the
        // stock looked up from the adapter's mBean, the group list given to that adapter.
        super.onItemClick(itemView, position, bean);
        ((GoodsSkuDetailsAdapter)adapter).setSelectGtexture(position);
        ((GoodsSkuDetailsAdapter)adapter).setSelectGtextyre();
        ((GoodsSkuDetailsAdapter)adapter).setSelectBean(bean);
        //获取规格库存
        List<GoodsDetailsReturnData.DataBean.TexturesBean> bean1 = ((GoodsSkuDetailsAdapter) adapter).mBean;
        // These casts require the holder's context to be a GoodsDetailsActivity whose presenter is
        // a GoodsDetailsActivityPresenter; any other host throws ClassCastException.
        String inventorys = ((GoodsDetailsActivityPresenter) ((GoodsDetailsActivity) context).getPresenter()).getInventorys(bean1);
        ((GoodsDetailsActivity) context).setTvGoodsStock(inventorys);
    }
}
