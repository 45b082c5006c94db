// Stand-in for the TUTK IOTC SDK's AVIOCTRLDEFs (the SDK can't be had here): the ioctrl type numbers
// and payload layouts the project sends. Every int is little-endian; payloads are zero-filled
// except where a field is written.
package com.tutk.IOTC;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Payloads are built by ints, which copies each value through Packet.intToByteArray_Little into
 * 4-byte slots of a zero-filled array of the given size. So ints(8, channel) gives channel
 * followed by four zero bytes, and the one-byte setters then overwrite byte 4.
 * SMsgAVIoctrlCallResp writes index over byte 0 of a zero first int and puts type at byte 4.
 * Passwords keep at most 32 bytes each. STimeDay stores the year as two little-endian bytes and
 * each other field as one byte. It reads the fields as UTC, and getLocalTime shows them in the
 * default time zone.
 */
public class AVIOCTRLDEFs {
    public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 0x320;
    public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ = 0x322;
    public static final int IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ = 0x324;
    public static final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ = 0x326;
    public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 0x328;
    public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP = 0x329;
    public static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x330;
    public static final int IOTYPE_USER_IPCAM_SETPASSWORD_REQ = 0x332;
    public static final int IOTYPE_USER_IPCAM_LISTWIFIAP_REQ = 0x340;

    static byte[] ints(int size, int... values) {
        byte[] b = new byte[size];
        for (int i = 0; i < values.length; i++) {
            System.arraycopy(Packet.intToByteArray_Little(values[i]), 0, b, i * 4, 4);
        }
        return b;
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetSupportStreamReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetChannelNameReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlTimeZone {
        /** cbSize, support, gmtDiff, name[256]. */
        public static byte[] parseContent() {
            return ints(268, 268);
        }
    }

    public static class SMsgAVIoctrlGetStreamCtrlReq {
        public static byte[] parseContent(int channel) {
            return ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlGetMotionDetectReq {
        public static byte[] parseContent(int channel) {
            return ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlGetVideoModeReq {
        public static byte[] parseContent(int channel) {
            return ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlGetRecordReq {
        public static byte[] parseContent(int channel) {
            return ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlSetDeviceSleepReq {
        public static byte[] parseContent(int value) {
            return ints(8, value);
        }
    }

    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            return ints(8, storage);
        }
    }

    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            return ints(8, channel, sensitivity);
        }
    }

    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            byte[] b = ints(8, channel);
            b[4] = quality;
            return b;
        }
    }

    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            byte[] b = ints(8, channel);
            b[4] = mode;
            return b;
        }
    }

    public static class SMsgAVIoctrlSetPasswdReq {
        /** old password[32], new password[32]. */
        public static byte[] parseContent(String oldPwd, String newPwd) {
            byte[] b = new byte[64];
            byte[] o = oldPwd.getBytes(), n = newPwd.getBytes();
            System.arraycopy(o, 0, b, 0, Math.min(32, o.length));
            System.arraycopy(n, 0, b, 32, Math.min(32, n.length));
            return b;
        }
    }

    public static class SMsgAVIoctrlCallResp {
        public static byte[] paraseContent(byte index, int type) {
            byte[] b = ints(8, 0, type);
            b[0] = index;
            return b;
        }
    }

    public static class SStreamDef {
        public int channel;
        public int index;

        public SStreamDef(byte[] data) {
            channel = Packet.byteArrayToShort_Little(data, 0);
            index = Packet.byteArrayToShort_Little(data, 2);
        }
    }

    /** short year, byte month (1-12), day, wday, hour, minute, second. */
    public static class STimeDay {
        public short year;
        public byte month, day, wday, hour, minute, second;

        public STimeDay(byte[] data) {
            year = Packet.byteArrayToShort_Little(data, 0);
            month = data[2];
            day = data[3];
            wday = data[4];
            hour = data[5];
            minute = data[6];
            second = data[7];
        }

        public static byte[] parseContent(int year, int month, int day, int wday, int hour, int minute, int second) {
            return new byte[]{(byte) year, (byte) (year >> 8), (byte) month, (byte) day, (byte) wday, (byte) hour, (byte) minute, (byte) second};
        }

        public long getTimeInMillis() {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.set(year, month - 1, day, hour, minute, second);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }

        public String getLocalTime() {
            Calendar c = Calendar.getInstance(TimeZone.getDefault());
            c.setTimeInMillis(getTimeInMillis());
            return String.format("%04d-%02d-%02d %02d:%02d:%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
        }
    }

    /** ssid[32], mode, enctype, signal, status: 36 bytes. */
    public static class SWifiAp {
        public byte[] ssid = new byte[32];
        public byte mode;
        public byte enctype;
        public byte signal;
        public byte status;

        public SWifiAp(byte[] ssid, byte mode, byte enctype, byte signal, byte status) {
            System.arraycopy(ssid, 0, this.ssid, 0, Math.min(32, ssid.length));
            this.mode = mode;
            this.enctype = enctype;
            this.signal = signal;
            this.status = status;
        }

        public static int getTotalSize() {
            return 36;
        }
    }
}
