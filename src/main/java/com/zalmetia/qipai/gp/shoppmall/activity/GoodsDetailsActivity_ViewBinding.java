/*
 * Sets twenty view fields of GoodsDetailsActivity to views in its layout found by id, and sets all
 * twenty back to null on unbind.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
   */
  private GoodsDetailsActivity target;

  /**
   * Searches the whole window by using the decor view as the root for every id lookup.
   */
  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the id to exist under source and the view to be of the given class; if
   * not, the quoted field name appears in the thrown error and the binding stops at that line.
   */
  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
    this.target = target;

    // Field names differ from ids in places (mTest is bound to id test, mTitle1 to title1), so
    // renaming an id in the layout means changing the matching line here.
    target.mRvGoodsDetails = Utils.findRequiredViewAsType(source, R.id.rv_goods_details, "field 'mRvGoodsDetails'", RecyclerView.class);
    target.mTvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    target.mLlCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'mLlCollection'", LinearLayout.class);
    target.mTvAddCart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'mTvAddCart'", TextView.class);
    target.mTvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'mTvBuyNow'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", LinearLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTabGoods = Utils.findRequiredViewAsType(source, R.id.tv_tab_goods, "field 'mTvTabGoods'", TextView.class);
    target.mTvGoodsDetails = Utils.findRequiredViewAsType(source, R.id.tv_goods_details, "field 'mTvGoodsDetails'", TextView.class);
    target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
    target.mIvIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'mIvIndicator'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'mTitle2'", LinearLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mTest = Utils.findRequiredViewAsType(source, R.id.test, "field 'mTest'", ImageView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.mIvCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'mIvCart'", ImageView.class);
    target.mIvCartBtn = Utils.findRequiredViewAsType(source, R.id.iv_cart_btn, "field 'mIvCartBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a second call fails at the check above instead of repeating the
    // nulling.
    this.target = null;

    // Dropping every view reference means the activity no longer keeps its old views reachable
    // through these fields.
    target.mRvGoodsDetails = null;
    target.mTvCollection = null;
    target.mLlCollection = null;
    target.mTvAddCart = null;
    target.mTvBuyNow = null;
    target.mIvLeft = null;
    target.ivRight = null;
    target.mTitle1 = null;
    target.mIvBack = null;
    target.mTvTabGoods = null;
    target.mTvGoodsDetails = null;
    target.mLlTab = null;
    target.mIvIndicator = null;
    target.ivShare = null;
    target.mTitle2 = null;
    target.mRlRoot = null;
    target.mTest = null;
    target.bottomBar = null;
    target.mIvCart = null;
    target.mIvCartBtn = null;
  }
}
