/*
 * Lets a user pick one photo as the new head image, preview it, and upload or skip. Clicks are
 * routed through onClick by view id. A successful pick sets mHeadPath, which the upload step
 * requires. A successful upload and a skip both end in done, which opens the main screen only when
 * the from argument is "login", then finishes the host activity.
 */
package com.zalmetia.qipai.gp.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 第三方登录用户更换头像
 */
public class ChangeHeadImgFragment extends BaseFragment {
    /**
     * Request code checked in onActivityResult to recognise the picker's result.
     */
    private static final int PICK_HEAD_IMG = 1;

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_head_img)
    ImageView mIvHeadImg;

    /**
     * Local file path of the chosen photo. It stays null until a pick succeeds, and the upload
     * branch refuses to run while it is null.
     */
    private String mHeadPath;

    /**
     * The from argument decides where done leads; only the value "login" opens the main screen.
     */
    public static ChangeHeadImgFragment newInstance(String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        ChangeHeadImgFragment fragment = new ChangeHeadImgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_change_head_img;
    }

    @Override
    public void initView() {
        mTvCenter.setText("更换头像");
        mTvRight.setText("跳过");
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mIvHeadImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            // The back arrow casts the host to LoginActivity, so this fragment relies on being
            // hosted there.
            case R.id.tv_left:
                ((LoginActivity) getActivity()).onBack();
                break;
            case R.id.tv_right:
                done();
                break;
            case R.id.iv_head_img:
                // Selection is capped at one photo, since only the first returned path is used.
                startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(getActivity()).maxChooseCount(1).build(), PICK_HEAD_IMG);
                break;
            case R.id.btn_upload_head:
                if (mHeadPath == null) {
                    showToast("请先选择头像");
                    return;
                }
                RequestBody head = RequestBody.create(MediaType.parse("image/*"), new File(mHeadPath));
                new CustomerModel().uploadHeadPic(ShareDataUtils.getString(getActivity(), "token"), head, this, 24);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_HEAD_IMG && resultCode == Activity.RESULT_OK) {
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // An empty selection keeps any earlier choice. The preview bitmap is decoded from the
            // file at full size.
            if (!photos.isEmpty()) {
                mHeadPath = photos.get(0);
                mIvHeadImg.setImageBitmap(BitmapFactory.decodeFile(mHeadPath));
            }
        }
    }

    @Override
    public void onSuccessful(Object result, int reqType) {
        showToast("头像修改成功");
        // After a successful upload the flow ends exactly as if skip had been pressed.
        done();
    }

    @Override
    public void onFaild(String msg) {
        super.onFaild(msg);
        showToast("头像上传失败");
    }

    /**
     * 从登录流程进入时进入首页, 否则关闭页面
     */
    private void done() {
        if ("login".equals(getArguments().getString("from"))) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        getActivity().finish();
    }

    @Override
    public void showToastMessage(String str) {
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
