/*
 * Holds the app's custom permission names as string constants. Each is the package name followed
 * by .permission. and a suffix, so code can refer to them without retyping the strings.
 */
package com.belvirex.linghang;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.belvirex.linghang.permission.C2D_MESSAGE";
        public static final java.lang.String JPUSH_MESSAGE="com.belvirex.linghang.permission.JPUSH_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE="com.belvirex.linghang.permission.MIPUSH_RECEIVE";
        public static final java.lang.String PROCESS_PUSH_MSG="com.belvirex.linghang.permission.PROCESS_PUSH_MSG";
        public static final java.lang.String PUSH_PROVIDER="com.belvirex.linghang.permission.PUSH_PROVIDER";
        public static final java.lang.String PUSH_WRITE_PROVIDER="com.belvirex.linghang.permission.PUSH_WRITE_PROVIDER";
    }
}
