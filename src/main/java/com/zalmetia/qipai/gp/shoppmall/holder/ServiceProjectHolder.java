/*
 * Binds one service-project entry to a list row. Each refresh fills in the price, title,
 * description and icon. A tap on the row opens the project detail screen with the entry's id. A
 * book button, shown only when the stored Shopkeeper value is 1, opens a bottom dialog that asks
 * for a phone number. One click listener serves the book button and the dialog's back, confirm and
 * delete views, and tells them apart by view id. A valid number is sent as a booking through the
 * service-project fragment's presenter; an empty or invalid one brings up a short error dialog.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.login.dialog.LoginErrorStateDiaolog;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.shoppmall.activity.ProjectDetailActivity;
import com.zalmetia.qipai.gp.shoppmall.fragment.ServiceProjectFragment;
import com.zalmetia.qipai.gp.shoppmall.model.entity.StoreServiceReturnData;
import com.zalmetia.qipai.gp.shoppmall.view.WarpImageView;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

public class ServiceProjectHolder extends BaseHolderRV<StoreServiceReturnData.DataBean.ListBean> {
    private WarpImageView mIvServiceProjectIcon;
    private TextView mTvServiceProjectLabel;
    private TextView mTvServiceProjectName;
    private TextView mTvServiceProjectDescribe;
    private ImageView mIvMoreNextPage;
    private TextView mTvServiceProjectNewPrice;
    private TextView mTvServiceProjectOldProject;
    private Button mIvServiceProjectImmediately;
    /**
     * Both fields are null until showInputPhoneDialog first runs. Each later call replaces them,
     * so the back, confirm and delete cases of the listener always act on the most recently built
     * dialog.
     */
    private BottomDialog.Builder mInputPhoneDialog;
    private EditText mEdInputPhone;

    public ServiceProjectHolder(Context context, ViewGroup parent, BaseAdapterRV adapterRV) {
        // Hands the row layout to the base holder, which inflates it and is expected to call
        // onFindViews before any refresh.
        super(context, parent, adapterRV, R.layout.item_service_project);
    }

    @Override
    public void onFindViews(View convertView) {
        mIvServiceProjectIcon = convertView.findViewById(R.id.iv_service_project_icon);
        mTvServiceProjectLabel = convertView.findViewById(R.id.tv_service_project_label);
        mTvServiceProjectName = convertView.findViewById(R.id.tv_service_project_name);
        mTvServiceProjectDescribe = convertView.findViewById(R.id.tv_service_project_describe);
        mIvMoreNextPage = convertView.findViewById(R.id.iv_more_next_page);
        mTvServiceProjectNewPrice = convertView.findViewById(R.id.tv_service_project_new_price);
        mTvServiceProjectOldProject = convertView.findViewById(R.id.tv_service_project_old_project);
        mIvServiceProjectImmediately = convertView.findViewById(R.id.iv_service_project_immediately);
    }

    @Override
    protected void onRefreshView(StoreServiceReturnData.DataBean.ListBean item, int position) {
        String price = item.getPrice();
        // The price is shown as returned, with a yuan sign in front. String concatenation turns a
        // null price into "￥null" and does not throw.
        mTvServiceProjectNewPrice.setText("￥" + price);
        String name = item.getTitle();
        mTvServiceProjectName.setText(name);
        String icon = item.getPic_url();
        // A custom ViewTarget puts the placeholder on the image when loading starts and swaps in
        // the loaded drawable when it is ready. The image is set directly on the WarpImageView
        // rather than through a default image target.
        Glide.with(context)
                .load(icon)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.avatar)
                .crossFade()
                .into(new ViewTarget<WarpImageView, GlideDrawable>(mIvServiceProjectIcon) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        mIvServiceProjectIcon.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mIvServiceProjectIcon.setImageDrawable(resource);
                    }
                });
        String describe = item.getDescribe();
        mTvServiceProjectDescribe.setText(describe);
        // The same listener instance is attached on every bind, so a recycled row keeps working
        // without a listener per item.
        mIvServiceProjectImmediately.setOnClickListener(mClickListener);

        // The old-price view is hidden but still takes up layout space, because INVISIBLE is used
        // rather than GONE. The strike-through is applied anyway, so the view is ready if it is
        // ever made visible.
        mTvServiceProjectOldProject.setVisibility(View.INVISIBLE);
        mTvServiceProjectOldProject.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both branches set the visibility explicitly, so a recycled row never keeps the state of
        // its previous item. Any stored value other than 1 hides the button and frees its space.
        if (ShareDataUtils.getInt(context,"Shopkeeper")==1) {
            mIvServiceProjectImmediately.setVisibility(View.VISIBLE);
        }else {
            mIvServiceProjectImmediately.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemClick(View view, int position, StoreServiceReturnData.DataBean.ListBean item) {
        super.onItemClick(view, position, item);
        Intent mIntent = new Intent(context, ProjectDetailActivity.class);
        int projectId = item.getId();
        mIntent.putExtra("projectId",projectId);
        context.startActivity(mIntent);
    }
    /**
     * Builds a new dialog on every book click and stores the builder and the input field in the
     * fields. The delete icon starts hidden and is then driven only by the text watcher below.
     */
    private void showInputPhoneDialog() {
        View view = View.inflate(context, R.layout.dlg_input_phone, null);
        mInputPhoneDialog = new BottomDialog.Builder(context, view);
        mInputPhoneDialog.create().show();
        ImageView ivBack = view.findViewById(R.id.iv_back);
        mEdInputPhone = view.findViewById(R.id.ed_input_phone);
        TextView sureButton = view.findViewById(R.id.sure_button);
        //手机号输入时显示删除按钮
        ImageView ivDeletePhone = view.findViewById(R.id.iv_delete_phone);
        ivDeletePhone.setVisibility(View.GONE);
        ivBack.setOnClickListener(mClickListener);
        sureButton.setOnClickListener(mClickListener);
        ivDeletePhone.setOnClickListener(mClickListener);
        mEdInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the emptiness of the raw text matters here, so typing a single space shows
                // the icon, and clearing the field hides it again.
                if (s.toString().isEmpty()) {
                    ivDeletePhone.setVisibility(View.GONE);
                } else {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A single listener for views that live in two places, the row and the dialog. The ids of the
     * dialog views only ever arrive here after showInputPhoneDialog has created them.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // When Utils.isFastClick reports a rapid repeat, the click is dropped before any
            // dialog is opened or any request is sent.
            if (Utils.isFastClick()){
                return;
            }
            switch (v.getId()) {
                case R.id.iv_service_project_immediately:

                    showInputPhoneDialog();

                    break;

                case R.id.iv_back:
                    mInputPhoneDialog.dismiss();
                    break;

                case R.id.sure_button:
                    // The dialog closes before the number is checked, so an error message appears
                    // with the input dialog already gone and the typed number discarded.
                    mInputPhoneDialog.dismiss();
                    String phone = mEdInputPhone.getText().toString().trim();
                    // error stays empty only when the trimmed number is non-empty and passes
                    // Utils.checkPhone. An empty number gets the first message; a non-empty number
                    // that fails the check gets the second.
                    String error = "";
                    if (TextUtils.isEmpty(phone)) {
                        error = "手机号码不能为空";
                    } else if (!Utils.checkPhone(phone)) {
                        error = "请输入正确的手机号码";
                    }else {
                        //预约
                        ServiceProjectFragment fragment = ServiceProjectFragment.getFragment();
                        // The booking uses the stored token, the trimmed phone and the id of the
                        // inherited bean converted to a string. The result goes back to the
                        // fragment's presenter and not to this holder.
                        fragment.getPresenter().preServiec(ShareDataUtils.getString(context, "token"),
                                phone, String.valueOf(bean.getId()));
                    }
                    // The error dialog is shown on the fragment's activity and removed 1500 ms
                    // later from the main handler. The isAdded check skips a dialog that has
                    // already gone, and dismissAllowingStateLoss still works after the activity
                    // has saved its state.
                    if (!"".equals(error)){
                        ServiceProjectFragment fragment = ServiceProjectFragment.getFragment();
                        final LoginErrorStateDiaolog diaolog = LoginErrorStateDiaolog.newInstance(error);
                        diaolog.show(fragment.getActivity().getSupportFragmentManager(), "");
                        HqyzApp.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (diaolog.isAdded()) {
                                    diaolog.dismissAllowingStateLoss();
                                }
                            }
                        }, 1500);
                    }
                    break;

                case R.id.iv_delete_phone:
                    // Setting empty text fires afterTextChanged, which hides the delete icon
                    // again.
                    mEdInputPhone.setText("");
                    break;
            }
        }
    };
}
