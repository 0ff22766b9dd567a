/*
 * Lists, deletes and sets a default delivery address through CustomerModel, and reports to a
 * BaseView through one shared callback. Each request carries its own code (210 for the list, 29
 * for delete, 211 for set-default), and mCallBack switches on it. For a list result it hands the
 * view just the address entries, reordered so the default one comes first. Delete and set-default
 * results pass through as received.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;

import java.util.List;

/**
 * 收货地址管理KP
 */

public class DeliveryAddressManagerPresenter extends BasePresenter {

    private BaseView mBaseView;
    private final CustomerModel mCustomerModel;

    public DeliveryAddressManagerPresenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

    public void getAddress(String reqToken,int reqpage) {
        // reqpage picks which page of addresses the server returns.
        mCustomerModel.getAddress(reqToken,reqpage, mCallBack, 210);
    }

    public void delAddress(String reqToken,String id) {
        mCustomerModel.delAddress(reqToken,id, mCallBack, 29);
    }

    public void updateIsDefaultAddr(String reqToken,String id) {
        mCustomerModel.updateIsDefaultAddr(reqToken,id, mCallBack, 211);
    }

    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object o, int reqType) {
            switch (reqType) {
                case 210:
                    // The view gets the bare list, not the wrapper, so its code-210 branch must
                    // expect a List of ListBean.
                    AddressReturnData addressReturnData = (AddressReturnData) o;
                    List<AddressReturnData.DataBean.ListBean> addressDatas = addressReturnData.getData().getList();
                    sortAddress(addressDatas);//排序 为了发送是默认地址则放在前面
                    mBaseView.onSuccessful(addressDatas,reqType);
                    break;
                case 29:
                    mBaseView.onSuccessful(o,reqType);
                    break;
                case 211:
                    mBaseView.onSuccessful(o,reqType);
                    break;
            }
        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };

    /**
     * Reorders the list in place, so the same list object passed to the view sees the change.
     * Example: [A, B(default), C] loses B at index 1, giving [A, C]; the loop then ends and B is
     * put back at index 0, giving [B, A, C]. With no default entry, or a null list, nothing
     * changes.
     */
    private void sortAddress(List<AddressReturnData.DataBean.ListBean> addressDatas) {
        if (addressDatas != null) {
            AddressReturnData.DataBean.ListBean tempBean = null;
            for (int i = 0; i < addressDatas.size(); i++) {
                if (addressDatas.get(i).getIs_default() == 1) {
                    tempBean = addressDatas.get(i);
                    addressDatas.remove(i);
                }
            }
            if (tempBean != null) {
                addressDatas.add(0,tempBean);
            }
        }
    }
}
