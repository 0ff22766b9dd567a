/*
 * Shows the progress of one after-sale request and lets the user act on it. initView asks
 * AfterDetailPresenter for the record named by the intent's afterNo extra. The presenter answers
 * through one state callback (Selling, waitingSentBack, waitingReceive, alreadySent, Refunds,
 * saleCompletion, revoked, notPass), which sets the header, the two bottom buttons and their
 * listeners, fills the goods block and rebuilds the step log. Buttons lead to revoking through a
 * confirm dialog, sending a return tracking number, confirming receipt, viewing tracking in
 * WebActivity, reapplying in SellAfterActivity, or calling customer service once CALL_PHONE is
 * granted. Every request reads afterNo from the intent again, and the dialogs and the pending
 * phone number live in fields.
 */
package com.zalmetia.qipai.gp.personal.activity.after;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.interfaces.IafterDetailView;
import com.zalmetia.qipai.gp.personal.model.entity.AfterInfoData;
import com.zalmetia.qipai.gp.personal.presenter.AfterDetailPresenter;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;
import com.socks.library.KLog;

/**
 * Acts as the IafterDetailView for AfterDetailPresenter, and the state callbacks are the
 * presenter's way to change the screen. A later callback repaints the header, buttons, goods block
 * and log. Listeners it does not set stay attached to the buttons. A few visibility changes, such
 * as the not-passed header line and the hidden refund row, are only ever switched one way.
 */
public class AfterDetailAct extends BaseActivity implements IafterDetailView {

    @BindView(R.id.tv_center)
    TextView tvCenter;
    TextView tvRight;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.shoppingcart_title)
    TextView shoppingcartTitle;
    @BindView(R.id.tv_Price)
    TextView tvPrice;
    @BindView(R.id.goods_num)
    TextView goodsNum;
    @BindView(R.id.refuse_num)
    TextView refuseNum;
    @BindView(R.id.refuse_money)
    TextView refuseMoney;
    @BindView(R.id.sell_time)
    TextView sellTime;
    @BindView(R.id.receive_person)
    TextView receivePerson;
    @BindView(R.id.refuse_phone)
    TextView refusePhone;
    @BindView(R.id.receive_address)
    TextView receiveAddress;
    @BindView(R.id.selling_state)
    TextView sellingState;
    @BindView(R.id.sell_left)
    TextView sellLeft;
    @BindView(R.id.sell_right)
    TextView sellRight;
    @BindView(R.id.after_log_ll)
    LinearLayout afterLogLl;
    @BindView(R.id.shoppingdetail_ll)
    RelativeLayout shoppingdetailLl;
    @BindView(R.id.after_log_detail_ll)
    LinearLayout afterLogDetailLl;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.after_detail_ll)
    LinearLayout afterDetailLl;
    @BindView(R.id.after_cause)
    TextView afterCause;
    @BindView(R.id.sell_detail)
    LinearLayout sellDetail;
    @BindView(R.id.state_point)
    ImageView statePoint;
    @BindView(R.id.refuse_money_ll)
    LinearLayout refuseMoneyLl;
    @BindView(R.id.refuse_money_no_ll)
    LinearLayout refuseMoneyNoLl;
    @BindView(R.id.sell_no_tx)
    TextView sellNoTx;
    @BindView(R.id.selling_head_notpass_tx)
    TextView sellingHeadNotpassTx;
    @BindView(R.id.img_ll)
    LinearLayout img_ll;


    /**
     * Holds the applyOrderNo extra when the launching intent carries one. The reapply buttons take
     * the order number from the loaded record instead.
     */
    private String applyOrderNo;
    /**
     * Filled just before SellAfterActivity is started, from the record's goods id turned into
     * text.
     */
    private String Goods_id;


    /**
     * Bottom sheet built by contactWe. The cancel branch and callPhone dismiss it, so both paths
     * assume contactWe has already run.
     */
    private BottomDialog.Builder mPhoneDialog;
    /**
     * Revoke confirmation dialog from showIsBreak. It stays null until first shown, and each new
     * showing dismisses and replaces the old one.
     */
    private Dialog breakDialog = null;
    /**
     * Tracking-number dialog from showTransferInfo, with the same null-until-shown and
     * replace-on-show lifecycle as breakDialog.
     */
    private Dialog transferDialog = null;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. Results
     * carrying any other code are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Number chosen while the CALL_PHONE request is pending; dialled once the request is granted.
     */
    private String mPendingPhone;
    /**
     * Number rows of the contactWe sheet. onClick reads their displayed text as the number to
     * dial, so they hold values only after contactWe has run.
     */
    private TextView mCamera;
    private TextView mAlbum;

    @Override
    public int getLayoutRes() {
        return R.layout.act_afterdetail;
    }

    /**
     * Without an afterNo extra nothing is requested and no spinner appears. afterDetailLl then
     * keeps its layout visibility, because only setSellTextColor reveals it.
     */
    @Override
    public void initView() {
        tvCenter.setText("售后进度");
        if (getIntent().getStringExtra("afterNo") != null) {
            // The token comes from ShareDataUtils under the key "token", the same key every
            // request in this class uses.
            createPresenter().afterSaleInfo(ShareDataUtils.getString(this, "token"), getIntent().getStringExtra("afterNo"));
            // This spinner is closed by setSellTextColor when a state callback paints the header,
            // or by confirmAfterSaleFaild on failure.
            showProgressDialog("加载中");
        }
        if (getIntent().getStringExtra("applyOrderNo") != null) {
            applyOrderNo = getIntent().getStringExtra("applyOrderNo");
        }
        // Appending an empty string makes a missing extra log as the text "null" instead of
        // passing null to KLog.
        KLog.e(getIntent().getStringExtra("afterNo") + "");
    }

    @Override
    public void initListener() {
        // Only the back arrow is wired here. The bottom buttons get listeners per state, and
        // dialog buttons when each dialog is built.
        tvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Shared handler reached through BaseActivity for each view that registered this activity: the
     * back arrow, both buttons of showIsBreak, the negative button of showTransferInfo, and the
     * three rows of contactWe's sheet. The id alone picks the branch, so any new view that reuses
     * these ids with this listener lands in the same cases.
     */
    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            // tv_negative exists in both dialogs, so whichever one was tapped, every dialog that
            // has been created gets dismissed.
            case R.id.tv_negative:
                if (breakDialog != null)
                    breakDialog.dismiss();
                if (transferDialog != null)
                    transferDialog.dismiss();
                break;
            // Only showIsBreak points tv_positive at this handler, since the tracking dialog's
            // positive button has its own listener. This branch is therefore the revoke
            // confirmation.
            case R.id.tv_positive:
                breakDialog.dismiss();
                if (getIntent().getStringExtra("afterNo") != null) {
                    // The outcome comes back through the presenter, which may call refresh or a
                    // state callback.
                    createPresenter().revokeApply(ShareDataUtils.getString(this, "token"), getIntent().getStringExtra("afterNo"));
                    showProgressDialog("加载中");
                }
                break;
            case R.id.cancel:
                mPhoneDialog.dismiss();
                break;
            // The camera and album rows show the service numbers as their text. The trimmed text
            // is the number handed on for dialing.
            case R.id.camera:
                ifPermission(mCamera.getText().toString().trim());
                break;
            case R.id.album:
                ifPermission(mAlbum.getText().toString().trim());
                break;
        }
    }

    /**
     * Left empty: loading is shown through showProgressDialog and dismissProgressDialog, not
     * through these view methods.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Left empty, so messages the presenter passes here are not displayed. Failures that must
     * reach the user come through confirmAfterSaleFaild.
     */
    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Builds a fresh presenter bound to this view on every call. Each request site calls it again
     * rather than keeping one instance.
     */
    @Override
    protected AfterDetailPresenter createPresenter() {
        return new AfterDetailPresenter(this);
    }

    /**
     * Paints the header status line and ends loading: it dismisses the progress dialog and reveals
     * afterDetailLl. The color argument is a color resource id, and the dot image is chosen by
     * matching that same id. For example, R.color.selltext_red sets the text red and shows
     * dot_red. Any other id colors the text but leaves the previous dot in place.
     */
    public void setSellTextColor(int color, String tx) {
        dismissProgressDialog();
        afterDetailLl.setVisibility(View.VISIBLE);
        sellingState.setText(tx);
        sellingState.setTextColor(getResources().getColor(color));
        switch (color) {
            case R.color.selltext_gray:
                statePoint.setImageResource(R.mipmap.dot_black);
                break;
            case R.color.selltext_green:
                statePoint.setImageResource(R.mipmap.dot_gree);
                break;
            case R.color.selltext_red:
                statePoint.setImageResource(R.mipmap.dot_red);
                break;
        }
    }

    /**
     * Copies the return consignee, phone and address into the sellDetail block, which only
     * waitingSentBack makes visible.
     */
    public void setTransferDetail(AfterInfoData afterInfoData) {
        receivePerson.setText(afterInfoData.getData().getAfter_sale_consignee());
        refusePhone.setText(afterInfoData.getData().getAfter_sale_phone());
        receiveAddress.setText(afterInfoData.getData().getAfter_sale_addr());
    }

    /**
     * Sets both bottom buttons, right one first in the argument list. The two booleans control
     * visibility, where true shows and false gives GONE, and the drawables are backgrounds. For
     * example, Selling passes true, false, so only the right button shows its revoke text.
     */
    public void setSellBtn(String sell_right_tx, String sell_left_tx, boolean sell_right_bg, boolean sell_left_bg, Drawable right_bg_id, Drawable left_bg_id) {
        sellLeft.setText(sell_left_tx);
        if (sell_left_bg) {
            sellLeft.setVisibility(View.VISIBLE);
        } else {
            sellLeft.setVisibility(View.GONE);
        }
        sellLeft.setBackground(left_bg_id);
        sellRight.setText(sell_right_tx);
        if (sell_right_bg) {
            sellRight.setVisibility(View.VISIBLE);
        } else {
            sellRight.setVisibility(View.GONE);
        }
        sellRight.setBackground(right_bg_id);
    }

    /**
     * Fills the goods block from the record. after_type chooses which text fields are set. The
     * icon goes through a SimpleTarget whose callback sets the drawable, so it appears after this
     * method returns. For an after_type outside 1 to 3, none of the text fields are touched, but
     * the voucher strip is still rebuilt.
     */
    public void setGoodsDetail(AfterInfoData afterInfoData) {
        Glide.with(this).load(afterInfoData.getData().getIcon_url())
                .centerCrop().dontAnimate().crossFade().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ivIcon.setImageDrawable(resource);
            }
        });

        switch (afterInfoData.getData().getAfter_type()) {
            case 1:
                shoppingcartTitle.setText(afterInfoData.getData().getGoods_name());
                // Unit price is the currency sign followed by the value run through
                // Utils.formatDouble.
                tvPrice.setText("￥" + Utils.formatDouble(afterInfoData.getData().getPrice_app()));
                goodsNum.setText("x " + afterInfoData.getData().getGoods_num());
                // Refund line: the total, then inside parentheses the wallet part and the coin
                // part, each formatted by Utils.formatDouble.
                refuseMoney.setText("￥" + Utils.formatDouble(afterInfoData.getData().getRefund_price_total()) + "  (退还账户钱包￥" +
                        Utils.formatDouble(afterInfoData.getData().getRefund_price()) + ",院妆币" +
                        Utils.formatDouble(afterInfoData.getData().getRefund_coin()) + "个)");
                sellTime.setText(afterInfoData.getData().getCreate_time());
                if (getIntent().getStringExtra("afterNo") != null) {
                    // The number shown is the afterNo extra from the intent, not a field of the
                    // loaded record.
                    refuseNum.setText("" + getIntent().getStringExtra("afterNo"));
                }
                afterCause.setText(afterInfoData.getData().getCause());
                break;
            case 2:
                // Types 2 and 3 relabel the number caption; type 1 keeps the caption from the
                // layout.
                sellNoTx.setText("售后编号:");
                shoppingcartTitle.setText(afterInfoData.getData().getGoods_name());
                tvPrice.setText("￥" + Utils.formatDouble(afterInfoData.getData().getPrice_app()));
                goodsNum.setText("x " + afterInfoData.getData().getGoods_num());
                refuseMoney.setText("￥" + Utils.formatDouble(afterInfoData.getData().getRefund_price_total()) + "  (退还账户钱包￥" +
                        Utils.formatDouble(afterInfoData.getData().getRefund_price()) + ",院妆币" +
                        Utils.formatDouble(afterInfoData.getData().getRefund_coin()) + "个)");
                sellTime.setText(afterInfoData.getData().getCreate_time());
                if (getIntent().getStringExtra("afterNo") != null) {
                    refuseNum.setText("" + getIntent().getStringExtra("afterNo"));
                }
                afterCause.setText(afterInfoData.getData().getCause());
                break;
            case 3:
                sellNoTx.setText("售后编号:");
                // Type 3 shows no refund amount: the refund row is hidden and refuseMoneyNoLl is
                // shown instead. Nothing here switches them back.
                refuseMoneyLl.setVisibility(View.GONE);
                refuseMoneyNoLl.setVisibility(View.VISIBLE);
                shoppingcartTitle.setText(afterInfoData.getData().getGoods_name());
                tvPrice.setText("￥" + Utils.formatDouble(afterInfoData.getData().getPrice_app()));
                goodsNum.setText("x " + afterInfoData.getData().getGoods_num());
                sellTime.setText(afterInfoData.getData().getCreate_time());
                afterCause.setText(afterInfoData.getData().getCause());
                if (getIntent().getStringExtra("afterNo") != null) {
                    refuseNum.setText("" + getIntent().getStringExtra("afterNo"));
                }
                break;
        }

        // Clearing first makes a reload after refresh rebuild the voucher strip rather than append
        // to it. An empty URL list leaves the strip empty.
        img_ll.removeAllViews();
        for (int i = 0; i < afterInfoData.getData().getVoucher_url().size(); i++) {
            // View.inflate with a parent attaches the new row and returns the parent, not the row,
            // which is why the row is fetched by index below.
            View.inflate(AfterDetailAct.this, R.layout.view_after_img, img_ll);
            // look up the image in the view just added, not the first one in the container
            View img_image = img_ll.getChildAt(img_ll.getChildCount() - 1);
            final ImageView img = (ImageView) img_image.findViewById(R.id.after_refuse_img);
            KLog.e(afterInfoData.getData().getVoucher_url().get(i).toString());
            // override asks Glide for a 300 by 300 pixel image. Each target captures its own final
            // img, so every callback writes into the row it was created for.
            Glide.with(this).load(afterInfoData.getData().getVoucher_url().get(i).toString()).centerCrop().dontAnimate().override(300, 300)
                    .crossFade().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    img.setImageDrawable(resource);
                }
            });
        }
    }

    /**
     * Rebuilds the step log under afterLogDetailLl with int_tx rows from view_customerservice_end.
     * Row index i picks the step, so int_tx is the number of steps reached. isMoney selects the
     * money log with steps 0 to 2 or the goods log with steps 0 to 4. Later rows are added with
     * layout defaults, and zero adds none. Example: waitingReceive for after_type 2 passes false,
     * 3, giving rows submitted, approved with address, and the user's express details.
     */
    public void setSellLogDetail(boolean isMoney, int int_tx, AfterInfoData afterInfoData) {
        afterLogDetailLl.removeAllViews();
        if (isMoney) {
            for (int i = 0; i < int_tx; i++) {
                // Inflated without a parent and configured before being added, so rows appear in
                // index order.
                View refuse_img_layout = View.inflate(this, R.layout.view_customerservice_end, null);
                TextView refuse_state_tx = (TextView) refuse_img_layout.findViewById(R.id.refuse_state_tx);
                LinearLayout sell_log_transfer = (LinearLayout) refuse_img_layout.findViewById(R.id.sell_log_transfer);
                LinearLayout sell_log_detail_ll = (LinearLayout) refuse_img_layout.findViewById(R.id.sell_log_detail_ll);
                ImageView state_point = (ImageView) refuse_img_layout.findViewById(R.id.state_point);
                switch (i) {
                    case 0:
                        sell_log_transfer.setVisibility(View.GONE);
                        sell_log_detail_ll.setVisibility(View.GONE);
                        refuse_state_tx.setText("退款申请已提交，等待客服处理");
                        break;
                    case 1:
                        sell_log_transfer.setVisibility(View.GONE);
                        sell_log_detail_ll.setVisibility(View.GONE);
                        refuse_state_tx.setText(getString(R.string.after_refuse_selling_tx));
                        // A state of 99 turns row 1 red, shows the not-passed text and the reject
                        // remark, and swaps in the red dot. A state of 91 turns it gray with the
                        // revoked text. Other states keep the string resource text.
                        if (afterInfoData.getData().getState() == 99) {
                            refuse_state_tx.setText("售后申请审核不通过");
                            refuse_state_tx.setTextColor(getResources().getColor(R.color.selltext_red));
                            TextView not_pass_tx = (TextView) refuse_img_layout.findViewById(R.id.not_pass_tx);
                            not_pass_tx.setVisibility(View.VISIBLE);
                            not_pass_tx.setText("" + afterInfoData.getData().getReject_remark());
                            state_point.setImageResource(R.mipmap.dot_red);
                        } else if (afterInfoData.getData().getState() == 91) {
                            refuse_state_tx.setText("售后申请已撤销");
                            refuse_state_tx.setTextColor(getResources().getColor(R.color.selltext_gray));
                            state_point.setImageResource(R.mipmap.dot_black);
                        }
                        break;
                    case 2:
                        sell_log_transfer.setVisibility(View.GONE);
                        sell_log_detail_ll.setVisibility(View.GONE);
                        refuse_state_tx.setText(getString(R.string.after_refuse_complete));
                        break;
                }
                // Adding after configuration keeps each row's text and visibility final before it
                // is laid out.
                afterLogDetailLl.addView(refuse_img_layout);
            }

        } else {
            for (int i = 0; i < int_tx; i++) {
                View refuse_img_layout = View.inflate(this, R.layout.view_customerservice_end, null);
                LinearLayout sell_log_transfer = (LinearLayout) refuse_img_layout.findViewById(R.id.sell_log_transfer);
                LinearLayout sell_log_detail_ll = (LinearLayout) refuse_img_layout.findViewById(R.id.sell_log_detail_ll);
                ImageView state_point = (ImageView) refuse_img_layout.findViewById(R.id.state_point);
                TextView refuse_state_tx = (TextView) refuse_img_layout.findViewById(R.id.refuse_state_tx);
                TextView sell_log_person = (TextView) refuse_img_layout.findViewById(R.id.sell_log_person);
                TextView sell_log_phone = (TextView) refuse_img_layout.findViewById(R.id.sell_log_phone);
                TextView sell_log_address = (TextView) refuse_img_layout.findViewById(R.id.sell_log_address);
                TextView sell_log_company = (TextView) refuse_img_layout.findViewById(R.id.sell_log_company);
                TextView sell_log_transfer_no = (TextView) refuse_img_layout.findViewById(R.id.sell_log_transfer_no);
                switch (i) {
                    case 0:
                        sell_log_transfer.setVisibility(View.GONE);
                        sell_log_detail_ll.setVisibility(View.GONE);
                        // after_type 2 gets the return-and-refund wording. Any other type, 3
                        // included, gets the exchange wording.
                        if (afterInfoData.getData().getAfter_type() == 2) {
                            refuse_state_tx.setText("退货退款申请已提交，等待客服处理");
                        } else {
                            refuse_state_tx.setText("换货申请已提交，等待客服处理");
                        }
                        break;
                    case 1:
                        sell_log_transfer.setVisibility(View.GONE);
                        // Row 1 shows where to send the goods: the consignee, phone and address
                        // from the record.
                        sell_log_detail_ll.setVisibility(View.VISIBLE);
                        sell_log_person.setText(afterInfoData.getData().getAfter_sale_consignee());
                        sell_log_phone.setText("" + afterInfoData.getData().getAfter_sale_phone());
                        sell_log_address.setText(afterInfoData.getData().getAfter_sale_addr());
                        if (afterInfoData.getData().getAfter_type() == 2) {
                            refuse_state_tx.setText("退货退款申请已通过，请尽快寄回商品");
                        } else {
                            refuse_state_tx.setText(getString(R.string.after_selling_tx));
                        }
                        // A state of 99 hides the address again and shows the reject remark in
                        // red.
                        if (afterInfoData.getData().getState() == 99) {
                            sell_log_detail_ll.setVisibility(View.GONE);
                            refuse_state_tx.setText("售后申请审核不通过");
                            refuse_state_tx.setTextColor(getResources().getColor(R.color.selltext_red));
                            TextView not_pass_tx = (TextView) refuse_img_layout.findViewById(R.id.not_pass_tx);
                            not_pass_tx.setVisibility(View.VISIBLE);
                            not_pass_tx.setText("" + afterInfoData.getData().getReject_remark());
                            state_point.setImageResource(R.mipmap.dot_red);
                        } else if (afterInfoData.getData().getState() == 91) {
                            // A state of 91 collapses row 1 to the revoked line only when no
                            // return address was issued. With an address, row 1 keeps it and row 2
                            // carries the revoked line, which matches revoked() asking for 3 rows
                            // in that case.
                            if (afterInfoData.getData().getAfter_sale_addr() == null || afterInfoData.getData().getAfter_sale_addr().equals("")) {
                                sell_log_detail_ll.setVisibility(View.GONE);
                                refuse_state_tx.setText("售后申请已撤销");
                                refuse_state_tx.setTextColor(getResources().getColor(R.color.selltext_gray));
                                state_point.setImageResource(R.mipmap.dot_black);
                            }
                        }
                        break;
                    case 2:
                        // Row 2 shows the user's own shipment: express company and tracking
                        // number.
                        sell_log_detail_ll.setVisibility(View.GONE);
                        sell_log_transfer.setVisibility(View.VISIBLE);
                        sell_log_company.setText(afterInfoData.getData().getUsers_express_name());
                        sell_log_transfer_no.setText("" + afterInfoData.getData().getUsers_express_no());
                        if (afterInfoData.getData().getAfter_type() == 2) {
                            refuse_state_tx.setText("等待客服确认收货");
                        } else {
                            refuse_state_tx.setText(getString(R.string.after_received_tx));
                        }
                        // A state of 91 replaces row 2 with the gray revoked line and hides the
                        // tracking block.
                        if (afterInfoData.getData().getState() == 91) {
                            sell_log_transfer.setVisibility(View.GONE);
                            refuse_state_tx.setText("售后申请已撤销");
                            refuse_state_tx.setTextColor(getResources().getColor(R.color.selltext_gray));
                            state_point.setImageResource(R.mipmap.dot_black);
                        }
                        break;
                    case 3:
                        // Row 3 shows the platform's shipment details. For type 2 the tracking
                        // block is hidden again, because this row only reports refund progress.
                        sell_log_detail_ll.setVisibility(View.GONE);
                        sell_log_transfer.setVisibility(View.VISIBLE);
                        sell_log_company.setText(afterInfoData.getData().getPlatform_express_name());
                        sell_log_transfer_no.setText("" + afterInfoData.getData().getPlatform_express_no());
                        if (afterInfoData.getData().getAfter_type() == 2) {
                            refuse_state_tx.setText("客服已确认收货，退款处理中");
                            sell_log_transfer.setVisibility(View.GONE);
                        } else {
                            refuse_state_tx.setText(getString(R.string.after_had_sended));
                        }
                        break;
                    case 4:
                        // Row 4 is the completion step and shows no address or tracking block.
                        sell_log_transfer.setVisibility(View.GONE);
                        sell_log_detail_ll.setVisibility(View.GONE);
                        if (afterInfoData.getData().getAfter_type() == 2) {
                            refuse_state_tx.setText("退货退款完成");
                        } else {
                            refuse_state_tx.setText(getString(R.string.after_complete));
                        }
                        break;
                }
                afterLogDetailLl.addView(refuse_img_layout);
            }
        }


    }

    /**
     * Submitted and waiting state. The address block is hidden and the log gets one row. Only the
     * right button is visible; it reads as revoke and opens showIsBreak.
     */
    @Override
    public void Selling(final AfterInfoData afterInfoData) {//提交申请、待客服处理
        sellDetail.setVisibility(View.GONE);
        afterLogLl.setVisibility(View.VISIBLE);
        // Both texts are the same, but the false flag keeps the left button hidden.
        setSellBtn("撤销申请", "撤销申请", true, false, getResources().getDrawable(R.drawable.black_btn), getResources().getDrawable(R.drawable.black_btn));
        switch (afterInfoData.getData().getAfter_type()) {
            case 1:
                setSellTextColor(R.color.selltext_green, "退款申请已提交，等待客服处理");
                setSellLogDetail(true, 1, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
            case 2:
                setSellTextColor(R.color.selltext_green, "退货退款申请已提交，等待客服处理");
                setSellLogDetail(false, 1, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
            case 3:
                setSellTextColor(R.color.selltext_green, "换货申请已提交，等待客服处理");
                setSellLogDetail(false, 1, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
        }
        // Set after the switch, so the revoke listener is attached for any after_type.
        sellRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIsBreak();
            }
        });
    }

    /**
     * Approved and waiting for the goods to be sent back. The return address block is shown and
     * the log gets two rows. The left button opens the tracking-number dialog and the right one
     * revokes.
     */
    @Override
    public void waitingSentBack(final AfterInfoData afterInfoData) {//退货退款申请已通过，请尽快寄回商品、等待用户寄回商品
        sellDetail.setVisibility(View.VISIBLE);
        afterLogLl.setVisibility(View.VISIBLE);
        setSellBtn("撤销申请", "填写物流单号", true, true, getResources().getDrawable(R.drawable.btn_stroke), getResources().getDrawable(R.drawable.black_btn));
        setTransferDetail(afterInfoData);
        switch (afterInfoData.getData().getAfter_type()) {
            case 1:
                setSellTextColor(R.color.selltext_green, "退款申请已提交，等待客服处理");
                setSellLogDetail(true, 2, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
            case 2:
                setSellTextColor(R.color.selltext_green, "退货退款申请已通过，请尽快寄回商品");
                setSellLogDetail(false, 2, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
            case 3:
                setSellTextColor(R.color.selltext_green, "换货申请已通过，请尽快寄回换货商品");
                setSellLogDetail(false, 2, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
        }
        sellLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 opens the dialog with return wording (true) and type 3 with exchange
                // wording (false). For type 1 the tap does nothing.
                if (afterInfoData.getData().getAfter_type() == 2) {
                    showTransferInfo(true);
                } else if (afterInfoData.getData().getAfter_type() == 3) {
                    showTransferInfo(false);
                }
            }
        });
        sellRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIsBreak();
            }
        });
    }

    /**
     * Waiting for the platform to receive the goods. Both buttons are hidden and no listeners are
     * set, so listeners from an earlier state stay attached to invisible buttons. Only types 2 and
     * 3 paint the header and a three-row log.
     */
    @Override
    public void waitingReceive(AfterInfoData afterInfoData) {//分2种，等待客服确认收货和等待客服确认收货并发回商品
        sellDetail.setVisibility(View.GONE);
        afterLogLl.setVisibility(View.VISIBLE);
        setSellBtn("撤销申请", "填写物流单号", false, false, getResources().getDrawable(R.drawable.btn_stroke), getResources().getDrawable(R.drawable.black_btn));
        switch (afterInfoData.getData().getAfter_type()) {
            case 2:
                setSellTextColor(R.color.selltext_gray, "等待客服确认收货");
                setSellLogDetail(false, 3, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
            case 3:
                setSellTextColor(R.color.selltext_gray, "等待客服确认收货并发回换货商品");
                setSellLogDetail(false, 3, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
        }
    }

    /**
     * Goods sent by the platform, or refund pending. The log gets four rows. The right button
     * confirms receipt in red, and the left one opens the tracking page.
     */
    @Override
    public void alreadySent(final AfterInfoData afterInfoData) {//等待客服退款、换货商品已寄出
        sellDetail.setVisibility(View.GONE);
        afterLogLl.setVisibility(View.VISIBLE);
        setSellBtn("确认收货", "查看物流", true, true, getResources().getDrawable(R.drawable.btn_sell_red), getResources().getDrawable(R.drawable.btn_stroke));
        // The text color is set here because setSellBtn only changes text, visibility and
        // background.
        sellRight.setTextColor(getResources().getColor(R.color.selltext_red));
        switch (afterInfoData.getData().getAfter_type()) {
            case 2:
                setSellTextColor(R.color.selltext_gray, "等待客服退款");
                setSellLogDetail(false, 4, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
            case 3:
                setSellTextColor(R.color.selltext_gray, "换货商品已寄出，请注意查收");
                setSellLogDetail(false, 4, afterInfoData);
                setGoodsDetail(afterInfoData);
                break;
        }
        sellLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterDetailAct.this, WebActivity.class);
                // The platform's express number is placed into the query of a parcel-tracking
                // page, which WebActivity loads under the given title.
                intent.putExtra("url", "https://m.kuaidi100.com/index_all.html?type=auto&postid=" + afterInfoData.getData().getPlatform_express_no() + "&callbackurl=return#result");
                intent.putExtra("title", "查看物流");
                AfterDetailAct.this.startActivity(intent);
            }
        });
        sellRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an afterNo extra the tap does nothing. Otherwise confirmReceived is sent
                // and the spinner waits for the reply.
                if (getIntent().getStringExtra("afterNo") != null) {
                    createPresenter().confirmReceived(ShareDataUtils.getString(AfterDetailAct.this, "token"), getIntent().getStringExtra("afterNo"));
                    showProgressDialog("加载中");
                }
            }
        });
    }

    /**
     * Refund in progress, with both buttons hidden. Type 1 draws two money rows and type 2 four
     * goods rows. setGoodsDetail sits outside the switch, so the goods block is filled for any
     * type.
     */
    @Override
    public void Refunds(AfterInfoData afterInfoData) {//分2种，退款中和等待客服退款
        sellDetail.setVisibility(View.GONE);
        afterLogLl.setVisibility(View.VISIBLE);
        setSellBtn("确认收货", "查看物流", false, false, getResources().getDrawable(R.drawable.btn_sell_red), getResources().getDrawable(R.drawable.btn_stroke));
        switch (afterInfoData.getData().getAfter_type()) {
            case 1:
                setSellTextColor(R.color.selltext_green, "退款处理中");
                setSellLogDetail(true, 2, afterInfoData);
                break;
            case 2:
                setSellTextColor(R.color.selltext_green, "客服已确认收货，退款处理中");
                setSellLogDetail(false, 4, afterInfoData);
                break;
        }
        setGoodsDetail(afterInfoData);
    }

    @Override
    public void saleCompletion(AfterInfoData afterInfoData) {//退款完成、退换货完成
        sellDetail.setVisibility(View.GONE);
        afterLogLl.setVisibility(View.VISIBLE);
        // Empty texts plus false flags hide both buttons, since a finished request offers no
        // action.
        setSellBtn("", "", false, false, getResources().getDrawable(R.drawable.btn_stroke), getResources().getDrawable(R.drawable.btn_stroke));
        setGoodsDetail(afterInfoData);
        switch (afterInfoData.getData().getAfter_type()) {
            case 1:
                setSellTextColor(R.color.selltext_green, "退款完成");
                // A complete log: all three money rows, or all five goods rows for types 2 and 3.
                setSellLogDetail(true, 3, afterInfoData);
                break;
            case 2:
                setSellTextColor(R.color.selltext_green, "退货退款完成");
                setSellLogDetail(false, 5, afterInfoData);
                break;
            case 3:
                setSellTextColor(R.color.selltext_green, "换货完成");
                setSellLogDetail(false, 5, afterInfoData);
                break;
        }
    }

    /**
     * Revoked state. The reapply button on the right shows only when getReapply() equals "1", so
     * the record must carry a non-null reapply value. The log row count depends on whether a
     * return address had been issued.
     */
    @Override
    public void revoked(final AfterInfoData afterInfoData) {//售后申请已撤销，可重新申请
        sellDetail.setVisibility(View.GONE);
        afterLogLl.setVisibility(View.VISIBLE);
        if (afterInfoData.getData().getReapply().equals("1")) {
            setSellBtn("重新申请", "重新申请", true, false, getResources().getDrawable(R.drawable.black_btn), getResources().getDrawable(R.drawable.black_btn));
        } else {
            setSellBtn("重新申请", "重新申请", false, false, getResources().getDrawable(R.drawable.black_btn),
                    getResources().getDrawable(R.drawable.black_btn));
        }
        setGoodsDetail(afterInfoData);
        setSellTextColor(R.color.selltext_gray, "售后申请已撤销");
        // A null or empty return address means row 1 carries the revoked line, so 2 rows are
        // drawn. With an address, row 2 carries it, so 3 rows are drawn.
        if (afterInfoData.getData().getAfter_sale_addr() == null || afterInfoData.getData().getAfter_sale_addr().equals("")) {
            if (afterInfoData.getData().getAfter_type() == 1) {
                setSellLogDetail(true, 2, afterInfoData);
            } else {
                setSellLogDetail(false, 2, afterInfoData);
            }
        } else {
            if (afterInfoData.getData().getAfter_type() == 1) {
                setSellLogDetail(true, 3, afterInfoData);
            } else {
                setSellLogDetail(false, 3, afterInfoData);
            }
        }
        sellRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reapplying passes the record's order number and goods id to SellAfterActivity
                // and finishes this screen, so it does not stay on the back stack.
                Goods_id = afterInfoData.getData().getGoods_id() + "";
                String order_no = afterInfoData.getData().getOrder_no();
                Intent intent = new Intent(AfterDetailAct.this, SellAfterActivity.class);
                intent.putExtra("applyOrderNo", order_no);
                intent.putExtra("applyGoodsId", Goods_id);
                AfterDetailAct.this.startActivity(intent);
                AfterDetailAct.this.finish();
            }
        });
    }

    /**
     * Rejected state. The reject remark is shown under the header and the log gets two rows, with
     * row 1 showing the rejection. The right button always calls customer service. The left
     * reapply button shows only when getReapply() equals "1".
     */
    @Override
    public void notPass(final AfterInfoData afterInfoData) {//申请失败,可重新申请
        sellDetail.setVisibility(View.GONE);
        afterLogLl.setVisibility(View.VISIBLE);
        sellingHeadNotpassTx.setVisibility(View.VISIBLE);
        // Prefixing an empty string makes a missing remark display as the text "null" instead of
        // passing null to setText.
        sellingHeadNotpassTx.setText("" + afterInfoData.getData().getReject_remark());
        setGoodsDetail(afterInfoData);
        if (afterInfoData.getData().getReapply().equals("1")) {
            setSellBtn("联系客服", "重新申请", true, true, getResources().getDrawable(R.drawable.black_btn), getResources().getDrawable(R.drawable.btn_stroke));
        } else {
            setSellBtn("联系客服", "重新申请", true, false, getResources().getDrawable(R.drawable.black_btn), getResources().getDrawable(R.drawable.btn_stroke));
        }
        setSellTextColor(R.color.selltext_red, "售后申请审核不通过");
        switch (afterInfoData.getData().getAfter_type()) {
            case 1:
                setSellLogDetail(true, 2, afterInfoData);
                break;
            case 2:
                setSellLogDetail(false, 2, afterInfoData);
                break;
            case 3:
                setSellLogDetail(false, 2, afterInfoData);
                break;
        }

        sellLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Goods_id = afterInfoData.getData().getGoods_id() + "";
                String order_no = afterInfoData.getData().getOrder_no();
                Intent intent = new Intent(AfterDetailAct.this, SellAfterActivity.class);
                intent.putExtra("applyOrderNo", order_no);
                intent.putExtra("applyGoodsId", Goods_id);
                AfterDetailAct.this.startActivity(intent);
                AfterDetailAct.this.finish();
            }
        });
        sellRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactWe();
            }
        });

    }

    /**
     * Failure path. An error text containing "401" only toasts a login-timeout message and keeps
     * the screen. Any other error toasts and closes the activity. error must be non-null, since
     * contains is called on it.
     */
    @Override
    public void confirmAfterSaleFaild(String error) {
        dismissProgressDialog();
        if (error.contains("401")) {
            showToast("登录超时，请重新登录");
        } else {
            showToast("该售后订单已失效");
            finish();
        }
    }

    /**
     * Repeats initView's load with the same afterNo. The reply arrives through a state callback
     * that repaints the screen.
     */
    @Override
    public void refresh() {
        if (getIntent().getStringExtra("afterNo") != null) {
            createPresenter().afterSaleInfo(ShareDataUtils.getString(this, "token"), getIntent().getStringExtra("afterNo"));
            showProgressDialog("加载中");
        }
    }

    /**
     * Dismisses any earlier confirm dialog before replacing it, so breakDialog always refers to
     * the one on screen. Both buttons route to onClick, where tv_positive sends revokeApply.
     */
    private void showIsBreak() {
        if (breakDialog != null)
            breakDialog.dismiss();
        breakDialog = new Dialog(this);
        View dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_delete_address, null, false);
        breakDialog.setContentView(dlgView);
        breakDialog.show();
        ((TextView) dlgView.findViewById(R.id.tx_content)).setText("确定撤销该商品的售后申请吗？");
        TextView tvNegative = (TextView) dlgView.findViewById(R.id.tv_negative);
        tvNegative.setOnClickListener(AfterDetailAct.this);
        TextView tvPositive = (TextView) dlgView.findViewById(R.id.tv_positive);
        tvPositive.setOnClickListener(AfterDetailAct.this);
    }

    private void showTransferInfo(boolean is_refuce_money) {
        if (transferDialog != null)
            transferDialog.dismiss();
        transferDialog = new Dialog(this);
        View dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_transfer_info, null, false);
        transferDialog.setContentView(dlgView);
        transferDialog.show();
        Window window = transferDialog.getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is four fifths of the display width, computed in integers with the
        // multiplication first. For example, 1080 px gives 4320 / 5 = 864. The height wraps the
        // content.
        attributes.width = getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        TextView txContent = (TextView) dlgView.findViewById(R.id.tx_content);
        TextView tvNegative = (TextView) dlgView.findViewById(R.id.tv_negative);
        // The negative button uses the shared onClick. The positive button gets its own listener
        // below, so it never reaches onClick's tv_positive branch.
        tvNegative.setOnClickListener(AfterDetailAct.this);
        TextView tvPositive = (TextView) dlgView.findViewById(R.id.tv_positive);
        final EditText transfer_company = (EditText) dlgView.findViewById(R.id.transfer_company);
        final EditText transfer_no = (EditText) dlgView.findViewById(R.id.transfer_no);
        // true chooses the return-shipment prompt and hint, false the exchange-shipment ones.
        if (is_refuce_money) {
            txContent.setText("请填写退货物流单号");
            transfer_no.setHint("请填写退货物流单号");
        } else {
            txContent.setText("请填写换货物流单号");
            transfer_no.setHint("请填写换货物流单号");
        }
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the token, afterNo and both fields as typed, then closes the dialog while
                // the spinner waits for the reply.
                createPresenter().returnExpress(ShareDataUtils.getString(AfterDetailAct.this, "token"), getIntent().getStringExtra("afterNo"),
                        transfer_company.getText().toString(), transfer_no.getText().toString());
                showProgressDialog("加载中");
                transferDialog.dismiss();
            }
        });
    }


    /**
     * Reuses the camera and album picker layout as a call sheet. The camera and album rows show
     * two fixed service numbers, and cancel closes the sheet. All three rows route to onClick,
     * which passes the tapped row's text to ifPermission.
     */
    private void contactWe() {
        View view = View.inflate(this, R.layout.dlg_open_camera_album, null);
        mPhoneDialog = new BottomDialog.Builder(this, view);
        mPhoneDialog.create().show();
        mCamera = (TextView) view.findViewById(R.id.camera);
        mCamera.setText(String.valueOf("010-55500001"));
        mAlbum = (TextView) view.findViewById(R.id.album);
        mAlbum.setText(String.valueOf("010-55500002"));
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        mCamera.setOnClickListener(this);
        mAlbum.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Three outcomes. If CALL_PHONE is granted, the number is dialed now. If it is denied and a
     * rationale is due, a toast appears, this app's settings page opens and the number is dropped.
     * Otherwise the number is kept in mPendingPhone and the permission is requested, and dialing
     * waits for onRequestPermissionsResult.
     */
    private void ifPermission(String s) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI with this app's name makes the settings intent open this app's own
                // details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // No explanation needed, we can request the permission.
                mPendingPhone = s;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            callPhone(s);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // The pending number is read and cleared before the grant check. A denial or an empty
            // result therefore also discards it, and a later result cannot dial it.
            String phone = mPendingPhone;
            mPendingPhone = null;
            if (phone != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);
            }
        }
    }

    /**
     * ACTION_CALL places the call directly, without the dialer's confirmation, and needs
     * CALL_PHONE. The sheet is dismissed first, so mPhoneDialog must already exist.
     */
    private void callPhone(String s) {
        mPhoneDialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + s);
        intent.setData(data);
        startActivity(intent);
    }
}
