/*
 * Renders one order group on the order confirmation list: a source label, a horizontal strip of
 * goods, the item count and subtotal, the delivery method, the coupon choice and, for platform
 * orders only, a remarks box. onFindViews caches the views once, and onRefreshView then branches
 * on the bean's runtime type: PlatformBean, SelfExpressBean or SelfYourselfBean. The coupon id,
 * distribution type, discount price and remarks the user picks are kept on the owning
 * ConfirmOrderAdapter, so every holder bound to that adapter reads the same values. Clicks go to
 * mListener, which opens bottom dialogs, writes the choice back to the adapter and posts RxBus
 * events so the totals are recomputed.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.net.MyGsonUtil;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.activity.ConfirmOrderActivity;
import com.zalmetia.qipai.gp.shoppmall.adapter.ConfirmCouponAdapter;
import com.zalmetia.qipai.gp.shoppmall.adapter.ConfirmOrderAdapter;
import com.zalmetia.qipai.gp.shoppmall.adapter.OrderImageTextAdapter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.ConfirmOrderActivityPresenter1;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.Collections;
import java.util.List;

/**
 * The base class supplies the context, adapter and bean members used here. The listener reads bean
 * and adapter when a click happens, not when it is created.
 */
public class ConfirmOrderHolder02 extends BaseHolderRV {
    private RecyclerView mRvOrderImageText;
    /**
     * Gets new goods on every bind; the RecyclerView itself is created only once.
     */
    private OrderImageTextAdapter mImageTextAdapter;
    private TextView mTvOrderSource;
    private TextView mTvShowDiscount;
    private TextView mTvDistributionMethod;
    private TextView mTvGoodsCount;
    private TextView mTvGoodsPriceSum;
    /**
     * Coupon list adapter for the coupon dialog. It is replaced on each bind, and the dialog's
     * confirm button reads the user's pick from it.
     */
    private ConfirmCouponAdapter mAdapter;
    /**
     * Shown only for PlatformBean. The other two branches hide it with GONE, which also frees its
     * space.
     */
    private LinearLayout mRlRemarks;
    private EditText mEtRemarks;
    /**
     * Clears the remark. It is VISIBLE only while the remark text is non-empty.
     */
    private ImageView mIvDeleteRemarks;


    /**
     * The base constructor inflates item_confirm_order_details. onFindViews receives the resulting
     * itemView.
     */
    public ConfirmOrderHolder02(Context mContext, ViewGroup parent, BaseAdapterRV adapter) {
        super(mContext, parent, adapter, R.layout.item_confirm_order_details);
    }

    @Override
    public void onFindViews(View itemView) {
        // Runs once per holder, so the layout manager and image adapter set here are reused on
        // every rebind.
        mRvOrderImageText = (RecyclerView) itemView.findViewById(R.id.rv_order_image_text);
        mRvOrderImageText.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Starts with a null list; each onRefreshView branch fills it through setDatas.
        mImageTextAdapter = new OrderImageTextAdapter(context, null);
        mRvOrderImageText.setAdapter(mImageTextAdapter);

        mTvOrderSource = (TextView) itemView.findViewById(R.id.tv_order_source);
        mTvShowDiscount = (TextView) itemView.findViewById(R.id.tv_show_discount);
        mTvDistributionMethod = (TextView) itemView.findViewById(R.id.tv_distribution_method);
        mTvGoodsCount = (TextView) itemView.findViewById(R.id.tv_goods_count);
        mTvGoodsPriceSum = (TextView) itemView.findViewById(R.id.tv_goods_price_sum);
        mRlRemarks = (LinearLayout) itemView.findViewById(R.id.rl_remarks);
        mEtRemarks = (EditText) itemView.findViewById(R.id.et_remarks);
        mIvDeleteRemarks = (ImageView) itemView.findViewById(R.id.iv_delete_remarks);
    }

    @Override
    protected void onRefreshView(final Object bean, int position) {

        // Arrow drawable that marks a row as tappable.
        Drawable drawableRight = context.getResources().getDrawable(R.drawable.more_next_page);
        // Bounds must be set by hand because setCompoundDrawables draws nothing without bounds,
        // unlike the WithIntrinsicBounds variant.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        // Platform orders are the only branch with a remarks box and a delivery type the user can
        // change.
        if (bean instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
            mRlRemarks.setVisibility(View.VISIBLE);
            mTvOrderSource.setText("院妆平台仓");
            final ConfirmOrderReturnData.DataBean.PlatformBean platformBean = (ConfirmOrderReturnData.DataBean.PlatformBean) bean;
            final List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> coupons = platformBean.getCoupons();
            final List<ConfirmOrderReturnData.DataBean.PlatformBean.GoodsBean> goods = platformBean.getGoods();
            // Count adds up num, and the subtotal adds up num × price_app. For example, goods (num
            // 2, price 10.5) and (num 1, price 3) give a count of 3 and a subtotal of 24.0.
            int goodsCount = 0;
            double goodsPriceSum = 0;
            for (int i = 0; i < goods.size(); i++) {
                goodsCount += goods.get(i).getNum();
                double price = goods.get(i).getPrice_app();
                goodsPriceSum += goods.get(i).getNum() * price;
            }
            mTvGoodsCount.setText("共 " + goodsCount + " 件商品  小计： ");
            mTvGoodsPriceSum.setText("￥ " + Utils.formatDouble(goodsPriceSum));
            // The image strip shows the same goods list that the totals were computed from.
            mImageTextAdapter.setDatas(goods);

            // Types 1, 2 and 4 are stored on the adapter as they are. Any other value is shown as
            // self pickup and stored as 3, so the adapter only ever holds 1, 2, 3 or 4 after a
            // platform bind.
            int distribution_type = platformBean.getDistribution_type();
            if (distribution_type == 1) {//快递
                mTvDistributionMethod.setText("快递");
                mTvDistributionMethod.setCompoundDrawables(null, null, drawableRight, null);
                ((ConfirmOrderAdapter) adapter).setSelectDistributionType(distribution_type);
            } else if (distribution_type == 2) {
                mTvDistributionMethod.setText("快递(免邮)");
                ((ConfirmOrderAdapter) adapter).setSelectDistributionType(distribution_type);
                mTvDistributionMethod.setCompoundDrawables(null, null, drawableRight, null);
            } else if (distribution_type == 4) {//物流
                ((ConfirmOrderAdapter) adapter).setSelectDistributionType(distribution_type);
                mTvDistributionMethod.setText("物流到付");
                mTvDistributionMethod.setCompoundDrawables(null, null, drawableRight, null);
            } else {//自提
                ((ConfirmOrderAdapter) adapter).setSelectDistributionType(3);
                mTvDistributionMethod.setText("到店自提");
                mTvDistributionMethod.setCompoundDrawables(null, null, drawableRight, null);
            }

            // With no coupons, the row shows a plain label with no arrow and is disabled. A
            // disabled TextView does not pass clicks to mListener.
            if (coupons != null && coupons.size() > 0) {//有优惠券
                mTvShowDiscount.setText("选择优惠券");
                mTvShowDiscount.setEnabled(true);
                mTvShowDiscount.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                mTvShowDiscount.setText("无");
                mTvShowDiscount.setCompoundDrawables(null, null, null, null);
                mTvShowDiscount.setEnabled(false);
            }
            //选择优惠券后为选择的优惠券文字
            int selectCouponId = ((ConfirmOrderAdapter) adapter).getSelectCouponId();
            if (selectCouponId != 0 && coupons != null) {
                for (int i = 0; i < coupons.size(); i++) {
                    if (coupons.get(i).getId() == selectCouponId) {
                        mTvShowDiscount.setText(coupons.get(i).getTitle());
                    }
                }
            }

            //输入备注
            if (mEtRemarks.getTag() instanceof TextWatcher) {
                // A recycled holder would keep the watcher from its earlier binding and keep
                // writing remarks keyed to the old order_no. The previous watcher is kept in the
                // view tag so it can be removed here.
                mEtRemarks.removeTextChangedListener(((TextWatcher) mEtRemarks.getTag()));
            }
            TextWatcher textWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A non-empty remark is sent to the adapter as a one-entry JSON map from this
                    // order's order_no to the text. Empty text clears it to an empty string.
                    String remarks = mEtRemarks.getText().toString();
                    if (!"".equals(remarks)) {
                        ((ConfirmOrderAdapter) adapter).setCusRemarks(MyGsonUtil.toJson(Collections.singletonMap(platformBean.getOrder_no(), remarks)));
                        mIvDeleteRemarks.setVisibility(View.VISIBLE);
                    } else {
                        ((ConfirmOrderAdapter) adapter).setCusRemarks("");
                        // INVISIBLE hides the clear icon but keeps its space, so the row layout
                        // does not move.
                        mIvDeleteRemarks.setVisibility(View.INVISIBLE);
                    }

                }
            };
            mEtRemarks.addTextChangedListener(textWatcher);

            mIvDeleteRemarks.setOnClickListener(mListener);

            // The tag is set after the watcher is added, so the next bind of this holder can find
            // the watcher and remove it.
            mEtRemarks.setTag(textWatcher);


        } else if (bean instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean) {
            // Self-run warehouse orders have no remarks box and no changeable delivery method.
            // Their branches only set text and never change the adapter's distribution type.
            mRlRemarks.setVisibility(View.GONE);
            mTvOrderSource.setText("自营仓");
            ConfirmOrderReturnData.DataBean.SelfExpressBean selfExpressBean = (ConfirmOrderReturnData.DataBean.SelfExpressBean) bean;
            List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> coupons = selfExpressBean.getCoupons();
            List<ConfirmOrderReturnData.DataBean.SelfExpressBean.GoodsBean> goods = selfExpressBean.getGoods();
            int goodsCount = 0;
            double goodsPriceSum = 0;
            // Same count and subtotal calculation as the platform branch, applied to
            // SelfExpressBean goods.
            for (int i = 0; i < goods.size(); i++) {
                goodsCount += goods.get(i).getNum();
                double price = goods.get(i).getPrice_app();
                goodsPriceSum += goods.get(i).getNum() * price;
            }
            mTvGoodsCount.setText("共 " + goodsCount + " 件商品  小计： ");
            mTvGoodsPriceSum.setText("￥ " + Utils.formatDouble(goodsPriceSum));
            mImageTextAdapter.setDatas(goods);

            int distribution_type1 = selfExpressBean.getDistribution_type();
            if (distribution_type1 == 1) {
                // For express delivery, total_transport is appended right after the label.
                mTvDistributionMethod.setText("快递" + selfExpressBean.getTotal_transport());
            } else if (distribution_type1 == 2) {
                mTvDistributionMethod.setText("快递(免邮)");
            } else {
                mTvDistributionMethod.setText("到店自提");
            }

            // Coupons are handled the same way as in the platform branch, including the override
            // with the title of the selected coupon.
            if (coupons != null && coupons.size() > 0) {//有优惠券
                mTvShowDiscount.setText("选择优惠券");
                mTvShowDiscount.setEnabled(true);
                mTvShowDiscount.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                mTvShowDiscount.setText("无");
                mTvShowDiscount.setEnabled(false);
                mTvShowDiscount.setCompoundDrawables(null, null, null, null);
            }
            //选择优惠券后为选择的优惠券文字
            int selectCouponId = ((ConfirmOrderAdapter) adapter).getSelectCouponId();
            if (selectCouponId != 0 && coupons != null) {
                for (int i = 0; i < coupons.size(); i++) {
                    if (coupons.get(i).getId() == selectCouponId) {
                        mTvShowDiscount.setText(coupons.get(i).getTitle());
                    }
                }
            }

        } else if (bean instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean) {
            mRlRemarks.setVisibility(View.GONE);
            // SelfYourselfBean shares the self-run label and uses the same count, subtotal and
            // coupon handling as the branches above.
            mTvOrderSource.setText("自营仓");
            ConfirmOrderReturnData.DataBean.SelfYourselfBean ziTiBean = (ConfirmOrderReturnData.DataBean.SelfYourselfBean) bean;
            List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.GoodsBean> goods = ziTiBean.getGoods();
            int goodsCount = 0;
            double goodsPriceSum = 0;
            for (int i = 0; i < goods.size(); i++) {
                goodsCount += goods.get(i).getNum();
                double price = goods.get(i).getPrice_app();
                goodsPriceSum += goods.get(i).getNum() * price;
            }
            mTvGoodsCount.setText("共 " + goodsCount + " 件商品  小计： ");
            mTvGoodsPriceSum.setText("￥ " + Utils.formatDouble(goodsPriceSum));
            mImageTextAdapter.setDatas(goods);

            int distribution_type1 = ziTiBean.getDistribution_type();
            if (distribution_type1 == 1) {
                mTvDistributionMethod.setText("快递");
            } else if (distribution_type1 == 2) {
                mTvDistributionMethod.setText("快递(免邮)");
            } else {
                mTvDistributionMethod.setText("到店自提");
            }

            // Coupons are read again through a fresh cast rather than through ziTiBean; it is the
            // same object.
            List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> coupons = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) bean).getCoupons();
            if (coupons != null && coupons.size() > 0) {//有优惠券
                mTvShowDiscount.setText("选择优惠券");
                mTvShowDiscount.setEnabled(true);
                mTvShowDiscount.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                mTvShowDiscount.setText("无");
                mTvShowDiscount.setEnabled(false);
                mTvShowDiscount.setCompoundDrawables(null, null, null, null);
            }
            //选择优惠券后为选择的优惠券文字
            int selectCouponId = ((ConfirmOrderAdapter) adapter).getSelectCouponId();
            if (selectCouponId != 0 && coupons != null) {
                for (int i = 0; i < coupons.size(); i++) {
                    if (coupons.get(i).getId() == selectCouponId) {
                        mTvShowDiscount.setText(coupons.get(i).getTitle());
                    }
                }
            }
        }

        // The delivery dialog is wired only when the stored Shopkeeper value is neither 0 nor 1
        // and the bean is a PlatformBean. The click handler repeats both checks, so a listener
        // left from an earlier binding still does nothing for other cases.
        int shopkeeper = ShareDataUtils.getInt(context, "Shopkeeper");
        if (shopkeeper != 1 && shopkeeper != 0) {
            if (bean instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                mTvDistributionMethod.setOnClickListener(mListener);
            }
        }
        // Always wired. When there are no coupons, clicks are stopped by the row being disabled,
        // not by this listener.
        mTvShowDiscount.setOnClickListener(mListener);
        // A new coupon adapter is created on every bind. Its data is only loaded when the coupon
        // dialog opens.
        mAdapter = new ConfirmCouponAdapter(context, null);

    }

    /**
     * A single listener handles all three clickable views and tells them apart by view id.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_show_discount:

                    // The dialog view is inflated again on every click, and the coupon list inside
                    // it is bound to the current mAdapter.
                    View couponsDialogView = LayoutInflater.from(context).inflate(R.layout.dlg_shop_discount, null);
                    BottomDialog.Builder builder = new BottomDialog.Builder(context, couponsDialogView);
                    RecyclerView rvCoupon = (RecyclerView) couponsDialogView.findViewById(R.id.confirm_coupon);
                    rvCoupon.setAdapter(mAdapter);
                    rvCoupon.setLayoutManager(new LinearLayoutManager(context));


                    // The three checks cover the three bean types, so only the coupons of the
                    // bound bean's type are loaded.
                    if (bean instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean) {
                        mAdapter.setDatas(((ConfirmOrderReturnData.DataBean.SelfExpressBean) bean).getCoupons());
                    }
                    if (bean instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                        mAdapter.setDatas(((ConfirmOrderReturnData.DataBean.PlatformBean) bean).getCoupons());
                    }
                    if (bean instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean) {
                        mAdapter.setDatas(((ConfirmOrderReturnData.DataBean.SelfYourselfBean) bean).getCoupons());
                    }

                    couponsDialogView.findViewById(R.id.sure_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The discount sum starts at 0, and the selected id is reset to 0
                            // first, so confirming with nothing picked leaves the adapter with no
                            // coupon and a discount of 0.
                            double sum = 0;
                            ((ConfirmOrderAdapter) adapter).setSelectCouponId(0);
                            // The adapter is asked in turn for a selected self-express, platform
                            // and self-pickup coupon. Each non-null result overwrites the stored
                            // id and label and adds to sum.
                            ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean selectedBean = mAdapter.getSelectSelfBean();
                            if (selectedBean != null) {
                                ((ConfirmOrderAdapter) adapter).setSelectCouponId(selectedBean.getId());
                                mTvShowDiscount.setText(selectedBean.getTitle() + "");
                                // coupon_type 1 takes des_price as a fixed amount. Any other type
                                // is a ratio, and the discount is total − total × discount. For
                                // example, a total of 200 with a discount of 0.9 gives 200 − 180 =
                                // 20.
                                if (selectedBean.getCoupon_type() == 1) {
                                    sum += selectedBean.getDes_price();
                                } else {
                                    sum += (((ConfirmOrderReturnData.DataBean.SelfExpressBean) (bean)).getTotal_price() * selectedBean.getDiscount());
                                    sum = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) (bean)).getTotal_price() - sum;
                                }
                            } else {
                                // With nothing picked, the label goes back to the prompt or to the
                                // no-coupon text, depending on whether this bean has any coupons.
                                if (bean instanceof ConfirmOrderReturnData.DataBean.SelfExpressBean) {
                                    List<ConfirmOrderReturnData.DataBean.SelfExpressBean.CouponsBean> coupons = ((ConfirmOrderReturnData.DataBean.SelfExpressBean) (bean)).getCoupons();
                                    if (coupons != null && coupons.size() > 0) {
                                        mTvShowDiscount.setText("选择优惠券");
                                        mTvShowDiscount.setEnabled(true);
                                    } else {
                                        mTvShowDiscount.setText("无");
                                        mTvShowDiscount.setEnabled(false);
                                    }
                                }
                            }

                            ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean selectedBean1 = mAdapter.getSelectPlatformBean();

                            if (selectedBean1 != null) {
                                ((ConfirmOrderAdapter) adapter).setSelectCouponId(selectedBean1.getId());
                                String couponsTitle = selectedBean1.getTitle();
                                mTvShowDiscount.setText(couponsTitle + "");
                                if (selectedBean1.getCoupon_type() == 1) {
                                    sum += selectedBean1.getDes_price();
                                } else {
                                    sum += ((ConfirmOrderReturnData.DataBean.PlatformBean) (bean)).getTotal_price() * selectedBean1.getDiscount();
                                    sum = ((ConfirmOrderReturnData.DataBean.PlatformBean) (bean)).getTotal_price() - sum;
                                }
                            } else {
                                // Same fallback for a platform bean with no platform coupon
                                // selected.
                                if (bean instanceof ConfirmOrderReturnData.DataBean.PlatformBean) {
                                    List<ConfirmOrderReturnData.DataBean.PlatformBean.CouponsBean> coupons = ((ConfirmOrderReturnData.DataBean.PlatformBean) (bean)).getCoupons();
                                    if (coupons != null && coupons.size() > 0) {
                                        mTvShowDiscount.setText("选择优惠券");
                                        mTvShowDiscount.setEnabled(true);
                                    } else {
                                        mTvShowDiscount.setText("无");
                                        mTvShowDiscount.setEnabled(false);
                                    }
                                }
                            }

                            ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean selectedBean2 = mAdapter.getSelectYourselfBean();
                            if (selectedBean2 != null) {
                                ((ConfirmOrderAdapter) adapter).setSelectCouponId(selectedBean2.getId());
                                mTvShowDiscount.setText(selectedBean2.getTitle() + "");
                                if (selectedBean2.getCoupon_type() == 1) {
                                    sum += selectedBean2.getDes_price();
                                } else {
                                    sum += ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) (bean)).getTotal_price() * selectedBean2.getDiscount();
                                    sum = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) (bean)).getTotal_price() - sum;
                                }
                            } else if (bean instanceof ConfirmOrderReturnData.DataBean.SelfYourselfBean) {
                                List<ConfirmOrderReturnData.DataBean.SelfYourselfBean.CouponsBean> coupons = ((ConfirmOrderReturnData.DataBean.SelfYourselfBean) (bean)).getCoupons();
                                if (coupons != null && coupons.size() > 0) {
                                    mTvShowDiscount.setText("选择优惠券");
                                    mTvShowDiscount.setEnabled(true);
                                } else {
                                    mTvShowDiscount.setText("无");
                                    mTvShowDiscount.setEnabled(false);
                                }
                            }

                            ((ConfirmOrderAdapter) adapter).setDiscountPrice(sum);
                            // Every row is rebound, so each holder recomputes its coupon label
                            // from the new selected id. The RxBus posts then let subscribers
                            // recalculate the prices using the stored discount.
                            adapter.notifyDataSetChanged();
                            RxBus.get().post("update", ((ConfirmOrderAdapter) adapter).getDiscountPrice());
                            RxBus.get().post("updatePrice", "");
                            builder.dismiss();

                        }
                    });

                    builder.create().show();
                    break;
                case R.id.tv_distribution_method:

                    // The guards repeat the conditions under which this listener was attached in
                    // onRefreshView.
                    int shopkeeper = ShareDataUtils.getInt(context, "Shopkeeper");
                    if (shopkeeper == 1 || shopkeeper == 0)
                        return;

                    if (!(bean instanceof ConfirmOrderReturnData.DataBean.PlatformBean))
                        return;

                    final View distributionMethodDialogView = LayoutInflater.from(context).inflate(R.layout.dlg_distribution_method, null);
                    final BottomDialog.Builder distributionMethodDialog = new BottomDialog.Builder(context, distributionMethodDialogView);
                    final CheckBox cbDistributionTypeExpress = (CheckBox) distributionMethodDialogView.findViewById(R.id.cb_distribution_type_express);
                    final CheckBox cbDistributionTypeLogistics = (CheckBox) distributionMethodDialogView.findViewById(R.id.cb_distribution_type_logistics);
                    final RelativeLayout rlDistributionTypeExpress = (RelativeLayout) distributionMethodDialogView.findViewById(R.id.rl_distribution_type_express);
                    final RelativeLayout rlDistributionTypeLogistics = (RelativeLayout) distributionMethodDialogView.findViewById(R.id.rl_distribution_type_logistics);
                    final TextView surButton = (TextView) distributionMethodDialogView.findViewById(R.id.sure_button);

                    // Only a stored type of 1 opens the dialog on express. Any other stored type
                    // (2, 3 or 4) opens it with logistics checked.
                    if (((ConfirmOrderAdapter) adapter).getSelectDistributionType() == 1) {//快递
                        cbDistributionTypeExpress.setChecked(true);
                    } else {
                        cbDistributionTypeLogistics.setChecked(true);
                    }

                    // Tapping a checkbox or its row makes the two options exclusive. The type is
                    // written to the adapter at once, before the confirm button is pressed: 1 for
                    // express, 4 for logistics.
                    cbDistributionTypeExpress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cbDistributionTypeExpress.setChecked(true);
                            cbDistributionTypeLogistics.setChecked(false);
                            ((ConfirmOrderAdapter) adapter).setSelectDistributionType(1);
                        }
                    });
                    cbDistributionTypeLogistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cbDistributionTypeExpress.setChecked(false);
                            cbDistributionTypeLogistics.setChecked(true);
                            ((ConfirmOrderAdapter) adapter).setSelectDistributionType(4);
                        }
                    });

                    // The whole row is tappable too, with the same effect as tapping its checkbox.
                    rlDistributionTypeExpress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cbDistributionTypeExpress.setChecked(true);
                            cbDistributionTypeLogistics.setChecked(false);
                            ((ConfirmOrderAdapter) adapter).setSelectDistributionType(1);
                        }
                    });
                    rlDistributionTypeLogistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cbDistributionTypeExpress.setChecked(false);
                            cbDistributionTypeLogistics.setChecked(true);
                            ((ConfirmOrderAdapter) adapter).setSelectDistributionType(4);
                        }
                    });

                    surButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checked option is the type, also when a stored 2 or 3 opened the
                            // dialog with logistics checked and no option was tapped.
                            int selectDistributionType = cbDistributionTypeExpress.isChecked() ? 1 : 4;
                            ((ConfirmOrderAdapter) adapter).setSelectDistributionType(selectDistributionType);
                            // The label is one of only two values, matching the 1 or 4 stored just
                            // above.
                            mTvDistributionMethod.setText(selectDistributionType == 1 ? "快递" : "物流到付");
                            // Casting context to ConfirmOrderActivity means this holder requires
                            // that activity as its host.
                            ConfirmOrderReturnData.DataBean bean = ((ConfirmOrderActivityPresenter1) ((ConfirmOrderActivity) context).getPresenter()).getDataBean();
                            // The total is assumed to be the last list item. For example, with 5
                            // items the item at position 4 is rebound.
                            adapter.notifyItemChanged(((ConfirmOrderActivityPresenter1) ((ConfirmOrderActivity) context).getPresenter()).getListData().size() - 1);//刷新总金额Item
                            // The chosen type is written to both the platform bean and the root
                            // DataBean, so later reads of either see the same value.
                            bean.getPlatform().setDistribution_type(selectDistributionType);
                            bean.setDistribution_type(selectDistributionType);
                            // Subscribers to DistributionMethodUpdate react to the new type before
                            // the dialog closes.
                            RxBus.get().post("DistributionMethodUpdate", "");
                            distributionMethodDialog.dismiss();
                        }
                    });
                    distributionMethodDialog.create().show();

                    break;
                case R.id.iv_delete_remarks://删除备注信息
                    // Clearing the text fires the remarks TextWatcher, which also clears the
                    // adapter's remarks and hides this icon. The call that follows clears the
                    // remarks once more directly.
                    mEtRemarks.setText("");
                    ((ConfirmOrderAdapter) adapter).setCusRemarks("");
                    break;
            }
        }
    };

}
