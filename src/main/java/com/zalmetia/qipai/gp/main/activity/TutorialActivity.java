/*
 * Shows four tutorial images in a full-screen pager, with the enter button visible only on the
 * last image, where a click starts MainActivity. Both leaving through the button and any pause
 * store "FIRST_OPEN" as true and finish the screen, so the tutorial also counts as seen if it is
 * left before the last page.
 */
package com.zalmetia.qipai.gp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

/**
 * TutorialActivity
 * 引导页
 */
public class TutorialActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.text_next)
    ImageView textNext;
    private TutorialViewPagerAdapter adapter;
    /**
     * Image order is page order; the last index decides when the enter button appears.
     */
    private static final int pics[] = {
            R.mipmap.tutorial1,
            R.mipmap.tutorial2,
            R.mipmap.tutorial3,
            R.mipmap.tutorial4
    };

    @Override
    public int getLayoutRes() {
        return R.layout.tutorial;
    }

    @Override
    public void initView() {
        //任务栏隐藏
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars; the sticky immersive flag lets a swipe show them
        // briefly before they hide again.
        int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOption);

        setContentView(R.layout.tutorial);
        ButterKnife.bind(this);
        // Hidden at the start because the pager opens on the first image.
        textNext.setVisibility(View.GONE);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new TutorialViewPagerAdapter(this, pics);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {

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

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With four images this is position 3; leaving it hides the button again, and the
            // click listener is set again each time the last page is reached.
            if (position == pics.length-1) {

                textNext.setVisibility(View.VISIBLE);
                textNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enterMainActivity();
                    }
                });
            }else {
                textNext.setVisibility(View.GONE);
            }
        }
    };
    private void enterMainActivity() {
        Intent intent = new Intent(TutorialActivity.this, MainActivity.class);
        TutorialActivity.this.startActivity(intent);
        // Marks the tutorial as seen; onPause writes the same flag.
        ShareDataUtils.setBoolean(this, "FIRST_OPEN", true);
        TutorialActivity.this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including the one caused by starting MainActivity, writes the flag and closes
        // this screen, so the tutorial is not shown again on return.
        ShareDataUtils.setBoolean(this, "FIRST_OPEN", true);
        TutorialActivity.this.finish();
    }

}
