/*
 * Connects InfoAuthenticationActivity's view fields to the views in its layout and disconnects
 * them again. The constructors look up twenty-eight views by id, cast each one to its field's type
 * and assign it; unbind sets the same fields back to null. One binding object serves one activity,
 * and unbind can run only once, because a second call finds no target and throws.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class InfoAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private InfoAuthenticationActivity target;

  @UiThread
  public InfoAuthenticationActivity_ViewBinding(InfoAuthenticationActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoAuthenticationActivity_ViewBinding(InfoAuthenticationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field in the quoted description if the id is
    // absent from the layout or the view has a different type. Field names are used exactly as
    // declared, such as mEndData bound to end_date.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.mEtInfoName = Utils.findRequiredViewAsType(source, R.id.et_info_name, "field 'mEtInfoName'", EditText.class);
    target.mEtAuthenticationBusinessInvitationNumber = Utils.findRequiredViewAsType(source, R.id.et_authentication_business_invitation_number, "field 'mEtAuthenticationBusinessInvitationNumber'", EditText.class);
    target.mEtInfoIdNumber = Utils.findRequiredViewAsType(source, R.id.et_info_id_number, "field 'mEtInfoIdNumber'", EditText.class);
    target.mIvIdentityCardFront = Utils.findRequiredViewAsType(source, R.id.iv_identity_card_front, "field 'mIvIdentityCardFront'", ImageView.class);
    target.mIvIdentityCardBack = Utils.findRequiredViewAsType(source, R.id.iv_identity_card_back, "field 'mIvIdentityCardBack'", ImageView.class);
    target.mEtAuthenticationBusinessRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.et_authentication_business_registration_number, "field 'mEtAuthenticationBusinessRegistrationNumber'", EditText.class);
    target.mIvBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_business_license, "field 'mIvBusinessLicense'", ImageView.class);
    target.mCbAgreementOfConsent = Utils.findRequiredViewAsType(source, R.id.cb_agreement_of_consent, "field 'mCbAgreementOfConsent'", CheckBox.class);
    target.mEtAuthenticationBusinessName = Utils.findRequiredViewAsType(source, R.id.et_authentication_business_name, "field 'mEtAuthenticationBusinessName'", EditText.class);
    target.mTvPickAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_address, "field 'mTvPickAddress'", TextView.class);
    target.mEtAuthenticationBusinessAddress = Utils.findRequiredViewAsType(source, R.id.et_authentication_business_address, "field 'mEtAuthenticationBusinessAddress'", EditText.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    target.mEtAuthenticationBusinessPhone = Utils.findRequiredViewAsType(source, R.id.et_authentication_business_phone, "field 'mEtAuthenticationBusinessPhone'", EditText.class);
    target.mBtnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'mBtnAgree'", Button.class);
    target.mTvSelectId = Utils.findRequiredViewAsType(source, R.id.tv_select_id, "field 'mTvSelectId'", TextView.class);
    target.mTvSelectBusinessLicense = Utils.findRequiredViewAsType(source, R.id.tv_select_business_license, "field 'mTvSelectBusinessLicense'", TextView.class);
    target.mSelectId = Utils.findRequiredViewAsType(source, R.id.select_id, "field 'mSelectId'", LinearLayout.class);
    target.mSelectBusinessLicense = Utils.findRequiredViewAsType(source, R.id.select_business_license, "field 'mSelectBusinessLicense'", LinearLayout.class);
    target.mTvSelectTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_select_title1, "field 'mTvSelectTitle1'", TextView.class);
    target.mTvSelectTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_select_title2, "field 'mTvSelectTitle2'", TextView.class);
    target.mTvSelectTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_select_title3, "field 'mTvSelectTitle3'", TextView.class);
    target.mTvSettledAgreement = Utils.findRequiredViewAsType(source, R.id.tv_settled_agreement, "field 'mTvSettledAgreement'", TextView.class);
    target.mBeginDate = Utils.findRequiredViewAsType(source, R.id.begin_date, "field 'mBeginDate'", TextView.class);
    target.mEndData = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'mEndData'", TextView.class);
  }

  /**
   * CallSuper requires any overriding unbind to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    InfoAuthenticationActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer holds the activity.
    this.target = null;

    // Sets to null every field the constructor assigned, in the same order, so the activity no
    // longer references its views; any code reading these fields afterwards gets null.
    target.mTvLeft = null;
    target.mTvCenter = null;
    target.tvRight = null;
    target.title = null;
    target.mEtInfoName = null;
    target.mEtAuthenticationBusinessInvitationNumber = null;
    target.mEtInfoIdNumber = null;
    target.mIvIdentityCardFront = null;
    target.mIvIdentityCardBack = null;
    target.mEtAuthenticationBusinessRegistrationNumber = null;
    target.mIvBusinessLicense = null;
    target.mCbAgreementOfConsent = null;
    target.mEtAuthenticationBusinessName = null;
    target.mTvPickAddress = null;
    target.mEtAuthenticationBusinessAddress = null;
    target.mTextView3 = null;
    target.mEtAuthenticationBusinessPhone = null;
    target.mBtnAgree = null;
    target.mTvSelectId = null;
    target.mTvSelectBusinessLicense = null;
    target.mSelectId = null;
    target.mSelectBusinessLicense = null;
    target.mTvSelectTitle1 = null;
    target.mTvSelectTitle2 = null;
    target.mTvSelectTitle3 = null;
    target.mTvSettledAgreement = null;
    target.mBeginDate = null;
    target.mEndData = null;
  }
}
