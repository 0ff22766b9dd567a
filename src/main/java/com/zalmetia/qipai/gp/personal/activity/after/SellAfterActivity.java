/*
 * Collects an after-sale request for one order item: the service type, a quantity, a required
 * reason text and up to three photos, and shows the refund amounts for the chosen quantity. The
 * intent supplies the order state, order number and goods id. initData asks SellAfterPresenter for
 * the item's apply data, and getApplyDataComplet fills the form and re-applies the order-state
 * rules. Quantity changes from the +/- buttons or the input dialog rescale the per-unit amounts
 * through setPriceText. Submitting passes the form to the presenter, and confirmAfterSaleComplet
 * maps its error code to a message and opens the detail screen on success.
 */
package com.zalmetia.qipai.gp.personal.activity.after;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.interfaces.IAfterView;
import com.zalmetia.qipai.gp.personal.model.entity.ApplyReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ConfirmAfterSaleReturnData;
import com.zalmetia.qipai.gp.personal.presenter.SellAfterPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @ Description 申请售后页面
 */
public class SellAfterActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate, IAfterView {
    /**
     * Selected service type: 1, 2 or 3 from the constants below. It is static, so the value
     * belongs to the class rather than to one screen and is still set when the activity is created
     * again. Its initial 0 matches no case in initAfterType, which falls back to refund-only.
     */
    private static int AFTER_TYPE = 0;//售后类型
    private static final int AFTER_TYPE_REFUND = 1;//仅退款
    private static final int AFTER_TYPE_REFUND_AND_RETURN_GOODS = 2;//退货退款
    private static final int AFTER_TYPE_REPLACE_GOODS = 3;//换货
    /**
     * Both request codes tell the two picker results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 0x01;
    @BindView(R.id.tv_after_type)
    TextView mTvAfterType;
    @BindView(R.id.tv_refund)
    TextView mTvRefund;
    @BindView(R.id.tv_return_fund_and_goods)
    TextView mTvReturnFundAndGoods;
    @BindView(R.id.tv_replace_goods)
    TextView mTvReplaceGoods;
    @BindView(R.id.rl_select_other)
    RelativeLayout mRlSelectOther;
    @BindView(R.id.goods_icon_iv)
    ImageView mGoodsIconIv;
    @BindView(R.id.goods_name_tv)
    TextView mGoodsNameTv;
    @BindView(R.id.goods_number_tv)
    TextView mGoodsNumberTv;
    @BindView(R.id.goods_price_tv)
    TextView mGoodsPriceTv;
    @BindView(R.id.tv_apply_total_price)
    TextView mTvApplyTotalPrice;
    @BindView(R.id.tv_apply_reason)
    TextView mApplyReason;
    @BindView(R.id.tv_refund_detail)
    TextView mTvRefundDetail;
    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;//图片选择器
    @BindView(R.id.tv_submit_apply)
    TextView mTvSubmitApply;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.title0)
    TextView mTitle0;
    @BindView(R.id.title1)
    TextView mTitle1;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.reduce_iv)
    ImageView mReduceIv;
    @BindView(R.id.tv_goods_number)
    TextView mTvGoodsNumber;
    @BindView(R.id.add_iv)
    ImageView mAddIv;
    @BindView(R.id.tv_select_replace_goods)
    TextView mTvSelectReplaceGoods;
    @BindView(R.id.tv_apply_goods_price)
    TextView mTvApplyGoodsPrice;
    @BindView(R.id.tv_apply_goods_coupon_price)
    TextView mTvApplyGoodsCouponPrice;
    @BindView(R.id.tv_apply_reason_number)
    TextView mTvApplyReasonNumber;
    @BindView(R.id.et_apply_reason)
    EditText mEtApplyReason;
    @BindView(R.id.tv_after_help)
    TextView mTvAfterHelp;

    /**
     * Quantity input dialog. It is kept so the confirm and cancel branches of onClick can dismiss
     * it.
     */
    private Dialog mDialog = null;    // 弹窗
    private Dialog breakDialog = null;    // 弹窗
    /**
     * Assigned only in showInputNumberDialog. changeDlgNumber and the confirm branch read it, so
     * they depend on that dialog having been built first.
     */
    EditText mEtGoodsNumber;
    /**
     * Written only by isSubmit() and read by the submit branch of onClick. It is true when the
     * trimmed reason text is non-empty.
     */
    private static boolean isSubmit = false;//是否获取到了申请原因
    /**
     * Message toasted when submit is refused. It is only set in the empty-reason case.
     */
    private String fail_Cause = "";//不能提交的原因
    private SellAfterPresenter mPresenter;



    @Override
    public int getLayoutRes() {
        return R.layout.act_sell_after;
    }

    @Override
    public void initView() {
        // Html.fromHtml renders the font tag, so only the required marker is colored.
        String txt = "选择售后服务类型<font color='#ff5773'> 【必填】</font>";
        mTvAfterType.setText(Html.fromHtml(txt));
        txt = "申请原因描述<font color='#ff5773'> 【必填】</font>";
        mApplyReason.setText(Html.fromHtml(txt));
        txt = "合计退款金额:  <font color='#ff5773'> ￥0.00</font>";
        mTvApplyTotalPrice.setText(Html.fromHtml(txt));
        txt = ">>退款明细:  <font color='#595959'> 退还账户钱包￥0，院妆币0个</font>";
        mTvRefundDetail.setText(Html.fromHtml(txt));
        mTvCenter.setText("申请售后");
        // The limit of 3 also caps the picker: choicePhotoWrapper asks for the free slots, and
        // preview passes this maximum.
        mPhotosSnpl.setMaxItemCount(3);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        //根据订单状态显示可选的售后类型
        int orderState = getIntent().getIntExtra("applyOrderState", 0);
        // Order state to allowed types: 2, 21 and 31 allow refund only; 3 allows all three with
        // refund preselected; 4 allows replacement only. Any other state leaves the layout's
        // visibility and the current AFTER_TYPE unchanged.
        switch (orderState) {
            case 2:
            case 21:
            case 31:
                mTvRefund.setVisibility(View.VISIBLE);
                mTvReturnFundAndGoods.setVisibility(View.GONE);
                mTvReplaceGoods.setVisibility(View.GONE);
                AFTER_TYPE = AFTER_TYPE_REFUND;
                break;
            case 3:
                mTvRefund.setVisibility(View.VISIBLE);
                mTvReturnFundAndGoods.setVisibility(View.VISIBLE);
                mTvReplaceGoods.setVisibility(View.VISIBLE);
                AFTER_TYPE = AFTER_TYPE_REFUND;
                break;
            case 4:
                mTvRefund.setVisibility(View.GONE);
                mTvReturnFundAndGoods.setVisibility(View.GONE);
                mTvReplaceGoods.setVisibility(View.VISIBLE);
                AFTER_TYPE = AFTER_TYPE_REPLACE_GOODS;
                break;
        }
        //初始化售后类型的选中状态
        initAfterType(AFTER_TYPE);

    }

    @Override
    public void initData() {
        // createPresenter returns a SellAfterPresenter, which makes this cast hold.
        mPresenter = (SellAfterPresenter) getPresenter();
        // The token comes from shared preferences, and the order number and goods id from the
        // intent. The reply arrives in getApplyDataComplet or getApplyDataFaild, and both dismiss
        // the progress dialog opened on the next line.
        mPresenter.getApplyData(ShareDataUtils.getString(this,"token"), getIntent().getStringExtra("applyOrderNo"),getIntent().getStringExtra("applyGoodsId"));
        showProgressDialog("");
    }


    /**
     * Left empty: loading is shown with showProgressDialog/dismissProgressDialog, and messages
     * with showToast.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }


    @Override
    protected BasePresenter createPresenter() {
        return new SellAfterPresenter(this);
    }

    //加减商品数量赋值
    private void changeGoodsNumber(int addOrReduce) {
        // Reads the count back from the view, so the displayed number is the only stored quantity.
        String strNum = mTvGoodsNumber.getText().toString().trim();
        int num = Integer.parseInt(strNum);
        // Upper bound from the presenter, which holds the apply data loaded in initData.
        int maxNum = mPresenter.getApplyGoodsNumSum();
        // 0 means add; any other value means reduce. With max 3: 2 becomes 3 on add, 3 stays 3,
        // and 1 stays 1 on reduce. A count above the max is pulled down to it on add.
        if (addOrReduce == 0) {
            if (num < maxNum) {
                num++;
            } else {
                num = maxNum;
            }
        } else {
            if (num == 1) {
                num = 1;
            } else {
                num--;
            }
        }
        mTvGoodsNumber.setText(String.valueOf(num));
        //更改订单的总商品数量
        mGoodsNumberTv.setText("X " + String.valueOf(num));
        // Rescales the coupon and refund texts to the new count.
        setPriceText(num);
    }

    //加减弹窗商品数量赋值
    private void changeDlgNumber(int addOrReduce) {
        String strNum = mEtGoodsNumber.getText().toString().trim();
        // The dialog field can be edited by hand. Text that is empty or not a decimal integer
        // is treated as 1.
        int num;
        try {
            num = Integer.parseInt(strNum);
        } catch (NumberFormatException e) {
            num = 1;
        }
        // The dialog's + has no upper bound; the confirm branch (textView2) clamps it to the
        // maximum. On -, only exactly 1 is held, so 0 becomes -1, and confirm raises that back to
        // 1.
        if (addOrReduce == 0) {
            num++;
        } else {
            if (num == 1) {
                num = 1;
            } else {
                num--;
            }
        }
        mEtGoodsNumber.setText(String.valueOf(num));
    }


    // 修改数量对话框
    private void showInputNumberDialog() {
        // Dismisses any earlier dialog so that only one quantity dialog is open, and
        // mEtGoodsNumber points at the visible field.
        if (mDialog != null)
            mDialog.dismiss();
        mDialog = new Dialog(this);
        //填充对话框的布局
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = View.inflate(this, R.layout.dlg_sku_input_number, null);

        //初始化控件
        ImageView ivReduceNumber = (ImageView) inflate.findViewById(R.id.iv_reduce_number);
        mEtGoodsNumber = (EditText) inflate.findViewById(R.id.et_goods_number);
        ImageView ivAddNumber = (ImageView) inflate.findViewById(R.id.iv_add_number);
        TextView cancelTv = (TextView) inflate.findViewById(R.id.textView1);
        TextView okTv = (TextView) inflate.findViewById(R.id.textView2);
        // 初始化监听
        ivReduceNumber.setOnClickListener(this);
        ivAddNumber.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        // Seeds the field with the current count so that +/- start from it.
        mEtGoodsNumber.setText(mTvGoodsNumber.getText().toString().trim());
        //将布局设置给Dialog
        mDialog.setContentView(inflate);
        mDialog.show();
    }

    //确定退出申请对话框
    private void showIsBreak() {
        // Exit-confirmation dialog. Its two buttons are handled by the tv_negative and tv_positive
        // branches of onClick.
        if (breakDialog != null)
            breakDialog.dismiss();
        breakDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_delete_address, null, false);
        //将布局设置给Dialog
        breakDialog.setContentView(dialogView);
        breakDialog.show();
        ((TextView) dialogView.findViewById(R.id.tx_content)).setText("是否确认退出申请");

        TextView tvNegative = (TextView) dialogView.findViewById(R.id.tv_negative);
        tvNegative.setOnClickListener(this);
        TextView tvPositive = (TextView) dialogView.findViewById(R.id.tv_positive);
        tvPositive.setOnClickListener(this);
    }


    //点击添加图片
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Goes through the permission wrapper, so the picker opens only once storage and camera
        // are granted.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing a photo re-runs the submit check, which refreshes the submit button state.
        mPhotosSnpl.removeItem(position);
        isSubmit();
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current photos are both the preview set and the selection, starting at the tapped
        // one. The returned selection replaces the list in onActivityResult
        // (REQUEST_CODE_PHOTO_PREVIEW).
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount())  // 图片选择张数的最大值
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build();
        startActivityForResult(photoPickerPreviewIntent, REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    /**
     * If permissions are missing, EasyPermissions asks for them. Because of the annotation, it
     * calls this method again after they are granted with request code 0x01.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Folder on external storage where the picker saves photos taken with the camera.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // The rationale text is shown to the user before the system permission prompt.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions. It then calls
        // onPermissionsGranted/onPermissionsDenied and re-runs the @AfterPermissionGranted method
        // on success.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            showToast("您拒绝了[图片选择]所需要的相关权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended to the existing photos. The preview branch below replaces the
        // whole list with what remained selected there.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
            isSubmit();
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            isSubmit();
        }
    }

    @Override
    public void onClick(View v,int i) {
        // i is compared against view ids from the main layout and from both dialogs. Every
        // listener in this screen is this activity.
        switch (i){
            case R.id.tv_after_help://服务与帮助
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", AppConstants.WEB_BASEURL + "/web/document/service_help.html");
                intent.putExtra("title", "服务与帮助");
                startActivity(intent);
                break;
            case R.id.tv_refund:
                AFTER_TYPE = AFTER_TYPE_REFUND;
                initAfterType(AFTER_TYPE);
                break;
            case R.id.tv_return_fund_and_goods:
                AFTER_TYPE = AFTER_TYPE_REFUND_AND_RETURN_GOODS;
                initAfterType(AFTER_TYPE);
                break;
            case R.id.tv_replace_goods:
                AFTER_TYPE = AFTER_TYPE_REPLACE_GOODS;
                initAfterType(AFTER_TYPE);
                break;
            case R.id.reduce_iv://减商品数
                changeGoodsNumber(1);
                break;
            case R.id.tv_goods_number://点击修改数量
                showInputNumberDialog();
                break;
            case R.id.add_iv://加商品数
                changeGoodsNumber(0);
                break;
            case R.id.tv_submit_apply://提交申请
                // Re-evaluates the reason first, so the flag reflects the current text even if no
                // text change fired.
                isSubmit();
                if (isSubmit) {//申请原因有输入
                    String fail_Car = mEtApplyReason.getText().toString().trim();
                    String number = mTvGoodsNumber.getText().toString().trim();
                    // Sends the token, the after-sale number held by the presenter, the reason,
                    // the count text, the type (1 to 3) and the photo paths. The reply arrives in
                    // confirmAfterSaleComplet or confirmAfterSaleFaild.
                    mPresenter.confirmAfterSale(ShareDataUtils.getString(this,"token"),mPresenter.getAfterNo(),fail_Car,number,AFTER_TYPE,mPhotosSnpl.getData());
                    showProgressDialog("正在提交.....");
                } else {
                    showToast(fail_Cause);
                }
                break;
            case R.id.tv_left:
                finish();//退出页面
                break;
            // Clamps the typed count to the range 1 to max. With max 3: "5" becomes 3 with a
            // toast, "" or "abc" becomes 1, and "0" becomes 1. Typing exactly the max also shows
            // the toast, because the check is >=.
            case R.id.textView2:
                //确认弹窗中输入的商品数量
                String number = mEtGoodsNumber.getText().toString().trim();
                int maxNum = mPresenter.getApplyGoodsNumSum();
                int num;
                try {
                    num = Integer.parseInt(number);
                } catch (NumberFormatException e) {
                    num = 1;
                }
                if (num < 1) {
                    num = 1;
                }
                if (num >= maxNum) {
                    num = maxNum;
                    mTvGoodsNumber.setText(String.valueOf(maxNum));
                    //更改订单的总商品数量
                    mGoodsNumberTv.setText("X " + String.valueOf(maxNum));
                    showToast("已达到可申请的最大商品数");
                } else {
                    mTvGoodsNumber.setText(String.valueOf(num));
                    //更改订单的总商品数量
                    mGoodsNumberTv.setText("X " + String.valueOf(num));
                }
                setPriceText(num);
                if (mDialog != null) mDialog.dismiss();
                break;
            // Both exit-dialog buttons close it; the positive one also leaves the screen.
            case R.id.tv_negative:
                breakDialog.dismiss();
                break;
            case R.id.tv_positive:
                breakDialog.dismiss();
                finish();
                break;
            case R.id.iv_reduce_number:
                changeDlgNumber(1);
                break;
            case R.id.iv_add_number:
                changeDlgNumber(0);
                break;
            // Cancel closes the quantity dialog and discards the typed count.
            case R.id.textView1:
                if (mDialog != null) mDialog.dismiss();
                break;

        }
    }

    @Override
    public void initListener() {
        // Only the main-layout views are wired here. The dialog buttons get their listeners when
        // each dialog is built.
        mTvLeft.setOnClickListener(this);
        mPhotosSnpl.setDelegate(this);
        mTvRefund.setOnClickListener(this);
        mTvReturnFundAndGoods.setOnClickListener(this);
        mTvReplaceGoods.setOnClickListener(this);
        mTvSubmitApply.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
        mReduceIv.setOnClickListener(this);
        mTvGoodsNumber.setOnClickListener(this);
        mTvAfterHelp.setOnClickListener(this);
    }

    /**
     * Highlights the chosen type (selected state plus white text) and greys the other two. Refund
     * and return-refund show mRlSelectOther; replacement shows mTvSelectReplaceGoods instead. An
     * unknown value is reset to refund-only and handled by a single recursive call, which ends
     * because refund is a handled case.
     */
    private void initAfterType(int click_after_type) {
        switch (click_after_type) {
            case AFTER_TYPE_REFUND://仅退款
                mTvRefund.setSelected(true);
                mTvRefund.setTextColor(getResources().getColor(R.color.white));
                mTvReturnFundAndGoods.setSelected(false);
                mTvReturnFundAndGoods.setTextColor(getResources().getColor(R.color.login_text_color));
                mTvReplaceGoods.setSelected(false);
                mTvReplaceGoods.setTextColor(getResources().getColor(R.color.login_text_color));
                mRlSelectOther.setVisibility(View.VISIBLE);
                mTvSelectReplaceGoods.setVisibility(View.GONE);
                break;
            case AFTER_TYPE_REFUND_AND_RETURN_GOODS://退货退款
                mTvReturnFundAndGoods.setSelected(true);
                mTvReturnFundAndGoods.setTextColor(getResources().getColor(R.color.white));
                mTvRefund.setSelected(false);
                mTvRefund.setTextColor(getResources().getColor(R.color.login_text_color));
                mTvReplaceGoods.setSelected(false);
                mTvReplaceGoods.setTextColor(getResources().getColor(R.color.login_text_color));
                mRlSelectOther.setVisibility(View.VISIBLE);
                mTvSelectReplaceGoods.setVisibility(View.GONE);
                break;
            case AFTER_TYPE_REPLACE_GOODS://换货
                mTvReplaceGoods.setSelected(true);
                mTvReplaceGoods.setTextColor(getResources().getColor(R.color.white));
                mTvRefund.setSelected(false);
                mTvRefund.setTextColor(getResources().getColor(R.color.login_text_color));
                mTvReturnFundAndGoods.setSelected(false);
                mTvReturnFundAndGoods.setTextColor(getResources().getColor(R.color.login_text_color));
                mRlSelectOther.setVisibility(View.GONE);
                mTvSelectReplaceGoods.setVisibility(View.VISIBLE);
                break;
            default://其他类型按仅退款处理
                AFTER_TYPE = AFTER_TYPE_REFUND;
                initAfterType(AFTER_TYPE);
                break;
        }
        // Keeps the character counter and the submit state in step with the reason text.
        mEtApplyReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed length, so typing 12 characters shows "12/300".
                int editEnd = s.length();
                mTvApplyReasonNumber.setText(editEnd + "/300");
                isSubmit();
            }
        });
    }

    //判断是否提交
    private void isSubmit() {
        // Trimmed, so a reason made only of spaces counts as empty.
        String sss = mEtApplyReason.getText().toString().trim();
        if ("".equals(sss)) {
            isSubmit = false;
            fail_Cause = "请填写申请原因";
            // The selected state drives the submit button's look only. Tapping still runs the
            // check in onClick.
            mTvSubmitApply.setSelected(false);
        } else {
            isSubmit = true;
            mTvSubmitApply.setSelected(true);
        }
    }


    @Override
    public void getApplyDataComplet(ApplyReturnData appHomeData) {
        dismissProgressDialog();
        ApplyReturnData.DataBean data = appHomeData.getData();
        // Codes 1 and 2 only show a toast. The method goes on to apply the state and fill the
        // goods data below.
        switch (data.getError_code()){
            case 1:
                showToast("申请超过 10天有效期");
                break;
            case 2:
                showToast("该订单商品有未完成售后单");
                break;
        }
        //订单售后状态
        int orderState = data.getOrderState();
        // The order state from the server overrides the one passed in the Intent. initAfterType is
        // called afterwards, so the highlight follows AFTER_TYPE. An unknown state only
        // shows a toast and leaves the buttons and AFTER_TYPE unchanged.
        switch (orderState) {
            case 2:
            case 21:
            case 31:
                mTvRefund.setVisibility(View.VISIBLE);
                mTvReturnFundAndGoods.setVisibility(View.GONE);
                mTvReplaceGoods.setVisibility(View.GONE);
                AFTER_TYPE = AFTER_TYPE_REFUND;
                break;
            case 3:
                mTvRefund.setVisibility(View.VISIBLE);
                mTvReturnFundAndGoods.setVisibility(View.VISIBLE);
                mTvReplaceGoods.setVisibility(View.VISIBLE);
                AFTER_TYPE = AFTER_TYPE_REFUND;
                break;
            case 4:
                mTvRefund.setVisibility(View.GONE);
                mTvReturnFundAndGoods.setVisibility(View.GONE);
                mTvReplaceGoods.setVisibility(View.VISIBLE);
                AFTER_TYPE = AFTER_TYPE_REPLACE_GOODS;
                break;
            default:
                showToast("该订单商品无法申请售后");
                break;
        }
        // Runs after every branch, so the highlight matches AFTER_TYPE even when the state was
        // unknown.
        initAfterType(AFTER_TYPE);

        // With no goods, the form keeps the zero amounts set in initView.
        ApplyReturnData.DataBean.GoodsBean goods = data.getGoods();

        if (goods != null){
            double price_app = data.getGoods().getPrice_app();
            mGoodsPriceTv.setText("￥" + Utils.formatPrice(String.valueOf(price_app),false));
            mTvApplyGoodsPrice.setText("￥"+Utils.formatDouble(data.getFeeGoodsTotal()));
            mTvGoodsNumber.setText(String.valueOf(goods.getNum()));
            // The count is parsed back from the view it was just written to, and it scales all the
            // amounts below.
            int goods_num = Integer.parseInt((mTvGoodsNumber.getText().toString().trim()));
            // The per-unit coupon is multiplied by the count. For example, 2.5 with 2 items shows
            // a minus sign, ￥ and the formatted 5.0.
            mTvApplyGoodsCouponPrice.setText("-￥" + Utils.formatDouble(data.getSCouponPrice()*goods_num));
            //订单信息
            mGoodsNameTv.setText(goods.getGoods_name());
            //更改订单的总商品数量
            mGoodsNumberTv.setText("X " + goods_num);
            // Total, wallet refund and coin amounts are per-unit values times the count. For
            // example, a total of 10 with 3 items shows the formatted 30.
            String txt = "合计退款金额:  <font color='#ff5773'> ￥"+Utils.formatDouble(data.getRefundTotal()*goods_num)+"</font>";
            mTvApplyTotalPrice.setText(Html.fromHtml(txt));
            txt = ">>退款明细:  <font color='#595959'> 退还账户钱包￥"+Utils.formatDouble(data.getRefundPrice()*goods_num)+
                    "，院妆币"+Utils.formatDouble(data.getSFeeCoin()*goods_num)+"个</font>";
            mTvRefundDetail.setText(Html.fromHtml(txt));

            // The image goes through a SimpleTarget that sets the drawable on the view. The avatar
            // image is shown while loading and on error.
            Glide.with(this).load(goods.getIcon_url())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.avatar)
                    .crossFade()
                    .error(R.mipmap.avatar)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mGoodsIconIv.setImageDrawable(resource);
                        }
                    });
        }

    }
    //赋值商品价格
    private void setPriceText(int num){
        //优惠券金额
        mTvApplyGoodsCouponPrice.setText("-￥" + Utils.formatDouble(mPresenter.getSCouponPrice()*num));
        // Same layout as the texts in getApplyDataComplet, but the per-unit values come from the
        // presenter. With a refund total of 10 and num 3, the text shows the formatted 30.
        String txt = "合计退款金额:  <font color='#ff5773'> ￥"+Utils.formatDouble(mPresenter.getRefundTotal()*num)+"</font>";
        mTvApplyTotalPrice.setText(Html.fromHtml(txt));
        txt = ">>退款明细:  <font color='#595959'> 退还账户钱包￥"+Utils.formatDouble(mPresenter.getRefundPrice()*num)+
                "，院妆币"+Utils.formatDouble(mPresenter.getFeeCoin()*num)+"个</font>";
        mTvRefundDetail.setText(Html.fromHtml(txt));
    }

    @Override
    public void getApplyDataFaild(String error) {
        // Dismisses the dialog shown in initData before reporting the error.
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public void confirmAfterSaleComplet(ConfirmAfterSaleReturnData confirmAfterSaleReturnData) {
        dismissProgressDialog();
        ConfirmAfterSaleReturnData.DataBean data = confirmAfterSaleReturnData.getData();
        // The default message covers any error code not listed below.
        String s = "提交失败";
        switch (data.getError_code()){
            case 0:
                s = "提交成功";
            break;
            case 1:
                s = "该商品已申请售后";
            break;
            case 2:
                s = "该申请已超时,请重新申请";
            break;
            case 3:
                s = "该订单不存在";
            break;
            case 4:
                s = "请填写申请原因后提交";
            break;
            case 5:
                s = "订单商品不存在";
            break;
            case 6:
                s = "申请数量不得超过购买商品数量";
            break;
        }
        showToast(s);
        // Only code 0 leaves the form. The detail screen receives the presenter's after-sale
        // number, and finish removes this form from the back stack.
        if (data.getError_code() == 0){
            //售后提交成功
            Intent intent = new Intent(this, AfterDetailAct.class);
            intent.putExtra("afterNo", mPresenter.getAfterNo());
            intent.putExtra("applyOrderNo", mPresenter.getAfterNo());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void confirmAfterSaleFaild(String error) {
        // Dismisses the "正在提交" dialog before showing the error; the form stays open with its input
        // kept.
        dismissProgressDialog();
        showToast(error);
    }
}
