/*
 * Downloads an update APK on the service's worker thread, then opens the system installer for it.
 * The update info arrives as a serializable intent extra. The HTTP body is streamed into a file
 * under PathConfig.PATH_APK, while one notification id shows start, progress and completion.
 * mNotificationManager, mBuilder, mTotal and mCurrentLength are shared between the download loop
 * and sendNotification, so downLoadFile must set them before any notification is sent. A
 * "mIsDowning" broadcast carries true when streaming begins and false when it finishes or fails.
 */
package com.belvirex.linghang.app.app_update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.belvirex.basic.net.http.apache.HttpUtil;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.linghang.R;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.util.old.MyFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class ApkDownloadService extends IntentService {

    //NotificationManager管理类，用于管理通知
    private NotificationManager mNotificationManager;
    //Notification.Builder创建Notification的实例类
    private Notification.Builder mBuilder;
    //文件大小
    private long mTotal;
    //下载长度
    private int mCurrentLength;

    private AppUpdateResponse mAppUpdateResponse;
    public boolean mIsDowning = false;

    // 渠道id
    private static final String CHANNEL_ID = "download_channel_id";
    // 渠道名称
    private static final String CHANNEL_NAME = "download_channel_name";
    // 通知ID
    private static final int NOTIFICATION_ID = 101;
    //下载状态，开始下载
    private static final int STATE_START = 1;
    //下载状态，下载中
    private static final int STATE_ING = 2;
    //下载状态，下载完成
    private static final int STATE_END = 3;

    public ApkDownloadService() {
        super("ApkDownloadService");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ the service is started with startForegroundService, which requires a
            // startForeground call soon after start. So a minimal notification is shown here
            // before any intent is handled.
            startForeground(NOTIFICATION_ID, getNotification());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification getNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel must exist before a notification on it can be posted on API 26+;
        // sendNotification recreates the same id and name.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        Notification.Builder normalBuilder = new Notification.Builder(this).
                setChannelId(CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name));
        Notification notification = normalBuilder.build();
        return notification;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent runs on the IntentService worker thread, so the blocking download below
        // does not stall the UI. An intent without this extra does nothing.
        mAppUpdateResponse = (AppUpdateResponse) intent.getSerializableExtra("updateInfo");
        if (null != mAppUpdateResponse) {
            downLoadFile(mAppUpdateResponse);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void downLoadFile(AppUpdateResponse versionInfo) {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fresh builder is made for each download, and sendNotification keeps changing this one
        // instance. A progress bar set in an earlier state therefore stays on it for later states.
        mBuilder = new Notification.Builder(this);
        //文件输出流
        FileOutputStream fileOutputStream = null;
        //输入流
        InputStream is = null;
        try {
            //获取实体
            HttpEntity httpEntity = HttpUtil.getEntity(0, versionInfo.getUrl(), null);
            //获取总大小
            mTotal = httpEntity.getContentLength();
            //每次读取的字节数
            byte[] bytes = new byte[1024 * 100];
            int length;
            // Reset for each download so progress starts from zero; sendNotification reads this
            // field and mTotal for the bar.
            mCurrentLength = 0;
            // Any earlier notification with the shared id is removed before the start state is
            // posted.
            mNotificationManager.cancel(NOTIFICATION_ID);
            sendNotification("下载", "开始下载", "开始下载", 1);
            // The file is named after the target version, and the APK directory is cleaned before
            // it is created; see initFile.
            File file = initFile(versionInfo.getVersion_upgrade_to());
            fileOutputStream = new FileOutputStream(file);
            // Listeners get true only after the output file is open, so a failure before this
            // point sends no broadcast, as the catch checks this flag.
            mIsDowning = true;
            Intent intent = new Intent("mIsDowning");
            intent.putExtra("mIsDowning", mIsDowning);
            sendBroadcast(intent);
            //输入流
            is = httpEntity.getContent();
            while ((length = is.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, length);
                mCurrentLength += length;
                // Progress is computed in doubles: 512000 of 2048000 bytes gives 0.25, times 100
                // is 25.0. Math.floor keeps a double, so the text reads "25.0%".
                double rat = (mCurrentLength * 1.0) / (mTotal * 1.0);
                rat *= 100;
                sendNotification("下载中", "下载进度:" + (Math.floor(rat)) + "%", "开始下载", 2);
            }
            //清空缓存
            fileOutputStream.flush();
            //关闭文件输出流
            fileOutputStream.close();
            // The foreground notification is dropped first. State 3 then posts the completion
            // notification, removes it and starts the installer.
            clearNotification();
            sendNotification("下载完成", "下载度:100%", "下载完成", 3);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download ends too: its progress notification goes and listeners hear it.
            clearNotification();
            // False is broadcast only if true was sent earlier, so a failure before streaming
            // began sends nothing.
            if (mIsDowning) {
                mIsDowning = false;
                Intent intent = new Intent("mIsDowning");
                intent.putExtra("mIsDowning", mIsDowning);
                sendBroadcast(intent);
            }
        } finally {
            // Runs on success and failure alike. Closing the output stream again after the
            // explicit close in the try block has no effect.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    //创建文件
    private File initFile(String fileName) throws Exception {
        File file = new File(PathConfig.PATH_APK);
        if (!file.exists()) {
            file.mkdirs();//第一次运行，创建该目录。
        }

        File apkFile = new File(file, fileName);
        // The trailing separator makes the prefix test exact, so a sibling directory whose name
        // merely starts with the APK directory's name does not pass.
        String basePath = file.getCanonicalPath() + File.separator;
        // Canonical paths resolve ".." segments, so a name such as "../x.apk" lands outside the
        // directory. It is rejected with an IOException, which downLoadFile's catch handles.
        if (!apkFile.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + fileName);
        }

        // Cleaning runs only after the name has passed the check and before the new file is
        // created.
        MyFileUtil.cleanDirectory(file);

        file = apkFile;
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    //发送通知
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void sendNotification(String title, String content, String ticker, int state) {
        // State 1 shows an empty bar, state 2 shows the bytes so far against mTotal, and state 3
        // clears mIsDowning and broadcasts false. Any other value only updates the title, text and
        // ticker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            //将频道添加进notificationManager中
            mNotificationManager.createNotificationChannel(mChannel);
            //设置Notification的显示内容
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setChannelId(CHANNEL_ID)
                    //设置状态栏的显示文字
                    .setTicker(ticker);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(ticker);
        }

        if (state == STATE_START) {
            // Both max and progress are narrowed from long to int for setProgress.
            mBuilder.setProgress((int) mTotal, 0, false);
        } else if (state == STATE_ING) {
            mBuilder.setProgress((int) mTotal, mCurrentLength, false);
        } else if (state == STATE_END) {
            mIsDowning = false;
            Intent intent = new Intent("mIsDowning");
            intent.putExtra("mIsDowning", mIsDowning);
            sendBroadcast(intent);
        }
        //创建一个Notification
        Notification notification = mBuilder.build();
        mNotificationManager.notify(NOTIFICATION_ID, notification);
        // For state 3 the completion notification is posted and then removed at once, and
        // installation starts from this same thread.
        if (state == STATE_END) {
            //下载完成，取消通知
            clearNotification();
            //开始安装
            startInstallNew();
        }
    }

    //安装文件，一般固定写法
    private void startInstallNew() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Rebuilds the same path initFile produced, from the stored response's target version.
        File apkfile = new File(PathConfig.PATH_APK, mAppUpdateResponse.getVersion_upgrade_to());
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.belvirex.linghang.fileProvider", apkfile);
            // 从Service启动Activity需要NEW_TASK
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            uri = Uri.fromFile(apkfile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    //清除通知
    public void clearNotification() {
        //取消通知
        if (mNotificationManager != null) {
            // The null check covers calls made before downLoadFile has fetched the manager;
            // stopForeground still runs either way.
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // IntentService destroys itself once its queue is empty, so the flag and notification are
        // reset here however the download ended.
        mIsDowning = false;
        clearNotification();
    }
}
