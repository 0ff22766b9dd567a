/*
 * Shows the user's profile screen: avatar, nickname, sex, delivery address, shop status and cache
 * size. The profile is requested through CustomerSettingActivityPresenter with the stored token
 * and filled in by onSuccessful for request type 23. Rows open child screens with request code
 * SET_SEX, and any RESULT_OK that comes back to onActivityResult reloads the profile. An avatar
 * change goes from a bottom dialog to the camera or gallery, then through a square UCrop crop,
 * then to a multipart upload via the presenter. The mDialog and cancel fields are shared by the
 * photo chooser dialog and the sign-out dialog.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.model.entity.UserSettingReturnData;
import com.zalmetia.qipai.gp.personal.presenter.CustomerSettingActivityPresenter;
import com.zalmetia.qipai.gp.personal.view.CircleImageView;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.zalmetia.qipai.gp.utils.DataCleanManager;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;
import com.zalmetia.qipai.gp.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class CustomerSettingActivity extends BaseActivity {
    //	表示修改昵称的请求码
    public static final int SET_SEX = 10000;
    /**
     * Preference key under which setUserSetting stores the sex value from each profile load.
     */
    public static final String USER_SEX = "user_sex";
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    public static final int PICK_IMAGE = 2366;
    private Button mBtnSignOut;
    private CustomerSettingActivityPresenter mPresenter;
    private TextView mTvLeft;
    private TextView mTvCenter;
    private CircleImageView mIvAvatar;
    private TextView mTvChangeUserAvatar;
    private SettingItemView mSetUserNickname;
    private SettingItemView mSetUserSex;
    private SettingItemView mSetDeliveryAddressManager;
    private SettingItemView mSetActivateShop;
    /**
     * Holds the last loaded sex value: 1 is shown as male, 2 as female, and the initial 0 shows
     * nothing.
     */
    private int sex = 0;
    private String mToken;
    /**
     * Request code for the camera capture; it is also the EasyPermissions request code when camera
     * permission is missing.
     */
    public static final int TAKE_PIC = 2367;
    private Dialog mDialog;
    private TextView mTvRight;

    /**
     * Assigned by CustomerSettingActivity_ViewBinding rather than findViewById, which is why the
     * field is not private.
     */
    @BindView(R.id.clear_cache)
    SettingItemView clearCache;
    private SettingItemView mSetPaymentPwd;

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
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_customer_setting;
    }

    @Override
    public void initView() {
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvCenter = (TextView) findViewById(R.id.tv_center);
        mTvCenter.setText("个人信息");
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        mTvChangeUserAvatar = (TextView) findViewById(R.id.tv_change_user_avatar);
        mSetUserNickname = (SettingItemView) findViewById(R.id.set_user_nickname);
        mSetUserSex = (SettingItemView) findViewById(R.id.set_user_sex);
        mSetDeliveryAddressManager = (SettingItemView) findViewById(R.id.set_delivery_address_manager);
        mBtnSignOut = (Button) findViewById(R.id.btn_sign_out);
        mSetActivateShop = (SettingItemView) findViewById(R.id.set_activate_shop);
        mSetPaymentPwd = (SettingItemView) findViewById(R.id.set_payment_pwd);

        //设置清理缓存的内容
        try {
            // The size shown is the sum of the cache and files directories, the same two folders
            // the clear_cache click empties. Any failure is only logged and leaves the row text as
            // it was.
            long totalSize = DataCleanManager.getFolderSize(getCacheDir()) + DataCleanManager.getFolderSize(getFilesDir());
            clearCache.setRightTvText(DataCleanManager.getFormatSize(totalSize));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 给各个控件设置监听器
     */
    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvChangeUserAvatar.setOnClickListener(this);
        mSetUserNickname.setOnClickListener(this);
        mSetUserSex.setOnClickListener(this);
        mSetDeliveryAddressManager.setOnClickListener(this);
        mSetActivateShop.setOnClickListener(this);
        mSetPaymentPwd.setOnClickListener(this);
        clearCache.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The token is kept in mToken so onActivityResult can reuse it to reload the profile.
        mToken = ShareDataUtils.getString(CustomerSettingActivity.this, "token");
        // mPresenter is already set here because createPresenter assigns it.
        mPresenter.userSetting(mToken);
    }


    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_change_user_avatar://更换头像
                showDialog();
                break;
            case R.id.set_user_nickname://昵称修改
                Intent intent1 = new Intent(CustomerSettingActivity.this, ChangeNameActivity.class);
                intent1.putExtra("nickName", mPresenter.getUserNickName());
                // The nickname, sex, address and shop screens all use SET_SEX. Whichever one
                // returns RESULT_OK, the profile is refetched in onActivityResult.
                startActivityForResult(intent1, SET_SEX);
                break;
            case R.id.set_user_sex://性别选择
                setUserSex();
                break;
            case R.id.set_delivery_address_manager://收获地址管理
                startActivityForResult(new Intent(CustomerSettingActivity.this, DeliveryAddressManagerActivity.class), SET_SEX);
                break;
            case R.id.set_activate_shop://激活(添加)店铺
                startActivityForResult(new Intent(CustomerSettingActivity.this, ActivateShopActivity.class), SET_SEX);
                break;
            case R.id.set_payment_pwd:
                // This is started without a request code, so returning from it does not trigger a
                // reload.
                startActivity(new Intent(this, PaymentPwdActivity.class));
                break;
            case R.id.clear_cache:
                // Both folders are emptied and the label is set to "0M" directly, without
                // measuring them again.
                DataCleanManager.cleanInternalCache(CustomerSettingActivity.this);
                DataCleanManager.cleanFiles(CustomerSettingActivity.this);
                clearCache.setRightTvText("0M");
                new ToastUtil(this, "清理成功...........").show();
                break;
            case R.id.btn_sign_out:
                signOut();
                break;
            case R.id.tv_left://标题栏返回键
                // Returns RESULT_OK to the screen that started this one, just as the back key does
                // in onKeyDown.
                setResult(RESULT_OK);
                finish();
                break;
            // The cancel, camera and album ids belong to the photo chooser built in showDialog,
            // whose views route clicks here. Cancel dismisses the dialog and clears the field.
            case R.id.cancel://点击取消
                mDialog.dismiss();
                mDialog = null;
                break;
            case R.id.camera://相机拍照
                String[] cameraPermission = new String[]{Manifest.permission.CAMERA};
                // Camera access needs a runtime permission. If it is missing, this tap only
                // requests it under TAKE_PIC and does not open the camera.
                if (EasyPermissions.hasPermissions(this, cameraPermission)) {
                    openCamera();
                } else {
                    EasyPermissions.requestPermissions(this, "请求打开相机权限", TAKE_PIC, cameraPermission);
                }
                break;
            case R.id.album://相册
                openAlbum();
                break;
        }
    }

    /**
     * 设置安全退出功能
     */
    private void signOut() {

        // Builds the sign-out confirmation as a bottom dialog in the shared mDialog field,
        // replacing any earlier dialog held there.
        mDialog = new Dialog(this, R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.dlg_sign_out, null);
        view.findViewById(R.id.tv_sign_out).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each login-related key is overwritten with a blank or zero value rather than
                // removed; coin_virtual is reset to the string "0".
                ShareDataUtils.setString(CustomerSettingActivity.this, "token", "");
                ShareDataUtils.setString(CustomerSettingActivity.this, "store_id", "");
                ShareDataUtils.setInt(CustomerSettingActivity.this, "Shopkeeper", 0);
                ShareDataUtils.setString(CustomerSettingActivity.this, "capital", "");
                ShareDataUtils.setInt(CustomerSettingActivity.this, "have_pay_pwd", 0);
                ShareDataUtils.setString(CustomerSettingActivity.this, "coin_virtual", "0");
                ShareDataUtils.setInt(CustomerSettingActivity.this, "agents", 0);


                Intent intent = new Intent(CustomerSettingActivity.this, MainActivity.class);
                intent.putExtra("pageNum", 3);
                startActivity(intent);

                // Finishing keeps this profile screen off the back stack behind the newly started
                // MainActivity.
                finish();
            }
        });
        // This reassigns the shared cancel field to the sign-out dialog's view. Unlike the
        // chooser's cancel, it only dismisses and leaves mDialog set.
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        mDialog.show();

        // The window is adjusted after show(): bottom-left gravity, zero decor padding and the
        // animation style.
        Window window = mDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        window.setAttributes(wl);
    }

    /**
     * 设置用户性别
     */
    private void setUserSex() {
        Intent intent = new Intent(CustomerSettingActivity.this, SelectSexActivity.class);
        startActivityForResult(intent, SET_SEX);
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is only set up when some app can handle ACTION_IMAGE_CAPTURE; otherwise the
        // method just dismisses the dialog at the end.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            //判断是否有相机
            File photoDir = new File(Environment.getExternalStorageDirectory()
                    + "/.Starbucks_Conference");
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            // The file is named by the current milliseconds, for example 1700000000000.jpg. It is
            // kept in a field so onActivityResult can find the photo after the camera returns.
            mediaFile = new File(photoDir, System.currentTimeMillis() + ".jpg");
            if (mediaFile != null) {

                // Up to API 23 a plain file Uri is handed to the camera. From API 24 a
                // FileProvider content Uri with read permission is used, because exposing file
                // Uris to other apps is refused there.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(this.mediaFile));

                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this, this.getPackageName()
                                    + ".provider", this.mediaFile));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileProvider", mediaFile);
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // This branch starts its own intent, dismisses the dialog itself and returns
                    // early.
                    startActivityForResult(intent, TAKE_PIC);
                    mDialog.dismiss();
                    return;
                }
                startActivityForResult(takePictureIntent, TAKE_PIC);
            }
        }
        // Reached on every other path, including when no camera app exists, so the chooser always
        // closes.
        mDialog.dismiss();
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image comes back under PICK_IMAGE. The dialog is dismissed right after
        // launching, so mDialog must still be set here.
        startActivityForResult(intent, PICK_IMAGE);
        mDialog.dismiss();
    }


    /**
     * mediaFile is the camera's output target. mediaPathToUpload is the file to upload, set from
     * the crop output or from a picked .mp4.
     */
    File mediaFile;
    String mediaPathToUpload;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in mPresenter as well as returned, so this class can call it
        // without casting.
        mPresenter = new CustomerSettingActivityPresenter(this);
        return mPresenter;
    }


    private TextView camera;
    private TextView album;
    private TextView cancel;

    /**
     * Builds the photo chooser dialog in the shared mDialog field. Its camera, album and cancel
     * views all use this activity as their listener, so their clicks land in onClick.
     */
    private void showDialog() {

        mDialog = new Dialog(this, R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.dlg_open_camera_album, null);
        camera = (TextView) view.findViewById(R.id.camera);
        album = (TextView) view.findViewById(R.id.album);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        mDialog.setContentView(view);
        mDialog.show();

    }

    /**
     * Three independent checks run in order: gallery pick, camera capture, then crop result or
     * crop error. The last RESULT_OK check runs for every successful result, including picks and
     * crops, so the profile is refetched after each of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent _data) {

        //相册选择
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                Uri selectedImageUri = Utils.getAbsolutePath(this, _data);
                // Only the first column is read, the media DATA path, and it is used to decide how
                // the file is handled.
                Cursor cursor = this.getContentResolver().query(
                        selectedImageUri,
                        new String[]{MediaStore.Images.Media.DATA,
                                MediaStore.Video.Media.DATA}, null, null,
                        null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String path;
                        try {
                            // The finally block closes the cursor even if reading the path throws;
                            // the else branch closes it when the cursor is empty.
                            path = cursor.getString(0);
                        } finally {
                            cursor.close();
                        }
                        // The .mp4 check is case-sensitive and only records the path; it starts no
                        // crop.
                        if (path.endsWith(".mp4")) {
                            mediaPathToUpload = path;
                        } else if (path.toLowerCase().endsWith(".jpg")
                                || path.toLowerCase().endsWith(".jpeg")
                                || path.toLowerCase().endsWith(".png")) {

                            File photoDir = new File(
                                    Environment.getExternalStorageDirectory()
                                            + "/.Starbucks_Conference");
                            if (!photoDir.exists()) {
                                photoDir.mkdirs();
                            }
                            // Every gallery crop writes to the same temp.jpg in that folder,
                            // overwriting the previous one.
                            String destinationPath = photoDir.getPath() + "/temp.jpg";
                            //初始化Uri
                            Uri destinationUri = Uri.parse(destinationPath);
                            //ucrop裁剪
                            UCrop.of(selectedImageUri, destinationUri)
                                    .withAspectRatio(9, 9)
                                    //ucrop最大分辨率
                                    .withMaxResultSize(512, 512)
                                    .start(this);
                        }

                    } else {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //拍照
        if (requestCode == TAKE_PIC && resultCode == RESULT_OK) {

            // The camera photo is cropped in place, because the source and destination Uri are the
            // same file.
            if (mediaFile != null) {
                String path = mediaFile.getAbsolutePath();

                if (path.toLowerCase().endsWith(".jpg")
                        || path.toLowerCase().endsWith(".jpeg")
                        || path.toLowerCase().endsWith(".png")) {
                    //初始化Uri
                    Uri uri = Uri.fromFile(mediaFile);
                    //ucrop裁剪
                    UCrop.of(uri, uri)
                            .withAspectRatio(9, 9)
                            .withMaxResultSize(512, 512)
                            .start(this);
                }
            }

        }

        //返回图片信息，进行图片修改
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//裁剪图片
            // The crop output path becomes mediaPathToUpload, and that same file is shown and
            // uploaded by uploadFiles.
            Uri resultUri = UCrop.getOutput(_data);
            mediaPathToUpload = resultUri.getEncodedPath();
            File file = new File(mediaPathToUpload);
            uploadFiles(file);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(_data);
            if (cropError != null) {
                cropError.printStackTrace();
            }
            new ToastUtil(this, "图片裁剪失败").show();
        }

        //子页面返回成功时刷新界面
        if (resultCode == RESULT_OK) {
            mPresenter.userSetting(mToken);
        }


    }


    /**
     * 网络请求成功之后的回调方法
     *
     * @param obj     返回数据
     * @param reqType 识别位
     */
    @Override
    public void onSuccessful(Object obj, int reqType) {
        dismissProgressDialog();
        switch (reqType) {
            case 23:
                //根据识别位将obj分发到不同的处理方法当中去
                setUserSetting((UserSettingReturnData.DataBean) obj);

                break;

        }

    }


    /**
     * 将数据设置到相应的界面中去
     * @param dataBean
     */
    private void setUserSetting(UserSettingReturnData.DataBean dataBean) {

        //用户头像
        Glide.with(this).load(dataBean.getHead_url())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.avatar)
                .crossFade()
                .error(R.drawable.avatar)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mIvAvatar.setImageDrawable(resource);


                    }
                });
        // The user id is stored locally on every profile load.
        ShareDataUtils.setInt(this,"user_id",dataBean.getId());
        //用户昵称
        String nick_name = dataBean.getNick_name();
        mSetUserNickname.setRightTvText(nick_name);
        //用户地址
        UserSettingReturnData.DataBean.Addr addr = dataBean.getAddr();
        if (addr != null) {

            // Address parts are joined with no separator, province then city, area and street; a
            // missing address clears the row.
            mSetDeliveryAddressManager.setRightTvText(addr.getProvince() + addr.getCity() + addr.getArea() + addr.getAddr());

        } else {

            mSetDeliveryAddressManager.setRightTvText("");
        }
        //用户身份
        String title = dataBean.getTitle();
        mSetActivateShop.setRightTvText(title);

        //用户性别
        sex = dataBean.getSex();


        ShareDataUtils.setInt(this, USER_SEX, sex);
        // Values other than 1 or 2 leave the sex row's text as it was.
        if (sex == 1) {
            mSetUserSex.setRightTvText("男");
        } else if (sex == 2) {
            mSetUserSex.setRightTvText("女");
        }


    }


    /**
     * 文件上传
     */
    public void uploadFiles(File file) {

        //将图片设置到ImageView上面
        Bitmap bitmap = BitmapFactory.decodeFile(mediaPathToUpload);
        mIvAvatar.setImageBitmap(bitmap);

        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);

        String token = ShareDataUtils.getString(this, "token");

        //在mPresenter中，将文件上传
        mPresenter.uploadFiles(token, requestBody);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back behaves like the title back button and returns RESULT_OK; the method returns false
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }

        return false;
    }

    @Override
    public void onFaild(String errorMsg) {
        // A failure only dismisses the progress dialog and shows no message.
        dismissProgressDialog();
    }


}
