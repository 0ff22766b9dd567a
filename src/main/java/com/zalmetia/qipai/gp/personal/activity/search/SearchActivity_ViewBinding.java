/*
 * Assigns SearchActivity's ten view fields from views looked up by id under a root view, and sets
 * them back to null on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails
 * if a view is missing or has another type, and names the quoted field in the error.
 */
package com.zalmetia.qipai.gp.personal.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetia.qipai.gp.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Order does not matter; each lookup is independent of the others.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.mEtInputSearch = Utils.findRequiredViewAsType(source, R.id.et_input_search, "field 'mEtInputSearch'", EditText.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.ivDeleteSearch = Utils.findRequiredViewAsType(source, R.id.iv_delete_search, "field 'ivDeleteSearch'", ImageView.class);
    target.tvLatelySearchEmpty = Utils.findRequiredViewAsType(source, R.id.tv_lately_search_empty, "field 'tvLatelySearchEmpty'", TextView.class);
    target.mRvLatelySearch = Utils.findRequiredViewAsType(source, R.id.rv_lately_search, "field 'mRvLatelySearch'", RecyclerView.class);
    target.mRvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'mRvHotSearch'", RecyclerView.class);
    target.searchWeb = Utils.findRequiredViewAsType(source, R.id.search_web, "field 'searchWeb'", WebView.class);
    target.idStickynavlayoutTopview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are set to null, so the state check above holds even for a later
    // call.
    this.target = null;

    target.iv1 = null;
    target.mEtInputSearch = null;
    target.ivCancel = null;
    target.mTvCancel = null;
    target.ivDeleteSearch = null;
    target.tvLatelySearchEmpty = null;
    target.mRvLatelySearch = null;
    target.mRvHotSearch = null;
    target.searchWeb = null;
    target.idStickynavlayoutTopview = null;
  }
}
