/*
 * Action names passed when a share request body is built, such as adding or deleting a share.
 */
package com.belvirex.linghang.ui.activity.setting.share;

public class ShareConstant {
    public static final String SHARE_DEL = "share_del";
    public static final String OWNER_DEL = "owner_del";
    public static final String OWNER_MODIFY = "owner_modify";
    public static final String OWNER_ADD = "owner_add";
}
