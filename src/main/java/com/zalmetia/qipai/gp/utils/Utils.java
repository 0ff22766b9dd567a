/*
 * Static helpers used around the app: money and decimal formatting, phone number checks, a
 * one-second double-click guard, keyboard hiding, time and version lookups, turning a gallery
 * result into a media URI, QR code drawing and a network check. Only isFastClick keeps state, in a
 * static field shared by all callers.
 */
package com.zalmetia.qipai.gp.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 常用工具方法
 */
public class Utils {
    /**
     * Time of the last isFastClick call in milliseconds; it starts at 0, so the first call returns
     * false.
     */
    private static long lastClickTime;

    /**
     * 保留两位小数(四舍五入), 例如 12.5 -> "12.50"
     */
    public static String formatDouble(double d) {
        // valueOf goes through the double's shortest decimal form, so 12.345 rounds to 12.35
        // instead of being read as slightly below it.
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 价格保留两位小数
     *
     * @param halfUp true四舍五入, false直接舍去多余位数
     */
    public static String formatPrice(String price, boolean halfUp) {
        // new BigDecimal throws NumberFormatException for non-numeric text; "12.349" gives 12.35
        // with halfUp and 12.34 without.
        return new BigDecimal(price).setScale(2, halfUp ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * 校验11位手机号码
     */
    public static boolean checkPhone(String phone) {
        // A 1, then 3 to 9, then nine more digits: eleven digits in all.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 距上次点击不足1秒时返回true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Every call moves the mark, fast or not, so taps 0.6s apart keep returning true until a
        // full second passes between two of them.
        boolean fast = time - lastClickTime < 1000;
        lastClickTime = time;
        return fast;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInput(Activity activity) {
        hideInput(activity, activity.getWindow().getDecorView());
    }

    public static void hideInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 从createTime("yyyy-MM-dd HH:mm:ss")到现在经过的分钟数, 解析失败返回0
     */
    public static long getTimeInterval(String createTime) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime).getTime();
            // Whole minutes, truncated: 90 seconds ago gives 1, and a time more than a minute
            // ahead gives a negative count.
            return (System.currentTimeMillis() - start) / 60000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 相册返回的Uri, 文档Uri转为媒体库Uri, 以便查询文件路径
     */
    public static Uri getAbsolutePath(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri != null && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Document IDs here look like type:number; image:42 becomes the images collection URI
            // with 42 appended, and only video maps to the video collection.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return ContentUris.withAppendedId(contentUri, Long.parseLong(split[1]));
        }
        // Any other URI, or none, comes back unchanged.
        return uri;
    }

    /**
     * 生成二维码图片, 失败返回null
     */
    public static Bitmap encodeAsBitmap(String str) {
        int size = 500;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major fill: pixel (x, y) goes to index y*500+x, black where the matrix
                    // is set.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前时间戳(毫秒)
     */
    public static String getTimeStame() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 应用的版本名
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network counts as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
