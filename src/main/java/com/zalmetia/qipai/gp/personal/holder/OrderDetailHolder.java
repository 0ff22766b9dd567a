/*
 * Binds one goods line on the order detail screen and drives its after-sales button. onRefreshView
 * sets the button label and listener from afterBtnState; a click reads the state again in
 * afterStateSelect and opens the apply page, the after-sales detail page or a contact dialog. The
 * single mListener serves the row button and every dialog view, telling them apart by view id. The
 * dialog builders and the text views holding numbers are kept in fields so that later clicks can
 * read and dismiss them. The code casts context to OrderDetailActivity and the adapter to
 * OrderDetailAdapter, so it must be created with both.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.activity.OrderDetailActivity;
import com.zalmetia.qipai.gp.personal.activity.after.AfterDetailAct;
import com.zalmetia.qipai.gp.personal.activity.after.SellAfterActivity;
import com.zalmetia.qipai.gp.personal.adapter.OrderDetailAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.OrderDetailData;
import com.zalmetia.qipai.gp.personal.presenter.OrderDetailPresenter;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

public class OrderDetailHolder extends BaseHolderRV<OrderDetailData.DataBean.GoodsBean> {
    private ImageView mIvShopIcon;
    private TextView mTvShopName;
    private TextView mTvGetToStore;
    private TextView mTvShopPrice;
    private TextView mTvShopNumber;
    private TextView mTvAfter;
    /**
     * Builders of the two contact dialogs. Each is assigned when its dialog opens and is null
     * until then; callPhone checks for null before dismissing, while the cancel branches in
     * mListener expect the matching dialog to have been opened.
     */
    BottomDialog.Builder businessDialog;
    BottomDialog.Builder mPhoneDialog;
    /**
     * Views inside the contact dialogs whose text is the number to dial. mListener reads that text
     * back on a tap, so each view is only set after its dialog has been built.
     */
    private TextView mTvPhone;
    private TextView mCamera;
    private TextView mAlbum;

    public OrderDetailHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.view_goods_item);
    }

    @Override
    public void onFindViews(View itemView) {
        mIvShopIcon = (ImageView) itemView.findViewById(R.id.iv_shop_icon);
        mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        mTvGetToStore = (TextView) itemView.findViewById(R.id.tv_get_to_store);
        mTvShopPrice = (TextView) itemView.findViewById(R.id.tv_shop_price);
        mTvShopNumber = (TextView) itemView.findViewById(R.id.tv_shop_number);
        mTvAfter = (TextView) itemView.findViewById(R.id.after_tv);
    }

    @Override
    protected void onRefreshView(OrderDetailData.DataBean.GoodsBean bean, int position) {
        mTvShopName.setText(String.valueOf(bean.getGoods_name()));
        mTvShopNumber.setText("X" + String.valueOf(bean.getNum()));
        mTvShopPrice.setText("￥" + Utils.formatDouble(bean.getPrice_app()));
        // Distribution type 3 shows the get-to-store label; setting the visibility in both
        // branches keeps a recycled row from showing the label for other lines.
        if (bean.getDistribution_type() == 3) {
            mTvGetToStore.setVisibility(View.VISIBLE);
        } else {
            mTvGetToStore.setVisibility(View.GONE);
        }

        // State 0 hides the button, 1 keeps the layout's own text, 2 shows 查看售后 and 3 shows 请联系客服.
        // The button is made visible first so that a recycled row hidden on an earlier bind shows
        // it again.
        int afterBtnState = bean.getAfterBtnState();
        mTvAfter.setVisibility(View.VISIBLE);
        switch (afterBtnState) {
            case 0:
                mTvAfter.setVisibility(View.GONE);
            case 1:
                mTvAfter.setOnClickListener(mListener);
                break;
            case 2:
                mTvAfter.setText("查看售后");
                mTvAfter.setOnClickListener(mListener);
                break;
            case 3:
                mTvAfter.setText("请联系客服");
                mTvAfter.setOnClickListener(mListener);
                break;

            default:
                break;
        }

        //商品图片
        Glide.with(context).load(bean.getIcon_url()).centerCrop().dontAnimate()
                .placeholder(R.mipmap.avatar).crossFade()
                .error(R.mipmap.avatar).into(mIvShopIcon);

    }


    /**
     * A single listener for the row's after-sales button and all dialog views, dispatching on view
     * id. insure_tx and textView2 belong to the store dialog, while camera, album and cancel
     * belong to the platform dialog.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.insure_tx:
                    // Dials the store number shown in the dialog, after the permission check.
                    ifPermission(mTvPhone.getText().toString().trim());
                    break;
                case R.id.textView2:
                    businessDialog.dismiss();
                    break;
                case R.id.cancel:
                    mPhoneDialog.dismiss();
                    break;
                case R.id.camera:
                    // The platform dialog reuses a camera and album layout, but its two rows hold
                    // phone numbers, so tapping either row dials the number it shows.
                    ifPermission(mCamera.getText().toString().trim());
                    break;
                case R.id.album:
                    ifPermission(mAlbum.getText().toString().trim());
                    break;
                case R.id.after_tv:
                    afterStateSelect();
                    break;

                default:
                    break;
            }
        }
    };

    private void afterStateSelect() {
        // The state is read at click time from the bound bean; the cases match the labels set in
        // onRefreshView.
        int afterBtnState = bean.getAfterBtnState();
        switch (afterBtnState) {
            case 0:
                adapter.showToast("该订单商品无法申请售后");
                break;
            case 1:
                //跳转到开申请页面
                Intent intent = new Intent(context, SellAfterActivity.class);
                // The order state comes from the adapter, so this holder must be created by an
                // OrderDetailAdapter or the cast throws ClassCastException. The order number and
                // goods id are sent as strings.
                intent.putExtra("applyOrderState", ((OrderDetailAdapter) adapter).getOrderState());
                intent.putExtra("applyOrderNo", String.valueOf(bean.getOrder_no()));
                intent.putExtra("applyGoodsId", String.valueOf(bean.getGoods_id()));
                context.startActivity(intent);
                break;
            case 2:
                //跳转到售后详情
                Intent applyResult = new Intent(context, AfterDetailAct.class);
                applyResult.putExtra("afterNo", bean.getAfterNo());
                applyResult.putExtra("applyOrderNo", String.valueOf(bean.getOrder_no()));
                context.startActivity(applyResult);
                break;
            case 3:
                //联系商家/平台
                if (((OrderDetailPresenter) ((OrderDetailActivity) context).getPresenter()).getIsPlatform() == 1) {
                    contactWe();
                } else {
                    String storePhone = ((OrderDetailPresenter) ((OrderDetailActivity) context).getPresenter()).getStorePhone();
                    if ("".equals(storePhone)) {
                        contactWe();
                    } else {
                        contactBusiness(storePhone);
                    }
                }
                break;

            default:
                break;
        }
    }




    /**
     * Builds and shows a new platform contact dialog on each call, replacing mPhoneDialog and the
     * number views; its three views route their clicks back through mListener.
     */
    private void contactWe() {
        final View view = View.inflate(context, R.layout
                .dlg_open_camera_album, null);
        mPhoneDialog = new BottomDialog.Builder(context, view);
        mPhoneDialog.create().show();

        mCamera = (TextView) view.findViewById(R.id.camera);
        mCamera.setText(String.valueOf("010-00000001"));
        mAlbum = (TextView) view.findViewById(R.id.album);
        mAlbum.setText(String.valueOf("010-00000002"));
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        mCamera.setOnClickListener(mListener);
        mAlbum.setOnClickListener(mListener);
        cancel.setOnClickListener(mListener);
    }

    /**
     * Shows the store contact dialog with the given number in insure_tx. The second view is
     * relabelled 取消 in gray so that it acts as cancel, dismissing businessDialog through
     * mListener.
     */
    private void contactBusiness(final String storePhone) {

        View view = View.inflate(context, R.layout.dialog_insure, null);
        businessDialog = new BottomDialog.Builder(context, view);
        businessDialog.create().show();

        mTvPhone = (TextView) view.findViewById(R.id.insure_tx);
        mTvPhone.setText(storePhone);
        TextView tvSure = (TextView) view.findViewById(R.id.textView2);

        tvSure.setText("取消");
        tvSure.setTextColor(context.getResources().getColor(R.color.black59));

        mTvPhone.setOnClickListener(mListener);
        tvSure.setOnClickListener(mListener);
    }

    @Override
    protected void onItemClick(View itemView, int position, OrderDetailData.DataBean.GoodsBean bean) {
        // Opens the goods detail page for this line by goods code. FLAG_ACTIVITY_SINGLE_TOP reuses
        // that page if it is already on top of the task instead of stacking another copy.
        super.onItemClick(itemView, position, bean);

        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("good_code", String.valueOf(bean.getGoods_code()));
        //如果是店主，就加他为标志
        if (ShareDataUtils.getInt(context, "Shopkeeper") == 2) {
            // A Shopkeeper value of 2 adds this extra, which uses the same string for both key and
            // value.
            intent.putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER");
        }
        context.startActivity(intent);
    }

    /**
     * Request code passed to requestPermissions; the grant result reaches the activity's
     * permission callback with this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * 检查拨号权限
     */
    private void ifPermission(String phone) {
        //检查权限
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale((OrderDetailActivity) context,
                    Manifest.permission.CALL_PHONE)) {

                // 打开应用设置页
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A rationale is due only after the user has denied the permission once, so this
                // branch opens the app's settings page instead of asking again. Neither this
                // branch nor the request branch keeps the number, so this method places a call
                // only when the permission is already granted.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions((OrderDetailActivity) context,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            //拨打电话
            callPhone(phone);
        }
    }

    private void callPhone(String phone) {
        // Closes any open contact dialog first; either builder may still be null if its dialog was
        // never shown.
        if (mPhoneDialog != null) {
            mPhoneDialog.dismiss();
        }
        if (businessDialog != null) {
            businessDialog.dismiss();
        }
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, so it needs the
        // CALL_PHONE permission checked in ifPermission. Without that grant, startActivity throws
        // SecurityException.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }


}
