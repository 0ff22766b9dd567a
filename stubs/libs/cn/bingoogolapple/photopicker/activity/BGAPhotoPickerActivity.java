// Stand-in for BGA photo picker (cn.bingoogolapple.photopicker), not served by any registry: picking goes
// through the system picker, and the picked images are copied to the app's cache as files.
package cn.bingoogolapple.photopicker.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Builds a system image-picker intent and turns its result into file paths: file URIs pass through
 * as paths, others are copied into the cache's picked_photos folder through the context the
 * builder saved, and a URI that cannot be copied, or arrives before any builder exists, is
 * dropped.
 */
public class BGAPhotoPickerActivity {
    private static Context appContext;

    /** 读取系统图片选择器返回的图片，返回本地文件路径 */
    public static ArrayList<String> getSelectedPhotos(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        File dir = new File(appContext.getCacheDir(), "picked_photos");
        try {
            dir.mkdirs();
            File file = File.createTempFile("photo", ".jpg", dir);
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static class IntentBuilder {
        private int maxChooseCount = 1;

        public IntentBuilder(Context context) {
            appContext = context.getApplicationContext();
        }

        // 系统图片选择器没有拍照目录、已选图片和滚动加载的设置，以下三项无事可做
        public IntentBuilder cameraFileDir(File dir) {
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            return this;
        }

        public IntentBuilder pauseOnScroll(boolean pause) {
            return this;
        }

        public IntentBuilder maxChooseCount(int count) {
            maxChooseCount = count;
            return this;
        }

        public Intent build() {
            return new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxChooseCount > 1);
        }
    }
}
