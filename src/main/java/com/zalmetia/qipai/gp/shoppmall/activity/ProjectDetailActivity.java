/*
 * Shows one service project's details and lets a shopkeeper book it with a phone number. initData
 * reads projectId from the intent, asks the presenter for the details with the stored token and
 * shows a progress dialog. The presenter answers through complectDetails or errorDetails, which
 * fill the views or handle the failure. The booking button is shown only when the stored
 * Shopkeeper flag is 1, and it stays disabled until details arrive because booking sends
 * mDataBean's id. Booking opens a bottom dialog whose controls send their clicks back into
 * onClick, and the presenter reports the outcome through complectPreService or errorPreService.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.login.dialog.LoginErrorStateDiaolog;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IProjectView;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ProjectDetailReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.ProjectDetailActivityPresenter;
import com.zalmetia.qipai.gp.shoppmall.view.SuccessDialog;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * 项目详情界面
 */
public class ProjectDetailActivity extends BaseActivity implements IProjectView {
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_project_describe)
    TextView mTvProjectDescribe;
    @BindView(R.id.tv_project_price)
    TextView mTvProjectPrice;
    @BindView(R.id.tv_ser_introduce)
    TextView mTvSerIntroduce;
    @BindView(R.id.bt_project_detail_immediately)
    Button mBtProjectDetailImmediately;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The phone field and the dialog builder are both replaced each time showInputPhoneDialog
     * runs, and onClick uses them for the dialog's controls, so those cases only work after the
     * dialog has been opened at least once.
     */
    private EditText mEdInputPhone;
    private BottomDialog.Builder mInputPhoneDialog;
    private ProjectDetailActivityPresenter mPresenter;
    /**
     * Null until complectDetails runs; the booking request reads its id.
     */
    private ProjectDetailReturnData.DataBean mDataBean;


    @Override
    public int getLayoutRes() {
        return R.layout.act_project_detail;
    }

    @Override
    public void initView() {
        mTvCenter.setText("项目详情");
        HideBtn();

    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mBtProjectDetailImmediately.setOnClickListener(this);
    }

    @Override
    public void initData() {
        int projectId = getIntent().getIntExtra("projectId", 0);
        // Cast to the concrete presenter because serviceDtl and preServiec are declared on
        // ProjectDetailActivityPresenter.
        mPresenter = (ProjectDetailActivityPresenter) getPresenter();
        mPresenter.serviceDtl(ShareDataUtils.getString(this, "token"), projectId);
        showProgressDialog("正在加载，请稍后.........");
        // Stays disabled until complectDetails enables it again, so a booking cannot read a null
        // mDataBean.
        mBtProjectDetailImmediately.setEnabled(false);
        // An id of 0 means the extra was absent; the request is still sent, and after 2000 ms the
        // progress dialog closes and a load-failure toast is shown.
        if (projectId == 0) {
            //项目id无效，2s后提示加载失败
            HqyzApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    showToast("加载失败");
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.bt_project_detail_immediately://立即预约（展示输入手机号的dialog）
                showInputPhoneDialog();
                break;
            // These dialog-control ids reach this switch only because showInputPhoneDialog
            // registers this activity as their click listener.
            case R.id.iv_back://隐藏输入手机号dialog
                mInputPhoneDialog.dismiss();
                break;
            case R.id.iv_delete_phone://删除输入的手机号
                mEdInputPhone.setText("");
                break;

            case R.id.sure_button://确认预约项目
                //隐藏dialog
                mInputPhoneDialog.dismiss();

                //校验手机号
                String phone = mEdInputPhone.getText().toString().trim();
                // msg1 stays empty only when the trimmed phone passes both checks and the booking
                // request is sent. The input dialog has already been dismissed, so after a bad
                // number the user must reopen it and type again.
                String msg1 = "";
                if (TextUtils.isEmpty(phone)) {
                    msg1 = "手机号码不能为空";
                } else if (!Utils.checkPhone(phone)) {//校验手机号码
                    msg1 = "请输入正确的手机号码";
                } else {
                    //网络请求服务器预约项目
                    // 传入登陆的token，手机号，项目的id
                    mPresenter.preServiec(ShareDataUtils.getString(this, "token"), phone, String.valueOf(mDataBean.getId()));
                }

                // The error dialog closes itself after 1500 ms. isAdded skips a dialog that has
                // already been removed, and dismissAllowingStateLoss lets the dismissal run even
                // if the activity state was saved in the meantime.
                if (!TextUtils.isEmpty(msg1)) {
                    final LoginErrorStateDiaolog diaolog = LoginErrorStateDiaolog.newInstance(msg1);
                    diaolog.show(getSupportFragmentManager(), "");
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

        }
    }

    /**
     * Reads the stored Shopkeeper flag once, from initView; any value other than 1 hides the
     * booking button.
     */
    public void HideBtn() {
        //判断用户是否是商户，是商户就显示，不是则不显示
        if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
            mBtProjectDetailImmediately.setVisibility(View.VISIBLE);
        } else {
            mBtProjectDetailImmediately.setVisibility(View.GONE);
        }
    }

    //显示输入手机号码的dialog
    private void showInputPhoneDialog() {

        // A new view and BottomDialog builder are made on every call, so text typed during an
        // earlier opening is not kept.
        View view = View.inflate(this, R.layout.dlg_input_phone, null);
        mInputPhoneDialog = new BottomDialog.Builder(this, view);
        mInputPhoneDialog.create().show();

        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        mEdInputPhone = (EditText) view.findViewById(R.id.ed_input_phone);
        final TextView sureButton = (TextView) view.findViewById(R.id.sure_button);
        final ImageView ivDeletePhone = (ImageView) view.findViewById(R.id.iv_delete_phone);
        // The delete icon starts hidden; the watcher below reacts only to changes, so the confirm
        // button's state before any typing comes from the layout.
        ivDeletePhone.setVisibility(View.GONE);

        ivBack.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        ivDeletePhone.setOnClickListener(this);

        //监听EditText的输入事件。根据有没有输入东西来显示“删除”按钮、“确认”按钮的显示状态
        mEdInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the delete icon and disables confirm. Whitespace-only text
                // still enables it, and the trimmed empty check in onClick catches that case.
                if (s.toString().isEmpty()) {
                    ivDeletePhone.setVisibility(View.GONE);
                    sureButton.setSelected(false);
                    sureButton.setEnabled(false);
                } else {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                    sureButton.setSelected(true);
                    sureButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return null;
    }


    @Override
    protected BasePresenter createPresenter() {
        return new ProjectDetailActivityPresenter(this);
    }

    @Override
    public void complectDetails(ProjectDetailReturnData.DataBean dataBean) {

        mDataBean = dataBean;
        dismissProgressDialog();
        mBtProjectDetailImmediately.setEnabled(true);
        mTvTitle.setText(dataBean.getTitle());
        mTvProjectDescribe.setText(dataBean.getDescribe());
        // Prefixes the yuan sign, so a price of 99 shows as ￥99.
        mTvProjectPrice.setText("￥" + dataBean.getPrice());
        mTvSerIntroduce.setText(dataBean.getSer_introduce());
        Glide.with(this).load(dataBean.getPic_url())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.avatar)
                .crossFade()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The loaded image is set as the view's background rather than its image
                        // source, so it is stretched to the view's bounds.
                        mIvPic.setBackground(resource);
                    }
                });

    }

    @Override
    public void errorDetails(String errorMsg) {
        dismissProgressDialog();
        // A message containing 401 is treated as an expired login. The token, store id and
        // Shopkeeper flag are cleared, and LoginActivity opens with result extra 5 before this
        // screen closes.
        if (errorMsg.contains("401")) {
            ShareDataUtils.setString(this, "token", "");
            ShareDataUtils.setString(this, "store_id", "");
            ShareDataUtils.setInt(this, "Shopkeeper", 0);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("result", 5);
            startActivity(intent);
            finish();
        } else {
            showToast("获取服务详情失败，请稍后再试");
        }
    }

    @Override
    public void complectPreService() {
        // On success this only shows a SuccessDialog; this screen stays open.
        SuccessDialog dialog = new SuccessDialog(this);
        dialog.show();
    }

    @Override
    public void errorPreService(String errorMsg) {
        // A message containing 403 is reported as a wrong verification code, and any other failure
        // gets the generic booking-failure toast.
        if (errorMsg.contains("403")) {
            showToast("验证码错误");
        } else {
            showToast("预约失败，请稍后再试");
        }
    }
}
