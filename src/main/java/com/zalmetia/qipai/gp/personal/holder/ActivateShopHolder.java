/*
 * Shows one store in an activation list and lets the user activate it with a tap. State 0 shows an
 * enabled "activate" button, and state 1 shows a selected, disabled "activated" label; the active
 * row also registers its bean with ActivateShopAdapter as the selected one. A tap flips the bean's
 * state at once and sends a signed activation request through CustomerModel. On success it saves
 * the store id, posts two RxBus events, flips the previously selected bean back and refreshes the
 * whole list. On failure it restores the bean's earlier state.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.adapter.ActivateShopAdapter;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.ActivateShopReturnData;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

/**
 * Typed to the activation list bean, so onRefreshView receives it without a cast.
 */
public class ActivateShopHolder extends BaseHolderRV<ActivateShopReturnData.DataBean.ListBean> {
    private ImageView mIvShop;
    private TextView mTvShopName;
    private TextView mTvShopDetail;
    private TextView mTvActivate;

    public ActivateShopHolder(Context allContext, ViewGroup parentView, BaseAdapterRV baseAdapterRV) {
        super(allContext, parentView, baseAdapterRV, R.layout.item_activate_shop);
    }

    @Override
    public void onFindViews(View itemRootView) {
        mIvShop = (ImageView) itemRootView.findViewById(R.id.iv_shop);
        mTvShopName = (TextView) itemRootView.findViewById(R.id.tv_shop_name);
        mTvShopDetail = (TextView) itemRootView.findViewById(R.id.tv_shop_detail);
        mTvActivate = (TextView) itemRootView.findViewById(R.id.tv_activate);
    }

    @Override
    protected void onRefreshView(final ActivateShopReturnData.DataBean.ListBean bean, int position) {
        mTvShopDetail.setText(bean.getType());
        mTvShopName.setText(bean.getTitle());
        int state = bean.getState();
        // An inactive store gets an unselected, clickable button.
        if (state == 0) {
            mTvActivate.setSelected(false);
            mTvActivate.setText("点击激活");
            mTvActivate.setEnabled(true);
        }else if (state == 1){
            mTvActivate.setSelected(true);
            mTvActivate.setText("已激活");
            ((ActivateShopAdapter) adapter).setSelectedBean(bean);
            mTvActivate.setEnabled(false);
        }
        // The logo is decoded as a bitmap and center-cropped, and the custom target wraps it in a
        // circular RoundedBitmapDrawable instead of showing it square.
        Glide.with(context)
                .load(bean.getLogo())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(mIvShop) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mIvShop.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // A new listener on every bind captures the current bean, so a recycled holder's button
        // acts on the row it now shows.
        mTvActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先来修改一下状态，再来刷新
                final int state = bean.getState();
                // The state from before the flip is held in a final local so the failure callback
                // can put it back.
                if (state == 0) {
                    bean.setState(1);
                }else if (state == 1) {
                    bean.setState(0);
                }
                ShareDataUtils.getString(context, "token");
                // The same timestamp is sent as a parameter and used inside the signature, so both
                // must come from this one value.
                long now = System.currentTimeMillis();
                CustomerModel customerModel = new CustomerModel();
                // The signature is the upper-case MD5 of timestamp, store id and a fixed suffix
                // joined with no separator; the leading "" forces string joining, e.g. now 1000
                // and store 42 give "100042" followed by the suffix, not the sum 1042.
                customerModel.actStore(ShareDataUtils.getString(context
                        , "token")
                        , String.valueOf(bean.getStore_id())
                        , String.valueOf(now)
                        , MD5Util.MD5("" + now + bean.getStore_id() + "abcdefg").toUpperCase()
                        , new OnHttpCallBack<ResponseData>() {
                            @Override
                            public void onSuccessful(ResponseData responseData, int reqType) {
                                // Success path; by now the tapped bean already holds state 1 from
                                // the flip above.
                                adapter.showToast("激活成功");
                                // Stores the newly active store id under "store_id" so other
                                // screens can read it.
                                ShareDataUtils.setString(context
                                        , "store_id",String.valueOf(bean.getStore_id()));
                                //更新主页
                                RxBus.get().post("StoreHome","StoreHome");
                                // Posted after the "StoreHome" event, on the "replace_tab" tag.
                                RxBus.get().post("replace_tab", "replace_tab");
                                // The bean recorded at bind time is the previously active store;
                                // flipping it takes it from 1 to 0, and it is null when no row was
                                // active when the list was drawn.
                                ActivateShopReturnData.DataBean.ListBean selectedBean = ((ActivateShopAdapter) adapter).getSelectedBean();
                                if (selectedBean != null) {
                                    if (selectedBean.getState() == 0) {
                                        selectedBean.setState(1);
                                    }else if (selectedBean.getState() == 1) {
                                        selectedBean.setState(0);
                                    }
                                }
                                // A full refresh rebinds every row, so the new active bean
                                // registers itself as selected and all buttons redraw.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFaild(String error) {
                                // The button itself was not changed by the tap, so restoring the
                                // bean's state is enough to keep data and display in step.
                                bean.setState(state);
                                adapter.showToast("激活失败");
                            }
                        }
                        , 213);
            }
        });

    }

}
