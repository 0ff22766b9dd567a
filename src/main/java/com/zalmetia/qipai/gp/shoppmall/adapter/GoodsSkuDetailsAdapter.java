/*
 * Shows the options of one texture group with GoodsSkuDetailsHolder and tracks the chosen option
 * in two ways. One is an isSelect flag set through setSelectBean. The other is a state value
 * driven by the index stored with setSelectGtexture and applied by setSelectGtextyre.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.GoodsSkuDetailsHolder;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;

import java.util.List;

public class GoodsSkuDetailsAdapter extends BaseAdapterRV<GoodsDetailsReturnData.DataBean.TexturesBean.ListBean> {

    public List<GoodsDetailsReturnData.DataBean.TexturesBean> mBean;

    private int mSelectGtexture = 0;
    private GoodsDetailsReturnData.DataBean.TexturesBean.ListBean selectBean;

    public GoodsSkuDetailsAdapter(Context context, List<GoodsDetailsReturnData.DataBean.TexturesBean.ListBean> listData , List<GoodsDetailsReturnData.DataBean.TexturesBean> bean) {
        super(context, listData);
        mBean = bean;
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        BaseHolderRV mHolderRV = null;
        mHolderRV = new GoodsSkuDetailsHolder(context, parent, this);
        return mHolderRV;
    }

    public void setSelectGtexture(int selectGtexture) {
        mSelectGtexture = selectGtexture;

    }

    public int getGtexture() {
        return mSelectGtexture;
    }

    public GoodsDetailsReturnData.DataBean.TexturesBean.ListBean getSelectBean() {
        return selectBean;
    }

    public void setSelectBean(GoodsDetailsReturnData.DataBean.TexturesBean.ListBean selectBean) {
        this.selectBean = selectBean;

        // Every flag is cleared before the chosen one is set, so at most one list item stays
        // marked; selectBean must be non-null, and if it is not in the list no item stays marked.
        // No redraw is requested here.
        for (int i = 0;i<listData.size();i++){
            listData.get(i).isSelect = false;
        }

        selectBean.isSelect = true;
    }


    public void setSelectGtextyre() {
        // With four items and index 2 the states become 1, 1, 0, 1; an index outside the list sets
        // every state to 1.
        for (int i = 0; i < listData.size(); i++) {
            GoodsDetailsReturnData.DataBean.TexturesBean.ListBean bean = listData.get(i);
            if (i == mSelectGtexture) {
                bean.setState(0);
            } else {
                bean.setState(1);
            }
        }
        notifyDataSetChanged();
    }
}
