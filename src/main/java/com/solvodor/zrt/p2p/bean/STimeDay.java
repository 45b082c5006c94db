package com.solvodor.zrt.p2p.bean;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A UTC date and time in 8 bytes: short year (little-endian), month (1-12), day, weekday, hour,
 * minute, second.
 */
public class STimeDay {
    public short year;
    public byte month;
    public byte day;
    public byte wday;
    public byte hour;
    public byte minute;
    public byte second;

    public STimeDay(byte[] data) {
        year = (short) ((data[0] & 0xff) | (data[1] & 0xff) << 8);
        month = data[2];
        day = data[3];
        wday = data[4];
        hour = data[5];
        minute = data[6];
        second = data[7];
    }

    /** The time of the given epoch milliseconds, in UTC. */
    static STimeDay fromMillis(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        int year = c.get(Calendar.YEAR);
        return new STimeDay(new byte[]{(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.DAY_OF_WEEK), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)});
    }

    public byte[] toByteArray() {
        return new byte[]{(byte) year, (byte) (year >> 8), month, day, wday, hour, minute, second};
    }
}
