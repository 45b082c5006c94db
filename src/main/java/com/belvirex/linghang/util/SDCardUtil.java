/*
 * Reports whether external storage is mounted, which MyBitmapUtil.savePhoto requires before
 * writing.
 */
package com.belvirex.linghang.util;

import android.os.Environment;

public class SDCardUtil {

    /**
     * 检查SDCard是否可用
     * @return
     */
    public static boolean isSDCardValid() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

}
