/*
 * Shows a shop's QR code, name and logo, and lets the user save or share it from a popup menu.
 * initView encodes the stored store id into a QR bitmap and fills in the logo and name passed in
 * the launching intent. The top-right icon opens the popup, and its two items route back into the
 * same onClick switch. Sharing first snapshots the framed card view with getViewBitmap and writes
 * it to external storage as shareQr.jpg, then hands that path to the share dialog, so saveBitmap
 * must run before showShare. Saving writes only the QR bitmap, under a name built from the store
 * id.
 */
package com.zalmetia.qipai.gp.personal.activity.shopkeeper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.personal.interfaces.SignView;
import com.zalmetia.qipai.gp.personal.presenter.SignPresenter;
import com.zalmetia.qipai.gp.personal.view.CircleImageView;
import com.zalmetia.qipai.gp.utils.DisplayUtil;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;
import com.zalmetia.qipai.gp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShopQRActivity extends BaseActivity implements SignView {

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_shop_logo)
    CircleImageView mIvShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.iv_shop_qr)
    ImageView mIvShopQr;
    @BindView(R.id.save_img)
    LinearLayout mSaveImg;
    /**
     * Assigned each time the popup is inflated, so they always point at the items of the most
     * recent popup.
     */
    private TextView tvShare;
    private TextView tvSave;

    /**
     * These SignView callbacks are empty, so presenter requests for a loading indicator or toast
     * show nothing on this screen.
     */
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
        return R.layout.act_shop_qr;
    }

    @Override
    public void initView() {
        // The QR payload is "storeId=" plus the id saved under "store_id", then "$" and a fixed
        // package download link; with id 42 it begins storeId=42$ and the link follows.
        Bitmap bitmap = Utils.encodeAsBitmap(String.valueOf("storeId=" + ShareDataUtils.getString(ShopQRActivity.this, "store_id") + "$http://203.0.113.1/apk_package/HQYZ_v1.0.apk"));
        mIvShopQr.setImageBitmap(bitmap);


        mTvShopName.setText(getIntent().getStringExtra("name"));
        // The logo URL comes from the "logo" extra and the avatar mipmap shows until it loads; the
        // loaded drawable is set on the CircleImageView by hand in onResourceReady rather than by
        // into() on the view.
        Glide.with(ShopQRActivity.this).load(getIntent().getStringExtra("logo")).centerCrop().dontAnimate()
                .placeholder(R.mipmap.avatar).crossFade().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                mIvShopLogo.setImageDrawable(glideDrawable);
            }
        });
    }

    @Override
    public void initListener() {
        // Only the two title-bar views are wired here; the popup items get their listeners in
        // showPopupWindow.
        mIvRight.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        // Ids arrive both from the title bar and from the popup items, since showPopupWindow
        // registers this activity as their listener.
        switch (id) {
            case R.id.iv_right:
                showPopupWindow(v);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_share:
                // Snapshots the whole card at its current laid-out size, writes it as shareQr.jpg,
                // and only then opens the share dialog, which reads that file.
                Bitmap shareBitmap = getViewBitmap(mSaveImg, mSaveImg.getWidth(), mSaveImg.getHeight());
                saveBitmap(shareBitmap, "shareQr");
                showShare();
                break;
            case R.id.tv_save:
                // The cast holds because initView sets the QR through setImageBitmap, which wraps
                // it in a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) mIvShopQr.getDrawable()).getBitmap();
                saveBitmap(bitmap, "shop" + ShareDataUtils.getString(ShopQRActivity.this, "store_id"));
                // Success is judged by the file on disk being non-empty, because saveBitmap
                // reports nothing back and only prints its errors.
                if (new File(Environment.getExternalStorageDirectory(), "shop" + ShareDataUtils.getString(ShopQRActivity.this, "store_id") + ".jpg").length() > 0) {
                    showToast("保存成功");
                } else {
                    showToast("保存失败");
                }
                break;
        }
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(getIntent().getStringExtra("name"));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(getIntent().getStringExtra("logo"));
        // text是分享文本，所有平台都需要这个字段
        oks.setText(getIntent().getStringExtra("name"));
        //在自动分享中，imagePath字段不能进设置为存在于远程的图片路径，否则无法成功进行图片分享
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/shareQr.jpg");//确保SDcard下面存在此张图片
        // imageUrl是远程图片网络地址（用于微信、微信朋友圈、Facebook、Twitter、Google+等平台）
        // 远程资源的路劲，用于支持不能获取本地路径图片的平台(微信 微信朋友圈等)
        oks.setImageUrl(getIntent().getStringExtra("logo"));

        // comment是我对这条分享的评论，仅在人人网、QQ空间和豆瓣使用
        oks.setComment("店铺二维码");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(getIntent().getStringExtra("name"));


        // 是否直接分享（true则直接分享）
        oks.setSilent(false);
        // Only cancellation gives feedback, as a toast; completion and errors are ignored.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil toastUtil = new ToastUtil(ShopQRActivity.this, "onCancel");
                toastUtil.show();
            }
        });
        // 启动分享GUI
        oks.show(ShopQRActivity.this);
        delFile("shareQr");
    }

    @Override
    protected SignPresenter createPresenter() {
        return new SignPresenter();
    }

    private void showPopupWindow(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_popu_window, null);
        tvShare = (TextView) view.findViewById(R.id.tv_share);
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        tvShare.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Width is fixed at 100 dp converted to pixels and height wraps the content; the last
        // argument makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(view, DisplayUtil.dip2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_background));
        //下方弹
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Places the popup's right edge 30 dp right of the anchor's left edge and its top 20 dp
        // below the anchor's top; with the anchor at x=900 px and 100 dp and 30 dp converting to
        // 300 and 90 px, x = 900 - 300 + 90 = 690. getWidth() returns the width given to the
        // constructor.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] - popupWindow.getWidth() + DisplayUtil.dip2px(this, 30),
                location[1] + DisplayUtil.dip2px(this, 20));
    }

    /**
     * Writes b as JPEG at quality 90 to the external storage root as strFileName.jpg, replacing
     * any file of that name. If the file cannot be opened the exception is only printed and
     * nothing is written; the stream is flushed and closed only when it was opened.
     */
    public void saveBitmap(Bitmap b, String strFileName) {
        FileOutputStream fos = null;
        File file = new File(Environment.getExternalStorageDirectory(), strFileName + ".jpg");
        try {
            fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (null != fos) {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void screenShot() {
        // 打开图像缓存
        mSaveImg.setDrawingCacheEnabled(true);
        // 必须调用measure和layout方法才能成功保存可视组件的截图
        // 测量View大小
        mSaveImg.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // 发送位置和尺寸到View及其所有的子View
        mSaveImg.layout(0, 0, mSaveImg.getMeasuredWidth(),
                mSaveImg.getMeasuredHeight());

        // 得到可视组件的截图
        Bitmap bitmap = Bitmap.createBitmap(mSaveImg.getDrawingCache());
        // 图片保存至手机sd卡
        saveBitmap(bitmap, "shareQr");
        // 关闭图片缓存
        mSaveImg.setDrawingCacheEnabled(false);

    }

    /**
     * 获取组件的截图
     *
     * @param comBitmap 截图的view
     * @param width     宽度
     * @param height    高度
     */
    public Bitmap getViewBitmap(View comBitmap, int width, int height) {
        // Returns null when the view is null or no drawing cache could be built; otherwise a copy
        // of the cache, which the caller keeps after the cache is destroyed below.
        Bitmap bitmap = null;
        if (comBitmap != null) {

            comBitmap.clearFocus();
            comBitmap.setPressed(false);

            // The caching flag, cache background color and alpha are saved here and put back after
            // the copy, but only when a cache bitmap was produced.
            boolean willNotCache = comBitmap.willNotCacheDrawing();

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) comBitmap.getLayoutParams();
            comBitmap.setWillNotCacheDrawing(false);

            // 获取可视组件当前的背景颜色
            int color = comBitmap.getDrawingCacheBackgroundColor();
            // A background color of 0 asks for a transparent cache; a cache built earlier with a
            // non-zero color is destroyed below so the rebuild uses this setting.
            comBitmap.setDrawingCacheBackgroundColor(0);

            // 设置alpha值，透明显示
            float alpha = comBitmap.getAlpha();
            comBitmap.setAlpha(1.0f);

            if (color != 0) {
                comBitmap.destroyDrawingCache();
            }

            // EXACTLY specs force the view to the given size, e.g. 600 x 800 px, whatever its
            // layout params request, and layout then places it at the origin with that same size.
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            comBitmap.measure(widthSpec, heightSpec);
            // Fills the card with white so transparent areas are painted in the snapshot; this
            // background stays on the view afterwards.
            comBitmap.setBackgroundColor(getResources().getColor(R.color.white));
            comBitmap.layout(0, 0, width, height);
            // Re-applying the saved layout params requests a new layout, so the view can return to
            // its normal size after the forced measure.
            comBitmap.setLayoutParams(params);

            comBitmap.buildDrawingCache();
            Bitmap cacheBitmap = comBitmap.getDrawingCache();
            if (cacheBitmap != null) {
                bitmap = Bitmap.createBitmap(cacheBitmap);
                // 恢复透明度
                comBitmap.setAlpha(alpha);

                comBitmap.destroyDrawingCache();
                comBitmap.setWillNotCacheDrawing(willNotCache);
                comBitmap.setDrawingCacheBackgroundColor(color);

            }
        }

        return bitmap;
    }

    /**
     * Deletes the file at the external storage root named exactly strFileName, with no extension
     * added, and only when it is a regular file; a missing path or a directory is left alone.
     */
    public static void delFile(String strFileName) {
        File myFile = new File(Environment.getExternalStorageDirectory() + "/" + strFileName);
        if (myFile.isFile()) {
            myFile.delete();
        }
        myFile.exists();
    }
}
