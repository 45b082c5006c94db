/*
 * Sends a JPush alias set or delete request described by a TagAliasBean, through a single lazily
 * created helper instance. Callers fill a bean and pass a sequence number, and handleAction picks
 * the JPush call from the bean's action. Null beans and beans not flagged as alias actions are
 * logged and dropped without reaching JPush.
 */
package com.belvirex.push.jpush;

import android.content.Context;

import com.belvirex.basic.log.LogUtil;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Carries out JPush alias actions. Each request has its own sequence number (PushManager bumps
 * sequence before every call).
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    /**
     * Public and mutable so callers can advance it between requests; handleAction never reads it,
     * because its own sequence parameter hides this field.
     */
    public static int sequence = 1;

    /** 设置别名 */
    public static final int ACTION_SET = 2;
    /** 删除别名 */
    public static final int ACTION_DELETE = 3;

    private TagAliasOperatorHelper() {
    }

    private static class Holder {
        private static final TagAliasOperatorHelper sInstance = new TagAliasOperatorHelper();
    }

    public static TagAliasOperatorHelper getInstance() {
        return Holder.sInstance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null) {
            LogUtil.i(TAG, "tagAliasBean was null");
            return;
        }
        if (!tagAliasBean.isAliasAction) {
            // Only alias actions are used by this app.
            LogUtil.i(TAG, "unsupported tag action: " + tagAliasBean.action);
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                // Deleting needs no alias text, so any alias held in the bean is ignored here.
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                LogUtil.i(TAG, "unsupported alias action: " + tagAliasBean.action);
                break;
        }
    }

    /**
     * Plain data holder; handleAction reads only action, alias and isAliasAction, and tags appear
     * only in toString.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + '\''
                    + ", isAliasAction=" + isAliasAction + '}';
        }
    }
}
