/*
 * Binds the delivery-address row of the order confirmation list, showing either the current
 * address or, when none is set, an add-address link. Both the link and a tap on the row open
 * DeliveryAddressManagerActivity for a result with request code 99, so the hosting context must be
 * a ConfirmOrderActivity or the cast throws.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.activity.DeliveryAddressManagerActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.ConfirmOrderActivity;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;

public class ConfirmOrderHolder01 extends BaseHolderRV {
    private TextView mTvConsigneeName;
    private TextView mTvConsigneePhone;
    private TextView mTvConsigneeAddreses;
    private TextView mTvAddAddrss;

    public ConfirmOrderHolder01(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_confirm_order_address);
    }

    @Override
    public void onFindViews(View itemView) {
        mTvConsigneeName = itemView.findViewById(R.id.tv_consignee_name);
        mTvConsigneePhone = itemView.findViewById(R.id.tv_consignee_phone);
        mTvConsigneeAddreses = itemView.findViewById(R.id.tv_consignee_addreses);
        mTvAddAddrss = itemView.findViewById(R.id.tv_add_addrss);
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        ConfirmOrderReturnData.DataBean.AddrBean addrBean = (ConfirmOrderReturnData.DataBean.AddrBean) bean;
        // An id of 0 means no address is set. Each branch sets the visibility of all four views
        // because recycled rows keep the previous row's state.
        if (addrBean.getId() == 0) {
            mTvAddAddrss.setVisibility(View.VISIBLE);
            mTvAddAddrss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //收货地址
                    Intent intent = new Intent(context, DeliveryAddressManagerActivity.class);
                    // The extra value and the request code are both 99, and the result returns to
                    // the activity under code 99.
                    intent.putExtra("isConfirm", 99);
                    ((ConfirmOrderActivity) context).startActivityForResult(intent, 99);
                }
            });
            mTvConsigneeAddreses.setVisibility(View.GONE);
            mTvConsigneePhone.setVisibility(View.GONE);
            mTvConsigneeName.setVisibility(View.GONE);
        } else {
            mTvConsigneeName.setText("收货人：" + addrBean.getName());
            mTvConsigneePhone.setText(addrBean.getPhone() + "");
            // Province, city, area and street are joined with single spaces after the label; any
            // null part prints as "null".
            String s = "收货地址：" + addrBean.getProvince() + " " + addrBean.getCity() + " " + addrBean.getArea() + " " + addrBean.getAddr();
            mTvConsigneeAddreses.setText(s + "");
            mTvAddAddrss.setVisibility(View.GONE);
            mTvConsigneeAddreses.setVisibility(View.VISIBLE);
            mTvConsigneePhone.setVisibility(View.VISIBLE);
            mTvConsigneeName.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onItemClick(View itemView, int position, Object bean) {
        // Unlike the link, a row tap also sends the current address id as addrId, which is 0 when
        // no address is set.
        super.onItemClick(itemView, position, bean);
        //选择收货地址
        Intent intent = new Intent(context, DeliveryAddressManagerActivity.class);
        ConfirmOrderReturnData.DataBean.AddrBean addrBean = (ConfirmOrderReturnData.DataBean.AddrBean) bean;
        intent.putExtra("isConfirm", 99);
        intent.putExtra("addrId", addrBean.getId());
        ((ConfirmOrderActivity) context).startActivityForResult(intent, 99);
    }
}
