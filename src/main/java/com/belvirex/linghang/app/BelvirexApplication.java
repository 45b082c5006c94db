/*
 * Application subclass that sets up process-wide state at start and holds shared services for the
 * rest of the app. onCreate stores the instance and context in static fields, registers with
 * EventBus and runs initApp, whose steps pick test or live pay and server settings, mail any saved
 * crash log, install the crash handler, measure the screen and start Bugly and the fisheye SDK. It
 * also caches the login token, reads login values from SharedPrefsManager, and starts, binds,
 * stops and restarts MqttService, keeping the bound instance in mMqttService. The static getters
 * depend on onCreate and initComplete having run.
 */
package com.belvirex.linghang.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.linghang.config.HttpURLConfig;
import com.belvirex.linghang.config.MqttConfig;
import com.belvirex.linghang.config.PathConfig;
import com.belvirex.linghang.data.http.ssl.HttpSSLManager;
import com.belvirex.linghang.mqtt.MqttService;
import com.belvirex.linghang.mqtt.data.event.CallbackEvent;
import com.belvirex.linghang.util.NetworkUtil;
import com.belvirex.linghang.util.crash.CrashAppHandler;
import com.belvirex.linghang.util.crash.MailManager;
import com.belvirex.pano.PanoManger;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BelvirexApplication extends BasicApplication {
    /**
     * Portrait-oriented size: initWidthHeight always puts the shorter side in mWidth and the
     * longer side in mHeight.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Density cut to an int, e.g. 2.75 becomes 2.
     */
    public int mDensity;
    public static Context sAppContext;
    /**
     * Read only during initApp by initPayEnv, initServerEnv and initBugly, so changing it after
     * onCreate has no effect on those settings.
     */
    public static boolean sTmpEnv = false;//是否切换到测试环境
    public static boolean sForTesting = true;//是否为测试项目： 支付模块有用到
    public static boolean room_type = false;

    /**
     * Set only through mConn; null until binding completes and again after a disconnect, so
     * callers must check for null.
     */
    public MqttService mMqttService = null;//mqtt服务
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // A binder of any other type is ignored and leaves mMqttService unchanged.
            if (binder instanceof MqttService.MyBinder){
                MqttService.MyBinder myBinder = (MqttService.MyBinder) binder;
                mMqttService = myBinder.getService();
                LogUtil.i("on mqtt service connected()");
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMqttService = null;
            LogUtil.i("on mqtt service disconnected()");
        }
    };

    public static BelvirexApplication getAppContext() {
        // Casts the static sContext, which onCreate sets to this instance.
        return (BelvirexApplication) sContext ;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // These statics must be set before initApp, because its steps read sContext and
        // sAppContext.
        sContext = this;
        sAppContext = getApplicationContext();
        // Registration lets onResponse receive events; onTerminate undoes it.
        EventBus.getDefault().register(this);
        initApp();
    }

    private void initApp() {
        LogUtil.init();
        initPayEnv();
        initServerEnv();
        // initCrashHandler mails a log left by an earlier crash before it installs the new
        // handler.
        initCrashHandler();
        initWidthHeight();
        initPush();
        initBugly();
        PanoManger.getInstance().initFishEyeSDK(1920, 1080);
        AppUtil.closeAndroidPDialog();

    }

    private void initPayEnv() {
        PayConstant.setEnvConfig(sTmpEnv, sForTesting);
    }


    /**
     * 初始化  Bugly 线上环境不打印log
     */
    private void initBugly() {

        /* 获取当前包名 */
        String packageName = sAppContext.getPackageName();
        /* 获取当前进程名 */
        String processName = AppUtil.getProcessName(android.os.Process.myPid());
        /* 设置是否为上报进程 */
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(sAppContext);
        // Only the process whose name equals the package name uploads reports; if the name cannot
        // be read, upload stays on.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // sTmpEnv is passed as Bugly's debug flag, so Bugly logs only in the test environment.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", sTmpEnv, strategy);
    }


    private void initServerEnv() {
        // Overwrites the static server fields at startup; when false nothing is changed and the
        // defaults remain.
        if (sTmpEnv) {  //整体切换到测试环境
            HttpURLConfig.SERVER_DOMAIN_V1 = HttpURLConfig.getTmpServerDomainV1();
            HttpURLConfig.SERVER_DOMAIN_V2 = HttpURLConfig.getTmpServerDomainV2();

            MqttConfig.SERVER_URL = MqttConfig.getTmpMQTTServer();
        }
    }

    /**
     * 在线程中捕获不可预知的bug
     */
    private void initCrashHandler() {
        // Runs before the crash handler is installed, so the error file from a previous run is
        // sent on this start.
        sendCrashToServer();
        try {
            CrashAppHandler crashHandler = CrashAppHandler.getInstance();
            crashHandler.init(sContext);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 获取屏幕的宽高
     */
    private void initWidthHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Swapping makes the result independent of launch orientation, e.g. 2340x1080 in landscape
        // becomes width 1080 and height 2340.
        if (mWidth > mHeight) {
            int temp = mWidth;
            mWidth = mHeight;
            mHeight = temp;
        }
        mDensity = (int) (dm.density);
        LogUtil.i("应用启动时获得的屏幕宽：" + mWidth + ",高:" + mHeight + ",密度:" + mDensity);
    }


    private void initPush() {
    }


    /**
     * 发送错误日志到邮箱中
     */
    private void sendCrashToServer() {
        // Mail is sent only when a network is available and the error file exists; this method
        // does not delete the file.
        if (NetworkUtil.isNetworkAvailable(sContext)) {
            if (new File(PathConfig.PATH_ERROR_FILE).exists()) {
                MailManager.getInstance().sendMailWithFile(AppUtil.getMailTitle(), "SEE ATTACHMENT", PathConfig.PATH_ERROR_FILE);
            }
        }
    }


    @Override
    public void initComplete() {
        // The token and login getters below read from SharedPrefsManager, so they depend on this
        // setup having run.
        HttpSSLManager.initialize();
        SharedPrefsManager.initialize(getAppContext(), "belvirex_share_prefs");
    }


    //// -----------------------------缓存Token和UserID---------------------------------///
    private static String sToken = null;

    private static String token() {
        return sToken;
    }

    public static void setToken(String sToken) {
        BelvirexApplication.sToken = sToken;
    }

    /**
     * The stored login_token wins; the in-memory token from setToken is only passed as the default
     * for when nothing is stored.
     */
    public static String getToken() {
        return SharedPrefsManager.getString("login_token", BelvirexApplication.token());
    }


    public static String getUserId_2() {
        // These login getters return an empty string when no value is stored.
        return SharedPrefsManager.getString("login_userid", "");
    }

    public static String getPhone() {
        return SharedPrefsManager.getString("login_username", "");
    }

    public static String getDeviceId2() {
        return SharedPrefsManager.getString("id2", "");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        // Reaches the service through getAppContext, disconnects it if bound, then stops the
        // started service through uninitMqtt.
        MqttService mMQTTService = BelvirexApplication.getAppContext().getMqttService();
        if (mMQTTService != null) {
            mMQTTService.disconnect();
        }
        BelvirexApplication.getAppContext().uninitMqtt();
    }

    /********************MQTT 编写接口使用***************************/
    private Intent mIntent;

    public MqttService getMqttService() {
        LogUtil.i("MQTT getMqttService = " + mMqttService);
        return mMqttService;
    }

    public void initMqtt() {
        LogUtil.i("MQTT initMqtt()");
        // The intent is kept so uninitMqtt can stop the same service later.
        mIntent = new Intent(BelvirexApplication.getAppContext(), MqttService.class);
        startService(mIntent);
        if (null != mConn) {
            // startService keeps the service alive beyond the binding, while bindService with
            // mConn is what later fills mMqttService.
            bindService(mIntent, mConn, BIND_ADJUST_WITH_ACTIVITY);//如果没有调用bindService拿不到mMqttService
        }
    }

    /**
     * Stops only the service started by initMqtt and does not unbind mConn; a second call does
     * nothing because mIntent is cleared.
     */
    public void uninitMqtt() {
        LogUtil.i("MQTT uninitMqtt");
        if (mIntent != null) {
            stopService(mIntent);
        }
        mIntent = null;
    }
    /********************MQTT 编写接口使用END***************************/

    private Handler mMainHandler;

    public void restart() {
        // Acts only while a service instance is bound; the finally block stops both this app's
        // MqttService and the Paho library's MqttService and then starts and binds again, so a
        // failing disconnect still ends in a restart.
        if (BelvirexApplication.getAppContext().mMqttService != null) {
            try {
                BelvirexApplication.getAppContext().mMqttService.disconnect();
                BelvirexApplication.getAppContext().mMqttService.stopSelf();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                stopService(new Intent(getApplicationContext(), MqttService.class));
                Intent svr2 = new Intent(getApplicationContext(), org.eclipse.paho.android.service.MqttService.class);
                stopService(svr2);

                BelvirexApplication.getAppContext().initMqtt();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(CallbackEvent resultEvent) {
        if (resultEvent != null) {
            // 2: 连接断开
            if (resultEvent.getType() == 2) {
                LogUtil.i("mqtt connection lost");
            }
        }
    }

    public final Handler getMainHandler() {
        // Created on first use and reused afterward; it always posts to the main looper, whatever
        // thread calls it.
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }
}
