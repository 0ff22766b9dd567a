/*
 * Butter Knife binding for WalletActivity1: the constructor looks up each required view under the
 * source view by resource id, casts it to the declared widget type and writes it into the matching
 * activity field, and unbind later clears those same fields so the views can be released. The
 * constructor must run before the activity touches any of these fields. Unbind may be called only
 * once per binding instance. No click listeners are attached here, so only field assignment
 * depends on this class.
 */
package com.zalmetia.qipai.gp.personal.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class WalletActivity1_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private WalletActivity1 target;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * full view tree; call it only after the content view has been set.
   */
  @UiThread
  public WalletActivity1_ViewBinding(WalletActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view, for example an inflated layout, instead of the decor view.
   */
  @UiThread
  public WalletActivity1_ViewBinding(WalletActivity1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class; the
    // quoted field text is only used in that error message.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", LinearLayout.class);
    target.mTvCapital = Utils.findRequiredViewAsType(source, R.id.tv_capital, "field 'mTvCapital'", TextView.class);
    target.mTvCoinVirtual = Utils.findRequiredViewAsType(source, R.id.tv_coin_virtual, "field 'mTvCoinVirtual'", TextView.class);
    target.mIvYituokeIcon = Utils.findRequiredViewAsType(source, R.id.iv_yituoke_icon, "field 'mIvYituokeIcon'", ImageView.class);
    target.mTvYituokeTitle = Utils.findRequiredViewAsType(source, R.id.tv_yituoke_title, "field 'mTvYituokeTitle'", TextView.class);
    target.mTvYituokePrice = Utils.findRequiredViewAsType(source, R.id.tv_yituoke_price, "field 'mTvYituokePrice'", TextView.class);
    target.mRlYituoke = Utils.findRequiredViewAsType(source, R.id.rl_yituoke, "field 'mRlYituoke'", RelativeLayout.class);
    target.mTvImmediatelyOpenYituoke = Utils.findRequiredViewAsType(source, R.id.tv_immediately_open_yituoke, "field 'mTvImmediatelyOpenYituoke'", TextView.class);
    target.mTvImmediatelyUseYituoke = Utils.findRequiredViewAsType(source, R.id.tv_immediately_use_yituoke, "field 'mTvImmediatelyUseYituoke'", TextView.class);
    target.mTvSeeExpressYituoke = Utils.findRequiredViewAsType(source, R.id.tv_see_express_yituoke, "field 'mTvSeeExpressYituoke'", TextView.class);
    target.mIvShoppingMallIcon = Utils.findRequiredViewAsType(source, R.id.iv_shopping_mall_icon, "field 'mIvShoppingMallIcon'", ImageView.class);
    target.mTvShoppingMallTitle = Utils.findRequiredViewAsType(source, R.id.tv_shopping_mall_title, "field 'mTvShoppingMallTitle'", TextView.class);
    target.mTvShoppingMallPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopping_mall_price, "field 'mTvShoppingMallPrice'", TextView.class);
    target.mRlShoppingMall = Utils.findRequiredViewAsType(source, R.id.rl_shopping_mall, "field 'mRlShoppingMall'", RelativeLayout.class);
    target.mTvImmediatelyOpenShoppingMall = Utils.findRequiredViewAsType(source, R.id.tv_immediately_open_shopping_mall, "field 'mTvImmediatelyOpenShoppingMall'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mCbAgreementOfConsent = Utils.findRequiredViewAsType(source, R.id.cb_agreement_of_consent, "field 'mCbAgreementOfConsent'", CheckBox.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    // Both recharge controls are bound as TextView, so the layout may declare any TextView
    // subclass for these ids.
    target.mBtnAlipayRecharg = Utils.findRequiredViewAsType(source, R.id.btn_alipay_recharg, "field 'mBtnAlipayRecharg'", TextView.class);
    target.mBtnWeichatRecharge = Utils.findRequiredViewAsType(source, R.id.btn_weichat_recharge, "field 'mBtnWeichatRecharge'", TextView.class);
    target.mEtRechargePrice = Utils.findRequiredViewAsType(source, R.id.et_recharge_price, "field 'mEtRechargePrice'", EditText.class);
    target.mTvAlreadyOpenShoppingMall = Utils.findRequiredViewAsType(source, R.id.tv_already_open_shopping_mall, "field 'mTvAlreadyOpenShoppingMall'", TextView.class);
    target.mIvUnopen = Utils.findRequiredViewAsType(source, R.id.iv_unopen, "field 'mIvUnopen'", ImageView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
  }

  /**
   * CallSuper means a subclass overriding unbind has to call this version so these fields still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before clearing the field so the nulling below still has the activity to
    // work on.
    WalletActivity1 target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views after the screen is gone; any
    // later use of these fields will hit null.
    target.mTvLeft = null;
    target.mTvCenter = null;
    target.mTvRight = null;
    target.mTitle = null;
    target.mTvCapital = null;
    target.mTvCoinVirtual = null;
    target.mIvYituokeIcon = null;
    target.mTvYituokeTitle = null;
    target.mTvYituokePrice = null;
    target.mRlYituoke = null;
    target.mTvImmediatelyOpenYituoke = null;
    target.mTvImmediatelyUseYituoke = null;
    target.mTvSeeExpressYituoke = null;
    target.mIvShoppingMallIcon = null;
    target.mTvShoppingMallTitle = null;
    target.mTvShoppingMallPrice = null;
    target.mRlShoppingMall = null;
    target.mTvImmediatelyOpenShoppingMall = null;
    target.mTvHint = null;
    target.mBtnNext = null;
    target.mCbAgreementOfConsent = null;
    target.mTvAgreement = null;
    target.mTv1 = null;
    target.mBtnAlipayRecharg = null;
    target.mBtnWeichatRecharge = null;
    target.mEtRechargePrice = null;
    target.mTvAlreadyOpenShoppingMall = null;
    target.mIvUnopen = null;
    target.mTvNotice = null;
  }
}
