/*
 * Turns a device's binary playback-file list into PlaybackBean entries and orders them by start
 * time. It also supplies support routines for the player screen: time-stamped file names and a
 * DCIM subfolder for captures, free external storage in megabytes, clock-string parsing and
 * hh:mm:ss formatting, and finding running services or open CameraPlayerActivity instances to stop
 * them. getPlayBackVideo appends into the list it is given, so several list packets can be
 * gathered into one list and then put in order with sort. The class has no fields, and every
 * member except createSnapShotFile is static.
 */
package com.belvirex.linghang.ui.activity.play;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.app.services.CameraLiveFloatingService;
import com.belvirex.linghang.data.bean.base.PlaybackBean;
import com.belvirex.linghang.util.MainUtil;
import com.belvirex.linghang.util.old.ActivityManagerUtil;
import com.belvirex.p2p.camera.P2PPacket;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PlayerUtil {

    /**
     * Parses one list packet, appends each kept entry to playBackList and returns that same list.
     * A packet shorter than the 11-byte header leaves the list untouched. Entries are read until
     * count is reached or until the next entry's first 12 bytes would run past the data.
     */
    public static List<PlaybackBean> getPlayBackVideo(List<PlaybackBean> playBackList, byte[] videoList) {
        if (videoList == null || videoList.length < 11) {
            return playBackList;
        }
        // The header holds a little-endian channel at bytes 0–3 and total at bytes 4–7, then
        // single bytes for the sequence index, end flag and entry count. Only count steers the
        // parsing; the other fields are just logged.
        int channel = P2PPacket.byteArrayToInt_Little(videoList, 0);
        int total = P2PPacket.byteArrayToInt_Little(videoList, 4);
        int seq = videoList[8];
        int endflag = videoList[9];
        // count is a signed byte, so a value above 127 reads as negative and no entries are
        // parsed.
        int count = videoList[10];
        LogUtil.d("回放文件列表，channel: " + channel + ",total: " + total + ",index: " + seq + ",endFlag: " + endflag + ",count: " + count + ",总长度: " + videoList.length);
        int offset;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                byte[] bytes = new byte[8];
                // Each entry takes 16 bytes, starting at byte 16. For a 40-byte packet, entry 0
                // uses bytes 16–27 and is read, while entry 1 would need up to byte 44 and stops
                // the loop.
                offset = 16 + i * 16;
                if (offset + 12 > videoList.length) {
                    break;
                }
                System.arraycopy(videoList, offset, bytes, 0, 8);

                // The first 8 entry bytes pass through P2PPacket.byteToBytes and are then combined
                // most-significant-first by byteArrayToLong; the raw 8-byte copy is also stored in
                // the bean.
                long recordSrartTime = byteArrayToLong(P2PPacket.byteToBytes(bytes));
                byte playbackType = videoList[offset + 8];
                int recordEndTime = videoList[offset + 9];
                // Duration is read with byteArrayToShort_Little from entry bytes 10–11.
                int duration = P2PPacket.byteArrayToShort_Little(videoList, offset + 10);

                // Only entries of type 0 with a positive duration are kept; all others are skipped
                // silently.
                if (playbackType == 0 && duration > 0) {
                    long startTime = MainUtil.getSeconds(recordSrartTime * 1000);
                    // Duration is scaled by 1000 before it is added, so a duration of 90 adds
                    // 90000 to startTime.
                    long endTime = duration * 1000 + startTime;
                    PlaybackBean playbackBean = new PlaybackBean(playbackType, startTime, endTime, recordSrartTime, bytes);
                    playBackList.add(playbackBean);
                }

            }
        }
        return playBackList;
    }

    /**
     * Sorts the list in place by ascending startDate, using the difference of two start dates cast
     * to int as the comparison. Any exception from sorting is printed, and the list stays in
     * whatever order the sort reached.
     */
    public static void sort(List<PlaybackBean> playBackList) {
        try {
            Collections.sort(playBackList, new Comparator<PlaybackBean>() {
                public int compare(PlaybackBean to1, PlaybackBean to2) {
                    return (int) (to1.startDate - to2.startDate);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a long from the first 8 bytes, most significant first, masking each with 0xff so
     * negative bytes don't sign-extend: bytes 0,0,0,0,0,0,1,0 give 256. An array shorter than 8
     * bytes throws ArrayIndexOutOfBoundsException, and bytes past the eighth are ignored.
     */
    public static long byteArrayToLong(byte[] bArray) {
        long 整数 = 0;
        for (int i = 0; i < 8; i++) {
            整数 <<= 8;
            整数 |= bArray[i] & 0xff;

        }
        return 整数;
    }

    /**
     * Each position is a digit with chance 1/2, or else an upper-case letter (base 65) or
     * lower-case letter (base 97) with chance 1/4 each. A length of zero or less returns an empty
     * string.
     */
    public static String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * Scans every running service the ActivityManager reports and returns true at the first one
     * whose class name equals the fixed name below.
     */
    public static boolean isServiceRunning() {
        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager)
                BelvirexApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < serviceList.size(); i++) {

            if ("com.dana.service.DanaleVideo_IPC_Service".equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }

        }
        return isRunning;
    }

    /**
     * Stops CameraLiveFloatingService once a running service with the listed class name is found,
     * requesting at most one stop. The activity serves only as the Intent's context, read back
     * through a WeakReference.
     */
    public static void clearBelvirexIPCService(Activity activity) {
        WeakReference<Activity> rr = new WeakReference<Activity>(activity);
        ActivityManager activityManager = (ActivityManager) BelvirexApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < serviceList.size(); i++) {
            if ("com.wulianlink.p2pam.app.services.CameraLiveFloatingService".equals(serviceList.get(i).service.getClassName())) {
                BelvirexApplication.getAppContext().stopService(new Intent(rr.get(), CameraLiveFloatingService.class));
                break;
            }
        }
    }

    /**
     * 获取相应格式的当前时间的字符串
     */

    public static String getFileNameWithTime(int fileType) {
        // The fields come from the default-zone Calendar, and month, day, hour, minute and second
        // are each padded to two digits, so hour 9 and minute 5 appear as _09_05.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append('_');
        if (month < 10) sb.append('0');
        sb.append(month);
        sb.append('_');
        if (date < 10) sb.append('0');
        sb.append(date);
        sb.append('_');
        if (hour < 10) sb.append('0');
        sb.append(hour);
        sb.append('_');
        if (minute < 10) sb.append('0');
        sb.append(minute);
        sb.append('_');
        if (second < 10) sb.append('0');
        sb.append(second);
        // fileType 0 adds .png and 1 adds .mp4; any other value returns the bare time stamp.
        if (fileType == 0) {
            sb.append(".png");
        } else if (fileType == 1) {
            sb.append(".mp4");
        }

        return sb.toString();
    }

    /**
     * Makes sure rootPath/folderName/fileName exists as nested directories, then returns a path
     * for a .jpg named by the current millisecond inside it; the file itself is not created.
     */
    private String createSnapShotFile(File rootPath, String folderName, String fileName) {
        //檔案存儲層次結構
        File dir = new File(rootPath.getAbsolutePath() + File.separator + folderName);
        File dir2 = new File(dir.getAbsolutePath() + File.separator + fileName);

        // Levels are created outermost first because mkdir, used for the two inner levels, makes
        // only one level at a time; rootPath uses mkdirs so it can create its own parents. The
        // mkdir results are not checked, so the returned path can point into a directory that does
        // not exist.
        if (!rootPath.exists()) {
            try {
                rootPath.mkdirs();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        if (!dir2.exists()) {
            try {
                dir2.mkdir();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return dir2.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Returns the 示例影像 folder under the public DCIM directory, creating DCIM and then the
     * subfolder when absent. file2 and file name the same path. A failed or refused mkdir is
     * ignored, so the folder is returned whether or not it exists.
     */
    public static File prepareFolder() {
        File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        File file = new File(file2.getAbsolutePath());
        File folder = new File(file.getAbsolutePath() + File.separator + "示例影像" + File.separator);

        if (!file2.exists()) {
            try {
                file2.mkdir();
            } catch (SecurityException e) {

            }
        }
        if (!file.exists()) {
            try {
                file.mkdir();
            } catch (SecurityException e) {

            }
        }
        if (!folder.exists()) {
            try {
                folder.mkdir();
            } catch (SecurityException e) {

            }
        }
        return folder;
    }

    /**
     * Returns free space on primary external storage in whole megabytes, or -1 below API level 18,
     * where the long-valued StatFs getters are absent.
     */
    public static long getAvailableSize() {
        long availableSize = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Example: 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes, which is
            // 4,000,000 KB and 3906 MB after integer division.
            availableSize = availableBlocks * blockSize / 1024 / 1024;
        }
        return availableSize;
    }

    /**
     * Parses a string in the yyyy-MM-dd HH:mm:ss pattern into epoch milliseconds using the default
     * zone. A null or unparsable input is caught and yields 0.
     */
    public static long getTime(String user_time) {
        long time = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(user_time);
            time = d.getTime();
        } catch (Exception e) {

            e.printStackTrace();

        }
        return time;
    }

    /**
     * Finishes, through ActivityManagerUtil, each tracked activity that is a CameraPlayerActivity.
     * The list and its size are fetched again on every pass.
     */
    public static void finishPlayerActivity() {
        for (int i = 0; i < ActivityManagerUtil.getInstance().getActivities().size(); i++) {
            if (ActivityManagerUtil.getInstance().getActivities().get(i) instanceof CameraPlayerActivity) {
                ActivityManagerUtil.getInstance().finishActivity((Activity) ActivityManagerUtil.getInstance().getActivities().get(i));
            }
        }
    }

    public static String makeTimeString(int totalSeconds) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        int seconds = totalSeconds % 3600 % 60 % 60;
        // Hours are totalSeconds/3600 with no cap, minutes are the remainder divided by 60, and
        // seconds are what is left: 3725 gives 01:02:05 and 90000 gives 25:00:00.
        return formatter.format("%1$02d:%2$02d:%3$02d", totalSeconds / 3600, totalSeconds % 3600 / 60, seconds).toString().trim();
    }

}
