/*
 * Bank-card list adapter in which the last row is always the add-card holder and every earlier row
 * is a card holder. It also stores the card the user has picked.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.AddBankCardHolder;
import com.zalmetia.qipai.gp.personal.holder.MyBankListHolder;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;

import java.util.List;

public class MyBankListAdatapter extends BaseAdapterRV{

    /**
     * Type for the add-card row; despite the name it is placed last, not first.
     */
    public static final int TYPE_HEAD = 1 ;
    /**
     * Type for an ordinary card row.
     */
    public static final int TYPE_CARD = 2 ;

    /**
     * Card the user picked; null until setSelectCancelOrder-style assignment via setSelectBean.
     */
    private BankCardsReturnData.DataBean.ListBean selectBean;

    public MyBankListAdatapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {

        switch (viewType){
            case TYPE_HEAD:
                return new AddBankCardHolder(context,parent,this);
            case TYPE_CARD:
                return new MyBankListHolder(context,parent,this);
        }
        // Any other type falls back to a card row.
        return new MyBankListHolder(context,parent,this);
    }


    @Override
    public int getItemViewType(int position) {
        // Only the final position gets the add-card type; e.g. a count of 3 gives cards at 0 and 1
        // and the add-card row at 2.
        return position==getItemCount()-1?TYPE_HEAD:TYPE_CARD;
    }

    public BankCardsReturnData.DataBean.ListBean getSelectBean() {
        return selectBean;
    }

    public void setSelectBean(BankCardsReturnData.DataBean.ListBean selectBean) {
        this.selectBean = selectBean;
    }
}
