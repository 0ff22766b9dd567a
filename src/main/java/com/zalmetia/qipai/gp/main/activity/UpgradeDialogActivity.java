/*
 * Shows the upgrade prompt layout. When onClick runs, it passes the url extra it was started with
 * to DownApkActivity under the key data_key1 and then closes.
 */
package com.zalmetia.qipai.gp.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.activity.DownApkActivity;

/**
 * 版本更新提示, 点击更新后下载安装包
 */
public class UpgradeDialogActivity extends Activity {
    TextView insureTx;
    TextView textView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_upgrade_dialog);
        ButterKnife.bind(this);
    }

    void onClick() {
        Intent intent = new Intent(this, DownApkActivity.class);
        intent.putExtra("data_key1", getIntent().getStringExtra("url"));
        startActivity(intent);
        // Finishing removes the prompt from the back stack, so pressing back on the download
        // screen does not return to it.
        finish();
    }
}
