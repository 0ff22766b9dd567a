/*
 * ButterKnife binding for ShopQRActivity: the constructor finds each annotated view by id under a
 * root view and assigns it to the activity's field, and unbind clears those fields again. The
 * one-argument form uses the window's decor view as root, so it must run after the content view is
 * set.
 */
package com.zalmetia.qipai.gp.personal.activity.shopkeeper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.view.CircleImageView;

public class ShopQRActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields; null once unbound.
   */
  private ShopQRActivity target;

  @UiThread
  public ShopQRActivity_ViewBinding(ShopQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopQRActivity_ViewBinding(ShopQRActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type,
    // and names the field from the description string in the error.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", CircleImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mIvShopQr = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr, "field 'mIvShopQr'", ImageView.class);
    target.mSaveImg = Utils.findRequiredViewAsType(source, R.id.save_img, "field 'mSaveImg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopQRActivity target = this.target;
    // A second unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mIvRight = null;
    target.mIvShopLogo = null;
    target.mTvShopName = null;
    target.mIvShopQr = null;
    target.mSaveImg = null;
  }
}
