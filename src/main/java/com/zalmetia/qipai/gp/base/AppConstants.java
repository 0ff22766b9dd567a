/*
 * Shared constants: integer codes for login screens and user roles, base addresses for network
 * requests, and string key names for stored user and session data. Keys such as TOKEN, STORE_ID
 * and HAVE_PAY_PWD are the entries the base screens reset when a request fails with a 401 message.
 */
package com.zalmetia.qipai.gp.base;

public class AppConstants {
    /**
     * 更换第三方平台头像
     */
    public static final int LOGIN_CHANGE_HEAD_IMG_FRAGMENT = 0x68;
    /**
     * 手机号密码注册
     * 0x65
     */
    public static final int LOGIN_REGISTER_FRAGMENT = 0x65;
    /**
     * 手机号密码登录
     * 0x64
     */
    public static final int LOGIN_LOGIN_FRAGMENT = 0x64;

    /**
     * 第三方登录后绑定手机号界面
     * 0x67
     */
    public static final int LOGIN_PHONE_BIND_FRAGMENT = 0x67;

    /**
     * 忘记密码界面
     * 0x66
     */
    public static final int LOGIN_FORGOT_PASSWORD_FRAGMENT = 0x66;

    public static final String IS_START_PYA_PW = "IS_START_PYA_PW";
    //--------------------------------------------网络地址------------------------------------------------------------
    public static String BASEURL = "https://api.shop.example"; //线上地址
    /**
     * The base addresses are non-final statics, so any class can reassign them at runtime.
     */
    public static String WEB_BASEURL = "https://www.shop.example";
    public static String EXPAND_WEB_BASEURL = "https://expand.shop.example";
    public static String SHARE_DOUBLE_BASEURL = "http://203.0.113.10:7070"; // 分享加倍

    /**
     * Concatenated once when the class loads, so reassigning EXPAND_WEB_BASEURL later does not
     * change this path.
     */
    public static final String EXPAND_GOODS_LIST = EXPAND_WEB_BASEURL + "/closamake_vip/spell/goods/goodsList";

    /**
     * Mutable process-wide flags that default to true. A change made by one class is seen by all
     * others.
     */
    public static boolean IS_TAB_TOTCH = true;

    public static boolean IS_MOMENT_TOTCH = true;

    /**
     * Most strings from here are key names, not the data itself. For example, TOKEN names the
     * entry that the base screens overwrite on a 401.
     */
    public static final String USER_PHONE = "user_phone"; // 登录手机号
    public static final String ACTIVATE_PHONE = "activate_phone";

    public static final String LOCATION = ""; // 所在地区
    public static final String STORE_ID = "store_id";// 所属店铺id，店员用自己的店铺id，店长用总店id
    public static final String USER_ID = "user_id"; // 所属用户id
    public static final String TOKEN = "token"; // 用户网络请求token

    public static final String PROVINCE = "province";// 用户所在省
    public static final String CITY = "city"; // 用户所在市
    public static final String AREA = "area"; // 用户所在区
    public static final String SIGN_KEY = "YOUR_SIGN_KEY"; // 签名加密key
    public static final String PHONE = "phone"; // 手机号
    public static final String CAPITAL = "capital"; // 总资产
    public static final String COIN_VIRTUAL = "coin_virtual"; // 流水 0 叫流水 1叫禅道币
    /**
     * HAVE_PAY_PWD and Is_Shopkeeper are written with setInt and reset to 0, so they are int
     * entries. CAPITAL and COIN_VIRTUAL are written with setString, and COIN_VIRTUAL is reset to
     * the text "0".
     */
    public static final String HAVE_PAY_PWD = "have_pay_pwd"; // 是否有支付密码 0:无 1：有
    /**
     * A URL prefix, not a key: it ends in postid= so a tracking number can be appended.
     */
    public static final String LOGISTICS = "https://m.kuaidi100.com/index_all.html?type=auto&postid=";// 物流信息
    public static final String virtual = "virtual"; // 开启虚拟币 0没开启 1开启

    public static final String FIST_PUSH = "FIST_PUSH";
    /**
     * Same text as the literal WelcomeActivity reads to choose between the tutorial and the main
     * screen.
     */
    public static final String FIRST_OPEN = "FIRST_OPEN";

    /**
     * 购物key
     */
    public static final String IS_OPEN_SHOPPING_MALL = "is_open_shopping_mall";    // 商场是否开启 - 0 未开启, 1 开启
    public static final String GET_FOUCS_STORES_SIZE = "0";    // 关注店铺的总数


    /*********************************** 用户角色 *********************************************/
    public static final String IS_AGENTS = "agents"; //是否是代理商 0否，1是
    /**
     * Role codes 1 to 3 are distinct ints. Is_Shopkeeper is a separate stored flag, 1 or 0, that
     * the 401 handling sets back to 0.
     */
    public static final int CUSTOMER = 0X01;    // 顾客
    public static final int SHOPKEEPER = 0X02; // 店长
    public static final int CLERK = 0X03;  // 店员
    public static final String Is_Shopkeeper = "Shopkeeper"; // 直接判断用户是否是店长, 1 是， 0 否
    public static final String ThirdPart = "ThirdPart";
    public static final String ThirdPartUSERID = "ThirdPartUSERID";
    public static final String IMG_LOAD = "IMG_LOAD";
}
