/*
 * Delivery-address list adapter with one row type that also carries shared UI state for its
 * holders and the screen. It stores two separate picks (a selected address and a confirmed
 * address), an edit-mode flag, and the position being edited. The setters only assign values and
 * never refresh the list, so callers redraw rows themselves after changing them.
 */
package com.zalmetia.qipai.gp.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.holder.DeliveryAddressHolder;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;

import java.util.List;

public class DeliveryAddressAdapter extends BaseAdapterRV<AddressReturnData.DataBean.ListBean>{


    /**
     * Address currently highlighted; public, so it can also be written directly, bypassing
     * setSelectedBean.
     */
    public AddressReturnData.DataBean.ListBean mSelectedBean;
    /**
     * Address that has been confirmed, kept apart from the highlighted one so a highlight can
     * change without losing the confirmed choice.
     */
    public AddressReturnData.DataBean.ListBean mConfirmSelectBean;
    /**
     * Edit mode flag; false until setEdit is called.
     */
    private boolean isEdit = false;
    /**
     * Row index being edited; defaults to 0 before any setEditPosition call, so read it only while
     * isEdit is true.
     */
    private int editPosition;

    public AddressReturnData.DataBean.ListBean getSelectedBean() {
        return mSelectedBean;
    }

    public DeliveryAddressAdapter(Context context, List<AddressReturnData.DataBean.ListBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV<AddressReturnData.DataBean.ListBean> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // One row type, so viewType is ignored.
        return new DeliveryAddressHolder(context,parent,this);
    }

    public void setSelectedBean(AddressReturnData.DataBean.ListBean selectedBean) {
        mSelectedBean = selectedBean;
    }


    public AddressReturnData.DataBean.ListBean getConfirmSelectBean() {
        return mConfirmSelectBean;
    }

    public void setConfirmSelectBean(AddressReturnData.DataBean.ListBean confirmSelectBean) {
        mConfirmSelectBean = confirmSelectBean;
    }

    public int getEditPosition() {
        return editPosition;
    }

    public void setEditPosition(int editPosition) {
        this.editPosition = editPosition;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
