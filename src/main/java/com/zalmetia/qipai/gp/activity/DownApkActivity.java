/*
 * Downloads an APK from the address in the data_key1 extra on a background thread, saves it to
 * update.apk in the app cache directory, then hands it to the system installer. download streams
 * the body to the file and reports a percentage through showProgress after each chunk. Every view
 * update is posted back with runOnUiThread. When the copy finishes, install runs on the UI thread;
 * an IOException only changes the status text.
 */
package com.zalmetia.qipai.gp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 下载安装包(extra data_key1为下载地址), 显示进度, 完成后交给系统安装
 */
public class DownApkActivity extends Activity {
    private TextView tvProgress;
    private ProgressBar pbProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_down_apk);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        download(getIntent().getStringExtra("data_key1"));
    }

    private void download(final String url) {
        // The file name is fixed, so each download overwrites the previous one; install serves
        // this same file through the FileProvider.
        final File apk = new File(getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseBody body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body();
                    // contentLength is -1 when the server sends no length, so the percentage step
                    // below reports 0 instead of dividing.
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: with total 8192 and two 4096-byte chunks read, done is
                            // 8192, so 8192*100/8192 = 100. Multiplying in long before dividing
                            // keeps precision and does not overflow int.
                            showProgress(total > 0 ? (int) (done * 100 / total) : 0);
                        }
                    }
                    // This runs only after try-with-resources has closed the output stream, so the
                    // installer sees the complete file.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                } catch (IOException e) {
                    // On failure only the status text changes; the activity stays open and any
                    // partial file stays in the cache.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvProgress.setText("下载失败");
                        }
                    });
                }
            }
        }).start();
    }

    private void showProgress(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbProgress.setProgress(percent);
                tvProgress.setText("正在下载 " + percent + "%");
            }
        });
    }

    private void install(File apk) {
        // The authority is the package name plus .fileProvider and must match the provider
        // declared for the app. The installer gets a content URI rather than a path into the
        // private cache directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The READ grant lets the installer open the content URI; NEW_TASK starts it in a task of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Closes the download screen once the installer has been launched.
        finish();
    }
}
