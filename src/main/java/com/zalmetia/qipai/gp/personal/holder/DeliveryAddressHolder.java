/*
 * Binds one delivery-address entry into a list row and handles its taps for setting the default,
 * deleting, editing and, in selection mode, picking the address. Each bind reads the mode and the
 * last-picked address id from the hosting DeliveryAddressManagerActivity, which the holder's
 * context must be, and writes shared selection state back into the DeliveryAddressAdapter. Taps go
 * through one shared listener that reads the stored token, updates the row's bean and the adapter,
 * then calls the activity's presenter or starts another activity. Deletion waits for confirmation
 * in the inner dialog before the bean is removed and the presenter is called.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.activity.AddGoodsReceiptAddressActivity;
import com.zalmetia.qipai.gp.personal.activity.DeliveryAddressManagerActivity;
import com.zalmetia.qipai.gp.personal.adapter.DeliveryAddressAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.personal.presenter.DeliveryAddressManagerPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class DeliveryAddressHolder extends BaseHolderRV<AddressReturnData.DataBean.ListBean> {

    private LinearLayout mLlAddrRoot;
    private RelativeLayout mRlAddresDetail;
    private TextView mTvDeliveryUserName;
    private TextView mTvDeliveryPhone;
    private TextView mTvDeliveryAddress;
    private TextView mCbIsDefault;
    private TextView mTvDeleteAddress;
    private TextView mTvEditAddress;
    /**
     * Login token read from shared data on each tap; the delete dialog uses the value read by the
     * tap that opened it.
     */
    private String mToken;

    public DeliveryAddressHolder(Context context, ViewGroup parent, BaseAdapterRV<AddressReturnData.DataBean.ListBean> adapter) {
        super(context, parent, adapter, R.layout.item_delivery_address);
    }

    @Override
    public void onFindViews(View itemView) {
        mLlAddrRoot = (LinearLayout) itemView.findViewById(R.id.ll_addr_root);
        mRlAddresDetail = (RelativeLayout) itemView.findViewById(R.id.rl_addres_detail);
        mTvDeliveryUserName = (TextView) itemView.findViewById(R.id.tv_delivery_user_name);
        mTvDeliveryPhone = (TextView) itemView.findViewById(R.id.tv_delivery_phone);
        mTvDeliveryAddress = (TextView) itemView.findViewById(R.id.tv_delivery_address);
        mCbIsDefault = (TextView) itemView.findViewById(R.id.cb_is_default);
        mTvDeleteAddress = (TextView) itemView.findViewById(R.id.tv_delete_address);
        mTvEditAddress = (TextView) itemView.findViewById(R.id.tv_edit_address);
    }

    @Override
    protected void onRefreshView(AddressReturnData.DataBean.ListBean bean, int position) {
        // A value of 99 from the activity switches on selection mode, which the inline comments
        // tie to arriving from the order-confirm screen; in that mode the delete button is hidden
        // and the last-picked address is highlighted.
        int isConfirm = ((DeliveryAddressManagerActivity) context).getIsConfirm();
        if (isConfirm == 99) {
            mTvDeleteAddress.setVisibility(View.GONE);
            //判断当前所要显示的item是否为用户上次选中的收货地址如果是则将该条目置为选中状态
            int addrId = ((DeliveryAddressManagerActivity) context).getAddrId();
            int id = bean.getId();
            if (addrId == id) {
                // Only the row whose id matches the activity's stored id is highlighted and
                // registered as the adapter's confirm selection; every other row is set back to
                // white, because a reused row keeps its old background otherwise.
                mLlAddrRoot.setBackgroundColor(context.getResources().getColor(R.color.banktiosnum));
                ((DeliveryAddressAdapter) adapter).setConfirmSelectBean(bean);
            }else {
                mLlAddrRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }else {
            mLlAddrRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
            mTvDeleteAddress.setVisibility(View.VISIBLE);
        }

        mTvDeliveryUserName.setText(bean.getName());
        mTvDeliveryPhone.setText(bean.getPhone());
        int is_default = bean.getIs_default();
        // Zero means not default and any other value means default; the default bean is stored in
        // the adapter so a later tap on another row can clear it.
        if (is_default == 0) {
            mCbIsDefault.setSelected(false);
        } else {
            mCbIsDefault.setSelected(true);
            //将选择为默认地址的实体类赋值给适配器内的成员变量
            ((DeliveryAddressAdapter) adapter).mSelectedBean = bean;
        }
        // The parts are joined with single spaces, e.g. province P, city C, area A and addr X show
        // as "P C A X".
        mTvDeliveryAddress.setText(bean.getProvince() + " " + bean.getCity() + " " + bean.getArea() + " " + bean.getAddr());

        // Listeners are attached again on every bind; the shared listener reads `bean` and
        // `position`, inherited from the base holder, only when tapped.
        mCbIsDefault.setOnClickListener(mOnClickListener);
        mTvDeleteAddress.setOnClickListener(mOnClickListener);
        mTvEditAddress.setOnClickListener(mOnClickListener);
        //在确认订单界面去往这个界面则应具备切换收货地址的功能
        if (((DeliveryAddressManagerActivity) context).getIsConfirm() == 99) {
            mRlAddresDetail.setOnClickListener(mOnClickListener);
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The token is read again on every tap, so each presenter call carries the currently
            // stored value.
            mToken = ShareDataUtils.getString(context, "token");
            int isConfirm = ((DeliveryAddressManagerActivity) context).getIsConfirm();
            switch (v.getId()) {
                case R.id.cb_is_default:
                    // The previous default is flipped first, then this row's bean: with A as
                    // default (1) and a tap on B (0), A becomes 0 and B becomes 1, and
                    // updateIsDefaultAddr is then called with B's id as a string.
                    AddressReturnData.DataBean.ListBean selectedBean = ((DeliveryAddressAdapter) adapter).getSelectedBean();
                    if (selectedBean != null) {
                        int is_default = selectedBean.getIs_default();
                        if (is_default == 0){
                            ((DeliveryAddressAdapter) adapter).getSelectedBean().setIs_default(1);
                        }else {
                            ((DeliveryAddressAdapter) adapter).getSelectedBean().setIs_default(0);
                        }
                    }
                    //判断条目点击之前的选中状态并修改条目实体类
                    int is_default = bean.getIs_default();
                    if (is_default == 0){
                        bean.setIs_default(1);
                    }else {
                        bean.setIs_default(0);
                    }
                    ((DeliveryAddressManagerPresenter) ((DeliveryAddressManagerActivity) context).getPresenter()).updateIsDefaultAddr(mToken, bean.getId() + "");
                    break;
                case R.id.tv_delete_address:
                    // Deletion is offered only outside selection mode, matching the button hidden
                    // in onRefreshView.
                    if (isConfirm != 99) {
                        MyDialog myDialog = new MyDialog(context);
                        myDialog.setData(bean);
                        myDialog.show();
                    }
                    break;
                case R.id.tv_edit_address:
                    // The bean travels to the edit screen under "editAddress", and the adapter
                    // records the edited position and the edit flag before that screen starts.
                    Intent intent = new Intent(context, AddGoodsReceiptAddressActivity.class);
                    intent.putExtra("editAddress", bean);
                    ((DeliveryAddressAdapter) adapter).setEditPosition(position);
                    ((DeliveryAddressAdapter) adapter).setEdit(true);
                    context.startActivity(intent);
                    break;
                case R.id.rl_addres_detail:
                    ((DeliveryAddressManagerActivity) context).setAddrId(bean.getId());
                    adapter.notifyDataSetChanged();
                    Intent data = new Intent();
                    data.putExtra("isConfirm", bean);
                    ((DeliveryAddressManagerActivity) context).setResult(isConfirm, data);
                    ((DeliveryAddressManagerActivity) context).finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Confirmation dialog for deleting an address, opened only from the delete tap.
     */
    public class MyDialog extends Dialog {

        private TextView mTvPositive;
        private TextView mTvNegative;
        public AddressReturnData.DataBean.ListBean mData;

        protected MyDialog(Context context) {
            super(context);
        }

        public void setData(AddressReturnData.DataBean.ListBean data) {
            this.mData = data;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            //去掉dialog的标题，一定要在setContentView之前调用
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.dlg_delete_address);
            mTvPositive = (TextView) findViewById(R.id.tv_positive);
            mTvNegative = (TextView) findViewById(R.id.tv_negative);
            mTvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's bean is removed from the adapter before the presenter's
                    // delAddress is called with its id as a string.
                    adapter.remove(bean);
                    ((DeliveryAddressManagerPresenter) ((DeliveryAddressManagerActivity) context).getPresenter()).delAddress(mToken, bean.getId() + "");
                    MyDialog.this.dismiss();
                }
            });
            mTvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDialog.this.dismiss();
                }
            });
        }
    }
}
