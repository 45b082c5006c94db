/*
 * Compares dotted numeric version strings to decide whether a firmware update is needed, and
 * formats an integer version as dotted text. compare walks the parts from left to right and treats
 * trailing zero parts as if they were absent.
 */
package com.belvirex.biz.util;

import android.text.TextUtils;

import com.belvirex.p2p.camera.P2PPacket;

public class VersionCompareUtil {
    /**
     * 版本号比较
     * @param curVersion 当前版本号
     * @param newVersion 新的版本号
     * @return true，表示需要更新固件
     */
    public static boolean compare(String curVersion,String newVersion){
        if(TextUtils.isEmpty(curVersion) || TextUtils.isEmpty(newVersion)){
            return false;
        }
        if(curVersion.equals(newVersion)){
            return false;
        }
        // Parts are parsed with Integer.parseInt, so a part that is not a decimal integer throws
        // NumberFormatException out of compare.
        String[] version1Array = curVersion.split("\\.");
        String[] version2Array = newVersion.split("\\.");
        int len = Math.min(version1Array.length,version2Array.length);
        //比较字符串的每一位，如果有位不相等就标记该位
        int diff = 0;
        int idx = 0;
        // After a break, idx marks the first differing part; otherwise it ends at len, the shorter
        // part count.
        for (idx = 0; idx < len; idx++) {
            diff = Integer.parseInt(version1Array[idx])-Integer.parseInt(version2Array[idx]);
            if (diff != 0) {
                break;
            }
        }
        //不相等位前面相等并且当前版本号位数大于新版本位数，当前版本号多余的位数不能为0，否则版本号相等
        if (diff == 0){
            for (int i = idx; i < version1Array.length; i++) {
                if(Integer.parseInt(version1Array[i])>0){//当前版本多余位数不能为0，否则版本号含义相等
                    return false;
                }
            }
            for(int i=idx;i<version2Array.length;i++){
                if(Integer.parseInt(version2Array[i])>0){//新版本多余位数不能为0，否则版本号含义相等
                    return true;
                }
            }
            return false;
        }else{
            // diff is nonzero here, so this is true only when the current part is smaller. For
            // example, "1.2.3" against "1.2.10" gives 3-10=-7 and returns true.
            return diff <= 0 ;
        }
    }
    /**
     * Reads each of the four bytes from P2PPacket.intToByteArray_Big as 0–255 and writes the first
     * two with no separator, so bytes 1,2,3,4 give "12.3.4".
     */
    public static String versionFormat(String strVersion) {
        byte[] mbyte = P2PPacket.intToByteArray_Big(Integer
                .parseInt(strVersion));
        return new StringBuffer().append(mbyte[0] & 0xFF).append(mbyte[1] & 0xFF)
                .append('.').append(mbyte[2] & 0xFF).append('.')
                .append(mbyte[3] & 0xFF).toString();
    }
}
