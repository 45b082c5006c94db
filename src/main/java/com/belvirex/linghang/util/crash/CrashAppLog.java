/*
 * Installs itself as the process's default uncaught-exception handler and, on a crash, tears down
 * live connections before writing a report. init must run first with a non-null context: it
 * remembers the previous default handler, runs the subclass's initParams hook, then registers. On
 * a crash, uncaughtException disconnects P2P cameras, notifications and MQTT. handleException then
 * shows a toast and, when the app context exists and storage may be written, fills the ordered
 * info map and writes it with the stack trace to one error file. Finally the crash goes to the
 * previous handler, or the process is killed when there is none.
 */
package com.belvirex.linghang.util.crash;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.linghang.app.BelvirexApplication;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.ui.activity.device.DeviceListUtil;
import com.belvirex.linghang.util.old.MyFileUtil;
import com.belvirex.linghang.util.old.SharedPreferencesUtil;
import com.belvirex.p2p.P2PManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CrashAppLog implements Thread.UncaughtExceptionHandler {


    private Context mContext;
    /**
     * Handler that was the default before init; it receives each crash after the report is
     * written.
     */
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    /**
     * Insertion order is kept, so the file lists package info, then device info, then Build
     * fields; a repeated key overwrites its value, and entries remain from earlier collections.
     */
    private LinkedHashMap<String, String> crashAppLog = new LinkedHashMap<>();

    public void init(Context context) {
        try {
            // A null context throws here and is caught below, so init only logs and leaves the
            // default handler unchanged.
            if (context == null) {
                throw new NullPointerException("Application 的Context不能为空");
            }
            this.mContext = context;
            // The previous default handler is kept before this one replaces it, so crashes can
            // still be passed on to it. On a second init that is this handler itself, which is
            // not kept, since passing a crash to itself would recurse.
            if (Thread.getDefaultUncaughtExceptionHandler() != this) {
                mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            }
            // The hook runs before registration, so a subclass is set up before any crash can
            // reach this handler.
            initParams(this);
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("initClient - " + e.getMessage());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Each camera adds a 50 ms pause, so four cameras hold the crashing thread at least
            // 200 ms before the report is written.
            for (int i = 0; i < P2PManager.mP2PCameraList.size(); i++) {
                P2PManager.mP2PCameraList.get(i).disconnect();
                SystemClock.sleep(50);
            }
            if(BelvirexApplication.getAppContext() != null){
                DeviceListUtil.getInstance().closeAllNotification(BelvirexApplication.getAppContext());
            }
            if (BelvirexApplication.getAppContext() != null && BelvirexApplication.getAppContext().getMqttService() != null) {
                BelvirexApplication.getAppContext().getMqttService().disconnect();
            }
            Log.e("close mqtt:", "uncaughtException - ");
            // handleException always returns false, so a previous handler, when there is one,
            // receives the crash. The process is killed here only when there was none; the VM
            // itself is not exited, so a host running the app in-process survives.
            if (!handleException(throwable) && mUncaughtExceptionHandler != null) {
                mUncaughtExceptionHandler.uncaughtException(thread, throwable);
            } else {
                Process.killProcess(Process.myPid());
                LogUtil.e("uncaughtException - ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("uncaughtException - " + e.getMessage());
        }
    }

    /**
     * Returns false in every case, including a null throwable, which skips both the toast and the
     * report; failures while writing, out-of-memory included, are only printed.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        try {
            // A toast needs a thread with a Looper, so a new thread prepares one and loops to show
            // the message while the crashing thread goes on writing the report.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(BelvirexApplication.getAppContext(), "程序异常，正在退出", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }).start();
            Context context = BelvirexApplication.getAppContext();
            if (context != null) {
                // From API 23 storage permission is granted at runtime, so the report is skipped
                // unless it is held; older versions write without checking.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        collectCrashLogInfo(context);
                        writerCrashLogToFile(ex);
                    }
                } else {
                    collectCrashLogInfo(context);
                    writerCrashLogToFile(ex);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtil.e("日志写入文件handleException - " + exception.getMessage());
        }
        return false;
    }

    /**
     * The report is one key:value line per map entry, an Exception header, then the throwable's
     * stack trace followed by a separate trace for each cause down the chain.
     */
    private void writerCrashLogToFile(Throwable throwable) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            if (crashAppLog != null && crashAppLog.size() > 0) {
                for (Map.Entry<String, String> entry : crashAppLog.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    stringBuffer.append(key + ":" + value + "\n");
                }
            }
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.flush();
            printWriter.close();

            String result = writer.toString();
            stringBuffer.append("Exception:+\n").append(result);
            writerToFile(stringBuffer.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtil.e("writerCrashLogToFile - " + exception.getMessage());
        }
    }

    private void writerToFile(String content) {
        try {
            File errorFile = new File(PathConfig.PATH_ERROR_FILE);
            // Clearing the parent directory leaves only the latest crash report on disk.
            if (errorFile.getParentFile().exists()) {
                MyFileUtil.cleanDirectory(errorFile.getParentFile());
            } else {
                errorFile.getParentFile().mkdirs();
            }
            errorFile.createNewFile();
            // The flag is stored before the content is written, so it is set even when the write
            // below fails.
            SharedPreferencesUtil.getInstance().setData(BelvirexApplication.getAppContext(), "qiaoanzhilian_error", "qiaoanzhilian_error", true);
            FileWriter fileWriter = new FileWriter(errorFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            try {
                bufferedWriter.write(content);
                bufferedWriter.flush();
            } finally {
                // Closing in finally releases the file even when write throws; that exception then
                // reaches the catch below.
                bufferedWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("writerToFile - " + e.getMessage());
        }
    }

    /**
     * Returns at once on a null context; any exception, such as a Build field whose value is null,
     * stops collection there but keeps the entries already put.
     */
    private void collectCrashLogInfo(Context context) {
        if (context == null) {
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    String versionName = packageInfo.versionName;
                    String versionCode = packageInfo.versionCode + "";
                    String packName = packageInfo.packageName;
                    crashAppLog.put("versionName", versionName);
                    crashAppLog.put("versionCode", versionCode);
                    crashAppLog.put("packName", packName);
                }
            }

            String phoneModal = Build.MODEL;
            crashAppLog.put("手机型号:", phoneModal);
            String SDK = "" + Build.VERSION.SDK;
            crashAppLog.put("系统版本", SDK);
            String release = Build.VERSION.RELEASE;
            crashAppLog.put("Android版本", release);

            // Every public field of Build is read statically by reflection and stored under its
            // own name, next to the labelled model and version entries above.
            Field[] buildFields = Build.class.getFields();
            if (buildFields != null && buildFields.length > 0) {
                for (Field buildField : buildFields) {
                    if (buildField != null) {
                        buildField.setAccessible(true);
                        String name = buildField.getName();
                        String value = buildField.get(null).toString();
                        crashAppLog.put(name, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("collectDeviceInfo - " + e.getMessage());
        }
    }

    /**
     * Subclass hook run by each init call, receiving this handler itself.
     */
    public abstract void initParams(CrashAppLog crashAppLog);

    /**
     * Subclass hook that receives two log files.
     */
    public abstract void sendCrashLogToServer(File log1, File log2);

}
