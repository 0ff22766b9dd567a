/*
 * List adapter for shop-activation options that builds one ActivateShopHolder for every row and
 * keeps the option the user last picked, which holders and callers read and write through the
 * getter and setter.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.ActivateShopHolder;
import com.zalmetia.qipai.gp.personal.model.entity.ActivateShopReturnData;

import java.util.List;

public class ActivateShopAdapter extends BaseAdapterRV<ActivateShopReturnData.DataBean.ListBean> {

    /**
     * Currently chosen option; null until set, and setting it does not by itself redraw any rows.
     */
    private ActivateShopReturnData.DataBean.ListBean mSelectedBean;

    public ActivateShopAdapter(Context context, List<ActivateShopReturnData.DataBean.ListBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<ActivateShopReturnData.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Single row type, so viewType is ignored.
        return new ActivateShopHolder(context,parent,this);
    }

    public void setSelectedBean(ActivateShopReturnData.DataBean.ListBean selectedBean) {
        mSelectedBean = selectedBean;
    }

    public ActivateShopReturnData.DataBean.ListBean getSelectedBean() {
        return mSelectedBean;
    }
}
