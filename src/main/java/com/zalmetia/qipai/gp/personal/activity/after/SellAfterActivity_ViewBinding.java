/*
 * Finds twenty-nine views by resource id under a root view and assigns each to a field of
 * SellAfterActivity, and unbind later sets all of those fields back to null. The one-argument
 * constructor uses the window's decor view as the root, so it only works once the activity's
 * layout has been inflated into the window. Lookups run in the order written and the first missing
 * or mistyped view throws, so the layout must contain every id listed here. After one unbind the
 * binder is spent, and calling unbind again throws IllegalStateException.
 */
package com.zalmetia.qipai.gp.personal.activity.after;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.zalmetia.qipai.gp.R;

public class SellAfterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; a null value means unbind has already run.
   */
  private SellAfterActivity target;

  /**
   * Delegates to the two-argument constructor with the decor view, so views anywhere in the window
   * are reachable.
   */
  @UiThread
  public SellAfterActivity_ViewBinding(SellAfterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller pass a narrower root; all lookups below search only under source.
   */
  @UiThread
  public SellAfterActivity_ViewBinding(SellAfterActivity target, View source) {
    this.target = target;

    // A lookup fails with IllegalStateException that names the quoted field when the id is absent
    // or the view has the wrong class; fields assigned earlier in this constructor keep their
    // values.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // mTitle must be a LinearLayout, while mTitle0 and mTitle1 below are bound as TextView, so the
    // three ids need views of those classes.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", LinearLayout.class);
    target.mGoodsIconIv = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'mGoodsIconIv'", ImageView.class);
    target.mGoodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'mGoodsNameTv'", TextView.class);
    target.mGoodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'mGoodsPriceTv'", TextView.class);
    target.mGoodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'mGoodsNumberTv'", TextView.class);
    target.mTvAfterType = Utils.findRequiredViewAsType(source, R.id.tv_after_type, "field 'mTvAfterType'", TextView.class);
    target.mTvAfterHelp = Utils.findRequiredViewAsType(source, R.id.tv_after_help, "field 'mTvAfterHelp'", TextView.class);
    target.mTvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'mTvRefund'", TextView.class);
    target.mTvReturnFundAndGoods = Utils.findRequiredViewAsType(source, R.id.tv_return_fund_and_goods, "field 'mTvReturnFundAndGoods'", TextView.class);
    target.mTvReplaceGoods = Utils.findRequiredViewAsType(source, R.id.tv_replace_goods, "field 'mTvReplaceGoods'", TextView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
    target.mReduceIv = Utils.findRequiredViewAsType(source, R.id.reduce_iv, "field 'mReduceIv'", ImageView.class);
    target.mTvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'mTvGoodsNumber'", TextView.class);
    target.mAddIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'mAddIv'", ImageView.class);
    // tv_apply_reason is bound as a TextView, while the editable reason text comes from the
    // separate id et_apply_reason in the next line.
    target.mApplyReason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'mApplyReason'", TextView.class);
    target.mEtApplyReason = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'mEtApplyReason'", EditText.class);
    target.mTvApplyReasonNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason_number, "field 'mTvApplyReasonNumber'", TextView.class);
    target.mTitle0 = Utils.findRequiredViewAsType(source, R.id.title0, "field 'mTitle0'", TextView.class);
    target.mTvSubmitApply = Utils.findRequiredViewAsType(source, R.id.tv_submit_apply, "field 'mTvSubmitApply'", TextView.class);
    target.mTvApplyTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_apply_total_price, "field 'mTvApplyTotalPrice'", TextView.class);
    target.mTvRefundDetail = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail, "field 'mTvRefundDetail'", TextView.class);
    target.mTvApplyGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_apply_goods_price, "field 'mTvApplyGoodsPrice'", TextView.class);
    target.mTvApplyGoodsCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_apply_goods_coupon_price, "field 'mTvApplyGoodsCouponPrice'", TextView.class);
    // This view must be a BGASortableNinePhotoLayout from the bingoogolapple photopicker library
    // or a subclass, and its id snpl_moment_add_photos does not follow the field name.
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    // rl_select_other must be a RelativeLayout or a subclass of it, or this lookup throws.
    target.mRlSelectOther = Utils.findRequiredViewAsType(source, R.id.rl_select_other, "field 'mRlSelectOther'", RelativeLayout.class);
    target.mTvSelectReplaceGoods = Utils.findRequiredViewAsType(source, R.id.tv_select_replace_goods, "field 'mTvSelectReplaceGoods'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellAfterActivity target = this.target;
    // Nulling this.target right after the check means any later call reaches this throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the activity no longer references its views; reading any of
    // these fields after unbind yields null.
    target.mTvLeft = null;
    target.mTvCenter = null;
    target.mTvRight = null;
    target.mTitle = null;
    target.mGoodsIconIv = null;
    target.mGoodsNameTv = null;
    target.mGoodsPriceTv = null;
    target.mGoodsNumberTv = null;
    target.mTvAfterType = null;
    target.mTvAfterHelp = null;
    target.mTvRefund = null;
    target.mTvReturnFundAndGoods = null;
    target.mTvReplaceGoods = null;
    target.mTitle1 = null;
    target.mReduceIv = null;
    target.mTvGoodsNumber = null;
    target.mAddIv = null;
    target.mApplyReason = null;
    target.mEtApplyReason = null;
    target.mTvApplyReasonNumber = null;
    target.mTitle0 = null;
    target.mTvSubmitApply = null;
    target.mTvApplyTotalPrice = null;
    target.mTvRefundDetail = null;
    target.mTvApplyGoodsPrice = null;
    target.mTvApplyGoodsCouponPrice = null;
    target.mPhotosSnpl = null;
    target.mRlSelectOther = null;
    target.mTvSelectReplaceGoods = null;
  }
}
