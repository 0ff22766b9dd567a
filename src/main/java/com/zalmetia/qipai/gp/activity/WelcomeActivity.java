/*
 * Splash screen that asks the server for a switch setting and routes the user by its reply.
 * onCreate shows the layout and issues request 1 with this activity as the callback. dataBack
 * parses the reply into a SwitchBean and opens a web page, an APK download screen or the normal
 * start screen. The failure and error callbacks fall back to the normal route. Each handled path
 * finishes this activity so it does not stay under the next screen.
 */
package com.zalmetia.qipai.gp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.main.activity.TutorialActivity;
import com.zalmetia.qipai.gp.net.DataCallBack;
import com.zalmetia.qipai.gp.net.HttpCent;
import com.zalmetia.qipai.gp.net.MyGsonUtil;
import com.zalmetia.qipai.gp.net.SwitchBean;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class WelcomeActivity extends Activity implements DataCallBack {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        getSwitchData();

    }

    private void getSwitchData() {
        // The 1 passed here is the command value dataBack switches on. If they stopped matching,
        // the reply would be dropped and this screen would stay open.
        HttpCent.getInstance(this).getDataStart(this, 1);

    }

    @Override
    public void dataBack(Object obj, int cmd) {
        switch (cmd) {
            case 1:
                Log.i("TTT", MyGsonUtil.toJson(obj));
                SwitchBean sbean = MyGsonUtil.getBeanByJson(obj, SwitchBean.class);
                // Only status 0 looks at vs. A vs of "4" opens MyWebViewActivity with url, and "5"
                // opens DownApkActivity with ud, both under the extra key data_key1. Any other vs
                // or status takes the normal route.
                if (sbean.getStatus() == 0) {

                    SwitchBean.ResultBean rbean = sbean.getResult();
                    if (rbean.getVs().equals("4")) {
                        String wapurl = rbean.getUrl();
                        Intent intent = new Intent(this, MyWebViewActivity.class);
                        intent.putExtra("data_key1", wapurl);
                        this.startActivity(intent);
                    } else if (rbean.getVs().equals("5")) {
                        String upUrl = rbean.getUd();
                        Intent intent = new Intent(this, DownApkActivity.class);
                        intent.putExtra("data_key1", upUrl);
                        this.startActivity(intent);
                    } else {
                        goNormalWay();
                    }

                } else {
                    goNormalWay();
                }
                // Finishing after every branch of case 1 removes the splash from the back stack,
                // so Back does not return to it.
                this.finish();
                break;
        }


    }

    private void goNormalWay() {
        //首次打开先看引导页
        Intent intent = new Intent(this, ShareDataUtils.getBoolean(this, "FIRST_OPEN") ? MainActivity.class : TutorialActivity.class);
        startActivity(intent);
    }

    @Override
    public void failBack(Object obj, int cmd) {
        goNormalWay();
        this.finish();
    }

    @Override
    public void finishBack() {

    }

    @Override
    public void errorBack(String error) {
        goNormalWay();
        this.finish();
    }
}
