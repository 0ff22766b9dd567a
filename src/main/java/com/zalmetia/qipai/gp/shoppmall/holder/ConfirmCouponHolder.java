/*
 * Binds one coupon row of a coupon-choice list and lets the user pick at most one coupon per list,
 * or clear that pick. A row may hold any of three coupon element types, and each type has its own
 * selected getter and setter on ConfirmCouponAdapter and its own boolean flag on the coupon.
 * Binding only copies the coupon's flag onto the check icon. Tapping the icon or the whole row
 * runs the same toggle: it updates the adapter's remembered choice, resets every flag in the
 * adapter's listData, sets the tapped coupon's flag and then asks the adapter to redraw. The
 * adapter's choice and the coupon flags are shared state and must change together.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.adapter.ConfirmCouponAdapter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;

import java.util.List;

public class ConfirmCouponHolder extends BaseHolderRV {
    /**
     * Title text of the coupon; it is filled only when the bound object is one of the three coupon
     * types.
     */
    private TextView mCouponTitle;
    /**
     * Check icon whose selected state shows whether this coupon is the chosen one; it is also a
     * click target that runs mListener.
     */
    private ImageView mIvCoupon;

    /**
     * Inflates item_comfirm_coupon. The adapter passed here must be a ConfirmCouponAdapter,
     * because the bind and click code cast it without checking.
     */
    public ConfirmCouponHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_comfirm_coupon);
    }

    @Override
    public void onFindViews(View itemView) {
        // Both ids must exist in item_comfirm_coupon; a missing id leaves the field null and the
        // first bind throws.
        mCouponTitle = itemView.findViewById(R.id.coupon_title);
        mIvCoupon = itemView.findViewById(R.id.iv_coupon);
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        // The three type checks are separate ifs. An object of none of these types leaves the
        // title and icon as the recycled view last had them.
        if (bean instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) {
            // Appending "" turns a null title into the text "null" rather than passing null to
            // setText.
            mCouponTitle.setText(((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).getTitle() + "");
            ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean selectSelfBean = ((ConfirmCouponAdapter) adapter).getSelectSelfBean();
            // The icon's state comes only from the coupon's own flag, which the click handling
            // keeps in step with the adapter's choice. The express type uses isSelcet/setSelcet;
            // the other two types use isSelect/setSelect.
            boolean selcet = ((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).isSelcet();
            if (selcet) {
                mIvCoupon.setSelected(true);
            } else {
                mIvCoupon.setSelected(false);
            }
        }
        if (bean instanceof ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) {
            mCouponTitle.setText(((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).getTitle() + "");
            ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean selectSelfBean = ((ConfirmCouponAdapter) adapter).getSelectPlatformBean();
            boolean selcet = ((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).isSelect();
            if (selcet) {
                mIvCoupon.setSelected(true);
            } else {
                mIvCoupon.setSelected(false);
            }
        }
        if (bean instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) {
            mCouponTitle.setText(((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).getTitle() + "");
            ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean selectSelfBean = ((ConfirmCouponAdapter) adapter).getSelectYourselfBean();
            boolean selcet = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).isSelect();
            if (selcet) {
                mIvCoupon.setSelected(true);
            } else {
                mIvCoupon.setSelected(false);
            }
        }
        // The same listener instance is set on every bind, so rebinding never stacks handlers.
        mIvCoupon.setOnClickListener(mListener);
    }

    /**
     * Shared click handler for the check icon. It reads the holder's bean and adapter fields at
     * click time rather than a bound parameter, so it acts on whatever coupon the holder shows
     * when tapped.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every element of listData is cast to the tapped coupon's type in the loops below.
            // The list must therefore hold coupons of one type only; a mixed list throws
            // ClassCastException.
            List listData = ((ConfirmCouponAdapter) adapter).listData;
            if (bean instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) {
                ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean selectSelfBean = ((ConfirmCouponAdapter) adapter).getSelectSelfBean();

                // There are three outcomes. If nothing is chosen yet, the tap selects this coupon.
                // If the chosen coupon has the same id, the tap deselects it. If the id differs,
                // the choice moves here. Example: coupons with ids 1, 2 and 3, with id 1 chosen.
                // Tapping id 2 stores coupon 2 in the adapter, clears all three flags and sets
                // coupon 2's flag. Tapping id 2 again stores null and leaves every flag false.
                if (selectSelfBean != null) {
                    if (selectSelfBean.getId() == ((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).getId()) {
                        // The icon is updated at once for immediate feedback; the loop and the
                        // notify afterwards bring the other rows in line.
                        mIvCoupon.setSelected(false);
                        ((ConfirmCouponAdapter) adapter).setSelectSelfBean(null);
                        // Clearing every flag keeps at most one coupon flagged. Without it, the
                        // previously chosen row's flag would stay true and its icon would stay
                        // checked after the redraw.
                        int size = listData.size();
                        for (int i = 0; i < size; i++) {
                            ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) listData.get(i);
                            o.setSelcet(false);
                        }
                        ((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).setSelcet(false);
                    } else {
                        // To move the choice, the adapter remembers this coupon, then all flags
                        // are cleared before only this one is set. The loop must run before the
                        // final set; swapping them would clear the new pick too.
                        mIvCoupon.setSelected(true);
                        ((ConfirmCouponAdapter) adapter).setSelectSelfBean((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean);
                        int size = listData.size();
                        for (int i = 0; i < size; i++) {
                            ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) listData.get(i);
                            o.setSelcet(false);
                        }
                        ((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).setSelcet(true);
                    }
                } else {
                    // With no coupon chosen yet, the tap always selects, using the same steps as
                    // moving the choice.
                    mIvCoupon.setSelected(true);
                    ((ConfirmCouponAdapter) adapter).setSelectSelfBean((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean);
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) listData.get(i);
                        o.setSelcet(false);
                    }
                    ((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).setSelcet(true);
                }
            }
            // Platform coupons follow the same toggle, but against the adapter's platform choice,
            // so a platform pick never changes the choices held for the other two types.
            if (bean instanceof ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) {
                ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean selectSelfBean = ((ConfirmCouponAdapter) adapter).getSelectPlatformBean();

                if (selectSelfBean != null) {
                    if (selectSelfBean.getId() == ((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).getId()) {
                        mIvCoupon.setSelected(false);
                        ((ConfirmCouponAdapter) adapter).setSelectPlatformBean(null);
                        int size = listData.size();
                        for (int i = 0; i < size; i++) {
                            ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) listData.get(i);
                            o.setSelect(false);
                        }
                        ((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).setSelect(false);
                    } else {
                        mIvCoupon.setSelected(true);
                        ((ConfirmCouponAdapter) adapter).setSelectPlatformBean((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean);
                        int size = listData.size();
                        for (int i = 0; i < size; i++) {
                            ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) listData.get(i);
                            o.setSelect(false);
                        }
                        ((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).setSelect(true);
                    }
                } else {
                    mIvCoupon.setSelected(true);
                    ((ConfirmCouponAdapter) adapter).setSelectPlatformBean((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean);
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) listData.get(i);
                        o.setSelect(false);
                    }
                    ((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).setSelect(true);
                }
            }
            // Same toggle for the third coupon type, checked against getSelectYourselfBean and
            // written through setSelectYourselfBean.
            if (bean instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) {
                ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean selectSelfBean = ((ConfirmCouponAdapter) adapter).getSelectYourselfBean();
                if (selectSelfBean != null) {
                    if (selectSelfBean.getId() == ((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).getId()) {
                        mIvCoupon.setSelected(false);
                        ((ConfirmCouponAdapter) adapter).setSelectYourselfBean(null);
                        int size = listData.size();
                        for (int i = 0; i < size; i++) {
                            ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) listData.get(i);
                            o.setSelect(false);
                        }
                        ((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).setSelect(false);
                    } else {
                        mIvCoupon.setSelected(true);
                        ((ConfirmCouponAdapter) adapter).setSelectYourselfBean((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean);
                        int size = listData.size();
                        for (int i = 0; i < size; i++) {
                            ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) listData.get(i);
                            o.setSelect(false);
                        }
                        ((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).setSelect(true);
                    }
                } else {
                    mIvCoupon.setSelected(true);
                    ((ConfirmCouponAdapter) adapter).setSelectYourselfBean((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean);
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) listData.get(i);
                        o.setSelect(false);
                    }
                    ((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).setSelect(true);
                }
            }
            // Redraws every row so onRefreshView repaints each icon from the flags just written;
            // without this, only the tapped row's icon would change.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * A row tap does exactly what an icon tap does, but uses the bean passed in rather than the
     * field. Both copies of the logic must stay identical whenever either one changes.
     */
    @Override
    protected void onItemClick(View itemView, int position, Object bean) {
        List listData = ((ConfirmCouponAdapter) adapter).listData;
        // Same three-way branch as the icon handler: a matching id clears the choice, while a
        // different id or no choice selects this coupon.
        if (bean instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) {
            ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean selectSelfBean = ((ConfirmCouponAdapter) adapter).getSelectSelfBean();

            if (selectSelfBean != null) {
                if (selectSelfBean.getId() == ((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).getId()) {
                    mIvCoupon.setSelected(false);
                    ((ConfirmCouponAdapter) adapter).setSelectSelfBean(null);
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) listData.get(i);
                        o.setSelcet(false);
                    }
                    ((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).setSelcet(false);
                } else {
                    mIvCoupon.setSelected(true);
                    ((ConfirmCouponAdapter) adapter).setSelectSelfBean((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean);
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) listData.get(i);
                        o.setSelcet(false);
                    }
                    ((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).setSelcet(true);
                }
            } else {
                mIvCoupon.setSelected(true);
                ((ConfirmCouponAdapter) adapter).setSelectSelfBean((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean);
                int size = listData.size();
                for (int i = 0; i < size; i++) {
                    ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) listData.get(i);
                    o.setSelcet(false);
                }
                ((ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean) bean).setSelcet(true);
            }
        }
        // Platform branch, identical in shape to the express branch but using isSelect/setSelect
        // and the platform choice.
        if (bean instanceof ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) {
            ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean selectSelfBean = ((ConfirmCouponAdapter) adapter).getSelectPlatformBean();

            if (selectSelfBean != null) {
                if (selectSelfBean.getId() == ((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).getId()) {
                    mIvCoupon.setSelected(false);
                    ((ConfirmCouponAdapter) adapter).setSelectPlatformBean(null);
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) listData.get(i);
                        o.setSelect(false);
                    }
                    ((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).setSelect(false);
                } else {
                    mIvCoupon.setSelected(true);
                    ((ConfirmCouponAdapter) adapter).setSelectPlatformBean((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean);
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) listData.get(i);
                        o.setSelect(false);
                    }
                    ((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).setSelect(true);
                }
            } else {
                mIvCoupon.setSelected(true);
                ((ConfirmCouponAdapter) adapter).setSelectPlatformBean((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean);
                int size = listData.size();
                for (int i = 0; i < size; i++) {
                    ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) listData.get(i);
                    o.setSelect(false);
                }
                ((ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean) bean).setSelect(true);
            }
        }
        if (bean instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) {
            ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean selectSelfBean = ((ConfirmCouponAdapter) adapter).getSelectYourselfBean();
            if (selectSelfBean != null) {
                if (selectSelfBean.getId() == ((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).getId()) {
                    mIvCoupon.setSelected(false);
                    ((ConfirmCouponAdapter) adapter).setSelectYourselfBean(null);
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) listData.get(i);
                        o.setSelect(false);
                    }
                    ((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).setSelect(false);
                } else {
                    mIvCoupon.setSelected(true);
                    ((ConfirmCouponAdapter) adapter).setSelectYourselfBean((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean);
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) listData.get(i);
                        o.setSelect(false);
                    }
                    ((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).setSelect(true);
                }
            } else {
                mIvCoupon.setSelected(true);
                ((ConfirmCouponAdapter) adapter).setSelectYourselfBean((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean);
                int size = listData.size();
                for (int i = 0; i < size; i++) {
                    ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean o = (ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) listData.get(i);
                    o.setSelect(false);
                }
                ((ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean) bean).setSelect(true);
            }
        }
        // Redraws so that every row's icon matches the updated flags.
        adapter.notifyDataSetChanged();
    }


}
