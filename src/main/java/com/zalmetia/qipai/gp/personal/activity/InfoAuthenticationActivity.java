/*
 * Drives a merchant sign-up form. It gathers a name, identity-card or business-licence data, shop
 * details, an invitation code and up to three photos. Every edit, checkbox tap, date pick, mode
 * switch or new image calls checkProtocol, which sets the shared isOk flag and errorMsg and
 * mirrors isOk onto the submit button. Submission has two stages: the presenter checks the
 * invitation code first, and only its success callback calls agreeAgreement to send the full
 * application. A photo's path runs from a tap that sets OPEN_TYPE, through a camera-or-album
 * dialog and permission checks, into onActivityResult and a UCrop crop, and ends in uploadFiles,
 * which stores the file in the slot that OPEN_TYPE names.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.interfaces.IInfoAuthenticationView;
import com.zalmetia.qipai.gp.personal.presenter.InfoAuthenticationPresenter;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.utils.IDCardValidate;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also takes EasyPermissions callbacks; the permission request codes reuse the activity-result
 * codes PICK_IMAGE and TAKE_PIC, so one value names both the pending action and its result.
 */
public class InfoAuthenticationActivity extends BaseActivity implements IInfoAuthenticationView,
        EasyPermissions.PermissionCallbacks {
    /**
     * Values of IS_SELECT_ID; checkProtocol compares against the literals 1 and 2, so these
     * constants must keep those numbers.
     */
    public static final int SELECT_ID = 1;
    public static final int SELECT_BUSINESS_LICENSE = 2;
    /**
     * Used both as startActivityForResult codes and as EasyPermissions request codes, so
     * onPermissionsGranted can resume the same action that asked for access.
     */
    public static final int PICK_IMAGE = 2366;
    public static final int TAKE_PIC = 2367;
    /**
     * Static, so shared by every instance of this activity; initView resets both to false so a new
     * screen does not inherit picks from an earlier one. They record only that a date was picked,
     * not which date.
     */
    private static boolean IS_SELECT_BEGIN_DATE = false;
    private static boolean IS_SELECT_END_DATE = false;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv_select_id)
    TextView mTvSelectId;
    @BindView(R.id.tv_select_business_license)
    TextView mTvSelectBusinessLicense;
    @BindView(R.id.tv_pick_address)
    TextView mTvPickAddress;
    @BindView(R.id.iv_identity_card_front)
    ImageView mIvIdentityCardFront;
    @BindView(R.id.iv_identity_card_back)
    ImageView mIvIdentityCardBack;
    @BindView(R.id.iv_business_license)
    ImageView mIvBusinessLicense;
    @BindView(R.id.cb_agreement_of_consent)
    CheckBox mCbAgreementOfConsent;
    @BindView(R.id.tv_settled_agreement)
    TextView mTvSettledAgreement;
    @BindView(R.id.btn_agree)
    Button mBtnAgree;
    @BindView(R.id.select_id)
    LinearLayout mSelectId;
    @BindView(R.id.select_business_license)
    LinearLayout mSelectBusinessLicense;
    @BindView(R.id.tv_select_title1)
    TextView mTvSelectTitle1;
    @BindView(R.id.tv_select_title2)
    TextView mTvSelectTitle2;
    @BindView(R.id.tv_select_title3)
    TextView mTvSelectTitle3;
    @BindView(R.id.begin_date)
    TextView mBeginDate;
    @BindView(R.id.end_date)
    TextView mEndData;

    @BindView(R.id.et_info_name)
    EditText mEtInfoName;
    @BindView(R.id.et_info_id_number)
    EditText mEtInfoIdNumber;
    @BindView(R.id.et_authentication_business_name)
    EditText mEtAuthenticationBusinessName;
    @BindView(R.id.et_authentication_business_address)
    EditText mEtAuthenticationBusinessAddress;
    @BindView(R.id.et_authentication_business_phone)
    EditText mEtAuthenticationBusinessPhone;
    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.et_authentication_business_invitation_number)
    EditText mEtAuthenticationBusinessInvitationNumber;
    @BindView(R.id.et_authentication_business_registration_number)
    EditText mEtAuthenticationBusinessRegistrationNumber;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Message from the latest checkProtocol run, or from the ID-number check on submit; shown as a
     * toast when submission is refused.
     */
    private String errorMsg = "";
    /**
     * Result of the latest checkProtocol; gates submission and sets the submit button's selected
     * state.
     */
    private boolean isOk = false;
    /**
     * Own record of the agreement checkbox; onClick sets the widget from it, so it is the source
     * of truth rather than the widget's state.
     */
    private boolean isCheck = false;
    private InfoAuthenticationPresenter mPresenter;
    /**
     * Static marker of which image slot the next cropped picture fills; set when an image view is
     * tapped and read in uploadFiles. Its start value 0 matches none of the three slot constants.
     */
    public static int OPEN_TYPE = 0;            // 打开相机相册的标记
    public static int OPEN_TYPE_CARD_BACK = 1;   // 上传身份证背面照片
    public static int OPEN_TYPE_CARD_FRONT = 2;  // 上传身份证正面照片
    public static int OPEN_TYPE_BUSINESS_LINCESE = 3;  // 上传营业执照
    /**
     * Set from a picked .mp4 path or from the crop output path; uploadFiles decodes the preview
     * bitmap from it.
     */
    String mediaPathToUpload;
    /**
     * Output file handed to the camera; kept so the TAKE_PIC result can find and crop the photo,
     * because the camera's result intent is not read.
     */
    File mediaFile;
    /**
     * Bottom dialog built anew on each showDialog call; the camera, album and cancel handlers
     * dismiss it.
     */
    private Dialog mDialog;
    private TextView camera;
    private TextView album;
    private TextView cancel;
    /**
     * Each stays null until a crop for its slot completes; checkProtocol treats null as not
     * uploaded, and all three are passed to applyStore.
     */
    private File mCardFront;       // 身份证正面照片文件
    private File mCardBack;        // 身份证背面照片文件
    private File businessLincese;  // 营业执照照片文件
    /**
     * Which verification mode is shown: 1 for identity card, 2 for business licence. initView sets
     * 1; any other value would leave isOk at its previous value in checkProtocol.
     */
    public int IS_SELECT_ID = 0;

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_info_authentication1;
    }

    @Override
    public void initView() {
        mTvCenter.setText("进驻信息认证");
        // Starts in identity-card mode; the selected tab, the visible panel and IS_SELECT_ID must
        // agree, because checkProtocol reads only IS_SELECT_ID.
        mTvSelectId.setSelected(true);
        mSelectId.setVisibility(View.VISIBLE);
        IS_SELECT_ID = 1;
        IS_SELECT_BEGIN_DATE = false;
        IS_SELECT_END_DATE = false;
        // Html.fromHtml colours the heading dark and leaves the bracketed tag in the view's
        // default colour.
        String textSelectId = "<font color='#292929'>商家实名认证</font> [必填]";
        mTvSelectTitle1.setText(Html.fromHtml(textSelectId));
        String textSelectLicense = "<font color='#292929'>商家实名认证</font> [二选一]";
        mTvSelectTitle2.setText(Html.fromHtml(textSelectLicense));
        String title3 = "<font color='#292929'>商铺信息认证</font> [必填]";
        mTvSelectTitle3.setText(Html.fromHtml(title3));
    }

    @Override
    public void initListener() {
        // Each view registered here is handled by its id in the switch in onClick.
        mTvLeft.setOnClickListener(this);
        mIvIdentityCardFront.setOnClickListener(this);
        mIvIdentityCardBack.setOnClickListener(this);
        mIvBusinessLicense.setOnClickListener(this);
        mTvPickAddress.setOnClickListener(this);
        mBtnAgree.setOnClickListener(this);
        mTvSettledAgreement.setOnClickListener(this);
        mCbAgreementOfConsent.setOnClickListener(this);
        // One watcher shared by all seven text fields; any edit re-runs checkProtocol, so the
        // submit button's state follows the form.
        TextChangeListener textChangeListener = new TextChangeListener();
        mEtAuthenticationBusinessInvitationNumber.addTextChangedListener(textChangeListener);
        mEtAuthenticationBusinessRegistrationNumber.addTextChangedListener(textChangeListener);
        mEtAuthenticationBusinessPhone.addTextChangedListener(textChangeListener);
        mEtInfoIdNumber.addTextChangedListener(textChangeListener);
        mEtAuthenticationBusinessAddress.addTextChangedListener(textChangeListener);
        mEtInfoName.addTextChangedListener(textChangeListener);
        mEtAuthenticationBusinessName.addTextChangedListener(textChangeListener);
        mTvSelectId.setOnClickListener(this);
        mTvSelectBusinessLicense.setOnClickListener(this);
        mBeginDate.setOnClickListener(this);
        mEndData.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Casts the base class's presenter; createPresenter returns an
        // InfoAuthenticationPresenter, which is what makes this cast hold.
        mPresenter = (InfoAuthenticationPresenter) getPresenter();
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            // A CheckBox toggles itself on click, and this branch then sets it again from isCheck.
            // Example: isCheck false, tap → checked and isCheck true; tap again → unchecked,
            // isCheck false and the agreement message queued.
            case R.id.cb_agreement_of_consent:
                if (isCheck) {
                    mCbAgreementOfConsent.setChecked(false);
                    isCheck = false;
                    errorMsg = "请阅读并同意悦颜商家协议";
                } else {
                    mCbAgreementOfConsent.setChecked(true);
                    isCheck = true;
                }
                checkProtocol();
                break;
            case R.id.iv_identity_card_front:
                // 点击身份证正面
                OPEN_TYPE = OPEN_TYPE_CARD_FRONT;
                showDialog();
                break;
            case R.id.iv_identity_card_back:
                //点击身份证背面
                OPEN_TYPE = OPEN_TYPE_CARD_BACK;
                showDialog();
                break;
            case R.id.iv_business_license:
                //点击营业执照
                OPEN_TYPE = OPEN_TYPE_BUSINESS_LINCESE;
                showDialog();
                break;
            case R.id.btn_agree:
                // 点击提交认证
                checkProtocol();
                if (isOk) {
                    if (IS_SELECT_ID == SELECT_ID) {
                        // validate_effective returns an empty string for a valid number and a
                        // message otherwise; errorMsg takes that value either way.
                        String msg = IDCardValidate.validate_effective(mEtInfoIdNumber.getText().toString().trim());
                        if ("".equals(msg)) {
                            isOk = true;
                            errorMsg = msg;
                        } else {
                            isOk = false;
                            errorMsg = msg;
                        }
                    }
                    if (isOk) {
                        String invitationCode = mEtAuthenticationBusinessInvitationNumber.getText().toString().trim();
                        // Example: a 6-character or 11-character code passes, while a 5-character
                        // one fails locally and no request is sent. The application itself goes
                        // out later, from invitationCodeComplet.
                        boolean canInvitation = invitationCode.length() == 6 || invitationCode.length() == 11;
                        if (canInvitation) {
                            mPresenter.invitationCode(invitationCode);
                        } else {
                            showToast("邀请码无效，请填写正确的邀请码");
                        }
                    } else {
                        showToast(errorMsg);
                    }
                } else {
                    showToast(errorMsg);
                }
                break;
            case R.id.tv_select_id:
                //选择身份证
                IS_SELECT_ID = SELECT_ID;
                mTvSelectId.setSelected(true);
                mTvSelectBusinessLicense.setSelected(false);
                mSelectId.setVisibility(View.VISIBLE);
                mSelectBusinessLicense.setVisibility(View.GONE);
                checkProtocol();
                break;
            case R.id.tv_select_business_license:
                //选择营业执照
                IS_SELECT_ID = SELECT_BUSINESS_LICENSE;
                mTvSelectId.setSelected(false);
                mTvSelectBusinessLicense.setSelected(true);
                mSelectBusinessLicense.setVisibility(View.VISIBLE);
                mSelectId.setVisibility(View.GONE);
                checkProtocol();
                break;
            case R.id.begin_date:
                //开始时间
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, so adding 1 gives the calendar month shown in
                        // the label.
                        mBeginDate.setText("" + String.format("%d年%d月%d日", year, monthOfYear + 1, dayOfMonth));
                        mBeginDate.setTextColor(getResources().getColor(R.color.login_jump));
                        IS_SELECT_BEGIN_DATE = true;
                        checkProtocol();
                    }
                }, 2000, 1, 2).show();
                checkProtocol();
                break;
            case R.id.end_date:
                //结束时间
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mEndData.setText("" + String.format("%d年%d月%d日", year, monthOfYear + 1, dayOfMonth));
                        mEndData.setTextColor(getResources().getColor(R.color.login_jump));
                        IS_SELECT_END_DATE = true;
                        checkProtocol();
                    }
                }, 2000, 1, 2).show();
                checkProtocol();
                break;
            case R.id.tv_settled_agreement:
                //商家进驻协议
                Intent settledAgreement = new Intent(this, WebActivity.class);
                settledAgreement.putExtra("title", "商家进驻协议");
                String phone = Uri.encode(mEtAuthenticationBusinessPhone.getText().toString());
                String storeName = Uri.encode(mEtAuthenticationBusinessName.getText().toString());
                String address = Uri.encode(mEtAuthenticationBusinessAddress.getText().toString());
                settledAgreement.putExtra("url", AppConstants.WEB_BASEURL + "/web/document/checkIn.html?"
                        + "phone=" + phone + "&storeName=" + storeName + "&address=" + address);
                startActivity(settledAgreement);
                break;
            case R.id.tv_pick_address:
                // Request code 0 is handled at the end of onActivityResult, which fills the
                // address field from the returned extras.
                startActivityForResult(new Intent(this, ShopAddressActivity.class), 0);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.cancel:
                mDialog.dismiss();
                break;
            case R.id.camera:
                // Dismisses the chooser, then opens the camera at once if access is already
                // granted; otherwise the outcome arrives in onPermissionsGranted or
                // onPermissionsDenied under TAKE_PIC.
                mDialog.dismiss();
                String[] cameraPermission = new String[]{Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, cameraPermission)) {
                    openCamera();
                } else {
                    EasyPermissions.requestPermissions(this, "请求打开相机权限", TAKE_PIC, cameraPermission);
                }
                break;
            case R.id.album:
                // Same flow as the camera case, but it checks storage write access and uses
                // PICK_IMAGE.
                mDialog.dismiss();
                String[] albumPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, albumPermission)) {
                    openAlbum();
                } else {
                    EasyPermissions.requestPermissions(this, "请求打开相册权限", PICK_IMAGE, albumPermission);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors isOk onto the submit button's selected state; the button stays clickable either way,
     * and onClick re-checks before submitting.
     */
    private void agreeIsSelect() {
        if (!isOk) {
            mBtnAgree.setSelected(false);
        } else {
            mBtnAgree.setSelected(true);
        }
    }

    /**
     * Reached only through invitationCodeComplet, after the presenter accepted the code. Reads
     * every field again, trimmed, and passes the data for both modes; IS_SELECT_ID tells the
     * presenter which mode applies.
     */
    private void agreeAgreement() {
        String userName = mEtInfoName.getText().toString().trim();  // 提交申请的商家姓名
        String idCardNumber = mEtInfoIdNumber.getText().toString().trim(); // 该商家身份证号码
        String productName = mEtAuthenticationBusinessName.getText().toString().trim(); // 该商家的商铺名称
        String productAddress = mEtAuthenticationBusinessAddress.getText().toString().trim(); // 该商家的商铺地址
        String contactMobile = mEtAuthenticationBusinessPhone.getText().toString().trim();    // 该商家的联系方式
        String registerNumber = mEtAuthenticationBusinessRegistrationNumber.getText().toString().trim(); // 该商家的工商注册号
        String invitationCode = mEtAuthenticationBusinessInvitationNumber.getText().toString().trim(); //邀请码

        // The sign is the MD5 of the millisecond timestamp, the trimmed stored token and a fixed
        // suffix, joined as text; the same timestamp is sent alongside as a decimal string.
        long time = System.currentTimeMillis();
        String sign = MD5Util.MD5(time + ShareDataUtils.getString(this, "token").trim() + "abcdefg");
        // mLat_lon is "0" unless an address was picked in ShopAddressActivity.
        mPresenter.applyStore(ShareDataUtils.getString(this, "token"), userName, idCardNumber, mCardFront,
                mCardBack, productName, productAddress, mLat_lon, contactMobile, registerNumber, businessLincese,
                invitationCode, time + "", sign, IS_SELECT_ID);

        // The progress dialog is dismissed in applyStoreComplet or applyStoreFail.
        showProgressDialog("入驻中......");
    }

    @Override
    protected BasePresenter createPresenter() {
        return new InfoAuthenticationPresenter(this);
    }

    /**
     * Builds a new bottom dialog on each call; its three options use this activity as click
     * listener, so their ids reach the camera, album and cancel cases of onClick.
     */
    private void showDialog() {
        mDialog = new Dialog(this, R.style.BottomDialog);
        View inflate = View.inflate(this, R.layout.dlg_open_camera_album, null);
        camera = (TextView) inflate.findViewById(R.id.camera);
        album = (TextView) inflate.findViewById(R.id.album);
        cancel = (TextView) inflate.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(inflate);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        // Anchored to the bottom and stretched to full width with zero decor padding, so it spans
        // the screen from edge to edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    private void openCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles ACTION_IMAGE_CAPTURE, nothing starts and the dialog is only dismissed.
        if (i.resolveActivity(getPackageManager()) != null) {
            // Photos go to a hidden folder (leading dot) in external storage, created on first
            // use; each name is the current millisecond time plus .jpg, so later shots do not
            // overwrite earlier ones.
            File photoDir = new File(Environment.getExternalStorageDirectory() + "/.Starbucks_Conference");
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            mediaFile = new File(photoDir, System.currentTimeMillis() + ".jpg");
            if (mediaFile != null) {
                // Up to API 23 a plain file Uri is passed; from API 24 a FileProvider content Uri
                // is used, with read access granted to the camera app, and that branch starts its
                // own intent and returns.
                if (Build.VERSION.SDK_INT <= 23) {
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mediaFile));
                } else if (Build.VERSION.SDK_INT < 24) {
                    Uri phototUri =
                            FileProvider.getUriForFile(InfoAuthenticationActivity.this,
                                    getPackageName() + ".provider", mediaFile);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, phototUri);
                } else if (Build.VERSION.SDK_INT >= 24) {
                    // The authority is the package name plus ".fileProvider"; it must match a
                    // provider registered for this app, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri imageUri = FileProvider.getUriForFile(this,
                            getPackageName() + ".fileProvider", mediaFile);
                    Intent openCameraIntent = new Intent();
                    openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(openCameraIntent, TAKE_PIC);
                    mDialog.dismiss();
                    return;
                }
                startActivityForResult(i, TAKE_PIC);
            }
        }
        mDialog.dismiss();
    }

    private void openAlbum() {
        // Opens any image picker; the result comes back under PICK_IMAGE.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, PICK_IMAGE);
        mDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent checks run in turn, each keyed by request code; a picked or captured
        // image starts a UCrop activity whose own result later returns here under
        // UCrop.REQUEST_CROP.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                // Utils.getAbsolutePath turns the result intent into a Uri, which is then queried
                // for the DATA column; only column 0 is read.
                Uri _uri = Utils.getAbsolutePath(this, data);
                Cursor cursor = getContentResolver().query(_uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DATA},
                        null, null, null);
                // The cursor is closed on every path: in the finally after reading, or in the
                // else-if when it has no first row.
                if (cursor != null && cursor.moveToFirst()) {
                    String mediaPath;
                    try {
                        mediaPath = cursor.getString(0);
                    } finally {
                        cursor.close();
                    }
                    // A .mp4 path (case-sensitive match) is stored with no crop or preview. Image
                    // extensions are compared in lower case, so "PHOTO.JPG" is accepted; any other
                    // extension is ignored without a message.
                    if (mediaPath.endsWith(".mp4")) {
                        mediaPathToUpload = mediaPath;
                    } else if (mediaPath.toLowerCase().endsWith(".jpg") ||
                            mediaPath.toLowerCase().endsWith(".jpeg") ||
                            mediaPath.toLowerCase().endsWith(".png")) {
                        File photoDir =
                                new File(Environment.getExternalStorageDirectory() + "/.Starbucks_Conference");
                        if (!photoDir.exists()) {
                            photoDir.mkdirs();
                        }
                        // The crop output goes to a new timestamped .jpg in the same folder as
                        // camera shots, so the picked original is left untouched.
                        String temporaryFileName = photoDir.getPath() + "/" + System.currentTimeMillis() +
                                ".jpg";
                        final Uri temporaryFileUri = Uri.parse(temporaryFileName);
                        // Square crop (9:9 is 1:1), scaled to at most 512 by 512 pixels.
                        UCrop.of(_uri, temporaryFileUri)
                                .withAspectRatio(9, 9)
                                .withMaxResultSize(512, 512)
                                .start(this);
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                // Any failure while resolving or querying the picked image ends in a retry toast
                // instead of a crash.
                e.printStackTrace();
                showToast("图片读取失败，请重新选择");
            }
        }

        if (requestCode == TAKE_PIC && resultCode == RESULT_OK) {
            // The camera returns no path, so the file chosen in openCamera is used; its name
            // always ends in .jpg, so it passes the extension test.
            if (mediaFile != null) {
                String mediaPath = mediaFile.getAbsolutePath();
                if (mediaPath.toLowerCase().endsWith(".jpg") ||
                        mediaPath.toLowerCase().endsWith(".jpeg") ||
                        mediaPath.toLowerCase().endsWith(".png")) {
                    Uri _uri = Uri.fromFile(mediaFile);
                    // Source and destination are the same Uri, so the crop overwrites the captured
                    // photo in place.
                    UCrop.of(_uri, _uri)
                            .withAspectRatio(9, 9)
                            .withMaxResultSize(512, 512)
                            .start(this);
                }
            }
        }

        // The cropped file's encoded path becomes mediaPathToUpload, which uploadFiles decodes;
        // OPEN_TYPE still holds the slot chosen before the dialog opened.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri croppedUri = UCrop.getOutput(data);
            mediaPathToUpload = croppedUri.getEncodedPath();
            File file = new File(mediaPathToUpload);
            uploadFiles(file);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            showToast("图片裁剪失败，请重试");
        }
        // Result from ShopAddressActivity. Province, city, area and details are joined by single
        // spaces with a trailing space, so parts A, B, C, D give "A B C D ". Setting the text
        // fires the shared watcher, so checkProtocol runs again.
        if (resultCode == RESULT_OK && requestCode == 0) {
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mArea = data.getStringExtra("area");
            mDetails = data.getStringExtra("details");
            mLat_lon = data.getStringExtra("lat_lon");
            mEtAuthenticationBusinessAddress.setText(mProvince + " " + mCity + " " + mArea + " " +
                    mDetails + " ");
            // Clears the pick-address label once the address is filled.
            mTvPickAddress.setText("");
        }
    }

    /**
     * Filled from ShopAddressActivity's result and used only to build the address text.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    private String mDetails;
    /**
     * Sent as the location in applyStore; stays "0" while no address has been picked.
     */
    private String mLat_lon = "0";

    /***
     * 替换图片并记录对应的文件
     * @param mediaFile 裁剪完成之后的文件
     */
    public void uploadFiles(File mediaFile) {
        // Decodes from mediaPathToUpload rather than from the parameter; when called from
        // onActivityResult, both point to the same crop output.
        Bitmap bitmap = BitmapFactory.decodeFile(mediaPathToUpload);
        Drawable drawable = new BitmapDrawable(bitmap);
        // OPEN_TYPE selects which preview and which file field take the image; with OPEN_TYPE 0,
        // nothing is stored.
        if (OPEN_TYPE == OPEN_TYPE_BUSINESS_LINCESE) {//营业执照
            mIvBusinessLicense.setBackground(drawable);
            checkProtocol();
            businessLincese = mediaFile;
        } else if (OPEN_TYPE == OPEN_TYPE_CARD_FRONT) {//身份证正面
            mIvIdentityCardFront.setBackground(drawable);
            checkProtocol();
            mCardFront = mediaFile;
        } else if (OPEN_TYPE == OPEN_TYPE_CARD_BACK) {//身份证背面
            mIvIdentityCardBack.setBackground(drawable);
            checkProtocol();
            mCardBack = mediaFile;
        }
    }

    @Override
    public void applyStoreComplet() {
        // On success, opens the result screen, posts the "updateUserType" and "StoreHome" events
        // on RxBus with empty payloads, then closes this form.
        dismissProgressDialog();
        startActivity(new Intent(this, AuthenticationResultActivity.class));
        RxBus.get().post("updateUserType", "");
        RxBus.get().post("StoreHome", "");
        finish();
    }

    @Override
    public void applyStoreFail(String errorMsg) {
        dismissProgressDialog();
        // Matched by substring, in order: a message containing "401" gets the login-timeout toast;
        // otherwise one containing "300" gets the check-your-input toast; anything else is shown
        // as it is.
        if (errorMsg.contains("401")) {
            showToast("登陆超时，请重新登陆");
        } else if (errorMsg.contains("300")) {
            showToast("请检查信息是否填写正确");
        } else {
            showToast(errorMsg);
        }
    }

    @Override
    public void invitationCodeComplet() {
        // Second stage of submission: the code was accepted, so the full application is sent now.
        agreeAgreement();
    }

    @Override
    public void invitationCodeFail(String errorMsg) {
        // The presenter's message is replaced by a fixed invalid-code toast.
        showToast("邀请码无效，请填写有效邀请码！");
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

    /**
     * Only afterTextChanged does work: it re-validates after each edit in any watched field.
     */
    class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkProtocol();
        }
    }

    /**
     * 验证商家协议
     */
    private void checkProtocol() {
        // A field counts as filled by untrimmed length alone, so a single space passes here, while
        // the submit path and agreeAgreement use trimmed text.
        boolean canRegisterNumber = mEtAuthenticationBusinessRegistrationNumber.getText().toString().length() > 0;
        boolean canId = mEtInfoIdNumber.getText().toString().length() > 0;
        boolean canPhone = mEtAuthenticationBusinessPhone.getText().toString().length() > 0;
        boolean canInvite = mEtAuthenticationBusinessInvitationNumber.getText().toString().length() > 0;
        boolean canName = mEtInfoName.getText().toString().length() > 0;
        boolean canAddress = mEtAuthenticationBusinessAddress.getText().toString().length() > 0;
        boolean canBusinessName = mEtAuthenticationBusinessName.getText().toString().length() > 0;

        // Checks run in a fixed order, and the first failure sets errorMsg, so one message shows
        // at a time. Example: ID mode with all fields filled but no back photo gives isOk false
        // and the back-photo message.
        if (!canName) {
            isOk = false;
            errorMsg = "姓名不能为空";
        } else if (!canInvite) {
            isOk = false;
            errorMsg = "邀请码不能为空";
        } else if (IS_SELECT_ID == 1) {
            if (!canId) {
                isOk = false;
                errorMsg = "身份证号不能为空";
            } else if (mCardFront == null) {
                isOk = false;
                errorMsg = "请上传身份证正面照";
            } else if (mCardBack == null) {
                isOk = false;
                errorMsg = "请上传身份证背面照";
            } else {
                isOk = true;
                errorMsg = "";
            }
        } else if (IS_SELECT_ID == 2) {
            if (!canRegisterNumber) {
                isOk = false;
                errorMsg = "营业执照注册号不能为空";
            } else if (!IS_SELECT_BEGIN_DATE) {
                isOk = false;
                errorMsg = "请选择营业执照的成立时间";
            } else if (!IS_SELECT_END_DATE) {
                isOk = false;
                errorMsg = "请选择营业执照的到期时间";
            } else if (businessLincese == null) {
                isOk = false;
                errorMsg = "请上传营业执照";
            } else {
                isOk = true;
                errorMsg = "";
            }
        }
        // Shop name, address, phone and the agreement are checked only when the earlier block
        // passed, so they never replace an earlier error.
        if (isOk) {
            if (!canBusinessName) {
                isOk = false;
                errorMsg = "店铺名不能为空";
            } else if (!canAddress) {
                isOk = false;
                errorMsg = "店铺地址不能为空";
            } else if (!canPhone) {
                isOk = false;
                errorMsg = "店铺电话不能为空";
            } else if (!isCheck) {
                isOk = false;
                errorMsg = "请阅读并同意悦颜商家协议";
            }
        }
        // Ends by syncing the submit button with the new isOk.
        agreeIsSelect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e("tag", "授权了:" + requestCode + ":" + perms.size());
        // Resumes the action that asked, using the shared request codes; the log line records the
        // code and how many permissions were granted.
        if (requestCode == PICK_IMAGE) {
            openAlbum();
        } else if (requestCode == TAKE_PIC) {
            openCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial gets a response: a dialog leading to the system settings, plus a
        // toast. A plain denial does nothing, and tapping the option again asks again.
        if (requestCode == PICK_IMAGE) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this, "为了您能正常使用，请开启权限！")
                        .setTitle("提示")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消", null)
                        .setRequestCode(PICK_IMAGE)
                        .build()
                        .show();
                showToast("你已拒绝了打开相册的权限");
            }
        } else if (requestCode == TAKE_PIC) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this, "为了您能正常使用，请开启权限！")
                        .setTitle("提示")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消", null)
                        .setRequestCode(TAKE_PIC)
                        .build()
                        .show();
                showToast("你已拒绝了开启相机的权限");
            }
        }
    }
}
