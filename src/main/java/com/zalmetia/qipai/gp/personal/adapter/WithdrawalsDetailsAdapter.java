/*
 * Withdrawal-history list adapter that builds a WithdrawalsDetailsHolder for every row of its
 * typed record list.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.WithdrawalsDetailsHolder;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawablsDetailsReturnData;

import java.util.List;

public class WithdrawalsDetailsAdapter extends BaseAdapterRV<WithdrawablsDetailsReturnData.DataBean.ListBean>{
    public WithdrawalsDetailsAdapter(Context context, List<WithdrawablsDetailsReturnData.DataBean.ListBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<WithdrawablsDetailsReturnData.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Single row type, so viewType is ignored.
        return new WithdrawalsDetailsHolder(context,parent,this);
    }
}
