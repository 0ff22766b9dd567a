/*
 * Hosts the app's four-page bottom-tab screen: initContent builds the fragment list that
 * ContentPagerAdapter serves to the pager, and initTab then rebuilds the tab row from that pager
 * with custom icon views. Pages 0, 2 and 3 start out the same for everyone, while page 1 (and
 * later page 3) is chosen from the stored token, the stored "Shopkeeper" level and the stored
 * "store_id". RxBus events registered in initView swap those fragments, switch pages or show and
 * hide the tab bar, and onDestroy unregisters each of them under the same name. At start the
 * screen also asks for permissions, checks the server version against the installed one and
 * registers the push alias from the user profile.
 */
package com.zalmetia.qipai.gp.main.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartFragment;
import com.zalmetia.qipai.gp.found.fragment.FoundTabFragment;
import com.zalmetia.qipai.gp.login.model.LoginModel;
import com.zalmetia.qipai.gp.personal.activity.message.MessageActivity;
import com.zalmetia.qipai.gp.personal.fragment.CustomerFragment;
import com.zalmetia.qipai.gp.personal.fragment.shopkeeper.PersonalFragment;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.UserHomeReturnData;
import com.zalmetia.qipai.gp.push.TagAliasOperatorHelper;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.fragment.ScanFragment;
import com.zalmetia.qipai.gp.shoppmall.fragment.ShoppingMallFragment;
import com.zalmetia.qipai.gp.shoppmall.view.NoScrollViewPager;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.functions.Action1;

/**
 * MainActivity
 * 主页面
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public static boolean isForeground = false;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Page titles copied from titles; its size is the page count the adapter reports, and
     * getPageTitle reads the tab labels from it.
     */
    private List<String> tabIndicators;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    /**
     * Set in initView to the screen being initialised; onDestroy does not clear it.
     */
    public static MainActivity instance;
    @BindView(R.id.first_point)
    ImageView firstPoint;
    /**
     * One fragment per page, indexed like titles; the RxBus handlers replace entries in place at
     * index 1 and 3 and then notify the adapter.
     */
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    /**
     * Streams obtained from RxBus by name in initView; each is unregistered under that same name
     * in onDestroy.
     */
    private Observable<Boolean> is_hide_bar;
    private Observable<String> replace_tab;
    private Observable<String> go_beautician;
    private Observable<String> go_coin;
    private Observable<String> mUpdateUserType;

    /**
     * Labels for the four pages in order; initContent and initTab both index it 0 to 3, so the
     * icon arrays below keep the same order.
     */
    private String[] titles = {"发现", "院妆", "购物车", "我的"};

    private int[] mImgs = {R.drawable.selector_tab_find, R.drawable.selector_tab_yz,
            R.drawable.selector_tab_cart, R.drawable.selector_tab_me};

    /**
     * Icons that initTab applies, one per title position.
     */
    private int[] mNewsYearTabImgs = {R.drawable.selector_new_year_tab_find, R.drawable.selector_new_year_tab_yz,
            R.drawable.selector_new_year_tab_cart, R.drawable.selector_new_year_tab_me};

    /**
     * True while page 0 is shown; onKeyDown uses it to hand back presses to that page instead of
     * showing the exit prompt.
     */
    boolean is_found_frg = true;

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                is_found_frg = true;
            } else {
                is_found_frg = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.act_main_layout;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {


        //申请一些必要的权限
        String[] perms = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE",
                "android.permission.WRITE_SETTINGS"};
        // Asks only when at least one of the three is missing; both result callbacks have empty
        // bodies, so the screen carries on either way.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "必要的权限", 0, perms);
        }


        // Any non-null value of the extra shows the marker; onClick hides it again.
        if (getIntent().getStringExtra("first_login") != null) {
            firstPoint.setVisibility(View.VISIBLE);
        }

        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText("XdnvSj55Sm");

        // initContent runs after this and sets the limit to 4 once the adapter exists.
        vpContent.setOffscreenPageLimit(1);

        vpContent.setOnPageChangeListener(pageChangeListener);

        //获取实例
        instance = this;
        //初始化内容
        initContent();
        //初始化tab
        initTab();

        // A true value shows the bottom tab bar; false sets it to GONE.
        is_hide_bar = RxBus.get().register("is_hide_bar", Boolean.class);
        is_hide_bar.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean s) {
                if (s) {
                    tlTab.setVisibility(View.VISIBLE);
                } else {
                    tlTab.setVisibility(View.GONE);
                }
            }
        });

        // Any posted string puts the shop mall fragment on page 1, whatever the payload.
        // notifyDataSetChanged makes TabLayout rebuild its tabs from the adapter, which drops the
        // custom views, so initTab runs again to restore them.
        replace_tab = RxBus.get().register("replace_tab", String.class);
        replace_tab.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                tabFragments.set(1, ShoppingMallFragment.newInstance(tabIndicators.get(1)));
                contentAdapter.notifyDataSetChanged();
                initTab();

            }
        });

        // Switches to page 1 first and then reposts the payload under "beautician" for whichever
        // listener handles it there.
        go_beautician = RxBus.get().register("go_beautician", String.class);
        go_beautician.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                vpContent.setCurrentItem(1);

                RxBus.get().post("beautician", s);

            }
        });

        // Subscribed further down, after the first profile request has been sent.
        mUpdateUserType = RxBus.get().register("updateUserType", String.class);


        // Subscribed at the end of initView; each event jumps to page 3.
        go_coin = RxBus.get().register("go_coin", String.class);

        //获取版本更新内容
        LoginModel loginModel = new LoginModel();
        // On success versonRefresh compares the versions and may open the upgrade dialog; failures
        // are ignored.
        loginModel.VersonData(new OnHttpCallBack<VersonData>() {
            @Override
            public void onSuccessful(VersonData paySign, int reqType) {
                VersonData versonData = paySign;
                versonRefresh(versonData);
            }

            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);

        //首推
        if (ShareDataUtils.getString(MainActivity.this, "token") != null && !ShareDataUtils.getString(MainActivity.this, "token").equals("")) {
            // Only the first pass with a non-empty token posts the welcome notification; the flag
            // stays in shared preferences, so later launches skip it.
            if (!ShareDataUtils.getBoolean(this, "FIST_PUSH")) {
                //发送通知
                Push();
                //设置标识，防止多次推送
                ShareDataUtils.setBoolean(this, "FIST_PUSH", true);
            }
        }

        // Fetches the user profile to register the push alias as the user id; sequence is bumped
        // before use so each alias request carries a new number.
        CustomerModel customerModel = new CustomerModel();
        customerModel.userHome(ShareDataUtils.getString(this, "token"), new OnHttpCallBack<UserHomeReturnData>() {
            @Override
            public void onSuccessful(UserHomeReturnData userHomeReturnData, int reqType) {
                //设置Tag和alias的相关代码
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 2;
                TagAliasOperatorHelper.sequence++;
                // Appending "" turns the numeric id into the alias string.
                tagAliasBean.alias = userHomeReturnData.getData().getId() + "";
                KLog.e("alias" + tagAliasBean.alias);
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
            }

            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);

        // On each updateUserType event the profile is fetched again. On success, pages 1 and 3 are
        // rebuilt from the stored "Shopkeeper" level, which is read from preferences rather than
        // from the response: 0 gives the scan page; 1 gives CustomerFragment plus the scan page or
        // the mall depending on whether "store_id" is empty; any other level gives
        // PersonalFragment plus the mall.
        mUpdateUserType.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                CustomerModel customerModel = new CustomerModel();

                customerModel.userHome(ShareDataUtils.getString(MainActivity.this, "token"), new OnHttpCallBack<UserHomeReturnData>() {
                    @Override
                    public void onSuccessful(UserHomeReturnData userHomeReturnData, int reqType) {

                        //根据用户level修改TAB内容
                        if (ShareDataUtils.getInt(MainActivity.this, "Shopkeeper") == 0) {

                            tabFragments.set(1, ScanFragment.newInstance(tabIndicators.get(1)));

                        } else if (ShareDataUtils.getInt(MainActivity.this, "Shopkeeper") == 1) {
                            tabFragments.set(3, CustomerFragment.newInstance(tabIndicators.get(3)));

                            if ("".equals(ShareDataUtils.getString(MainActivity.this, "store_id"))) {

                                tabFragments.set(1, ScanFragment.newInstance(tabIndicators.get(1)));

                            } else {

                                tabFragments.set(1, ShoppingMallFragment.newInstance(tabIndicators.get(1)));
                            }


                        } else {

                            tabFragments.set(3, PersonalFragment.newInstance(tabIndicators.get(3)));
                            tabFragments.set(1, ShoppingMallFragment.newInstance(tabIndicators.get(1)));

                        }

                        // Replacing list entries alone does not change the pages. POSITION_NONE
                        // and the per-instance item id make the pager drop the old fragments, and
                        // initTab then restores the tab icons.
                        contentAdapter.notifyDataSetChanged();
                        initTab();
                    }

                    @Override
                    public void onFaild(String errorMsg) {

                    }
                }, 0);


            }
        });


        go_coin.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Page 3 is the last tab, "我的".
                vpContent.setCurrentItem(3);


            }
        });
    }

    /**
     * 初始化tab内容
     */
    private void initTab() {
        // Can be called again after the page set changes. It needs initContent to have set the
        // adapter first, because setupWithViewPager builds one tab per adapter page using
        // getPageTitle.
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        tlTab.setSelectedTabIndicatorHeight(0);
        ViewCompat.setElevation(tlTab, 10);

        tlTab.setupWithViewPager(vpContent);

        // Fixed at four to match titles and mNewsYearTabImgs; a tab that does not exist is skipped
        // by the null check.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab itemTab = tlTab.getTabAt(i);
            if (itemTab != null) {
                // The custom layout replaces the default tab content, so the title and icon are
                // written into its own TextView and ImageView.
                itemTab.setCustomView(R.layout.item_bottom_bar);
                TextView textView = (TextView) itemTab.getCustomView().findViewById(R.id.tv_name);
                textView.setText(titles[i]);
                ImageView imageView = (ImageView) itemTab.getCustomView().findViewById(R.id.iv_img);
                imageView.setImageResource(mNewsYearTabImgs[i]);
            }
        }
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        // Must run before initTab and before any RxBus handler fires, since both index
        // tabIndicators and tabFragments.
        tabIndicators = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabIndicators.add(titles[i]);
        }

        tabFragments = new ArrayList<>();

        tabFragments.add(0, FoundTabFragment.newInstance(tabIndicators.get(0)));

        // An empty token means not logged in, so page 1 is the scan page. For logged-in users,
        // level 0 gives the scan page; level 1 gives the scan page while store_id is empty and the
        // mall otherwise; any other level gives the mall. For example, level 1 with store_id "12"
        // gives ShoppingMallFragment.
        String token = ShareDataUtils.getString(this, "token");
        if ("".equals(token)) {
            //增加有token判断逻辑，如果没有token说明没有登录，直接显示扫码页面
            tabFragments.add(1, ScanFragment.newInstance(tabIndicators.get(1)));
        } else {
            //根据用户level判断appBar上面显示的内容
            if (ShareDataUtils.getInt(this, "Shopkeeper") == 0) {

                tabFragments.add(1, ScanFragment.newInstance(tabIndicators.get(1)));

            } else if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {

                if ("".equals(ShareDataUtils.getString(this, "store_id"))) {
                    tabFragments.add(1, ScanFragment.newInstance(tabIndicators.get(1)));
                } else {

                    tabFragments.add(1, ShoppingMallFragment.newInstance(tabIndicators.get(1)));
                }
            } else {
                tabFragments.add(1, ShoppingMallFragment.newInstance(tabIndicators.get(1)));
            }
        }
        // Pages 2 and 3 start the same for every user; the updateUserType handler may later swap
        // page 3.
        tabFragments.add(2, ShoppingCartFragment.newInstance(tabIndicators.get(2)));
        tabFragments.add(3, CustomerFragment.newInstance(tabIndicators.get(3)));

        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(contentAdapter);

        // With four pages, a limit of 4 keeps every page's fragment alive, so switching tabs does
        // not recreate them.
        vpContent.setOffscreenPageLimit(4);
    }

    /**
     * 初始化事件
     */
    @Override
    public void initListener() {
        firstPoint.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * Serves tabFragments to the pager; getItemId and getItemPosition together let swapped-in
     * fragments replace the old ones after notifyDataSetChanged.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from tabIndicators, so tabFragments must hold at least as many
            // entries (four).
            return tabIndicators.size();
        }

        @Override
        public long getItemId(int position) {
            // 每个页面实例一个id, 换掉的页面不会按旧的tag被重新attach
            return tabFragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed on notifyDataSetChanged, so the pager removes and
            // re-adds them all and picks up the replaced fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Each name must match the one used for that stream in initView.
        RxBus.get().unregister("is_hide_bar", is_hide_bar);
        RxBus.get().unregister("replace_tab", replace_tab);
        RxBus.get().unregister("go_beautician", go_beautician);
        RxBus.get().unregister("go_coin", go_coin);
        ShareSDK.stopSDK(this);
        RxBus.get().unregister("updateUserType", mUpdateUserType);
        // Only when the screen really closes: a rotation or the system recreating it destroys it too
        if (isFinishing()) {
            System.exit(0);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            // Dismisses the marker that initView shows when the intent carries "first_login".
            case R.id.first_point:
                firstPoint.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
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
        return this;
    }

    /**
     * The version names are compared part by part as numbers; for example a server "1.10" against an
     * installed "1.9", or "1.0.1" against "1.0", opens UpgradeDialogActivity with the package URL,
     * and an equal or lower value does nothing.
     */
    public void versonRefresh(VersonData versonData) {

        String[] new_verson = versonData.getData().getPack_version().split("\\.");
        String[] last_verson = getVersion().split("\\.");
        int compare = 0;
        // A missing trailing part counts as 0, so "1.0" against "1.0.0" compares equal and no
        // dialog opens; the loop stops at the first part that differs.
        for (int i = 0; compare == 0 && i < Math.max(new_verson.length, last_verson.length); i++) {
            compare = Integer.compare(i < new_verson.length ? Integer.parseInt(new_verson[i]) : 0,
                    i < last_verson.length ? Integer.parseInt(last_verson[i]) : 0);
        }

        // Only a strictly newer server version opens the dialog, which receives the download
        // address as the "url" extra.
        if (compare > 0) {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, UpgradeDialogActivity.class);
            intent.putExtra("url", versonData.getData().getPackage_url());
            startActivity(intent);
        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersion() {
        String versionName;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "版本号未知";
        }
        return versionName;
    }

    /**
     * Time of the last back press that showed the exit prompt; 0 means none yet, so the first
     * press always prompts.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // On page 0 the key goes to that page via "go_back" and the activity stays open. On
            // other pages, a press at 10000 ms prompts and stores 10000; a second press at 11500
            // ms is 1500 ms later and exits, while one at 13000 ms prompts again.
            if (is_found_frg) {
                RxBus.get().post("go_back", "");
            } else {
                if (System.currentTimeMillis() - firstTime > 2000) {
                    showToast("再按一次退出程序");
                    firstTime = System.currentTimeMillis();
                } else {
                    System.exit(0);
                }
            }
            // Returning true consumes the key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 carries a "pageNum" extra, defaulting to 0 if absent; the tabs are rebuilt
        // before the pager moves to that page.
        super.onActivityResult(requestCode, resultCode, data);
        //resultCode为回传的标记，回传的是2
        if (resultCode == 2) {
            //获得回传的值
            int pageNum = data.getIntExtra("pageNum", 0);
            //跳转指定页
            initTab();
            vpContent.setCurrentItem(pageNum);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();

        // 5 serves as "no page requested" because valid pages are 0 to 3; the extra is removed
        // after use, so later resumes do not jump again.
        int pagerNum = intent.getIntExtra("pageNum", 5);

        if (pagerNum != 5) {
            vpContent.setCurrentItem(pagerNum);
            getIntent().removeExtra("pageNum");
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void OnclickTestListener(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Posts a fixed welcome notification that opens MessageActivity when tapped and clears itself;
     * because the id is always 0, a repeat call replaces the earlier one.
     */
    private void Push() {
        //创建一个NotificationManager来管理通知
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //创建一个Notification
        String title = "欢迎";
        //实例化一个Intent，启动MessageActivity
        Intent intent = new Intent(this, MessageActivity.class);
        //实例化PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //实例化Notification.Builder
        Notification noti = new Notification.Builder(this)
                .setContentTitle(title)//标题
                .setContentText(title)//内容
                .setContentIntent(pendingIntent)//绑定PendingIntent
                .setSmallIcon(R.mipmap.app_icon)//设置icon
                .setAutoCancel(true)//自动消失
                .build();
        nm.notify(0, noti);
    }

    /**
     * Makes the tab bar and the pager visible again, for example after an is_hide_bar event with
     * false has set the bar to GONE.
     */
    public void showTab(){
        tlTab.setVisibility(View.VISIBLE);
        vpContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
