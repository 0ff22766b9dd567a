/*
 * Shop settings screen that loads the store's settings through UploadShopingLogoPresenter, shows
 * them in setting rows, and lets the user change the shop logo, open related screens, clear the
 * cache or sign out. initData asks the presenter for settings and shows a progress dialog, and
 * onSuccessful with tag 23 fills the rows through initSettingInfo. A logo change runs showDialog,
 * then camera or album, then onActivityResult, a UCrop square crop, and uploadFiles, which sends
 * the file through the same presenter. The field mDialog is shared by the picture dialog and the
 * sign-out dialog, and the camera flow keeps its target file in mediaFile until the result
 * arrives.
 */
package com.zalmetia.qipai.gp.personal.activity.shopkeeper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.ChangePhoneActivity;
import com.zalmetia.qipai.gp.personal.activity.DeliveryAddressManagerActivity;
import com.zalmetia.qipai.gp.personal.activity.PaymentPwdActivity;
import com.zalmetia.qipai.gp.personal.model.entity.UserSettingReturnData;
import com.zalmetia.qipai.gp.personal.presenter.UploadShopingLogoPresenter;
import com.zalmetia.qipai.gp.personal.view.CircleImageView;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.utils.DataCleanManager;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;
import com.zalmetia.qipai.gp.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Clicks from views registered with this activity arrive in onClick(View, int) with the view id,
 * which decides between launching a screen and acting in place.
 */
public class SettingActivity extends BaseActivity {
    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private SettingItemView setShopName;
    private SettingItemView setShopAddress;
    private SettingItemView setShopPhone;
    private SettingItemView paymentPwd;
    private ImageView ivShopQR;
    private TextView tvBack;
    /**
     * Views of the camera/album dialog, looked up again each time showDialog inflates it; signOut
     * reassigns cancel to its own dialog's button.
     */
    private TextView cancel,camera,album;
    /**
     * Holds whichever bottom dialog was created last, so dismiss calls in openCamera and
     * uploadFiles act on the current picture dialog.
     */
    private Dialog mDialog;
    private UploadShopingLogoPresenter uploadShopingLogoPresenter;
    private TextView tvChangeShopLogo;
    public static final int PICK_IMAGE = 2366;
    /**
     * Also used as the request code for the camera permission request, besides the capture result.
     */
    public static final int TAKE_PIC = 2367;//拍照
    /**
     * Set to a picked .mp4 path, or to the cropped image path that uploadFiles decodes for the
     * preview.
     */
    String mediaPathToUpload;
    /**
     * Created in openCamera before capture starts; onActivityResult reads it back to find the
     * photo the camera wrote.
     */
    File mediaFile;
    private CircleImageView ivLogo;
    @BindView(R.id.logo_ll)
    LinearLayout logoLl;
    @BindView(R.id.stort_zxing_creat)
    LinearLayout stortZxingCreat;
    @BindView(R.id.clear_cache)
    SettingItemView clearCache;
    /**
     * Stays null until settings load, then holds String.valueOf of the title, which is "null" when
     * the title is missing.
     */
    String storeName;
    String mLogo;
    private SettingItemView setDeliveryAddressManager;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_setting;
    }

    @Override
    public void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setText("我");
        tvLeft.setTextColor(Color.parseColor("#999999"));
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter.setText("设置");
        tvCenter.setTextColor(Color.parseColor("#292929"));
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.INVISIBLE);
        ivLogo = (CircleImageView) findViewById(R.id.iv_logo);
        tvChangeShopLogo = (TextView) findViewById(R.id.tv_change_shop_logo);
        setShopName = (SettingItemView) findViewById(R.id.set_shop_name);
        setShopName.hintRightImage();
        setShopAddress = (SettingItemView) findViewById(R.id.set_shop_address);
        setShopPhone = (SettingItemView) findViewById(R.id.set_shop_phone);
        setDeliveryAddressManager = (SettingItemView) findViewById(R.id.set_delivery_address_manager);
        paymentPwd = (SettingItemView) findViewById(R.id.payment_pwd);
        ivShopQR = (ImageView) findViewById(R.id.iv_shop_qr);
        tvBack = (TextView) findViewById(R.id.tv_back);
        // Cache size shown is cache dir plus files dir, formatted together; any failure while
        // measuring leaves the row text unchanged.
        try {
            clearCache.setRightTvText(DataCleanManager.getFormatSize(
                    DataCleanManager.getFolderSize(getCacheDir()) + DataCleanManager.getFolderSize(getFilesDir())));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Agents value 5 hides the QR row; initSettingInfo applies the same rule later and also
        // checks store_permis.
        if( ShareDataUtils.getInt(this, "agents")==5 ) {
            stortZxingCreat.setVisibility(View.GONE);
        } else {//显示
            stortZxingCreat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        tvChangeShopLogo.setOnClickListener(this);
        setShopPhone.setOnClickListener(this);
        setShopAddress.setOnClickListener(this);
        setShopPhone.setOnClickListener(this);
        setDeliveryAddressManager.setOnClickListener(this);
        paymentPwd.setOnClickListener(this);
        ivShopQR.setOnClickListener(this);
        logoLl.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        stortZxingCreat.setOnClickListener(this);
        clearCache.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Uses the presenter stored by createPresenter; the stored token identifies the user to
        // the settings request.
        uploadShopingLogoPresenter.settingInfo(ShareDataUtils.getString(this, "token"));
        showProgressDialog("");
    }

    @Override
    public void onClick(View v, int id) {
        // Only cases that assign intent start a new screen after the switch; the others act
        // directly and leave it null.
        Intent intent = null;
        switch (id) {
            case R.id.set_delivery_address_manager:
                intent=new Intent(this, DeliveryAddressManagerActivity.class);
                break;
            case R.id.clear_cache://清除缓存
                // Clears internal cache and files, then writes "0M" instead of measuring the
                // folders again.
                DataCleanManager.cleanInternalCache(this);
                DataCleanManager.cleanFiles(this);
                clearCache.setRightTvText("0M");
                new ToastUtil(this, "清理成功").show();

            break;
            case R.id.logo_ll:
                showDialog();
                break;
            case R.id.tv_change_shop_logo:
                showDialog();
                break;
            case R.id.set_shop_address:
                intent = new Intent(this, ChangeShopAddress.class);
                intent.putExtra("Address", setShopAddress.getRightTvText());
                break;
            case R.id.set_shop_phone:
                intent = new Intent(this, ChangePhoneActivity.class);
                break;
            case R.id.stort_zxing_creat:
                intent = new Intent(this, ShopQRActivity.class);
                intent.putExtra("name", storeName);
                intent.putExtra("logo", mLogo);
                break;
            case R.id.iv_shop_qr:
                intent = new Intent(this, ShopQRActivity.class);
                // The name is left out only when it is exactly empty; a null name before settings
                // arrive is still put as a null extra.
                if (!"".equals(storeName)) {
                    intent.putExtra("name", storeName);
                }
                break;
            case R.id.payment_pwd:
                intent = new Intent(this, PaymentPwdActivity.class);
                break;
            case R.id.tv_back:
                signOut();
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.cancel:
                mDialog.dismiss();
                break;
           case R.id.camera:
               // When permission is missing this click only requests it with TAKE_PIC as request
               // code and does not open the camera itself.
               String[] perms = {Manifest.permission.CAMERA};
               if (EasyPermissions.hasPermissions(this, perms)) {
                   openCamera();
               } else {
                   EasyPermissions.requestPermissions(this, "请求打开相机权限", TAKE_PIC, perms);
               }

               break;
            case R.id.album:
                // Result returns to onActivityResult under PICK_IMAGE.
                Intent mediaChooser = new Intent(Intent.ACTION_PICK);
                mediaChooser.setType("image/*");
                startActivityForResult(mediaChooser, PICK_IMAGE);

                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void openCamera() {

        // When no app can handle image capture, no file is made and the dialog is just dismissed.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File mediaDir = null;

            // Photos go to a hidden folder (dot prefix) at the external storage root, created if
            // absent.
            mediaDir = new File(Environment.getExternalStorageDirectory() + "/.Starbucks_Conference");

            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            // A millisecond timestamp names each photo, so successive captures do not overwrite
            // each other.
            mediaFile = new File(mediaDir, System.currentTimeMillis() + ".jpg");

            if (mediaFile != null) {
                // Up to API 23 the camera gets a plain file Uri; from API 24 a content Uri from
                // the package's ".fileProvider" authority is used, since file Uris cannot be
                // passed to other apps there.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mediaFile));
                } else if (Build.VERSION.SDK_INT < 24) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this, getPackageName() + ".provider", mediaFile));
                } else if (Build.VERSION.SDK_INT >= 24) {
                    // This branch builds its own intent with a read-grant flag, starts it and
                    // returns early after dismissing, skipping the shared start below.
                    Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", mediaFile);
                    Intent takePictureIntent1 = new Intent();
                    takePictureIntent1.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePictureIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(takePictureIntent1, TAKE_PIC);
                    mDialog.dismiss();
                    return;
                }

                startActivityForResult(takePictureIntent, TAKE_PIC);
            }
        }
        mDialog.dismiss();
    }

    private void showDialog() {
        // A new dialog replaces mDialog on each call; its three buttons route to onClick under the
        // camera, album and cancel ids.
        mDialog = new Dialog(this, R.style.BottomDialog);
        View view = View.inflate(this, R.layout.dlg_open_camera_album, null);
         camera = (TextView) view.findViewById(R.id.camera);
       album = (TextView) view.findViewById(R.id.album);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        mDialog.setContentView(view);
        mDialog.show();
        Window window = mDialog.getWindow();

        // Zero decor padding plus MATCH_PARENT width makes the dialog span the full screen width
        // at the bottom.
        window.setWindowAnimations(R.style.dialog_animation);
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 文件选择完成后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The chosen item's file path is read from the first column of a query on the resolved
        // Uri; an .mp4 path is only stored, image files go to a square crop, and other extensions
        // do nothing.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
            Uri _uri = Utils.getAbsolutePath(SettingActivity.this, data);
            Cursor cursor = SettingActivity.this.getContentResolver()
                    .query(_uri, new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATA},
                            null, null,null);

            if (cursor != null && cursor.moveToFirst()) {
                String mediaPath;
                try {
                    mediaPath = cursor.getString(0);
                } finally {
                    cursor.close();
                }

                if (mediaPath.endsWith(".mp4")) {
                    mediaPathToUpload = mediaPath;

                } else if (mediaPath.toLowerCase().endsWith(".jpg") || mediaPath.toLowerCase().endsWith(".jpeg") || mediaPath.toLowerCase().endsWith(".png")) {
                    File photoDir = new File(Environment.getExternalStorageDirectory() + "/.Starbucks_Conference");

                    if (!photoDir.exists()) {
                        photoDir.mkdirs();
                    }
                    // Each crop from the album writes to the same temp.jpg, replacing the previous
                    // one.
                    String destFile = photoDir.getPath() + "/temp.jpg";
                    Uri destinationUri = Uri.parse(destFile);
                    // A 9:9 ratio gives a square crop, and the result is scaled down to fit within
                    // 512 by 512 pixels.
                    UCrop.of(_uri, destinationUri).withAspectRatio(9, 9)
                            .withMaxResultSize(512, 512)
                            .start(this);

                }
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //如果相机拍照有东西
        if (requestCode == TAKE_PIC && resultCode == Activity.RESULT_OK) {
            if (mediaFile != null) {
                String mediaPath = mediaFile.getAbsolutePath();

                if (mediaPath.toLowerCase().endsWith(".jpg") || mediaPath.toLowerCase().endsWith(".jpeg") || mediaPath.toLowerCase().endsWith(".png")) {
                    Uri fileUri = Uri.fromFile(mediaFile);
                    UCrop.of(fileUri, fileUri).withAspectRatio(9, 9)
                            .withMaxResultSize(512, 512)
                            .start(this);
                }
            }
        }
        // UCrop reports back under its own request code; only a successful crop reaches the upload
        // step.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            // Encoded path of the output Uri is used as a file path, so the preview and upload
            // read the cropped file.
            mediaPathToUpload = resultUri.getEncodedPath();
            File file = new File(mediaPathToUpload);
            uploadFiles(file);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            new ToastUtil(this, "裁剪失败").show();
        }

    }

    public void uploadFiles(File file) {

        Bitmap bitmap = BitmapFactory.decodeFile(mediaPathToUpload);
        ivLogo.setImageBitmap(bitmap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        String token = ShareDataUtils.getString(this, "token");
        long time = System.currentTimeMillis();
        // Signature is the MD5 of time, the uppercased token and a fixed suffix, uppercased; e.g.
        // time 1000 and token "ab" hash "1000ABabcdefg", and the time is also sent so the two can
        // be matched.
        uploadShopingLogoPresenter.uploadStoreLogo(token, time + "", MD5Util.MD5(time + token.toUpperCase() + "abcdefg").toUpperCase(), requestBody);
        // Closes the picture dialog that started this flow.
        mDialog.dismiss();
    }


    @Override
    protected BasePresenter createPresenter() {
        // Keeps the created presenter in a field so initData and uploadFiles can call it directly.
        uploadShopingLogoPresenter = new UploadShopingLogoPresenter(this);
        return uploadShopingLogoPresenter;
    }


    /**
     * Reuses mDialog, so it replaces any picture dialog reference; the dialog is built with no
     * title and shown last.
     */
    private void signOut() {
        mDialog = new Dialog(this, R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.dlg_sign_out, null);
        view.findViewById(R.id.tv_sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out resets each stored session value (token, store id, flags, balances,
                // agents) to empty or zero.
                ShareDataUtils.setString(SettingActivity.this, "token", "");
                ShareDataUtils.setString(SettingActivity.this, "store_id", "");
                ShareDataUtils.setInt(SettingActivity.this, "Shopkeeper", 0);
                ShareDataUtils.setString(SettingActivity.this, "capital", "");
                ShareDataUtils.setInt(SettingActivity.this, "have_pay_pwd", 0);
                ShareDataUtils.setString(SettingActivity.this, "coin_virtual", "0");
                ShareDataUtils.setInt(SettingActivity.this, "agents", 0);


                Intent intent = new Intent();
                // Opens MainActivity with pageNum 3, then closes this screen.
                intent.putExtra("pageNum", 3);
                intent.setClass(SettingActivity.this, MainActivity.class);
                startActivity(intent);
                mDialog.dismiss();
                finish();
            }
        });
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation);
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mDialog.show();
    }

    @Override
    public void onSuccessful(Object reponse, int tag) {
        // Progress dialog is dismissed for every tag before dispatch.
        super.onSuccessful(reponse, tag);
        dismissProgressDialog();
        switch (tag) {
            // Tag 23 carries a UserSettingReturnData whose data fills the setting rows.
            case 23: {
                UserSettingReturnData mUserSettingReturnData = (UserSettingReturnData) reponse;
                UserSettingReturnData.DataBean mUserSettingReturnDatas = mUserSettingReturnData.getData();
                initSettingInfo(mUserSettingReturnDatas);

                break;
            }
            case 228:
                // Tag 228 posts a "StoreHome" event with an empty payload to the RxBus.
                RxBus.get().post("StoreHome", "");

                break;
        }
    }
    @Override
    public void onFaild( String errorMsg) {
        // A failed request only hides the progress; rows keep their earlier text.
        dismissProgressDialog();

    }

    /**
     * String.valueOf turns a missing field into the text "null" instead of throwing.
     */
    private void initSettingInfo(UserSettingReturnData.DataBean settingInfoReturnData) {
        mLogo = settingInfoReturnData.getLogo();
        // SimpleTarget sets the drawable on the logo view by hand, with the avatar image shown
        // while loading.
        Glide.with(this).load(mLogo).centerCrop().dontAnimate().placeholder(R.mipmap.avatar).crossFade().into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ivLogo.setImageDrawable(resource);
            }
        });
        setShopName.setRightTvText(String.valueOf(settingInfoReturnData.getTitle()));
        storeName = String.valueOf(settingInfoReturnData.getTitle());
        setShopAddress.setRightTvText(String.valueOf(settingInfoReturnData.getAddress()));
        setShopPhone.setRightTvText(String.valueOf(settingInfoReturnData.getPhone()));
        UserSettingReturnData.DataBean.Addr addr = settingInfoReturnData.getAddr();
        // Province, city, area and street are joined with no separators, e.g. "A"+"B"+"C"+"D"
        // shows "ABCD".
        setDeliveryAddressManager.setRightTvText(String.valueOf(addr.getProvince()+addr.getCity()+addr.getArea()+addr.getAddr()));
        int store_permis = settingInfoReturnData.getStore_permis();
        if( ShareDataUtils.getInt(this, "agents")==5 ) {
            stortZxingCreat.setVisibility(View.GONE);
        }else {
            // With agents not 5, the QR row is visible only when store_permis is 3, overriding the
            // visible state initView set.
            if(store_permis==3){//显示
                stortZxingCreat.setVisibility(View.VISIBLE);
            }else{
                stortZxingCreat.setVisibility(View.GONE);
            }

        }

    }


}
