package com.belvirex.common.util;

import java.util.Calendar;

public class DateUtil {


    /**
     * 传入年,月以及日期分隔符号，获取指定日期的时间串
     *
     * @param c           日期
     * @param year_suffix 年 的分隔符
     * @param mon_suffix  月 的分隔符
     * @param day_suffix  日 的分隔符
     * @return 日期时间串
     */
    public static String getDateStr(Calendar c, String year_suffix, String mon_suffix, String day_suffix) {
        String dstime = c.get(Calendar.YEAR) + year_suffix + intToString(c.get(Calendar.MONTH) + 1) + mon_suffix + intToString(c.get(Calendar.DAY_OF_MONTH)) + day_suffix;
        return dstime.trim();
    }

    //数字补齐，当个位数的时候补零
    private static String intToString(int stamp) {
        return stamp < 10 ? "0" + stamp : stamp + "";
    }
}
