package com.zalmetia.qipai.gp.main.activity;

import com.zalmetia.qipai.gp.personal.activity.WebActivity;

/**
 * 小贴士网页: extra "url" 为要打开的网页
 */
public class TipsActivity extends WebActivity {
}
