/*
 * Forwards an alias request to JPush through a shared, eagerly built singleton. setAlias is called
 * only when the bean is non-null, is flagged as an alias action and carries ACTION_SET; every
 * other request is dropped silently.
 */
package com.zalmetia.qipai.gp.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名设置
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    /**
     * 每次请求递增, 用来区分推送回调属于哪一次请求
     */
    public static int sequence = 1;
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    /**
     * Tags the JPush call with the sequence argument, which shadows the static field of the same
     * name.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null || !tagAliasBean.isAliasAction) {
            return;
        }
        if (tagAliasBean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
