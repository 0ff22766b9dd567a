/*
 * Shows the goods images in a BannerView, one page per image URL in the bound list. Each page's
 * ViewPagerHolder loads its URL as a bitmap with Glide. Once the bitmap arrives, a long press
 * saves it to a subfolder of the public Pictures directory and registers it with the media store.
 * A tap opens GalleryActivity at the same position, using the view URL held by the
 * GoodsDetailsActivity presenter.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.activity.GalleryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.GoodsDetailsActivityPresenter;
import com.zalmetia.qipai.gp.shoppmall.view.BannerView;
import com.zalmetia.qipai.gp.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GoodsDetailsHolder01 extends BaseHolderRV {

    private BannerView banner;

    public GoodsDetailsHolder01(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter,R.layout.item_goods_details01);
    }

    @Override
    public void onFindViews(View mRootView) {
        banner = (BannerView) mRootView.findViewById(R.id.banner);
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        // The bean is cast to a raw List of page data. BannerView asks the creator for a new
        // ViewPagerHolder whenever it needs a page holder.
        banner.setPages((List) bean, new BannerView.BannerHolderCreator() {
            @Override
            public BannerView.BannerViewHolder createViewHolder() {
                return new ViewPagerHolder();
            }
        });
    }

    public final class ViewPagerHolder implements BannerView.BannerViewHolder{
        /**
         * This is assigned in createView and read in onBind, so createView must run first on the
         * same holder.
         */
        private ImageView normalBannerImage;

        @Override
        public View createView(Context content) {
            View view = LayoutInflater.from(content).inflate(R.layout.item_banner_normal, null);
            normalBannerImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            return view;
        }

        @Override
        public void onBind(final Context context, final int position, Object data) {

            // Each page's data must be a String URL.
            String url = (String) data;
            // The bitmap is loaded into a SimpleTarget rather than straight into the view. The
            // long-press listener is attached only when the bitmap is ready, so a long press
            // before then does nothing, and the bitmap it saves is the one that was loaded.
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    normalBannerImage.setImageBitmap(resource);
                    normalBannerImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            saveBitmap(resource);
                            // Returning true consumes the long press, so the click listener
                            // does not fire when the finger is lifted.
                            return true;
                        }
                    });
                }
            });

            // The tap listener is attached right away, whether or not the load has finished. It
            // opens the gallery only when the presenter already holds a data bean, and otherwise
            // the tap is ignored. context must be a GoodsDetailsActivity.
            normalBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsDetailsReturnData.DataBean dataBean = ((GoodsDetailsActivityPresenter) ((GoodsDetailsActivity)context).getPresenter()).getDataBean();
                    if (dataBean!= null){
                        Intent intent = new Intent(context, GalleryActivity.class);
                        // Passing the banner page index lets the gallery open on the image that
                        // was tapped.
                        intent.putExtra("galleryPosition", position);
                        intent.putExtra("galleryImgUrl", dataBean.getView_url());
                        context.startActivity(intent);
                    }
                    }
            });
        }
    }

    // 保存图片
    public void saveBitmap(Bitmap bitmap) {
        // A null bitmap returns silently with no toast.
        if(bitmap != null) {
            File publicFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = publicFile.getAbsoluteFile();
            String title = "院妆";
            // If this folder cannot be created, opening the stream throws FileNotFoundException,
            // which is an IOException, so the failure toast is shown.
            File appDir = new File(file, title);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The file name is a millisecond timestamp, so each save gets its own file name.
            String fileName = System.currentTimeMillis() + ".jpg";
            File f = new File(appDir, fileName);
            //文件名用时间戳
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                // The bytes are written as PNG even though the name ends in .jpg. PNG is lossless,
                // so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                // The stream is closed here and again in finally, and closing an already closed
                // FileOutputStream does nothing.
                fos.close();

                // insertImage adds a separate entry to the media store from the saved picture.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
                // The scan broadcast makes the written file visible to gallery apps.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                ToastUtil toast = new ToastUtil(context, "保存成功");
                toast.show();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil toast = new ToastUtil(context, "保存失败");
                toast.show();
            } finally {
                // The finally block still closes the stream when an exception skipped the close
                // above.
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
